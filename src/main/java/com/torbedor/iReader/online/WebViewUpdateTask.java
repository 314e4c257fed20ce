package com.torbedor.iReader.online;

// 登录等操作完成后重新加载网页
class WebViewUpdateTask implements Runnable {
    final JavascriptAction action;

    WebViewUpdateTask(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action.webView != null) {
            action.webView.reload();
        }
    }
}
