package com.torbedor.iReader.plugin;

final class HttpEventTagForwarder implements com.torbedor.net.HttpEventListener {
    final PluginRely.IPluginHttpListener listener;
    final String text;

    HttpEventTagForwarder(PluginRely.IPluginHttpListener iPluginHttpListener, String str) {
        listener = iPluginHttpListener;
        text = str;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(com.torbedor.net.HttpEvent httpEvent, int i, Object obj) {
        // The captured String goes to the listener as the third argument, where the other adapters
        // pass an argument array.
        listener.onHttpEvent(i, obj, text);
    }
}
