// Stand-in endpoints of the app's backend used by part core: plugins, log and event uploads,
// feature task reports, online book commands, the update check, the school server's category
// list, the dictionary's word pages, network diagnosis pages and images, the DRM time. State:
// "plugins" (id -> {version, minVersion, apk bytes}; the dictionary, PDF and office plugins' apks are
// small zips, the dictionary's with its word list), "uploads" (list of upload sizes), "taskReports",
// "app.version" and "app.apk".
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CoreHandlers implements StubServer.Part {

    /** a plugin the server offers: tests publish one with publishPlugin */
    public static void publishPlugin(String id, String version, String minVersion, byte[] apk) {
        Map<String, Object[]> plugins = plugins(StubServer.get());
        plugins.put(id, new Object[]{version, minVersion, apk});
    }

    /** the plugins whose pages the app's own code opens, offered from the start (each shows the plain stand-in page) */
    static final String[] APP_PLUGINS = {"pluginwebdiff_schclass", "pluginwebdiff_schbookstore", "pluginwebdiff_schbookstore3",
            "pluginwebdiff_schbookdetail", "pluginwebdiff_k12bookshelfcard", "pluginwebdiff_schvideolesson",
            "pluginwebdiff_group", "pluginweb_search"};

    /** the dictionary's words: word, UK and US pronunciation, then each part of speech with its meanings (apart by ；) */
    static final String[][] DICT_WORDS = {
            {"rain", "reɪn", "reɪn", "n.", "雨；雨水", "v.", "下雨"},
            {"sun", "sʌn", "sʌn", "n.", "太阳；阳光"},
            {"day", "deɪ", "deɪ", "n.", "白天；一天"},
            {"town", "taʊn", "taʊn", "n.", "城镇；市镇"},
            {"street", "striːt", "strit", "n.", "街道；马路"},
            {"little", "ˈlɪtl", "ˈlɪtl", "adj.", "小的；少的", "adv.", "很少"}};

    /** the dictionary's word list file: a line a word, its fields apart by tabs */
    static String dictWords() {
        StringBuilder words = new StringBuilder();
        for (String[] w : DICT_WORDS) {
            words.append(String.join("\t", w)).append('\n');
        }
        return words.toString();
    }

    /**
     * a plugin's package (its apk stands outside code): a zip with one entry naming the plugin, then
     * the plugin's files (name, content pairs)
     */
    static byte[] pluginZip(String id, String... files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("plugin.txt"));
            zip.write(id.getBytes());
            for (int i = 0; i + 1 < files.length; i += 2) {
                zip.putNextEntry(new ZipEntry(files[i]));
                zip.write(files[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object[]> plugins(StubServer s) {
        Object m = s.state.get("plugins");
        if (m == null) {
            m = new ConcurrentHashMap<String, Object[]>();
            for (String id : APP_PLUGINS) {
                ((Map<String, Object[]>) m).put(id, new Object[]{"1.0", "1.0", id.getBytes()});
            }
            ((Map<String, Object[]>) m).put("plugin_dict2", new Object[]{"4.0", "1.0", pluginZip("plugin_dict2", "words.txt", dictWords())});
            ((Map<String, Object[]>) m).put("pluginwebdiff_pdf", new Object[]{"1.0", "1.0", pluginZip("pluginwebdiff_pdf")});
            ((Map<String, Object[]>) m).put("plugin_office", new Object[]{"1.0", "1.0", pluginZip("plugin_office")});
            s.state.put("plugins", m);
        }
        return (Map<String, Object[]>) m;
    }

    @SuppressWarnings("unchecked")
    static synchronized List<Object> list(StubServer s, String key) {
        Object l = s.state.get(key);
        if (l == null) {
            l = new ArrayList<Object>();
            s.state.put(key, l);
        }
        return (List<Object>) l;
    }

    @Override
    public void register(final StubServer s) {
        // plugin info: where its apk is, or code 1 when the server has no such plugin
        s.on("/zyapi/bookstore/plugins", req -> {
            String id = req.param("pluginId", "");
            Object[] p = plugins(s).get(id);
            if (p == null) {
                return StubServer.json(1, "no plugin " + id, null);
            }
            JSONObject body = new JSONObject();
            body.put("url", s.base() + "/plugin/apk?pluginId=" + id);
            body.put("version", p[0]);
            body.put("minVersion", p[1]);
            return StubServer.json(0, "ok", body);
        });
        s.on("/plugin/apk", req -> {
            Object[] p = plugins(s).get(req.param("pluginId", ""));
            if (p == null) {
                StubServer.Response r = StubServer.json(404, "no plugin", null);
                r.status = 404;
                return r;
            }
            return StubServer.bytes((byte[]) p[2], "application/vnd.android.package-archive");
        });
        // log agent: app logs, behaviour events and crash logs; keeps how much came
        StubServer.Handler upload = req -> {
            list(s, "uploads").add(req.path + ":" + req.bytes.length);
            return req.bytes.length == 0 ? StubServer.json(1, "empty", null) : StubServer.json(0, "ok", null);
        };
        s.on("/log-agent/log", upload);
        s.on("/log_agent/pflog", upload);
        // feature tasks of a day
        s.on("/user/scomm/task_report", req -> {
            if (req.param("features") == null) {
                return StubServer.json(1, "no features", null);
            }
            list(s, "taskReports").add(req.param("usr", "") + "/" + req.param("date", "") + "/" + req.param("features"));
            return StubServer.json(0, "ok", null);
        });
        // an online book: the command that opens it online
        s.on("/zybook3/u/p/api.php", req -> {
            int bid = req.intParam("bid", 0);
            JSONObject o = new JSONObject();
            if (bid <= 0) {
                o.put("status", 1);
                o.put("message", "书籍不存在");
                o.put("command", "");
            } else {
                JSONObject data = new JSONObject();
                data.put("BookId", bid);
                data.put("BookName", "book" + bid);
                JSONObject cmd = new JSONObject();
                cmd.put("Action", "onlineReader");
                cmd.put("Data", data);
                o.put("status", 0);
                o.put("message", "");
                o.put("command", cmd.toString());
            }
            return StubServer.text(o.toString());
        });
        // update check: the version kept as current ("app.version") with its apk ("app.apk");
        // none kept, no update info
        s.on("/webintf/api/getVersionUpdateInfoNew", req -> {
            Object version = s.state.get("app.version");
            return StubServer.json(0, "ok", version == null ? new JSONObject() : new JSONObject().put("version", version)
                    .put("url", s.base() + "/app/apk?version=" + version).put("title", "发现新版本").put("desc", "新版本 " + version));
        });
        s.on("/app/apk", req -> {
            Object apk = s.state.get("app.apk");
            StubServer.Response r = apk == null ? StubServer.json(404, "no apk", null) : StubServer.bytes((byte[]) apk, "application/vnd.android.package-archive");
            r.status = apk == null ? 404 : 200;
            return r;
        });
        // the school server answers its category list
        s.on("/k12base/cate/all", req -> {
            JSONArray cates = new JSONArray();
            cates.put(new JSONObject().put("id", 1).put("name", "语文"));
            return StubServer.json(0, "ok", cates);
        });
        // the dictionary page of a word (更多翻译 once the dictionary plugin is installed): its entry of the word list
        s.on("/dict/query", req -> {
            for (String[] w : DICT_WORDS) {
                if (w[0].equals(req.param("word", "").trim().toLowerCase())) {
                    return StartHandlers.page(w[0], String.join(" ", java.util.Arrays.copyOfRange(w, 1, w.length)));
                }
            }
            return StartHandlers.page("暂无释义。", "");
        });
        // network diagnosis: the link page and the cdn file
        s.on("/zybook3/network.html", req -> StubServer.text("ok"));
        s.onPrefix("/group1/", req -> StubServer.text("ok"));
        // an image of w x h (default 8 x 8) in the colour rgb (hex, default ff0000)
        s.onPrefix("/stub/image", req -> StubServer.bytes(png(req.intParam("w", 8), req.intParam("h", 8),
                Integer.parseInt(req.param("rgb", "ff0000"), 16)), "image/png"));
        // the DRM time: the server's clock in seconds
        s.on("/k12drm/b/k12drm/getTimeStamp", req -> StubServer.json(0, "ok",
                new JSONObject().put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000))));
    }

    /** a plain PNG of one colour */
    static byte[] png(int w, int h, int rgb) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream d = new DeflaterOutputStream(z);
        d.write(raw.toByteArray());
        d.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream ih = new DataOutputStream(ihdr);
        ih.writeInt(w);
        ih.writeInt(h);
        ih.write(new byte[]{8, 2, 0, 0, 0});
        chunk(o, "IHDR", ihdr.toByteArray());
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws Exception {
        o.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
