/*
 * Toggles the reader's menu bar window, which the activity's window control identifies by
 * 900000000. The bar is closed when it can be closed; otherwise it is opened if opening is
 * allowed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class HtmlMenuToggleRunnable implements Runnable {
    final Activity_BookBrowser_HTML activity;

    final WindowMenu_Bar menuBar;

    HtmlMenuToggleRunnable(Activity_BookBrowser_HTML activity_BookBrowser_HTML, WindowMenu_Bar windowMenu_Bar) {
        this.activity = activity_BookBrowser_HTML;
        this.menuBar = windowMenu_Bar;
    }

    @Override
    public void run() {
        if (this.activity.mControl.canCloseMenu()) {
            this.activity.mControl.dissmiss(900000000);
        } else if (this.activity.mControl.canOpenMenu()) {
            this.activity.mControl.show(900000000, this.menuBar);
            // After the bar is shown, its pack-order and TTS entries are hidden and the page is
            // refreshed.
            this.menuBar.GonePackOrder();
            this.activity.pageController.refresh();
            this.menuBar.goneTTS();
        }
    }
}
