/*
 * Lays out the edit-mode bottom area once the bottom navigation bar has finished sliding in.
 * EditBarAnimationListener posts this runnable at that point, so bottomNavLayout already has a
 * measured height here.
 */
package com.torbedor.iReader.cloud3.ui;

import android.widget.RelativeLayout;

import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.read.school.R;

class AddShadowRunnable implements Runnable {

    final EditBarAnimationListener listener;

    AddShadowRunnable(EditBarAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Pads the bottom of the current list by the navigation bar's height, so the last rows can
        // still scroll into view above the bar.
        listener.longClickListener.fragment.getCurrentListView().setPadding(0, 0, 0, listener.longClickListener.fragment.bottomNavLayout.getHeight());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ThemeManager.getInstance()
                .getDimensionPixelSize(R.dimen.theme_shadow_up_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin lifts the shadow strip to sit just above the navigation bar. The
        // strip's own height comes from the theme dimension.
        params.bottomMargin = listener.longClickListener.fragment.getResources().getDimensionPixelSize(R.dimen.bottom_navigation_bar_height);
        listener.longClickListener.fragment.rootLayout.addView(listener.longClickListener.fragment.bottomBar, params);
    }
}
