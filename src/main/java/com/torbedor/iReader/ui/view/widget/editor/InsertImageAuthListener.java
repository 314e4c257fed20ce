package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/**
 * The answer to "may this user insert pictures": {"code":0,"body":{"auth":true|false,"tip":...}}.
 */
class InsertImageAuthListener implements HttpEventListener {
    final ZyEditorView view;

    InsertImageAuthListener(ZyEditorView view) {
        this.view = view;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (eventType == 0) {
            view.authRequested = false;
            return;
        }
        if (eventType != 5 || data == null) return;
        try {
            JSONObject json = new JSONObject(data.toString());
            JSONObject body = json.optJSONObject("body");
            if (json.optInt("code", -1) != 0 || body == null) {
                view.authRequested = false;
                return;
            }
            view.post(new Apply(body.optBoolean("auth"), body.optString("tip")));
        } catch (Exception e) {
            view.authRequested = false;
        }
    }

    private class Apply implements Runnable {
        final boolean auth;
        final String tip;

        Apply(boolean auth, String tip) {
            this.auth = auth;
            this.tip = tip;
        }

        @Override
        public void run() {
            view.initAuthInsertImg(auth, auth ? null : tip);
        }
    }
}
