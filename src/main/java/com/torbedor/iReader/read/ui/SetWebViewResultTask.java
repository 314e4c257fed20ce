/*
 * Runs on the UI thread to hand a web view result to the book-city window as a string, with the
 * flag true. It does nothing once the window is gone.
 */
package com.torbedor.iReader.read.ui;

class SetWebViewResultTask implements Runnable {
    
    final WebViewEventListener parentListener;
    final Object result;

    SetWebViewResultTask(WebViewEventListener parentListener, Object result) {
        this.parentListener = parentListener;
        this.result = result;
    }

    @Override
    public void run() {
        if (parentListener.fragment.mBookCityWindow != null) {
            parentListener.fragment.mBookCityWindow.setResult(true, (String) result);
        }
    }
}
