/*
 * Tab click handler: the clicked view's tag must be an Integer tab index. setTab runs first, so
 * the listener receives the updated currentTab.
 */
package com.torbedor.iReader.View.box;

import android.view.View;

class HLineSwitchClickListener implements View.OnClickListener {
    final HLineSwitchAnimation owner;

    HLineSwitchClickListener(HLineSwitchAnimation r) {
        owner = r;
    }

    @Override
    public void onClick(View view) {
        owner.setTab(((Integer) view.getTag()).intValue());
        if (owner.listener != null) {
            owner.listener.onSwitchTab(owner.currentTab);
        }
    }
}
