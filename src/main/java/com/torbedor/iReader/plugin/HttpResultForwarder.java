/*
 * Adapts the host HttpEventListener to the plugin HTTP interface: the event type and data go
 * through, followed by the stored arguments, and the HttpEvent source is left out.
 */
package com.torbedor.iReader.plugin;

final class HttpResultForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final Object[] args;

    HttpResultForwarder(PluginRely.IPluginHttpListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
        listener.onHttpEvent(eventType, data, args);
    }
}
