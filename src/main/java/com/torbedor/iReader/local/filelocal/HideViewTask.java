package com.torbedor.iReader.local.filelocal;

import android.view.View;

class HideViewTask implements Runnable {
    final LocalBookFragment fragment;
    final View view;

    HideViewTask(LocalBookFragment localBookFragment, View view2) {
        fragment = localBookFragment;
        view = view2;
    }

    public void run() {
        // Invisible, so the view keeps its layout space.
        view.setVisibility(View.INVISIBLE);
    }
}
