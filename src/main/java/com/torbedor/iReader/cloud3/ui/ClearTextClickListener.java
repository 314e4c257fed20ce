/*
 * Click handler that only empties the fragment's search box; the search layout and keyboard are
 * left as they are.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    ClearTextClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
