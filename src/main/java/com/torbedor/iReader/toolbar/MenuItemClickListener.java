package com.torbedor.iReader.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.internal.util.Predicate;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final ToolbarHelper helper;

    MenuItemClickListener(ToolbarHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        helper.toolbarCallback.onToolMenuItemClick(item);
        return false;
    }
}
