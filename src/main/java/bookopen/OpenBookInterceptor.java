package bookopen;

import android.app.Activity;

/**
 * Lets a book be opened some other way than its reader (none is registered: every book opens in
 * its reader).
 */
public class OpenBookInterceptor {

    /** True when the open was taken over. */
    public static boolean intercept(Activity activity, int bookId, String path, int type) {
        return false;
    }

    public static boolean interceptWithExtra(Activity activity, int bookId, String path, int type, String extra) {
        return intercept(activity, bookId, path, type);
    }
}
