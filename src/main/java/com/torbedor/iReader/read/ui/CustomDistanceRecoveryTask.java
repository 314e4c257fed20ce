/*
 * Runnable that restores the custom spacing summary from the spacing window. It applies the
 * summary's style, derives a layout through the font window when that window is open, and
 * schedules a refresh. It logs a recovery click on every run.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadFont;

/** @ASM 自定义间距恢复 */
class CustomDistanceRecoveryTask implements Runnable {
    final BookBrowserFragment fragment;
    final WindowReadCustomDistance distance;

    CustomDistanceRecoveryTask(BookBrowserFragment fragment, WindowReadCustomDistance distance) {
        this.fragment = fragment;
        this.distance = distance;
    }

    @Override
    public void run() {
        // A null summary skips all config changes, but the click event below is still logged.
        ReadStyleItem style = distance.getCustomSummary();

        if (style != null) {

            fragment.configChanger.styleTo(style.name);

            WindowReadFont mWindowReadFont = (WindowReadFont) (fragment.mControl
                    .getWindow(900000001));

            // The layout is applied only when window 900000001 is open.
            if (mWindowReadFont != null) {
                // The layout name comes from the font window's mapping of the style name, not from
                // the style itself.
                ReadStyleItem style_Layout = mWindowReadFont.getStyle2Layout(style.name);

                fragment.configChanger.layoutTo(style_Layout.name, 0, fragment.layoutMode, fragment.isBookLoaded());
            }
            // Refreshes after the style and, when the window is open, the layout have changed.
            fragment.scheduleRefresh();
        }
        {
            // This event is logged on every run, whether or not a summary existed.
            EventMapData data = new EventMapData();
            data.page_type = "reading";
            data.page_name = "书籍阅读页";
            data.page_key = fragment.getBookIdText();
            data.cli_res_type = "recovery";
            data.block_type = "distance";
            data.block_name = "自定义间距";
            Util.clickEvent(data);
        }
    }
}
