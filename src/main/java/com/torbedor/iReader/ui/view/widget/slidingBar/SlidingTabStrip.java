package com.torbedor.iReader.ui.view.widget.slidingBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;

/**
 * The tab row over a ViewPager: one tab per page title, an indicator under the current page and a
 * dot on tabs given a badge. A tap on a tab shows its page and tells OnTabClickListener.
 */
public class SlidingTabStrip extends HorizontalScrollView implements OnThemeChangedListener {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabClickListener tabClickListener;
    private int currentPosition;
    private int indicatorColor = 0xFF4A90E2;
    private int indicatorHeight;
    private int bottomBorderColor = 0x1A000000;
    private int bottomBorderHeight = 1;
    private int textPadding;
    private int textSize = 15;
    private boolean expand;
    private boolean[] badges = new boolean[0];

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        textPadding = (int) (12 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabs();
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        badges = new boolean[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(textPadding, 0, textPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    if (tabClickListener != null) tabClickListener.onTabClick(position);
                }
            });
            tabsContainer.addView(tab, expand ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setSelected(i == currentPosition);
            tab.setTextColor(i == currentPosition ? indicatorColor : Color.DKGRAY);
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setTabBadge(int position, boolean show) {
        if (position >= 0 && position < badges.length) {
            badges[position] = show;
            invalidate();
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setBottomBorderColor(int color) {
        bottomBorderColor = color;
        invalidate();
    }

    public void setBottomBorderHeight(int height) {
        bottomBorderHeight = height;
        invalidate();
    }

    public void setTextPadding(int padding) {
        textPadding = padding;
    }

    public void setTextSize(int sp) {
        textSize = sp;
        updateTabs();
    }

    /**
     * Tabs share the whole width instead of taking their text's width.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    @Override
    public void onThemeChanged(boolean changed) {
        updateTabs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(bottomBorderColor);
        canvas.drawRect(0, height - bottomBorderHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
        }
        float radius = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.RED);
        for (int i = 0; i < badges.length && i < tabsContainer.getChildCount(); i++) {
            if (badges[i]) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawCircle(tab.getRight() - textPadding / 2f, tab.getTop() + radius * 3, radius, paint);
            }
        }
    }
}
