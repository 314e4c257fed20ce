package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.APP;

/**
 * Adapts a plugin dialog listener to the app cancel callback and passes the cancel object through
 * unchanged.
 */
final class PluginRely$1 implements APP.CancelCallback {
    final PluginRely.IPluginOnDialogEventListener listener;

    PluginRely$1(PluginRely.IPluginOnDialogEventListener iPluginOnDialogEventListener) {
        listener = iPluginOnDialogEventListener;
    }

    @Override // com.torbedor.iReader.app.APP.CancelCallback
    public void onCancel(Object obj) {
        listener.onCancel(obj);
    }
}
