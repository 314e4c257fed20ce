package com.torbedor.iReader.tools;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a public key (base64 X.509): encrypt text, verify a SHA1withRSA signature. */
public class RsaUtil {

    private static PublicKey key(String publicKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(BASE64.decode(publicKey)));
    }

    public static String encrypt(String text, String publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(publicKey));
            return BASE64.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static boolean verify(String content, String sign, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key(publicKey));
            s.update(content.getBytes("UTF-8"));
            return s.verify(BASE64.decode(sign));
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }
}
