/*
 * A click handler that calls the owning fragment's finish method on any click, whichever view was
 * tapped.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SelectCategoryFragment fragment;

    CloseClickListener(SelectCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
