/*
 * Turns a Letter into a Payload and back using a byte layout in which each part is preceded by its
 * length as five ASCII decimal digits. Encoding can compress the body, and when the compress flag
 * is set it also adds a key part and encrypts the body with the per-instance sessionKey. Decoding
 * reads an envelope part and a body part, decrypting under the same flag with this instance's
 * sessionKey and decompressing when the Payload says so.
 */
package Ilil.Iu4e28L.ILil.I1I.letter;

import sdk.security.device.core.config.GatewayConstants;
import sdk.security.device.core.crypto.CipherUtil;
import sdk.security.device.core.crypto.Compressor;
import sdk.security.device.core.crypto.CryptoHelper;
import sdk.security.device.core.util.LogUtil;
import pay.sdk.client.core.util.RandomUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class LetterCodec {
    /**
     * When true, encodeLetter adds the derived key part and encrypts the body, and decodeLetter
     * decrypts the body part; despite the name it does not control compression.
     */
    public boolean compress;
    /**
     * A random 24-character key drawn once per instance and used for both encryption and
     * decryption.
     */
    public String sessionKey = RandomUtil.randomString(24);

    public LetterCodec(boolean compress) {
        this.compress = compress;
    }

    /**
     * Returns null for a null letter; strings become bytes in the platform default charset. If
     * compression throws, the body is sent uncompressed and the Payload flag is false, so the flag
     * always matches what was actually done.
     */
    public Payload encodeLetter(Letter letter, boolean compressBody, String sessionData) {
        if (letter == null) {
            return null;
        }
        byte[] envelope = letter.getEnvelope().getBytes();
        byte[] content = letter.getBody().getBytes();
        boolean zipOn = compressBody;
        if (zipOn) {
            try {
                content = Compressor.compress(content);
            } catch (Exception e) {
                zipOn = false;
            }
        }
        byte[] data;
        if (this.compress) {
            // The parts are the envelope, a key derived from sessionKey and
            // GatewayConstants.PUBLIC_KEY, then the body, which is compressed before it is
            // encrypted.
            data = packParts(envelope, deriveKey(this.sessionKey, GatewayConstants.PUBLIC_KEY), encryptWithKey(this.sessionKey, content, sessionData));
        } else {
            data = packParts(envelope, content);
        }
        return new Payload(zipOn, data);
    }

    /**
     * Failures are logged rather than thrown, and whatever was read before the failure is kept;
     * null is returned only when neither part was read, and a zero body length leaves the body
     * null.
     */
    public Letter decodeLetter(Payload payload, String sessionData) {
        String content = null;
        String envelope = null;
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(payload.getData());
            byte[] head = new byte[5];
            bais.read(head);
            int length = parseLength(new String(head));
            byte[] bytes = new byte[length];
            bais.read(bytes);
            envelope = new String(bytes);
            head = new byte[5];
            bais.read(head);
            length = parseLength(new String(head));
            if (length > 0) {
                bytes = new byte[length];
                bais.read(bytes);
                // Decryption runs before decompression, which is the reverse of the order in
                // encodeLetter.
                if (this.compress) {
                    bytes = decryptWithKey(this.sessionKey, bytes, sessionData);
                }
                if (payload.isCompressed()) {
                    bytes = Compressor.decompress(bytes);
                }
                content = new String(bytes);
            }
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception err) {
                }
            }
        } catch (Exception ex) {
            LogUtil.logError(ex);
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception err) {
                }
            }
        }
        if (envelope == null && content == null) {
            return null;
        }
        return new Letter(envelope, content);
    }

    public static int parseLength(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Zero-pads to five digits, so 42 becomes "00042"; decodeLetter reads exactly five header
     * bytes, so a part reads back correctly only if its length is at most 99999.
     */
    public static String formatLength(int value) {
        return String.format(Locale.US, "%05d", new Object[]{Integer.valueOf(value)});
    }

    public static byte[] deriveKey(String key, String key2) {
        return CipherUtil.deriveKey(key, key2);
    }

    public static byte[] encryptWithKey(String key, byte[] plain, String sessionData) {
        return CryptoHelper.encrypt(key, plain, sessionData);
    }

    public static byte[] decryptWithKey(String key, byte[] cipher, String sessionData) {
        return CryptoHelper.decrypt(key, cipher, sessionData);
    }

    // Writes each part prefixed by its length as a five-digit decimal string
    public static byte[] packParts(byte[]... parts) {
        // Returns null when there are no parts or when writing fails, and the failure is logged.
        // For example, parts of 3 and 0 bytes give "00003", the three bytes, then "00000".
        byte[] result = null;
        if (parts == null || parts.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = null;
        DataOutputStream dos = null;
        try {
            out = new ByteArrayOutputStream();
            dos = new DataOutputStream(out);
            for (byte[] item : parts) {
                dos.write(formatLength(item.length).getBytes());
                dos.write(item);
            }
            dos.flush();
            result = out.toByteArray();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e2) {
                }
            }
        } catch (Exception ex) {
            LogUtil.logError(ex);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e3) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e4) {
                }
            }
            return result;
        } catch (Throwable th) {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e5) {
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (Exception e6) {
                }
            }
            throw th;
        }

        return result;
    }
}
