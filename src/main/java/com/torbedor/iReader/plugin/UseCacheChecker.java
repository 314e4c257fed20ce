package com.torbedor.iReader.plugin;

final class UseCacheChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean flag;
    final Object[] args;

    UseCacheChecker(PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener, boolean z, Object[] objArr) {
        listener = iPluginHttpCacheListener;
        flag = z;
        args = objArr;
    }

    /**
     * Cache counts as available only when there is a listener and the flag is true, and the
     * listener then accepts the key with the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String str) {
        PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener = listener;
        return iPluginHttpCacheListener != null && flag && iPluginHttpCacheListener.isCacheAvailable(str, args);
    }
}
