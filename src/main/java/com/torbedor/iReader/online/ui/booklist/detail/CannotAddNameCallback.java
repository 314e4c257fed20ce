/*
 * Handles the reply to a book-list update sent after commentable was set to "no". State 0 shows
 * the update-failed toast. State 5 parses the result as JSON and, only when "msg" is "ok" ignoring
 * case, sets ActivityDetailEdit.updated, shows the can-not-add toast and runs
 * ShowCloseIconRunnable on the UI thread. Other states do nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class CannotAddNameCallback implements NetCallback {
    final PrivacyOptionClickListener owner;

    CannotAddNameCallback(PrivacyOptionClickListener outer) {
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
                        String msg = object.getString("msg");
                        // A reply whose msg differs from ok gets no toast and no icon change.
                        // Parse errors end in the catch's failure toast.
                        if ("ok".equalsIgnoreCase(msg)) {
                            ActivityDetailEdit.updated = true;
                            APP.showToast(APP.getString(R.string.booklist_detail_name_can_not_add));
                            owner.edit.runOnUiThread(new ShowCloseIconRunnable(this));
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
