package bookaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.app.APP;

/** Carries out the action a reader dialog offers for a local book: opens its link. */
public class BookActionHandler {
    private static final BookActionHandler sInstance = new BookActionHandler();

    public static BookActionHandler getInstance() {
        return sInstance;
    }

    public void handleAction(String url) {
        Activity activity = APP.getCurrActivity();
        if (activity == null || url == null || url.length() == 0) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app takes the link
        }
    }
}
