package com.torbedor.iReader.exception;

/**
 * A server reply whose code is not 0 (50000: the user must sign in).
 */
public class JSONCodeException extends Exception {
    public final int mCode;

    public JSONCodeException(int code, String msg) {
        super(msg);
        mCode = code;
    }
}
