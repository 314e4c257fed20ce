/*
 * Reacts only when its own quick window closes, leaving search highlighting and scheduling a
 * redraw.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadQuick;

class QuickWindowStatusListener implements ListenerWindowStatus{
    final BookBrowserFragment fragment;
    final WindowReadQuick quickWindow;
    QuickWindowStatusListener(BookBrowserFragment f,WindowReadQuick q){
        fragment=f;
        quickWindow=q;
    }
    @Override
    public void onOpened(int id) {

    }

    @Override
    public void onClosed(int id) {
        // Window status events arrive for every window, so the id check filters to this one.
        if (quickWindow.getId() == id) {
            fragment.layoutCore.exitSearchHighlight();
            fragment.scheduleRefresh();
        }
    }

}
