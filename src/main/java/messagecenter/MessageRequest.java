package messagecenter;

import com.torbedor.iReader.app.URL;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Message actions on the server (URL_GET_MSG_NUM_NEW + "?ca=ClientApi_Message.<Action>", type =
 * the message tab). A reply {code: 0, ...} is a success; the callback runs on the request's
 * thread.
 */
public class MessageRequest {

    public void send(String ca, String type, ActionCallback callback) {
        call(ca + "&type=" + type, callback, false);
    }

    public void query(String ca, String type, ActionCallback callback) {
        call(ca + "&type=" + type, callback, true);
    }

    public void sendById(String ca, String type, int id, ActionCallback callback) {
        call(ca + "&type=" + type + "&id=" + id, callback, false);
    }

    public void sendByIds(String ca, String type, String ids, ActionCallback callback) {
        call(ca + "&type=" + type + "&ids=" + encode(ids), callback, false);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * A query hands over the reply text; an action its result (code).
     */
    @SuppressWarnings("unchecked")
    private void call(final String query, final ActionCallback callback, final boolean text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListResult<Object> result = new ListResult<>();
                result.code = -1;
                String reply = null;
                try {
                    reply = get(URL.URL_GET_MSG_NUM_NEW + query);
                    result.code = new JSONObject(reply).optInt("code", -1);
                } catch (Exception e) {
                    reply = null;
                }
                if (result.code == 0) {
                    callback.onActionSuccess(text ? reply : result);
                } else {
                    callback.onActionFailed(text ? reply : result);
                }
            }
        }, "MessageRequest").start();
    }

    public static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
