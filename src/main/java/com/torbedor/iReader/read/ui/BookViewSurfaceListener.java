/*
 * Reacts to the book view's surface: every size or format change makes the fragment hide its
 * highlight with the argument false. Begin and end notifications are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.view.SurfaceHolder;

class BookViewSurfaceListener implements BookView.SurfaceListener {
    
    final BookBrowserFragment fragment;

    BookViewSurfaceListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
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
