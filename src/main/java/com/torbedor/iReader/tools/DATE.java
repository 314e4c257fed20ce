package com.torbedor.iReader.tools;

import java.util.Calendar;
import java.util.Date;

/** Date helpers. */
public class DATE {

    /** now as the server sees it (phone time corrected by the last known server time) */
    public static long getFixedTimeStamp() {
        return Util.getServerTimeOrPhoneTime();
    }

    /** the hour of day as two digits, e.g. "09": the key of an hour in the reading-time records */
    public static String getDateH(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return String.format(java.util.Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY));
    }

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(ms1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(ms2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
