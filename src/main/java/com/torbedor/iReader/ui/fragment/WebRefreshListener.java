/*
 * Pull-to-refresh handler for the web page. It marks the refresh as pull-driven, reloads the page
 * when one was loaded, and always reports a "pull" click event with the last url and key
 * parameter.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

// 下拉刷新当前页面并上报点击事件
class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WebFragment fragment;

    WebRefreshListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshWebView.isPullRefresh = true;
        BEvent.event("pulldown_refresh");
        String originalUrl = fragment.webView.getOriginalUrl();
        // With no original url nothing is reloaded, but the click event is still reported.
        if (!TextUtils.isEmpty(originalUrl)) {
            fragment.webView.stopLoading();
            // A chromewebdata data url is reloaded in place rather than loaded again by its
            // address.
            if (originalUrl.contains("data:text/html,chromewebdata")) {
                fragment.webView.reload();
            } else {
                fragment.webView.loadUrl(originalUrl);
                if (fragment.downloadHandler != null) {
                    // If a download handler exists, any pending message 1 is dropped and message 2
                    // is sent in its place.
                    fragment.downloadHandler.removeMessages(1);
                    fragment.downloadHandler.sendEmptyMessage(2);
                }
            }
        }
        EventMapData data = new EventMapData();
        data.biz_type = "";
        data.page_type = "freq";
        data.page_name = fragment.getLastUrl();
        data.page_key = fragment.getKeyParam();
        data.cli_res_type = "pull";
        Util.clickEvent(data);
    }
}
