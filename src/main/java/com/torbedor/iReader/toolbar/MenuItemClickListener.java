/*
 * Forwards toolbar menu item clicks to the helper's stored callback. Returning false tells the
 * Toolbar the click was not consumed.
 */
package com.torbedor.iReader.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final ToolbarHelper helper;

    MenuItemClickListener(ToolbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        helper.toolbarCallback.onToolMenuItemClick(item);
        return false;
    }
}
