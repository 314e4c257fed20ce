/*
 * Hides the given view and the fragment's toolbar menu with INVISIBLE, so both keep their layout
 * space, then shows the search keyboard and refreshes the selection bar.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

class HideViewAndRefreshTask implements Runnable {
    final LocalBookFragment fragment;
    final View view;

    HideViewAndRefreshTask(LocalBookFragment localBookFragment, View view2) {
        fragment = localBookFragment;
        view = view2;
    }

    public void run() {
        view.setVisibility(View.INVISIBLE);
        fragment.toolBarMenu.setVisibility(View.INVISIBLE);
        fragment.showSearchKeyboard();
        fragment.updateSelectionBar();
    }
}
