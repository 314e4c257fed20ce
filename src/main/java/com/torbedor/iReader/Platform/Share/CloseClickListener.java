/*
 * Closes the digest share dialog when its close button is tapped, then calls recycle on the Share
 * singleton.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DigestShareDialog dialog;

    CloseClickListener(DigestShareDialog digestShareDialog) {
        this.dialog = digestShareDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Share.getInstance().recycle();
    }
}
