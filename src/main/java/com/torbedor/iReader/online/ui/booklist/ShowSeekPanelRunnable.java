/*
 * Second show step, posted 100 ms after the create entry starts: slides the seek entry in with the
 * prepared show animation and makes it visible.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ShowSeekPanelRunnable implements Runnable {
    ShowSeekPanelRunnable(CreateBookListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.seekListLayout != null) {
            panel.seekListLayout.startAnimation(panel.seekShowAnim);
            panel.seekListLayout.setVisibility(View.VISIBLE);
        }
    }

    final CreateBookListPanel panel;
}
