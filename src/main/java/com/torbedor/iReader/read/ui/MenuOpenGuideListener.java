/*
 * Shows the recommended-reading guide when the menu bar opens. This happens only if the fragment
 * can show its more button, the guide_txt_recommend_read flag in SPHelperTemp is still false, and
 * menu 900000000 is showing. Closing the menu does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class MenuOpenGuideListener implements ReadMenu_Bar.MenuOpenCloseListener {
    final DelayedMenuOpen host;

    MenuOpenGuideListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void menuOpen(int barToolState, int bookMarkState) {
        // The mControl null check sits before isShowing, so a missing controller skips the guide
        // instead of failing.
        if (this.host.fragment.canShowMoreButton()
                && !SPHelperTemp.getInstance().getBoolean("guide_txt_recommend_read", false)
                && this.host.fragment.mControl != null
                && this.host.fragment.mControl.isShowing(900000000)) {
            // The GuideManager is created on first need and kept on the fragment, so later menu
            // openings reuse it.
            if (this.host.fragment.guideHelper == null) {
                this.host.fragment.guideHelper = new GuideManager();
            }
            this.host.fragment.guideHelper.showGuide(this.host.fragment.getActivity(), this.host.fragment.containerLayout, null, "guide_txt_recommend_read");
        }
    }

    @Override
    public void menuClose(int menu) {
    }
}
