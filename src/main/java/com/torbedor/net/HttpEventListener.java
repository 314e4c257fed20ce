package com.torbedor.net;

/**
 * Receives the events of a request: 0 error (message text), 10 response headers (Map), 5 body as
 * String, 6 body as byte[], 7 downloaded file (path), 11 error answer of the server (NetResponse),
 * 4 finished after 5/6/7.
 */
public interface HttpEventListener {
    void onHttpEvent(HttpEvent event, int eventType, Object data);
}
