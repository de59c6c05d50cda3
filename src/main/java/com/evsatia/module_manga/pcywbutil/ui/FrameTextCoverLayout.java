/*
 * Overlays one TextView per FontFace item on a video frame that is shown letterboxed inside this
 * layout. Each view is sized from its item's region divided by scale and shifted by the blank
 * bands. If setCoverData runs before the first measure with a positive width, it only stores the
 * data, and that measure posts a task that rebuilds the children, derives scale and offsets from
 * the measured size, and places them. Later calls rebuild at once, taking scale from the given
 * display width and reusing the last offsets.
 */
package com.evsatia.module_manga.pcywbutil.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.text.autosize.TextSizeFitter;
import app.text.font.FontFace;

import java.util.List;

/**
 * 帧精确位置 文字贴图
 */
public class FrameTextCoverLayout extends FrameLayout {

    /**
     * Child i is built from and laid out by item i, so list order is view order.
     */
    public List<FontFace> textItems;
    public int originalWidth;
    public int originalHeight;
    public float scale;          // 原始尺寸 / 显示尺寸
    public int displayWidth;
    public int offsetX;          // 左右留白
    public int offsetY;          // 上下留白

    /**
     * True until the first measure with a positive width; while true, setCoverData only stores
     * data and defers the work to the task posted from onMeasure.
     */
    public boolean measurePending = true;
    /**
     * setCoverData clears this after measuring, so a posted task that has not run yet skips its
     * rebuild and the layout from setCoverData stands.
     */
    public boolean layoutReady = true;

    public FrameTextCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameTextCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Appends without clearing, so callers run removeAllViews first; views start GONE and only
     * layoutTextViews makes them visible with a size.
     */
    public void addTextViews() {
        if (textItems == null || textItems.isEmpty()) return;

        for (FontFace item : textItems) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            // Text color comes from getIndex and background color from getWeight, both used as
            // color ints.
            tv.setTextColor(item.getIndex());
            tv.setBackgroundColor(item.getWeight());
            tv.setText(item.getName());
            addView(tv);

            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless there is one child per item and scale is non-zero.
     */
    public void layoutTextViews() {
        int childCount = getChildCount();
        if (childCount <= 0 || textItems == null || scale == 0 || textItems.size() != childCount) {
            return;
        }

        int width;
        int height;
        int left;
        int top;

        for (int i = 0; i < childCount; i++) {
            FontFace item = textItems.get(i);
            FontFace.Region span = item.getRange();
            TextView textView = (TextView) getChildAt(i);
            textView.setVisibility(View.VISIBLE);
            // The region's right and bottom are read as a width and a height, not as edges; with
            // scale 2, a right of 400 gives a view 200 wide.
            width = (int) (span.right / scale);
            height = (int) (span.bottom / scale);
            textView.setWidth(width);
            textView.setHeight(height);

            LayoutParams lp = new LayoutParams(textView.getLayoutParams());
            // The position is set as top-left margins, and the bands are added so the region lines
            // up with the centered frame.
            left = (int) (offsetX + span.left / scale);
            top = (int) (offsetY + span.top / scale);
            lp.setMargins(left, top, 0, 0);
            textView.setLayoutParams(lp);

            TextSizeFitter.fitTextSize(
                    textView,
                    (int) (span.right / scale),
                    (int) (span.bottom / scale)
            );
        }
    }

    public void setCoverData(int displayWidth, int displayHeight,int videoOriginalWidth, int videoOriginalHeight, List<FontFace> items) {
        this.textItems = items;
        this.originalWidth = videoOriginalWidth;
        this.originalHeight = videoOriginalHeight;

        this.displayWidth = displayWidth;

        // Before measuring there is no size for scale and offsets, so the posted task does the
        // work and layoutReady stays true for it.
        if (measurePending) {
            this.layoutReady = true;
            return;
        }

        this.layoutReady = false;
        removeAllViews();
        addTextViews();

        // For example, a 1920-wide frame shown 960 wide gives a scale of 2, which halves region
        // coordinates.
        scale = originalWidth / (float) this.displayWidth;

        layoutTextViews();
    }

    /**
     * Fits the frame inside the measured size while keeping its aspect ratio. The side that fills
     * sets scale, and the other side gets equal bands. It returns when any size is zero, which
     * prevents division by zero.
     */
    public final void computeScaleAndOffset() {
        // 防止除 0 或未初始化
        if (originalWidth == 0 || originalHeight == 0) {
            return;
        }
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }

        float ratioView = (float) originalWidth / originalHeight;
        float ratioOriginal = (float) getMeasuredWidth() / getMeasuredHeight();

        // For example, a 1920x1080 frame in a 1080x1920 view gives ratios of 1.78 and 0.56, so the
        // width fills: scale is 1.778 and offsetY is (int)(1920 - 607.5) / 2 = 656.
        if (ratioView < ratioOriginal) {
            // 高度填满，左右留白
            scale = originalHeight * 1.0f / getMeasuredHeight();
            offsetX = (int) (getMeasuredWidth() - (originalWidth / scale)) / 2;
        } else {
            // 宽度填满，上下留白
            scale = originalWidth * 1.0f / getMeasuredWidth();
            offsetY = (int) (getMeasuredHeight() - (originalHeight / scale)) / 2;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measurePending) {
            if (getMeasuredWidth() <= 0) {
                return;
            }
            measurePending = false;
            // Children are added and sized only after the current measure pass has finished.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!layoutReady) {
                        return;
                    }
                    if (originalWidth == 0) {
                        return;
                    }
                    removeAllViews();
                    addTextViews();
                    computeScaleAndOffset();
                    layoutTextViews();
                }
            }, 10);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
