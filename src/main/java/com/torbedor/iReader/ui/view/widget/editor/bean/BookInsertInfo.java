package com.torbedor.iReader.ui.view.widget.editor.bean;

/**
 * A book inserted into a comment.
 */
public class BookInsertInfo {
    public int bookId;
    public String bookName;
    public String author;
    public String pic;
}
