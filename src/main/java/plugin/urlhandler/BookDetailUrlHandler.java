/*
 * Matches book-detail and user-space URLs and maps each to a page of the detail plugin. It returns
 * the four-slot array of plugin id, priority, page name and extra data that
 * PluginUrlHandler.createHolder consumes.
 */
package plugin.urlhandler;

import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.dync.HostVersion;

import org.json.JSONObject;

/**
 * 拦截详情页
 */
public class BookDetailUrlHandler extends PluginUrlHandler {


    public static final String PLUGIN_ID = "pluginwebdiff_schbookdetail";


    /**
     * 详情页
     */
    public static final int MATCH_BOOK_DETAIL = 1;
    /**
     * 个人资料
     */
    public static final int MATCH_USER_SPACE = 2;

    public static final String PAGE_NAME_BOOK_DETAIL = "BookDetailFragment";

    public static final String PAGE_NAME_USER_PERSONAL = "PersonalFragment";

    public BookDetailUrlHandler() {
    }

    @Override
    public int match(String url, Uri uri) {
        // Book detail is tested first, so a URL that passes both tests returns 1. A return of 0
        // means no match.
        if (isBookDetailUrl(url, uri)) {
            return MATCH_BOOK_DETAIL;
        } else if (isUserSpaceUrl(url, uri)) {
            return MATCH_USER_SPACE;
        } else {
            return 0;
        }
    }

    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        switch (match) {
            case MATCH_BOOK_DETAIL:
                String key = uri.getQueryParameter("key");
                // Takes everything after the first "17B" in the key parameter. For example,
                // "17B12345" gives "12345".
                String bookId = key.substring(key.indexOf("17B") + 3);
                // An empty id, or "null" in any letter case, falls through to the break and
                // returns null, so no holder is created.
                if (!TextUtils.isEmpty(bookId) && !"NULL".equalsIgnoreCase(bookId)) {
                    return new String[]{PLUGIN_ID, getPriority(), PAGE_NAME_BOOK_DETAIL, ""};
                }
                break;
            case MATCH_USER_SPACE:
                // The extra slot carries the user name as JSON. For example, un=abc gives
                // {"userName":"abc"}.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("userName", uri.getQueryParameter("un"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new String[]{PLUGIN_ID, getPriority(), PAGE_NAME_USER_PERSONAL, obj.toString()};
        }
        return null;
    }


    private boolean isBookDetailUrl(String url, Uri uri) {
        // Checks the raw URL string, while getPluginInfo reads the parsed key parameter.
        return url.contains("book.php") && url.contains("key=17B");
    }

    private boolean isUserSpaceUrl(String url, Uri uri) {
        String userName = uri.getQueryParameter("un");
        // Needs a non-empty "un" parameter and host version 630 or later.
        return url.contains("ca=User_Space.Index") && !TextUtils.isEmpty(userName) && HostVersion.getVersion() >= 630;
    }

    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }
}
