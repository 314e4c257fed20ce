/*
 * Seek listener for the custom spacing window. Each adjustment first applies the window's custom
 * style and layout, then sets the one spacing that matches the moved seek bar. It then syncs the
 * font window's selection and logs an event. Only adjust acts; onSeek does nothing.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadFont;

/** @ASM 自定义间距监听 */
class CustomDistanceSeekListener implements ListenerSeek {
    final BookBrowserFragment fragment;
    final WindowReadCustomDistance distance;

    CustomDistanceSeekListener(BookBrowserFragment fragment, WindowReadCustomDistance distance) {
        this.fragment = fragment;
        this.distance = distance;
    }


    @Override
    public void adjust(View v, int font, int hashcode) {
        ReadStyleItem style = distance.getCustomSummary();

        if (style != null) {
            // Unlike the recovery task, the layout here uses the style name directly.
            fragment.configChanger.styleTo(style.name);
            fragment.configChanger.layoutTo(style.name, 0, fragment.layoutMode, fragment.isBookLoaded());
        }

        if (distance.mDuanLine_SeekBar == v) {
            // Bar values are in tenths, so a value of 15 sets a spacing of 1.5.
            fragment.configChanger.sectSpaceTo(font / 10f);
        } else if (distance.mLineLine_SeekBar == v) {
            fragment.configChanger.lineSpaceTo(font / 10f);
        } else if (distance.mUDLine_SeekBar == v) {
            // Padding bar values are hundredths of an inch converted to pixels, so 25 means 0.25
            // in.
            int padding = Util.inToPixel(fragment.getActivity().getApplicationContext(), font / 100f);
            fragment.configChanger.paddingTBTo(padding, fragment.isBookLoaded());
        } else if (distance.mLRLine_SeekBar == v) {
            int padding = Util.inToPixel(fragment.getActivity().getApplicationContext(), font / 100f);
            fragment.configChanger.paddingLRTo(padding, fragment.isBookLoaded());
        }
        WindowReadFont mWindowReadFont = (WindowReadFont) (fragment.mControl
                .getWindow(900000001));
        if (mWindowReadFont != null) {
            mWindowReadFont.changeStyleSelected(style);
        }
        // The event is logged for every seek bar, including one that matches none of the four
        // branches.
        BEvent.event("bkmu0605");
    }

    @Override
    public void onSeek(View v, int font, int hashcode) {
    }
}
