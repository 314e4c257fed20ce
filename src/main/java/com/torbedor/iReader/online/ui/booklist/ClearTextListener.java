package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class ClearTextListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    ClearTextListener(ActivityBookListCreater creater) {
        this.creater = creater;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Text watchers on the input see this change the same way as typed input.
        creater.inputView.setText("");
    }
}
