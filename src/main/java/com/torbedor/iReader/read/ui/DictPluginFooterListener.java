/*
 * Footer listener for a dictionary plugin dialog: event 11 starts the dictionary plugin for the
 * fragment's activity, and every other event, including 1, is ignored. Unlike the install
 * listener, it records no behavior event.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DictPluginFooterListener implements IDefaultFooterListener {
    final BookBrowserFragment fragment;

    DictPluginFooterListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int event, Object data) {
        if (event == 1) {
            return;
        }
        if (event == 11) {
            Plugin.startPluginDICT(fragment.getActivity());
        }
    }
}
