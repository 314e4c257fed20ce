/*
 * Parses the server's corner list into the owning cache. Failure and body events both clear the
 * shared loading flag. A body with code 0 triggers onReset, puts each bookId and type pair into
 * the map, then calls onLoaded; any other code or a parse error triggers onFailed. Event 10 passes
 * its object to Util to set the server time.
 */
package app.background;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

class CornerResponseHandler implements HttpEventListener {
    final BookCornerCache.BookCornerCallback listener;
    final BookCornerCache owner;

    CornerResponseHandler(BookCornerCache bookCornerCache, BookCornerCache.BookCornerCallback bookCornerCallback) {
        owner = bookCornerCache;
        listener = bookCornerCallback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object obj) {
        int i = 0;
        switch (msgType) {
            case 0:
                BookCornerCache.loading = false;
                if (listener != null) {
                    listener.onFailed();
                    return;
                }
                return;
            case 5:
                BookCornerCache.loading = false;
                try {
                    String str = (String) obj;
                    JSONObject sub = new JSONObject(str);
                    // A missing code reads as -1, so it counts as failure.
                    if (sub.optInt("code", -1) == 0) {
                        if (listener != null) {
                            listener.onReset();
                        }
                        JSONArray body = sub.optJSONArray("body");
                        // A missing body still resets and reports loaded, leaving an empty map.
                        int count = body == null ? 0 : body.length();
                        while (i < count) {
                            JSONObject item = body.optJSONObject(i);
                            if (item != null) {
                                // The server uses bookId and type, unlike the short keys of the
                                // cache file; without a listener these entries merge into the old
                                // map instead of replacing it.
                                owner.corners.put(item.optString("bookId"), item.optInt("type"));
                            }
                            i++;
                        }
                        if (listener != null) {
                            listener.onLoaded();
                            return;
                        }
                        return;
                    } else if (listener != null) {
                        listener.onFailed();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    // A parse error is logged and reported through onFailed.
                    LOG.e(e);
                    // If the error comes after onReset, the map is left partly filled and this
                    // path does not save it.
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
            case 10:
                Util.setServerTimeFromHeader(obj);
                return;
            default:
                return;
        }
    }
}
