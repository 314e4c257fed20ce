package app.util;

import com.torbedor.iReader.tools.MD5;

/** Device ids go to ad servers only as their md5 ("" for none). */
public class DeviceIdUtil {

    public static String encode(String id) {
        return id == null || id.length() == 0 ? "" : MD5.getMD5(id);
    }
}
