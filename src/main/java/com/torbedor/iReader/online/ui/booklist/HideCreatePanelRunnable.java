/*
 * Second exit step, run 100 ms after the seek entry starts hiding: slides the create entry out and
 * arranges panel removal once that slide ends.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class HideCreatePanelRunnable implements Runnable {
    HideCreatePanelRunnable(CreateBookListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // If either layout is null nothing runs, so the panel stays attached.
        if (panel.seekListLayout != null && panel.createListLayout != null) {
            panel.createListLayout.startAnimation(panel.createHideAnim);
            panel.createHideAnim.setAnimationListener(new HideAnimationListener(this));
            panel.createListLayout.setVisibility(View.VISIBLE);
        }
    }

    final CreateBookListPanel panel;
}
