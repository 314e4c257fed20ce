/*
 * Comment model that adds a total reply count and two reply lists, both starting empty, to
 * BaseComment.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import java.util.ArrayList;

/** 书单评论，含其回复 */
public class CommentItem extends BaseComment {
    public int replyCount;
    public ArrayList<CommentItem> previewReplies = new ArrayList<>();
    /**
     * The adapter searches this list on its root comment to find the name of the user that a
     * second-level reply answers.
     */
    public ArrayList<CommentItem> allReplies = new ArrayList<>();
    
    /** 被回复评论的 id */
    public String replyToId;
}
