package com.torbedor.iReader.bookshelf.ui;

/**
 * What the shelf grid shows: a book or folder row of booklist/shelfitem, and its download state.
 */
public class BookShelfData {

    public static class BookHolder {
        /** booklist.id, also shelfitem.shelfItemId. */
        public long id;
        /** Store id, 0 for a local book. */
        public int bookId;
        public int type;
        public String path;
        public String name;
        public String coverPath;
        public String coverKey;
        /** The folder (booklist.class) the book stands in. */
        public String className;
        public long shelfOrder;
        public long orderInClass;
        public long updateTime;
        public CoverState state;
        public int source;
        /** 1: the id belongs to a part of the book ownerBookId. */
        public int idType;
        public int ownerBookId;
        /** booklist.downtotalsize, the cartoon flag. */
        public int cartoonType;
        public String cartoonInfo;
        public String openExtra;
        public byte readState;
        public int progressValue;
        public int progressTotal;
        public String subtitle;
        public boolean hideCorner;
        public boolean isFlipping;
        /** Label and corner mark shown on the cover in a folder's grid. */
        public String label;
        public String cornerMark;

        /** booklist.downurl: where the file is downloaded from directly. */
        public String downUrl;

        public boolean isLocalBook() {
            return bookId == 0;
        }

        /** A book fetched from its own address rather than through the cloud shelf. */
        public boolean isDirect() {
            return downUrl != null && downUrl.length() > 0;
        }

        /** The download queue knows a book by its path. */
        public String getKey() {
            return path;
        }
    }

    /** Download state of a book: status 0 none, 1 running, 2 waiting, 3 paused, 4 done. */
    public static class CoverState {
        public int status;
        public float progress;
        public String coverKey;
    }
}
