/*
 * Click handler whose only action is the fragment's finish, for whichever view it is attached to.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BookListDetailFragment fragment;

    FinishClickListener(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }

}
