package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.auth.google.GoogleLoginHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host (Play services) answers the sign-in started by GoogleLoginHelper with a result intent. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInResultTest {
    private final List<String> heard = new ArrayList<>();

    private GoogleLoginHelper startSignIn(Activity activity) {
        GoogleLoginHelper helper = new GoogleLoginHelper(activity, new GoogleLoginHelper.GoogleLoginListener() {
            @Override public void onAccountReceived(GoogleSignInAccount account) { heard.add("account " + account.getId() + " " + account.getEmail()); }
            @Override public void onError2(String message) { heard.add("error " + message); }
        });
        helper.startSignIn();
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        return helper;
    }

    @Test
    public void accountFromTheResultIntentReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleLoginHelper helper = startSignIn(activity);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1097", null, "reader@example.org", "Reader",
                null, null, null, Long.MAX_VALUE / 1000, "1097", Collections.emptySet());
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        helper.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(answer));
        assertEquals("[account 1097 reader@example.org]", heard.toString());
    }

    @Test
    public void cancelledSignInIsReportedAsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleLoginHelper helper = startSignIn(activity);
        Intent answer = new Intent().putExtra("googleSignInStatus", new Status(12501));
        helper.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(answer));
        assertEquals(1, heard.size());
        assertEquals("error 12501: ", heard.get(0));
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
