package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

/**
 * Handles the closing of its own highlight window. When clearHighlight is set, it clears the
 * highlight drawing and leaves highlight mode in the layout core. It also dismisses the guide with
 * id 9527 when that guide is present.
 */
class HighlightWindowListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;
    final WindowReadHighlight highlight;
    final boolean clearHighlight;

    HighlightWindowListener(BookBrowserFragment fragment, WindowReadHighlight highlight, boolean clearHighlight) {
        this.fragment = fragment;
        this.highlight = highlight;
        this.clearHighlight = clearHighlight;
    }

    @Override
    public void onOpened(int windowId) {
    }

    @Override
    public void onClosed(int windowId) {
        if (windowId == highlight.getId()) {
            if (clearHighlight) {
                fragment.highLighter.clearPicture();
                fragment.layoutCore.exitHighlight();
            }
            // The guide is dismissed whatever the value of clearHighlight.
            if (fragment.guideHelper != null && fragment.guideHelper.getGuideId() == 9527) {
                fragment.guideHelper.dismissGuide();
            }
        }
    }
}
