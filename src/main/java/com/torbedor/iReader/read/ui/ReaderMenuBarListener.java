/*
 * Performs the reading screen's menu-bar actions, chosen by action code: posting
 * HtmlFinishRunnable after a delay, toggling night mode or eye protection, opening the
 * eye-protection settings, adding a bookmark, opening a panel and showing the more menu. It passes
 * itself to that more menu, so the menu's choices come back through onMenuBar. Unknown codes do
 * nothing.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ActivitySettingProtectEyes;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.read.school.R;

/**
 * Listener wired to the menu bar inside the reading activity.
 *
 * <p>Handles: bookmarks, the more menu, night-mode toggle, eye-protection changes
 * and its settings page.</p>
 */
class ReaderMenuBarListener implements ListenerMenuBar {

    final Activity_BookBrowser_HTML activity;
    final WindowMenu_Bar menuBar;

    ReaderMenuBarListener(Activity_BookBrowser_HTML activity, WindowMenu_Bar menuBar) {
        this.activity = activity;
        this.menuBar = menuBar;
    }

    @Override
    public void onMenuBar(int menuId, final int action, int value, int yOffset) {
        switch (action) {
            case 1:
                activity.mControl.dissmiss(menuId);
                // HtmlFinishRunnable runs 200 ms after the menu is dismissed, not at once.
                activity.getHandler().postDelayed(new HtmlFinishRunnable(activity), 200);
                break;
            case 19:
                // The new state is the inverse of the stored night flag, and that same value goes
                // to both the controller and the layout view.
                boolean isNightMode = !ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
                activity.nightModeController.setNightMode(isNightMode);
                activity.layoutView.enableNightMode(isNightMode, false);
                break;
            case 5:
                // Passes the inverse of the current read-config flag, after which the menu bar
                // redraws its eye-protection image.
                Util.changeProtectEyesMIUI(!ConfigMgr.getInstance().getReadConfig().mProtectEyes);
                menuBar.refreshEyeProtectImage();
                break;
            case 7:
                activity.mControl.dissmiss(menuId);
                Intent settingIntent = new Intent(activity, ActivitySettingProtectEyes.class);
                APP.startActivity(settingIntent);
                Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 3:
                // A bookmark that already exists at the core's current position shows the same
                // failure toast as a failed addBookmark.
                if (activity.book.hasBookmark(activity.core)) {
                    APP.showToast(activity.getResources().getString(R.string.toast_read_add_mark_fail));
                } else {
                    boolean success = activity.addBookmark();

                    if (!success)
                        APP.showToast(activity.getResources().getString(R.string.toast_read_add_mark_fail));
                }
                // Recorded whether or not the bookmark was added.
                TaskMgr.getInstance().addFeatureTask(7);
                SystemBarUtil.closeNavigationBar(activity);
                break;
            case 16:
                activity.openPanel();
                TaskMgr.getInstance().addFeatureTask(7);
                SystemBarUtil.closeNavigationBar(activity);
                break;
            case 4:
                // The more menu is 130 dp tall and receives yOffset and the current bookmark
                // state.
                int menuH = Util.dipToPixel(APP.getAppContext(), 130);
                ReadMoreMenu moreMenu = new ReadMoreMenu(activity.book);
                boolean hasBookmark = activity.book.hasBookmark(activity.core);
                moreMenu.showMenu(activity, activity.mControl, this, false, false, false, false, yOffset, menuH, hasBookmark);
                break;
            case 11:
                SystemBarUtil.closeNavigationBar(activity);
                break;

            default:
                break;
        }
    }

}
