/*
 * Runs on the UI thread to act on a JSON message from the book-city web page. It may first call a
 * before-close JavaScript function, then switches the window manager to state 4. After that it
 * either loads a new location or calls the callback function. It does nothing if the window or web
 * view is gone, and bad JSON is only logged.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;

import org.json.JSONException;
import org.json.JSONObject;

class ExecuteJsCallbackTask implements Runnable {
    
    final WindowJsCallback parentCallback;
    final String json;

    ExecuteJsCallbackTask(WindowJsCallback parentCallback, String json) {
        this.parentCallback = parentCallback;
        this.json = json;
    }

    @Override
    public void run() {
        if (parentCallback.fragment.mBookCityWindow == null || parentCallback.fragment.mBookCityWebView == null)
            return;
        try {
            JSONObject jsonJSUrl = new JSONObject(json);
            String callback = jsonJSUrl.optString("callback", null);
            // The data is pasted raw as the function argument, so {"callback":"f","data":"1"}
            // loads javascript:f(1).
            String callbackData = jsonJSUrl.optString("data", "");
            String callbackBeforeClose = jsonJSUrl.optString("before_close", "");
            String loadUrl = jsonJSUrl.optString("location", "");
            if (!StringUtil.isEmpty(callbackBeforeClose) && !StringUtil.isEmpty(callbackData)) {
                parentCallback.fragment.mBookCityWebView.loadUrl("javascript:" + callbackBeforeClose + "(" + callbackData + ")");
            } else if (!StringUtil.isEmpty(callbackBeforeClose)) {
                parentCallback.fragment.mBookCityWebView.loadUrl("javascript:" + callbackBeforeClose + "()");
            }
            // The state switch falls between the before-close call and the callback. A non-empty
            // location takes priority over the callback.
            BookCityWindowManager.getInstance().switchState(4, parentCallback.fragment.mBookCityWindow);
            if (!StringUtil.isEmpty(loadUrl)) {
                parentCallback.fragment.mBookCityWebView.loadUrl(loadUrl);
            } else if (!StringUtil.isEmpty(callback) && !StringUtil.isEmpty(callbackData)) {
                parentCallback.fragment.mBookCityWebView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
            } else if (!StringUtil.isEmpty(callback)) {
                parentCallback.fragment.mBookCityWebView.loadUrl("javascript:" + callback + "()");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
