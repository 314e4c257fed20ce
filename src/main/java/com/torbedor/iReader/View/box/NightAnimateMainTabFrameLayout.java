package com.torbedor.iReader.View.box;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;

/**
 * The main screen's frame: the tab pages fill it above a bottom bar of tabs (addTab). Views added
 * to it (the pages) keep their gravity and clear of the bar; a theme change reaches every tab.
 */
public class NightAnimateMainTabFrameLayout extends FrameLayout implements OnThemeChangedListener {

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    private final LinearLayout tabBar;
    private final int tabBarHeight;
    private AnimationCallback animationCallback;

    public NightAnimateMainTabFrameLayout(Context context) {
        super(context);
        tabBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(tabBar, -1, new LayoutParams(LayoutParams.MATCH_PARENT, tabBarHeight, Gravity.BOTTOM));
    }

    public void addTab(View tab) {
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public View getTab(int position) {
        return tabBar.getChildAt(position);
    }

    public int getTabCount() {
        return tabBar.getChildCount();
    }

    public void setNightAnimationCallback(AnimationCallback callback) {
        animationCallback = callback;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LayoutParams lp = params instanceof LayoutParams ? new LayoutParams((LayoutParams) params) : new LayoutParams(params);
        lp.bottomMargin = tabBarHeight;
        super.addView(child, index, lp);
    }

    @Override
    public void onThemeChanged(boolean changed) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (tabBar.getChildAt(i) instanceof OnThemeChangedListener) {
                ((OnThemeChangedListener) tabBar.getChildAt(i)).onThemeChanged(changed);
            }
        }
    }
}
