/*
 * Handles the network reply for the reader's extra-info data. On event 5 it parses the JSON,
 * stores the body or null in moreInfoBody, and refreshes the more button in every outcome.
 */
package com.torbedor.iReader.read.ui;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

class HttpResponseListener implements PluginRely.IPluginHttpListener {
    final BookBrowserFragment fragment;

    HttpResponseListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onHttpEvent(int event, Object t, Object... extra) {
        // Other events are ignored and leave moreInfoBody unchanged.
        if (event == 5) {
            try {
                String cacheObject = (String) t;
                JSONObject json = new JSONObject(cacheObject);
                if (json.optInt("code") == 0) {
                    String body = json.optString("body");
                    fragment.moreInfoBody = JSON.parseObject(body, MoreInfo.Body.class);
                    fragment.updateMoreButton();
                } else {
                    fragment.moreInfoBody = null;
                    fragment.updateMoreButton();
                }
            } catch (Throwable e) {
                // Any failure, including a non-string result or bad JSON, clears moreInfoBody so
                // the button shows that there is no data.
                fragment.moreInfoBody = null;
                fragment.updateMoreButton();
                LOG.e(e);
            }
        }
    }
}
