package pay;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;

/**
 * Orders of paid chapters: the server is asked (URL_CHAP_FEE) whether the chapter is bought; only a
 * {code 0, body {bought: true}} answer counts as paid. A pending order and a pay result are kept
 * for the reader to pick up when it returns.
 */
public class ChapterPayManager {

    /** told when the user cancels an order */
    public static class CancelableCallback {
        public void onCancel(Object extra) {
        }
    }

    private static final ChapterPayManager sInstance = new ChapterPayManager();
    private boolean mPayResult;
    private boolean mPendingOrder;

    public static ChapterPayManager getInstance() {
        return sInstance;
    }

    public synchronized boolean hasPayResult() {
        return mPayResult;
    }

    public synchronized void setPayResult(boolean result) {
        mPayResult = result;
    }

    /** back from a pay screen: a pending order has a result to look at */
    public synchronized void onPayResult() {
        if (mPendingOrder) {
            mPayResult = true;
        }
    }

    public synchronized boolean hasPendingOrder() {
        return mPendingOrder;
    }

    public synchronized void clearPendingOrder() {
        mPendingOrder = false;
    }

    /** the order state of the book is read again */
    public synchronized void update(boolean pending) {
        mPendingOrder = pending;
    }

    public void reset(String bookId, Object unused) {
        clearPendingOrder();
        setPayResult(false);
    }

    /** asks whether the chapter is paid; the callback gets success only for a paid one */
    public void requestOrder(final int bookId, final int chapterId, final ChapterLoadCallback callback, boolean silent) {
        synchronized (this) {
            mPendingOrder = true;
        }
        HttpTask task = new HttpTask();
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType != 0 && eventType != 5) {
                    return;
                }
                boolean paid = false;
                if (eventType == 5) {
                    try {
                        org.json.JSONObject o = new org.json.JSONObject((String) data);
                        org.json.JSONObject body = o.optJSONObject("body");
                        paid = o.optInt("code", -1) == 0 && body != null && body.optBoolean("bought", false);
                    } catch (Exception e) {
                        paid = false;
                    }
                }
                if (callback != null) {
                    callback.onFinish(new ChapterLoadTask(bookId, chapterId), paid, data);
                }
            }
        });
        task.get(URL.appendURLParam(URL.URL_CHAP_FEE + bookId + "&cid=" + chapterId));
    }

    public void requestChapter(int bookId, int chapterId, ChapterLoadCallback callback, boolean silent) {
        requestOrder(bookId, chapterId, callback, silent);
    }

    public void requestChapterToken(int bookId, int chapterId, ChapterLoadCallback callback, boolean silent) {
        requestOrder(bookId, chapterId, callback, silent);
    }

    public void refreshPayState(String bookId, Object payListener) {
        clearPendingOrder();
    }

    /** a purchase is sent as an order; nothing is bought here */
    public void startBuy(int type, String extra, Object info, Object context, Object payListener) {
        update(true);
    }
}
