/*
 * Cancel button of ShareGridDialog; it only dismisses the dialog, so the dismiss listener still
 * runs.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

class ShareGridCancelClick implements View.OnClickListener {
    final ShareGridDialog owner;

    ShareGridCancelClick(ShareGridDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
