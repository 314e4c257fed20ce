package com.torbedor.iReader.online.ui.booklist.detail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A book list as the detail endpoint gives it: the list's own data (info), its owner and counts,
 * its books (BookEditItem) and the books other readers suggested (SuggestedBookItem).
 */
public class BookListDetail implements Serializable {
    public Info info = new Info();
    public ArrayList books;
    public ArrayList additionBooks;

    public String userName;
    public String nickName;
    public String avatarUrl;
    public int level;
    public String tag;
    public long updateTime;
    /** 1 own list shown read-only, 2 own list with the edit bar. */
    public int type;
    public int totalCount;
    public String checkStatus;
    /** "true" while the reader may still collect / like the list. */
    public String canCollect;
    public String canLike;
    public int collectCount;
    public int likeCount;
    public int commentCount;
    public int collectNum;
    public int likeNum;
    public int commentNum;

    public static class Info implements Serializable {
        public String id;
        public String bookListId;
        public String name;
        public String bookListName;
        public String cover;
        public String introduce;
        public String description;
        public String userName;
        public String nickName;
        public String status;
        /** "public" or "private". */
        public String publicStatus;
        public String canShare;
        public String visibility;
        public String permission;
        /** "yes" or "no": whether readers may suggest books. */
        public String canAdd;
        public String replenishFlag;
        public String replenishOpen;
        public String commentable;
        public int totalCount;
        public int additionCount;
        public int additionTotal;

        public int getBookCount() {
            return totalCount;
        }
    }
}
