/*
 * Handles the fragment's CustomWebView events. Actions 0 and 3 set pendingRefresh to false and
 * true and clear history once after a tracked url load. Action 4 carries a url that becomes
 * lastUrl and may become the toolbar title, and other actions are ignored.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.online.ui.OnWebViewEventListener;

// 处理 WebView 页面事件：按需清除历史记录，更新标题
class WebViewEventListener implements OnWebViewEventListener {
    final WebFragment fragment;

    WebViewEventListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebViewEvent(CustomWebView customWebView, int action, Object obj) {
        switch (action) {
            case 0:
                fragment.pendingRefresh = false;
                // urlLoading is reset before clearing, so history is wiped once per load, and
                // failures from clearHistory are swallowed.
                if (fragment.urlLoading) {
                    fragment.urlLoading = false;
                    try {
                        fragment.webView.clearHistory();
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 3:
                fragment.pendingRefresh = true;
                if (fragment.urlLoading) {
                    fragment.urlLoading = false;
                    try {
                        fragment.webView.clearHistory();
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 4:
                // For action 4, obj must be a String, or the cast throws.
                fragment.lastUrl = (String) obj;
                // The title changes only when titles are shown, the url is non-empty and it does
                // not contain reader.example.
                if (fragment.showTitle && !TextUtils.isEmpty(fragment.lastUrl) && !fragment.lastUrl.contains("reader.example")) {
                    fragment.toolbar.setTitle(fragment.lastUrl);
                    break;
                }
                break;
            default:
                return;
        }
    }
}
