package com.torbedor.iReader.View.box;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off for all pagers at once (while a seek bar drags).
 */
public class IreaderViewPager extends ViewPager {
    private static boolean sEnable = true;
    boolean dragging;
    int currentItem;
    OnPageChangeListener pageChangeListener;

    public IreaderViewPager(Context context) {
        super(context);
    }

    public IreaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setIsEnable(boolean enable) {
        sEnable = enable;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void resetPosition(int position) {
        currentItem = position;
        setCurrentItem(position, false);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
        super.addOnPageChangeListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return sEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return sEnable && super.onTouchEvent(ev);
    }
}
