package com.torbedor.iReader.read.ui;

/** The school data of the open book: its details and the reader's role in the class. */
public class SchoolBookInfo {
    public static class BookInfo {
        public String name;
        public String desc;
        public String pic;
        public int wordCount;

        public int getWordCount() {
            return wordCount;
        }
    }

    public static class RoleInfo {
        public int status;
        public String statusText;
        public int roleType;
        public String userName;
    }

    public BookInfo bookInfo;
    public RoleInfo roleInfo;
}
