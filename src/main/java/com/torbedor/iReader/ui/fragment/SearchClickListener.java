package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.plugin.PluginFactory;

class SearchClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    SearchClickListener(BookLibraryFragment fragment) {
        host = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void onClick(View v) {
        // Opens the search plugin from the fragment's current activity.
        PluginFactory.launchSearchPlugin(host.getActivity(), 2);
    }
}
