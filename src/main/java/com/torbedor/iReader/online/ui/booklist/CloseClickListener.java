package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.android.internal.util.Predicate;

class CloseClickListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    CloseClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Finishes without setting a result here.
        creater.finish();
    }
}
