/*
 * Passes a stored url to the fragment's handleNaviAction, so the navigation happens on whichever
 * thread runs this task.
 */
package com.torbedor.iReader.ui.fragment;

// 处理导航 url
class WebLoadUrlTask implements Runnable {
    final WebFragment fragment;
    final String url;

    WebLoadUrlTask(WebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        fragment.handleNaviAction(url);
    }
}
