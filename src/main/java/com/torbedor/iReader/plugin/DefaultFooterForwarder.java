/*
 * Passes dialog footer events to a plugin listener, swapping the host's param for arguments
 * captured at construction.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DefaultFooterForwarder implements IDefaultFooterListener {
    final PluginRely.IPluginDefaultFooterListener listener;
    final Object[] args;

    DefaultFooterForwarder(PluginRely.IPluginDefaultFooterListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int event, Object param) {
        // With a null listener events are dropped; the event code is kept but param is never
        // forwarded.
        if (listener != null) {
            listener.onEvent(event, args);
        }
    }
}
