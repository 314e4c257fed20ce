// Stand-in for the app's book list and comment service and its store pages (part online): keeps
// the book lists, their books, suggested books, comments, likes and favorites in the server's
// state and answers the client_* endpoints from them. The reader is the request's "usr".
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineHandlers implements StubServer.Part {
    static final String BL = "/cmnt/booklist/client/";
    static final int PAGE = 20;

    /** A book list as the service keeps it. */
    public static class BookList {
        public String id;
        public String name;
        public String description = "";
        public String tags = "";
        public String isPublic = "public";
        public String canAdd = "yes";
        public String owner;
        public long updateTime = System.currentTimeMillis() / 1000;
        public final List<JSONObject> books = new ArrayList<JSONObject>();
        public final List<JSONObject> additions = new ArrayList<JSONObject>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public final Set<String> favorites = new LinkedHashSet<String>();
        public final Set<String> likes = new LinkedHashSet<String>();
    }

    public static class Comment {
        public String id;
        public String user;
        public String content;
        public String replyTo = "";
        public long time = System.currentTimeMillis() / 1000;
        public final Set<String> likes = new LinkedHashSet<String>();
        public final List<Comment> replies = new ArrayList<Comment>();
    }

    @SuppressWarnings("unchecked")
    public static synchronized Map<String, BookList> lists() {
        Map<String, BookList> m = (Map<String, BookList>) StubServer.get().state.get("online.lists");
        if (m == null) {
            m = new LinkedHashMap<String, BookList>();
            StubServer.get().state.put("online.lists", m);
        }
        return m;
    }

    static synchronized String nextId() {
        Object n = StubServer.get().state.get("online.seq");
        int id = n == null ? 1000 : (Integer) n + 1;
        StubServer.get().state.put("online.seq", id);
        return String.valueOf(id);
    }

    /** Makes a list of owner's holding the given books ({book_id, name, author, cover, description}). */
    public static BookList createList(String owner, String name, JSONArray books) {
        BookList list = new BookList();
        list.id = nextId();
        list.owner = owner;
        list.name = name;
        for (int i = 0; books != null && i < books.length(); i++) {
            list.books.add(books.optJSONObject(i));
        }
        lists().put(list.id, list);
        return list;
    }

    static String user(StubServer.Request req) {
        return req.param("usr", "");
    }

    static BookList list(StubServer.Request req) {
        return lists().get(req.param("id", ""));
    }

    static StubServer.Response noList() {
        return StubServer.json(31210, "no such book list", null);
    }

    /** The refusal of a change to list l by the request's user, or null when the list is theirs. */
    static StubServer.Response notMine(BookList l, StubServer.Request req) {
        if (l == null) {
            return noList();
        }
        return l.owner.equals(user(req)) ? null : StubServer.json(31211, "not your book list", null);
    }

    static JSONObject detail(BookList l, String me) throws Exception {
        JSONObject o = new JSONObject();
        o.put("id", l.id).put("name", l.name).put("description", l.description).put("tags", l.tags);
        o.put("is_public", l.isPublic).put("can_add", l.canAdd).put("user_name", l.owner).put("nick_name", l.owner);
        o.put("cover", l.books.isEmpty() ? "" : l.books.get(0).optString("cover"));
        o.put("update_time", l.updateTime).put("count", l.books.size()).put("comment_num", l.comments.size());
        o.put("favorite_num", l.favorites.size()).put("like_num", l.likes.size());
        o.put("is_favorite", l.favorites.contains(me)).put("is_like", l.likes.contains(me));
        o.put("type", l.owner.equals(me) ? 2 : 1);
        return o;
    }

    static JSONArray page(List<JSONObject> items, int page) {
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < items.size() && i < page * PAGE; i++) {
            a.put(items.get(i));
        }
        return a;
    }

    static JSONObject comment(Comment c) throws Exception {
        return new JSONObject().put("id", c.id).put("user_name", c.user).put("nick_name", c.user)
                .put("content", c.content).put("time", String.valueOf(c.time)).put("reply_num", c.replies.size())
                .put("like_num", c.likes.size()).put("reply_to_id", c.replyTo).put("avatar", "").put("frame", "");
    }

    static Comment findComment(BookList l, String id) {
        for (Comment c : l.comments) {
            if (c.id.equals(id)) {
                return c;
            }
            for (Comment r : c.replies) {
                if (r.id.equals(id)) {
                    return r;
                }
            }
        }
        return null;
    }

    static Comment findComment(String id) {
        for (BookList l : lists().values()) {
            Comment c = findComment(l, id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    static BookList listOf(String commentId) {
        for (BookList l : lists().values()) {
            if (findComment(l, commentId) != null) {
                return l;
            }
        }
        return null;
    }

    @Override
    public void register(StubServer s) {
        s.on(BL + "client_booklist_info_v2", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            JSONObject body = detail(l, user(req));
            body.put("books", page(l.books, 1));
            body.put("addition_books", new JSONObject().put("total", l.additions.size())
                    .put("addition_books", page(l.additions, 1)));
            return StubServer.json(0, "OK", body);
        });
        s.on(BL + "client_more_books_info_v2", req -> {
            BookList l = list(req);
            return l == null ? noList() : StubServer.json(0, "OK", page(l.books, req.intParam("page", 1)));
        });
        s.on(BL + "client_get_addition_books_v1", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            return StubServer.json(0, "OK", new JSONObject().put("total", l.additions.size()).put("record_count", 0)
                    .put("addition_books", page(l.additions, req.intParam("page", 1))));
        });
        s.on(BL + "client_like_v1", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            return l.likes.add(user(req)) ? StubServer.json(0, "OK", null) : StubServer.json(31201, "already liked", null);
        });
        s.on(BL + "client_add_favorite_v1", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            return l.favorites.add(user(req)) ? StubServer.json(0, "OK", null)
                    : StubServer.json(31202, "already collected", null);
        });
        s.on(BL + "client_del_favorite_v1", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            l.favorites.remove(user(req));
            return StubServer.json(0, "OK", null);
        });
        s.on(BL + "client_update_booklist_v1", req -> {
            BookList l = list(req);
            if (notMine(l, req) != null) {
                return notMine(l, req);
            }
            l.name = req.param("name", l.name);
            l.description = req.param("description", l.description);
            l.isPublic = req.param("is_public", l.isPublic);
            l.canAdd = req.param("can_add", l.canAdd);
            JSONArray notes = new JSONArray(req.param("books", "[]"));
            for (int i = 0; i < notes.length(); i++) {
                JSONObject note = notes.getJSONObject(i);
                for (JSONObject b : l.books) {
                    if (b.optString("book_id").equals(note.optString("book_id"))) {
                        b.put("description", note.optString("description"));
                    }
                }
            }
            l.updateTime = System.currentTimeMillis() / 1000;
            return StubServer.json(0, "OK", null);
        });
        s.on(BL + "client_submit_booklist_comment_v1", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            String me = user(req);
            JSONArray books = new JSONArray(req.param("books", "[]"));
            if (req.param("content", "").trim().isEmpty() && books.length() == 0) {
                return StubServer.json(31212, "empty comment", null);
            }
            Comment c = new Comment();
            c.id = nextId();
            c.user = me;
            c.content = req.param("content", "");
            String to = req.param("source", "");
            Comment parent = to.isEmpty() ? null : findComment(l, to);
            if (parent != null) {
                c.replyTo = parent.id;
                findRoot(l, parent).replies.add(c);
            } else {
                l.comments.add(0, c);
            }
            for (int i = 0; i < books.length(); i++) {
                JSONObject b = books.getJSONObject(i);
                l.additions.add(0, new JSONObject().put("book_id", b.optString("book_id")).put("name", b.optString("book_name"))
                        .put("author", b.optString("book_author")).put("cover", "").put("cmnt_id", c.id)
                        .put("nick_name", me).put("content", c.content).put("like_num", 0));
            }
            return StubServer.json(0, "OK", new JSONObject().put("id", c.id));
        });
        s.on(BL + "client_reply_allist_v1", req -> {
            Comment c = findComment(req.param("cmnt_id", ""));
            if (c == null) {
                return StubServer.json(31213, "no such comment", null);
            }
            JSONArray all = new JSONArray();
            int page = req.intParam("page", 1);
            for (int i = (page - 1) * PAGE; i >= 0 && i < c.replies.size() && i < page * PAGE; i++) {
                all.put(comment(c.replies.get(i)));
            }
            return StubServer.json(0, "OK", new JSONObject().put("reply_list", all));
        });
        s.on(BL + "client_qreply_v1", req -> {
            Comment c = findComment(req.param("cmnt_id", ""));
            if (c == null) {
                return StubServer.json(31213, "no such comment", null);
            }
            return c.likes.add(user(req)) ? StubServer.json(0, "OK", null) : StubServer.json(31201, "already liked", null);
        });
        s.on(BL + "client_delete_comment_v1", req -> {
            String id = req.param("cmnt_id", "");
            BookList l = listOf(id);
            Comment c = l == null ? null : findComment(l, id);
            if (c == null) {
                return StubServer.json(31213, "no such comment", null);
            }
            if (!c.user.equals(user(req))) {
                return StubServer.json(31214, "not your comment", null);
            }
            if (!l.comments.remove(c)) {
                for (Comment root : l.comments) {
                    root.replies.remove(c);
                }
            }
            return StubServer.json(0, "OK", null);
        });
        s.on("/webintf/api/bookListComments", req -> {
            BookList l = list(req);
            if (l == null) {
                return noList();
            }
            JSONArray all = new JSONArray();
            int page = req.intParam("page", 1);
            for (int i = (page - 1) * PAGE; i >= 0 && i < l.comments.size() && i < page * PAGE; i++) {
                all.put(comment(l.comments.get(i)));
            }
            return StubServer.json(0, "OK", new JSONObject().put("total", l.comments.size()).put("comments", all));
        });
        s.on("/webintf/api/replySpecialList", req -> {
            String id = req.param("cmnt_id", "");
            BookList l = listOf(id);
            if (l == null) {
                return StubServer.json(31213, "no such comment", null);
            }
            Comment c = findComment(l, id);
            JSONArray replies = new JSONArray();
            for (Comment r : c.replies) {
                replies.put(comment(r));
            }
            return StubServer.json(0, "OK", new JSONObject().put("comment", comment(c)).put("reply_list", replies));
        });
        s.onCa("/zybook3/app/app.php", "Book.Tail", req -> StubServer.json(0, "OK", new JSONObject()
                .put("title", "练一练").put("url", StubServer.get().base()
                        + "/zybook3/app/app.php?ca=Practice.Index&bid=" + req.param("bid", ""))));
        s.onCa("/zybook3/app/app.php", "Practice.Index", OnlineHandlers::page);
        s.onCa("/zybook3/app/app.php", "Booklist.Detail", OnlineHandlers::page);
        s.on("/zybook/u/p/book.php", OnlineHandlers::page);
        s.on("/webintf/api/clientNav", req -> StubServer.json(0, "OK", navigation(user(req))));
        s.on("/webintf/api/saveClientNav", req -> {
            JSONArray ids = new JSONArray(req.param("channels", "[]"));
            StubServer.get().state.put("online.nav." + user(req), ids.toString());
            return StubServer.json(0, "OK", null);
        });
        s.on(BL + "client_my_list_v1", req -> listsOf(req, false));
        s.on(BL + "client_get_favorite_v1", req -> listsOf(req, true));
        s.on(BL + "client_delete_booklist_v1", req -> {
            BookList l = list(req);
            if (notMine(l, req) != null) {
                return notMine(l, req);
            }
            lists().remove(l.id);
            return StubServer.json(0, "OK", null);
        });
        s.on(BL + "client_cloud_books_v1", req -> {
            List<JSONObject> books = catalog();
            int page = Math.max(1, req.intParam("page", 1));
            int size = req.intParam("size", PAGE);
            JSONArray found = new JSONArray();
            for (int i = (page - 1) * size; i < books.size() && i < page * size; i++) {
                found.put(books.get(i));
            }
            return StubServer.json(0, "OK", new JSONObject().put("total", books.size()).put("page", page)
                    .put("page_count", (books.size() + size - 1) / size).put("books", found));
        });
        s.on(BL + "client_search_book_v1", req -> {
            String key = req.param("keyword", "");
            JSONArray found = new JSONArray();
            for (JSONObject b : catalog()) {
                if (b.optString("name").contains(key) || b.optString("author").contains(key)
                        || b.optString("isbn").equals(key)) {
                    found.put(b);
                }
            }
            return StubServer.json(0, "OK", new JSONObject().put("total", found.length()).put("page", 1)
                    .put("page_count", 1).put("books", found));
        });
        s.on(BL + "client_suggest_v1", req -> {
            String key = req.param("keyword", "");
            JSONArray found = new JSONArray();
            for (JSONObject b : catalog()) {
                if (!key.isEmpty() && b.optString("name").startsWith(key)) {
                    found.put(new JSONObject().put("keyword", b.optString("name")).put("type", 0));
                }
            }
            return StubServer.json(0, "OK", found);
        });
        s.on(BL + "client_add_book_v1", req -> {
            BookList l = list(req);
            if (notMine(l, req) != null) {
                return notMine(l, req);
            }
            JSONArray ids = new JSONArray(req.param("books", "[]"));
            if (l.books.size() + ids.length() > 300) {
                return StubServer.json(31217, "a book list holds at most 300 books", null);
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject b = catalogBook(ids.getString(i));
                if (b != null && !hasBook(l, b.optString("book_id"))) {
                    l.books.add(new JSONObject(b.toString()));
                }
            }
            l.updateTime = System.currentTimeMillis() / 1000;
            return StubServer.json(0, "OK", null);
        });
        s.on(BL + "client_create_booklist_v1", req -> {
            String name = req.param("name", "").trim();
            if (name.isEmpty()) {
                return StubServer.json(31213, "the name is empty", null);
            }
            for (BookList l : lists().values()) {
                if (l.owner.equals(user(req)) && l.name.equals(name)) {
                    return StubServer.json(31216, "you have a book list of this name", null);
                }
            }
            JSONArray ids = new JSONArray(req.param("books", "[]"));
            JSONArray books = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject b = catalogBook(ids.getString(i));
                if (b != null) {
                    books.put(new JSONObject(b.toString()));
                }
            }
            BookList l = createList(user(req), name, books);
            l.description = req.param("description", "");
            return StubServer.json(0, "OK", new JSONObject().put("id", Integer.parseInt(l.id)).put("count", 1));
        });
        s.on(BL + "client_search_booklist_v1", req -> {
            String key = req.param("keyword", "");
            JSONArray found = new JSONArray();
            for (BookList l : lists().values()) {
                if ("public".equals(l.isPublic) && (l.name.contains(key) || l.tags.contains(key))) {
                    found.put(new JSONObject().put("id", l.id).put("name", l.name).put("count", l.books.size())
                            .put("is_public", l.isPublic));
                }
            }
            return StubServer.json(0, "OK", new JSONObject().put("total", found.length()).put("page", 1)
                    .put("page_count", 1).put("lists", found));
        });
        s.on(BL + "client_indexpage_v1", req -> publicLists(req, null));
        s.on(BL + "client_list_v1", req -> publicLists(req, null));
        s.on(BL + "client_list_by_tag_v1", req -> publicLists(req, req.param("tag", "")));
        s.on(BL + "client_all_tags_v1", req -> {
            Set<String> tags = new LinkedHashSet<String>();
            for (BookList l : lists().values()) {
                for (String t : l.tags.split("[,， ]")) {
                    if ("public".equals(l.isPublic) && !t.isEmpty()) {
                        tags.add(t);
                    }
                }
            }
            return StubServer.json(0, "OK", new JSONArray(tags));
        });
        s.on(BL + "client_multi_book_share_v1", req -> {
            JSONArray books = new JSONArray(req.param("books", "[]"));
            JSONArray kept = new JSONArray();
            StringBuilder desc = new StringBuilder();
            for (int i = 0; i < books.length(); i++) {
                JSONObject b = books.getJSONObject(i);
                kept.put(new JSONObject().put("book_id", b.optString("book_id")).put("name", b.optString("name")));
                desc.append(i == 0 ? "" : "、").append(b.optString("name"));
            }
            BookList l = createList(user(req), user(req) + " (" + books.length() + ")", kept);
            l.isPublic = "public";
            return StubServer.json(0, "OK", new JSONObject().put("id", l.id).put("name", l.name)
                    .put("desc", desc.toString()).put("cover", ""));
        });
    }

    /** The store's tabs: id, name, page key; the first two cannot be removed. */
    static final String[][] CHANNELS = {{"selection", "精选", "k12_selection"}, {"category", "分类", "category_index"},
            {"free", "免费", "free"}, {"finish", "完本", "finish"}, {"rank", "排行", "rank"}};
    static final int DEFAULT_MINE = 3;

    static JSONObject channel(String[] c) throws Exception {
        return new JSONObject().put("id", c[0]).put("name", c[1])
                .put("url", StubServer.get().base() + "/zybk/channel/index?key=" + c[2])
                .put("editable", !"selection".equals(c[0]) && !"category".equals(c[0]));
    }

    static JSONObject navigation(String user) throws Exception {
        List<String> mine = new ArrayList<String>();
        Object saved = StubServer.get().state.get("online.nav." + user);
        if (saved != null) {
            JSONArray ids = new JSONArray((String) saved);
            for (int i = 0; i < ids.length(); i++) {
                mine.add(ids.getString(i));
            }
        } else {
            for (int i = 0; i < DEFAULT_MINE; i++) {
                mine.add(CHANNELS[i][0]);
            }
        }
        JSONArray my = new JSONArray();
        JSONArray more = new JSONArray();
        for (String id : mine) {
            for (String[] c : CHANNELS) {
                if (c[0].equals(id)) {
                    my.put(channel(c));
                }
            }
        }
        for (String[] c : CHANNELS) {
            if (!mine.contains(c[0])) {
                more.put(channel(c));
            }
        }
        return new JSONObject().put("channel_my", my).put("channel_more", more)
                .put("channel_activity", new JSONArray()).put("tag", "").put("selected", 0);
    }

    /** A store page: plain HTML naming what was asked for, with links the bridge and the app follow. */
    static StubServer.Response page(StubServer.Request req) {
        StringBuilder html = new StringBuilder("<html><head><title>");
        String title = req.param("key", req.param("ca", req.path));
        html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (BookList l : lists().values()) {
            if ("public".equals(l.isPublic)) {
                html.append("<p><a href=\"").append(StubServer.get().base())
                        .append("/zybook3/app/app.php?ca=Booklist.Detail&key=4B552_").append(l.id).append("\">")
                        .append(l.name).append("</a></p>");
            }
        }
        html.append("</body></html>");
        StubServer.Response r = StubServer.text(html.toString());
        r.contentType = "text/html; charset=utf-8";
        return r;
    }

    /** Public lists (with tag, when given): {total, lists[]} from offset (1-based). */
    static StubServer.Response publicLists(StubServer.Request req, String tag) throws Exception {
        List<BookList> found = new ArrayList<BookList>();
        for (BookList l : lists().values()) {
            if ("public".equals(l.isPublic) && (tag == null || l.tags.contains(tag))) {
                found.add(l);
            }
        }
        int offset = Math.max(1, req.intParam("offset", 1));
        int size = req.intParam("size", PAGE);
        JSONArray page = new JSONArray();
        for (int i = offset - 1; i < found.size() && i < offset - 1 + size; i++) {
            BookList l = found.get(i);
            page.put(new JSONObject().put("id", l.id).put("name", l.name).put("count", l.books.size())
                    .put("is_public", l.isPublic).put("class_id", l.tags));
        }
        return StubServer.json(0, "OK", new JSONObject().put("total", found.size()).put("lists", page));
    }

    /** The reader's own lists, or the lists the reader collected: {total, lists[]} from offset (1-based). */
    static StubServer.Response listsOf(StubServer.Request req, boolean favorites) throws Exception {
        String me = user(req);
        List<BookList> found = new ArrayList<BookList>();
        for (BookList l : lists().values()) {
            if (favorites ? l.favorites.contains(me) : l.owner.equals(me)) {
                found.add(l);
            }
        }
        int offset = Math.max(1, req.intParam("offset", 1));
        int size = req.intParam("size", PAGE);
        JSONArray page = new JSONArray();
        for (int i = offset - 1; i < found.size() && i < offset - 1 + size; i++) {
            BookList l = found.get(i);
            page.put(new JSONObject().put("id", l.id).put("name", l.name).put("count", l.books.size())
                    .put("is_public", l.isPublic).put("cover", l.books.isEmpty() ? "" : l.books.get(0).optString("cover"))
                    .put("has_book", hasBook(l, req.param("book_id", ""))));
        }
        return StubServer.json(0, "OK", new JSONObject().put("total", found.size()).put("lists", page));
    }

    /** The store's books the service knows: {book_id, name, author, cover[, isbn]}. */
    @SuppressWarnings("unchecked")
    public static synchronized List<JSONObject> catalog() {
        List<JSONObject> books = (List<JSONObject>) StubServer.get().state.get("online.catalog");
        if (books == null) {
            books = new ArrayList<JSONObject>();
            StubServer.get().state.put("online.catalog", books);
        }
        return books;
    }

    public static JSONObject addCatalogBook(int id, String name, String author) throws Exception {
        JSONObject b = new JSONObject().put("book_id", String.valueOf(id)).put("name", name).put("author", author)
                .put("cover", "").put("key", String.valueOf(id));
        catalog().add(b);
        return b;
    }

    static JSONObject catalogBook(String id) {
        for (JSONObject b : catalog()) {
            if (b.optString("book_id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    static boolean hasBook(BookList l, String id) {
        for (JSONObject b : l.books) {
            if (b.optString("book_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static Comment findRoot(BookList l, Comment c) {
        for (Comment root : l.comments) {
            if (root == c || root.replies.contains(c)) {
                return root;
            }
        }
        return c;
    }
}
