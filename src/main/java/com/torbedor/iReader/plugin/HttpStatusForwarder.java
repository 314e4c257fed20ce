/*
 * Turns host HTTP callbacks into plugin callbacks carrying type, data and the argument array saved
 * at construction; it requires a non-null listener, which is called without a check.
 */
package com.torbedor.iReader.plugin;

final class HttpStatusForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpStatusForwarder(PluginRely.IPluginHttpListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
        listener.onHttpEvent(eventType, data, args);
    }
}
