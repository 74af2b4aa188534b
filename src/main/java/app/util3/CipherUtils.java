/*
 * Decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a fixed IV made from a
 * constant string and a 16-byte key taken from the MD5 digest of a text key, so any key string
 * gives AES-128.
 */
package app.util3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    /**
     * If building the cipher fails, the stack trace is printed and null is returned, so decrypt
     * then fails on the null cipher.
     */
    private static Cipher createCipher(byte[] keyData, int mode) {
        Cipher cipher = null;
        try {
            IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
            SecretKeySpec key = new SecretKeySpec(keyData, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    public static byte[] decrypt(String key, byte[] encoded) throws Exception {
        Cipher decipher = createCipher(md5(key), Cipher.DECRYPT_MODE);
        byte[] decoded = decipher.doFinal(encoded);
        return decoded;
    }

    public static byte[] md5(String url) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(url.getBytes(StandardCharsets.UTF_8));
        return md5.digest();
    }
}
