/*
 * Posted work that runs the activity's performMenuAction, reaching the activity through the menu
 * click listener it holds.
 */
package com.torbedor.iReader.read.ui;

class HtmlOpenCatalogRunnable implements Runnable {
    final HtmlMenuClickListener menu;

    HtmlOpenCatalogRunnable(HtmlMenuClickListener menuListener) {
        this.menu = menuListener;
    }

    @Override
    public void run() {
        this.menu.activity.performMenuAction();
    }
}
