/*
 * Relays a host dialog cancel, with its callback data, to a plugin dialog listener.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.app.APP;

final class DialogCancelForwarder implements APP.CancelCallback {
    final PluginRely.IPluginOnDialogEventListener listener;

    DialogCancelForwarder(PluginRely.IPluginOnDialogEventListener listener) {
        this.listener = listener;
    }

    @Override // com.torbedor.iReader.app.APP.CancelCallback
    public void onCancel(Object callbackData) {
        // The listener must be non-null, as no check is made before this call.
        listener.onCancel(callbackData);
    }
}
