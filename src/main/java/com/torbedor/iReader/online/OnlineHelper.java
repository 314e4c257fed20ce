package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.webkit.WebView;

import com.torbedor.iReader.app.HandlerMessageHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message helper of a web screen: besides the app-wide messages it knows whether the screen
 * is paused, so taps on its title bar and menus are ignored until it is back.
 */
public class OnlineHelper<T> extends HandlerMessageHelper<T> {
    public boolean mIsPause;
    private final WebView webView;

    public OnlineHelper(Activity activity, WebView webView, T owner, Handler.Callback callback) {
        super(activity, owner, callback);
        this.webView = webView;
    }

    /** A pay SDK's result code as the JSON the order page reads: {"code": code}. */
    public static String getPayResultJson(int code) {
        try {
            return new JSONObject().put("code", code).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Back is taken while the screen is paused. */
    public boolean onBackPress() {
        return mIsPause;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (webView != null) {
            webView.requestLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }
}
