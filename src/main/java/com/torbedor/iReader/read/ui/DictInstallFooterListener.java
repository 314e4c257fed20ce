/*
 * Handles footer events of a dialog that offers the dictionary plugin. Event 11 records an install
 * behavior event and starts the dictionary plugin for the fragment's activity; any other event
 * does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DictInstallFooterListener implements IDefaultFooterListener {
    final BookBrowserFragment fragment;

    DictInstallFooterListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event, Object data) {
        if (event == 1) return;
        boolean diagIn = event == 11;
        if (diagIn) {
            BEvent.event("instal_dict");
            Plugin.startPluginDICT(fragment.getActivity());
        }
    }
}
