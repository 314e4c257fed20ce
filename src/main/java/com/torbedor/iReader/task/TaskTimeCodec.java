package com.torbedor.iReader.task;

import com.torbedor.iReader.tools.BASE64;

/** Reading seconds are kept in the bookpath column as base64 text of the number. */
public class TaskTimeCodec {

    public static String encodeTime(int seconds) {
        try {
            return BASE64.encode(String.valueOf(seconds).getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /** "0" when the text is not an encoded time */
    public static String decodeTime(String text) {
        try {
            String s = new String(BASE64.decode(text), "UTF-8");
            Integer.parseInt(s);
            return s;
        } catch (Exception e) {
            return "0";
        }
    }
}
