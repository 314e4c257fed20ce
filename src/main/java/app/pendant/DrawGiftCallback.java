/*
 * Receives the HTTP result of a claim request sent by PendantManager.drawGift and turns it into
 * one DrawGiftListener call carrying a code, a message for the user and the requested item. Server
 * code "0" means success, "32981" and "30001" forward the server's message, and any other code
 * becomes a parse error.
 */
package app.pendant;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/* package */class DrawGiftCallback implements HttpEventListener {

    final PendantManager manager;
    final PendantManager.DrawGiftListener listener;
    final PendantItem item;

    /* package */DrawGiftCallback(PendantManager man, PendantManager.DrawGiftListener l, PendantItem item) {
        manager = man;
        listener = l;
        this.item = item;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {
        switch (what) {
            // Event 5 is the response body as a String and event 0 a network failure; a null body
            // returns without notifying the listener.
            case 5:
                if (null == obj) {
                    break;
                }
                LOG.I(PendantManager.TAG, "STRING_drawGift:" + obj.toString());

                try {
                    JSONObject obj1 = new JSONObject((String) obj);

                    // Without a code field the default is "-4", which matches no branch below and
                    // ends in CODE_PARSE_ERROR.
                    String code = obj1.optString("code", String.valueOf(PendantManager.DrawGiftListener.CODE_PARSE_ERROR));
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onResult(PendantManager.DrawGiftListener.CODE_SUCCESS, PendantManager.DrawGiftListener.MSG_SUCCESS, item);
                        }
                    } else if ("32981".equals(code) || "30001".equals(code)) {
                        String msg = obj1.optString("msg", PendantManager.DrawGiftListener.MSG_ERROR);
                        if (listener != null) {
                            listener.onResult(PendantManager.DrawGiftListener.CODE_SERVER_FAIL, msg, item);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(PendantManager.DrawGiftListener.CODE_PARSE_ERROR, PendantManager.DrawGiftListener.MSG_ERROR, item);
                        }
                    }
                } catch (Exception e) {
                    LOG.I(PendantManager.TAG, "ReadingPendantDataManager_Exception" + e.toString());
                    // Malformed JSON or a non-String body is reported the same way as an unknown
                    // code.
                    if (listener != null) {
                        listener.onResult(PendantManager.DrawGiftListener.CODE_PARSE_ERROR, PendantManager.DrawGiftListener.MSG_ERROR, item);
                    }
                }
                break;
            case 0:
                if (listener != null) {
                    listener.onResult(PendantManager.DrawGiftListener.CODE_NET_ERROR, PendantManager.DrawGiftListener.MSG_ERROR, item);
                }
                LOG.I(PendantManager.TAG, "ERROR_drawGift:" + obj.toString());
                break;
        }
    }
}
