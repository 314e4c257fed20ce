package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.android.internal.util.Predicate;

class NoOpClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    NoOpClickListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Empty on purpose. When attached, it consumes taps so they go no further.
     */
    public void onClick(View view) {
    }
}
