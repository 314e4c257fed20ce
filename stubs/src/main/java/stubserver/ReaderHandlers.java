// Stands in for the reader's server actions: chapter order pages (fee pages), paid chapter
// downloads, the store's open-book command (a bought chapter downloads, else its order page
// opens), DRM chapter tokens (the licence server refuses), the reading progress uploads and the
// books' update notice (kept per user and book).
// A chapter counts as bought when state "reader.bought" (a Set of "bid_cid") holds it; the billing
// stand-in never adds to it. Chapter texts are in state "reader.chapter:<bid>_<cid>".
package stubserver;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class ReaderHandlers implements StubServer.Part {
    /** Price of a chapter of a book in state "reader.price:<bid>", else 10. */
    static int price(StubServer s, String bid) {
        Object p = s.state.get("reader.price:" + bid);
        return p instanceof Integer ? (Integer) p : 10;
    }

    static boolean bought(StubServer s, String bid, String cid) {
        Object b = s.state.get("reader.bought");
        return b instanceof Set && ((Set<?>) b).contains(bid + "_" + cid);
    }

    @Override
    public void register(StubServer s) {
        s.on("/zybook/u/p/order.php", req -> {
            String bid = req.param("bid", "0");
            String cid = req.param("cid", "0");
            int price = price(s, bid);
            JSONObject body = new JSONObject()
                    .put("bookId", Integer.parseInt(bid))
                    .put("chapterId", Integer.parseInt(cid))
                    .put("price", price)
                    .put("bought", bought(s, bid, cid))
                    .put("html", "<html><body><p>第" + cid + "章需要购买</p><p>价格：" + price + "</p></body></html>");
            return StubServer.json(0, "ok", body);
        });
        // the batch order page (the fee page's 批量购买): the kept chapters from cid on (cid counts
        // from 1, the keys from 0) that are not bought, and their price; nothing is paid here
        s.onCa("/zybook3/app/app.php", "Order_Info.clientBatch", req -> {
            String bid = req.param("bid", "0");
            int from = req.intParam("cid", 1);
            int count = 0;
            for (String key : s.state.keySet()) {
                String cid = key.substring(key.lastIndexOf('_') + 1);
                if (key.startsWith("reader.chapter:" + bid + "_") && Integer.parseInt(cid) + 1 >= from && !bought(s, bid, cid)) {
                    count++;
                }
            }
            return StartHandlers.page("批量购买", "第" + from + "章起共" + count + "章未购买，价格：" + count * price(s, bid));
        });
        s.on("/zybk/api/book/chapter", req -> {
            if (req.param("bookId") != null) {
                // the store's open-book step asks by bookId/chapterId: the key of the chapter's command
                return StubServer.json(0, "OK", new JSONObject().put("encStr", req.param("bookId") + "_" + req.param("chapterId", "1")));
            }
            String bid = req.param("bid", "0");
            String cid = req.param("cid", "0");
            Object text = s.state.get("reader.chapter:" + bid + "_" + cid);
            if (!bought(s, bid, cid) || text == null) {
                StubServer.Response r = StubServer.json(20711, "chapter not bought", null);
                r.status = 402;
                return r;
            }
            return StubServer.bytes(String.valueOf(text).getBytes("UTF-8"), "text/plain; charset=utf-8");
        });
        // the command for a chapter key (dk = bid_cid): a bought chapter is sent as the book to
        // download (with its name from the store's catalog), any other opens its order page
        s.on("/webintf/api/cmd", req -> {
            String[] key = req.param("dk", "0_0").split("_");
            String bid = key[0];
            String cid = key.length > 1 ? key[1] : "0";
            JSONObject data = new JSONObject().put("BookId", Integer.parseInt(bid)).put("ChapterId", Integer.parseInt(cid));
            JSONObject cmd = new JSONObject().put("Data", data);
            if (bought(s, bid, cid) && s.state.get("reader.chapter:" + bid + "_" + cid) != null) {
                cmd.put("Action", "download");
                JSONObject book = OnlineHandlers.catalogBook(bid);
                data.put("downloadUrl", s.base() + "/zybk/api/book/chapter?bid=" + bid + "&cid=" + cid)
                        .put("bookName", book == null ? null : book.optString("name"));
            } else {
                cmd.put("Action", "order");
                data.put("Url", s.base() + "/zybook/u/p/order.php?Act=getOrderTmpInfo&bid=" + bid + "&cid=" + cid);
            }
            return StubServer.json(0, "OK", cmd.toString());
        });
        s.on("/k12drm/b/k12drm/getAuthChapter", req -> {
            StubServer.Response r = StubServer.json(20711, "no licence for this chapter", null);
            r.status = 403;
            return r;
        });
        s.on("/reading/record/addUserProgressChapter", req -> progress(s, "reader.chapterProgress", req));
        s.on("/reading/record/addUserProgress", req -> progress(s, "reader.bookProgress", req));
        // the chapter count of an online book: past the last chapter the server keeps a text of
        s.on("/zyapi/bookstore/book/ireaderAndTingBookUpdate", req -> {
            String prefix = "reader.chapter:" + req.param("bid", "0") + "_";
            int count = 0;
            for (String key : s.state.keySet()) {
                if (key.startsWith(prefix)) {
                    count = Math.max(count, Integer.parseInt(key.substring(prefix.length())) + 1);
                }
            }
            return StubServer.json(0, "ok", new JSONObject().put("chapterCount", count));
        });
        // the update notice of books (act=setFocusState sets it for each of bookId's ids, "set" 1 on,
        // act=getFocusState reads it), kept per user and book in state "reader.focus:<usr>_<bid>"
        s.on("/zybk/api/message/index", req -> {
            String key = "reader.focus:" + req.param("usr", "") + "_";
            if ("setFocusState".equals(req.param("act"))) {
                for (String bid : req.param("bookId", "").split(",")) {
                    s.state.put(key + bid, "1".equals(req.param("set")));
                }
            }
            return StubServer.json(0, "ok", new JSONObject().put("state", Boolean.TRUE.equals(s.state.get(key + req.param("bookId", "").split(",")[0]))));
        });
    }

    /** Keeps each upload (its gunzipped JSON) in a list under the state key. */
    @SuppressWarnings("unchecked")
    private static StubServer.Response progress(StubServer s, String key, StubServer.Request req) throws Exception {
        byte[] data = req.bytes;
        String json;
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            json = out.toString("UTF-8");
        } catch (Exception e) {
            json = new String(data, "UTF-8");
        }
        List<String> list = (List<String>) s.state.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            s.state.put(key, list);
        }
        list.add(json);
        return StubServer.json(0, "ok", new JSONObject().put("received", list.size()));
    }
}
