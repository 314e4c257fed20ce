/*
 * Hides the search menu as INVISIBLE rather than GONE, so it keeps its place in the layout.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class HideSearchMenuRunnable implements Runnable {
    final CloudFragment fragment;

    HideSearchMenuRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.searchMenuView.setVisibility(View.INVISIBLE);
    }
}
