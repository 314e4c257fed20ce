/*
 * Click handler whose only effect is closing the soft keyboard through the fragment.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    HideKeyboardClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideKeyboard();
    }
}
