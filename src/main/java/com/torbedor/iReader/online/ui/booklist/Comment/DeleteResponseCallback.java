/*
 * Handles the server's answer to a delete request and shows a toast for the outcome. Only a
 * response with tag 5 whose JSON has code 0 changes the list, and that change is posted to the
 * handler as a DeleteSuccessRunnable, which reads this callback's fields.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback implements NetCallback {
    final CommentListAdapter adapter;
    final boolean isReply;
    final int position;
    final CommentItem parentComment;
    final CommentItem comment;

    DeleteResponseCallback(CommentListAdapter adapter, boolean isReply, int position, CommentItem parentComment, CommentItem comment) {
        this.adapter = adapter;
        this.isReply = isReply;
        this.position = position;
        this.parentComment = parentComment;
        this.comment = comment;
    }

    @Override
    public void onHttpEvent(int responseTag, Object json) {
        // Tag 0 gets the generic failure toast; any tag other than 0 or 5 is ignored without a
        // toast.
        if (responseTag == 0) {
            APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
        } else if (responseTag == 5) {
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject((String) json);
                    // A non-zero code shows the server's own msg text instead of the generic
                    // failure.
                    if (jsonObject.getInt("code") == 0) {
                        APP.showToast(APP.getString(R.string.booklist_detail_delete_sucess));

                        K12Rely.getHandler().post(new DeleteSuccessRunnable(this));
                    } else {
                        APP.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                }
            } else {
                APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
            }
        }
    }
}
