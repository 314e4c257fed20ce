// Stand-in for the cloud storage service (part cloud): keeps, per user ("usr"), each book's
// bookmarks, highlights/notes and last reading position as uploaded, merges later uploads into
// them, returns them, deletes marks and notes, lists the books that have notes, and keeps files
// uploaded as multipart/form-data. Each user's cloud shelf (books with their author and text, audio
// albums) is the user's own; the download command also sends the store catalog's books the user
// bought.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudHandlers implements StubServer.Part {

    /** one book of one user in the cloud */
    public static class CloudBookData {
        public String bookId;
        public String bookName = "";
        public String readPosition = "";
        public long readTime;
        public String deviceName = "";
        public final Map<String, JSONObject> marks = new LinkedHashMap<String, JSONObject>();
        public final Map<String, JSONObject> notes = new LinkedHashMap<String, JSONObject>();
        public long updateTime;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Map<String, CloudBookData> books(String user) {
        String key = "cloud.books." + user;
        Map<String, CloudBookData> m = (Map<String, CloudBookData>) StubServer.get().state.get(key);
        if (m == null) {
            m = new LinkedHashMap<String, CloudBookData>();
            StubServer.get().state.put(key, m);
        }
        return m;
    }

    /** files uploaded as multipart: file name -> bytes */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, byte[]> files() {
        Map<String, byte[]> m = (Map<String, byte[]>) StubServer.get().state.get("cloud.files");
        if (m == null) {
            m = new LinkedHashMap<String, byte[]>();
            StubServer.get().state.put("cloud.files", m);
        }
        return m;
    }

    /** the user's cloud books, which the service can send: id -> {name, author, text} */
    public static Map<String, String[]> shelfBooks(String user) {
        return userMap("cloud.shelfBooks." + user);
    }

    /** the user's audio albums: id -> {name, author} */
    public static Map<String, String[]> albums(String user) {
        return userMap("cloud.albums." + user);
    }

    @SuppressWarnings("unchecked")
    static synchronized Map<String, String[]> userMap(String key) {
        Map<String, String[]> m = (Map<String, String[]>) StubServer.get().state.get(key);
        if (m == null) {
            m = new LinkedHashMap<String, String[]>();
            StubServer.get().state.put(key, m);
        }
        return m;
    }

    static String user(StubServer.Request req) {
        String u = req.param("usr");
        return u == null ? "" : u;
    }

    static JSONObject toJson(CloudBookData b) throws Exception {
        JSONObject o = new JSONObject();
        o.put("bookId", b.bookId);
        o.put("bookName", b.bookName);
        o.put("readPosition", b.readPosition);
        o.put("readTime", b.readTime);
        o.put("deviceName", b.deviceName);
        o.put("marks", new JSONArray(b.marks.values()));
        o.put("notes", new JSONArray(b.notes.values()));
        return o;
    }

    @Override
    public void register(StubServer s) {
        s.on("/cloud/storage2/uploadData", req -> {
            if (user(req).isEmpty()) {
                return StubServer.json(50000, "请先登录", null);
            }
            JSONObject data = new JSONObject(req.param("data", "{}"));
            String bookId = data.optString("bookId");
            if (bookId.isEmpty()) {
                return StubServer.json(30000, "缺少书籍", null);
            }
            Map<String, CloudBookData> m = books(user(req));
            CloudBookData b = m.get(bookId);
            if (b == null) {
                b = new CloudBookData();
                b.bookId = bookId;
                m.put(bookId, b);
            }
            if (!data.optString("bookName").isEmpty()) {
                b.bookName = data.optString("bookName");
            }
            if (data.has("readPosition")) {
                b.readPosition = data.optString("readPosition");
                b.readTime = data.optLong("readTime");
            }
            // the device that last sent marks or notes of the book
            if (!data.optString("deviceName").isEmpty()) {
                b.deviceName = data.optString("deviceName");
            }
            JSONArray marks = data.optJSONArray("marks");
            for (int i = 0; marks != null && i < marks.length(); i++) {
                JSONObject o = marks.getJSONObject(i);
                b.marks.put(o.optString("uuid"), o);
            }
            JSONArray notes = data.optJSONArray("notes");
            for (int i = 0; notes != null && i < notes.length(); i++) {
                JSONObject o = notes.getJSONObject(i);
                b.notes.put(o.optString("unique"), o);
            }
            b.updateTime = System.currentTimeMillis();
            return StubServer.json(0, "ok", null);
        });
        s.on("/cloud/storage2/getCloudBookInfo", req -> {
            CloudBookData b = books(user(req)).get(req.param("bookId", ""));
            if (b == null) {
                b = new CloudBookData();
                b.bookId = req.param("bookId", "");
            }
            return StubServer.json(0, "ok", toJson(b));
        });
        s.on("/cloud/storage2/delMarkOrNote", req -> {
            CloudBookData b = books(user(req)).get(req.param("bookId", ""));
            JSONArray ids = new JSONArray(req.param("ids", "[]"));
            int type = req.intParam("type", 0);
            if (b != null) {
                for (int i = 0; i < ids.length(); i++) {
                    (type == 1 ? b.marks : b.notes).remove(ids.getString(i));
                }
            }
            return StubServer.json(0, "ok", null);
        });
        s.on("/cloud/storage2/getUserNotebooks", req -> {
            JSONArray list = new JSONArray();
            for (CloudBookData b : books(user(req)).values()) {
                if (b.notes.isEmpty()) {
                    continue;
                }
                list.put(new JSONObject().put("bookId", b.bookId).put("bookName", b.bookName)
                        .put("noteCount", b.notes.size()).put("updateTime", b.updateTime));
            }
            return StubServer.json(0, "ok", new JSONObject().put("books", list));
        });
        s.on("/cloud/storage2/delBooks", req -> {
            Map<String, CloudBookData> m = books(user(req));
            for (String id : req.param("bookIds", "").split(",")) {
                m.remove(id.trim());
                shelfBooks(user(req)).remove(id.trim());
            }
            return StubServer.json(0, "ok", null);
        });
        s.on("/cloud/bookcase/uploadData", req -> {
            if (user(req).isEmpty()) {
                return StubServer.json(50000, "请先登录", null);
            }
            StubServer.get().state.put("cloud.bookcase." + user(req), new JSONArray(req.param("data", "[]")));
            return StubServer.json(0, "ok", null);
        });
        s.on("/cloud/bookcase/downloadData", req -> {
            Object books = StubServer.get().state.get("cloud.bookcase." + user(req));
            return StubServer.json(0, "ok", new JSONObject().put("books", books == null ? new JSONArray() : books));
        });
        // the user's purchased books: a download command, then the book file itself; a book of the
        // store's catalog, once bought, is sent as its first chapter's text; no command for others
        s.onCa("/zybook3/u/p/api.php", "getOneKeyDownByVer", req -> {
            String bid = req.param("bid", "");
            String[] book = shelfBooks(user(req)).get(bid);
            JSONObject store = ReaderHandlers.bought(StubServer.get(), bid, "1") ? OnlineHandlers.catalogBook(bid) : null;
            if (book == null && store == null) {
                return StubServer.text("{\"code\":1,\"msg\":\"no such book\"}");
            }
            JSONObject data = new JSONObject().put("bookId", bid).put("bookName", book != null ? book[0] : store.optString("name"))
                    .put("downloadUrl", StubServer.get().base() + (book != null ? "/zybook3/u/p/file?bid=" + bid + "&usr="
                            + URLEncoder.encode(user(req), "UTF-8") : "/zybk/api/book/chapter?bid=" + bid + "&cid=1"));
            return StubServer.text(new JSONObject().put("code", 0).put("command", new JSONObject().put("Data", data)).toString());
        });
        s.on("/zybook3/u/p/file", req -> {
            String[] book = shelfBooks(user(req)).get(req.param("bid", ""));
            if (book == null) {
                StubServer.Response r = StubServer.text("not found");
                r.status = 404;
                return r;
            }
            return StubServer.bytes(book[2].getBytes("UTF-8"), "text/plain; charset=utf-8");
        });
        // the user's cloud shelf: purchased books (type=book) or audio albums (type=album)
        s.on("/cloud/storage2/getCloudBookListV2", req -> {
            if (user(req).isEmpty()) {
                return StubServer.json(50000, "请先登录", null);
            }
            JSONArray list = new JSONArray();
            if ("album".equals(req.param("type"))) {
                for (Map.Entry<String, String[]> e : albums(user(req)).entrySet()) {
                    list.put(new JSONObject().put("id", Integer.parseInt(e.getKey())).put("type", 1)
                            .put("name", e.getValue()[0]).put("author", e.getValue()[1]));
                }
            } else {
                long t = System.currentTimeMillis();
                for (Map.Entry<String, String[]> e : shelfBooks(user(req)).entrySet()) {
                    list.put(new JSONObject().put("bookId", Integer.parseInt(e.getKey())).put("bookName", e.getValue()[0])
                            .put("author", e.getValue()[1]).put("type", 1).put("price", 100).put("time", t--));
                }
            }
            return StubServer.json(0, "ok", new JSONObject().put("list", list));
        });
        s.on("/cloud/upload", req -> {
            List<String> names = saveParts(req);
            return StubServer.json(names.isEmpty() ? 30000 : 0, names.isEmpty() ? "没有文件" : "ok",
                    new JSONObject().put("files", new JSONArray(names)));
        });
    }

    /** Keeps each file part of a multipart/form-data body; returns the file names. */
    static List<String> saveParts(StubServer.Request req) throws Exception {
        List<String> names = new ArrayList<String>();
        String type = req.headers.get("content-type");
        if (type == null || !type.contains("boundary=")) {
            return names;
        }
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).trim()).getBytes("ISO-8859-1");
        String all = new String(req.bytes, "ISO-8859-1");
        String d = new String(delim, "ISO-8859-1");
        int at = all.indexOf(d);
        while (at >= 0) {
            int headEnd = all.indexOf("\r\n\r\n", at);
            int next = all.indexOf("\r\n" + d, headEnd < 0 ? at + d.length() : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(at, headEnd);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                files().put(name, all.substring(headEnd + 4, next).getBytes("ISO-8859-1"));
                names.add(name);
            }
            at = all.indexOf(d, next + 2);
        }
        return names;
    }
}
