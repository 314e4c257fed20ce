package app.background;

import android.app.Activity;
import android.util.ArrayMap;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cover keys of shelf books (the cover's download URL, hashed into a cache path by callers), and
 * the singleton the shelf, backup and cloud guide poke when the shelf's backup state changes.
 * Back on the shelf after the cloud guide, the shelf is compared with its cloud backup: books of
 * the backup missing here are put to the user (sync dialog 1 with a shelf, dialog 2 without one).
 */
public class BookCoverKeys {
    private static final BookCoverKeys sInstance = new BookCoverKeys();

    /** Books of every type share one cover address, keyed by the book id. */
    public static String getKey(int type, int bookId) {
        return URL.URL_COVER_DOWNLOAD + bookId;
    }

    public static BookCoverKeys getInstance() {
        return sInstance;
    }

    private boolean mDirty;
    private boolean mGuideClosed;
    private boolean mSyncing;
    /** The cloud backup last fetched, by the user it belongs to (the sync key). */
    private String mSyncKey;
    private JSONArray mCloudBooks;
    /** A sync dialog is on screen; one asked for meanwhile waits in pendingDialog. */
    boolean isDialogShowing;
    SyncDialog pendingDialog;

    public void init() {
        mDirty = false;
    }

    public void clear() {
        mDirty = false;
        mGuideClosed = false;
        mSyncing = false;
        mCloudBooks = null;
        isDialogShowing = false;
        pendingDialog = null;
    }

    /** Marks the shelf as changed since the last backup, and compares it with the cloud backup. */
    public void refresh() {
        mDirty = true;
        startSync(true, true);
    }

    /** The shelf was written out; nothing is pending. */
    public void flush() {
        mDirty = false;
    }

    public void onCloudGuideClosed() {
        mGuideClosed = true;
    }

    /** Fetches the signed-in user's cloud backup and asks what to do when it holds books the shelf lacks. */
    public void startSync(final boolean autoClose, final boolean inBookshelf) {
        final String user = Account.getInstance().getUserName();
        if (mSyncing || !Account.getInstance().isLogin()) {
            return;
        }
        mSyncing = true;
        Map<String, String> params = new ArrayMap<>();
        params.put("usr", user);
        AccountInitializer.addCommonParams(params);
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (state == 0 || state == 5) {
                    final JSONObject json = state == 5 ? parse(data) : null;
                    IreaderApplication.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onCloudBooks(user, json, autoClose, inBookshelf);
                        }
                    });
                }
            }
        }).post(URL.appendURLParamNoSign(URL.URL_BOOKSHELF_DOWNLOAD), params);
    }

    private static JSONObject parse(Object data) {
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            return json.optInt("code", -1) == 0 ? json.optJSONObject("body") : null;
        } catch (Exception e) {
            return null;
        }
    }

    void onCloudBooks(String user, JSONObject body, boolean autoClose, boolean inBookshelf) {
        JSONArray books = body == null ? null : body.optJSONArray("books");
        ArrayList<BookItem> local = DBAdapter.queryALLBook();
        if (books == null || missing(books, local) == 0) {
            finishSync(false);
            return;
        }
        mSyncKey = user;
        mCloudBooks = books;
        if (local.isEmpty()) {
            showSyncDialog(new SyncDialog("书架同步", "云端备份中有" + books.length() + "本书，是否恢复到书架？", "取消", "", "恢复",
                    new RecoveryDialogListener(this, user, autoClose, inBookshelf)));
        } else {
            showSyncDialog(new SyncDialog("书架同步", "云端备份中有" + missing(books, local) + "本书不在书架上", "取消", "以云端为准", "保留本地",
                    new ConflictDialogListener(this, user, autoClose, inBookshelf)));
        }
    }

    private static int missing(JSONArray books, ArrayList<BookItem> local) {
        Set<String> files = new HashSet<>();
        for (BookItem b : local) {
            files.add(b.mFile);
        }
        int n = 0;
        for (int i = 0; i < books.length(); i++) {
            JSONObject o = books.optJSONObject(i);
            if (o != null && !files.contains(o.optString("file"))) {
                n++;
            }
        }
        return n;
    }

    private void showSyncDialog(SyncDialog dialog) {
        if (isDialogShowing) {
            pendingDialog = dialog;
        } else {
            dialog.showDialog();
        }
    }

    /**
     * The user's answer for syncKey's backup: 0 keeps the shelf and backs it up over the cloud copy,
     * 1 makes the shelf the cloud copy (books not in it leave the shelf, its missing books come in).
     */
    void applySync(String syncKey, int mode, boolean autoClose, boolean inBookshelf) {
        if (!syncKey.equals(mSyncKey) || mCloudBooks == null) {
            finishSync(false);
            return;
        }
        if (mode == 0) {
            JSONArray books = new JSONArray();
            try {
                for (BookItem b : DBAdapter.queryALLBook()) {
                    books.put(new JSONObject().put("bookId", b.mBookID).put("name", b.mName).put("author", b.mAuthor)
                            .put("file", b.mFile).put("type", b.mType));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("usr", syncKey);
            params.put("data", books.toString());
            AccountInitializer.addCommonParams(params);
            new HttpPostTask(null).post(URL.appendURLParamNoSign(URL.URL_BOOKSHELF_UPLOAD), params);
        } else {
            Set<String> files = new HashSet<>();
            for (int i = 0; i < mCloudBooks.length(); i++) {
                JSONObject o = mCloudBooks.optJSONObject(i);
                if (o != null) {
                    files.add(o.optString("file"));
                }
            }
            for (BookItem b : DBAdapter.queryALLBook()) {
                if (!files.remove(b.mFile)) {
                    DBAdapter.getInstance().deleteBook(b.mFile);
                }
            }
            for (int i = 0; i < mCloudBooks.length(); i++) {
                JSONObject o = mCloudBooks.optJSONObject(i);
                if (o == null || !files.contains(o.optString("file"))) {
                    continue;
                }
                BookItem item = new BookItem(o.optString("file"));
                item.mBookID = o.optInt("bookId");
                item.mName = o.optString("name", item.mName);
                item.mAuthor = o.optString("author");
                item.mType = o.optInt("type");
                item.mDownStatus = new File(item.mFile).exists() ? 0 : 1;
                DBAdapter.getInstance().insertBook(item);
            }
        }
        finishSync(true);
    }

    /** Ends the sync; changed tells the shelf to show the books anew. */
    public void finishSync(boolean changed) {
        mSyncing = false;
        mCloudBooks = null;
        if (changed) {
            APP.sendEmptyMessage(124);
        }
    }

    /** A sync dialog asked for, shown over the current screen (or kept while another one shows). */
    static class SyncDialog {
        private final String title, text, cancel, middle, ok;
        private final IDefaultFooterListener listener;

        SyncDialog(String title, String text, String cancel, String middle, String ok, IDefaultFooterListener listener) {
            this.title = title;
            this.text = text;
            this.cancel = cancel;
            this.middle = middle;
            this.ok = ok;
            this.listener = listener;
        }

        void showDialog() {
            Activity activity = APP.getCurrActivity();
            if (!(activity instanceof ActivityBase) || activity.isFinishing()) {
                sInstance.finishSync(false);
                return;
            }
            sInstance.isDialogShowing = true;
            AlertDialogController controller = ((ActivityBase) activity).getAlertDialogController();
            controller.setListenerResult(listener);
            controller.showDialog(activity, text, title, cancel, middle, ok, true, false);
        }
    }
}
