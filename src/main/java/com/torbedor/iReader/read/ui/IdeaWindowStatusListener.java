package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** The idea list closed: the passage it was shown for is no longer marked. */
class IdeaWindowStatusListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;
    final boolean isNote;

    IdeaWindowStatusListener(BookBrowserFragment fragment, boolean isNote) {
        this.fragment = fragment;
        this.isNote = isNote;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (isNote) {
            fragment.resetHighlight();
        }
    }
}
