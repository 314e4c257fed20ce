package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setCanScroll), so pages then change only
 * through setCurrentItem. setScrollIndex records the page the owner shows.
 */
public class ZYViewPager extends ViewPager {
    private boolean canScroll = true;
    private int scrollIndex;

    public ZYViewPager(Context context) {
        super(context);
    }

    public ZYViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollIndex(int index) {
        scrollIndex = index;
    }

    public int getScrollIndex() {
        return scrollIndex;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
