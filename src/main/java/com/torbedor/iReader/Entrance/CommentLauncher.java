/*
 * Launches the comment list and comment detail screens for a book list, passing the list id, name,
 * comment id and display flags as string extras. The list opens with the fixed request code 4355.
 * One detail variant takes its request code from the caller; the other expects no result and also
 * carries an isShowTitle flag.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.online.ui.booklist.Comment.ActivityComment;
import com.torbedor.iReader.online.ui.booklist.Comment.ActivityCommentDetail;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class CommentLauncher {
    public CommentLauncher() {
    }

    /**
     * 打开评论列表
     *
     * @param activity   当前Activity
     * @param bookListId 书单ID
     * @param canAdd     可以添加评论
     * @param bookListName 书单名称
     */
    public static void startCommentList(Activity activity, String bookListId, String bookListName, String canAdd) {
        Intent intent = new Intent(activity, ActivityComment.class);
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("bookListName", bookListName);
        intent.putExtra("canAdd", canAdd);
        // 4355 sits next to the 4353 and 4354 used by BookListLauncher, so a caller hosting
        // several of these screens can route each result by code.
        activity.startActivityForResult(intent, 4355);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开评论详情
     *
     * @param activity   当前Activity
     * @param bookListId 书单ID
     * @param commentId  评论ID
     * @param canAdd     可以添加评论
     * @param bookListName 书单名称
     */
    public static void startCommentDetailForResult(Activity activity, String bookListId, String commentId, String bookListName, String canAdd, int action) {
        Intent intent = new Intent(activity, ActivityCommentDetail.class);
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("bookListName", bookListName);
        intent.putExtra("canAdd", canAdd);
        // The caller supplies the request code as action, so it must choose a value that does not
        // clash with codes it already handles, such as 4355.
        activity.startActivityForResult(intent, action);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

        /**
     * 打开评论详情
     *
     * @param activity   当前Activity
     * @param bookListId 书单ID
     * @param commentId  评论ID
     * @param canAdd     可以添加评论
     */
    public static void startCommentDetail(Activity activity, String bookListId, String commentId,String bookListName, String isShowTitle,String canAdd) {
        Intent intent = new Intent(activity, ActivityCommentDetail.class);
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("commentId", commentId);
        intent.putExtra("canAdd", canAdd);
        intent.putExtra("bookListName", bookListName);
        intent.putExtra("isShowTitle", isShowTitle);
        // Opens the same detail screen as startCommentDetailForResult, but with startActivity, so
        // no result comes back. Only this path sets isShowTitle; the receiver must read it, like
        // canAdd, as a string.
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

}
