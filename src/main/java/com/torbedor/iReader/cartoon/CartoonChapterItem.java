package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.batch.model.DownloadData;

import java.io.Serializable;

/**
 * A chapter of a cartoon book in the chapter list and the download lists.
 */
public class CartoonChapterItem extends DownloadData<CartoonChapterItem> implements Serializable {
    public String bookId;
    public String bookName;
    public int chapterId;
    public String chapterName;
    public String filePath;
    public int fileSize;
    public String fileName;

    public CartoonChapterItem() {
    }

    public CartoonChapterItem(String bookId, int chapterId, String chapterName) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public CartoonChapterItem(String bookId, int chapterId, String filePath, int fileSize) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public int getChapterId() {
        return chapterId;
    }

    @Override
    public String getChapterName() {
        return chapterName;
    }

    @Override
    public int getType() {
        return 28;
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        return bookId != null && bookId.equals(this.bookId) && chapterId == this.chapterId;
    }

    @Override
    public boolean checkEquals(CartoonChapterItem o) {
        return o != null && checkEquals(o.bookId, o.chapterId);
    }
}
