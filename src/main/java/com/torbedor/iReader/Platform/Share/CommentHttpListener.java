/*
 * Handles the HTTP reply to a ShareCardDialog note check. Each event first clears the dialog's
 * isChecking flag, which ShareWayClickListener reads to refuse sharing. Then type 0, a non-String
 * or unparsable payload, or a nonzero "code" calls onNoteCheckFailed, and a zero "code" passes the
 * integer "body" to postShareCallback.
 */
package com.torbedor.iReader.Platform.Share;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbedor.iReader.plugin.PluginRely;

class CommentHttpListener implements PluginRely.IPluginHttpListener {
    final ShareCardDialog dialog;

    CommentHttpListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    public <T> void onHttpEvent(int type, Object obj, Object... objArr) {
        // Cleared before the switch, so even ignored event types stop the share buttons from
        // showing the still-checking toast.
        this.dialog.isChecking = false;
        switch (type) {
            case 0:
                this.dialog.onNoteCheckFailed();
                return;
            case 5:
                if (obj == null || !(obj instanceof String)) {
                    this.dialog.onNoteCheckFailed();
                    return;
                }
                JSONObject jObject;
                try {
                    jObject = JSON.parseObject((String) obj);
                } catch (Exception e) {
                    this.dialog.onNoteCheckFailed();
                    return;
                }
                if (jObject != null) {
                    // getIntValue gives 0 for a missing key, so a reply without "code" is handled
                    // as a pass.
                    if (jObject.getIntValue("code") != 0) {
                        this.dialog.onNoteCheckFailed();
                        return;
                    }
                    this.dialog.postShareCallback(jObject.getIntValue("body"));
                    return;
                }
                // A null parse result ends here with no callback to the dialog; only isChecking
                // has changed.
                return;
            default:
                return;
        }
    }
}
