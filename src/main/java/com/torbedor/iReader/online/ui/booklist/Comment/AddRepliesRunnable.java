/*
 * Applies one fetched page of replies to a comment row: it records the page number just loaded,
 * appends the new replies and refreshes the list.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import java.util.ArrayList;

class AddRepliesRunnable implements Runnable {
    final ReplyPageCallback callback;
    final ArrayList replies;

    AddRepliesRunnable(ReplyPageCallback callback, ArrayList replies) {
        this.callback = callback;
        this.replies = replies;
    }

    @Override
    public void run() {
        if (replies != null) {
            // The page count is stored only here, on a non-null result, so a failed parse leaves
            // it unchanged and the next click asks for the same page again.
            callback.loadMoreListener.adapter.replyPageCounts.put(callback.loadMoreListener.position, callback.nextCount);
            for (int i = 0; i < replies.size(); i++) {
                CommentItem reply = (CommentItem) replies.get(i);
                // Null entries and replies already shown, as judged by contains, are skipped.
                if (reply != null && !callback.loadMoreListener.comment.previewReplies.contains(reply)) {
                    callback.loadMoreListener.comment.previewReplies.add(reply);
                }
            }
            callback.loadMoreListener.adapter.notifyDataSetChanged();
        }
    }
}
