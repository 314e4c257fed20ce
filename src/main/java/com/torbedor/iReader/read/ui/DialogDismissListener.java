/*
 * When the dialog closes, the page highlight is cleared and the navigation bar is closed if it
 * should stay hidden.
 */
package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener{
    final BookBrowserFragment fragment;
    DialogDismissListener(BookBrowserFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.resetHighlight();
        fragment.closeNavigationBarIfHidden();
    }
}
