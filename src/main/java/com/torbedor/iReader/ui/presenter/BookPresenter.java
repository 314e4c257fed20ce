package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.serializedEpub.bean.ReadOrder;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.read.ui.MagazineData;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

import chapfee.ChapterPayManager;

/**
 * The reading screen's presenter: the orders and previews of paid chapters, and the facts about
 * the book its statistics need.
 */
public class BookPresenter extends FragmentPresenter<BookBrowserFragment> {
    /** Order pages of chapters by book id + chapter id. */
    public static HashMap<String, ReadOrder> orderCache = new HashMap<>();
    public static HashMap<String, ReadOrder> readOrderMap = orderCache;
    public static HashMap<String, ReadOrder> preReadCache = orderCache;
    /** Fee pages already made, by book id + chapter id. */
    public static Map<String, JNIHtmlItem> sCache = new HashMap<>();
    /** Data of the signed-in user's purchases; dropped when the account changes. */
    public static Map<String, Object> cachedData = new HashMap<>();

    /** The unit prices of the book are counted in (0 until an order page told it). */
    public int feeUnit;
    public boolean isPreRead;
    /** The VIP offer of the book (ResultCallback keeps the last one). */
    public vip.VipBuyCallback vipBuyCallback;

    public BookPresenter(BookBrowserFragment view) {
        super(view);
    }

    /** A VIP offer shows the buy dialog; a failed request shows nothing. */
    void onVipBuyResult(vip.VipBuyCallback callback) {
        if (callback != null && mView != null) {
            mView.showVipBuyDialog(callback);
        }
    }

    public String getBookName() {
        return mView != null && mView.book != null && mView.book.getBookItem() != null ? mView.book.getBookItem().mName : "";
    }

    /** 1: reading, 2: listening. */
    public int getReadType() {
        return mView != null && mView.mTtsController != null && mView.mTtsController.isRunning() ? 2 : 1;
    }

    public String getPageName() {
        return getBookName();
    }

    public String getPageKey() {
        return mView != null && mView.book != null && mView.book.getBookItem() != null ? String.valueOf(mView.book.getBookItem().mBookID) : "";
    }

    /** A book is sold by chapter when an order page gave it a price unit. */
    public boolean isChargeable() {
        return feeUnit > 0;
    }

    public boolean isMoreHidden() {
        return false;
    }

    /** The "more" entry of the menu bar asks for the book's orders again. */
    public void onMenuBarAction() {
        orderCache.clear();
        sCache.clear();
    }

    /**
     * The page the engine shows for a locked chapter: the order page's preview when it came, or
     * the fee page the server gives for the chapter.
     */
    public JNIHtmlItem loadFeeHtml(String bookId, int chapterId) {
        String key = bookId + chapterId;
        JNIHtmlItem item = sCache.get(key);
        if (item == null) {
            item = new JNIHtmlItem();
            ReadOrder order = orderCache.get(key);
            String html = order != null && order.mPreReadValue != null && !"fee_preview_load_error".equals(order.mPreReadValue)
                    ? order.mPreReadValue : null;
            if (html == null) {
                ChapterPayManager.getInstance().requestOrder(Integer.parseInt(bookId), chapterId, null, true);
                return null;
            }
            item.htmlData = html.getBytes();
            sCache.put(key, item);
        }
        return item;
    }

    /** Fetches the preview of the ordered chapter; the result comes to PreReadDownloadListener. */
    public void loadPreRead(String bookId, ReadOrder order) {
        HttpTask task = new HttpTask();
        task.setListener(new PreReadDownloadListener(this, bookId, order));
        task.getUrlString(URL.appendURLParam(order.downloadInfo.chapterPreReadUrl));
    }

    /** The preview page's text, or the error mark when it is empty. */
    public String parsePreReadValue(String response, boolean isError) {
        return isError || response == null || response.length() == 0 ? "fee_preview_load_error" : response;
    }

    /** An issue of the magazine chosen in its list: a downloaded one opens in the reader. */
    public void openMagazine(MagazineData.MagazineItem item) {
        String path = com.torbedor.iReader.DB.DBAdapter.getInstance().queryMagazinePath(Integer.parseInt(item.bookId));
        if (mView == null || mView.getActivity() == null || path == null || !new java.io.File(path).exists()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(mView.getActivity(), Activity_BookBrowser_TXT.class);
        intent.putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, path);
        mView.getActivity().startActivity(intent);
        mView.getActivity().finish();
    }

    /** Drops what is known of the chapter's fee and asks the engine to show it again. */
    public void reloadFeeChapter(String bookId, int chapterIndex) {
        String key = bookId + (chapterIndex + 1);
        orderCache.remove(key);
        sCache.remove(key);
        if (mView != null && mView.layoutCore != null) {
            mView.layoutCore.reloadFeeHtml(new int[]{chapterIndex});
        }
    }
}
