package com.torbedor.iReader.batch.adapter;

import android.content.Context;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.cartoon.CartoonDownloadItem;
import com.torbedor.iReader.tools.Util;

import presenter.DownloadPresenter;

/**
 * The downloaded tab: a row per book with how many chapters are down and their size; a tap opens
 * the book's detail, in manage mode it checks the row.
 */
public class DownloadedAdapter<T extends DownloadData> extends DownloadDetailAdapter<T> {

    public DownloadedAdapter(Context context, DownloadPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public void refreshSelection() {
        int count = getSelectedCount();
        DownloadPresenter p = (DownloadPresenter) presenter;
        if (p.isViewAttached()) {
            p.getView().updateDownloadedCount(count);
            p.getView().setDownloadedManageMode(count > 0 && count == data.size());
        }
    }

    @Override
    protected String getTitle(T item) {
        return item.getBookName();
    }

    @Override
    protected String getInfo(T item) {
        if (item instanceof CartoonDownloadItem) {
            return ((CartoonDownloadItem) item).chapterCount + "话  " + Util.fastFileSizeToM(((CartoonDownloadItem) item).totalSize);
        }
        VoiceAlbumInfo album = (VoiceAlbumInfo) item;
        return album.count + "个节目  " + Util.fastFileSizeToM(album.storageSpace);
    }

    @Override
    protected void onItemClick(T item) {
        ((DownloadPresenter) presenter).openDetail(item);
    }

    @Override
    protected boolean onItemLongClick(T item) {
        return false;
    }
}
