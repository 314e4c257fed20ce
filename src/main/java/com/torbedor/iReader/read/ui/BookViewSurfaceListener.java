package com.torbedor.iReader.read.ui;

import android.view.SurfaceHolder;

import com.android.internal.util.Predicate;

class BookViewSurfaceListener implements BookView.SurfaceListener {
    
    final BookBrowserFragment fragment;

    BookViewSurfaceListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        fragment.hideHighlight(false);
    }

    @Override
    public void onBegin() {}

    @Override
    public void onEnd() {}
}
