/*
 * On click, opens the online category page in a new web fragment started through the library
 * fragment's cover fragment manager.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.app.URL;

class OnlineCategoryClickListener implements View.OnClickListener {

    final BookLibraryFragment host;

    OnlineCategoryClickListener(BookLibraryFragment fragment) {
        host = fragment;
    }


    @Override
    public void onClick(View v) {
        host.getCoverFragmentManager().startFragment(WebFragment.newInstance(URL.URL_ONLINE_CATEGORY));
    }
}
