package com.torbedor.iReader.tools;

/** DES decryption of data with a key given as bytes. */
public class DESUtil {

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            return Util.desDecrypt(data, new String(key, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
