package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonNotifyHelper;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;

/**
 * The book the cartoon reader has open: its shelf row, its chapter list (.cps) and the chapter and
 * page in view, which the activity keeps.
 */
class CartoonReader {
    final ActivityCartoon activity;
    /** whether the reader sends notices of new chapters of this book (the server's answer, kept for the book and user) */
    boolean serialNotify;
    /** the rows of pages whose image did not decode: they show a retry and are not decoded again until it */
    final ReadStatus readStatus = new ReadStatus();

    static class ReadStatus {
        final HashSet<Integer> failedPages = new HashSet<>();

        void resetLoadState() {
            failedPages.clear();
        }
    }

    CartoonReader(ActivityCartoon activity) {
        this.activity = activity;
        serialNotify = CartoonNotifyHelper.getNotifyState(activity.cartoonId);
    }

    String getCartoonId() {
        return activity.cartoonId;
    }

    String getBookId() {
        return activity.cartoonId;
    }

    BookItem getBook() {
        return DBAdapter.getInstance().queryBookID(Integer.parseInt(activity.cartoonId));
    }

    BookItem getBookInfo() {
        return getBook();
    }

    String getBookPath() {
        return PATH.getCartoonDir(activity.cartoonId) + activity.cartoonId;
    }

    int getChapterIndex() {
        return activity.chapterId;
    }

    int getReadingChapterId() {
        return activity.chapterId;
    }

    int getPageIndex() {
        return activity.getCurrentPage();
    }

    /**
     * The name of the chapter at the index (0 = the first) in the book's chapter list, "" when the
     * list does not hold it.
     */
    String getChapterName(int index) {
        CartoonDownloadItem item = CartoonBookUtil.parseDownloadItem(CartoonBookUtil.readFileContent(PATH.getPaintListPath(activity.cartoonId)));
        List<CartoonChapterItem> chapters = item == null ? null : item.getChapterList();
        return chapters == null || index < 0 || index >= chapters.size() ? "" : chapters.get(index).chapterName;
    }

    /**
     * Whether a read position of another device points elsewhere than the page in view.
     */
    boolean needSyncPosition(String position) {
        int[] info = CartoonBookUtil.parsePosition(position);
        return info[0] != getChapterIndex() || info[1] != getPageIndex();
    }

    boolean isOffline() {
        return DeviceInfor.getNetType(APP.getAppContext()) == -1;
    }

    /** whether the notice of new chapters is on (the menu's item 21 turns it on or off) */
    boolean isTtsSupported() {
        return serialNotify;
    }

    /** the "more" list is the one of a cartoon */
    boolean getReadMenuParams() {
        return true;
    }

    /**
     * Turns the notice of new chapters on or off on the server; the state it answers is kept for the
     * book and the user and told.
     */
    void startListen() {
        String url = URL.URL_CHANGE_UPDATE_NOTIFY + "&bookId=" + getBookId() + "&set=" + (serialNotify ? "0" : "1");
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), new PluginRely.IPluginHttpListener() {
            @Override
            public <T> void onHttpEvent(int eventType, Object data, Object... args) {
                if (eventType != 0 && eventType != 5) {
                    return;
                }
                JSONObject body = null;
                try {
                    JSONObject answer = new JSONObject(String.valueOf(data));
                    body = eventType == 5 && answer.optInt("code") == 0 ? answer.optJSONObject("body") : null;
                } catch (Exception e) {
                    // not the answer of a setting: the failure is told
                }
                if (body == null) {
                    APP.showToast(R.string.toast_update_notify_failed);
                    return;
                }
                serialNotify = body.optBoolean("state");
                CartoonNotifyHelper.saveNotifyState(getBookId(), serialNotify);
                APP.showToast(serialNotify ? R.string.toast_update_notify_on : R.string.toast_update_notify_off);
            }
        }, null);
    }

    /** clears the bookmarks of the book */
    void onMenuAction() {
        BookItem book = getBook();
        if (book != null) {
            DBAdapter.getInstance().deleteBookMarkByBookId(book.mID);
        }
    }

    /** reads the page's chapter again from its file and shows the page */
    void loadPage(ChapterInfo.PageInfo page, int from) {
        activity.loadChapter(page.chapterId, page.pageIndex);
    }

    /** puts the cartoon on the shelf (named as its chapter list names it) at the page in view */
    void saveOnExit() {
        if (getBook() == null) {
            CartoonDownloadItem item = CartoonBookUtil.parseDownloadItem(CartoonBookUtil.readFileContent(PATH.getPaintListPath(activity.cartoonId)));
            CartoonBookUtil.addCartoonBook(activity.cartoonId, getChapterIndex(), getPageIndex(),
                    item == null ? activity.cartoonId : item.bookName, "", 0);
        }
        activity.saveCartoonState();
    }
}
