/*
 * Thin instance wrapper over CryptoUtil for encrypting and decrypting strings, plus a byte-array
 * variant that Base64-encodes before encrypting.
 */
package vendor.sdk.device.identity.info;

import app.sdk.core.base.util.Base64Encoder;
import app.sdk.core.base.util.CryptoUtil;

public class StringCodec {
    public String decryptText(String encrypted) {
        return CryptoUtil.decrypt(encrypted);
    }

    public String encryptText(String plain) {
        return CryptoUtil.encrypt(plain);
    }

    public String encryptBytes(byte[] bytes) {
        // Bytes are first Base64-encoded with flag 2, and the resulting text is what gets
        // encrypted.
        return CryptoUtil.encrypt(Base64Encoder.encode(bytes, 2));
    }
}
