/*
 * On click, launches the search plugin from the library fragment's activity, passing 2 as the
 * second argument.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.plugin.PluginFactory;

class SearchClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    SearchClickListener(BookLibraryFragment fragment) {
        host = fragment;
    }


    @Override
    public void onClick(View v) {
        PluginFactory.launchSearchPlugin(host.getActivity(), 2);
    }
}
