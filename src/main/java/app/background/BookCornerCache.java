/*
 * Keeps a per-user map from book id to corner type. The map is loaded from a JSON file in the
 * internal cache dir when the singleton is first built, and written back on changes. When the user
 * is logged in, refresh asks the server for the full list: CornerResponseHandler fills the map,
 * and CornerCallbackImpl clears, saves and broadcasts around it. The static loading flag stops
 * overlapping requests unless one is forced.
 */
package app.background;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpTask;
import executor.BackgroundExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCornerCache {
    private static volatile BookCornerCache instance;

    public interface BookCornerCallback {
        void onReset();

        void onLoaded();

        void onFailed();
    }

    private static final String KEY_BOOK_ID = "a";
    private static final String KEY_TYPE = "b";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Static and shared: set when a request starts and cleared by the response handler on its
     * failure and body events; until then non-forced refreshes are skipped.
     */
    static boolean loading;
    ConcurrentHashMap<String, Integer> corners = new ConcurrentHashMap<>();

    private BookCornerCache() {
        String cn = Account.getInstance().getUserName();
        String content = FILE.readPathContent(getCacheFile(cn));
        // A parse error part way keeps the entries read before it; missing fields become an empty
        // id or type 0.
        if (content != null && !TextUtils.isEmpty(content.trim())) {
            try {
                JSONArray array = new JSONArray(content);
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.getJSONObject(i);
                    corners.put(item.optString(KEY_BOOK_ID), item.optInt(KEY_TYPE));
                }
            } catch (Exception e) {
                LOG.e(e);
            }
        }
    }

    public int getType(String bookId) {
        Integer n = corners.get(bookId);
        if (n != null) {
            return n.intValue();
        }
        // Ids with no entry read as type 0.
        return 0;
    }

    public void putType(String bookId, int type) {
        Integer n = corners.put(bookId, type);
        // Writes the file only when the id is new or its type changed, so putType("42", 1) twice
        // saves once.
        if (n == null || type != n.intValue()) {
            save();
        }
    }

    public void removeType(String bookId) {
        if (bookId != null && corners.remove(bookId) != null) {
            save();
        }
    }

    /**
     * Empties memory, forces a fresh request if logged in, and deletes this user's file on the
     * background executor.
     */
    public void clearUser(String userName, String cookie) {
        corners.clear();
        refresh(true);
        BackgroundExecutor.execute(new CacheFileDeleter(this, userName));
    }

    public void save() {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Integer> entry : corners.entrySet()) {
            String k = entry.getKey();
            Integer v = entry.getValue();
            JSONObject item = new JSONObject();
            try {
                item.put(KEY_BOOK_ID, k);
                item.put(KEY_TYPE, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(item);
        }
        // The file is chosen by the account name at write time, not the name used when loading.
        String cn = Account.getInstance().getUserName();
        FILE.writePathContent(getCacheFile(cn), array.toString());
    }

    final String getCacheFile(String userName) {
        // String.hashCode may be negative, so the name can carry a minus sign; a null user name
        // hashes "nullbook_corner".
        return PATH.getCacheDirInternal() + (userName + "book_corner").hashCode();
    }

    public static BookCornerCache getInstance() {
        if (instance == null) {
            synchronized (BookCornerCache.class) {
                if (instance == null) {
                    instance = new BookCornerCache();
                }
            }
        }
        return instance;
    }

    public void refresh(boolean force) {
        if (PluginRely.isLoginSuccess()) {
            requestCorners(force, new CornerCallbackImpl(this));
            return;
        }
        // Logged out: only memory is emptied, and the file on disk stays.
        corners.clear();
    }

    private void requestCorners(boolean force, BookCornerCallback callback) {
        // A forced call starts a new request even while one is in flight.
        if (!loading || force) {
            loading = true;
            HttpTask task = new HttpTask();
            task.setListener(new CornerResponseHandler(this, callback));
            task.request(URL.appendURLParam(URL.URL_BOOK_CORNER));
        }
    }
}
