package com.torbedor.iReader.plugin;

final class HttpCacheFlagChecker implements com.torbedor.net.HttpCacheChecker {
    final PluginRely.IPluginHttpCacheListener listener;
    final boolean flag;
    final Object[] args;

    HttpCacheFlagChecker(PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener, boolean z, Object[] objArr) {
        listener = iPluginHttpCacheListener;
        flag = z;
        args = objArr;
    }

    /**
     * Reports a cache hit only when there is a listener, the captured flag is true and the
     * listener accepts the key with the captured arguments.
     */
    @Override // com.torbedor.net.HttpCacheChecker
    public boolean isCacheAvailable(String str) {
        PluginRely.IPluginHttpCacheListener iPluginHttpCacheListener = listener;
        return iPluginHttpCacheListener != null && flag && iPluginHttpCacheListener.isCacheAvailable(str, args);
    }
}
