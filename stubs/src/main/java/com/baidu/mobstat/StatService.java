// Stand-in for Baidu's statistics SDK (not served): keeps what the app sets, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    static String channel;
    static String oaid;
    static boolean autoTrace;

    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
    }

    public static void autoTrace(Context context, boolean trace, boolean fragmentTrace) {
        autoTrace = trace;
    }

    public static void setOaid(Context context, String id) {
        oaid = id;
    }
}
