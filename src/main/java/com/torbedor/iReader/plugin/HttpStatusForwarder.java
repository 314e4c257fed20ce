package com.torbedor.iReader.plugin;

/**
 * Forwards the status and payload to the plugin listener. It drops the HttpEvent and adds the
 * arguments captured when the request was made.
 */
final class HttpStatusForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpStatusForwarder(PluginRely.IPluginHttpListener iPluginHttpListener, Object[] objArr) {
        listener = iPluginHttpListener;
        args = objArr;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent httpEvent, int i, Object obj) {
        listener.onHttpEvent(i, obj, args);
    }
}
