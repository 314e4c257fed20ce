/*
 * Finishing step of adding scanned local files, posted after BookAddCallback has marked the
 * matching index items as on the shelf.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * Runs on the handler after BookAddCallback finishes. It dismisses the progress dialog, shows the
 * added count and refreshes each adapter that exists.
 */
class AddToShelfSuccessRunnable implements Runnable {
    final BookAddCallback owner;

    final int count;

    AddToShelfSuccessRunnable(BookAddCallback owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        owner.fragment.progressHelper.dismissDialog();
        // The tip string is formatted with count as its one argument, then parsed with
        // Html.fromHtml so any markup shows as styled text.
        APP.showToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), count)));
        // Each adapter is null until its list is built, so each one is checked before it is
        // refreshed.
        if (owner.fragment.localFileAdapter != null) {
            owner.fragment.localFileAdapter.recountSelected();
        }
        if (owner.fragment.indexFileAdapter != null) {
            owner.fragment.indexFileAdapter.refreshItems();
        }
        if (owner.fragment.searchFileAdapter != null) {
            owner.fragment.searchFileAdapter.refreshItems();
        }
        ArrayMap<String, String> props = new ArrayMap<>();
        // Logs mu0104 with set as the number added and tg 1; AddToShelfToastRunnable sends the
        // same event with tg 0, which tells the two add paths apart.
        props.put("set", String.valueOf(count));
        props.put("tg", String.valueOf(1));
        BEvent.event("mu0104", props);
    }
}
