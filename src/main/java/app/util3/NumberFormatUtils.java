/*
 * Formats numeric strings as currency amounts or percentages in one of six separator styles. In
 * formatNumber and formatMoney, the input is cleaned and its fraction truncated. formatCurrency
 * then picks the sign, the currency symbol or percent suffix, and their placement. formatDecimal
 * applies grouping, separators and half-up rounding. A CurrencyFormat, when given, supplies the
 * style index and, for amounts, the symbol and fraction digits; without one, two digits and style
 * 0 apply.
 */
package app.util3;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import notes.pro.android.notepad.utils.ScreenUtils;

public class NumberFormatUtils {
    public static final String[] DATE_FORMATS = {"dd/MM/yyyy", "dd/MM/yy", "dd.MM.yyyy", "dd-MM-yyyy", "MM/dd/yyyy", "yyyy/MM/dd"};
    public static final String[] MONTH_FORMATS = {"MM/yyyy", "MM/yy", "MM.yyyy", "MM-yyyy", "MM/yyyy", "yyyy/MM"};
    public static final String[] DAY_MONTH_FORMATS = {"dd/MM", "dd/MM", "dd.MM", "dd-MM", "MM/dd", "MM/dd"};
    /**
     * Indexed by numFormat 0–5; formatDecimal appends the fraction part, such as ".00", to the
     * chosen pattern.
     */
    public static final String[] NUMBER_PATTERNS = {"###,###,###,###,###,###,###,###,##0", "###,###,###,###,###,###,###,###,##0", "###,###,###,###,###,###,###,###,##0", "##,##,##,##,##,##,##,##,##,##,##,##0", "##,##,##,##,##,##,##,##,##,##,##,##0", "###,###,###,###,###,###,###,###,##0"};

    /**
     * Blank or whitespace-only input becomes defaultValue, ".5" becomes "0.5", and a lone "."
     * becomes defaultValue. Extra fraction digits are cut, not rounded, so "1.23456" with two
     * digits gives "1.23" before formatting.
     */
    private static String normalizeNumber(String value, String defaultValue, int maxFractionDigits, int type, CurrencyFormat currencyFormat) {
        if (TextUtils.isEmpty(value) || (value != null && value.trim().length() == 0)) {
            value = defaultValue;
        } else if (value.indexOf(".") == 0) {
            if (value.length() != 1) {
                value = "0" + value;
            } else {
                value = defaultValue;
            }
        }
        int indexOf = value.indexOf(".");
        // Counts the digits after the first dot; with maxFractionDigits 0, "7.9" is cut to "7.",
        // which BigDecimal then reads as 7.
        if (indexOf != -1 && value.length() - indexOf - 1 > maxFractionDigits) {
            value = value.substring(0, indexOf + maxFractionDigits + 1);
        }
        return formatCurrency(value, type, currencyFormat);
    }

    private static String formatCurrency(String value, int type, CurrencyFormat currencyFormat) {
        int fractionDigits = 2;
        String symbol = "";
        String suffix = "";
        String sign = "";
        // types 1 and 2 show the currency symbol (type 2 always with a leading minus), types 3 and 4 are percentages
        if (type == 1 || type == 2) {
            if (type == 2) {
                sign = "-";
            }
            if (currencyFormat != null) {
                fractionDigits = currencyFormat.fractionDigits;
                symbol = currencyFormat.currencySymbol;
            }
        } else if (type == 3 || type == 4) {
            suffix = "%";
        }
        // The style index comes from the CurrencyFormat, and any value outside 1–5 maps to 0.
        int numFormatIndex = numFormatIndex(currencyFormat != null ? currencyFormat.numFormat : 0);
        String language = ScreenUtils.getCurrentLocale().getLanguage();
        String formatDecimal = formatDecimal(value, numFormatIndex, fractionDigits);
        // A negative result loses its minus, whether ASCII or U+2212, and the sign goes back in
        // front of the symbol. For example, "-3" as type 1 with "$" gives "-$3.00", and as type 2
        // it still gets a single minus.
        if (formatDecimal.startsWith("-") || formatDecimal.startsWith("\u2212")) {
            formatDecimal = formatDecimal.substring(1);
            sign = "-";
        }
        // in these languages the euro sign follows the amount
        if (("de".equals(language) || "fr".equals(language) || "it".equals(language) || "es".equals(language)) && "\u20ac".equals(symbol)) {
            // For example, "1234.5" with "€", style 1 and language "de" gives "1.234,50€".
            return sign + formatDecimal + suffix + symbol;
        }
        return sign + symbol + formatDecimal + suffix;
    }

    public static String formatNumber(String value, CurrencyFormat currencyFormat, int type) {
        int fractionDigits;
        if (currencyFormat != null) {
            fractionDigits = currencyFormat.fractionDigits;
        } else {
            fractionDigits = 2;
        }
        return normalizeNumber(value, "0", fractionDigits, type, currencyFormat);
    }

