/*
 * Click handler that empties the creator activity's name input; any TextWatcher on that field sees
 * the change.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    ClearTextListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onClick(View v) {
        creater.inputView.setText("");
    }
}
