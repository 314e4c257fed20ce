package com.torbedor.iReader.voice.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for times given in milliseconds.
 */
public class TimeUtils {

    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
