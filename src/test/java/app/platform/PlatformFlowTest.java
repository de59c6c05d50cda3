package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.media.viewmodel.ContentListViewModel;
import app.ui.common.PermissionHelper;
import java.util.Arrays;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import app.config3.ConfigCache;
import app.data.api.GuestSession;
import app.dialogs.UpdateDialog;
import app.pages.NoticeDialog;
import app.ui.common.AppConfigManager;
import com.evsatia.roambox.MainActivity;
import kotlin.Unit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

/**
 * The platform parts the start-up and home open, against the stand-in server (up before the
 * application starts): the language pack, the notices and the update check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.notice"})
public class PlatformFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startUpDownloadsAndUnpacksTheLanguagePack() throws Exception {
        for (int i = 0; i < 120 && !AppConfigManager.Companion.getInstance().isSynced(); i++) {
            Thread.sleep(250);
        }
        // lang.zip holds en/30258 = {"60124": "60124", "60147": "60147"}.
        assertEquals("60147", ConfigCache.getInstance().entries.get("60147"));
    }

    @Test
    public void homeShowsTheServerNoticesPageByPageAndTheNewerVersion() throws Exception {
        GuestSession.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        NoticeDialog notices = null;
        UpdateDialog update = null;
        for (int i = 0; i < 80 && (notices == null || update == null); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                notices = shown instanceof NoticeDialog ? (NoticeDialog) shown : notices;
                update = shown instanceof UpdateDialog ? (UpdateDialog) shown : update;
            }
        }
        assertNotNull(update);
        assertNotNull(notices);
        assertEquals(2, notices.pages.size());
        assertEquals("Welcome", notices.titleView.getText().toString());
        assertEquals(1, notices.pageList.getAdapter().getItemCount());
        notices.nextButton.performClick();
        assertEquals("Maintenance", notices.titleView.getText().toString());
        notices.nextButton.performClick();
        assertTrue(!notices.isShowing());
    }

    @Test
    public void openingAVideoReachesEveryTrackerWithoutANetwork() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ContentListViewModel().playContent(activity, "201");
        // Umeng's stand-in and the Firebase facade log what they get; Facebook sits between them.
        String umeng = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        assertTrue(umeng, umeng.startsWith("30123 {") && umeng.contains("30160=201"));
        String firebase = ShadowLog.getLogsForTag("Tracker").get(0).msg;
        assertTrue(firebase, firebase.startsWith("30123 Bundle[") && firebase.contains("30160=201"));
    }

    @Test
    public void deniedPermissionsAreToldGrantedOnesRunTheAction() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String group : new String[] {"android.permission-group.CAMERA", "android.permission-group.STORAGE"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();   // the platform's groups, as Android has them
            info.name = group;
            info.labelRes = android.R.string.untitled;
            shadowOf(activity.getPackageManager()).addPermissionGroupInfo(info);
        }
        boolean[] ran = {false};
        PermissionHelper.instance.requestPermissions(activity, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();
        // PermissionX shows its reason/settings dialog only when it has an item for the denied
        // permissions' group on this SDK; its cancel button ends the request.
        Dialog reason = ShadowDialog.getLatestDialog();
        if (reason != null) {
            find(reason.getWindow().getDecorView(), "60016", "60018").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!ran[0]);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("60014["));

        PermissionHelper.instance.requestPermissions(activity, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);   // all PERMISSION_GRANTED (0)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }

    private static View find(View view, String... texts) {
        if (view instanceof TextView && Arrays.asList(texts).contains(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
