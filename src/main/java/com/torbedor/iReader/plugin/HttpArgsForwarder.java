/*
 * Bridges host HTTP events to a plugin listener, passing the event type and data plus the captured
 * argument array; the HttpEvent object itself is not forwarded.
 */
package com.torbedor.iReader.plugin;

final class HttpArgsForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpArgsForwarder(PluginRely.IPluginHttpListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
        listener.onHttpEvent(eventType, data, args);
    }
}
