package com.torbedor.iReader.plugin.search;

/** Server facts of a book kept next to the shelf: publisher, category and author. */
public class BookExtraInfo {

    public int bookId;
    public String bookName;
    public int publisherId;
    public String publisher;
    public int categoryId;
    public String categoryName;
    public String author;

    public BookExtraInfo(int bookId, String bookName, int publisherId, String publisher, int categoryId, String categoryName, String author) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.publisherId = publisherId;
        this.publisher = publisher;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.author = author;
    }
}
