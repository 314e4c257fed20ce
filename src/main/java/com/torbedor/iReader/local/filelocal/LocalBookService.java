package com.torbedor.iReader.local.filelocal;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.bookshelf.ui.BookShelfLauncher;
import com.torbedor.iReader.local.fileindex.FileRenameDialog;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import app.filebrowser.FileExtensionFilter;
import app.shelf.BookDeleteTask;
import app.shelf.LocalBookAddTask;

/**
 * What the folder tab of the local books page does with files: list a folder, add to the shelf,
 * delete, rename, open.
 */
public class LocalBookService {

    public interface ScanListener {
        void onScanStart(boolean searched);

        void onScanProgress(LocalFileItem item, int count);

        void onScanFinish(ArrayList<LocalFileItem> scannedBooks, boolean importFolder);
    }

    public interface AddCallback {
        void onAddStart();

        void onAddComplete(ArrayList<LocalFileItem> scannedBooks, int successCount);

        void onItemAdded(LocalFileItem scannedBook);
    }

    public interface DeleteCallback {
        void onDeleteStart();

        void onDeleteComplete(ArrayList<LocalFileItem> items, int position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(LocalFileItem item, String path);
    }

    private static LocalBookService sInstance;

    public boolean dialogShowing;
    public boolean menuShowing;

    public static synchronized LocalBookService getInstance() {
        if (sInstance == null) {
            sInstance = new LocalBookService();
        }
        return sInstance;
    }

