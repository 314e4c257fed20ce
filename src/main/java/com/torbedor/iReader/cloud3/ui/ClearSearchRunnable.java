/*
 * Resets the fragment's search state when run: it empties the search box only if it holds text,
 * hides the search layout and closes the keyboard.
 */
package com.torbedor.iReader.cloud3.ui;

import android.text.TextUtils;
import android.view.View;

class ClearSearchRunnable implements Runnable {
    final CloudFragment fragment;

    ClearSearchRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(fragment.searchEdit.getText())) {
            fragment.searchEdit.setText("");
        }
        fragment.searchLayout.setVisibility(View.GONE);
        fragment.hideKeyboard();
    }
}
