/*
 * Builds the reader's "more" menu as a WindowListSite popup and routes item taps back to the
 * reader through ReadMoreMenuListener and the ListenerMenuBar stored here. The book item can be
 * given directly, looked up by id, or taken from BookData, and whether it has a positive id
 * changes the menu's contents. showMenuWithScreenshot and showMenu both funnel into
 * showMenuInternal. The class also reads a stored per-book discussion count and holds a share
 * helper that stamps a mark image onto a screenshot.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.window.IWindowControl;
import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.WindowListSite;
import com.torbedor.read.school.R;

import java.util.ArrayList;

public class ReadMoreMenu {
    /**
     * Package-private so ReadMoreMenuListener can forward selections through it; it is replaced on
     * each show.
     */
    ListenerMenuBar menuBar;
    /**
     * Null when built from a null BookData. The listener reads its id when the add-to-book-list
     * item is tapped.
     */
    BookItem bookItem;
    private Activity activity;
    private BookData bookMarkManager;
    /**
     * Set only by showMenuWithScreenshot and read by shareBook2; it keeps its value across later
     * showMenu calls.
     */
    private Bitmap screenshot;//截屏

    public ReadMoreMenu(BookItem bookItem) {
        this.bookItem = bookItem;
    }
    public ReadMoreMenu(int bookId) {
        this.bookItem = DBAdapter.getInstance().queryBookID(bookId);
    }

    //组合菜单（截屏，显示，触发菜单）
    public void showMenuWithScreenshot(Activity activity, IWindowControl windowControl, ListenerMenuBar listenerMenu,
                                       boolean showExit, boolean showLocal, boolean isReadBook, boolean isDownloadedTxtBook, int topMarginH,
                                       int width, Bitmap temScreenshot, boolean isCartoon) {
        // The screenshot is stored after the show call returns, so it is kept even when
        // showMenuInternal returns early with no items.
        this.showMenu(activity, windowControl, listenerMenu, showExit, showLocal, isReadBook, isDownloadedTxtBook, topMarginH, width, isCartoon);
        this.screenshot = temScreenshot;
    }

    public void showMenu(Activity activity, IWindowControl windowControl, ListenerMenuBar listenerMenu,
                         boolean showExit, boolean showLocal, boolean isReadBook, boolean isDownloadedTxtBook, int topMarginH,
                         int width, boolean isCartoon) {
        // Passes isTXT as false in every case.
        this.showMenuInternal(activity, windowControl, listenerMenu, showExit, showLocal, isReadBook, isDownloadedTxtBook, topMarginH,
                              width, isCartoon, false);
    }

    public void showMenuInternal(Activity activity, IWindowControl windowControl, ListenerMenuBar listenerMenu,
                                 boolean showExit, boolean showLocal, boolean isReadBook, boolean isDownloadedTxtBook, int topMarginH,
                                 int width, boolean isCartoon, boolean isTXT) {
        menuBar = listenerMenu;
        this.activity = activity;
        final IWindowControl controll = windowControl;
        WindowListSite window = new WindowListSite(APP.getAppContext());
        window.setWidth(width);
        window.setIsTXT(isTXT);
        window.setTopMargin(topMarginH);
        // The first and third flags passed to IMenu require a positive book id, and the second is
        // fixed at false.
        boolean hasBookId = bookItem != null && bookItem.mBookID > 0;
        ArrayList<MenuItem> data = IMenu.initReadMoreMenu(
            hasBookId && isDownloadedTxtBook, false, showExit && hasBookId);
        // With no items nothing is shown and no listener is attached.
        if (data == null || data.size() <= 0) {
            return;
        }
        window.setItems(data);
        window.setListenerSite(new ReadMoreMenuListener(this, controll, window));
        // ReadMoreMenuListener dismisses this same window id when an item is picked.
        controll.show(900000001, window);
    }

    //阅读中圈子近期讨论总数
    public static int getRecentCircleCount(int mBookID) {
        // Returns -1 for id 0, so a missing book differs from a stored zero. Otherwise it reads a
        // per-book preference key that defaults to 0; for example, id 42 reads
        // "circle_recent_count42".
        if (mBookID == 0) {
            return -1;
        }
        return SPHelper.getInstance().getInt(
            "circle_recent_count" + mBookID, 0);
    }

    //分享
    private void shareBook2() {
        // A share image is written only when the screenshot is valid. The screenshot is drawn onto
        // a same-size RGB_565 bitmap, and the mark is drawn at x 0, flush with the bottom edge:
        // for h 1920 and a mark height of 120, it is drawn at y 1800. The old file at the
        // position-derived path is deleted first. The share call runs either way.
        if (!BitmapUtil.isInvalid(screenshot)) {
            String path = CartoonBookUtil.getShareImagePath(bookItem.mReadPosition);
            FILE.delete(path);
            int w = screenshot.getWidth();
            int h = screenshot.getHeight();
            Bitmap txtBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(txtBitmap);
            Bitmap shareMarkBitmap = BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.share_mark_w);
            canvas.drawBitmap(screenshot, 0, 0, null);
            canvas.drawBitmap(shareMarkBitmap, 0, h - shareMarkBitmap.getHeight(), null);
            BitmapUtil.saveBitmap(txtBitmap, path,
                                          50);
            txtBitmap.recycle();
        }
        Share.getInstance().shareBook(activity, String.valueOf(bookItem.mBookID), null);
    }

    /**
     * Takes the book item from BookData when one is given; otherwise bookItem stays null.
     */
    public ReadMoreMenu(BookData bookMarkManager) {
        this.bookMarkManager = bookMarkManager;
        if (bookMarkManager != null) {
            this.bookItem = bookMarkManager.getBookItem();
        }
    }
}
