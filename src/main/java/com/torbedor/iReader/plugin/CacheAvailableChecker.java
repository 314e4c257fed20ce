package com.torbedor.iReader.plugin;

final class CacheAvailableChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean flag;
    final Object[] args;

    CacheAvailableChecker(PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener, boolean z, Object[] objArr) {
        listener = iPluginHttpCacheListener;
        flag = z;
        args = objArr;
    }

    /**
     * A null listener or a false flag means no cache, and the listener is then never asked.
     * Otherwise the listener decides, using the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String str) {
        PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener = listener;
        return iPluginHttpCacheListener != null && flag && iPluginHttpCacheListener.isCacheAvailable(str, args);
    }
}
