/*
 * Receives JavaScript calls from the book-city window and runs ExecuteJsCallbackTask on the
 * current activity's UI thread. With no current activity, the call is dropped.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowJsListener;

class WindowJsCallback implements WindowJsListener {
    
    final BookBrowserFragment fragment;

    WindowJsCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsCall(String js) {
        if (APP.getCurrActivity() == null)
            return;
        APP.getCurrActivity().runOnUiThread(new ExecuteJsCallbackTask(this, js));
    }
}
