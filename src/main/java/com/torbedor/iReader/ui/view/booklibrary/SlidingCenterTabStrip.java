package com.torbedor.iReader.ui.view.booklibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;

/**
 * A row of tabs, one per page of a ViewPager (its page titles), that keeps the current tab
 * centred and underlined. A tapped tab goes to the TabSelectionCallback.
 */
public class SlidingCenterTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener, com.torbedor.iReader.theme.listener.OnThemeChangedListener {
    public interface TabSelectionCallback {
        void onTabSelected(int index);
    }

    /** A tab: its key is the page title it shows. */
    public static class Tab {
        public String tabKey;
        TextView view;
    }

    private final LinearLayout container;
    private final Paint indicatorPaint = new Paint();
    private final java.util.ArrayList<Tab> tabs = new java.util.ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabSelectionCallback selectionCallback;
    private int current;

    public SlidingCenterTabStrip(Context context) {
        this(context, null);
    }

    public SlidingCenterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.rgb(232, 85, 77));
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager pager) {
        bindViewPager(pager);
    }

    public void bindViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        container.removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        int padding = Util.dipToPixel(getContext(), 12);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int index = i;
            Tab tab = new Tab();
            tab.tabKey = String.valueOf(adapter.getPageTitle(i));
            tab.view = new TextView(getContext());
            tab.view.setText(tab.tabKey);
            tab.view.setGravity(Gravity.CENTER);
            tab.view.setPadding(padding, 0, padding, 0);
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionCallback != null) {
                        selectionCallback.onTabSelected(index);
                    } else if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            container.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            tabs.add(tab);
        }
        select(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setTabSelectionCallback(TabSelectionCallback callback) {
        selectionCallback = callback;
    }

    public Tab getCurrentTab() {
        return current < tabs.size() ? tabs.get(current) : null;
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == index);
        }
        if (index < tabs.size()) {
            View v = tabs.get(index).view;
            smoothScrollTo(v.getLeft() + v.getWidth() / 2 - getWidth() / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current < tabs.size()) {
            View v = tabs.get(current).view;
            int h = Util.dipToPixel(getContext(), 2);
            canvas.drawRect(v.getLeft(), getHeight() - h, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onThemeChanged(boolean changed) {
        invalidate();
    }
}
