/*
 * Runnable that resets the detail screen's helper and then clears the screen's loading flag.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class AdapterResetRunnable implements Runnable {

    final DetailListResponseCallback owner;

    AdapterResetRunnable(DetailListResponseCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.outer.detail.helper.reset();
        owner.outer.detail.loading = false;
    }
}
