// Stands in for the shelf's server actions: the daily recommend pop-up's books
// (/zybk/api/pop/builtin?id=..). The books it offers are those put in state "shelf.popBooks" (a
// JSONArray of {bookId, bookName, coverUrl, author}), at most three.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShelfHandlers implements StubServer.Part {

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
