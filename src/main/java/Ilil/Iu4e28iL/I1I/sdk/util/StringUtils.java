/*
 * Static string helpers for building styled text spans, normalizing version strings, truncating,
 * case-insensitive matching, parsing integers with a fallback, building URL query strings, hashing
 * with SHA-1 and replacing tokens. No mutable state is shared. The one static field is the
 * lowercase hex alphabet used by toHex, which sha1 and sha1Short reach through sha1Truncated.
 * parseIntOr relies on isInteger to screen input before it parses.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StringUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static SpannedString sizedColorSpan(final String input, final int color, final int sizeDp) {
        return createSpan(input, color, sizeDp, Typeface.NORMAL);
    }

    public static SpannedString boldSpan(final String input, final int color) {
        return createSpan(input, color, 12, Typeface.BOLD);
    }

    public static SpannedString colorSpan(final String input, final int color) {
        return sizedColorSpan(input, color, 16);
    }

    /**
     * Applies color, size and style over the whole text, then copies the result into an immutable
     * SpannedString. The true flag on AbsoluteSizeSpan makes sizeDp density-independent. boldSpan
     * fixes the size at 12 and colorSpan at 16.
     */
    public static SpannedString createSpan(final String input, final int color, final int sizeDp, final int style) {
        SpannableString span = new SpannableString(input);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), 0x21);
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, span.length(), 0x21);
        span.setSpan(new StyleSpan(style), 0, span.length(), 0x21);
        return new SpannedString(span);
    }

    public static String numericVersion(String version) {
        if (TextUtils.isEmpty(version)) return "";
        // Keeps the leading digit run of each dot-separated part: "10.4-beta.2" gives "10", "4"
        // and "2", joined as "10.4.2". A part such as "beta" with no digits splits into an empty
        // array and is dropped.
        String[] parts = version.split("\\.");
        List<String> numericParts = new ArrayList<>(parts.length);
        for (String part : parts) {
            if (!hasText(part)) continue;
            String[] numericCandidates = part.split("[^0-9]+");
            if (numericCandidates.length > 0) {
                numericParts.add(numericCandidates[0]);
            }
        }
        return TextUtils.join(".", numericParts);
    }


    public static String truncate(final int maxCharacters, final String string) {
        if (TextUtils.isEmpty(string)) return string;
        // Clamps the limit to the length, so truncate(10, "abc") returns "abc".
        final int cutoff = maxCharacters > string.length() ? string.length() : maxCharacters;
        return string.substring(0, cutoff);
    }

    public static boolean containsIgnoreCase(final String source, final String containee) {
        return hasText(source) && hasText(containee) && source.toLowerCase().contains(containee.toLowerCase());
    }


    public static String endlessZero(final String source) {

        return source == null ? "" : source;
    }

    public static boolean isAlphanumeric(final String string) {

        // The hasText check rejects "", which the * pattern alone would accept.
        return hasText(string) && string.matches("^[a-zA-Z0-9]*$");
    }

    /**
     * Checks characters only, not range. "99999999999" passes here, and parseIntOr then returns
     * its default value. A lone "+" or "-" is rejected.
     */
    public static boolean isInteger(final String source) {
        if (TextUtils.isEmpty(source)) return false;
        int numberOfCharacters = source.length();
        int loopStartIndex = 0;
        char firstCharacter = source.charAt(0);
        if (firstCharacter == '-' || firstCharacter == '+') {
            loopStartIndex = 1;
        }
        // A sign alone has no digits left to check, so without this test the loop would accept it.
        if (loopStartIndex == 1 && numberOfCharacters == 1) return false;
        for (int i = loopStartIndex; i < numberOfCharacters; i++) {
            if (!Character.isDigit(source.charAt(i))) return false;
        }
        return true;
    }


    public static boolean hasText(final String source) {

        return !TextUtils.isEmpty(source);
    }


    public static int parseIntOrZero(final String source) {

        return parseIntOr(source, 0);
    }


    public static int parseIntOr(final String source, final int defaultValue) {
        // Because isInteger has already screened the characters, the catch mostly sees digit
        // strings beyond the int range, such as "2147483648".
        if (!isInteger(source)) return defaultValue;
        try {
            return Integer.parseInt(source);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


    public static String urlEncode(final String string) {
        if (TextUtils.isEmpty(string)) return "";
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    // A non-positive length keeps the full hex digest.
    private static String sha1Truncated(final String string, final Integer truncateBefore) {
        if (TextUtils.isEmpty(string)) return "";
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(string.getBytes("UTF-8"));

            String digestValue = toHex(digest.digest());
            // The digest is 40 hex characters. sha1Short passes 16 and gets the first 16; sha1
            // passes -1 and gets all 40.
            return truncateBefore > 0 ? digestValue.substring(0, Math.min(truncateBefore, digestValue.length())) : digestValue;
        } catch (Throwable th) {
            throw new RuntimeException("SHA-1 for \"" + string + "\" failed.", th);
        }
    }

    public static String hostAndPath(final String urlString) {
        Uri apiUrl = Uri.parse(urlString);
        return apiUrl.getHost() + apiUrl.getPath();
    }


    public static String replaceAll(String string, final String replaceWhat, final String replaceWith) {
        if (replaceWith == null) {
            throw new IllegalArgumentException("No replacement target specified");
        } else if (string != null && string.length() >= 1 && replaceWhat != null && replaceWhat.length() >= 1) {
            StringBuilder result = new StringBuilder(string);
            int index = result.indexOf(replaceWhat);
            while (index != -1) {
                result.replace(index, index + replaceWhat.length(), replaceWith);
                // Skips past the inserted text so a replacement that contains replaceWhat is not
                // matched again: replacing "a" with "aa" in "ab" gives "aab" and stops.
                index += replaceWith.length();
                index = result.indexOf(replaceWhat, index);
            }
            string = result.toString();
        }
        return string;
    }


    public static String replaceFromMap(String current, final Map<String, String> replacements) {
        if (current != null && replacements != null) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                // Each replacement runs on the previous result in the map's iteration order. When
                // one value contains another key, that order decides the output.
                current = current.replace(entry.getKey(), entry.getValue());
            }
        }

        return current;
    }


    public static String snakeCaseToWords(final String string) {
        if (!hasText(string)) return "";
        StringBuilder stringBuilder = new StringBuilder(string.length());
        for (String word : string.split("_")) {
            if (!hasText(word)) continue;
            // "user_id_type" becomes "User ID Type". Only an exact lowercase "id" is upper-cased
            // whole, so "Id" stays "Id".
            word = word.equals("id") ? word.toUpperCase(Locale.ENGLISH) : word.substring(0, 1).toUpperCase(Locale.ENGLISH) + word.substring(1).toLowerCase(Locale.ENGLISH);
            stringBuilder.append(word);
            stringBuilder.append(" ");
        }
        // Removes the single space added after the last word. The result is empty when every part
        // was empty, as for "__".
        if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }


    public static String appendQueryParams(final String url, final Map<String, String> params, final boolean sortParams) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (params != null && !params.isEmpty()) {
            Map<String, String> workingParams = params;
            if (sortParams) {
                // Case-insensitive ordering also merges keys that differ only in case into one
                // entry, keeping the value that comes later in params' iteration order.
                Map<String, String> sortedParams = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(final String lhs, final String rhs) {
                        return lhs.compareToIgnoreCase(rhs);
                    }
                });
                sortedParams.putAll(workingParams);
                workingParams = sortedParams;
            }
            // Uri.Builder appends after any query already in the URL and encodes keys and values
            // itself.
            final Uri.Builder apiUrlBuilder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : workingParams.entrySet()) {
                apiUrlBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return apiUrlBuilder.build().toString();
        }
        return url;
    }

    public static Boolean endsWithAny(final String string, final List<String> potentialNeedles) {
        Boolean endsWithAny = false;
        // An empty list yields false.
        for (String needle : potentialNeedles) {
            if (!string.endsWith(needle)) {
                continue;
            }
            endsWithAny = true;
            break;
        }
        return endsWithAny;
    }


    public static String appendQueryParam(final String url, final String paramKey, final String paramVal) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramKey)) {
            return url;
        }

        final Uri.Builder apiUrlBuilder = Uri.parse(url).buildUpon();
        apiUrlBuilder.appendQueryParameter(paramKey, paramVal);

        return apiUrlBuilder.build().toString();
    }


    public static String sha1(final String string) {
        return sha1Truncated(string, -1);
    }

    public static String sha1Short(final String string) {
        return sha1Truncated(string, 16);
    }

    public static String toHex(final byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("No data specified");
        }
        // Each byte gives two lowercase hex digits, high nibble first, so byte 0xA5 gives "a5".
        // Masking before the shift keeps a negative byte from sign-extending into an out-of-range
        // index.
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            chars[i * 2] = HEX_DIGITS[(data[i] & 0xF0) >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[data[i] & 0xF];
        }
        return new String(chars);
    }
}
