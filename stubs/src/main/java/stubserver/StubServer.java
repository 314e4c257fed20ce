// Stand-in for the app's backend servers (API, log, push, ad, image, school server): one JDK
// com.sun.net.httpserver server on a free loopback port.
//
// Use: StubServer.start() starts it and gives its base "http://127.0.0.1:<port>". The app's
// local-server setting (UrlConfig.PROP_LOCAL_SERVER) points every server base at it; in tests
// src/test/java TestIreaderApplication sets it before each app start, so tests need nothing more
// (StubServer.start() gives the same base). The one JDK server is shared by all class loaders
// (Robolectric sandboxes) of the JVM: each start() hands its requests to the caller's handlers.
// Endpoints: each part has one file stubserver.<Part>Handlers implementing StubServer.Part (the
// names are in PARTS; a missing file is skipped). Its register(server) adds handlers by path:
//     server.on("/zyapi/some/path", req -> StubServer.json(0, "ok", body));
// Answers are computed from the request (req.param(..), req.body) and from what the server keeps
// (server.state, or the part's own fields); JSON answers are {code, msg, body}.
// reset() clears the kept state (tests call it to start clean).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** one file per part: stubserver.<name>Handlers */
    static final String[] PARTS = {"Core", "Account", "Shelf", "Reader", "Online", "Social", "Media",
            "Local", "Cloud", "Start", "Uikit", "Extras"};

    public interface Part {
        void register(StubServer server);
    }

    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        /** query and form parameters together */
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public byte[] bytes = new byte[0];
        public String body = "";

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] data = new byte[0];
        public final Map<String, String> headers = new HashMap<String, String>();
    }

    private static StubServer sServer;

    /** what the server keeps between requests; parts may keep their own fields too */
    public final Map<String, Object> state = new ConcurrentHashMap<String, Object>();
    /** paths of all requests, in order */
    public final List<String> log = new ArrayList<String>();

    private final Map<String, Handler> mExact = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> mPrefix = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> mCa = new ConcurrentHashMap<String, Handler>();
    private HttpServer mHttp;
    private String mBase;

    private static final String SHARED_KEY = "stubserver.http";

    public static synchronized String start() {
        if (sServer == null) {
            StubServer s = new StubServer();
            s.open();
            sServer = s;
        }
        sServer.takeOver();
        return sServer.mBase;
    }

    /** the shared server's requests go to this instance's handlers from now on */
    private void takeOver() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SHARED_KEY + ".owner") == this) {
                return;
            }
            System.getProperties().put(SHARED_KEY + ".owner", this);
            try {
                mHttp.removeContext("/");
            } catch (IllegalArgumentException e) {
                // no context yet
            }
            mHttp.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) {
                    serve(ex);
                }
            });
        }
    }

    public static synchronized StubServer get() {
        start();
        return sServer;
    }

    public static void reset() {
        StubServer s = get();
        s.state.clear();
        synchronized (s.log) {
            s.log.clear();
        }
    }

    public String base() {
        return mBase;
    }

    public void on(String path, Handler h) {
        mExact.put(path, h);
    }

    /** for a path shared by many actions told apart by the "ca" (or "Act") parameter (app.php?ca=X) */
    public void onCa(String path, String ca, Handler h) {
        mCa.put(path + "?ca=" + ca, h);
    }

    /** for every path starting with prefix (the longest prefix wins) */
    public void onPrefix(String prefix, Handler h) {
        mPrefix.put(prefix, h);
    }

    private void open() {
        synchronized (System.getProperties()) {
            mHttp = (HttpServer) System.getProperties().get(SHARED_KEY);
            if (mHttp == null) {
                try {
                    mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                mHttp.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                mHttp.start();
                System.getProperties().put(SHARED_KEY, mHttp);
            }
        }
        mBase = "http://127.0.0.1:" + mHttp.getAddress().getPort();
        for (String p : PARTS) {
            try {
                Class<?> c = Class.forName("stubserver." + p + "Handlers");
                ((Part) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException e) {
                // this part serves nothing yet
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Handler find(String path) {
        Handler h = mExact.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : mPrefix.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : mPrefix.get(best);
    }

    private void serve(HttpExchange ex) {
        Response resp;
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), req.params);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    req.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
            }
            req.bytes = readAll(ex.getRequestBody());
            req.body = new String(req.bytes, "UTF-8");
            String type = req.headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(req.body, req.params);
            }
            synchronized (log) {
                log.add(req.path);
            }
            String ca = req.param("ca") != null ? req.param("ca") : req.param("Act");
            Handler h = ca == null ? null : mCa.get(req.path + "?ca=" + ca);
            if (h == null) {
                h = find(req.path);
            }
            if (h == null) {
                resp = json(404, "no such path: " + req.path, null);
                resp.status = 404;
            } else {
                resp = h.handle(req);
            }
        } catch (Throwable e) {
            resp = json(500, String.valueOf(e), null);
            resp.status = 500;
        }
        try {
            for (Map.Entry<String, String> e : resp.headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
            ex.sendResponseHeaders(resp.status, resp.data.length == 0 ? -1 : resp.data.length);
            OutputStream out = ex.getResponseBody();
            out.write(resp.data);
            out.close();
        } catch (Exception e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception e) {
                // skip a broken pair
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** {code, msg, body}; body may be a JSONObject, JSONArray, String, Number or null */
    public static Response json(int code, String msg, Object body) {
        try {
            JSONObject o = new JSONObject();
            o.put("code", code);
            o.put("msg", msg == null ? "" : msg);
            if (body != null) {
                o.put("body", body);
            }
            return text(o.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Response text(String text) {
        Response r = new Response();
        try {
            r.data = text.getBytes("UTF-8");
        } catch (Exception e) {
            // UTF-8 is always there
        }
        return r;
    }

    public static Response bytes(byte[] data, String contentType) {
        Response r = new Response();
        r.data = data;
        r.contentType = contentType;
        return r;
    }
}
