package com.scwang.smart.refresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Stand-in for SmartRefreshHorizontal (com.scwang.smart:refresh-layout-horizontal, not served by
 * Maven Central): the real one is a SmartRefreshLayout turned sideways. This one is the
 * SmartRefreshLayout itself, with the same API (enable flags, footer, load-more listener).
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
