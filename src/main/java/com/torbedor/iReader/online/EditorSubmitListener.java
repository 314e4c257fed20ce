/*
 * Handles the editor's submit by adding the typed content to the JSON params and posting them
 * form-encoded to the submit URL. SubmitResponseListener receives the HTTP result. A progress
 * dialog shown after the post can cancel the request through ProgressCancelListener. Image and
 * book insertion do nothing.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EditorSubmitListener implements ZyEditorHelper.IInteractListener {

    final JavascriptAction action;
    final JSONObject params;
    final String submitUrl;

    EditorSubmitListener(JavascriptAction action, JSONObject params, String submitUrl) {
        this.action = action;
        this.params = params;
        this.submitUrl = submitUrl;
    }

    @Override
    public void insertImg(ZyEditorView view) {
    }

    @Override
    public void insertBook(ZyEditorView view, String book) {
    }

    @Override
    public void submit(ZyEditorView view, String content) {
        if (this.params != null) {
            try {
                // Content is stored under the key content, replacing any value already in params.
                this.params.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HttpTask request = new HttpTask();
        request.setOnHttpEventListener(new SubmitResponseListener(this, view));
        // With null params nothing is sent, even though the response listener is already attached.
        if (this.params != null) {
            try {
                Map<String, String> paramMap = Util.toMap(this.params);
                // A null map skips both the post and the progress dialog.
                if (paramMap == null) {
                    return;
                }

                String body = Util.getUrledParamStr(paramMap);
                // The body is the URL-encoded parameter string, sent as UTF-8 bytes.
                request.post(this.submitUrl, body.getBytes("UTF-8"));
                // Cancelling this dialog calls cancel on this same request.
                APP.showProgressDialog(APP.getCurrActivity(), APP.getResources().getString(R.string.editor_submit_loading), new ProgressCancelListener(this, request));
            } catch (UnsupportedEncodingException e) {
                ;
            } catch (JSONException e) {
                ;
            }
        }

    }
}
