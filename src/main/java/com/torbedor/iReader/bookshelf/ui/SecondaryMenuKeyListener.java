/*
 * Lets the Menu key close the add menu dialog. On key-up of KEYCODE_MENU while addMenuDialog is
 * set, it dismisses the dialog and reports the key as consumed.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYKeyListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class SecondaryMenuKeyListener implements OnZYKeyListener {
    final BookShelfFragment fragment;

    SecondaryMenuKeyListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKeyCallback(ZYDialog dialog, int code, KeyEvent event) {
        // Only the up event matches; the down event and every other key return false.
        if (this.fragment.addMenuDialog != null && event.getKeyCode()  == KeyEvent.KEYCODE_MENU && KeyEvent.ACTION_UP == event.getAction()) {
            this.fragment.addMenuDialog.dismiss();
            return true;
        }
        return false;
    }
}
