/*
 * Wraps javax.crypto DES, with the key built from a string's bytes. encryptString and encryptBytes
 * use the provider's default transformation for "DES". encryptBytesCbc and decryptString use
 * DES/CBC/PKCS5Padding with the key bytes also serving as the IV, so the output of
 * encryptBytesCbc, once Base64-encoded, is the input decryptString takes. Each method prints a
 * stack trace and returns null when the crypto code throws.
 */
package app.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	
	public static byte[] encryptString(String raw,String secKey){
		try {
			SecureRandom sr = new SecureRandom(); 
			// DESKeySpec uses the first 8 bytes of the key and throws if there are fewer, which
			// ends here as null.
			DESKeySpec dks = new DESKeySpec(secKey.getBytes()); 
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
			SecretKey key = keyFactory.generateSecret(dks); 
			Cipher cip = Cipher.getInstance("DES");
			cip.init(Cipher.ENCRYPT_MODE, key, sr);
			byte[] finalData = cip.doFinal(raw.getBytes("UTF-8"));
			return finalData;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}



	public static byte[] encryptBytes(byte[] data,String secKey){
		try {
			SecureRandom sr = new SecureRandom(); 
			DESKeySpec dks = new DESKeySpec(secKey.getBytes()); 
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
			SecretKey key = keyFactory.generateSecret(dks); 
			Cipher cip = Cipher.getInstance("DES");
			cip.init(Cipher.ENCRYPT_MODE, key, sr);
			byte[] finalData = cip.doFinal(data);
			return finalData;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decryptString(String raw, String secKey) {
		try {
			DESKeySpec dks = new DESKeySpec(secKey.getBytes());
			SecretKeyFactory keyFactory = null;
			keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cip = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// DES in CBC mode needs an 8-byte IV, so this works only when the key string encodes
			// to exactly 8 UTF-8 bytes; otherwise init throws and the method returns null.
			IvParameterSpec iv = new IvParameterSpec(secKey.getBytes("UTF-8"));
			cip.init(Cipher.DECRYPT_MODE, key, iv);
			return new String(cip.doFinal(Base64Codec.decode(raw)),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] encryptBytesCbc(byte[] raw, String secKey) {
		try {
			DESKeySpec dks = new DESKeySpec(secKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cip = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(secKey.getBytes("UTF-8"));
			cip.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] finalData = cip.doFinal(raw);
			return finalData;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

}
