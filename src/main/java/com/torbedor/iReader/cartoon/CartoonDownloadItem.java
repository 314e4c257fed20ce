package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.batch.model.DownloadData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cartoon book as its chapter list file (.cps) keeps it: id, name, chapters; the download lists
 * add how many chapters are downloaded and their size. Newest first.
 */
public class CartoonDownloadItem extends DownloadData<CartoonDownloadItem> implements Serializable, Comparable<CartoonDownloadItem> {
    public String cartoonId;
    public String bookName;
    public String fileName;
    public long timeStamp;
    public long totalSize;
    public int chapterCount;
    private final List<CartoonChapterItem> chapterList = new ArrayList<>();
    private final List<Integer> downloadedChapters = new ArrayList<>();

    public List<CartoonChapterItem> getChapterList() {
        return chapterList;
    }

    public void addDownloadedChapter(int chapterId) {
        if (!downloadedChapters.contains(chapterId)) {
            downloadedChapters.add(chapterId);
        }
    }

    public List<Integer> getDownloadedChapters() {
        return downloadedChapters;
    }

    public int getDownloadedCount() {
        return downloadedChapters.size();
    }

    /** bytes of the downloaded chapter files */
    public long getDownloadedSize() {
        long size = 0;
        for (int chapterId : downloadedChapters) {
            size += new java.io.File(com.torbedor.iReader.app.PATH.getPaintPath(cartoonId, String.valueOf(chapterId))).length();
        }
        return size;
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookId() {
        return cartoonId;
    }

    @Override
    public int getChapterId() {
        return 0;
    }

    @Override
    public String getChapterName() {
        return "";
    }

    @Override
    public int getType() {
        return 28;
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        return bookId != null && bookId.equals(cartoonId);
    }

    @Override
    public boolean checkEquals(CartoonDownloadItem o) {
        return o != null && checkEquals(o.cartoonId, 0);
    }

    @Override
    public int compareTo(CartoonDownloadItem o) {
        return Long.compare(o.timeStamp, timeStamp);
    }
}
