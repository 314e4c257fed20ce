package com.torbedor.net;

/** Network settings of the app. */
public class NetConfig {

    /** time to connect and to read, in ms */
    public static int timeout = 15000;

    /** length of the server's date the app last saw (kept for the next start) */
    public static long serverDateLen;
}
