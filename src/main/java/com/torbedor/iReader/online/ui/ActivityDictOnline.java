/*
 * Shows a dictionary page in a web view inside a transparent window. onCreate reads the "url"
 * extra and loads it after clearing history, and the toolbar menu drives back, forward and reload
 * on that same web view. A navigation tap stops any load in progress before the base class handles
 * it.
 */
package com.torbedor.iReader.online.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ActivityDictOnline extends ActivityOnlineBase {
    private String url;

    /**
     * Created by the field initializer, so the listener already exists when initWebView passes it
     * to the web view's init.
     */
    private OnWebViewEventListener webViewListener    = new DictWebViewListener(this);

    public ActivityDictOnline() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_online);
        // Clearing both the window and decor backgrounds lets whatever lies beneath show through
        // wherever the layout leaves space uncovered.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {
        webView = (CustomWebView) findViewById(R.id.dict_webview);
        webView.init(webViewListener);
        loadDictUrl(url);
    }

    private void loadDictUrl(String url) {
		// History is cleared first so Back cannot return to a page shown before this load.
		webView.clearHistory();
		webView.loadUrl(url);
	}

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, 0, R.anim.options_panel_exit);
    }

    @Override
    public void onNavigationClick(View v) {
        // Stopping is wrapped so a failure in the web view never blocks the base navigation
        // handling that follows.
        try {
            webView.stopLoading();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onNavigationClick(v);
    }

    @Override
    public boolean onToolMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_dict_baidu_goback2_id:
                // Each history step is guarded by canGoBack or canGoForward, and the item is
                // reported handled even when there is nowhere to go.
                if (webView.canGoBack())
                    webView.goBack();
                return true;
            case R.id.menu_dict_goforward2_id:
                if (webView.canGoForward())
                    webView.goForward();
                return true;
            case R.id.menu_dict_refresh_id:
                webView.reload();
                return true;
            default:
                return super.onToolMenuItemClick(item);
        }
    }

    @Override
    public void assembleToolbar() {
        mToolbar.inflateMenu(R.menu.menu_dict);
        mToolbar.setNavigationIcon(R.drawable.dict_online_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dark toolbar color is set on every resume, not once at creation.
        mToolbar.setBackgroundColor(0xff222222);
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }

    @Override
    protected boolean isThemeToolbar() {
        return false;
    }
}
