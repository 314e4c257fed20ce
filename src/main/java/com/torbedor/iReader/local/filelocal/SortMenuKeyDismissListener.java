/*
 * Key listener that consumes only a MENU key release and has the fragment dismiss the sort menu.
 * Any other key or action returns false. Unlike MenuKeyDismissListener, it checks no dialog
 * reference first.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYKeyListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class SortMenuKeyDismissListener implements OnZYKeyListener {
    final LocalBookFragment fragment;

    SortMenuKeyDismissListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public boolean onKeyCallback(ZYDialog zYDialog, int n, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_MENU || KeyEvent.ACTION_UP != keyEvent.getAction()) {
            return false;
        }
        fragment.dismissSortMenu();
        return true;
    }
}
