/*
 * Reads the tasks held by CartoonDownloadManager, joins each one with its album's info file to
 * fill in file name and path, and posts the rows to the listener on the application handler. The
 * other methods forward start, pause, toggle, remove and clear requests to the manager singleton,
 * which owns all task state; this class keeps nothing but the listener.
 */
package com.torbedor.iReader.batch.model;

import cartoon.download.CartoonDownloadManager;
import cartoon.download.CartoonDownloadTask;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns CartoonDownloadManager tasks into CartoonChapterItem rows. All paths use getHelper(28), and
 * the list is reported as channel 28.
 */
public class CartoonDownloadingModel extends DownloadingModel<CartoonChapterItem> {
    public static final String TAG = "CartoonDownloadingModel";

    IDownloadingListener listener;

    public CartoonDownloadingModel(IDownloadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadDownloadingList() {
        try {
            // Caches parsed info files by path, so several tasks of one album read the file only
            // once per call.
            HashMap<String, CartoonDownloadItem> infoMap = new HashMap<>();
            ArrayList<CartoonDownloadTask> list = CartoonDownloadManager.getInstance()
                    .getTaskList();
            final List<CartoonChapterItem> resultList = new ArrayList<>();
            for (CartoonDownloadTask task : list) {
                String infoPath = BatchDownloadPathHelper.getInstance()
                        .getHelper(28).getChapterInfoPath(task.bookId);
                CartoonDownloadItem item = infoMap.get(infoPath);
                if (item == null) {
                    item = (CartoonBookUtil.parseDownloadItem(
                            CartoonBookUtil.readFileContent(infoPath)));
                    infoMap.put(infoPath, item);
                }
                // This line needs a non-null parsed item; if the item is null, the exception goes
                // to the catch and the whole list fails.
                task.fileName = item.fileName;
                // Takes filePath from the chapter that matches both bookId and paintId; with no
                // match, the task keeps its own filePath.
                if (item.getChapterList() != null && !item.getChapterList().isEmpty()) {
                    for (CartoonChapterItem chapterItem : item.getChapterList()) {
                        if (task.bookId.equals(chapterItem.bookId)
                                && task.paintId == chapterItem.chapterId) {
                            task.filePath = chapterItem.filePath;
                            break;
                        }
                    }
                }
                // Size and status come from the task's live download info, not from the info file.
                CartoonChapterItem chapterItem = new CartoonChapterItem(task.bookId, task.paintId, task.filePath,
                        task.getDownloadInfo().fileSize);
                chapterItem.downloadStatus = task.getDownloadInfo().status;
                chapterItem.fileName = task.fileName;
                resultList.add(chapterItem);
            }
            IreaderApplication.getInstance().getHandler().post(new Runnable() {
                @Override public void run() {
                    listener.onLoadDownloadingList(resultList, 28);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The failure callback runs on the calling thread, while the success callback is
            // posted to the handler.
            listener.onLoadIngListFailed();
        }
    }

    @Override
    public boolean isNoRunningTasks() {
        return CartoonDownloadManager.getInstance().getRunningCount() == 0;
    }

    @Override
    public int getNoneFinishTaskCount() {
        // Counts every task in the manager's list, whether running or not.
        return CartoonDownloadManager.getInstance().getTaskList().size();
    }

    @Override
    public void loadFee(CartoonChapterItem chapterItem) {

    }

    @Override
    public void onClearDownload(CartoonChapterItem downloadItem) {
        // Removes the single task first, then calls removeBook for the same bookId.
        CartoonDownloadManager
                .getInstance().removeTask(downloadItem.bookId,
                        downloadItem.chapterId);
        CartoonDownloadManager
                .getInstance().removeBook(downloadItem.bookId);
    }

    @Override
    public void clearAllRunningTasks() {
        CartoonDownloadManager.getInstance().clearAll();
    }

    @Override
    public void restartDownload(CartoonChapterItem downloadItem) {
        // restartDownload and stopDownload make the same toggleTask call, so the manager's current
        // task state decides which way it switches.
        CartoonDownloadManager
                .getInstance().toggleTask(downloadItem.bookId,
                        downloadItem.chapterId);
    }

    @Override
    public void stopDownload(CartoonChapterItem downloadItem) {
        CartoonDownloadManager
                .getInstance().toggleTask(downloadItem.bookId,
                        downloadItem.chapterId);
    }

    @Override
    public void onStartAllTasks() {
        CartoonDownloadManager.getInstance().startAll();
    }

    @Override
    public void onPauseAllTasks() {
        CartoonDownloadManager.getInstance().pauseAll();
    }

    public void saveEmptyTaskListToFile() {
        // Makes the same call as clearAllRunningTasks.
        CartoonDownloadManager.getInstance().clearAll();
    }
}
