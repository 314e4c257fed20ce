package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class BackClickListener implements View.OnClickListener {
    final ResultActivity activity;

    BackClickListener(ResultActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
