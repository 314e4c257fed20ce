/*
 * Key listener that consumes a MENU key release only while the fragment still holds a title
 * dialog, and dismisses that dialog. Any other key, a key press or a null dialog returns false,
 * leaving the event unhandled.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.KeyEvent;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYKeyListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class MenuKeyDismissListener implements OnZYKeyListener {
    final LocalBookFragment fragment;

    MenuKeyDismissListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public boolean onKeyCallback(ZYDialog zYDialog, int n, KeyEvent keyEvent) {
        if (fragment.titleDialog == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_MENU || KeyEvent.ACTION_UP != keyEvent.getAction()) {
            return false;
        }
        fragment.titleDialog.dismiss();
        return true;
    }
}
