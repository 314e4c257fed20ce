/*
 * On click, asks the book library fragment to open its library activity, passing the fragment's
 * current activity.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LibraryActivityClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    LibraryActivityClickListener(BookLibraryFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.openLibraryActivity(host.getActivity());
    }
}
