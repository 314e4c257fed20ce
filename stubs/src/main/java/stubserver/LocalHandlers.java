// Stands in for the WiFi transfer peer (the other device the book files are sent to): its HTTP
// actions under /wifi (doAction=GetSupportType|GetBookList|UploadSendList|UploadFile) and its TCP
// port 10124. It keeps the files it is sent in state "wifi.files" (name -> bytes).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocalHandlers implements StubServer.Part {

    /** Types the peer takes, in the form GetSupportType answers them. */
    static final String[] SUPPORTED = {"txt", "epub", "pdf", "zyepub"};

    @Override
    public void register(StubServer s) {
        s.on("/wifi", req -> {
            Map<String, byte[]> files = files(s);
            String action = req.param("doAction", "");
            switch (action) {
                case "GetSupportType":
                    return raw(new JSONArray(SUPPORTED).toString());
                case "GetBookList": {
                    JSONArray books = new JSONArray();
                    synchronized (files) {
                        for (String name : files.keySet()) {
                            books.put(new JSONObject().put("name", name));
                        }
                    }
                    return raw(books.toString());
                }
                case "UploadSendList":
                    s.state.put("wifi.sendList", new JSONArray(req.body));
                    return raw("{}");
                case "UploadFile": {
                    String[] part = filePart(req);
                    if (part == null) {
                        StubServer.Response r = StubServer.json(400, "no file", null);
                        r.status = 400;
                        return r;
                    }
                    synchronized (files) {
                        files.put(part[0], part[1].getBytes(StandardCharsets.ISO_8859_1));
                    }
                    return raw("{}");
                }
                default:
                    StubServer.Response r = StubServer.json(404, "no such action", null);
                    r.status = 404;
                    return r;
            }
        });
        listen(10124);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> files(StubServer s) {
        return (Map<String, byte[]>) s.state.computeIfAbsent("wifi.files", k -> new LinkedHashMap<String, byte[]>());
    }

    private static StubServer.Response raw(String json) {
        StubServer.Response r = StubServer.bytes(json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        return r;
    }

    /** The multipart part named "file": {file name, content as ISO-8859-1 text}. */
    private static String[] filePart(StubServer.Request req) {
        String type = req.headers.get("content-type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String body = new String(req.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            if (!head.contains("name=\"file\"")) {
                continue;
            }
            int f = head.indexOf("filename=\"");
            String name = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return new String[]{new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content};
        }
        return null;
    }

    /** Accepts the client's standing connection and keeps it open. */
    private static void listen(int port) {
        ServerSocket server;
        try {
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        } catch (Exception e) {
            return;
        }
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> {
                        try (InputStream in = socket.getInputStream()) {
                            byte[] buf = new byte[256];
                            while (in.read(buf) != -1) {
                                // nothing to answer
                            }
                        } catch (Exception e) {
                            // the client left
                        }
                    }, "wifi-peer-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "wifi-peer");
        t.setDaemon(true);
        t.start();
    }
}
