package messageconvert;

import messagecenter.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns messages into the rows the message lists bind: id and is_read (Integer), type, title,
 * content, url, pic (String) and time (Long).
 */
public class MessageConverter {

    public static List<Map<String, Object>> toMapList(List<MessageItem> messages) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (messages == null) {
            return list;
        }
        for (MessageItem m : messages) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", m.id);
            map.put("is_read", m.isRead);
            map.put("type", m.type);
            map.put("title", m.title);
            map.put("content", m.content);
            map.put("url", m.url);
            map.put("pic", m.pic);
            map.put("time", m.time);
            list.add(map);
        }
        return list;
    }
}
