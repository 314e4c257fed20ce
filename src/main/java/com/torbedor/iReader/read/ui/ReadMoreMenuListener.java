/*
 * Handles taps in the reader's "more" popup. It first closes the popups, then maps the tapped
 * item's id either to a fixed action code on the menu's ListenerMenuBar or, for one item, to the
 * add-to-book-list dialog.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowControl;
import com.torbedor.iReader.ui.window.ListenerSite;
import com.torbedor.iReader.ui.window.WindowListSite;

/**
 * @description 阅读中更多菜单Listener
 */
class ReadMoreMenuListener implements ListenerSite {
    final IWindowControl windowControl;
    final WindowListSite site;
    final ReadMoreMenu readMenu;

    ReadMoreMenuListener(ReadMoreMenu readMoreMenu, IWindowControl windowControl2, WindowListSite window)
    {
        super();
        readMenu = readMoreMenu;
        windowControl = windowControl2;
        site = window;
    }

    @Override
    public void onSite(MenuItem item) {
        // Dismisses the popup id used by showMenuInternal and one further id, then closes the site
        // without animation, so each action starts with the popups gone.
        windowControl.dissmiss(900000001);
        windowControl.dissmiss(900000000);
        site.closeWithoutAnimation();
        // Each handled id forwards one fixed code to onMenuBar with every other argument 0. Ids
        // not listed only close the menu.
        switch (item.mId) {
        case 19:
            readMenu.menuBar.onMenuBar(0, 39, 0, 0);
            break;
        case 20:
            readMenu.menuBar.onMenuBar(0, 2, 0, 0);
            break;
        case 21:
            readMenu.menuBar.onMenuBar(0, 3, 0, 0);
            break;
        case 23:
            // bookItem must be non-null here. Books without a positive id close the menu and do
            // nothing else.
            if (readMenu.bookItem.mBookID > 0) {
                APP.showAdd2BookListDialog(new String[] { String.valueOf(readMenu.bookItem.mBookID) }, null);
            }
            break;
        case 24:
            readMenu.menuBar.onMenuBar(0, 21, 0, 0);
            break;
        case 25:
            readMenu.menuBar.onMenuBar(0, 12, 0, 0);
            break;
        case 26:
            readMenu.menuBar.onMenuBar(0, 14, 0, 0);
            break;
        case 27:
            readMenu.menuBar.onMenuBar(0, 15, 0, 0);
            break;
        case 28:
            readMenu.menuBar.onMenuBar(0, 16, 0, 0);
            break;
        case 29:
            readMenu.menuBar.onMenuBar(0, 17, 0, 0);
            break;
        case 30:
            readMenu.menuBar.onMenuBar(0, 22, 0, 0);
            break;
        case 31:
            readMenu.menuBar.onMenuBar(0, 23, 0, 0);
            break;
        case 32:
            readMenu.menuBar.onMenuBar(0, 8, 0, 0);
            break;
        default:
            break;
        }
    }

}
