/*
 * Reacts to the position code delivered through CloudFragment.PositionListener. Code 0 and any
 * code other than 1 or 2 do nothing. Codes 1 and 2 close the progress dialog and post their
 * follow-up work to the application handler, so the view updates run through that handler's queue.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.read.school.R;

class AddBookshelfCallback implements CloudFragment.PositionListener {

    final CloudFragment fragment;

    AddBookshelfCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {

        } else if (position == 1) {
            APP.hideProgressDialog();
            // Code 1 only redraws the current list adapter. Code 2 also shows the add-to-shelf
            // success toast and hands the current adapter to CloudFragment.applyEditAdapter.
            IreaderApplication.getInstance().getHandler().post(new RefreshAdapterRunnable(this));
        } else if (position == 2) {
            APP.hideProgressDialog();
            APP.showToast(R.string.cloud_add_bookshelf_success);
            IreaderApplication.getInstance().getHandler().post(new RefreshEditRunnable(this));
        }
    }
}
