// Stand-in for the app's emoticon endpoints (part uikit): the pack list is the JSONArray kept in state
// "emotPacks" ({id, type, show_width, show_height, emots: [{id, name, sticker_str}]}); a pack is
// owned when free (type 0) or its id is in state "emotOwned" (a JSONArray); a pack's images come
// as a zip with one file "<packId>/<emotId>" per emoticon. Replies to topics: /zyapi/sns/reply/add.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UikitHandlers implements StubServer.Part {

    static final String APP_PHP = "/zysns/app/app.php";

    static JSONArray packs(StubServer s) {
        JSONArray packs = (JSONArray) s.state.get("emotPacks");
        return packs == null ? new JSONArray() : packs;
    }

    @Override
    public void register(final StubServer s) {
        // a reply to a topic: kept in state "replies" (JSONArray of {topicId, parentId, to, content})
        s.on("/zyapi/sns/reply/add", req -> {
            if (req.param("content", "").isEmpty()) {
                return StubServer.json(1, "内容不能为空", null);
            }
            JSONArray replies = (JSONArray) s.state.computeIfAbsent("replies", k -> new JSONArray());
            replies.put(new JSONObject().put("topicId", req.param("topicId", "")).put("parentId", req.param("parentId", ""))
                    .put("to", req.param("to", "")).put("content", req.param("content")));
            return StubServer.json(0, "ok", null);
        });
        s.onCa(APP_PHP, "Client_Emotion_List.Index", req -> StubServer.json(0, "OK", packs(s)));
        s.onCa(APP_PHP, "Client_Emotion_Own.Index", req -> {
            JSONArray owned = (JSONArray) s.state.get("emotOwned");
            StringBuilder bought = new StringBuilder(",");
            for (int i = 0; owned != null && i < owned.length(); i++) {
                bought.append(owned.optString(i)).append(',');
            }
            JSONObject answer = new JSONObject();
            JSONArray packs = packs(s);
            for (String id : req.param("packIds", "").split(",")) {
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    if (pack.optString("id").equals(id)) {
                        boolean own = pack.optInt("type") == 0 || bought.indexOf("," + id + ",") >= 0;
                        answer.put(id, new JSONObject().put("own", own ? 1 : 0));
                    }
                }
            }
            return StubServer.text(answer.toString());
        });
        s.onCa(APP_PHP, "Client_Emotion_Image.Index", req -> {
            JSONArray packs = packs(s);
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                if (pack.optString("id").equals(req.param("id"))) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                        JSONArray emots = pack.optJSONArray("emots");
                        for (int j = 0; emots != null && j < emots.length(); j++) {
                            zip.putNextEntry(new ZipEntry(pack.optString("id") + "/" + emots.getJSONObject(j).optString("id")));
                            zip.write(emots.getJSONObject(j).optString("name").getBytes("UTF-8"));
                            zip.closeEntry();
                        }
                    }
                    return StubServer.bytes(bytes.toByteArray(), "application/zip");
                }
            }
            StubServer.Response none = StubServer.json(404, "no such pack", null);
            none.status = 404;
            return none;
        });
    }
}
