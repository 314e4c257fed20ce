/*
 * Applies book-city window state changes to the fragment's window. State 1 shows and expands it
 * and aligns its content with the web view's top. States 2 and 3 set a half-transparent or a
 * transparent background, but only while the window is expanded. State 4 posts a removal task on
 * the application handler. Nothing happens when the window is null.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowStateCallback;
import com.torbedor.read.school.R;

class WindowStateListener implements WindowStateCallback {
    
    final BookBrowserFragment fragment;

    WindowStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int closeStatus) {
        if (fragment.mBookCityWindow == null)
            return;
        switch (closeStatus) {
            case 1:
                fragment.mBookCityWindow.setVisibility(View.VISIBLE);
                fragment.mBookCityWindow.setExpanded(true);
                fragment.mBookCityWindow.setContentTop(fragment.mBookCityWebView.getTop());
                break;
            case 2:
                if (fragment.mBookCityWindow.isExpanded()) {
                    fragment.mBookCityWindow.setBackgroundColor(APP.getResources().getColor(R.color.search_harf_transparent_bg));
                }
                break;
            case 3:
                if (fragment.mBookCityWindow != null && fragment.mBookCityWindow.isExpanded()) {
                    fragment.mBookCityWindow.setBackgroundColor(APP.getResources().getColor(R.color.transparent));
                }
                break;
            case 4:
                // Removal is posted rather than done inline, so it runs after this callback
                // returns.
                IreaderApplication.getInstance().getHandler().post(new RemoveBookCityWindowTask(this));
                break;
        }
    }
}
