/*
 * Cancel button of UIShareEdit: it dismisses the editor first, then calls recycle on the Share
 * singleton.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

class ShareEditCancelClick implements View.OnClickListener {
    final UIShareEdit editor;

    ShareEditCancelClick(UIShareEdit editor) {
        this.editor = editor;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.editor.dismiss();
        Share.getInstance().recycle();
    }
}
