/*
 * Unlock result for the rest reminder: success clears the dialog reference and closes the
 * activity, while cancel keeps the reminder open.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.LockDialog.UnlockCallback;

class RestMinderDismissListener implements UnlockCallback{
    final Activity_RestMinder restMinder;
    RestMinderDismissListener(Activity_RestMinder r) {
        restMinder = r;
    }

    @Override
    public void onSuccess() {
        restMinder.lockDialog = null;
        restMinder.finish();
    }

    @Override
    public void onCancel() {

    }
}
