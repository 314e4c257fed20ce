package com.torbedor.net;

public interface HttpEventListener {
    void onHttpEvent(HttpEvent event, int eventType, Object data);
}
