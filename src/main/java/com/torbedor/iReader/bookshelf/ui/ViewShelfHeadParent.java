package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.tools.Util;

/**
 * Holds the head over the shelf grid. Pulling down scrolls it open (scrollY -HEAD_HEIGHT); the
 * listener gets the open ratio.
 */
public class ViewShelfHeadParent extends FrameLayout implements OnThemeChangedListener {

    public static final int HEAD_HEIGHT = Util.dipToPixel2(APP.getAppContext(), 120);

    public interface ScrollListener {
        void onScrollChanged(float ratio);
    }

    private ScrollListener headListener;
    private View headLayout;
    private ViewGridBookShelf gridView;
    private Activity activity;
    private boolean headOpened;

    public ViewShelfHeadParent(Context context) {
        super(context);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHeadListener(ScrollListener listener) {
        headListener = listener;
    }

    public void setHeadLayout(View head) {
        headLayout = head;
    }

    public void setGridView(ViewGridBookShelf grid) {
        gridView = grid;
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
