package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.tools.Util;

/**
 * Holds the head over the shelf grid: it takes the grid's place in the screen, with the grid in
 * it and the head just above its top. Pulling the grid down at its top scrolls the head open
 * (scrollY -HEAD_HEIGHT); the listener gets the open ratio.
 */
public class ViewShelfHeadParent extends FrameLayout implements OnThemeChangedListener {

    /** The head's height and the status bar, so all of it comes out below the title bar. */
    public static final int HEAD_HEIGHT = Util.dipToPixel2(APP.getAppContext(), 120) + Util.getStatusBarHeight();

    public interface ScrollListener {
        void onScrollChanged(float ratio);
    }

    private ScrollListener headListener;
    private View headLayout;
    private ViewGridBookShelf gridView;
    private Activity activity;
    private boolean headOpened;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean pulling;

    public ViewShelfHeadParent(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHeadListener(ScrollListener listener) {
        headListener = listener;
    }

    public void setHeadLayout(View head) {
        headLayout = head;
        ((MarginLayoutParams) head.getLayoutParams()).topMargin = -head.getLayoutParams().height;
    }

    /** The grid moves in here, and this parent takes its place. */
    public void setGridView(ViewGridBookShelf grid) {
        gridView = grid;
        ViewGroup parent = (ViewGroup) grid.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(grid);
            parent.removeView(grid);
            parent.addView(this, index);
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeadOpened(boolean opened) {
        headOpened = opened;
    }

    public void openHead() {
        scrollHeadTo(-HEAD_HEIGHT);
    }

    public void scrollHeadTo(int y) {
        scrollTo(0, y);
    }

    /** A pull down with the grid at its top, or any pull while the head is out, moves the head. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            float dy = ev.getY() - downY;
            pulling = Math.abs(dy) > touchSlop && (getScrollY() < 0 || dy > 0 && gridView != null && !gridView.canScrollList(-1));
        }
        lastY = ev.getY();
        return pulling;
    }

    /** The head follows the finger; let go, it opens when more than half out, else closes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, Math.max(-HEAD_HEIGHT, Math.min(0, getScrollY() - (int) (ev.getY() - lastY))));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            setHeadOpened(getScrollY() < -HEAD_HEIGHT / 2);
            scrollHeadTo(headOpened ? -HEAD_HEIGHT : 0);
        }
        lastY = ev.getY();
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (headListener != null) {
            headListener.onScrollChanged(t >= 0 ? 0f : Math.min(1f, -t / (float) HEAD_HEIGHT));
        }
    }

    /** How far the head is pulled out, in pixels. */
    public int getHeadTop() {
        return -getScrollY();
    }

    @Override
    public void onThemeChanged(boolean changed) {
        updateTheme();
    }

    public void updateTheme() {
        if (headLayout != null) {
            headLayout.invalidate();
        }
    }
}
