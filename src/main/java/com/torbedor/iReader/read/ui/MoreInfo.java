package com.torbedor.iReader.read.ui;

/** The server's "more" data of a book (recommendations shown at its end), as fastjson reads it. */
public class MoreInfo {
    public static class Body {
        public String title;
        public String url;
    }
}
