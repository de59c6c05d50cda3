package com.evsatia.roambox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.evsatia.services_login.ui.InterestingActivity;
import com.evsatia.services_login.SignInFlowTest;
import com.evsatia.services_login.ui.LoginActivity;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the app's own start as a new user takes it (as StartFlowTest does): the splash,
 * guest (or Google) sign-in on the login screen, an interest and enter; then home. The test's sandbox must
 * not have started the app before.
 */
public final class FromStart {
    private FromStart() {}

    public static MainActivity home() throws InterruptedException {
        return home(null);
    }

    /** As home(), signed in with this Google account (Google's answer supplied as SignInFlowTest does). */
    public static MainActivity home(String googleId) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        if (googleId != null) {
            SignInFlowTest.signInWithGoogle(login, googleId);
        } else {
            login.findViewById(R.id.login_activity_login_tv_guest).performClick();
        }
        InterestingActivity interests =
                Robolectric.buildActivity(InterestingActivity.class, next(InterestingActivity.class)).setup().get();
        interests.findViewById(R.id.login_activity_interesting_fl_comics).performClick();
        interests.findViewById(R.id.login_activity_interesting_tv_enter).performClick();
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
    }

    /** The next started screen of this type (others are passed by); the splash may take up to 20 s. */
    public static Intent next(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 180; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no " + screen.getSimpleName());
    }

    /** The next screen of the app that was started (implicit intents to other apps are passed by). */
    public static Intent nextScreen(int seconds) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no screen opened");
    }
}
