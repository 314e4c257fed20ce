package request;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import model.TailInfo;

/**
 * Loads the link shown at a book's end ({title, url} of a page, by book and place, e.g.
 * "readEnd"); answers are kept for the process, so a second load comes from the cache.
 */
public final class TailInfoLoader {
    public interface LoadCallback {
        void onTailInfoLoaded(String bookId, TailInfo tailInfo, boolean fromCache);

        void onTailInfoError(String msg);
    }

    private static final Map<String, TailInfo> CACHE = new HashMap<>();

    private TailInfoLoader() {
    }

    public static void load(final String bookId, String type, final LoadCallback callback) {
        final String key = bookId + "/" + type;
        synchronized (CACHE) {
            TailInfo cached = CACHE.get(key);
            if (cached != null) {
                callback.onTailInfoLoaded(bookId, cached, true);
                return;
            }
        }
        String url = URL.URL_BASE_PHP + "/zybook3/app/app.php?ca=Book.Tail&bid=" + bookId + "&type=" + type;
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0) {
                    callback.onTailInfoError(String.valueOf(data));
                } else if (state == 5) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        if (json.getInt("code") != 0) {
                            callback.onTailInfoError(json.optString("msg"));
                            return;
                        }
                        JSONObject body = json.getJSONObject("body");
                        TailInfo info = new TailInfo();
                        info.title = body.optString("title");
                        info.url = body.optString("url");
                        synchronized (CACHE) {
                            CACHE.put(key, info);
                        }
                        callback.onTailInfoLoaded(bookId, info, false);
                    } catch (Exception e) {
                        callback.onTailInfoError(String.valueOf(e.getMessage()));
                    }
                }
            }
        }).get(URL.appendURLParam(url));
    }
}
