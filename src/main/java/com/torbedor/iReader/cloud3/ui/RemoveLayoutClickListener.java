/*
 * Click handler that removes the layout passed in at construction from the fragment's root layout;
 * the clicked view itself is not used.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.RelativeLayout;

class RemoveLayoutClickListener implements View.OnClickListener {
    final CloudFragment fragment;
    final RelativeLayout layout;

    RemoveLayoutClickListener(CloudFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        fragment.rootLayout.removeView(layout);
    }
}
