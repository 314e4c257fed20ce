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
        // Clears videoPlayer once the panel is hidden, then forwards to chapterListener when one is
        // set.
        fragment.videoPlayer = null;
        if (fragment.chapterListener != null) {
            fragment.chapterListener.onHidden();
        }
    }
}
