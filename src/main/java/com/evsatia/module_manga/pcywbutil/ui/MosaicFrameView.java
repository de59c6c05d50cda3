/*
 * Draws a tile bitmap stretched over each mosaic region of a video frame, which is fitted into
 * this view with letterbox bands. A highlight icon pulses over one region at a time. layoutRects
 * turns frame coordinates into view rectangles when the data or the layout changes, and drawMosaic
 * paints them. Two infinite animators drive the icon: one swings animScale between 1 and 1.5, and
 * the other steps selectedIndex through the items. A tap that moves less than 20 pixels inside a
 * rectangle calls the click listener.
 */
package com.evsatia.module_manga.pcywbutil.ui;

import android.animation.ValueAnimator;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 帧精确位置 马赛克
 */
public class MosaicFrameView extends View {
    public int originalWidth;
    public int originalHeight;
    public float scale;          // 原始尺寸 / 显示尺寸
    public int offsetX;          // 左右留白
    public int offsetY;          // 上下留白
    /**
     * View-space rectangles built by layoutRects, in the same order as mosaicItems.
     */
    public List<Rect> mosaicRects;
    public List<MosaicItem> mosaicItems;

    /**
     * Decoded per view in the constructor from fixed resource ids.
     */
    public final Bitmap tileBitmap;
    public final Bitmap highlightBitmap;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float animScale = 1f;
    /**
     * Index of the region that carries the icon; it stays -1 until the index animator first
     * updates.
     */
    public int selectedIndex = -1;
    private ValueAnimator scaleAnimator;
    private ValueAnimator indexAnimator;

    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    public float touchDownX, touchDownY;
    public MosaicView.MosaicClickListener clickListener;

