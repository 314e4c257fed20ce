/*
 * Consumes the menu key's release in the book detail dialog by returning true; every other key
 * event, including the menu key press, returns false and is left to the dialog.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYKeyListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class DetailDialogKeyListener implements OnZYKeyListener{
    final BookShelfFragment fragment;

    DetailDialogKeyListener(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onKeyCallback(ZYDialog dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && KeyEvent.ACTION_UP == event.getAction()) {
            return true;
        }
        return false;
    }
}
