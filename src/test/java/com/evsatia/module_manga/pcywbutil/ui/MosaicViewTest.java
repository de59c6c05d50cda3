package com.evsatia.module_manga.pcywbutil.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import app.module.manga.cover.mosaic.model.MosaicItem;
import com.evsatia.roambox.R;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's page rows (item_text_cover_page, item_frame_cover_page) draw their mosaics and report taps on them. */
@RunWith(RobolectricTestRunner.class)
public class MosaicViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int taps;

    private static List<MosaicItem> region(int l, int t, int r, int b) {
        return Collections.singletonList(new MosaicItem() {
            public int getLeft() { return l; }
            public int getTop() { return t; }
            public int getRight() { return r; }
            public int getBottom() { return b; }
        });
    }

    private static void tap(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 100);
        v.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void streamMosaicScalesByWidth() {
        MosaicView.loadBitmaps(context.getResources());
        View row = LayoutInflater.from(context).inflate(R.layout.item_text_cover_page, null, false);
        MosaicView mosaic = row.findViewById(R.id.mosaic);
        // A 200 px wide page shown 100 px wide: the region 20..60 lands at 10..30.
        mosaic.setMosaicData(100, 100, 200, 200, region(20, 20, 60, 60));
        mosaic.setOnMosaicClickListener(() -> taps++);
        layOut(mosaic);
        tap(mosaic, 15, 15);
        tap(mosaic, 50, 50);
        assertEquals(1, taps);
        // Rebound to a 400 px wide page without a new layout: the region 40..120 lands at 10..30.
        mosaic.setMosaicData(100, 100, 400, 400, region(40, 40, 120, 120));
        tap(mosaic, 15, 15);
        assertEquals(2, taps);
    }

    @Test
    public void frameMosaicIsLetterboxed() {
        View row = LayoutInflater.from(context).inflate(R.layout.item_frame_cover_page, null, false);
        MosaicFrameView mosaic = row.findViewById(R.id.mosaic_frame);
        // A 200x100 page in a 100x100 view fills the width and leaves 25 px above and below.
        mosaic.setMosaicData(100, 100, 200, 100, region(0, 0, 100, 50));
        mosaic.setOnMosaicClickListener(() -> taps++);
        layOut(mosaic);
        tap(mosaic, 10, 10);
        tap(mosaic, 10, 30);
        assertEquals(1, taps);
    }
}
