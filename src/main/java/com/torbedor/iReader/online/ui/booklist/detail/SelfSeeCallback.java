/*
 * Handles the reply to a book-list update sent after visibility was set to "private". State 0
 * shows the update-failed toast. State 5 parses the result as JSON and, when "msg" equals "ok"
 * ignoring case, sets ActivityDetailEdit.updated, increments clickCount, shows the self-see toast
 * and runs HideMenuRunnable on the UI thread. Other states do nothing.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class SelfSeeCallback implements NetCallback {
    final PrivacyOptionClickListener owner;

    SelfSeeCallback(PrivacyOptionClickListener outer) {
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
                        if ("ok".equalsIgnoreCase(msg)) {
                            ActivityDetailEdit.updated = true;
                            // clickCount is raised only by the two visibility replies (this one
                            // and AllSeeCallback), never by the commentable ones.
                            owner.edit.clickCount++;
                            APP.showToast(APP.getString(R.string.booklist_detail_name_self_see));
                            owner.edit.runOnUiThread(new HideMenuRunnable(this));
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
