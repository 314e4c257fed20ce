package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class SetWebViewResultTask implements Runnable {
    
    final WebViewEventListener parentListener;
    final Object result;

    SetWebViewResultTask(WebViewEventListener parentListener, Object result) {
        this.parentListener = parentListener;
        this.result = result;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        if (parentListener.fragment.mBookCityWindow != null) {
            parentListener.fragment.mBookCityWindow.setResult(true, (String) result);
        }
    }
}
