/*
 * Applies a successful comment submission. It reports the server result with the attached books to
 * the listener, then empties the input that was used.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentPostRunnable implements Runnable {

    final SubmitCommentCallback callback;
    final String commentId;
    final JSONObject result;

    CommentPostRunnable(SubmitCommentCallback callback, String id, JSONObject result) {
        this.callback = callback;
        this.commentId = id;
        this.result = result;
    }

    public void run() {
        // The books are converted to JSON before the clearBooks call below, so the listener still
        // receives them.
        if (callback.container.listener != null) {
            // 填充评论信息
            callback.container.fillBookCommentInfo(commentId);
            JSONArray array = callback.container.booksToJsonArray(callback.container.books);
            callback.container.listener.onSubmitted(result, callback.container.flags, array);
        }

        // Only the second input also drops its attached books; an input that matches neither field
        // is left unchanged.
        if (callback.input == callback.container.commentEt2) {
            callback.input.setText("");
            //清除书籍
            callback.container.clearBooks();
        } else if (callback.input == callback.container.commentEt) {
            //清空输入框内容
            callback.input.setText("");
        }
    }
}
