/*
 * Handles the reply to a book-corner request for one book id. A failure event or any exception
 * while reading the reply sets BookOpenState for that id to false. A reply whose code is "0" runs
 * a command from its body through PluginRely.
 */
package app.background;

import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import state.BookOpenState;

final class CornerCommandHandler implements HttpEventListener {
    final int bookId;

    CornerCommandHandler(int i) {
        bookId = i;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object obj) {
        switch (msgType) {
            case 0:
                BookOpenState.set(bookId, false);
                return;
            case 5:
                if (obj != null) {
                    try {
                        JSONObject jb = new JSONObject((String) obj);
                        // A code other than "0" returns without touching BookOpenState.
                        if (!"0".equals(jb.optString("code"))) {
                            return;
                        }
                        JSONArray array = jb.getJSONArray("body");
                        if (array != null) {
                            // only the first non-empty command is run
                            for (int i = 0; i < array.length(); i++) {
                                // A missing cmd key or a non-object element throws and lands in
                                // the catch below.
                                String cmd = ((JSONObject) array.get(i)).getString("cmd");
                                if (!TextUtils.isEmpty(cmd)) {
                                    PluginRely.invokeJavascriptActionDoCommend(cmd);
                                    return;
                                }
                            }
                            // An empty body, or one holding only empty commands, does nothing.
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        BookOpenState.set(bookId, false);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
