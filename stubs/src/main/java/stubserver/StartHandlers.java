// Stand-in for the app's start-up endpoints (part start): the start-up tasks, launch reports, the user's category
// preference (kept per user), the bookstore channel page and the agreement pages (HTML built from
// the request), the shelf's corner badges (state "corners", a JSONArray of {bookId, type}), and skin
// packages (state "skin:<path>", the zip's bytes).
package stubserver;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class StartHandlers implements StubServer.Part {

    @Override
    public void register(final StubServer s) {
        // One path for two askers: the ad service posts the form tasks=6&versions=0 (answered
        // with the ad schedule), the message channel gets its start-up tasks (answered with
        // the tasks kept in state "bootupTasks", a JSONArray of {taskId, key, data}, and the
        // shelf's pop-up campaigns).
        s.on("/zybk/api/bootup/task", req -> {
            String tasks = req.param("tasks");
            if (tasks == null && req.body.startsWith("tasks=")) {
                Map<String, String> form = new HashMap<String, String>();
                StubServer.parse(req.body, form);
                tasks = form.get("tasks");
            }
            if (tasks != null || "POST".equals(req.method)) {
                return ExtrasHandlers.schedule(s, tasks == null ? "6" : tasks);
            }
            JSONArray list = ShelfHandlers.campaignTasks(s);
            JSONArray kept = (JSONArray) s.state.get("bootupTasks");
            for (int i = 0; kept != null && i < kept.length(); i++) {
                list.put(kept.get(i));
            }
            return StubServer.json(0, "ok", list);
        });
        s.onPrefix("/skin/", req -> {
            byte[] zip = (byte[]) s.state.get("skin:" + req.path);
            StubServer.Response r = zip == null ? StubServer.json(404, "no such skin", null) : StubServer.bytes(zip, "application/zip");
            r.status = zip == null ? 404 : r.status;
            return r;
        });
        s.on("/zyapi/datapoint/launchreport", req -> {
            ExtrasHandlers.list(s, "launchReports").add(req.param("datapoint", ""));
            return StubServer.json(0, "ok", null);
        });
        s.on("/zybk/api/user/preference/set", req -> {
            int preference = req.intParam("preference", -1);
            if (preference < 1 || preference > 3) {
                return StubServer.json(1, "bad preference", null);
            }
            s.state.put("preference:" + req.param("usr", ""), preference);
            return StubServer.json(0, "ok", null);
        });
        s.on("/zybk/api/user/preference/get", req -> {
            Object p = s.state.get("preference:" + req.param("usr", ""));
            return StubServer.json(0, "ok", p == null ? 0 : p);
        });
        s.on("/zybk/channel/index", req -> page("书城 " + req.param("key", ""), "精选、排行与分类"));
        s.on("/zytc/public/index.php", req -> {
            String type = req.param("type", "");
            return page("4".equals(type) ? "用户使用协议" : "5".equals(type) ? "隐私政策" : req.param("ca", ""), "");
        });
        s.on("/zybk/api/classRoom/free/books", req -> {
            JSONArray corners = (JSONArray) s.state.get("corners");
            return StubServer.json(0, "ok", corners == null ? new JSONArray() : corners);
        });
    }

    static StubServer.Response page(String title, String text) {
        StubServer.Response r = StubServer.text("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        r.contentType = "text/html; charset=utf-8";
        return r;
    }
}
