/*
 * Collects files matching the extension filters under a path on a worker thread, either as one
 * flat directory listing or as a recursive scan of all subfolders. run sends 809 with a tip and
 * then 807 with the path. It fills a list through FlatFileFilter or RecursiveFileFilter, sorts it,
 * and ends with 802. The filters add items, count files in fileCount and tell the listener,
 * reading cancelled, fileCount and listener directly. A flat listing also keeps a
 * DirectoryObserver on that directory, which posts 803 or 804 when entries are created or deleted.
 */
package app.shelf;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import app.filebrowser.FileScanListener;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * 动作：扫描本地路径下的文件，包括文件夹至文件，包括文件夹下的文件夹
 * <p>
 * 这是一个线程
 */
public class FileScanTask extends BaseShelfTask {

    private String path = "";

    protected DirectoryObserver observer;
    public int fileCount;
    private String[] filters;
    private boolean recursive;

    protected Matcher matcher;
    FileScanListener listener;

    public FileScanTask(String path, Handler handler, String[] filters, boolean recursive) {
        super(handler);
        this.path = path;
        this.recursive = recursive;
        this.filters = filters;
        // The saved sort choice defaults to 2, the date comparator; start(sortType) replaces it
        // when the task is started.
        int type = SPHelper.getInstance().getInt("fileSortType", 2);
        setSortType(type);
    }

    public void setListener(FileScanListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    public void run() {
        fileCount = 0;
        // A task cancelled before it runs sends no message at all, not even 802.
        if (cancelled)
            return;
        Message msg = handler.obtainMessage();
        msg.what = 809;
        msg.arg1 = recursive ? 1 : 0;
        msg.obj = APP.getString(R.string.file_come_frist);
        handler.sendMessage(msg);
        // One trailing slash is dropped, e.g. "/sdcard/" becomes "/sdcard"; the root "/" stays.
        if (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        // 第一步：发送要扫描的路径
        sendPath();
        // 第二步：扫描文件
        ArrayList<LocalFileItem> lst = new ArrayList<>();
        if (recursive) {
            scanDirectory(new File(path), lst);
        } else {
            // listDirectory resets fileCount itself, may switch path to "/", and may return null.
            lst = listDirectory();
        }
        // 第三步：根据排序规则排序
        if (lst != null && !lst.isEmpty() && sortComparator != null) {
            try {
                Collections.sort(lst, sortComparator);
            } catch (Throwable e) {
                if (e != null)
                    e.printStackTrace();
            }
        }
        // 第四步：最后把整个的书本集合发送给界面线程
        handler.removeMessages(809);
        // Any 809 not yet handled is dropped first. 802 is then always sent once the opening check
        // passes: obj is the list, which is null when a flat listing fails, arg1 is the sort type
        // and arg2 is the file count.
        msg = handler.obtainMessage();
        msg.what = 802;
        msg.obj = lst;
        msg.arg1 = sortType;
        msg.arg2 = fileCount;
        handler.sendMessage(msg);
    }

    /**
     * This runs before listDirectory, so 807 carries the requested path even when the listing
     * falls back to "/".
     */
    private void sendPath() {
        Message msg = handler.obtainMessage();
        msg.what = 807;
        msg.obj = path;
        handler.sendMessage(msg);
    }

    /**
     * 递归扫描目录下的文件
     */
    final void scanDirectory(File dir, ArrayList<LocalFileItem> lst) {
        if (cancelled)
            return;
        try {
            // listFiles is used only to visit entries. RecursiveFileFilter does the work in accept
            // and calls back here for subfolders, and the returned array is discarded.
            dir.listFiles(new RecursiveFileFilter(this, filters, false, lst));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 列出当前目录
     */
    private ArrayList<LocalFileItem> listDirectory() {
        try {
            fileCount = 0;
            File file = new File(path);
            // A missing path, or one that is not a directory, falls back to the root; if the root
            // itself fails this test, null is returned.
            if (!file.exists() || !file.isDirectory()) {
                if (path.equals("/"))
                    return null;
                path = "/";
                file = new File(path);
            }
            // 监听目录变化，更新目录
            stopWatching();
            // stopWatching above ends the previous observer, so only the directory now being
            // listed is watched.
            observer = new DirectoryObserver(path, FileObserver.MOVED_FROM | FileObserver.MOVED_TO
                    | FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVE_SELF);
            observer.startWatching();
            // 显示文件目录列表
            ArrayList<LocalFileItem> list = new ArrayList<>();
            file.listFiles(new FlatFileFilter(this, filters, true, list));
            return list;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final void stopWatching() {
        if (observer != null)
            observer.stopWatching();
    }

    /**
     * onEvent runs on FileObserver's own thread and posts to the enclosing task's handler.
     */
    protected class DirectoryObserver extends FileObserver {

        String path;

        public DirectoryObserver(String path) {
            super(path);
            this.path = path;
        }

        public DirectoryObserver(String path, int mask) {
            super(path, mask);
            this.path = path;
        }

        @Override
        public void onEvent(int event, String path) {
            Message msg = new Message();
            if (path == null)
                return;
            // 只处理目录的事件
            if ((0xf0000000 & event) != 0x40000000)
                return;
            // path is the entry name relative to the watched directory.
            msg.obj = path;
            // Only the low 28 bits are compared. Of the subscribed events, only DELETE (804) and
            // CREATE (803) send a message.
            switch (event & 0xfffffff) {
                case FileObserver.DELETE:
                    msg.what = 804;
                    handler.sendMessage(msg);
                    break;
                case FileObserver.CREATE:
                    msg.what = 803;
                    handler.sendMessage(msg);
                    break;
            }
        }
    }
}
