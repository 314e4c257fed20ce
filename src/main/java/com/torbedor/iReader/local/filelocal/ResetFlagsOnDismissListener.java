/*
 * On dismissal, clears both dialogShowing and menuShowing on the LocalBookService singleton and on
 * the FileIndexManager singleton. After any dismissal this listener receives, neither reports a
 * dialog or menu showing.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

import com.torbedor.iReader.local.fileindex.FileIndexManager;

class ResetFlagsOnDismissListener implements DialogInterface.OnDismissListener {
    final LocalBookFragment fragment;

    ResetFlagsOnDismissListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        LocalBookService.getInstance().dialogShowing = false;
        LocalBookService.getInstance().menuShowing = false;
        FileIndexManager.getInstance().dialogShowing = false;
        FileIndexManager.getInstance().menuShowing = false;
    }
}
