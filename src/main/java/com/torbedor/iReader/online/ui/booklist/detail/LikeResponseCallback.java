/*
 * Parses the server reply to a like request, as JSON with an integer code. Code 0 sets canLike to
 * "false", raises likeCount, flags ActivityMyBookList for refresh and queues LikeUiUpdateRunnable.
 * Every other code shows the reply's msg as a toast, unlike the collect callbacks, which keep
 * 31201 and 31202 silent.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.booklist.ActivityMyBookList;
import com.torbedor.net.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseCallback implements NetCallback {
    final BookListDetailFragment fragment;

    LikeResponseCallback(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpEvent(int result, Object obj) {
        // Result 0 and a null body are ignored, and malformed JSON is only logged.
        if (result == 0) {
        } else if (result == 5) {
            if (obj == null) {
                return;
            } else {
                try {
                    JSONObject e = new JSONObject((String) obj);
                    int code = e.getInt("code");
                    if (code == 0) {
                        fragment.bookListDetail.canLike = "false";
                        fragment.bookListDetail.likeCount++;
                        ActivityMyBookList.needRefresh = true;
                        fragment.runOnUi(new LikeUiUpdateRunnable(this));
                    } else {
                        APP.showToast(e.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
