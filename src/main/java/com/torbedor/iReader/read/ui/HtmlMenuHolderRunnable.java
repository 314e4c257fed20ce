package com.torbedor.iReader.read.ui;

class HtmlMenuHolderRunnable implements Runnable {
    final HtmlMenuClickListener menu;

    HtmlMenuHolderRunnable(HtmlMenuClickListener menuListener) {
        this.menu = menuListener;
    }

    /**
     * Only delegates to the activity's performMenuAction.
     */
    @Override
    public void run() {
        this.menu.activity.performMenuAction();
    }
}
