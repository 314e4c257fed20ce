package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

import com.android.internal.util.Predicate;

class CloseClickListener implements View.OnClickListener {

    final SelectCategoryFragment fragment;

    CloseClickListener(SelectCategoryFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
