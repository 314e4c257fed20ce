/*
 * Handles the reply to a book-list update sent after commentable was set to "yes". State 0 shows
 * the update-failed toast, and other states besides 5 are ignored. For state 5 the result is
 * parsed as JSON, and only a "msg" of "ok" (ignoring case) sets ActivityDetailEdit.updated, shows
 * the can-add toast and runs ShowAddIconRunnable on the UI thread.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class CanAddNameCallback implements NetCallback {
    final PrivacyOptionClickListener owner;

    CanAddNameCallback(PrivacyOptionClickListener outer) {
        owner = outer;
    }

    @Override
    public void onResult(int state, Object result) {
        switch (state) {
            case 0:
                APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
                break;
            case 5:
                try {
                    if (result != null) {
                        String resultStr = (String) result;
                        JSONObject object = new JSONObject(resultStr);
                        // A missing "msg" key or a non-String result throws into the catch, which
                        // shows the failure toast.
                        String msg = object.getString("msg");
                        if ("ok".equalsIgnoreCase(msg)) {
                            ActivityDetailEdit.updated = true;
                            APP.showToast(APP.getString(R.string.booklist_detail_name_can_add));
                            owner.edit.runOnUiThread(new ShowAddIconRunnable(this));
                        }
                    } else {
                        APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
                    }
                } catch (Exception e) {
                    APP.showToast(APP.getString(R.string.booklist_detail_update_fail));
                }
                break;
        }
    }
}
