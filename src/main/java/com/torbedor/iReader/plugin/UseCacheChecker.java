package com.torbedor.iReader.plugin;

final class UseCacheChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean useCache;
    final Object[] args;

    UseCacheChecker(PluginRely.IPluginHttpCacheListener listener, boolean useCache, Object[] args) {
        this.listener = listener;
        this.useCache = useCache;
        this.args = args;
    }

    /**
     * Cache counts as available only when there is a listener and useCache is true, and the
     * listener then accepts the key with the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String key) {
        return listener != null && useCache && listener.isCacheAvailable(key, args);
    }
}
