/*
 * Finishing step of adding index items to the shelf, posted by FileAddCallback after it has marked
 * the matching scanned files as imported. It dismisses the progress dialog, shows the added count,
 * refreshes each adapter that exists and logs the add.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;
import android.text.Html;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class AddToShelfToastRunnable implements Runnable {
    final FileAddCallback owner;

    final int count;

    AddToShelfToastRunnable(FileAddCallback owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        owner.fragment.progressHelper.dismissDialog();
        // count fills the one placeholder of the tip string, and the result is parsed as HTML.
        APP.showToast(Html.fromHtml(String.format(APP.getString(R.string.file_tip_add2shelf), count)));
        if (owner.fragment.indexFileAdapter != null) {
            owner.fragment.indexFileAdapter.refreshItems();
        }

        if (owner.fragment.localFileAdapter != null) {
            owner.fragment.localFileAdapter.recountSelected();
        }

        if (owner.fragment.searchFileAdapter != null) {
            owner.fragment.searchFileAdapter.refreshItems();
        }

        ArrayMap<String, String> props = new ArrayMap<>();
        props.put("set", String.valueOf(count));
        // tg 0 marks this add path; AddToShelfSuccessRunnable logs the same event with tg 1.
        props.put("tg", String.valueOf(0));
        BEvent.event("mu0104", props);
    }
}
