/*
 * Forwards each footer event code from a host dialog to a plugin listener, along with the argument
 * array captured when this was built.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DialogFooterForwarder implements IDefaultFooterListener {
    final PluginRely.IPluginDefaultFooterListener listener;
    final Object[] args;

    DialogFooterForwarder(PluginRely.IPluginDefaultFooterListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int event, Object param) {
        // No listener means the event is silently dropped, and the host's param is discarded.
        if (listener != null) {
            listener.onEvent(event, args);
        }
    }
}
