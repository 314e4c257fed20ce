/*
 * Calls the page's setIntroCurrent script with value, '1' and the handler's isEnd; for example,
 * value 12 loads javascript:setIntroCurrent('12','1','<isEnd>').
 */
package com.torbedor.iReader.ui.fragment;

// 调用页面脚本 setIntroCurrent，标记当前项
class WebIntroCurrentTask implements Runnable {
    final WebFragment.HttpEventHandler callback;
    final Object value;

    WebIntroCurrentTask(WebFragment.HttpEventHandler callback, Object value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // Nothing runs if the fragment reference, its target or its webView is missing.
        if (callback.fragmentRef != null && callback.fragmentRef.get() != null) {
            if (callback.fragmentRef.get().webView != null) {
                callback.fragmentRef.get().webView.loadUrl("javascript:" + "setIntroCurrent('" + value + "','1','" + callback.isEnd + "')");
            }
        }
    }
}
