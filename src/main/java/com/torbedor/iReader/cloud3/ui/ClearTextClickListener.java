package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class ClearTextClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    ClearTextClickListener(CloudFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Empties the search box; any text watcher attached to it sees the change.
        fragment.searchEdit.setText("");
    }
}
