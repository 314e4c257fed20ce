package com.torbedor.iReader.plugin;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Used for the default dialog footer. The event code is forwarded with the captured arguments, the
 * dialog object is ignored, and a null listener does nothing.
 */
final class PluginRely$3 implements IDefaultFooterListener {
    final PluginRely.IPluginDefaultFooterListener listener;
    final Object[] args;

    PluginRely$3(PluginRely.IPluginDefaultFooterListener iPluginDefaultFooterListener, Object[] objArr) {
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
