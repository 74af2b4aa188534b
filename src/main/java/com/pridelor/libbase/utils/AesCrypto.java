/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as Base64Codec text. Each constructor hashes the key string into key bytes and, when one
 * is given, hashes a shared string into the IV. It then creates one Cipher, which every later call
 * re-initialises before use. Any checked failure surfaces as a RuntimeException that carries only
 * the original message.
 */
package com.pridelor.libbase.utils;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String DEFAULT_KEY = "YOUR_DEFAULT_KEY";
    private Key key;
    private IvParameterSpec iv;
    /**
     * Sixteen zero bytes, one AES block, used whenever no shared IV string is given; the
     * decrypting side must use the same IV.
     */
    private static final IvParameterSpec ZERO_IV = new IvParameterSpec(
            new byte[]{
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0
            });

    private Cipher cipher;

    public AesCrypto() {
        this(DEFAULT_KEY, 128);
    }

    public AesCrypto(String key) {
        this(key,128);
    }

    public AesCrypto(String key, int aesKeySize) {
        this(key, aesKeySize, null);
    }


    /**
     * Only aesKeySize 256 picks SHA-256, whose 32-byte digest makes an AES-256 key; any other
     * value, 128 or 192 alike, takes the 16-byte MD5 digest and so an AES-128 key. The IV string
     * is MD5-hashed too, which always yields the 16 bytes CBC needs, whatever the string's length.
     */
    public AesCrypto(String key, int aesKeySize, String sharedIv) {
        if(aesKeySize == 256) {
            this.key = new SecretKeySpec(digestUtf8("SHA-256", key), ALGORITHM);
        }else {
            this.key = new SecretKeySpec(digestUtf8("MD5", key), ALGORITHM);
        }
        if (sharedIv != null) {
            this.iv = new IvParameterSpec(digestUtf8("MD5", sharedIv));
        }else {
            this.iv = ZERO_IV;
        }
        initCipher();
    }
    

    private static byte[] digestUtf8(String algorithm, String str) {
        try {
            return digest(algorithm, str.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void initCipher() {
        try {
            this.cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] digest(String algorithm, byte[] byteArray) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(byteArray);
            return messageDigest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 使用设置的密钥和偏移向量加密
     */
    public String encrypt(String plainText) {
        try {
            return encryptBytes(plainText.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 使用设置的密钥和偏移向量解密
     */
    public String decrypt(String encryptedText) {
        try {
            // Reverses encrypt: the Base64 text is decoded to raw bytes before decryption.
            return decryptBytes(Base64Codec.decode(encryptedText));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Takes raw ciphertext rather than Base64 text. init runs before doFinal on every call, so the
     * shared Cipher is in decrypt mode with this instance's key and IV.
     */
    public String decryptBytes(byte[] data) {
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, key, this.iv);
            byte[] decrypted = cipher.doFinal(data);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * 加密字节码
     */
    public String encryptBytes(byte[] data) {
        try {
            // PKCS5 padding rounds up to whole 16-byte blocks and always adds at least one byte,
            // so 5 input bytes give 16 and 16 give 32; an empty array still gives one block.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
            byte[] encrypted = this.cipher.doFinal(data);
            return   Base64Codec.encode(encrypted);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

}
