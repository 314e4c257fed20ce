// Stand-in for the app's ad, pendant and reading-time endpoints (part extras): the ad schedule
// (asked on the start-up task path, see StartHandlers) comes from the ads kept in state "ads" (a
// JSONArray of {id, imgType, resUrl, clickUrl, showTime}) and ad files from state
// "adfile:<path>"; keeps ad reports; keeps pendant campaigns
// per book (state "pendants:<bookId>", a JSONArray) with each user's drawn and deleted ones; keeps
// the reading-time uploads (gzipped JSON) in "durations:user" / "durations:local".
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class ExtrasHandlers implements StubServer.Part {

    /** The ad schedule: the ads kept whose position id is among the asked tasks. */
    static StubServer.Response schedule(StubServer s, String tasks) throws Exception {
        Set<String> wanted = new HashSet<String>(Arrays.asList(tasks.split(",")));
        JSONArray ads = (JSONArray) s.state.get("ads");
        JSONArray list = new JSONArray();
        for (int i = 0; ads != null && i < ads.length(); i++) {
            if (wanted.contains(ads.getJSONObject(i).optString("id"))) {
                list.put(ads.getJSONObject(i));
            }
        }
        return StubServer.json(0, "ok", new JSONObject().put("list", list));
    }

    @Override
    public void register(final StubServer s) {
        s.onPrefix("/ad/res/", req -> {
            byte[] data = (byte[]) s.state.get("adfile:" + req.path);
            if (data == null) {
                StubServer.Response r = StubServer.json(404, "no such file", null);
                r.status = 404;
                return r;
            }
            return StubServer.bytes(data, "application/octet-stream");
        });
        s.on("/api/report", req -> {
            list(s, "adReports").add(req.body);
            return StubServer.json(0, "ok", null);
        });

        s.on("/zyapi/bookstore/shelf/giftExpire", req -> {
            String bookId = req.param("bookId", "");
            String usr = req.param("usr", "");
            JSONArray list = new JSONArray();
            JSONArray all = (JSONArray) s.state.get("pendants:" + bookId);
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (!set(s, "pendantDeleted:" + usr + ":" + bookId).contains(p.optString("id"))) {
                    list.put(p);
                }
            }
            Object expire = s.state.get("pendantExpire");
            return StubServer.json(0, "ok", new JSONObject().put("expire", expire == null ? 8 * 3600 : expire).put("list", list));
        });
        s.on("/zyapi/bookstore/shelf/drawGift", req -> {
            String bookId = req.param("bookId", "");
            String usr = req.param("usr", "");
            String actId = req.param("actIds", "");
            if (usr.isEmpty()) {
                return StubServer.json(30001, "请先登录", null);
            }
            JSONArray all = (JSONArray) s.state.get("pendants:" + bookId);
            boolean found = false;
            for (int i = 0; all != null && i < all.length(); i++) {
                found |= actId.equals(all.getJSONObject(i).optString("id"));
            }
            if (!found) {
                return StubServer.json(30001, "活动已结束", null);
            }
            if (!set(s, "pendantDrawn:" + usr).add(bookId + ":" + actId)) {
                return StubServer.json(32981, "已经领取过了", null);
            }
            return StubServer.json(0, "ok", null);
        });
        s.on("/zyapi/bookstore/shelf/giftDelete", req -> {
            String usr = req.param("usr", "");
            String bookId = req.param("bookId", "");
            set(s, "pendantDeleted:" + usr + ":" + bookId).addAll(Arrays.asList(req.param("actIds", "").split(",")));
            return StubServer.json(0, "ok", null);
        });

        s.on("/reading/record/addUserTime", req -> duration(s, req, "durations:user"));
        s.on("/reading/record/addLocalBookTime", req -> duration(s, req, "durations:local"));
    }

    private static StubServer.Response duration(StubServer s, StubServer.Request req, String key) throws Exception {
        byte[] data = req.bytes;
        if (data.length > 1 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        JSONObject body = new JSONObject(new String(data, "UTF-8"));
        if (body.optJSONArray("data") == null || body.optString("sign", "").isEmpty()) {
            return StubServer.json(1, "bad request", null);
        }
        list(s, key).add(body.toString());
        return StubServer.json(0, "ok", null);
    }

    @SuppressWarnings("unchecked")
    static synchronized List<String> list(StubServer s, String key) {
        Object o = s.state.get(key);
        if (o == null) {
            o = new ArrayList<String>();
            s.state.put(key, o);
        }
        return (List<String>) o;
    }

    @SuppressWarnings("unchecked")
    static synchronized Set<String> set(StubServer s, String key) {
        Object o = s.state.get(key);
        if (o == null) {
            o = new HashSet<String>();
            s.state.put(key, o);
        }
        return (Set<String>) o;
    }
}
