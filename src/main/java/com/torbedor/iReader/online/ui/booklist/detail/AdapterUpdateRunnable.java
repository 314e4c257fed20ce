/*
 * Runnable that sets the detail screen's total count to the size of a fetched list and then clears
 * the screen's loading flag.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

class AdapterUpdateRunnable implements Runnable {

    final DetailListResponseCallback owner;
    final ArrayList items;

    AdapterUpdateRunnable(DetailListResponseCallback owner, ArrayList list) {
        this.owner = owner;
        this.items = list;
    }

    @Override
    public void run() {
        owner.outer.detail.setTotalCount(items.size());
        owner.outer.detail.loading = false;
    }
}
