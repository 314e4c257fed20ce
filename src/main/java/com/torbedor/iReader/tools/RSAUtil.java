package com.torbedor.iReader.tools;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA decryption with a public key (base64 X.509). */
public class RSAUtil {

    public static byte[] decryptBytes(byte[] data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(BASE64.decode(publicKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static String decryptText(String base64Data, String publicKey) {
        byte[] d = decryptBytes(BASE64.decode(base64Data), publicKey);
        try {
            return d == null ? null : new String(d, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
