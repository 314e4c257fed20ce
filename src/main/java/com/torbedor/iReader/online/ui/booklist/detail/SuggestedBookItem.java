package com.torbedor.iReader.online.ui.booklist.detail;

/**
 * A book a reader suggests for a book list, with the reader's comment on it.
 */
public class SuggestedBookItem extends BookItem {
    public String commentId;
    public String nickName;
    public String content;
    public int likeNum;
}
