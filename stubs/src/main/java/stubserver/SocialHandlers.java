// Stand-in for the app's backend, part social: the message centre (ClientApi_Message.* on
// app.php: List, Read, ReadAll, DelOne, DelBatch, DelAll, HasNew), the note check before a note
// card is shared, and batch book code input (scan). Messages are kept per type (remind, common);
// addMessage puts one in, as the backend would when something happens for the user.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocialHandlers implements StubServer.Part {

    static final String APP_PHP = "/zybook3/app/app.php";

    public static class Message {
        public int id;
        public String type;
        public String title;
        public String content;
        public String url;
        public boolean read;
        public long time;
    }

    /** messages by type, newest first */
    public static final Map<String, List<Message>> messages = new ConcurrentHashMap<String, List<Message>>();
    /** book codes saved by batch input */
    public static final List<String> savedCodes = new ArrayList<String>();
    private static int sNextId = 1;

    public static synchronized Message addMessage(String type, String title, String content, String url) {
        Message m = new Message();
        m.id = sNextId++;
        m.type = type;
        m.title = title;
        m.content = content;
        m.url = url;
        m.time = System.currentTimeMillis();
        list(type).add(0, m);
        return m;
    }

    public static synchronized void clear() {
        messages.clear();
        savedCodes.clear();
    }

    static List<Message> list(String type) {
        List<Message> l = messages.get(type);
        if (l == null) {
            l = new ArrayList<Message>();
            messages.put(type, l);
        }
        return l;
    }

    static JSONObject toJson(Message m) throws Exception {
        return new JSONObject().put("id", m.id).put("is_read", m.read ? 1 : 0).put("type", m.type)
                .put("title", m.title).put("content", m.content).put("url", m.url).put("time", m.time);
    }

    /** ISBN-13 with a right check digit */
    static boolean isIsbn13(String code) {
        if (code == null || !code.matches("\\d{13}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (code.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return (10 - sum % 10) % 10 == code.charAt(12) - '0';
    }

    @Override
    public void register(StubServer s) {
        s.onCa(APP_PHP, "ClientApi_Message.List", req -> {
            synchronized (SocialHandlers.class) {
                List<Message> l = list(req.param("type", ""));
                int offset = "down".equals(req.param("direction")) ? 0 : req.intParam("offset", 0);
                int size = req.intParam("size", 10);
                JSONArray array = new JSONArray();
                for (int i = offset; i < l.size() && i < offset + size; i++) {
                    array.put(toJson(l.get(i)));
                }
                return StubServer.json(0, "ok", new JSONObject().put("list", array)
                        .put("offset", Math.min(l.size(), offset + size)).put("total", l.size()));
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.Read", req -> {
            synchronized (SocialHandlers.class) {
                for (Message m : list(req.param("type", ""))) {
                    if (m.id == req.intParam("id", -1)) {
                        m.read = true;
                        return StubServer.json(0, "ok", null);
                    }
                }
                return StubServer.json(1, "no such message", null);
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.ReadAll", req -> {
            synchronized (SocialHandlers.class) {
                for (Message m : list(req.param("type", ""))) {
                    m.read = true;
                }
                return StubServer.json(0, "ok", null);
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.DelOne", req -> {
            synchronized (SocialHandlers.class) {
                List<Message> l = list(req.param("type", ""));
                for (Message m : l) {
                    if (m.id == req.intParam("id", -1)) {
                        l.remove(m);
                        return StubServer.json(0, "ok", null);
                    }
                }
                return StubServer.json(1, "no such message", null);
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.DelBatch", req -> {
            synchronized (SocialHandlers.class) {
                List<Message> l = list(req.param("type", ""));
                int n = 0;
                for (String id : req.param("ids", "").split(",")) {
                    for (Message m : new ArrayList<Message>(l)) {
                        if (String.valueOf(m.id).equals(id.trim())) {
                            l.remove(m);
                            n++;
                        }
                    }
                }
                return StubServer.json(n > 0 ? 0 : 1, n > 0 ? "ok" : "nothing deleted", new JSONObject().put("deleted", n));
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.DelAll", req -> {
            synchronized (SocialHandlers.class) {
                list(req.param("type", "")).clear();
                return StubServer.json(0, "ok", null);
            }
        });
        s.onCa(APP_PHP, "ClientApi_Message.HasNew", req -> {
            synchronized (SocialHandlers.class) {
                JSONObject body = new JSONObject();
                for (String type : req.param("type", "").split(",")) {
                    int unread = 0;
                    long latest = 0;
                    for (Message m : list(type)) {
                        if (!m.read) {
                            unread++;
                            latest = Math.max(latest, m.time);
                        }
                    }
                    body.put(type, new JSONObject().put("num", unread).put("timestamp", latest));
                }
                return StubServer.json(0, "ok", body);
            }
        });
        // a note passes the check when it has text (body 1); an empty note does not (0)
        s.on("/zyapi/sns/note/censor", req -> StubServer.json(0, "ok",
                req.param("content", req.body).trim().isEmpty() ? 0 : 1));
        s.on("/zybk/api/scan/person/exist", req -> {
            String code = req.param("code", "");
            return isIsbn13(code) ? StubServer.json(0, "ok", new JSONObject().put("name", "ISBN " + code))
                    : StubServer.json(1, "unknown code", null);
        });
        s.on("/zybk/api/scan/person/save", req -> {
            synchronized (SocialHandlers.class) {
                int n = 0;
                for (String code : req.param("codes", "").split(",")) {
                    if (isIsbn13(code) && !savedCodes.contains(code)) {
                        savedCodes.add(code);
                        n++;
                    }
                }
                return StubServer.json(n > 0 ? 0 : 1, "ok", new JSONObject().put("saved", n));
            }
        });
    }
}
