package chapfee;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import bookdownload.DownloadManager;
import bw.ChapterDownload;
import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import pay.PayHandler;
import pay.TokenEncoder;

/**
 * Paid chapters: the order page of a chapter from the server, the purchase, and the chapter or
 * token a purchase gives. The purchase goes through the store, which here answers unpaid.
 */
public class ChapterPayManager {
    /** Cancelling a waiting fee step drops the pending order. */
    public static class CancelableCallback implements APP.CancelCallback {
        @Override
        public void onCancel(Object callbackData) {
            getInstance().clearPendingOrder();
        }
    }

    private static final ChapterPayManager sInstance = new ChapterPayManager();
    private boolean mPayResult;
    private boolean mPendingOrder;
    int mOrderBookId;
    int mOrderChapterId;

    public static ChapterPayManager getInstance() {
        return sInstance;
    }

    public synchronized boolean hasPayResult() {
        return mPayResult;
    }

    public synchronized void setPayResult(boolean result) {
        mPayResult = result;
    }

    public synchronized boolean hasPendingOrder() {
        return mPendingOrder;
    }

    public synchronized void clearPendingOrder() {
        mPendingOrder = false;
    }

    /** Forgets what is known of the book's purchases. */
    public synchronized void reset(String bookKey, Object callback) {
        mPayResult = false;
        mPendingOrder = false;
    }

    /** Nothing was bought since: the listener hears that no purchase went through. */
    public void refreshPayState(String bookId, PayHandler.PayListener listener) {
        if (listener != null) {
            listener.onEventProgress(new ChapterDownload.ProgressEvent(parse(bookId), 0, 0), mPayResult);
        }
    }

    /** The store is asked to buy; its answer (unpaid here) goes to the listener. */
    public void startBuy(int type, String extra, Object order, ChapterLoadCallback callback, PayHandler.PayListener listener) {
        DrmResultInfo info = order instanceof DrmResultInfo ? (DrmResultInfo) order : null;
        synchronized (this) {
            mPendingOrder = true;
            mPayResult = false;
        }
        if (listener != null) {
            listener.onEventProgress(new ChapterDownload.ProgressEvent(info == null ? 0 : info.bookId, info == null ? 0 : info.chapterId, 0), false);
        }
        if (callback != null) {
            callback.onFinish(new ChapterLoadTask(info == null ? 0 : info.bookId, info == null ? 0 : info.chapterId), false, info);
        }
    }

    /** The order page of the chapter (price, balance) from the server; the callback gets its text. */
    public void requestOrder(int bookId, int chapterId, ChapterLoadCallback callback, boolean silent) {
        synchronized (this) {
            mOrderBookId = bookId;
            mOrderChapterId = chapterId;
            mPendingOrder = true;
        }
        fetch(URL.appendURLParam(URL.URL_CHAP_FEE + bookId + "&cid=" + chapterId), new ChapterLoadTask(bookId, chapterId), callback);
    }

    /** The chapter itself: the server gives it only when it was bought. */
    public void requestChapter(int bookId, int chapterId, ChapterLoadCallback callback, boolean silent) {
        fetch(URL.appendURLParam(URL.URL_DOWNLOAD_CHAPTER_INFO + "bid=" + bookId + "&cid=" + chapterId), new ChapterLoadTask(bookId, chapterId), callback);
    }

    public void requestChapterToken(int bookId, int chapterIndex, ChapterLoadCallback callback, boolean isTrial) {
        DownloadManager.getInstance().request(new TokenEncoder(bookId, chapterIndex, isTrial), callback);
    }

    private static void fetch(String url, final ChapterLoadTask task, final ChapterLoadCallback callback) {
        HttpTask http = new HttpTask();
        http.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if ((type == 5 || type == 0) && callback != null) {
                    callback.onFinish(task, type == 5, data);
                }
            }
        });
        http.getUrlString(url);
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
