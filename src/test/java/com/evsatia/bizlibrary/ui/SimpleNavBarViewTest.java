package com.evsatia.bizlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.base.AppCompatBaseActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleNavBarViewTest {

    private static void tap(View root, View target) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheBarGoesToTheIconUnderTheFinger() {
        AppCompatBaseActivity activity = Robolectric.buildActivity(AppCompatBaseActivity.class).setup().get();
        SimpleNavBarView bar = new SimpleNavBarView(activity, null);
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        bar.setBackAction(() -> { actions.add("back"); return kotlin.Unit.INSTANCE; });
        bar.setMenuAction(() -> { actions.add("menu"); return kotlin.Unit.INSTANCE; });
        View root = activity.getWindow().getDecorView();

        tap(root, bar.getNavMenu());
        tap(root, bar.getNavBack());
        tap(root, bar.getTitle());

        assertEquals(List.of("menu", "back"), actions);
    }
}
