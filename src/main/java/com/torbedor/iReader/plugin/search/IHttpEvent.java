package com.torbedor.iReader.plugin.search;

/** A plugin's request result: the answer text, or an error code and message. */
public interface IHttpEvent {
    void onHttpEventError(int code, String msg);

    void onHttpEventSuccess(Object data);
}
