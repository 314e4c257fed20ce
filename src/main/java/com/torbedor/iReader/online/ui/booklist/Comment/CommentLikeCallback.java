/*
 * Handles the like reply for the detail screen's comment, which it reaches through the
 * DetailLikeClickListener that sent the request. Only event code 5 with a body is examined. A msg
 * of "OK" in any case shows a success toast and posts LikeCountIncrementTask to the like count
 * view. Code "31201" shows the already-liked toast, and a parse error or missing field shows the
 * failure toast.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class CommentLikeCallback implements NetCallback {
    final DetailLikeClickListener detail;

    CommentLikeCallback(DetailLikeClickListener clickListener) {
        this.detail = clickListener;
    }

    @Override
    public void onHttpEvent(int i, Object obj) {
        if (i != 0 && i == 5 && obj != null) {
            String str = (String) obj;
            try {
                JSONObject jSONObject = new JSONObject(str);
                if ("OK".equalsIgnoreCase(jSONObject.getString("msg"))) {
                    APP.showToast(APP.getString(R.string.booklist_detail_do_like_sucess));
                    this.detail.detail.likeNumText.post(new LikeCountIncrementTask(this));
                } else if (jSONObject.getString("code").equalsIgnoreCase("31201")) {
                    APP.showToast(APP.getString(R.string.booklist_detail_has_do_like));
                }
            } catch (Exception e) {
                APP.showToast(APP.getString(R.string.booklist_detail_do_like_fail));
            }
        }
    }
}
