/*
 * Static entry point for opening a book in an external office app. setOptions must run before
 * openBook, which otherwise returns false; it wraps the given options, or a new WpsOpenOptions
 * when null, in ForwardingOfficeOpenOptions. openBook configures the shared options for read mode
 * with a close broadcast back to this app, finds or inserts the book record, restores its saved
 * progress, zoom and scroll, logs a "bk" event and launches the file.
 */
package com.torbedor.iReader.office;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

public class OfficeOpenManager {

    /**
     * The only type createOptions accepts; any other value makes it return null.
     */
    private static final int TYPE_WPS = 0;//wps

    /**
     * Shared by all openBook calls; each call overwrites the settings it sets, while any setting
     * it leaves alone keeps whatever value it already holds.
     */
    private static OfficeOpenOptions options;

    public OfficeOpenManager() {
    }

    /**
     * @param type 使用类型
     * @return 创建参数，类型错误时为空
     */
    public static OfficeOpenOptions createOptions(int type, Context context) {
        OfficeOpenOptions options = null;
        if (type == TYPE_WPS) {
            options = new WpsOpenOptions(context);
        }
        return options;
    }

    public static void setOptions(OfficeOpenOptions officeOpenOptions, Context context) {
        if (officeOpenOptions== null) {
            officeOpenOptions = new WpsOpenOptions(context);
        }
        options = new ForwardingOfficeOpenOptions(officeOpenOptions);
    }

    public static OfficeOpenOptions getOptions() {
        return options;
    }

    public static boolean openBook(String bookPath) {
        return openBook(bookPath,0);
    }
    public static boolean openBook(String bookPath,int bookSrc) {
        if (null == options || TextUtils.isEmpty(bookPath)) {
            return false;
        }
        // Mode 2 becomes ReadMode in WpsOpenOptions; ThirdPackage must equal this app's package
        // for OfficeCloseReceiver to save progress when WPS closes.
        options.setOpenMode(2);
        options.setSendCloseBroad(true);
        options.setThirdPackage(APP.getPackageName());
        options.setAutoJump(true);
        BookItem book = DBAdapter.getInstance().queryBook(bookPath);
        if (book == null) {
            book = new BookItem(bookPath);
            int type = LocalFileItem.getFileType(FILE.getExt(bookPath));
            book.mBookSrc = bookSrc;
            book.mType = type;
            book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
            // A new book is inserted so it gets an id; a known book is moved to the front only
            // when the shelf sorts by time.
            book.mID = DBAdapter.getInstance().insertBook(book);
        } else {
            if (BookSHUtil.isTimeSort()) {
                DBAdapter.getInstance().pushBookToFirstOrder(book.mID);
            }
        }
        // mReadPercent is a fraction and mReadZoom a percent; WpsOpenOptions converts them, e.g.
        // 0.45 to progress 45 and 150 to scale 1.5.
        options.setProgress(book.mReadPercent);
        options.setScale(book.mReadZoom);
        options.setScrollX((int) book.mReadOffsetX);
        options.setScrollY((int) book.mReadOffsetY);
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("bid",String.valueOf(book.mBookID));
        arrayMap.put("src",String.valueOf(bookSrc));
        arrayMap.put("bookname",book.mName);
        BEvent.event("bk",arrayMap);
        return options.openFile(bookPath);
    }
}
