package com.evsatia.roambox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import app.net.AppConfig;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evsatia.bizlibrary.ui.RoamTabLayout;
import com.evsatia.services_login.ui.InterestingActivity;
import com.evsatia.services_login.ui.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;

/**
 * The start path against the stand-in server: a fresh start has no saved sign-in, so the splash
 * opens the login screen; guest sign-in leads to the interests page, whose submit opens home with
 * the four tabs; each channel tab shows its columns, and back twice leaves. Its own instrumentation set gives it a fresh sandbox (the app starts once per
 * sandbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.home"})
public class StartFlowTest {

    @Test
    public void freshStartSignsInAsGuestAndReachesHomeWithFourTabs() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = nextScreen(app, 40);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            login.findViewById(R.id.login_activity_login_tv_guest).performClick();
            next = nextScreen(app, 20);
            assertEquals(InterestingActivity.class.getName(), next.getComponent().getClassName());

            // The app named this device by the host's advertising id.
            assertEquals(HostAdvertisingId.ID, AppConfig.getDeviceToken());
            // The next launch reads the saved id back and hands it on as well.
            app.tracking.AdIdHelper nextLaunch = new app.tracking.AdIdHelper();
            Thread lookup = new Thread(() -> nextLaunch.fetchAdvertisingId(app));
            lookup.start();
            lookup.join();
            assertTrue(nextLaunch.needsSessionKey());

            // Enter is disabled, and a tap does nothing, until a topic is checked.
            Activity interests = Robolectric.buildActivity(InterestingActivity.class, next).setup().get();
            View enter = interests.findViewById(R.id.login_activity_interesting_tv_enter);
            assertFalse(enter.isEnabled());
            tap(enter);
            assertNull(shadowOf(app).getNextStartedActivity());
            interests.findViewById(R.id.login_activity_interesting_fl_comics).performClick();
            assertTrue(enter.isEnabled());
            tap(enter);
            next = nextScreen(app, 20);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            idle(1);
            TabLayout tabs = home.findViewById(R.id.app_activity_tab_layout_tab);
            assertNotNull(tabs);
            assertEquals(4, tabs.getTabCount());

            // Each channel's tab shows its column bar: the recommended page, then the server's two columns.
            for (int i = 0; i < 3; i++) {
                tabs.getTabAt(i).select();
                TabLayout columns = null;
                for (int w = 0; w < 80 && (columns == null || columns.getTabCount() == 0); w++) {
                    idle(0);
                    Thread.sleep(250);
                    Fragment page = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("f" + i);
                    RoamTabLayout bar = page == null || page.getView() == null ? null : find(page.getView(), RoamTabLayout.class);
                    columns = bar == null ? null : bar.getTabLayout();
                }
                assertEquals(3, columns.getTabCount());
                assertEquals(COLUMNS[i], String.valueOf(columns.getTabAt(1).getText()));
            }

            // Back once warns and stays; back again at once leaves.
            home.onBackPressed();
            assertEquals("60002", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            home.onBackPressed();
            assertTrue(home.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on the view, as the touch screen delivers it. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    private static final String[] COLUMNS = {"Popular", "Featured", "Series"};

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next screen of the app that was started (implicit intents to other apps are passed by). */
    private static Intent nextScreen(Application app, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            idle(0);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no screen opened");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Math.max(seconds, 0)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
