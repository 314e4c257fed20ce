package bridge;

import android.app.Activity;
import android.webkit.WebView;

import app.background.BookCornerLauncher;

import org.json.JSONObject;

/**
 * The store page's "launchTing" command: opens the audio player for the album it names.
 */
public final class TingLauncher {
    private TingLauncher() {
    }

    public static void launch(Activity activity, WebView webView, JSONObject data) {
        if (activity == null || data == null) {
            return;
        }
        BookCornerLauncher.openClubPlayer(data.optInt("albumId"), data.optInt("reqType", 26));
    }
}
