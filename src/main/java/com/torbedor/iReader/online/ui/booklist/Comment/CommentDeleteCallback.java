/*
 * Handles the server reply to deleting the detail screen's comment. For event code 5 with a body,
 * it parses the JSON. Code 0 shows a success toast, sets the screen's deleted flag to "true" and
 * posts DeleteRefreshTask on the K12Rely handler; any other code shows the server's msg. Event
 * code 0, a null body or bad JSON show the failure toast, and other event codes are ignored.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONException;
import org.json.JSONObject;

class CommentDeleteCallback implements NetCallback {
    final ActivityCommentDetail detail;

    CommentDeleteCallback(ActivityCommentDetail activityCommentDetail) {
        this.detail = activityCommentDetail;
    }

    @Override
    public void onHttpEvent(int i, Object obj) {
        if (i != 0) {
            if (i == 5) {
                if (obj != null) {
                    try {
                        JSONObject jSONObject = new JSONObject((String) obj);
                        if (jSONObject.getInt("code") == 0) {
                            APP.showToast(APP.getString(R.string.booklist_detail_delete_sucess));
                            // The flag is set before the reset is posted, so it already reads
                            // "true" when the screen empties.
                            this.detail.deleted = "true";
                            K12Rely.getHandler().post(new DeleteRefreshTask(this));
                            return;
                        }
                        APP.showToast(jSONObject.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                    }
                } else {
                    APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
                }
            }
        } else {
            APP.showToast(APP.getString(R.string.booklist_detail_delete_fail));
        }
    }
}
