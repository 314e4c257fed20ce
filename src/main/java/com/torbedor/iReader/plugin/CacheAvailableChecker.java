package com.torbedor.iReader.plugin;

final class CacheAvailableChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean useCache;
    final Object[] args;

    CacheAvailableChecker(PluginRely.IPluginHttpCacheListener listener, boolean useCache, Object[] args) {
        this.listener = listener;
        this.useCache = useCache;
        this.args = args;
    }

    /**
     * A null listener or a false useCache means no cache, and the listener is then never asked.
     * Otherwise the listener decides, using the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String key) {
        return listener != null && useCache && listener.isCacheAvailable(key, args);
    }
}
