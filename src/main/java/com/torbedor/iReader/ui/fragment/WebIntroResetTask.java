/*
 * Clears the mark set by WebIntroCurrentTask by calling setIntroCurrent with an empty value, '0'
 * and isEnd, and skips the call when the fragment or its webView is missing.
 */
package com.torbedor.iReader.ui.fragment;

// 调用页面脚本 setIntroCurrent，清除当前项
class WebIntroResetTask implements Runnable {
    final WebFragment.HttpEventHandler callback;

    WebIntroResetTask(WebFragment.HttpEventHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragmentRef != null && callback.fragmentRef.get() != null) {
            if (callback.fragmentRef.get().webView != null) {
                callback.fragmentRef.get().webView.loadUrl("javascript:" + "setIntroCurrent('','0','" + callback.isEnd + "')");
            }
        }
    }
}
