package app.linkify;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The kinds of link a note's text can hold; the platform's patterns, and a hashtag as '#' and a
 * word.
 */
public class LinkPatterns {
    public static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;
    public static final Pattern WEB_URL = Patterns.WEB_URL;
    public static final Pattern PHONE = Patterns.PHONE;
    public static final Pattern HASHTAG = Pattern.compile("#\\w+");
}
