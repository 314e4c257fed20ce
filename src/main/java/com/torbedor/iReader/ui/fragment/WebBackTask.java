/*
 * Lets the fragment handle back first and finishes it without animation only when onBackPress
 * returns false.
 */
package com.torbedor.iReader.ui.fragment;

// 页面无法回退时直接关闭
class WebBackTask implements Runnable {
    final WebFragment fragment;

    WebBackTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.onBackPress()) {
            fragment.finishWithoutAnimation();
        }
    }
}
