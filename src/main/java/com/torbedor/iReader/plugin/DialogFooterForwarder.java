package com.torbedor.iReader.plugin;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DialogFooterForwarder implements IDefaultFooterListener {
    final PluginRely.IPluginDefaultFooterListener listener;
    final Object[] args;

    DialogFooterForwarder(PluginRely.IPluginDefaultFooterListener iPluginDefaultFooterListener, Object[] objArr) {
        listener = iPluginDefaultFooterListener;
        args = objArr;
    }

    /**
     * Passes the event code on with the captured arguments, and the dialog's own object is
     * dropped. A null listener makes this a no-op.
     */
    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int i, Object obj) {
        PluginRely.IPluginDefaultFooterListener iPluginDefaultFooterListener = listener;
        if (iPluginDefaultFooterListener != null) {
            iPluginDefaultFooterListener.onEvent(i, args);
        }
    }
}
