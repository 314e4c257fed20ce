/*
 * Prepares the folder-name field after the folder animation. It wires the container's click
 * listener, gives the field focus, caps the name at 10 characters and selects it all, highlights
 * it in the theme's red, and finally posts a keyboard request.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class FolderNameEditSetupRunnable implements Runnable {
    final PostAnimationListener listener;

    FolderNameEditSetupRunnable(PostAnimationListener postAnimationListener) {
        this.listener = postAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.fragment.folderContainer.setOnClickListener(this.listener.fragment.clickListener);
        this.listener.fragment.folderNameEdit.setFocusableInTouchMode(true);
        this.listener.fragment.folderNameEdit.requestFocus();
        String str = this.listener.fragment.folderNameEdit.getText() == null ? "" : this.listener.fragment.folderNameEdit.getText().toString();
        // Trims an overlong name before the input limit is applied. For example, the 12-character
        // "abcdefghijkl" becomes "abcdefghij".
        if (str.length() > 10) {
            this.listener.fragment.folderNameEdit.setText(str.substring(0, 10));
        }
        // A failure here is only printed, so the highlight colour and keyboard request below still
        // run.
        try {
            Util.limitInputLength(this.listener.fragment.folderNameEdit, 10);
            this.listener.fragment.folderNameEdit.setSelection(this.listener.fragment.folderNameEdit.getText().length());
            this.listener.fragment.folderNameEdit.selectAll();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.listener.fragment.folderNameEdit.setHighlightColor(ThemeManager.getInstance().getColor(R.color.theme_red_font_color));
        // Posted as a separate message so the keyboard is requested only after the focus change
        // above has been processed.
        this.listener.fragment.getHandler().post(new RequestKeyboardRunnable(this));
    }
}
