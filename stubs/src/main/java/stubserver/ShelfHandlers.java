// Stands in for the shelf's server actions: the daily recommend pop-up's campaigns and books. The
// campaigns kept in state "shelf.campaigns" (a JSONArray of {id, startTime, endTime}) go out with
// the start-up tasks (see StartHandlers) as channels "10" and "10oduf"; the books of a campaign
// (/zybk/api/pop/builtin?id=..) are those put in state "shelf.popBooks" (a JSONArray of {bookId,
// bookName, coverUrl, author}), at most three.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShelfHandlers implements StubServer.Part {

    /** The start-up tasks of the kept campaigns: channels "10" and "10oduf", each the list of them. */
    static JSONArray campaignTasks(StubServer s) throws Exception {
        JSONArray tasks = new JSONArray();
        Object campaigns = s.state.get("shelf.campaigns");
        if (campaigns instanceof JSONArray) {
            for (String key : new String[]{"10", "10oduf"}) {
                tasks.put(new JSONObject().put("taskId", 10).put("key", key).put("data", campaigns.toString()));
            }
        }
        return tasks;
    }

    @Override
    public void register(StubServer s) {
        s.on("/zybk/api/pop/builtin", req -> {
            Object stored = s.state.get("shelf.popBooks");
            JSONArray books = new JSONArray();
            if (stored instanceof JSONArray) {
                JSONArray all = (JSONArray) stored;
                for (int i = 0; i < all.length() && i < 3; i++) {
                    books.put(all.get(i));
                }
            }
            JSONObject body = new JSONObject()
                    .put("title", "为你推荐")
                    .put("subTitle", "")
                    .put("type", req.param("id", ""))
                    .put("books", books);
            return StubServer.json(0, "ok", body);
        });
    }
}
