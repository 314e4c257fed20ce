package com.torbedor.iReader.account;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * 阅读经验：记录当前打开的书，关闭时若读过（翻动过），为该用户累计读过的书数
 */
public class ExperienceOpenBookManager {

    private static final String KEY_READ_COUNT = "experience_read_books_";

    private static final ExperienceOpenBookManager INSTANCE = new ExperienceOpenBookManager();

    private String userName;
    private BookItem openedBook;

    public static ExperienceOpenBookManager getInstance() {
        return INSTANCE;
    }

    public void init(String userName) {
        this.userName = userName;
    }

    public void openBook(BookItem book) {
        openedBook = book;
    }

    public boolean isBookOpen() {
        return openedBook != null;
    }

    public boolean isExperienceOpen() {
        return isBookOpen();
    }

    public void closeBook(String userName, BookItem book, boolean hasNavigated) {
        if (openedBook == null) {
            return;
        }
        String user = userName == null ? this.userName : userName;
        if (hasNavigated && user != null) {
            String key = KEY_READ_COUNT + user;
            SPHelper.getInstance().setInt(key, SPHelper.getInstance().getInt(key, 0) + 1);
        }
        openedBook = null;
    }
}