    public MosaicFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        tileBitmap = BitmapFactory.decodeResource(getResources(), IdsFour.second);
        highlightBitmap = BitmapFactory.decodeResource(getResources(), IdsFour.third);

    }

    /**
     * Nothing is drawn until layoutRects has produced rectangles and a scale; each tile bitmap is
     * stretched to fill its whole rectangle.
     */
    public final void drawMosaic(Canvas canvas) {
        if (mosaicRects == null || mosaicRects.isEmpty()) return;
        if (scale == 0) return;

        for (Rect rect : mosaicRects) {
            canvas.drawBitmap(tileBitmap, new Rect(0, 0, tileBitmap.getWidth(), tileBitmap.getHeight()), rect, paint);
        }
        // 选中项上绘制随动画缩放的提示图标
        if (selectedIndex == -1) return;
        // The index animator counts up to the item count itself, and that last value has no
        // rectangle, so the icon is skipped for that moment.
        if (selectedIndex >= mosaicRects.size()) return;
        Rect rect = mosaicRects.get(selectedIndex);
        // The icon width is half the rectangle's shorter side, capped at a tenth of the view
        // width, times animScale. For example, a 200x100 rectangle in a 1080-wide view gives
        // min(100, 50, 108) = 50, or 75 at animScale 1.5.
        float r = Math.min(Math.min((rect.right - rect.left) / 2f, (rect.bottom - rect.top) / 2f), getWidth() / 10f) * animScale;
        // The top-left corner starts at the rectangle's center and moves down-right by (animScale
        // - 1) * 20, up to 10 pixels. The right edge sits r past the center, and the height
        // follows the bitmap's own aspect ratio.
        RectF rectF = new RectF((rect.left + rect.right) / 2f + (animScale - 1) * 20, (rect.top + rect.bottom) / 2f + (animScale - 1) * 20, (rect.left + rect.right) / 2f + r, (rect.top + rect.bottom) / 2f + r * highlightBitmap.getHeight() / highlightBitmap.getWidth());
        Rect rf = new Rect(0, 0, highlightBitmap.getWidth(), highlightBitmap.getHeight());
        canvas.drawBitmap(highlightBitmap, rf, rectF, paint);
    }

    /**
     * Each call replaces the two infinite animators; they are cancelled when the view is detached.
     */
    public void setMosaicData(int displayWidth, int displayHeight, int videoOriginalWidth, int videoOriginalHeight, List<MosaicItem> items) {
        this.originalWidth = videoOriginalWidth;
        this.originalHeight = videoOriginalHeight;
        this.mosaicItems = items;
        // Rects are rebuilt here once the view has a size, and again on each onLayout.
        layoutRects();
        invalidate();
        startScaleAnimation();
        startIndexAnimation();
    }

    /**
     * Fits the frame inside the view while keeping its aspect ratio, sets scale and the band on
     * the side that does not fill, then maps each item into view pixels. It returns while any size
     * is zero; with sizes but no items, it still updates scale and the offsets.
     */
    public final void layoutRects() {
        if (originalWidth == 0 || originalHeight == 0) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        float ratioView = (float) originalWidth / originalHeight;
        float ratioOriginal = (float) getWidth() / getHeight();

        // For example, a 1280x720 frame in a 1000x1000 view: 1.78 is not below 1.0, so the width
        // fills, scale is 1.28, and offsetY is (int)(1000 - 562.5) / 2 = 218.
        if (ratioView < ratioOriginal) {
            // 高度填满，左右留白
            scale = originalHeight * 1.0f / getHeight();
            offsetX = (int) (getWidth() - (originalWidth / scale)) / 2;
            // Resetting the other offset leaves no stale band when the fill direction changes.
            offsetY = 0;
        } else {
            // 宽度填满，上下留白
            scale = originalWidth * 1.0f / getWidth();
            offsetY = (int) (getHeight() - (originalHeight / scale)) / 2;
            offsetX = 0;
        }

        if (mosaicItems == null) {
            return;
        }
        // A new list each time, so rectangles from an earlier item list do not stay.
        mosaicRects = new ArrayList<>();
        int width;
        int height;
        int left;
        int top;
        for (MosaicItem item : mosaicItems) {
            left = (int) (offsetX + (item.getLeft() / scale));
            top = (int) (offsetY + (item.getTop() / scale));
            // Width and height are taken in frame units and scaled once, so the truncation of left
            // and top does not change a rectangle's size.
            width = item.getRight() - item.getLeft();
            height = item.getBottom() - item.getTop();
            Rect rect = new Rect(
                    left,
                    top,
                    (int) (left + (width / scale)),
                    (int) (top + (height / scale)));
            mosaicRects.add(rect);
        }
    }

    /**
     * Cancels any previous loop, then repeats 1 → 1.5 → 1 every 300 ms and redraws on each frame.
     */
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
        // Linear ints from 0 to the item count over count × 2 seconds, repeated, so each item
        // holds the icon for about two seconds; with 3 items that is 0..3 over 6000 ms.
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
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMosaic(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangles follow the new size before the redraw.
        layoutRects();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only animators started before are restarted, so a view that never got data stays idle
        // after it is reattached.
        if (scaleAnimator != null) {
            startScaleAnimation();
            startIndexAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both loops from invalidating a detached view; the fields keep the animators so
        // reattachment can tell that data was set.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (indexAnimator != null) {
            indexAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returning true on ACTION_DOWN lets the view receive the rest of the gesture, including
        // ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                return true;

            case MotionEvent.ACTION_UP:
                // Movement under 20 pixels on both axes counts as a tap.
                if (Math.abs(touchDownX - x) < 20 && Math.abs(touchDownY - y) < 20) {
                    if (mosaicRects == null) return false;

                    for (Rect rect : mosaicRects) {
                        // The search ends at a containing rectangle only when a listener is set;
                        // without one, the loop goes on and the event is reported as not handled.
                        if (rect != null && rect.contains((int) x, (int) y)) {
                            if (clickListener != null) {
                                clickListener.onMosaicClick();
                                return true;
                            }
                        }
                    }
                }

        }
        // Drags, taps outside every rectangle and other actions return false.
        return false;
    }

    public void setOnMosaicClickListener(MosaicView.MosaicClickListener listener) {
        this.clickListener = listener;
    }
}
