package com.torbedor.iReader.Platform.Share;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Cancel button of the share editor.
 */
class ShareEditCancelClick implements View.OnClickListener {
    final UIShareEdit editor;

    ShareEditCancelClick(UIShareEdit editor) {
        this.editor = editor;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The editor is dismissed before the Share singleton is recycled.
        this.editor.dismiss();
        Share.getInstance().recycle();
    }
}
