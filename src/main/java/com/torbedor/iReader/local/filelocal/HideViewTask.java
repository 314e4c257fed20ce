package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.android.internal.util.Predicate;

class HideViewTask implements Runnable {
    final LocalBookFragment fragment;
    final View view;

    HideViewTask(LocalBookFragment localBookFragment, View view2) {
        fragment = localBookFragment;
        view = view2;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void run() {
        // 4 is INVISIBLE, so the view keeps its layout space.
        view.setVisibility(4);
    }
}
