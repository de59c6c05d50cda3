/*
 * Overlays one TextView per FontFace item on a frame scaled to this layout's width, with no blank
 * bands, and places each view at its item's region divided by scale. Data that arrives before the
 * first measure with a positive width waits for a task posted from onMeasure; later setCoverData
 * calls rebuild at once. Once data has been set, scale uses the display width passed in, and
 * otherwise the measured width.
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

public class TextCoverLayout extends FrameLayout {

    public List<FontFace> textItems;
    public int originalWidth;
    public int displayWidth;
    public float scale;          // 原始尺寸 / 显示尺寸

    public boolean measurePending = true;
    public boolean layoutReady = true;
    /**
     * Tells the posted task to scale by displayWidth rather than by the measured width.
     */
    public boolean dataSet = false;


    public TextCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the old children itself, so it can be called twice in a row; with a null or empty
     * list, the current children stay.
     */
    public void addTextViews() {
        if (textItems == null || textItems.isEmpty()) return;

        removeAllViews();

        for (FontFace item : textItems) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setTextColor(item.getIndex());
            tv.setBackgroundColor(item.getWeight());
            tv.setText(item.getName());
            addView(tv);
        }
    }

    public void layoutTextViews() {
        int childCount = getChildCount();
        // Layout needs exactly one child per item; otherwise nothing is placed.
        if (childCount <= 0 || textItems == null || textItems.size() != childCount) {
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
            // As in the frame variant, right and bottom serve as width and height.
            width = (int) (span.right / scale);
            height = (int) (span.bottom / scale);
            textView.setWidth(width);
            textView.setHeight(height);

            LayoutParams lp = new LayoutParams(textView.getLayoutParams());
            // With no bands, region coordinates map straight to margins from the top-left.
            left = (int) (span.left / scale);
            top = (int) (span.top / scale);
            lp.setMargins(left, top, 0, 0);
            textView.setLayoutParams(lp);

            TextSizeFitter.fitTextSize(
                    textView,
                    (int) (span.right / scale),
                    (int) (span.bottom / scale)
            );
        }

        invalidate();
    }

    public void setCoverData(int maxWidth, int maxHeight, int videoOriginalWidth, int videoOriginalHeight, List<FontFace> items) {
        this.textItems = items;
        this.originalWidth = videoOriginalWidth;

        this.displayWidth = maxWidth;
        this.dataSet = true;

        if (measurePending) {
            this.layoutReady = true;
            return;
        }

        this.layoutReady = false;
        removeAllViews();
        addTextViews();

        // For example, a 1080-wide frame with a 540 display width gives a scale of 2, so a region
        // at left 100 gets a 50-pixel margin.
        scale = originalWidth / (float) this.displayWidth;

        layoutTextViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measurePending) {
            // The posted task uses this width only when dataSet is false.
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth <= 0) {
                return;
            }
            measurePending = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips when setCoverData has already built the views after measuring, or when
                    // no frame width is known.
                    if (!layoutReady) {
                        return;
                    }
                    if (originalWidth == 0) {
                        return;
                    }
                    removeAllViews();
                    addTextViews();
                    // 已设置数据时按给定显示宽度缩放，否则按测量宽度
                    scale = (dataSet ? (originalWidth / (float) displayWidth) : (originalWidth / (float) measuredWidth));
                    layoutTextViews();
                }
            }, 10);
        }
    }

}
