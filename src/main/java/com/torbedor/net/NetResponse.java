package com.torbedor.net;

/** An answer of the server with an error status: the status code and the body text. */
public class NetResponse {

    public final int code;
    public final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
