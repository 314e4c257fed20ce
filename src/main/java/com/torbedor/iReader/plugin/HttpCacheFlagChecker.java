package com.torbedor.iReader.plugin;

final class HttpCacheFlagChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean useCache;
    final Object[] args;

    HttpCacheFlagChecker(PluginRely.IPluginHttpCacheListener listener, boolean useCache, Object[] args) {
        this.listener = listener;
        this.useCache = useCache;
        this.args = args;
    }

    /**
     * Reports a cache hit only when there is a listener, the captured useCache is true and the
     * listener accepts the key with the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String key) {
        return listener != null && useCache && listener.isCacheAvailable(key, args);
    }
}
