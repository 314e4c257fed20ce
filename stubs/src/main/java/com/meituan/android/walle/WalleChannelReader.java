// Stand-in for Walle's channel reader (Walle is not served): reads the channel from the APK's
// "channel" asset when one is packed (a line "channel=<id>"), else there is none.
package com.meituan.android.walle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class WalleChannelReader {

    public static ChannelInfo getChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(context.getAssets().open("channel"), "UTF-8"));
            Map<String, String> map = new HashMap<String, String>();
            String line;
            while ((line = r.readLine()) != null) {
                int i = line.indexOf('=');
                if (i > 0) {
                    map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
                }
            }
            r.close();
            return new ChannelInfo(map.get("channel"), map);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }
}
