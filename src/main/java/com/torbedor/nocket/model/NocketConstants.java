package com.torbedor.nocket.model;

import java.nio.charset.Charset;

public class NocketConstants {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_HEAD = "HEAD";
    public static final String METHOD_OPTIONS = "OPTIONS";
    public static final String METHOD_PATCH = "PATCH";

    public static Charset CHARSET = Charset.forName("utf-8");

    public static String currentUserName = "";

    public static String PLACEHOLDER_TAG = "@";

    public static final short PROTOCOL_VERSION = 0X01;

    public static final long HEARTBEAT_SECONDS = 180;

    public static final String SWITCH_KEY = "nocket_switch";

    public static final boolean SWITCH_DEFAULT = true;

    public static final int TIMEOUT_MS = 300 * 1000;

    public static final boolean KEEP_ALIVE_ENABLED = true;

    public static final int THREAD_POOL_SIZE = 8;

}
