package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * The answer to deleting a comment from the list: on code 0 the row goes; otherwise the server's
 * msg, or the fail text, is shown.
 */
class CommentItemDeleteCallback implements NetCallback {
    final CommentAdapter adapter;
    final int position;

    CommentItemDeleteCallback(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(int state, Object data) {
        if (state != 5 || data == null) {
            if (state == 0) {
                APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
            }
            return;
        }
        try {
            JSONObject json = new JSONObject((String) data);
            if (json.getInt("code") != 0) {
                APP.showToast(json.getString("msg"));
                return;
            }
            APP.showToast(APP.getString(R.string.booklist_detail_delete_sucess));
            IreaderApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (position >= 0 && position < adapter.getCount()) {
                        adapter.items.remove(position);
                        adapter.activity.commentCount--;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
        }
    }
}
