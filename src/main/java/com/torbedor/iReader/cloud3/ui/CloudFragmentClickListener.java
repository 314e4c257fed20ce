/*
 * Holds a reference to the fragment, but its click handler does nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class CloudFragmentClickListener implements View.OnClickListener {

    final CloudFragment fragment;

    CloudFragmentClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
