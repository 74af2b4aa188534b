/*
 * Holds string constants and a Base64 helper pair. decodeString turns a Base64 input into a String
 * and memoises the result in a ConcurrentHashMap. encodeString goes the other way and caches
 * nothing. The decodedSlot fields are filled by decodeString during class initialisation, and
 * OppoDeviceInfo compares them with the device brand.
 */
package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObfuscatedStrings {
    public static final String emptyConstantA = "";
    public static final String emptyConstantB = "";
    public static final String emptyConstantC = "";
    public static final String emptyConstantD = "";
    public static final String emptyConstantE = "";
    public static final String emptyConstantF = "";
    public static final String emptyConstantG = "";
    public static final String emptyConstantH = "";
    public static final String emptyConstantI = "";
    public static final String emptyConstantJ = "";
    public static final String emptyConstantK = "";
    public static final String emptyConstantL = "";
    public static final String emptyConstantM = "";
    public static final String emptyConstantN = "";

    /**
     * Must stay above the decodedSlot fields. Static initialisers run in textual order, and the
     * decodedSlot initialisers call decodeString, which would hit a null map if this came later.
     */
    private static Map<String, String> decodedCache = new ConcurrentHashMap<>(16);

    public static final String decodedSlot01 = decodeString("");
    public static final String decodedSlot02 = decodeString("");
    public static final String decodedSlot03 = decodeString("");
    public static final String decodedSlot04 = decodeString("");
    public static final String decodedSlot05 = decodeString("");
    public static final String decodedSlot06 = decodeString("");
    public static final String decodedSlot07 = decodeString("");
    public static final String decodedSlot08 = decodeString("");
    public static final String decodedSlot09 = decodeString("");
    public static final String decodedSlot10 = decodeString("");
    public static final String decodedSlot11 = decodeString("");
    public static final String decodedSlot12 = decodeString("");
    public static final String decodedSlot13 = decodeString("");
    public static final String decodedSlot14 = decodeString("");

    /**
     * 解码字符串
     * @param input 待解码字符串
     * @return 解码后字符串
     */
    public static String decodeString(String input) {
        // A null input throws NullPointerException here, because ConcurrentHashMap rejects null
        // keys.
        String cached = decodedCache.get(input);
        // TextUtils.isEmpty treats a cached empty result as a miss, so such entries are decoded
        // again on each call.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        // Flag 0 is Base64.DEFAULT. getBytes here and new String use the platform default charset,
        // so values round-trip with encodeString on the same device.
        cached = new String(Base64.decode(input.getBytes(), 0));
        decodedCache.put(input, cached);
        return cached;
    }

    /**
     * 编码字符串
     * @param input 待编码字符串
     * @return 编码后字符串
     */
    public static String encodeString(String input) {
        // With Base64.DEFAULT the output wraps lines every 76 characters and ends with a newline.
        // decodeString accepts that form.
        return Base64.encodeToString(input.getBytes(), 0);
    }
}
