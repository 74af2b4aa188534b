/*
 * Instance wrapper that only decrypts strings through CryptoUtil.
 */
package vendor.sdk.device.identity.info;

import app.sdk.core.base.util.CryptoUtil;

public class StringDecoder {
    public String decryptText(String encrypted) {
        return CryptoUtil.decrypt(encrypted);
    }
}
