package com.torbedor.iReader.plugin;

final class PluginCacheChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final Object[] args;

    PluginCacheChecker(PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener, Object[] objArr) {
        listener = iPluginHttpCacheListener;
        args = objArr;
    }

    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String str) {
        PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener = listener;
        // There is no flag here. Any non-null listener decides availability, and a null listener
        // always means no cache.
        return iPluginHttpCacheListener != null && iPluginHttpCacheListener.isCacheAvailable(str, args);
    }
}
