package com.torbedor.iReader.tools;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/** AES encryption of a whole file, used for uploaded logs. */
public class FileCipher {

    /** a 128 bit AES key derived from the seed text */
    public static byte[] createKey(String seed) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean encryptFile(byte[] key, String from, String to) {
        FileInputStream in = null;
        CipherOutputStream out = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            in = new FileInputStream(from);
            FILE.createDirWithFile(to);
            out = new CipherOutputStream(new FileOutputStream(to), cipher);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            FILE.close(in);
            FILE.close(out);
        }
    }
}
