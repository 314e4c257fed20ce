package com.torbedor.iReader.local.filelocal;

import android.text.TextUtils;
import android.view.View;

class ClearSearchTask implements Runnable {
    final LocalBookFragment fragment;

    ClearSearchTask(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void run() {
        // Sets text only when some is present, so an empty field gets no extra change. GONE
        // frees the layout space.
        if (!TextUtils.isEmpty(fragment.searchEdit.getText())) {
            fragment.searchEdit.setText("");
        }
        fragment.search_layout.setVisibility(View.GONE);
    }
}
