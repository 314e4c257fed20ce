package com.torbedor.iReader.online.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

/**
 * The store's web view: loads pages with the app's URL parameters, hands links to a
 * LoadUrlProcesser, exposes JavascriptAction to the page and reports its events to one
 * OnWebViewEventListener.
 */
public class CustomWebView extends AbsDownloadWebView {
    /** Url load types set by the page: links open in this page or in a new layer. */
    public static final int LOAD_TYPE_CURRENT_PAGE = 1;
    public static final int LOAD_TYPE_NEW_PAGE = 2;

    public interface LoadUrlProcesser {
        boolean processUrl(CustomWebView webView, String url);
    }

    private OnWebViewEventListener listener;
    private LoadUrlProcesser loadUrlProcesser;
    private WebFragment fragment;
    private boolean clearHistoryOnFinish;
    private boolean emptyLoad = true;
    private boolean canGoBack = true;
    private boolean needShowProgress = true;
    private int urlLoadType;
    private int urlBackButtonAction;
    public boolean mIsRefreshCurrentWindow;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(OnWebViewEventListener listener) {
        this.listener = listener;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new JavascriptAction(this), "JavascriptAction");
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    void event(int type, Object data) {
        if (listener != null) {
            listener.onWebViewEvent(this, type, data);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            emptyLoad = false;
            url = URL.appendURLParam(url);
        }
        super.loadUrl(url);
    }

    /** Loads the url as given, without the app's parameters. */
    public void loadUrlNoFroce(String url) {
        emptyLoad = false;
        super.loadUrl(url);
    }

    /** Lets a link go to the processer first, as the web view's client does. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (loadUrlProcesser != null && loadUrlProcesser.processUrl(this, url)) {
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    /** Goes one page back; false when there is none. */
    public boolean back() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    public boolean isRemoveCurrPage() {
        return urlBackButtonAction == 1;
    }

    public void setLoadUrlProcesser(LoadUrlProcesser processer) {
        this.loadUrlProcesser = processer;
    }

    public void setShowImage(boolean show) {
        getSettings().setLoadsImagesAutomatically(show);
    }

    public void setCacheMode(int mode) {
        getSettings().setCacheMode(mode);
    }

    public void resetEmptySkip() {
        emptyLoad = false;
    }

    public boolean isEmptyLoad() {
        return emptyLoad;
    }

    public void enableChlearHistory() {
        clearHistoryOnFinish = true;
    }

    public void setIsCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setmIsNeedShowProgress(boolean need) {
        this.needShowProgress = need;
    }

    public void setFragment(WebFragment fragment) {
        this.fragment = fragment;
    }

    public WebFragment getFragment() {
        return fragment;
    }

    public boolean isLoadUrlInCurrentPage() {
        return urlLoadType == LOAD_TYPE_CURRENT_PAGE;
    }

    public boolean isLoadUrlInNewPage() {
        return urlLoadType == LOAD_TYPE_NEW_PAGE;
    }

    public void setUrlLoadType(int type) {
        this.urlLoadType = type;
    }

    public void setUrlBackButtonAction(int action) {
        this.urlBackButtonAction = action;
    }

    public void setShadowVisiable(boolean visiable) {
        if (fragment != null && fragment.getCoverView() != null) {
            fragment.getCoverView().setShadowEnabled(visiable);
        }
    }

    public void smoothScrollToTop() {
        flingScroll(0, -getScrollY());
        scrollTo(getScrollX(), 0);
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return loadUrlProcesser != null && loadUrlProcesser.processUrl(CustomWebView.this, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            event(6, url);
            event(1, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (clearHistoryOnFinish) {
                clearHistoryOnFinish = false;
                clearHistory();
            }
            event(3, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            event(0, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                event(0, request.getUrl().toString());
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            event(4, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (needShowProgress || newProgress >= 100) {
                event(7, newProgress);
            }
        }
    }
}
