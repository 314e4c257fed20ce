package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.ViewGroup;

import com.android.internal.util.Predicate;

class ShowGroupRunnable implements Runnable {

    final SelectCategoryFragment fragment;
    final ViewGroup view;
    final int position;

    ShowGroupRunnable(SelectCategoryFragment fragment, ViewGroup view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        fragment.selectCategory(view, position);
    }
}
