package com.torbedor.net;

import java.util.Map;

/**
 * The app's HTTP request. Callers from several versions name the same calls differently; the
 * other names lead to HttpEvent's get/post/download/setListener.
 */
public class HttpTask extends HttpEvent {

    /** where an answer may come from; only the net is used */
    public enum CacheMode {
        NET_ONLY, CACHE_ELSE_NET, CACHE_ONLY
    }

    public HttpTask() {
        super();
    }

    public HttpTask(HttpEventListener listener) {
        super();
        setListener(listener);
    }

    public void setOnHttpEventListener(HttpEventListener listener) {
        setListener(listener);
    }

    public void setEventListener(HttpEventListener listener) {
        setListener(listener);
    }

    public void setHttpEventListener(HttpEventListener listener) {
        setListener(listener);
    }

    public void setCallback(HttpEventListener listener) {
        setListener(listener);
    }

    public void getUrlString(String url) {
        get(url);
    }

    public void request(String url) {
        get(url);
    }

    public void request(String url, int cacheMode, int retry) {
        get(url);
    }

    public void execute(String url) {
        get(url);
    }

    public void sendRequest(String url) {
        get(url);
    }

    /** GET whose body is given as byte[] (event 6) */
    public void requestUrl(String url) {
        getBytes(url);
    }

    /** POST whose answer is given as byte[] (event 6), as the progress uploads read it */
    public void postBytes(String url, byte[] body) {
        start(url, body == null ? new byte[0] : body, RESULT_BYTES, null);
    }

    public void postData(String url, byte[] body) {
        post(url, body);
    }

    public void postUrlParams(String url, Map<String, String> params) {
        post(url, params);
    }

    public void postUrlString(String url, Map<String, String> params) {
        post(url, params);
    }
}
