package chapfee;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;

/** Fetches the fee page (price and order template) the reader shows for a locked chapter. */
public class FeeDownloadManager {
    private static final FeeDownloadManager sInstance = new FeeDownloadManager();

    public static FeeDownloadManager getInstance() {
        return sInstance;
    }

    /** The fee page of the chapter last ordered. */
    public void requestChapterFee(final ChapterLoadCallback callback) {
        ChapterPayManager pay = ChapterPayManager.getInstance();
        final ChapterLoadTask task = new ChapterLoadTask(pay.mOrderBookId, pay.mOrderChapterId);
        HttpTask http = new HttpTask();
        http.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if ((type == 5 || type == 0) && callback != null) {
                    callback.onFinish(task, type == 5, data);
                }
            }
        });
        http.getUrlString(URL.appendURLParam(URL.URL_CHAP_FEE + task.bookId + "&cid=" + task.chapterId));
    }
}
