/*
 * Applies the saved name and description to the screen after a successful update. Only after that
 * is the saving flag cleared.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class RefreshAfterUpdateRunnable implements Runnable {

    final UpdateResponseCallback owner;

    RefreshAfterUpdateRunnable(UpdateResponseCallback updateResponseCallback) {
        owner = updateResponseCallback;
    }

    @Override
    public void run() {
        owner.detailEdit.onUpdateSuccess(owner.listName, owner.listDescription);
        owner.detailEdit.saving = false;
    }
}
