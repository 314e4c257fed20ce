// Stand-in for the sign-and-pay SDK bridge of web pages: no payment is ever made, nothing reports paid.
package com.torbedor.iReader.thirdAuthor;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

public class PayHelper {

    public static void signToPay(JSONObject json) {
    }

    public static void handlePayReturn(Uri uri, WebView webView) {
    }

    public static void notifyPayResult(WebView webView) {
    }
}
