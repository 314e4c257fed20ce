package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The app's menus as lists of items (the click listeners switch on the ids), the heights of the
 * reading menu's head and foot, and the selected indexes of reading settings.
 */
public class IMenu {

    public static int MENU_HEAD_HEI;
    public static int MENU_FOOT_HEI;

    /** the minutes RestMindTimeUnlockCallback stores for each option of the relax_tip array */
    private static final int[] REST_MINUTES = {45, 30, 20, 0};

    public static ArrayList<MenuItem> initBookShelSortfMenu() {
        ArrayList<MenuItem> list = new ArrayList<MenuItem>();
        // ids as BookShelfFragment.onSortItemSelected reads them: 1 name, 2 folder, 3 local, 4 last read
        list.add(new MenuItem(APP.getString(R.string.bookshelf_sort_by_time), 0, 4));
        list.add(new MenuItem(APP.getString(R.string.bookshelf_sort_by_name), 0, 1));
        list.add(new MenuItem(APP.getString(R.string.bookshelf_sort_by_folder), 0, 2));
        list.add(new MenuItem(APP.getString(R.string.bookshelf_sort_by_local), 0, 3));
        return list;
    }

    /** 1 import (not for a book already on the shelf), 2 rename, 3 delete */
    public static ArrayList<MenuItem> initLocalBookMenu(boolean inBookshelf) {
        ArrayList<MenuItem> list = new ArrayList<MenuItem>();
        if (!inBookshelf) {
            list.add(new MenuItem(APP.getString(R.string.add_to_bookshelf), 0, 1));
        }
        list.add(new MenuItem("重命名", 0, 2));
        list.add(new MenuItem("删除", 0, 3));
        return list;
    }

    /**
     * the reading menu bar: 5 catalogue, 3 brightness, 6 search, 9 landscape, 14 night / day, 1
     * settings (a magazine has no catalogue)
     */
    public static ArrayList<MenuItem> initReadMenu(boolean isMagazine) {
        ArrayList<MenuItem> list = new ArrayList<MenuItem>();
        if (!isMagazine) {
            list.add(new MenuItem("目录", 0, 5));
        }
        list.add(new MenuItem("亮度", 0, 3));
        list.add(new MenuItem("搜索", 0, 6));
        list.add(new MenuItem(APP.getString(APP.isScreenPortrait ? R.string.dialog_menu_read_screen_H : R.string.dialog_menu_read_screen_V), R.drawable.menu_screen_icon_h, 9));
        list.add(new MenuItem(APP.getString(R.string.menu_setting_read_mode_night), R.drawable.menu_night_icon, 14));
        list.add(new MenuItem("设置", 0, 1));
        return list;
    }

    /**
     * The reader's "more" menu, ids as ReadMoreMenuListener turns them into menu bar actions: 21
     * bookmark (3); for the book reader's book with an id 20 search (2) and 23 add to a book list;
     * online for a book with a store id (the cartoon online, the book reader's book with an id) 24
     * notice of new chapters (21) and 25 reward (12).
     */
    public static ArrayList<MenuItem> initReadMoreMenu(boolean downloadedWithId, boolean unused, boolean online) {
        ArrayList<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem("书签", 0, 21));
        if (downloadedWithId) {
            list.add(new MenuItem("搜索", 0, 20));
            list.add(new MenuItem("加入书单", 0, 23));
        }
        if (online) {
            list.add(new MenuItem("更新提醒", 0, 24));
            list.add(new MenuItem("打赏", 0, 25));
        }
        return list;
    }

    /** the page turn effect as an index of the pageturn_effect array */
    public static int initEffectModeIndex() {
        // ReadSettingChangeListener keeps the slot picked plus one (mod 4)
        int mode = ConfigMgr.getInstance().getReadConfig().mBookEffectMode;
        return mode >= 0 && mode < 4 ? (mode + 3) % 4 : 0;
    }

    /** the rest reminder time as an index of the relax_tip array (0 minutes = off) */
    public static int initSetSleepIndex() {
        int minutes = ConfigMgr.getInstance().getReadConfig().mRestMindTime;
        for (int i = 0; i < REST_MINUTES.length; i++) {
            if (REST_MINUTES[i] == minutes) {
                return i;
            }
        }
        return REST_MINUTES.length - 1;
    }

    /** the template's %s filled with the number */
    public static String file2ShelfHTML(String template, int num) {
        return String.format(template, String.valueOf(num));
    }
}
