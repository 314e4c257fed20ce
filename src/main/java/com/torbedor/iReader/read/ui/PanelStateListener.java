package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class PanelStateListener implements PanelListener {

    final BookBrowserFragment fragment;

    PanelStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onShowStarted() {

    }

    @Override
    public void onHideStarted() {

    }

    @Override
    public void onHidden() {
        // Clears keyHandler once the panel is hidden, then forwards to chapterListener when one is
        // set.
        fragment.keyHandler = null;
        if (fragment.chapterListener != null) {
            fragment.chapterListener.onHidden();
        }
    }
}
