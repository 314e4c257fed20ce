/*
 * Posted when a scan starts; it shows the search progress tip only when showTip is true, so a scan
 * started with false runs without a dialog.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class SearchTipRunnable implements Runnable {
    final FileLoadCallback owner;

    final boolean showTip;

    SearchTipRunnable(FileLoadCallback owner, boolean showTip) {
        this.owner = owner;
        this.showTip = showTip;
    }

    @Override
    public void run() {
        if (showTip) {
            String tip = APP.getString(R.string.tip_serch_book);
            owner.fragment.showProgress(tip);
        }
    }
}
