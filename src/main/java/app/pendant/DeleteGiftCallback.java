/*
 * Receives the HTTP result of a delete request sent by PendantManager.deleteGifts and reports one
 * status code, with the same item list, to the caller's DeleteCallback. The items were already
 * removed locally before the request, so this only reports the server outcome.
 */
package app.pendant;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.List;

import org.json.JSONObject;

/* package */class DeleteGiftCallback implements HttpEventListener {

    final PendantManager manager;
    final PendantManager.DeleteCallback callback;
    final List items;

    DeleteGiftCallback(PendantManager manager, PendantManager.DeleteCallback callback, List items) {
        this.manager = manager;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object obj) {

        // Event 5 carries the response body as a String, event 0 is reported as a network error,
        // and other events are ignored.
        switch (what) {
            case 5:
                // A null body ends handling without calling the callback, so the caller hears
                // nothing in that case.
                if (null == obj) {
                    break;
                }
                try {
                    JSONObject obj1 = new JSONObject((String) obj);
                    // A missing code falls back to the CODE_ERROR value as text, which is not "0",
                    // so it is reported as CODE_FAIL.
                    String code = obj1.optString("code", String.valueOf(PendantManager.DeleteCallback.CODE_ERROR));
                    if ("0".equals(code)) {
                        if (callback != null) {
                            callback.onResult(PendantManager.DeleteCallback.CODE_SUCCESS, items);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(PendantManager.DeleteCallback.CODE_FAIL, items);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a non-String body ends here as CODE_ERROR.
                    if (callback != null) {
                        callback.onResult(PendantManager.DeleteCallback.CODE_ERROR, items);
                    }
                    LOG.I(PendantManager.TAG, "ReadingPendantDataManager_Exception" + e.toString());
                }

                LOG.I(PendantManager.TAG, "STRING_deleteGift:" + obj.toString());

                break;
            case 0:
                if (callback != null) {
                    callback.onResult(PendantManager.DeleteCallback.CODE_NET_ERROR, items);
                }
                LOG.I(PendantManager.TAG, "ERROR_deleteGift:" + obj.toString());
                break;
        }
    }
}
