package update;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

/** Asks the server how many chapters an online book has now, and tells the callback. */
public class ChapterUpdateManager {
    public interface Callback {
        void onChapterCount(int bookId, int chapterCount);
    }

    private static final ChapterUpdateManager sInstance = new ChapterUpdateManager();

    public static ChapterUpdateManager getInstance() {
        return sInstance;
    }

    public void request(final int bookId, int type, int page, final Callback callback) {
        String url = URL.appendURLParam(URL.URL_CHAPTER_UPDATE + "?bid=" + bookId + "&type=" + type + "&page=" + page);
        HttpTask task = new HttpTask();
        task.setListener(new UpdateListener(bookId, callback));
        task.getUrlString(url);
    }

    static class UpdateListener implements com.torbedor.net.HttpEventListener {
        final int bookId;
        final Callback callback;

        UpdateListener(int bookId, Callback callback) {
            this.bookId = bookId;
            this.callback = callback;
        }

        @Override
        public void onHttpEvent(com.torbedor.net.HttpEvent http, int event, Object data) {
            if (event != 5 || callback == null) {
                return;
            }
            try {
                JSONObject body = new JSONObject((String) data).optJSONObject("body");
                if (body != null) {
                    callback.onChapterCount(bookId, body.optInt("chapterCount"));
                }
            } catch (Exception e) {
                // not a chapter count
            }
        }
    }
}
