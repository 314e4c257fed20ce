package com.torbedor.iReader.tools;

import java.security.MessageDigest;

/** MD5 digest as lower-case hex. */
public class MD5 {

    public static String getMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return getMD5(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMD5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5(String text) {
        return getMD5(text);
    }
}
