/*
 * Handles the like reply for one list row and holds the adapter, the row's holder and the comment.
 * For event code 5 with a body, a msg of "OK" in any case shows a success toast and posts
 * LikeIncrementTask to the row's like count view. Code "31201" shows the already-liked toast.
 * Other event codes, a null body or any other message show nothing.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class LikeCallback implements NetCallback {
    final CommentAdapter adapter;
    final CommentAdapter.CommentViewHolder holder;
    final BookListInfo comment;

    LikeCallback(CommentAdapter commentAdapter, CommentAdapter.CommentViewHolder viewHolder, BookListInfo bookListInfo) {
        this.adapter = commentAdapter;
        this.holder = viewHolder;
        this.comment = bookListInfo;
    }

    @Override
    public void onHttpEvent(int i, Object obj) {
        if (i != 0 && i == 5 && obj != null) {
            String str = (String) obj;
            try {
                JSONObject jSONObject = new JSONObject(str);
                if ("OK".equalsIgnoreCase(jSONObject.getString("msg"))) {
                    APP.showToast(APP.getString(R.string.booklist_detail_do_like_sucess));
                    this.holder.likeNumText.post(new LikeIncrementTask(this));
                } else if (jSONObject.getString("code").equalsIgnoreCase("31201")) {
                    APP.showToast(APP.getString(R.string.booklist_detail_has_do_like));
                }
            } catch (Exception e) {
                APP.showToast(APP.getString(R.string.booklist_detail_do_like_fail));
            }
        }
    }
}
