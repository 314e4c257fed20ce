package com.torbedor.iReader.tools;

import android.util.Base64;

/** Base64 without line breaks. */
public class BASE64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
