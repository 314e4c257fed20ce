/*
 * Opens a book by id. Types 26 and 27 go to a club player fragment in a dynamic plugin. Other
 * books open from the local database at their saved position. Books not found locally trigger a
 * server request whose reply runs a command via CornerCommandHandler. A net type of -1 shows the
 * network-error toast instead of either remote path.
 */
package app.background;

import android.app.Activity;
import android.os.Bundle;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

public class BookCornerLauncher {
    public static final int TYPE_DEFAULT = 0;

    public BookCornerLauncher() {
    }

    public static void openBook(int id, int type, String suffix) {
        // Type 0 is resolved to the stored type from the database, so openBook(5, 0, s) for a
        // stored book of type 26 opens the club player.
        if (type == 0) {
            BookItem book = DBAdapter.getInstance().queryBookID(id, type);
            if (book != null) {
                openBookOrFallback(id, book.mType, suffix);
                return;
            } else {
                openBookOrFallback(id, type, suffix);
                return;
            }
        }
        openBookOrFallback(id, type, suffix);
    }

    private static void openBookOrFallback(int id, int type, String suffix) {
        if (26 == type || 27 == type) {
            if (Device.getNetType() == -1) {
                APP.showToast(R.string.tip_net_error);
            } else {
                openClubPlayer(id, type);
            }
        } else {
            BookItem book = DBAdapter.getInstance().queryBookID(id, type);
            if (book != null) {
                BookLauncher.openBookItemAtSavedPosition(book);
            } else if (Device.getNetType() == -1) {
                APP.showToast(R.string.tip_net_error);
            } else {
                requestBookCorner(suffix, id);
            }
        }
    }

    public static void requestBookCorner(String suffix, int bookId) {
        HttpTask task = new HttpTask();
        task.setListener(new CornerCommandHandler(bookId));
        // The suffix itself serves as the URL, with parameters added by appendURLParamNoSign.
        task.request(URL.appendURLParamNoSign(suffix));
    }

    public static void openClubPlayer(int albumId, int reqType) {
        try {
            String url = DynamicPluginLauncher.getPluginPath("pluginwebdiff_schbookstore") + "/ClubPlayerFragment";
            Bundle bundle = new Bundle();
            bundle.putInt("albumId", albumId);
            bundle.putInt("reqType", reqType);
            Activity curr = APP.getCurrActivity();
            // With no current activity nothing opens; any exception while building the path or
            // opening is logged.
            if (curr != null) {
                DynamicPluginLauncher.openFragment(curr, url, bundle);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
