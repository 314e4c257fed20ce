package com.torbedor.iReader.plugin;

/**
 * Relays each HTTP event to the plugin listener. Only the status and payload are kept, and the
 * captured arguments are appended.
 */
final class HttpArgsForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpArgsForwarder(PluginRely.IPluginHttpListener iPluginHttpListener, Object[] objArr) {
        listener = iPluginHttpListener;
        args = objArr;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent httpEvent, int i, Object obj) {
        listener.onHttpEvent(i, obj, args);
    }
}
