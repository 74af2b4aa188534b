/*
 * Reads single values or a whole map out of result strings. parseResult wraps parseResultMap and,
 * when parsing throws, reports the exception to TraceReporter and falls back to the map from
 * canceledResult.
 */
package pay.sdk.client.core.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.sdk.client.core.report.TraceReporter;
import pay.sdk.client.core.result.ResultStatus;
import pay.sdk.client.core.trace.TraceContext;

/**
 * Parser for result strings of the form key={value};key={value}
 *
 */
public class ResultParser {

    public static final String RESULT_KEY = "result";
    public static final String RESULT_STATUS_KEY = "resultStatus";
    public static final String MEMO_KEY = "memo";
    public static final String EXTERNAL_SDK_DATA_KEY = "externalSdkData";

    /**
     * Splits on ';' and then on the first '=', trims both sides and drops the first and last
     * characters of the value. A later match overrides an earlier one, and null means no match.
     * Example: resultStatus={9000};memo={} with name memo gives an empty string.
     */
    public static String extractValue(String str, String name) {
        String value = null;
        try {
            String[] pairs = str.split(";");
            for (int i = 0; i < pairs.length; i++) {
                String[] keyValue = pairs[i].split("=", 2);
                if (keyValue.length == 2) {
                    String currentName = keyValue[0].trim();
                    String currentValue = keyValue[1].trim();
                    if (TextUtils.equals(currentName, name)) {
                        value = currentValue.substring(1, currentValue.length() - 1);
                    }
                }
            }
        } catch (Throwable e) {
            SdkLog.logError(e);
        }
        return value;
    }

    /**
     * The status code and memo come from ResultStatus.CANCELED, and result is empty.
     */
    public static Map<String, String> canceledResult() {
        ResultStatus canceledStatus = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(RESULT_STATUS_KEY, Integer.toString(canceledStatus.getCode()));
        resultMap.put(MEMO_KEY, canceledStatus.getMemo());
        resultMap.put(RESULT_KEY, "");
        return resultMap;
    }

    /**
     * Takes the text from just after the first key={ up to the last }, so memo={x{y}} gives x{y}.
     */
    public static String extractBetween(String source, String key) {
        String startTag = key + "={";
        return source.substring(source.indexOf(startTag) + startTag.length(), source.lastIndexOf("}"));
    }

    /**
     * Matches key only at the start or after ';' and stops at the first }, so a={1};b={2} with key
     * b gives 2. key is used as regex text, and no match or an error gives ?.
     */
    public static String extractSegment(String input, String key) {
        try {
            String regex = "(^|;)" + key + "=\\{([^}]*?)\\}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable e) {
            SdkLog.logError(e);
        }
        return "?";
    }

    /**
     * Any exception from parseResultMap, including one caused by an empty response, gives the
     * canceled map.
     */
    public static Map<String, String> parseResult(TraceContext trace, String response) {
        Map<String, String> resultMap = canceledResult();
        try {
            Map<String, String> parsedResult = parseResultMap(response);
            return parsedResult;
        } catch (Throwable e) {
            TraceReporter.reportException(trace, "biz", "FormatResultEx", e);
            return resultMap;
        }
    }

    /**
     * Each pair must contain ={ or substring throws. Example: resultStatus={9000};memo={} maps
     * resultStatus to 9000 and memo to an empty string.
     */
    public static Map<String, String> parseResultMap(String resultString) {
        String[] pairs = resultString.split(";");
        Map<String, String> resultMap = new HashMap<>();
        for (String pair : pairs) {
            int separatorIndex = pair.indexOf("={");
            String keyName = pair.substring(0, separatorIndex);
            String value = extractBetween(pair, keyName);
            resultMap.put(keyName, value);
        }
        return resultMap;
    }

}
