/*
 * Handles the broadcast sent when WPS closes a document and stores the viewing state it reports on
 * the book record. Intents are ignored unless the database is open and the ThirdPackage extra
 * equals this app's package name, which OfficeOpenManager.openBook sets before launching WPS. The
 * reported path is mapped back to local storage, the book is looked up or built fresh, and
 * progress, zoom, scroll offsets and read time are copied onto it before an app message with what
 * 10010 is posted.
 */
package com.torbedor.iReader.office;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * 接收 WPS 关闭文件时的广播，保存阅读进度
 */
public class OfficeCloseReceiver extends BroadcastReceiver {
    public OfficeCloseReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (!DBAdapter.getInstance().isOpen()) {
            return;
        }

        String packegeName = intent.getStringExtra(WpsIntentConstants.THIRD_PACKAGE);
        if (packegeName != null && packegeName.equals(context.getPackageName())) {
            String filePath = intent.getStringExtra(WpsIntentConstants.CLOSE_FILE);
            // Paths reported under /root_dir/ get that prefix replaced by SDCARD.getStorageDir()
            // before the database lookup, so the lookup uses a local storage path.
            if (!TextUtils.isEmpty(filePath) && filePath.startsWith("/root_dir/")) {
                filePath = filePath.replaceFirst("/root_dir/", SDCARD.getStorageDir());
            }

            BookItem book = DBAdapter.getInstance().queryBook(filePath);

            if (book == null)
            {
                book = new BookItem(filePath);
                book.mType = LocalFileItem.getFileType(FILE.getExt(filePath));
                book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
            }
            float readProgress = intent.getFloatExtra(WpsIntentConstants.VIEW_PROGRESS, 0.0f);
            float readScale = intent.getFloatExtra(WpsIntentConstants.VIEW_SCALE, 1.0f);
            int readOffsetX = intent.getIntExtra(WpsIntentConstants.VIEW_SCROLL_X, 0);
            int readOffsetY = intent.getIntExtra(WpsIntentConstants.VIEW_SCROLL_Y, 0);

            // Inverse of the conversions in WpsOpenOptions: progress 45 becomes 0.45 and scale 1.5
            // becomes zoom 150; a missing scale extra defaults to 1.0, giving 100.
            book.mReadPercent = readProgress / 100;
            book.mReadZoom = (int) (100 * readScale);
            book.mReadOffsetX = readOffsetX;
            book.mReadOffsetY = readOffsetY;
            book.mReadTime = System.currentTimeMillis();
            // Only a book whose mID is not -1L is written back to the database; the message below
            // is posted in either case.
            if (book.mID != -1L) {
                DBAdapter.getInstance().updateBook(book);
            }
            final Message msg = new Message();
            msg.what = 10010;
            APP.sendMessage(msg);
        }
    }
}
