package bridge;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;

import download.DownloadManager;

/**
 * What a store page's commands ask of the app's books, account, pay and device (JavascriptAction
 * hands them over with the command or its Data): books open or download, the order page opens,
 * sign-in and account pages open, links open in a web page or the browser.
 */
public final class CloudBookshelf {
    public static final AccountAction accountAction = new AccountAction();
    public static final GeneralAction generalAction = new GeneralAction();
    public static final BookAction bookAction = new BookAction();
    public static final PayAction payAction = new PayAction();

    private CloudBookshelf() {
    }

    /** The command's Data, or the object itself when it is the Data already. */
    static JSONObject data(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("Data");
        return data != null ? data : (json == null ? new JSONObject() : json);
    }

    static int bookId(JSONObject json) {
        JSONObject data = data(json);
        return data.optInt("BookId", data.optInt("bookId", data.optInt("bid")));
    }

    static String url(JSONObject json) {
        JSONObject data = data(json);
        return data.optString("Url", data.optString("url"));
    }

    static void openLogin() {
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 28672);
        }
    }

    /** "Client": the page asks the app to open a link in its web page. */
    public static void handleClient(Activity activity, WebView webView, JSONObject data) {
        String url = url(data);
        if (url.length() > 0) {
            OnlineLauncher.openUrl(url);
        }
    }

    /** "bdGeofence": the place the page reports is kept for the next pages. */
    public static void handleGeofence(JSONObject data) {
        SPHelper.getInstance().setString("js_geofence", data(data).toString());
    }

    public static class AccountAction {
        public void setToken(JSONObject json) {
            SPHelper.getInstance().setString("js_token", data(json).optString("token"));
        }

        public void bindPhoneNum(JSONObject data) {
            K12Rely.gotoBindPhoneActivity();
        }

        public void bindPhone(Activity activity, JSONObject data) {
            K12Rely.gotoBindPhoneActivity();
        }

        public void autoRegister(JSONObject data) {
            openLogin();
        }

        public void authorize(Activity activity, JSONObject data) {
            openLogin();
        }

        public void modifyPassword(Activity activity, JSONObject data) {
            K12Rely.gotoAccountSafety();
        }

        public void clearSdkOauth(JSONObject data) {
            ThirdAuthHelper.resetAuth(APP.getAppContext(), data(data).optString("type"));
        }
    }

    public static class GeneralAction {
        public void openGameCenter(Activity activity, JSONObject json) {
            openFullScreenWeb(activity, json);
        }

        public void openFullScreenWeb(Activity activity, JSONObject json) {
            String url = url(json);
            if (url.length() > 0) {
                OnlineLauncher.openUrl(url);
            }
        }

        public void scanCode(JSONObject json) {
            PluginRely.startCaptureActivity(APP.getCurrActivity());
        }

        /** Tells the page the network type (-1 none) through its checkNetwork script. */
        public void checkNetwork(WebView webView) {
            if (webView != null) {
                webView.loadUrl("javascript:checkNetwork(" + Device.getNetType() + ")");
            }
        }

        /** "addSoft" / "UseApp": the app's download link opens in the browser. */
        public void handleApp(Activity activity, WebView webView, String action, JSONObject data) {
            String url = data(data).optString("DownloadUrl", url(data));
            if (url.length() > 0) {
                APP.openURLByBrowser(url);
            }
        }

        public void switchAppDownload(Activity activity, String downUrl, String packageName) {
            Intent launch = activity == null ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                activity.startActivity(launch);
            } else {
                APP.openURLByBrowser(downUrl);
            }
        }
    }

    public static class BookAction {
        /**
         * Downloads a shelf book again; a book the server sends (Data.downloadUrl) goes on the
         * shelf (into its row when it has one without a file) and opens; else the book is read
         * online.
         */
        public void download(JSONObject json, boolean batch, boolean silent) {
            final int bookId = bookId(json);
            String url = data(json).optString("downloadUrl");
            final BookItem row = DBAdapter.getInstance().queryBookID(bookId);
            if (url.length() > 0 && (row == null || !FILE.isExist(row.mFile))) {
                final BookItem book = new BookItem(PATH.getBookDir() + new File(data(json).optString("bookName", row != null ? row.mName : String.valueOf(bookId))).getName() + ".txt");
                book.mBookID = bookId;
                new HttpTask(new HttpEventListener() {
                    @Override
                    public void onHttpEvent(HttpEvent event, int type, Object data) {
                        if (type == 7) {
                            if (row == null) {
                                DBAdapter.getInstance().insertBook(book);
                            } else {
                                book.mID = row.mID;
                                DBAdapter.getInstance().updateBook(book);
                            }
                            K12Rely.getHandler().post(() -> BookLauncher.openBookById(bookId));
                        }
                    }
                }).download(url, book.mFile);
            } else if (row != null) {
                DownloadManager.getInstance().startDownload(bookId);
            } else {
                readOnline(json);
            }
        }

        public void batchDownload(JSONObject data) {
            download(data, true, false);
        }

        public void batchSimilarDownload(JSONObject data) {
            download(data, true, false);
        }

        public void chapPackDownload(JSONObject json) {
            download(json, true, false);
        }

        /** Opens the book at its first chapter, fetching the chapter from the server. */
        public void readOnline(JSONObject json) {
            JSONObject data = data(json);
            BookLauncher.openBookByIdAtChapter(bookId(json), Math.max(1, data.optInt("ChapterId", 1)));
        }

        public void readNow(JSONObject json) {
            BookLauncher.openBookById(bookId(json));
        }

        public void toCartoonChapter(JSONObject data) {
            readOnline(data);
        }

        public void toCartoonChapterDownload(JSONObject data) {
            download(data, false, false);
        }
    }

    public static class PayAction {
        /** Opens the order page the command names. */
        public void order(JSONObject json) {
            String url = url(json);
            if (url.length() > 0) {
                K12Rely.startFeeUrl(url, null, null);
            }
        }

        public void recharge(JSONObject data) {
            order(data);
        }

        public void readGroupOrder(JSONObject json) {
            order(json);
        }
    }
}
