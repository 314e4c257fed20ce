package com.torbedor.iReader.online;

import com.android.internal.util.Predicate;

class LoginSuccessScriptRunnable implements Runnable {
    final JavascriptAction action;

    LoginSuccessScriptRunnable(JavascriptAction action) {
        this.action = action;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // webView must be set when this runs, and the page must define loginSuccess().
        this.action.webView.loadUrl("javascript:loginSuccess()");
    }
}
