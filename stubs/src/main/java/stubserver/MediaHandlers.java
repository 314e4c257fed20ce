// Stand-in for the app's backend, part media: the cartoon chapters a user owns
// (URL_CARTOON_ASSET), cartoon chapter lists (api.php?Act=ComicChapter), chapter heads (also k12drm getCartoon, owned chapters only) and files (an .epub zip of page images, made from
// the book and chapter ids), the programmes of an audio album (and its name), which audio chapters the user may download and their media URLs (owned ones only), the order page of audio chapters (never paid), audio chapter files, the danmaku of cartoon pages (kept as sent) and how many discussions a book's circle had lately. Files are served with HTTP Range support,
// so a download can go on from where it stopped.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MediaHandlers implements StubServer.Part {

    /** owned chapters (cartoon and audio) by book id */
    public static final Map<Integer, Set<Integer>> owned = new ConcurrentHashMap<Integer, Set<Integer>>();
    /** the Range header of the last request of each file ("" = whole file) */
    public static final Map<String, String> lastRange = new ConcurrentHashMap<String, String>();

    /** danmaku by "<bookId>_<chapterId>": {page, content} */
    public static final Map<String, JSONArray> bullets = new ConcurrentHashMap<String, JSONArray>();

    /** when each discussion of a book's circle was posted (ms), by book id */
    public static final Map<String, java.util.List<Long>> circleTopics = new ConcurrentHashMap<String, java.util.List<Long>>();

    public static void own(int bookId, int chapterId) {
        owned.computeIfAbsent(bookId, k -> new TreeSet<Integer>()).add(chapterId);
    }

    /** pages of chapter cid of book bid: cid + 1 one-colour PNG images */
    public static byte[] chapterFile(int bid, int cid) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (int page = 1; page <= cid + 1; page++) {
            zip.putNextEntry(new ZipEntry(String.format("images/%03d.png", page)));
            zip.write(png(8, 8, (bid * 31 + cid * 7 + page) & 0xff));
            zip.closeEntry();
        }
        zip.close();
        return out.toByteArray();
    }

    /** the bytes of an audio chapter */
    public static byte[] audioFile(int bid, int cid) {
        byte[] data = new byte[16 * 1024 + cid];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (bid + cid + i);
        }
        return data;
    }

    static byte[] png(int w, int h, int grey) throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(grey);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        ihdr.write(new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 0, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        byte[] t = type.getBytes("US-ASCII");
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** whole file, or the part a "Range: bytes=N-" header asks for (206) */
    static StubServer.Response ranged(StubServer.Request req, byte[] data, String type) {
        String range = req.headers.get("range");
        lastRange.put(req.path + "?" + req.param("bid") + "_" + req.param("cid"), range == null ? "" : range);
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from < data.length) {
                byte[] part = new byte[data.length - from];
                System.arraycopy(data, from, part, 0, part.length);
                StubServer.Response r = StubServer.bytes(part, type);
                r.status = 206;
                r.headers.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                return r;
            }
        }
        return StubServer.bytes(data, type);
    }

    @Override
    public void register(StubServer s) {
        s.on("/zyapi/bookstore/asset/chapters", req -> {
            int sid = req.intParam("sid", 0);
            int eid = req.intParam("eid", 0);
            JSONArray books = new JSONArray();
            for (String id : req.param("bookIds", "").split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                int bid = Integer.parseInt(id.trim());
                JSONArray chapters = new JSONArray();
                for (int cid : owned.getOrDefault(bid, new TreeSet<Integer>())) {
                    if (cid >= sid && cid <= eid) {
                        chapters.put(new JSONObject().put("cId", cid).put("asset", true));
                    }
                }
                books.put(new JSONObject().put("asset", false).put("chapterAssetList", chapters));
            }
            return StubServer.text(new JSONObject().put("code", 0)
                    .put("res", new JSONObject().put("bookAssetList", books)).toString());
        });
        // chapter list of a cartoon: (bid % 5) + 3 chapters
        s.onCa("/zybook3/u/p/api.php", "ComicChapter", req -> {
            int bid = req.intParam("bid", 0);
            JSONArray chapters = new JSONArray();
            for (int cid = 1; cid <= bid % 5 + 3; cid++) {
                chapters.put(new JSONObject().put("id", cid).put("name", "Chapter " + cid));
            }
            return StubServer.json(0, "ok", new JSONObject().put("bookName", "Cartoon " + bid).put("chapters", chapters));
        });
        // the discussions of the last 7 days in a book's circle (bookId)
        s.onCa("/zybook3/u/p/api.php", "circleRecentCount", req -> {
            int count = 0;
            for (long time : circleTopics.getOrDefault(req.param("bookId", ""), new java.util.ArrayList<Long>())) {
                count += System.currentTimeMillis() - time < 7 * 24 * 3600 * 1000L ? 1 : 0;
            }
            return StubServer.text(new JSONObject().put("recentCount", count).toString());
        });
        // danmaku of a cartoon chapter (act=getBullet, bookId, chapterId); act=addBullet adds one (page, content)
        s.on("/zybk/api/comic/bullet", req -> {
            JSONArray list = bullets.computeIfAbsent(req.param("bookId", "") + "_" + req.param("chapterId", ""), k -> new JSONArray());
            if ("addBullet".equals(req.param("act", ""))) {
                if (req.param("content", "").isEmpty()) {
                    return StubServer.json(1, "empty", null);
                }
                synchronized (list) {
                    list.put(new JSONObject().put("page", req.intParam("page", 1)).put("content", req.param("content")));
                }
                return StubServer.json(0, "ok", null);
            }
            synchronized (list) {
                return StubServer.json(0, "ok", new JSONObject().put("list", new JSONArray(list.toString())));
            }
        });
        s.on("/cartoon/head", req -> StubServer.text(new JSONObject()
                .put("downloadUrl", s.base() + "/cartoon/chapter?bid=" + req.intParam("bid", 0) + "&cid=" + req.intParam("cid", 0))
                .toString()));
        // the head of a chapter to download (URL_DRM_TOKEN_CARTOON_DOWNLOAD bid=&cid=), for owned chapters only
        s.on("/k12drm/b/k12drm/getCartoon", req -> owned.getOrDefault(req.intParam("bid", 0), new TreeSet<Integer>()).contains(req.intParam("cid", 0))
                ? StubServer.text(new JSONObject().put("downloadUrl", s.base() + "/cartoon/chapter?bid=" + req.intParam("bid", 0) + "&cid=" + req.intParam("cid", 0)).toString())
                : StubServer.json(1, "not bought", new JSONObject()));
        s.on("/cartoon/chapter", req -> ranged(req, chapterFile(req.intParam("bid", 0), req.intParam("cid", 0)), "application/epub+zip"));
        // the programmes of an album (bid): bid % 5 + 3 of them, sized as their files; its name as
        // the user's cloud shelf keeps it, else "Album <bid>"
        s.onCa("/zybook3/app/app.php", "Yousheng_Index.Detail", req -> {
            int bid = req.intParam("bid", 0);
            String[] album = CloudHandlers.albums(CloudHandlers.user(req)).get(String.valueOf(bid));
            JSONArray programs = new JSONArray();
            for (int cid = 1; cid <= bid % 5 + 3; cid++) {
                programs.put(new JSONObject().put("programId", cid).put("programName", "Program " + cid)
                        .put("programSize", String.valueOf(audioFile(bid, cid).length)).put("programDuration", 60 * cid).put("quality", 1));
            }
            return StubServer.json(0, "ok", new JSONObject().put("detail", new JSONObject().put("programList", programs)
                    .put("name", album != null ? album[0] : "Album " + bid)));
        });
        // of the audio chapters asked for (cids), the ones the user owns; none owned fails
        s.onCa("/zybook3/app/app.php", "Yousheng_Index.AssetProgram", req -> {
            JSONArray ids = new JSONArray();
            for (String cid : req.param("cids", "").split(",")) {
                if (!cid.isEmpty() && owned.getOrDefault(req.intParam("bid", 0), new TreeSet<Integer>()).contains(Integer.parseInt(cid))) {
                    ids.put(Integer.parseInt(cid));
                }
            }
            return ids.length() == 0 ? StubServer.json(1, "章节未购买", null) : StubServer.json(0, "ok", new JSONObject().put("assetList", ids));
        });
        // act=down: the media URL of an owned audio chapter (cids: its id)
        s.onCa("/zybook3/app/app.php", "Yousheng_Index.Play", req -> owned.getOrDefault(req.intParam("bid", 0), new TreeSet<Integer>()).contains(req.intParam("cids", 0))
                ? StubServer.json(0, "ok", new JSONObject().put("downLoadInfo", new JSONObject().put("audioUrl", s.base() + "/ting/chapter?bid=" + req.intParam("bid", 0) + "&cid=" + req.intParam("cids", 0))))
                : StubServer.json(1, "章节未购买", null));
        s.on("/ting/chapter", req -> ranged(req, audioFile(req.intParam("bid", 0), req.intParam("cid", 0)), "audio/aac"));
        // the order page of audio chapters (bid, cids): the ones not owned yet, none paid here
        s.onCa("/zybook3/app/app.php", "Yousheng_Index.BillingTemplate", req -> {
            StringBuilder text = new StringBuilder();
            int count = 0;
            for (String cid : req.param("cids", "").split(",")) {
                if (!cid.isEmpty() && !owned.getOrDefault(req.intParam("bid", 0), new TreeSet<Integer>()).contains(Integer.parseInt(cid))) {
                    text.append("Program ").append(cid).append("，");
                    count++;
                }
            }
            return StartHandlers.page("购买节目", text.append("共").append(count).append("个节目，未支付").toString());
        });
    }
}
