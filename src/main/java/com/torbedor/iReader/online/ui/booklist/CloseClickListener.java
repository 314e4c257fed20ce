/*
 * Click handler that finishes the creator activity, closing the screen without creating anything.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    CloseClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onClick(View v) {
        creater.finish();
    }
}
