package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.tools.UiUtil;

/**
 * Shows the soft keyboard for the folder-name field. It runs after FolderNameEditSetupRunnable has
 * given that field focus.
 */
class RequestKeyboardRunnable implements Runnable {
    final FolderNameEditSetupRunnable setupRunnable;

    RequestKeyboardRunnable(FolderNameEditSetupRunnable folderNameEditSetupRunnable) {
        this.setupRunnable = folderNameEditSetupRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        UiUtil.requestVirtualKeyboard(this.setupRunnable.listener.fragment.getActivity(), this.setupRunnable.listener.fragment.folderNameEdit);
    }
}
