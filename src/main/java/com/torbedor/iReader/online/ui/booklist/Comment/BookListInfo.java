/*
 * Book list model that adds comment and favorite counts, a cover url and a frame to BaseComment.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

/** 书单信息 */
public class BookListInfo extends BaseComment {
    public int commentCount;
    public int favoriteCount;
    public String coverUrl;
    public String frame;
}
