package messagecenter;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.exception.JSONCodeException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of messages: direction "down" (newest, from offset 0) or "up" (older, from offset).
 * Reply {code, body: {list: [{id, is_read, type, title, content, url, pic, time}], offset, total}}.
 */
public class MessageListRequest {

    @SuppressWarnings("unchecked")
    public void requestList(final String ca, final String type, final String direction, final int offset, final int size,
                            final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ListResult<MessageListBody> result;
                try {
                    String text = MessageRequest.get(URL.URL_GET_MSG_NUM_NEW + ca + "&type=" + type + "&direction=" + direction
                            + "&offset=" + offset + "&size=" + size);
                    result = parse(text);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onComplete(result);
            }
        }, "MessageListRequest").start();
    }

    static ListResult<MessageListBody> parse(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        int code = json.optInt("code", -1);
        if (code != 0) {
            throw new JSONCodeException(code, json.optString("msg", ""));
        }
        JSONObject body = json.getJSONObject("body");
        JSONArray array = body.optJSONArray("list");
        List<MessageItem> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            MessageItem item = new MessageItem();
            item.id = o.optInt("id");
            item.isRead = o.optInt("is_read");
            item.type = o.optString("type", "");
            item.title = o.optString("title", "");
            item.content = o.optString("content", "");
            item.url = o.optString("url", "");
            item.pic = o.optString("pic", "");
            item.time = o.optLong("time");
            items.add(item);
        }
        ListResult<MessageListBody> result = new ListResult<>();
        result.code = code;
        result.body = new MessageListBody(items, new PageInfo(body.optInt("offset"), body.optInt("total")));
        return result;
    }
}
