package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;

class LibraryActivityClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    LibraryActivityClickListener(BookLibraryFragment fragment) {
        host = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Delegates to the fragment, passing its current activity.
        host.openLibraryActivity(host.getActivity());
    }
}
