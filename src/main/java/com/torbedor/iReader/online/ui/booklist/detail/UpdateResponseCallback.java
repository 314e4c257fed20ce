/*
 * Handles the reply to a book list update and keeps the submitted name and description so they can
 * be applied on success. Request id 0, or id 5 with a null body, shows a failure toast. With id 5
 * the JSON is parsed: code 0 posts RefreshAfterUpdateRunnable to the UI thread, and any other code
 * posts FilterPromptRunnable with the server message. Every failure path clears saving here; on
 * success the posted runnable clears it.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowBookListEdit;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class UpdateResponseCallback implements NetCallback {

    final ActivityDetailEdit detailEdit;
    final String listName;
    final String listDescription;

    UpdateResponseCallback(ActivityDetailEdit activityDetailEdit,
                           String mTmpName, String mTmpDescription) {
        this.detailEdit = activityDetailEdit;
        this.listName = mTmpName;
        this.listDescription = mTmpDescription;
    }

    @Override
    public void onResponse(int reqID, Object object) {
        switch (reqID) {
            case 0:
                detailEdit.saving = false;
                APP.showToast(APP
                        .getString(R.string.booklist_detail_update_fail));
                break;
            case 5:
                try {
                    if (object != null) {
                        String string = (String) object;
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code != 0) {
                            String msg = jsonObject.getString("msg");
                            detailEdit.saving = false;
                            // Returns before the final dismiss so the edit window stays open to
                            // show the prompt.
                            final WindowBookListEdit window = (WindowBookListEdit) detailEdit.mControl
                                    .getWindow(900000010);
                            detailEdit.runOnUiThread(new FilterPromptRunnable(
                                    this, code, window, msg));
                            return;
                        }
                        detailEdit
                                .runOnUiThread(new RefreshAfterUpdateRunnable(
                                        this));

                    } else {
                        detailEdit.saving = false;
                        APP.showToast(APP
                                .getString(R.string.booklist_detail_update_fail));
                    }

                } catch (Exception e) {
                    // A malformed body, or a missing code or msg key, ends up here.
                    detailEdit.dismissEditWindow();
                    detailEdit.saving = false;
                    APP.showToast(APP
                            .getString(R.string.booklist_detail_update_fail));
                }
                break;
        }
        // Reached on every path except a non-zero code, including request ids other than 0 and 5.
        detailEdit.dismissEditWindow();
    }
}
