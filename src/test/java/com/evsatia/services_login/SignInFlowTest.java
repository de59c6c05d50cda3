package com.evsatia.services_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.data.api.GuestSession;
import app.net.AppConfig;
import com.evsatia.roambox.HostAdvertisingId;
import app.user.session.UserManager;
import com.evsatia.module_me.ui.activity.LinkedActivity;
import com.evsatia.services_login.ui.InterestingActivity;
import com.evsatia.services_login.ui.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.FacebookSdk;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/**
 * Sign-in with a Google account: the sign-in screen gets Google's result intent the way Android
 * hands it back; the backend sign-in (100) makes the guest the account. The linking screen offers
 * the account ways only; a sign-in of the same account on another device kicks this one out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.auth", "com.facebook"}, shadows = SignInFlowTest.GraphAnswer.class)
public class SignInFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @org.junit.Before
    public void startedApp() {
        // The application starts once per sandbox: a later test's copy has no preference stores yet.
        ((app.base.BaseApplication) RuntimeEnvironment.getApplication()).initPrefs();
    }

    @Test
    public void googleResultSignsInAndTheServerAccountReachesTheProfile() throws Exception {
        GuestSession.signIn();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInWithGoogle(login, "109700000000000000001");
        nextScreen(InterestingActivity.class);
        assertEquals("109700000000000000001", UserManager.Companion.getInstance().getUserInfo().getLabel());
    }

    @Test
    public void facebookResultSignsInThroughTheBackendAndOpensTheInterests() throws Exception {
        GuestSession.signIn();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_activity_login_tv_facebook).performClick();
        // FacebookActivity's answer: the login result for the request it was started with.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        android.os.Parcelable request = asked.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method askedPermissions = request.getClass().getDeclaredMethod("getPermissions");
        askedPermissions.setAccessible(true);   // Facebook grants the permissions asked for
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "4400000000000001",
                (java.util.Set<String>) askedPermissions.invoke(request), null, null,
                AccessTokenSource.WEB_VIEW, new Date(Long.MAX_VALUE), null, null);
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult",
                request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, token));
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, answer);
        for (int i = 0; i < 80 && !login.isFinishing(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        nextScreen(InterestingActivity.class);
        assertEquals(1, UserManager.Companion.getInstance().getUserInfo().getRetries()); // now an account, not a guest
    }

    /** Facebook's Graph server: /me answers the signed-in user's id. */
    @Implements(className = "com.facebook.GraphRequest$Companion", isInAndroidSdk = false)
    public static class GraphAnswer {
        @Implementation
        protected List<GraphResponse> executeBatchAndWait(GraphRequestBatch batch) throws Exception {
            GraphRequest me = batch.get(0);
            JSONObject user = !"me".equals(me.getGraphPath()) ? new JSONObject()   // nothing for the SDK's own requests
                    : new JSONObject().put("30323", me.getAccessToken().getUserId()).put("30309", "fan@example.org");
            GraphResponse response = new GraphResponse(me, null, user.toString(), user);
            List<GraphResponse> responses = Collections.singletonList(response);
            GraphRequest.Companion.runCallbacks$facebook_core_release(batch, responses);
            return responses;
        }
    }

    @Test
    public void linkingShowsTheAccountWaysAndAnotherDeviceKicksThisOneOut() throws Exception {
        // The app's start names this device by the host's advertising id.
        for (int i = 0; i < 120 && !HostAdvertisingId.ID.equals(AppConfig.getDeviceToken()); i++) {
            Thread.sleep(250);
        }
        assertEquals(HostAdvertisingId.ID, AppConfig.getDeviceToken());
        GuestSession.signIn();
        Activity linked = Robolectric.buildActivity(LinkedActivity.class).setup().get();
        assertEquals(View.GONE, linked.findViewById(R.id.login_activity_login_tv_guest).getVisibility());
        assertTrue(linked.findViewById(R.id.login_activity_login_tv_google).isShown());
        assertTrue(linked.findViewById(R.id.login_activity_login_tv_facebook).isShown());
        signInWithGoogle(linked, "109700000000000000002");
        assertEquals("109700000000000000002", UserManager.Companion.getInstance().getUserInfo().getLabel());

        // The same account signs in on another device.
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        Method signIn = store.getClass().getDeclaredMethod("signIn", int.class, String.class, String.class,
                Class.forName("stubs.server.Store$User"));
        signIn.setAccessible(true);
        Object user = signIn.invoke(store, 1, "109700000000000000002", null, null);
        Field device = user.getClass().getDeclaredField("device");
        device.setAccessible(true);
        device.set(user, "another-device");

        Activity interests = Robolectric.buildActivity(InterestingActivity.class).setup().get();
        interests.findViewById(R.id.login_activity_interesting_iv_skip).performClick();
        Intent next = nextScreen(LoginActivity.class);
        assertEquals(126, next.getIntExtra("30326", -1));
        assertTrue(interests.isFinishing());
    }

    /** Taps Google and answers Play services' sign-in screen with the account. */
    public static void signInWithGoogle(Activity screen, String googleId) throws InterruptedException {
        screen.findViewById(R.id.login_activity_login_tv_google).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(googleId, null, "reader@example.org", "Reader",
                null, null, null, Long.MAX_VALUE / 1000, googleId, Collections.emptySet());
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        for (int i = 0; i < 80 && !screen.isFinishing(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
    }

    private static Intent nextScreen(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
