package request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import messagecenter.MessageRequest;

/**
 * Asks the server for the unread counts of the given modules ("remind,common"). The reply is
 * {code, body: {<module>: {num, timestamp}}}; the callback runs on the main thread.
 */
public class PushRequest {

    public interface ResultCallback {
        void onSuccess(List<MsgItem> msgItemList);

        void onError(Exception e);
    }

    public static class MsgItem {
        public String moduleType;
        public int msgNum;
        public long timestamp;
    }

    public void send(final String url, final String moduleTypes, final ResultCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<MsgItem> items = parse(MessageRequest.get(url), moduleTypes);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "PushRequest").start();
    }

    static List<MsgItem> parse(String text, String moduleTypes) throws Exception {
        JSONObject json = new JSONObject(text);
        if (json.optInt("code", -1) != 0) {
            throw new Exception("code " + json.optInt("code", -1));
        }
        JSONObject body = json.optJSONObject("body");
        List<MsgItem> items = new ArrayList<>();
        for (String type : moduleTypes.split(",")) {
            JSONObject module = body == null ? null : body.optJSONObject(type);
            MsgItem item = new MsgItem();
            item.moduleType = type;
            item.msgNum = module == null ? 0 : module.optInt("num");
            item.timestamp = module == null ? 0 : module.optLong("timestamp");
            items.add(item);
        }
        return items;
    }
}
