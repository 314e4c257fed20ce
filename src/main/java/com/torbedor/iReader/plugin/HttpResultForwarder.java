package com.torbedor.iReader.plugin;

/**
 * Forwards HTTP events to the plugin listener. The HttpEvent source is dropped and the arguments
 * captured at creation are added.
 */
final class HttpResultForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpResultForwarder(PluginRely.IPluginHttpListener iPluginHttpListener, Object[] objArr) {
        listener = iPluginHttpListener;
        args = objArr;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent httpEvent, int i, Object obj) {
        listener.onHttpEvent(i, obj, args);
    }
}
