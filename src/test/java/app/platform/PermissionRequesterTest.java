package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.permission2.PermissionRequester;
import app.permission2.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    @Test
    public void grantedAndDeniedPermissionsReachTheirCallbacks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean[] all = {true};

        PermissionRequester request = PermissionUtils.create(activity)
                .onGranted((settings, list) -> granted.addAll(list))
                .onDenied((ask, list) -> denied.addAll(list))
                .onResult((allGranted, g, d) -> all[0] = allGranted);
        request.setPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        request.request();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(Manifest.permission.CAMERA), granted);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), denied);
        assertFalse(all[0]);
    }
}
