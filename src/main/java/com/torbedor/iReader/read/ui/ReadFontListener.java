/*
 * Handles the font window for the book fragment. Font size, font family, language and horizontal
 * or vertical layout all go through the fragment's config changer, each with an analytics event.
 * When the book forbids a language or layout change, it is refused with a toast; when it succeeds,
 * the fragment's searcher, if any, is reset.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerFont;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.read.school.R;

class ReadFontListener implements ListenerFont {
    final BookBrowserFragment bookFragment;
    final WindowReadFont fontWindow;

    ReadFontListener(BookBrowserFragment bookFrag, WindowReadFont fontWindow) {
        this.bookFragment = bookFrag;
        this.fontWindow = fontWindow;
    }

    @Override
    public void tryLoadFont() {
        // The window with id 900000001 is dismissed first, and MoreFontsLaunchTask opens the font
        // plugin 300 ms later.
        this.bookFragment.mControl.dissmiss(900000001);
        this.bookFragment.getHandler().postDelayed(new MoreFontsLaunchTask(this), 300L);
    }

    @Override
    public void onChangeFontSize(int size) {
        this.bookFragment.configChanger.sizeTo(size);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("val", String.valueOf(size));
        BEvent.event("bkmu0501", params);
    }

    @Override
    public void onChangeFont(String path) {
        this.bookFragment.configChanger.fontFamilyTo(path, 0);
        BEvent.event("bkmu0502", path);
    }

    @Override
    public boolean changeLanguage(boolean isSimplifiedChinese) {
        // A null book is allowed, so the setting can change before a book is loaded; in that case
        // the book ID is left out of the event.
        if (this.bookFragment.book == null || this.bookFragment.book.canChangeLanguage()) {
            ArrayMap<String, String> params = new ArrayMap<>();
            if (this.bookFragment.book != null) {
                params.put("bid", String.valueOf(this.bookFragment.book.getBookItem().mBookID));
            }
            // tg is 1 for a switch away from simplified Chinese and 0 for a switch to it.
            params.put("tg", String.valueOf(!isSimplifiedChinese ? 1 : 0));
            BEvent.event("bkmu060302", params);
            this.bookFragment.configChanger.changeLauguage(isSimplifiedChinese);
            if (this.bookFragment.mSearcher != null) {
                this.bookFragment.mSearcher.reset();
            }
            return true;
        }
        APP.showToast(R.string.book_forbiden_fjc);
        return false;
    }

    @Override
    public void gotoSettings() {
        this.bookFragment.mControl.dissmiss(this.fontWindow.getId());
        this.bookFragment.refreshRender();
    }

    @Override
    public boolean changeHVLayout(boolean isVertical) {
        // Only a book with layout type 0, or no book at all, may switch orientation.
        if (this.bookFragment.book == null || this.bookFragment.book.getLayoutType() == 0) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("tg", String.valueOf(!isVertical ? 1 : 0));
            BEvent.event("verTyp", params);
            this.bookFragment.configChanger.changeHVLayout(isVertical);
            // The fragment's flag is set before the highlighter reads it.
            this.bookFragment.mIsVerticalLayout = isVertical;
            if (this.bookFragment.highLighter != null) {
                this.bookFragment.highLighter.setIsVertical(this.bookFragment.mIsVerticalLayout);
            }
            // Only with effect mode 3 is the turn effect reloaded and a refresh scheduled after
            // the orientation change; other modes are left as they are.
            if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
                this.bookFragment.layoutCore.setConfigEffectMode(ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
                this.bookFragment.layoutCore.reloadTurnEffect();
                this.bookFragment.scheduleRefresh();
            }
            if (this.bookFragment.mSearcher != null) {
                this.bookFragment.mSearcher.reset();
            }
            return true;
        }
        APP.showToast(R.string.book_forbiden_layout_type_change);
        return false;
    }
}
