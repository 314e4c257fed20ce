package serializer;

import com.torbedor.iReader.bookLibrary.model.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Store tabs to and from JSON text: [{"id","name","url","editable","type"}]; type tells the list
 * (0 mine, 1 more, 2 activity).
 */
public final class ChannelSerializer {
    private ChannelSerializer() {
    }

    public static String serialize(ArrayList<Channel> channels, int type) {
        JSONArray array = new JSONArray();
        if (channels != null) {
            try {
                for (Channel c : channels) {
                    array.put(new JSONObject().put("id", c.id).put("name", c.name).put("url", c.url)
                            .put("editable", c.isEditable).put("type", type));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    public static String serializeIds(ArrayList<String> ids) {
        return new JSONArray(ids).toString();
    }

    public static ArrayList<Channel> parse(JSONArray array) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                Channel c = new Channel();
                c.id = o.optString("id");
                c.name = o.optString("name");
                c.url = o.optString("url");
                c.isEditable = o.optBoolean("editable", true);
                channels.add(c);
            }
        }
        return channels;
    }
}
