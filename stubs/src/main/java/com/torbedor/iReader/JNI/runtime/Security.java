// Stand-in for the native engine's request signing: an MD5 hex digest of the text.
package com.torbedor.iReader.JNI.runtime;

import java.security.MessageDigest;

public class Security {
    public static String hash(String str) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
