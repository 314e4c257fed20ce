package com.torbedor.iReader.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's own number, when the system gives it. */
public class DeviceInfoUtil {

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            if (number != null && number.startsWith("+86")) {
                number = number.substring(3);
            }
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }
}
