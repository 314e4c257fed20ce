package com.torbedor.iReader.cache.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: method (-1/0 GET, 1 POST), url, body; perform() runs it with HttpURLConnection,
 * lets the subclass parse the answer and hands the result to its listener or the error listener.
 */
public abstract class Request<T> {
    public static final int METHOD_DEPRECATED_GET_OR_POST = -1;
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getParams() {
        return null;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    public String getBodyContentType() {
        return getContentType();
    }

    public byte[] getBodyBytes() {
        return null;
    }

    public byte[] getBody() {
        return getBodyBytes();
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(ErrorVolley error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /** runs the request on the calling thread and delivers the result (nothing when canceled) */
    public void perform() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new java.net.URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            byte[] body = getBody();
            boolean post = method == METHOD_POST || (method == METHOD_DEPRECATED_GET_OR_POST && body != null);
            if (post) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", getBodyContentType());
                try (OutputStream os = c.getOutputStream()) {
                    if (body != null) os.write(body);
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) bos.write(buf, 0, n);
                }
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
            }
            if (canceled) return;
            if (code >= 400) {
                deliverError(new ErrorVolley(url, new java.io.IOException("HTTP " + code)));
                return;
            }
            Response<T> r = parseNetworkResponse(new NetworkResponse(code, bos.toByteArray(), headers));
            if (r == null || !r.isSuccess()) {
                deliverError(r == null ? new ErrorVolley(url, new java.io.IOException("parse failed")) : r.error);
            } else {
                deliverResponse(r.result);
            }
        } catch (Exception e) {
            if (!canceled) deliverError(new ErrorVolley(url, e));
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
