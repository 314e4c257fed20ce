package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class HtmlMenuHolderRunnable implements Runnable {
    final GestureListener menu;

    HtmlMenuHolderRunnable(GestureListener menuListener) {
        this.menu = menuListener;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Only delegates to the activity's performMenuAction.
     */
    @Override
    public void run() {
        this.menu.activity.performMenuAction();
    }
}
