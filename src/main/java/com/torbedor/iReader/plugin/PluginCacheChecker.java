/*
 * Lets a plugin decide HTTP cache availability per key, using arguments captured at construction;
 * without a listener the cache is reported unavailable.
 */
package com.torbedor.iReader.plugin;

final class PluginCacheChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final Object[] args;

    PluginCacheChecker(PluginRely.IPluginHttpCacheListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String key) {
        return listener != null && listener.isCacheAvailable(key, args);
    }
}
