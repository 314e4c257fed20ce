/*
 * Imports the built-in school books once for a logged-in user. load checks the loading flag and
 * shouldLoad, which needs a login and an unset SPHelper key, then sends a GET to
 * URL_SCHOOL_BUILD_IN_BOOK with a suffix chosen by UrlConfig.urlType. SchoolBookHttpListener
 * processes the reply, calls addBookToDb and addToShelf for each item, and then calls markLoaded
 * to set the key so later calls skip the request.
 */
package com.torbedor.iReader.mine;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.UrlConfig;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SchoolBookLoader {
    /**
     * The key contains no user name, so one stored flag covers every account that uses the same
     * SPHelper storage.
     */
    private static final String LOADED_KEY = "school_build_in_book_loaded";
    static boolean loading;

    public SchoolBookLoader() {
    }

    /**
     * Returns false when logged out, and also once markLoaded has stored true under the key.
     */
    public static boolean shouldLoad() {
        final String key = getLoadedKey();

        boolean loggedin = PluginRely.isLoginSuccess();
        return loggedin && !SPHelper.getInstance().getBoolean(key, false);
    }

    static void markLoaded() {
        final String key = getLoadedKey();
        SPHelper.getInstance().setBoolean(key, true);
    }

    public static void load() {
        // The loading check comes first, so a pending request blocks a new one even before login
        // and the loaded flag are checked.
        if (loading) {
            return;
        }
        if (!shouldLoad()) {
            return;
        }

        loading = true;
        Map<String, String> params = new HashMap<String, String>();
        String userName = PluginRely.getUserName();
        params.put("usr", userName);
        PluginRely.addUserSignParam(params);

        String requestBody = Util.getUrledParamStr(params);

        // The listener clears loading on both failure and data events; markLoaded is called only
        // on a successful code 0 reply.
        SchoolBookHttpListener listener = new SchoolBookHttpListener();
        LOG.e("内置书加载了");
        // init runs before urlType is read, because the URL suffix (41 or 45) depends on it.
        UrlConfig.init();
        PluginRely.getUrlString(true, PluginRely.appendURLParam(URL.URL_SCHOOL_BUILD_IN_BOOK + (UrlConfig.urlType == 1 ? 41 : 45)), listener, null, requestBody);
    }

    /**
     * Inserts a BookItem only for feeUnit 10 items that are neither audio nor video and returns
     * true in that case. The book id comes from getItemIdAsInt, which gives 0 for a non-numeric
     * id, and each insert gets a new random UUID as its file name.
     */
    static boolean addBookToDb(ShelfItem shelfItem) {
        boolean result = false;
        if (shelfItem != null) {
            if (shelfItem.feeUnit == 10 && !(shelfItem.isAudio() || shelfItem.isVideo())) {
                BookItem bookItem = new BookItem();
                bookItem.mBookID = shelfItem.getItemIdAsInt();
                bookItem.mName = shelfItem.title;
                bookItem.mFile = UUID.randomUUID().toString();//随机文件名
                DBAdapter.getInstance().insertBook(bookItem);
                result = true;
            }
        }
        return result;
    }

    /**
     * shelfItem must not be null, because feeUnit is read with no check. Audio items pass their
     * type from getTypeKind ("ting" gives 26, "daka" gives 27) and album fields. Video items use
     * type 29 with course fields, and all other items are added by numeric id and title.
     */
    public static boolean addToShelf(ShelfItem shelfItem) {
        if (shelfItem.feeUnit != 10) {
            return false;
        }

        if (shelfItem.isAudio()) {
            HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("type", String.valueOf(shelfItem.getTypeKind()));
            extra.put("albumId", shelfItem.getItemId());
            // Unlike the video branch below, the audio branch passes player, title and picture as
            // they are, including null.
            extra.put("player", shelfItem.player);
            extra.put("albumName", shelfItem.title);
            extra.put("pic", shelfItem.picture);

            PluginRely.add2Bookshelf(extra);
        } else if (shelfItem.isVideo()) {
            HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("type", "29");
            extra.put("courseId", shelfItem.getItemId());
            extra.put("speaker", TextUtils.isEmpty(shelfItem.player) ? "" : shelfItem.player);
            extra.put("showName", TextUtils.isEmpty(shelfItem.title) ? "" : shelfItem.title);
            extra.put("cover", TextUtils.isEmpty(shelfItem.picture) ? "" : shelfItem.picture);

            PluginRely.add2Bookshelf(extra);
        } else {
            PluginRely.addToBkShelf(shelfItem.getItemIdAsInt(), shelfItem.title);
        }

        return true;
    }

    /**
     * Returns LOADED_KEY unchanged, whoever is logged in.
     */
    private static final String getLoadedKey() {
        return String.valueOf(LOADED_KEY);
    }
}
