package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * A click here only hides the soft keyboard; it starts no reload.
 */
class ReloadClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    ReloadClickListener(CloudFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
    }
}
