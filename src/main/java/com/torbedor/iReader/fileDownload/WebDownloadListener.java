package com.torbedor.iReader.fileDownload;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.net.HttpTask;

/** A file a web page offers is downloaded into the app's download folder. */
public class WebDownloadListener implements DownloadListener {

    private static final WebDownloadListener sInstance = new WebDownloadListener();

    public static WebDownloadListener getInstance() {
        return sInstance;
    }

    public void setWebView(WebView webView) {
        webView.setDownloadListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        new HttpTask().download(url, PATH.getAppDownloadPathName() + name);
        APP.showToast(name);
    }
}
