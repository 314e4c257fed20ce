/*
 * Interprets the HTTP outcome of an editor submission. Both a network failure and a finished
 * response hide the progress dialog. A response whose JSON code is 0 shows a success toast and
 * reloads the page on the UI thread. Any other response shows the server message, or a generic
 * failure toast when there is none.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitResponseListener implements HttpEventListener {
    final EditorSubmitListener owner;
    final ZyEditorView editorView;

    SubmitResponseListener(EditorSubmitListener owner, ZyEditorView editorView) {
        this.owner = owner;
        this.editorView = editorView;
    }

    @Override
    public void onHttpEvent(HttpEvent source, int eventType, Object data) {
        // Only event 0, the network error handled below, and event 5, the finished response, are
        // handled; any other event returns and leaves the dialog showing.
        if(eventType != 0) {
            if(eventType != 5) {
                return;
            }

            try {
                APP.hideProgressDialog();
                JSONObject response = new JSONObject(data.toString());
                // optInt returns 0 when code is absent, so a response with no code counts as
                // success.
                if(response.optInt("code") == 0) {
                    APP.showToast(R.string.editor_submit_success);
                    IreaderApplication.getInstance().runOnUiThread(new ReloadPageRunnable(this));
                } else {
                    String message = response.optString("msg");
                    // A missing or empty msg falls back to the generic failure text.
                    if(!StringUtil.isEmpty(message)) {
                        APP.showToast(message);
                    } else {
                        APP.showToast(APP.getResources().getString(R.string.editor_submit_fail));
                    }
                }
            } catch (JSONException e) {
                // A body that does not parse as a JSON object also shows the generic failure.
                APP.showToast(APP.getResources().getString(R.string.editor_submit_fail));
            }
        } else {
            APP.hideProgressDialog();
            APP.showToast(R.string.network_general_error);
        }
    }
}
