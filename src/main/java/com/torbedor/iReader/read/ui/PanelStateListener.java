package com.torbedor.iReader.read.ui;

class PanelStateListener implements PanelListener {

    final BookBrowserFragment fragment;

    PanelStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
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
