/*
 * Draws the same mosaic tiles and pulsing, index-cycling icon as MosaicFrameView, but without
 * letterbox bands. scale is the frame width over the view width, and each item's rectangle is
 * recomputed from frame coordinates on every draw and every tap. The two bitmaps are static and
 * shared by all instances, so loadBitmaps has to run before any view is built. MosaicClickListener
 * is the callback that both views fire on a tap inside a region.
 */
package com.evsatia.module_manga.pcywbutil.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ids.group2.IdsFour;
import app.module.manga.cover.mosaic.model.MosaicItem;

import java.util.List;

public class MosaicView extends View {

    /**
     * Decoded at most once by loadBitmaps and then reused by every MosaicView.
     */
    public static Bitmap  sharedTileBitmap   = null;
    public static Bitmap  sharedHighlightBitmap = null;

    /**
     * Only the frame width is kept, because scale is taken from widths alone and applied to both
     * axes.
     */
    public int originalWidth;
    /**
     * Frame pixels per view pixel. It is zero until both the frame width and the view width are
     * known, and drawing and tap handling skip while it is zero.
     */
    public float scale;

    /**
     * Largest movement on either axis between down and up that still counts as a tap.
     */
    private static final float TOUCH_THRESHOLD = 20f;

    public List<MosaicItem> mosaicItems;

    public final Bitmap tileBitmap;
    public final Bitmap highlightBitmap;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float animScale = 1f;
    public int selectedIndex = -1;
    private ValueAnimator scaleAnimator;
    private ValueAnimator indexAnimator;

    public float touchDownX, touchDownY;
    public MosaicClickListener clickListener;

    public MosaicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // Copied from the shared fields at construction, so bitmaps loaded later do not reach
        // views that already exist.
        tileBitmap = sharedTileBitmap;
        highlightBitmap = sharedHighlightBitmap;

    }

    /**
     * Decodes each shared bitmap only while its field is still null, so repeat calls do no work.
     */
    public static void loadBitmaps(Resources res) {
        if (sharedTileBitmap == null) {
            sharedTileBitmap = BitmapFactory.decodeResource(res, IdsFour.second);
        }
        if (sharedHighlightBitmap == null) {
            sharedHighlightBitmap = BitmapFactory.decodeResource(res, IdsFour.third);
        }
    }


    public final void drawMosaic(Canvas canvas) {
        if (mosaicItems == null || mosaicItems.isEmpty()) return;
        if (scale == 0) return;

        for (MosaicItem item : mosaicItems) {
            // Frame coordinates are divided by scale with no offset; for example, with scale 2 an
            // item at 100,40–300,140 covers 50,20–150,70.
            Rect rect = new Rect((int) (item.getLeft() / scale), (int) (item.getTop() / scale), (int) (item.getRight() / scale), (int) (item.getBottom() / scale));
            canvas.drawBitmap(tileBitmap, new Rect(0, 0, tileBitmap.getWidth(), tileBitmap.getHeight()), rect, paint);
        }

        // 选中项上绘制随动画缩放的提示图标
        if (selectedIndex == -1) return;
        // selectedIndex can equal the item count at the end of each animator cycle; no item has
        // that index, so no icon is drawn.
        if (selectedIndex >= mosaicItems.size()) return;
        MosaicItem mosaicItem = mosaicItems.get(selectedIndex);
        Rect rect = new Rect((int) (mosaicItem.getLeft() / scale), (int) (mosaicItem.getTop() / scale), (int) (mosaicItem.getRight() / scale), (int) (mosaicItem.getBottom() / scale));

        // The icon uses the same formula as MosaicFrameView: half the shorter side, capped at a
        // tenth of the view width, times animScale.
        float r = Math.min(Math.min((rect.right - rect.left) / 2f, (rect.bottom - rect.top) / 2f), getWidth() / 10f) * animScale;
        RectF rectF = new RectF((rect.left + rect.right) / 2f + (animScale - 1) * 20, (rect.top + rect.bottom) / 2f + (animScale - 1) * 20, (rect.left + rect.right) / 2f + r, (rect.top + rect.bottom) / 2f + r * highlightBitmap.getHeight() / highlightBitmap.getWidth());
        Rect rf = new Rect(0, 0, highlightBitmap.getWidth(), highlightBitmap.getHeight());
        canvas.drawBitmap(highlightBitmap, rf, rectF, paint);
    }

    /**
     * Stores the frame width and the items, then restarts both looping animators, which run until
     * the view is detached.
     */
    public void setMosaicData(int displayWidth, int displayHeight, int videoOriginalWidth, int videoOriginalHeight, List<MosaicItem> items) {
        this.originalWidth = videoOriginalWidth;
        this.mosaicItems = items;
        // A view laid out already gets no new onLayout, so the scale follows the new width here.
        if (getWidth() > 0) {
            scale = originalWidth / (float) getWidth();
        }
        startScaleAnimation();
        startIndexAnimation();
    }

    public final void startScaleAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.5f, 1f);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleAnimator = valueAnimator;
        valueAnimator.start();
    }

    public final void startIndexAnimation() {
        if (indexAnimator != null) {
            indexAnimator.cancel();
            indexAnimator = null;
        }
        if (mosaicItems == null) {
            return;
        }
        // Counts from 0 to the item count inclusive at two seconds per item, so the icon moves to
        // the next item about every two seconds.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mosaicItems.size());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(mosaicItems.size() * 2 * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                selectedIndex = (int) animation.getAnimatedValue();
                invalidate(); // 请求刷新
            }
        });
        indexAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null scale animator means data was set earlier, so both loops resume after
        // reattachment.
        if (scaleAnimator != null) {
            startScaleAnimation();
            startIndexAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (indexAnimator != null) {
            indexAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMosaic(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on each layout; for example, a 1920-wide frame in a 960-wide view gives 2.
        // Without data, originalWidth is 0, so scale is 0 and the redraw is skipped.
        scale = originalWidth / (float) getWidth();
        if (scale == 0) {
            return;
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                return true;

            case MotionEvent.ACTION_UP:
                // Moving 20 pixels or more on either axis makes the gesture a drag, which is not
                // handled.
                if (Math.abs(touchDownX - x) >= TOUCH_THRESHOLD || Math.abs(touchDownY - y) >= TOUCH_THRESHOLD) {
                    return false;
                }
                if (mosaicItems == null) {
                    return false;
                }

                if (scale == 0) {
                    return false;
                }
                for (MosaicItem item : mosaicItems) {
                    if (item == null) {
                        continue;
                    }
                    // Compares the point with the scaled edges as floats, edges included, so the
                    // hit area can differ by a pixel from the truncated rectangles that are drawn.
                    if (!((x >= item.getLeft() / scale) && (x <= item.getRight() / scale) && (y >= item.getTop() / scale) && (y <= item.getBottom() / scale))) {
                        continue;
                    }
                    if (clickListener != null) {
                        clickListener.onMosaicClick();
                        return true;
                    }
                    // Only the first item under the point is used; without a listener the tap is
                    // left unhandled.
                    break;
                }
                break;
        }
        return false;
    }

    public void setOnMosaicClickListener(MosaicClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives a tap on any mosaic region; no region index is passed.
     */
    public interface MosaicClickListener {
        void onMosaicClick();
    }

}
