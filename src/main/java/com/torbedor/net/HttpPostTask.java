package com.torbedor.net;

import java.util.Map;

/** A form POST whose events (numbered as for HttpEventListener) go to a NetCallback. */
public class HttpPostTask extends HttpEvent {

    public HttpPostTask(final NetCallback callback) {
        super();
        setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (callback != null && eventType != EVENT_ON_HEADER && eventType != EVENT_ON_FINISH) {
                    callback.onResult(eventType, data);
                }
            }
        });
    }

    public void postParams(String url, Map<String, String> params) {
        post(url, params);
    }
}
