package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.android.internal.util.Predicate;

class ReloadClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    ReloadClickListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The keyboard is hidden first, then the list moves to the parent directory.
     */
    public void onClick(View view) {
        fragment.hideSearchKeyboard();
        fragment.goParentDir();
    }
}
