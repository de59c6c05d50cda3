package com.evsatia.roambox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;

/**
 * The start command's host (build/start.sh): plays Android's part under Robolectric and no more.
 * It starts the stand-in server at the settings' port, then the application and the
 * manifest's LAUNCHER activity, and follows each activity that is started. For each screen it
 * prints the visible texts and writes a PNG under target/screens/. Its name keeps it out of
 * `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final int MAX_SCREENS = 12;

    /** What the user taps when these views show: guest sign-in, then comics as the interest and enter. */
    private static final String[] TAPS = {
        "login_activity_login_tv_guest", "login_activity_interesting_fl_comics", "login_activity_interesting_tv_enter"};

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int step = 1; next != null && step <= MAX_SCREENS; step++) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                for (String tap : TAPS) {
                    View view = activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
                    if (view != null) {
                        System.out.println("   tap: " + tap);
                        view.performClick();
                    }
                }
                // The splash waits on the init thread (up to 20 s), so each screen gets up to
                // 45 s to open the next one.
                next = null;
                for (int round = 0; round < 45 && next == null; round++) {
                    settle();
                    next = shadowOf(app).getNextStartedActivity();
                    if (next != null && next.getComponent() == null) {
                        // An implicit intent (a browser link, a store page): no screen of the app.
                        System.out.println("   started: " + next);
                        next = null;
                    }
                }
                show(activity, new File(dir, String.format("%02d-%s.png", step, type.getSimpleName())));
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper and the app's background work (network, database) run for a while. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen: " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
