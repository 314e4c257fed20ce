/*
 * Forwards page-division progress from the native engine to the read menu bar, and ignores
 * onStart.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class DividePageStatusCallback implements JNIDividePageCallback {
    final BookBrowserFragment bookFragment;
    final ReadMenu_Bar readMenuBar;

    DividePageStatusCallback(BookBrowserFragment bookFrag, ReadMenu_Bar obj) {
        this.bookFragment = bookFrag;
        this.readMenuBar = obj;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onChange(int i) {
        this.readMenuBar.onChangeDivideStatus(i);
    }

    @Override
    public void onEnd() {
        // The end of division is reported as status 99, the same value NavigationStatusCallback
        // sends when navigation succeeds.
        this.readMenuBar.onChangeDivideStatus(99);
    }
}
