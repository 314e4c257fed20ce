/*
 * Maps clicks on reading window menu items to actions on the reading fragment, keyed by
 * MenuItem.mId: settings, brightness, catalog, item 6, render refresh, orientation, read type and
 * closing menu 900000000. A null item or an unlisted id does nothing, and long clicks are ignored.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowMenu;

class ReadWindowMenuListener implements IWindowMenu {
    final DelayedMenuOpen host;

    ReadWindowMenuListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onClickItem(MenuItem menuItem, View view) {
        if (menuItem != null) {
            switch (menuItem.mId) {
                case 1:
                    // Only the settings item logs an event here; the catalog event is logged
                    // inside the posted task.
                    BEvent.event("bkmu12");
                    this.host.fragment.showReadSettingWindow();
                    return;
                case 3:
                    this.host.fragment.showBrightNewWindow();
                    return;
                case 5:
                    // The navigation bar is hidden now, and the catalog opens 200 ms later through
                    // OpenCatalogTask.
                    SystemBarUtil.closeNavigationBar(this.host.fragment.getActivity());
                    this.host.fragment.getHandler().postDelayed(new OpenCatalogTask(this), 200);
                    return;
                case 6:
                    this.host.fragment.onMenuItemSixClick();
                    return;
                case 7:
                    this.host.fragment.refreshRender();
                    return;
                case 9:
                    this.host.fragment.toggleScreenOrientation();
                    return;
                case 14:
                    this.host.fragment.showReadTypeWindow();
                    return;
                case 17:
                    // Item 17 dismisses menu id 900000000, the same id IdeaButtonClickListener
                    // dismisses.
                    this.host.fragment.dismissMenuWindow(900000000);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onLongClickItem(MenuItem menuItem, View view) {
    }
}
