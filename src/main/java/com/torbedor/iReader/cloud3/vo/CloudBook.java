package com.torbedor.iReader.cloud3.vo;

/**
 * 云书架上的一本书
 */
public class CloudBook extends CloudBookEditItem {

    public int bookId;
    public String bookName;
    public String author;
    /** 书的类型（漫画等） */
    public int type;
    public int bookType;
    public int price;
    /** 下载状态：见 DownloadInfo，4 已下载 */
    public int status;
    public int downloadStatus;
    /** 1 已在书架 */
    public int shelfStatus;
    public int chapterId;
    public String filePath;
    /** 整本书（非按章） */
    public boolean wholeBook = true;

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getBookId() {
        return String.valueOf(bookId);
    }

    public boolean isWholeBook() {
        return wholeBook;
    }
}
