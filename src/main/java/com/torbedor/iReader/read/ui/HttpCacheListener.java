/*
 * Checks a cached HTTP response for the reader's extra-info data. A usable cache fills
 * moreInfoBody and refreshes the more button, and the return value reports whether the cache was
 * used.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

class HttpCacheListener implements PluginRely.IPluginHttpCacheListener {
    final BookBrowserFragment fragment;

    HttpCacheListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> boolean isCacheAvailable(String cacheObject, Object... extra) {
        if (!TextUtils.isEmpty(cacheObject)) {
            try {
                JSONObject json = new JSONObject(cacheObject);
                // Only code 0 counts; other codes, empty input and parse errors all return false
                // without touching moreInfoBody.
                if (json.optInt("code") == 0) {
                    String body = json.optString("body");
                    fragment.moreInfoBody = JSON.parseObject(body, MoreInfo.Body.class);
                    // Whether the cache is available depends on the parsed body being non-null.
                    boolean available = fragment.moreInfoBody != null;
                    fragment.updateMoreButton();
                    return available;
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                LOG.e(e);
            }
        }
        return false;
    }
}
