package com.torbedor.iReader.Platform.Share;

import android.app.Activity;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * Status handler of the older share entries; also shares a shelf book (its file, cover and page).
 */
public class OldShareCallback extends ShareStatus {

    public void shareBook(BookItem book, Activity activity, String pos) {
        shareBook(book, activity, pos, ShareEnum.NONE);
    }

    void shareBook(BookItem book, Activity activity, String pos, ShareEnum type) {
        if (book == null || activity == null) {
            return;
        }
        String url = book.mBookID > 0 ? URL.URL_SHARE_BASE + "/share/" + book.mBookID : "";
        LocalFileMessageReq req = new LocalFileMessageReq(book.mName, book.mName, book.mName, pos, ShareUtil.getTypeBook(),
                url, PATH.getBookCoverPath(book.mFile), book.mFile);
        req.localTitle = book.mName;
        req.localSummary = book.mAuthor;
        req.localType = book.mType;
        req.mImageURL = PATH.getBookCoverPath(book.mFile);
        req.isHideEdit = bookShelfMoreHideEdit;
        Share.getInstance().onShare(activity, type, req, this);
    }
}
