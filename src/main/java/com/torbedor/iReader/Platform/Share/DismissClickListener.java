/*
 * Dismisses the share card dialog when tapped, then calls recycle on the Share singleton.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareCardDialog dialog;

    DismissClickListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        Share.getInstance().recycle();
    }
}
