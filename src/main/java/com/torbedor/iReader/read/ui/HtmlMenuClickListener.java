/*
 * Routes menu item clicks from the HTML book browser's window menu to actions on the owning
 * activity, matching on the item's numeric mId. A null item or an id with no case does nothing.
 * Some actions run immediately; others are posted to the activity's handler with a delay.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Book.BookPageController;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowMenu;

class HtmlMenuClickListener implements IWindowMenu {

    final Activity_BookBrowser_HTML activity;

    HtmlMenuClickListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(MenuItem item, View v) {
        if (item == null)return;
        switch (item.mId) {
            case 9:
                activity.onTtsClick();
                break;
            case 12:
                activity.onHomeClick();
                break;
            case 13:
                activity.onGotoPageClick();
                break;
            case 3:
                activity.onNightClick();
                break;
            case 5:
                // The navigation bar is closed now, and the catalog opens 200 ms later.
                SystemBarUtil.closeNavigationBar(activity);
                activity.getHandler().postDelayed(new HtmlOpenCatalogRunnable(this), 200);
                break;
            case 7:
                // Unlike the catalog case, the navigation bar is not closed before the delayed
                // settings runnable.
                activity.getHandler().postDelayed(new OpenReaderSettingRunnable(this), 300);
                break;
            case 11:
                // getScale() is a factor and setInitialScale takes a percent, so a scale of 1.5
                // becomes 150. The previous page then opens at the current zoom.
                activity.webView.setInitialScale((int) (activity.webView.getScale() * 100));
                activity.webView.goBack();
                break;
            case 10:
                // Assumes bookCore is a BookPageController. It reloads the URL of the current id.
                BookPageController pageController = (BookPageController) activity.bookCore;
                activity.loadUrl(pageController.getUrlById(pageController.getCurrentId()), 0, 0, -1);
                break;
        }
    }

    @Override
    public void onLongClickItem(MenuItem item, View v) {

    }
}
