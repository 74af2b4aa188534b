package app.notes.lib.common.support.text;

/** Numbers read from a note's stored style spec ("f0/5/18,u2/4"). */
public class ParseUtils {

    /** The number in text, or -1 when it is no number. */
    public static int parseNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