    /**
     * numFormat must be 0–5, since it indexes NUMBER_PATTERNS outside the try block; any other
     * value throws.
     */
    public static String formatDecimal(String value, int numFormat, int fractionDigits) {
        String fraction = "";
        // Builds the fixed fraction: 2 digits give ".00", and 0 digits give none, so only whole
        // numbers are printed.
        for (int i = 0; i < fractionDigits; i++) {
            fraction = fraction + "0";
        }
        if (!TextUtils.isEmpty(fraction)) {
            fraction = "." + fraction;
        }
        // Symbols start from the default locale and are overwritten for styles 0–5: styles 0 and 3
        // print 1,234.50, styles 1 and 4 print 1.234,50, style 2 prints 1 234.50, and style 5
        // prints 1 234,50.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormat().getDecimalFormatSymbols();
        if (numFormat == 0 || numFormat == 3) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            decimalFormatSymbols.setZeroDigit('0');
            decimalFormatSymbols.setMinusSign('-');
        } else if (numFormat == 1 || numFormat == 4) {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
            decimalFormatSymbols.setZeroDigit('0');
            decimalFormatSymbols.setMinusSign('-');
        } else if (numFormat == 2) {
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(' ');
            decimalFormatSymbols.setZeroDigit('0');
            decimalFormatSymbols.setMinusSign('-');
        } else if (numFormat == 5) {
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator(' ');
            decimalFormatSymbols.setZeroDigit('0');
            decimalFormatSymbols.setMinusSign('-');
        }
        String pattern = NUMBER_PATTERNS[numFormat] + fraction;
        DecimalFormat decimalFormat = new DecimalFormat(pattern, decimalFormatSymbols);
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            // Rounding mode 4 is ROUND_HALF_UP, so "2.345" with two digits becomes "2.35".
            bigDecimal = bigDecimal.setScale(fractionDigits, 4);
            return decimalFormat.format(bigDecimal);
        } catch (Exception ignored) {
            try {
                // This is the fallback for comma decimals or spaces: "1 234,5" becomes "1234.5",
                // while "1,234.5" becomes "1.234.5" and also fails to parse.
                String cleaned = value;
                if (cleaned.contains(",")) {
                    cleaned = cleaned.replace(",", ".");
                }
                if (cleaned.contains(" ")) {
                    cleaned = cleaned.replace(" ", "");
                }
                BigDecimal bigDecimal2 = new BigDecimal(cleaned);
                bigDecimal2 = bigDecimal2.setScale(fractionDigits, 4);
                return decimalFormat.format(bigDecimal2);
            } catch (Exception e) {
                // When both parses fail, two exceptions are reported to Crashlytics and the input
                // is returned unformatted.
                FirebaseCrashlytics.getInstance().recordException(e);
                FirebaseCrashlytics.getInstance().recordException(new Exception("getNumWithFormat error " + value));
                return value;
            }
        }
    }

    /**
     * Passes 1–5 through and maps everything else, including negatives, to 0, so the result is
     * always a valid index for formatDecimal.
     */
    public static int numFormatIndex(int numFormat) {
        if (numFormat != 0) {
            if (numFormat == 1) {
                return 1;
            }
            if (numFormat == 2) {
                return 2;
            }
            if (numFormat == 3) {
                return 3;
            }
            if (numFormat == 4) {
                return 4;
            }
            if (numFormat == 5) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Uses the currency code itself as the symbol, with two digits and type 1. An infinite amount
     * becomes "∞", fails both parses, and yields a result such as "USD∞"; NaN becomes "0" and so
     * "USD0.00".
     */
    public static String formatMoney(String currencyCode, Double amount) {
        if (amount == null) {
            return "";
        }
        String doubleToPlainString = doubleToPlainString(amount);
        Log.e("ssssss", "numE2Str: " + doubleToPlainString);
        CurrencyFormat currencyFormat = new CurrencyFormat();
        currencyFormat.currencyCode = currencyCode;
        currencyFormat.currencySymbol = currencyCode;
        currencyFormat.fractionDigits = 2;
        return formatNumber(doubleToPlainString, currencyFormat, 1);
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is then rounded half-up to four
     * places. The pattern prints no grouping, no exponent, and one to four fraction digits, so 3.0
     * gives "3.0" and 1e20 gives "100000000000000000000.0".
     */
    public static String doubleToPlainString(Double value) {
        if (value == null) {
            return "";
        }
        // Either infinity gives "∞" with no sign, and NaN gives "0".
        if (Double.isInfinite(value.doubleValue())) {
            return "\u221e";
        }
        if (Double.isNaN(value.doubleValue())) {
            return "0";
        }
        BigDecimal bigDecimal = new BigDecimal(value.doubleValue());
        bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setZeroDigit('0');
        decimalFormatSymbols.setMinusSign('-');
        return new DecimalFormat("####################0.0###", decimalFormatSymbols).format(bigDecimal);
    }
}
