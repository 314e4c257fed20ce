package local.proxy;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * A loopback HTTP server for the media player: "GET /?path=<key>" with an optional
 * "Range: bytes=a-b" is answered from the source (206 for a range, 200 for the whole), 404 when the
 * source has nothing for the key.
 */
class ProxyWorker implements Runnable {

    private static final int MAX_CHUNK = 1 << 20;

    private volatile RangeSource source;
    private final ThreadGroup group;
    private final ServerSocket server;
    private volatile boolean running;

    ProxyWorker(RangeSource source, ThreadGroup group, int port) throws java.io.IOException {
        this.source = source;
        this.group = group;
        this.server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
    }

    int getPort() {
        return server.getLocalPort();
    }

    boolean isRunning() {
        return running && !server.isClosed();
    }

    void setSource(RangeSource source) {
        this.source = source;
    }

    void start() {
        running = true;
        new Thread(group, this, "proxy-accept").start();
    }

    void close() {
        running = false;
        try {
            server.close();
        } catch (Exception e) {
            // already closed
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                final Socket s = server.accept();
                new Thread(group, new Runnable() {
                    @Override
                    public void run() {
                        serve(s);
                    }
                }, "proxy-conn").start();
            } catch (Exception e) {
                running = false;
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String request = in.readLine();
            long from = 0;
            long to = -1;
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {
                if (line.toLowerCase().startsWith("range:")) {
                    String r = line.substring(line.indexOf('=') + 1).trim();
                    int dash = r.indexOf('-');
                    from = Long.parseLong(r.substring(0, dash));
                    to = dash + 1 < r.length() ? Long.parseLong(r.substring(dash + 1)) : -1;
                }
            }
            String key = null;
            int q = request == null ? -1 : request.indexOf("path=");
            if (q >= 0) {
                String rest = request.substring(q + 5);
                int end = rest.indexOf(' ');
                key = URLDecoder.decode(end >= 0 ? rest.substring(0, end) : rest, "UTF-8");
            }
            OutputStream out = s.getOutputStream();
            RangeSource src = source;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int length = to >= 0 ? (int) (to - from + 1) : MAX_CHUNK;
            boolean ok = key != null && src != null && src.isAvailable() && src.writeRange(body, key, (int) from, length);
            if (!ok) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            } else {
                byte[] data = body.toByteArray();
                boolean partial = from > 0 || to >= 0 || data.length >= MAX_CHUNK;
                StringBuilder h = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
                h.append("Content-Type: application/octet-stream\r\nAccept-Ranges: bytes\r\n");
                if (partial) {
                    h.append("Content-Range: bytes ").append(from).append('-').append(from + data.length - 1).append("/*\r\n");
                }
                h.append("Content-Length: ").append(data.length).append("\r\nConnection: close\r\n\r\n");
                out.write(h.toString().getBytes("UTF-8"));
                out.write(data);
            }
            out.flush();
        } catch (Exception e) {
            // the player went away
        } finally {
            try {
                s.close();
            } catch (Exception e) {
                // nothing
            }
        }
    }
}
