/*
 * Forwards the toolbar's navigation button click to the callback stored in the helper.
 */
package com.torbedor.iReader.toolbar;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
    final ToolbarHelper helper;

    NavigationClickListener(ToolbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.toolbarCallback.onNavigationClick(v);
    }
}
