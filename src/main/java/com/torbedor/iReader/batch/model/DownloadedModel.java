package com.torbedor.iReader.batch.model;

import android.os.Bundle;

import java.util.List;

/**
 * The downloaded books of one kind (the downloaded tab) and their deletion.
 */
public abstract class DownloadedModel<T extends DownloadData> {

    public interface IDownloadListener<T> {
        void onLoadBookList(List<T> list, String totalSize);

        void onLoadBookListFailed(Exception e);

        void deleteSuccessful();

        void deleteFailed();
    }

    public abstract void loadBookList();

    public abstract void deleteBookList(List<T> list);

    public abstract void deleteBook(T item);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract List<T> restoreData(Bundle savedInstanceState);
}
