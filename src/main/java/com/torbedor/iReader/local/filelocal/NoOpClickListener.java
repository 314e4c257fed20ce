/*
 * Click listener whose onClick does nothing, so a view given it takes clicks with no effect.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    NoOpClickListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onClick(View view) {
    }
}
