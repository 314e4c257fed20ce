/*
 * Hands the HTTP event type and data to a plugin listener together with a fixed string captured at
 * construction, in place of an argument array; the source HttpEvent is dropped.
 */
package com.torbedor.iReader.plugin;

final class HttpEventTagForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final String text;

    HttpEventTagForwarder(PluginRely.IPluginHttpListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
        listener.onHttpEvent(eventType, data, text);
    }
}
