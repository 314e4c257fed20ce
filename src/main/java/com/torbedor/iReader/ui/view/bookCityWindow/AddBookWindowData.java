/*
 * Holds the parsed recommendation: title, subtitle, type and the list of books, each with id,
 * name, cover URL and author. fillWindow shows at most the first three books.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import java.util.ArrayList;

public class AddBookWindowData {
    static class AddBookItem {
        public int bookId;
        public String bookName;   //书籍名
        public String coverUrl;   //封面图url
        public String author;

        AddBookItem() {
        }
    }

    public String title;     //弹窗标题
    public String subTitle;  //弹窗副标题
    public String type;
    public ArrayList<AddBookItem> books;  //推荐书籍

    public AddBookWindowData() {
    }
}
