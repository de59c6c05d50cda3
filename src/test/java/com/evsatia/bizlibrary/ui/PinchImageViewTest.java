package com.evsatia.bizlibrary.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery preview page (gallery_item_preview) zooms its image on a double tap and resets on the next. */
@RunWith(RobolectricTestRunner.class)
public class PinchImageViewTest {

    private static void doubleTap(View v, long t, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 110, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static float scale(PinchImageView v) {
        float[] values = new float[9];
        v.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void doubleTapZoomsAndTheNextResets() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.evsatia.roambox.R.layout.gallery_item_preview, null, false);
        PinchImageView img = page.findViewById(com.evsatia.roambox.R.id.img);
        img.setIsInViewPager2(true);
        img.setImageDrawable(new BitmapDrawable(img.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        page.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 200, 200);
        assertEquals(2f, scale(img), 0.001f);

        doubleTap(img, 1000, 100, 100);
        assertEquals(4f, scale(img), 0.001f);

        doubleTap(img, 5000, 100, 100);
        assertEquals(2f, scale(img), 0.001f);
    }
}
