/*
 * Relays each HTTP event's type and payload to a plugin listener, appending the argument array
 * captured at construction; the listener must be non-null because it is called without a check.
 */
package com.torbedor.iReader.plugin;

final class HttpEventForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpEventForwarder(PluginRely.IPluginHttpListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
        listener.onHttpEvent(eventType, data, args);
    }
}
