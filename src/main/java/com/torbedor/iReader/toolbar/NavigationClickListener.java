package com.torbedor.iReader.toolbar;

import android.view.View;

import com.android.internal.util.Predicate;

class NavigationClickListener implements View.OnClickListener {
    final ToolbarHelper helper;

    NavigationClickListener(ToolbarHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        helper.toolbarCallback.onNavigationClick(v);
    }
}
