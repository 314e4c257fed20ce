/*
 * Holds a fragment, a view group and a position, and when run it calls the fragment's
 * selectCategory with them. This lets the selection be posted as a task to run later.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.ViewGroup;

class ShowGroupRunnable implements Runnable {

    final SelectCategoryFragment fragment;
    final ViewGroup view;
    final int position;

    ShowGroupRunnable(SelectCategoryFragment fragment, ViewGroup view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.selectCategory(view, position);
    }
}
