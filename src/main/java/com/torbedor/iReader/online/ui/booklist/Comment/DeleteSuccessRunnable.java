/*
 * Updates the list after a confirmed delete. For a top-level comment it drops the row's page
 * count, moves each count stored above that row down one key, tells the activity, removes the row
 * and refreshes. For a reply it lowers the parent's reply count and removes the reply from the
 * previews.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import java.util.Iterator;
import java.util.Map;

class DeleteSuccessRunnable implements Runnable {
    final DeleteResponseCallback callback;

    DeleteSuccessRunnable(DeleteResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.isReply) {
            callback.adapter.replyPageCounts.remove(callback.position);
            Iterator<Map.Entry<Integer, Integer>> it = callback.adapter.replyPageCounts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> entry = it.next();
                int key = entry.getKey();
                // Each key above the deleted row is removed and its value put one key lower;
                // deleting row 2, an entry 3 with value 2 becomes key 2 with value 2. Key 0 is
                // never moved.
                if (key > callback.position && key > 0) {
                    callback.adapter.replyPageCounts.remove(key);
                    int value = entry.getValue();
                    callback.adapter.replyPageCounts.put(key - 1, value);
                }
            }
            callback.adapter.activity.onCommentDeleted();
            // The position was captured when the row was bound, so it must still point at the same
            // comment when the response arrives.
            callback.adapter.items.remove(callback.position);
            callback.adapter.notifyDataSetChanged();
        } else {
            callback.parentComment.replyCount = callback.parentComment.replyCount - 1;
            // Removal relies on the reply's equals; the count is lowered even if no preview
            // matched.
            callback.parentComment.previewReplies.remove(callback.comment);
            callback.adapter.notifyDataSetChanged();
        }
    }
}
