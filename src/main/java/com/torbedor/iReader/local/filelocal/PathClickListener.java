package com.torbedor.iReader.local.filelocal;

import android.view.View;

/**
 * A tap on the path line opens the breadcrumb.
 */
class PathClickListener implements View.OnClickListener {

    final LocalBookFragment fragment;

    PathClickListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSearchKeyboard();
        fragment.showPathTree();
    }
}
