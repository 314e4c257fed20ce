package com.torbedor.iReader.cartoon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cartoon book as its chapter list file (.cps) keeps it: id, name, chapters; the download lists
 * add how many chapters are downloaded and their size. Newest first.
 */
public class CartoonDownloadItem implements Serializable, Comparable<CartoonDownloadItem> {
    public String cartoonId;
    public String bookName;
    public String fileName;
    public long timeStamp;
    public long totalSize;
    public int chapterCount;
    private final List<ChapterItem2> chapterList = new ArrayList<>();
    private final List<Integer> downloadedChapters = new ArrayList<>();

    public List<ChapterItem2> getChapterList() {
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

    @Override
    public int compareTo(CartoonDownloadItem o) {
        return Long.compare(o.timeStamp, timeStamp);
    }
}
