/*
 * Turns a cache-layer UI callback into a search success or failure, where only a Strings result
 * counts as success.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.plugin.search.IHttpEvent;

final class SearchHttpCallback implements http.cache.UICallback {
    final IHttpEvent event;

    SearchHttpCallback(IHttpEvent event) {
        this.event = event;
    }

    @Override // http.cache.UICallback
    public void onUIHttpEvent(String name, String url, http.cache.CacheDataType cacheDataType, Object param, http.cache.UICallback.ResultSource resultSource) {
        if (cacheDataType != http.cache.CacheDataType.Strings) {
            // Any other data type reports code 0 with a fixed message, and param is passed on only
            // for a success.
            event.onHttpEventError(0, "error");
        } else {
            event.onHttpEventSuccess(param);
        }
    }
}
