package com.torbedor.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP request on a background thread (HttpURLConnection). Its events go to the listener on
 * that thread: 10 headers, then 5 (text), 6 (bytes) or 7 (file path), then 4; 0 with the error text
 * on failure, after 11 with a NetResponse when the server answered with an error status. A
 * cancelled request sends nothing more. Downloads go to path + ".tmp" and are renamed at the end;
 * each received block gives event 1 with the percent done.
 */
public class HttpEvent {

    public static final int EVENT_ON_ERROR = 0;
    public static final int EVENT_ON_PROGRESS = 1;
    public static final int EVENT_ON_FINISH = 4;
    public static final int EVENT_ON_FINISH_STRING = 5;
    public static final int EVENT_ON_FINISH_BYTE_ARRAY = 6;
    public static final int EVENT_ON_FINISH_FILE = 7;
    public static final int EVENT_ON_HEADER = 10;
    public static final int EVENT_ON_ERROR_RESPONSE = 11;

    static final int RESULT_STRING = 0;
    static final int RESULT_BYTES = 1;
    static final int RESULT_FILE = 2;

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    protected HttpEventListener mListener;
    private final AdSizeSource mSource;
    private final Map<String, String> mRequestProperties = new HashMap<String, String>();
    private Map<String, String> mResponseHeaders = new HashMap<String, String>();
    private volatile boolean mCancelled;
    private volatile HttpURLConnection mConnection;
    private int mRequestMode;

    public HttpEvent() {
        this(null);
    }

    public HttpEvent(AdSizeSource source) {
        mSource = source;
    }

    /** log output of this client; none by default */
    protected HttpLogger createLogger() {
        return null;
    }

    protected AdSizeSource getConnection() {
        return mSource;
    }

    public void setListener(HttpEventListener listener) {
        mListener = listener;
    }

    public void setRequestProperty(String key, String value) {
        mRequestProperties.put(key, value);
    }

    public void setRequestMode(int mode) {
        mRequestMode = mode;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    /** makes the task usable again after a cancel */
    public void reset() {
        mCancelled = false;
        mConnection = null;
    }

    public void prepare() {
        reset();
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    public void cancel() {
        mCancelled = true;
        HttpURLConnection c = mConnection;
        if (c != null) {
            c.disconnect();
        }
    }

    // ---------------- requests ----------------

    public void get(String url) {
        start(url, null, RESULT_STRING, null);
    }

    /** GET whose body is given as byte[] (event 6) */
    public void getBytes(String url) {
        start(url, null, RESULT_BYTES, null);
    }

    public void post(String url, byte[] body) {
        start(url, body == null ? new byte[0] : body, RESULT_STRING, null);
    }

    public void post(String url, Map<String, String> params) {
        if (!mRequestProperties.containsKey("Content-Type")) {
            mRequestProperties.put("Content-Type", "application/x-www-form-urlencoded");
        }
        post(url, encodeParams(params).getBytes());
    }

    public void post(String url, String body) {
        post(url, body == null ? null : body.getBytes());
    }

    public void download(String url, String path) {
        start(url, null, RESULT_FILE, path);
    }

    static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            } catch (Exception e) {
                // UTF-8 is always there
            }
        }
        return sb.toString();
    }

    void start(final String url, final byte[] body, final int resultType, final String path) {
        mCancelled = false;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(url, body, resultType, path);
            }
        });
    }

    private void perform(String urlText, byte[] body, int resultType, String path) {
        HttpURLConnection c = null;
        try {
            URL url = new URL(urlText);
            Map<String, String> props = new HashMap<String, String>(mRequestProperties);
            InetAddress address = DnsResolver.resolve(url.getHost());
            if (address != null) {
                props.put("Host", url.getHost());
                url = new URL(url.getProtocol(), address.getHostAddress(), url.getPort(), url.getFile());
            }
            c = (HttpURLConnection) url.openConnection();
            mConnection = c;
            c.setConnectTimeout(NetConfig.timeout);
            c.setReadTimeout(NetConfig.timeout);
            for (Map.Entry<String, String> e : props.entrySet()) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = c.getResponseCode();
            if (mCancelled) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            mResponseHeaders = headers;
            fire(EVENT_ON_HEADER, headers);
            if (code < 200 || code >= 300) {
                InputStream err = c.getErrorStream();
                String text = err == null ? "" : new String(readAll(err, -1), "UTF-8");
                fire(EVENT_ON_ERROR_RESPONSE, new NetResponse(code, text));
                fire(EVENT_ON_ERROR, "http status " + code);
                return;
            }
            InputStream in = c.getInputStream();
            if (resultType == RESULT_FILE) {
                File tmp = new File(path + ".tmp");
                File parent = tmp.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(tmp);
                long total = c.getContentLength();
                long done = 0;
                byte[] buf = new byte[8192];
                int n;
                try {
                    while ((n = in.read(buf)) != -1) {
                        if (mCancelled) {
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            fire(EVENT_ON_PROGRESS, (int) (done * 100 / total));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                    if (mCancelled) {
                        tmp.delete();
                    }
                }
                File dst = new File(path);
                dst.delete();
                if (!tmp.renameTo(dst)) {
                    fire(EVENT_ON_ERROR, "rename failed");
                    return;
                }
                fire(EVENT_ON_FINISH_FILE, path);
            } else {
                byte[] data = readAll(in, c.getContentLength());
                if (mCancelled) {
                    return;
                }
                if (resultType == RESULT_BYTES) {
                    fire(EVENT_ON_FINISH_BYTE_ARRAY, data);
                } else {
                    fire(EVENT_ON_FINISH_STRING, new String(data, "UTF-8"));
                }
            }
            fire(EVENT_ON_FINISH, null);
        } catch (Exception e) {
            if (!mCancelled) {
                HttpLogger log = createLogger();
                if (log != null) {
                    log.logError("HttpEvent", urlText + " " + e);
                }
                fire(EVENT_ON_ERROR, String.valueOf(e.getMessage()));
            }
        } finally {
            mConnection = null;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in, int length) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 1024);
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    protected void fire(int event, Object data) {
        if (mCancelled) {
            return;
        }
        HttpEventListener l = mListener;
        if (l != null) {
            l.onHttpEvent(this, event, data);
        }
    }
}
