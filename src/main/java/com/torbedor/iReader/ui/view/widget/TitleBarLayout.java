package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.tools.Util;

/**
 * A page's own title bar (a ZYToolbar); with status-bar adjust on, it starts below the status bar.
 */
public class TitleBarLayout extends FrameLayout {
    private final ZYToolbar toolbar;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        toolbar = new ZYToolbar(context);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ZYToolbar getToolbar() {
        return toolbar;
    }

    /**
     * The bar that shows the title.
     */
    public ZYToolbar getTitleView() {
        return toolbar;
    }

    public void setStatusBarAdjust(boolean adjust) {
        setPadding(getPaddingLeft(), adjust ? Util.getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    }

    /**
     * The bar's height with the status bar part.
     */
    public int getTitleBarHeight() {
        return getPaddingTop() + (toolbar.getHeight() > 0 ? toolbar.getHeight() : toolbar.getMinimumHeight());
    }
}
