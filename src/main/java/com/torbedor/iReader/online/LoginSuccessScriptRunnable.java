/*
 * Calls the page's loginSuccess JavaScript function in the action's web view by loading a
 * javascript: URL.
 */
package com.torbedor.iReader.online;

class LoginSuccessScriptRunnable implements Runnable {
    final JavascriptAction action;

    LoginSuccessScriptRunnable(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.action.webView.loadUrl("javascript:loginSuccess()");
    }
}
