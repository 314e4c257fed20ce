package com.torbedor.iReader.batch.model;

import java.util.List;

/**
 * The chapters of one downloaded album or cartoon (the detail screen) and their deletion.
 */
public abstract class DownloadDetailModel<T extends DownloadData> {

    public interface IDownloadDetailListener {
        void onLoadChapterList(List list, int count, String size);

        void onLoadChapterListFailed(Exception e);

        void deleteSuccessful();

        void refreshView();
    }

    public abstract void loadChapterListById(String bookId, int type);

    public abstract void deleteChapterList(List<T> list);

    public abstract void deleteChapter(T item);

    public abstract void recycle();
}
