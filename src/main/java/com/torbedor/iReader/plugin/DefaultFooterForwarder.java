package com.torbedor.iReader.plugin;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Used for the default dialog footer. The event code is forwarded with the captured arguments, the
 * dialog object is ignored, and a null listener does nothing.
 */
final class DefaultFooterForwarder implements IDefaultFooterListener {
    final PluginRely.IPluginDefaultFooterListener listener;
    final Object[] args;

    DefaultFooterForwarder(PluginRely.IPluginDefaultFooterListener iPluginDefaultFooterListener, Object[] objArr) {
        listener = iPluginDefaultFooterListener;
        args = objArr;
    }

    @Override // com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener
    public void onEvent(int i, Object obj) {
        PluginRely.IPluginDefaultFooterListener iPluginDefaultFooterListener = listener;
        if (iPluginDefaultFooterListener != null) {
            iPluginDefaultFooterListener.onEvent(i, args);
        }
    }
}
