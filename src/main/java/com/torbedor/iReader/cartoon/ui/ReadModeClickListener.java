/*
 * Dispatches taps in the read-more window by exact, case-sensitive tag match, and ignores unknown
 * tags.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowPdfReadMore;

class ReadModeClickListener implements View.OnClickListener {
    final ActivityCartoon activity;
    final WindowPdfReadMore readMoreWindow;

    ReadModeClickListener(ActivityCartoon activity, WindowPdfReadMore readMoreWindow) {
        this.activity = activity;
        this.readMoreWindow = readMoreWindow;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if ("PROTECT_EYES".equals(tag)) {
            activity.toggleProtectEyes(readMoreWindow);
        } else if ("LEFT_RIGHT".equals(tag)) {
            // The two page-turn branches set currentMode 0 (LEFT_RIGHT) or 1 (UP_DOWN). The mode
            // is assigned before saveCartoonState so the saved state holds the new value, and the
            // window is then updated with the matching flag.
            activity.switchPageTurnMode(true);
            activity.currentMode = 0;
            activity.saveCartoonState();
            readMoreWindow.setReadModeByPage(true, activity.isNightPortraitLayout(true));
        } else if ("UP_DOWN".equals(tag)) {
            activity.switchPageTurnMode(false);
            activity.currentMode = 1;
            activity.saveCartoonState();
            readMoreWindow.setReadModeByPage(false, activity.isNightPortraitLayout(false));
        } else if ("ADJUST_SCREEN_LL".equals(tag)) {
            // Only the orientation and setting actions close the window. Protect-eyes and
            // page-turn changes leave it open.
            activity.toggleOrientation();
            activity.mControl.dissmiss(readMoreWindow.getId());
        } else if ("SETTING".equals(tag)) {
            activity.postDelayedReadRefresh();
            activity.mControl.dissmiss(readMoreWindow.getId());
        }
    }
}
