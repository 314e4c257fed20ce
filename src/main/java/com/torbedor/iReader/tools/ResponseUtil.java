package com.torbedor.iReader.tools;

/** Server answers come as plain JSON text; a gzip or escaped form is not used. */
public class ResponseUtil {

    public static String decode(String raw) {
        return raw == null ? null : raw.trim();
    }
}
