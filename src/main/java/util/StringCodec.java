package util;

import android.util.Base64;

/**
 * Text form of the encrypted push content (Base64).
 */
public class StringCodec {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
