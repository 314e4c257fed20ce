/*
 * Forwards web view events of type 2 to the UI thread, where the value becomes the book-city
 * window's result. Other types are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.WebViewListener;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;

class WebViewEventListener implements WebViewListener {
    
    final BookBrowserFragment fragment;

    WebViewEventListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(WindowWebView winView, int type, Object value) {
        if (type == 2) {
            fragment.getActivity().runOnUiThread(new SetWebViewResultTask(this, value));
        }
    }
}
