/*
 * Handles the reading settings window for the book fragment: it opens the font plugin, changes the
 * page-turn effect and changes the font size.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.ui.window.WindowReadSetting;
import com.torbedor.read.school.R;

class ReadSettingChangeListener implements WindowReadSetting.ISettingListener {
    final BookBrowserFragment bookFragment;

    ReadSettingChangeListener(BookBrowserFragment bookFrag) {
        this.bookFragment = bookFrag;
    }

    @Override
    public void tryLoadFont() {
        this.bookFragment.mControl.dissmiss(900000001);
        this.bookFragment.getHandler().postDelayed(new MoreFontsLauncher(this), 300L);
    }

    @Override
    public void onChangeTurnPage(int pos) {
        // The selected position maps to the next effect, wrapping at 4: position 2 gives effect 3,
        // and position 3 gives effect 0.
        int target = (pos + 1) % 4;
        // Effect 3 is refused with a toast when the book has a vertical layout or when the layout
        // core reports an HTML fee page.
        if (target == 3 && this.bookFragment.book.isVerticalLayout()) {
            APP.showToast(APP.getString(R.string.vertical_layout_not_import_Flipreading));
        } else if (target == 3 && this.bookFragment.layoutCore.isHtmlFeePageCur()) {
            APP.showToast(APP.getString(R.string.book_pre_read_scroll_page));
        } else {
            ArrayMap<String, String> extra = new ArrayMap<>();
            extra.put("set", String.valueOf(target));
            BEvent.event("mu050804", extra);
            this.bookFragment.configChanger.turnBookEffectTo(target);
            // Effect 3 also switches the read mode to Scroll, and every other effect switches it
            // to Read. This happens before the layout core reloads the effect and a refresh is
            // scheduled.
            if (target == 3) {
                this.bookFragment.configChanger.readModeTo(Config_Read.ReadMode.Scroll);
            } else {
                this.bookFragment.configChanger.readModeTo(Config_Read.ReadMode.Read);
            }
            this.bookFragment.layoutCore.setConfigEffectMode(target);
            this.bookFragment.layoutCore.reloadTurnEffect();
            this.bookFragment.scheduleRefresh();
        }
    }

    @Override
    public void onChangeFontSize(int level) {
        this.bookFragment.configChanger.sizeTo(level);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("val", String.valueOf(level));
        BEvent.event("bkmu0501", params);
    }
}
