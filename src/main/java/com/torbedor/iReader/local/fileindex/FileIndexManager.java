package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.widget.CheckBox;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.filebrowser.LocalBookAdder;
import app.filebrowser.FileExtensionFilter;

/**
 * The scanned document index (tab 0 of the local books page) and what is done to its items:
 * scan, add to the shelf, delete, rename.
 */
public class FileIndexManager {

    public interface AddCallback {
        void onAddStart();

        void onAddComplete(ArrayList<FileIndexItem> books, int successCount);
    }

    public interface DeleteCallback {
        void onDeleteStart();

        void onDeleteComplete(ArrayList<FileIndexItem> items, int position);
    }

    public interface FileIndexListener {
        void onFileChanged(FileIndexItem item, String path);
    }

    /** Asked by the delete confirmation: true when the files go from the disk too. */
    public interface DeleteConfirm {
        void onConfirmed(boolean deleteFiles);
    }

    private static FileIndexManager sInstance;

    public boolean dialogShowing;
    public boolean menuShowing;
    private String[] extensions = FileExtensionFilter.ALL_DOC_EXTENSIONS;
    private ArrayList<FileIndexItem> items;
    private ArrayList<LocalFileItem> localItems;

    public static synchronized FileIndexManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileIndexManager();
        }
        return sInstance;
    }

    public void setExtensions(String[] exts) {
        extensions = exts;
    }

    /**
     * Scans paths on a worker thread; the scan listener of FileScanState gets the list, with the
     * books already on the shelf marked.
     */
    public void startScan(boolean fromWifi, final String[] paths) {
        FileScanState.isScanning = true;
        final String[] exts = extensions;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileIndexItem> list = new FileIndexScanner(exts).scan(paths);
                HashSet<String> onShelf = DBAdapter.getInstance().queryBookPaths();
                for (FileIndexItem item : list) {
                    item.inBookshelf = onShelf.contains(item.path);
                }
                items = list;
                FileScanState.isScanning = false;
                FileIndexScanner.ScanListener listener = FileScanState.scanListener;
                if (listener != null) {
                    listener.onScanFinished(list);
                }
            }
        }).start();
    }

    /** The folder tab's list as last sorted. */
    public void updateItems(ArrayList<LocalFileItem> sorted) {
        localItems = sorted;
    }

    /** Puts the checked items (with menuItem, the item menu's one item) not on the shelf yet on it. */
    public void addBooks(final ArrayList<FileIndexItem> books, final AddCallback callback, boolean menuItem,
            boolean exit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onAddStart();
                ArrayList<FileIndexItem> added = new ArrayList<>();
                LocalBookAdder bookAdder = new LocalBookAdder();
                if (books != null) {
                    for (FileIndexItem item : books) {
                        if (item.isSection() || !item.selected && !menuItem || item.inBookshelf) {
                            continue;
                        }
                        if (bookAdder.addBook(new LocalFileItem(item.getFile()), false, false)) {
                            item.inBookshelf = true;
                            item.selected = false;
                            added.add(item);
                        }
                    }
                }
                callback.onAddComplete(added, added.size());
            }
        }).start();
    }

    /**
     * Deletes the checked items (with askRemoveFile, the item menu's one item) after a confirmation:
     * from the shelf, and with the disk option (or always when askRemoveFile is false) the files too.
     */
    public void deleteBooks(Activity activity, final ArrayList<FileIndexItem> books, final DeleteCallback callback,
            final boolean askRemoveFile) {
        confirmDelete(activity, askRemoveFile, new DeleteConfirm() {
            @Override
            public void onConfirmed(boolean deleteFiles) {
                callback.onDeleteStart();
                ArrayList<FileIndexItem> removed = new ArrayList<>();
                int selected = 0;
                for (FileIndexItem item : books) {
                    if (item.isSection() || !item.selected && !askRemoveFile) {
                        continue;
                    }
                    DBAdapter.getInstance().deleteBook(item.path);
                    item.inBookshelf = false;
                    if (deleteFiles && deleteFile(item.getFile())) {
                        removed.add(item);
                        selected++;
                    }
                }
                if (items != null) {
                    items.removeAll(removed);
                }
                callback.onDeleteComplete(removed, selected);
            }
        });
    }

    /** Takes the moved files out of the index. */
    public void moveBooks(ArrayList<FileIndexItem> all, ArrayList<LocalFileItem> moved, DeleteCallback callback) {
        ArrayList<FileIndexItem> removed = new ArrayList<>();
        if (all != null && moved != null) {
            for (FileIndexItem item : all) {
                for (LocalFileItem file : moved) {
                    if (item.path != null && item.path.equals(file.getPath())) {
                        removed.add(item);
                    }
                }
            }
        }
        callback.onDeleteComplete(removed, 0);
    }

    /** Asks for a new name of the item's file and renames it; the listener gets the new path. */
    public void importBook(Activity activity, final FileIndexItem item, final FileIndexListener listener) {
        new FileRenameDialog(activity, item.path, new FileRenameDialog.RenameCallback() {
            @Override
            public void onRenamed(String dest) {
                listener.onFileChanged(item, dest);
            }
        }).show();
    }

    /** After a rename on disk: the shelf row and the index item follow the file to newPath. */
    public void renameBook(String oldPath, ArrayList<FileIndexItem> list, String newPath, FileIndexListener listener) {
        FileIndexItem changed = null;
        if (list != null) {
            for (FileIndexItem item : list) {
                if (oldPath != null && oldPath.equals(item.path)) {
                    item.path = newPath;
                    item.name = new File(newPath).getName();
                    item.spell = item.name.toUpperCase();
                    changed = item;
                }
            }
        }
        DBAdapter.getInstance().execSQL("update booklist set path = ? where path = ?", new Object[]{newPath, oldPath});
        listener.onFileChanged(changed, newPath);
    }

    public static void confirmDelete(Activity activity, final boolean askRemoveFile, final DeleteConfirm confirm) {
        final CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("同时删除本地文件");
        AlertDialogController controller = new AlertDialogController();
        controller.setListenerResult(new IDefaultFooterListener() {
            @Override
            public void onEvent(int eventType, Object data) {
                if (eventType == 11) {
                    confirm.onConfirmed(!askRemoveFile || checkBox.isChecked());
                }
            }
        });
        if (askRemoveFile) {
            controller.showDialog(activity, checkBox, "删除", "取消", "确定", true, true);
        } else {
            controller.showDialog(activity, "删除选中的文件?", "删除", "取消", "确定", true, true);
        }
    }

    static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
