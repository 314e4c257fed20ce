/*
 * Handles one page of replies fetched by LoadMoreClickListener. A response with tag 5, a msg of
 * "OK" and a reply_list array leads to a handler post: an empty page posts NotifyChangedRunnable,
 * and a non-empty one posts AddRepliesRunnable with the parsed replies. Any other response, and
 * any exception while parsing, leaves the comment and its page count unchanged.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.ui.booklist.detail.BookListParser;
import com.torbedor.net.NetCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReplyPageCallback implements NetCallback {
    final LoadMoreClickListener loadMoreListener;
    final int nextCount;

    ReplyPageCallback(LoadMoreClickListener loadMoreListener, int nextCount) {
        this.loadMoreListener = loadMoreListener;
        this.nextCount = nextCount;
    }

    @Override
    public void onHttpEvent(int responseTag, Object json) {
        if (responseTag == 0) {
            return;
        }
        if (responseTag != 5 || json == null) {
            return;
        }
        
        String jsonString = (String) json;
        try {
            JSONObject wrapper = new JSONObject(jsonString);
            JSONObject body;
            JSONArray replyList = new JSONArray();

            if ("OK".equalsIgnoreCase(wrapper.getString("msg"))) {
                // A missing body makes the next line throw, and the catch block below ignores it.
                body = wrapper.optJSONObject("body");
                replyList = body.optJSONArray("reply_list");
                if (replyList != null) {
                    // An empty page means there are no more replies. Setting replyCount to the
                    // preview size makes the two equal, so the footer is not drawn on the next
                    // bind; for example, 3 previews out of 7 turn replyCount into 3.
                    if (replyList.length() == 0) {
                        // 无评论了
                        int size = loadMoreListener.comment.previewReplies.size();
                        loadMoreListener.comment.replyCount = size >  0 ? size : 0;
                        IreaderApplication.getInstance().getHandler().post(new NotifyChangedRunnable(this));

                    } else {
                        ArrayList<CommentItem> replies = BookListParser.parseReplyList(replyList);
                        IreaderApplication.getInstance().getHandler().post(new AddRepliesRunnable(this, replies));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
