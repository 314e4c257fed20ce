/*
 * Handles clicks on reading style items in the font window by type. Type 1 applies a theme through
 * a posted ThemeApplyTask, type 2 applies a layout style, and any other type is ignored. In both
 * paths the "theme_user" name, matched without regard to case, opens a custom window instead.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.listener.ReadStyleClickListener;
import com.torbedor.iReader.ui.window.WindowReadFont;

class ReadStyleSelectListener implements ReadStyleClickListener {
    final BookBrowserFragment bookFragment;
    final WindowReadFont fontWindow;

    ReadStyleSelectListener(BookBrowserFragment bookFrag, WindowReadFont fontWindow) {
        this.bookFragment = bookFrag;
        this.fontWindow = fontWindow;
    }

    @Override
    public void onStyleClick(ReadStyleItem item, int type) {
        switch (type) {
            case 1:
                // The theme is applied through ThemeApplyTask, posted to the fragment's handler.
                BookBrowserFragment.postToHandler(this.bookFragment, new ThemeApplyTask(this, item));
                return;
            case 2:
                if (!item.name.equalsIgnoreCase("theme_user")) {
                    // The style is set first. Then the layout the font window pairs with it is
                    // applied at the fragment's current layout width and height, and a refresh is
                    // scheduled.
                    this.bookFragment.configChanger.styleTo(item.name);
                    ReadStyleItem layoutItem = this.fontWindow.getStyle2Layout(item.name);
                    // getStyle2Layout must return an item for every style name other than the user
                    // one, because its name is read with no null check.
                    this.bookFragment.configChanger.layoutTo(layoutItem.name, 0, this.bookFragment.mLayoutWidth, this.bookFragment.getLayoutHeight());
                    this.bookFragment.scheduleRefresh();
                    ArrayMap<String, String> map = new ArrayMap<>();
                    map.put("val", item.name);
                    BEvent.event("bkmu0604", map);
                    return;
                }
                // The "theme_user" item opens the custom distance window, and a "distance" click
                // is recorded instead of bkmu0604.
                BookBrowserFragment.openCustomDistanceWindow(this.bookFragment, item);
                EventMapData event = new EventMapData();
                event.page_type = "reading";
                event.page_name = "书籍阅读页";
                event.page_key = this.bookFragment.getPageKey();
                event.cli_res_type = "distance";
                Util.clickEvent(event);
                return;
            default:
                return;
        }
    }
}
