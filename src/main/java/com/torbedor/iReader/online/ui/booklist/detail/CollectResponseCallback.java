/*
 * Parses the server reply to a collect request, as JSON with an integer code. Code 0 raises
 * collectCount, sets canCollect to "false", flags ActivityMyBookList for refresh and queues
 * CollectUiRunnable. Codes 31201 and 31202 pass silently, and any other code shows the reply's msg
 * as a toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.booklist.ActivityMyBookList;
import com.torbedor.net.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CollectResponseCallback implements NetCallback {
    final BookListDetailFragment fragment;

    CollectResponseCallback(BookListDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpEvent(int result, Object obj) {
        // Result 0 and a null body do nothing.
        if (result == 0) {
        } else if (result == 5) {
            if (obj == null) {
                return;
            } else {
                try {
                    JSONObject e = new JSONObject((String) obj);
                    int code = e.getInt("code");
                    if (code == 0) {
                        fragment.bookListDetail.collectCount++;
                        fragment.bookListDetail.canCollect = "false";
                        ActivityMyBookList.needRefresh = true;
                        fragment.runOnUi(new CollectUiRunnable(this));
                    } else if (code != 31201 && code != 31202) {
                        APP.showToast(e.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
