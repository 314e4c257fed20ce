/*
 * When the two-page box is toggled, sets the fragment class's static load-pending flag before
 * enabling or disabling two-page display in the config.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.BoxCheckListener;

class TwoPageCheckListener implements BoxCheckListener {
    final BookBrowserFragment bookFragment;

    TwoPageCheckListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void onCheck(View v, boolean isCheck) {
        BookBrowserFragment.isBookLoadPending = true;
        this.bookFragment.configChanger.enableTwoPage(isCheck);
    }
}
