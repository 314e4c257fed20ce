/*
 * Reports a successful navigation from the native layer to the read menu bar as division status
 * 99, the value DividePageStatusCallback sends when page division ends.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

class NavigationStatusCallback implements JNINavigationCallback {
    final BookBrowserFragment bookFragment;
    final ReadMenu_Bar readMenuBar;

    NavigationStatusCallback(BookBrowserFragment bookFrag, ReadMenu_Bar obj) {
        this.bookFragment = bookFrag;
        this.readMenuBar = obj;
    }

    @Override
    public void onNavigationSuccess() {
        this.readMenuBar.onChangeDivideStatus(99);
    }
}