    /**
     * Lists the folders and documents in path on a worker thread, files on the shelf marked, in
     * the saved order ("fileSortType").
     */
    public void loadDir(final String path, Handler handler, final ScanListener listener, final boolean rebuild) {
        listener.onScanStart(rebuild);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<LocalFileItem> list = new ArrayList<>();
                FileExtensionFilter filter = new FileExtensionFilter(FileExtensionFilter.ALL_DOC_EXTENSIONS, true);
                File[] files = new File(path).listFiles();
                HashSet<String> onShelf = DBAdapter.getInstance().queryBookPaths();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isHidden() && filter.accept(file.getParentFile(), file.getName())) {
                            LocalFileItem item = new LocalFileItem(file);
                            item.imported = onShelf.contains(item.getPath());
                            list.add(item);
                            listener.onScanProgress(item, list.size());
                        }
                    }
                }
                Comparator<LocalFileItem> comparator = SortComparators.getComparator(
                        SPHelper.getInstance().getInt("fileSortType", 2), false);
                if (comparator != null) {
                    Collections.sort(list, comparator);
                }
                listener.onScanFinish(list, false);
            }
        }).start();
    }

    /** The internal storage first, the other roots after it. */
    public void sortByStorage(ArrayList<LocalFileItem> roots) {
        final String internal = Environment.getExternalStorageDirectory().getAbsolutePath();
        Collections.sort(roots, new Comparator<LocalFileItem>() {
            @Override
            public int compare(LocalFileItem a, LocalFileItem b) {
                return Boolean.compare(!internal.equals(a.getPath()), !internal.equals(b.getPath()));
            }
        });
    }

    /**
     * Puts the checked files (with menuItem, the item menu's one file) that are not on the shelf
     * yet on it, through a LocalBookAddTask.
     */
    public void addBooks(final ArrayList<LocalFileItem> books, final AddCallback callback, boolean menuItem,
            boolean exit) {
        final ArrayList<LocalFileItem> picked = new ArrayList<>();
        if (books != null) {
            for (LocalFileItem item : books) {
                if (item.isSelectable() && (item.selected || menuItem) && !item.imported) {
                    picked.add(item);
                }
            }
        }
        new LocalBookAddTask(picked, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 809) {
                    callback.onAddStart();
                } else if (msg.what == 805) {
                    ArrayList<LocalFileItem> added = new ArrayList<>();
                    for (LocalFileItem item : picked) {
                        if (item.imported) {
                            added.add(item);
                            callback.onItemAdded(item);
                        }
                    }
                    callback.onAddComplete(added, msg.arg1);
                }
            }
        }).start(0);
    }

    /**
     * After a confirmation the checked files (with askRemoveFile, the item menu's one file) leave the
     * shelf, and with the disk option (always when askRemoveFile is false) the disk too; the callback
     * gets the files that are gone.
     */
    public void deleteBooks(Activity activity, final ArrayList<LocalFileItem> books, final DeleteCallback callback,
            final boolean askRemoveFile) {
        FileIndexManager.confirmDelete(activity, askRemoveFile, new FileIndexManager.DeleteConfirm() {
            @Override
            public void onConfirmed(boolean deleteFiles) {
                callback.onDeleteStart();
                if (deleteFiles) {
                    for (LocalFileItem item : books) {
                        item.selected |= askRemoveFile;
                    }
                    // the task takes the files that went from the disk (and the shelf) out of its list
                    final ArrayList<LocalFileItem> left = new ArrayList<>(books);
                    new BookDeleteTask(left, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 806) {
                                ArrayList<LocalFileItem> removed = new ArrayList<>(books);
                                removed.removeAll(left);
                                for (LocalFileItem item : removed) {
                                    item.imported = false;
                                }
                                callback.onDeleteComplete(removed, removed.size());
                            }
                        }
                    }).start(0);
                    return;
                }
                for (LocalFileItem item : books) {
                    if (!item.isFile() || !item.selected && !askRemoveFile) {
                        continue;
                    }
                    DBAdapter.getInstance().deleteBook(item.getPath());
                    item.imported = false;
                }
                callback.onDeleteComplete(new ArrayList<LocalFileItem>(), 0);
            }
        });
    }

    /** Takes the moved files out of the folder list. */
    public void moveBooks(ArrayList<LocalFileItem> all, ArrayList<FileIndexItem> moved, DeleteCallback callback) {
        ArrayList<LocalFileItem> removed = new ArrayList<>();
        if (all != null && moved != null) {
            for (LocalFileItem item : all) {
                for (FileIndexItem file : moved) {
                    if (item.getPath().equals(file.path)) {
                        removed.add(item);
                    }
                }
            }
        }
        callback.onDeleteComplete(removed, 0);
    }

    /** Asks for a new name of the item's file and renames it; the listener gets the new path. */
    public void importBook(Activity activity, final LocalFileItem item, final OnItemSelectedListener listener) {
        new FileRenameDialog(activity, item.getPath(), new FileRenameDialog.RenameCallback() {
            @Override
            public void onRenamed(String dest) {
                listener.onItemSelected(item, dest);
            }
        }).show();
    }

    /** After a rename on disk the shelf row follows the file to newPath. */
    public void renameBook(String oldPath, ArrayList<LocalFileItem> list, String newPath,
            OnItemSelectedListener listener) {
        DBAdapter.getInstance().execSQL("update booklist set path = ? where path = ?", new Object[]{newPath, oldPath});
        LocalFileItem changed = null;
        if (list != null) {
            for (LocalFileItem item : list) {
                if (item.getPath().equals(oldPath)) {
                    changed = item;
                }
            }
        }
        listener.onItemSelected(changed, newPath);
    }

    public void openBook(Activity activity, String name, String path, Class<?> cls) {
        BookLauncher.openBookClassForResult(activity, path, 0, (Class<? extends Activity>) cls);
    }

    public void openBook(Activity activity, int type, String path, Class<?> cls) {
        openBook(activity, new File(path).getName(), path, cls);
    }

    public void openPdf(Activity activity, String path, String name, Class<?> cls) {
        openBook(activity, name, path, cls);
    }

    /** A .zyepub book folder opens in the HTML reader. */
    public void openSpecialFile(Activity activity, String path) {
        openBook(activity, new File(path).getName(), path, Activity_BookBrowser_HTML.class);
    }

    public void showPdfPluginDialog(Activity activity) {
        BookShelfLauncher.showPdfPluginTip();
    }
}
