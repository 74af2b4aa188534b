/*
 * Builds a LinkText list from a string array resource, turning each entry into its character
 * string. Each entry is a hex code point after a two-character prefix.
 */
package app.util3;

import java.util.ArrayList;
import java.util.List;

import app.theme.model.LinkText;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class EmojiUtils {

    public static List<LinkText> loadEmojiList() {
        List<LinkText> linkTexts = new ArrayList<>();
        String[] emojis = App.instance2.getResources().getStringArray(R.array.w);
        for (int i = 0; i < emojis.length; i++) {
            String parsedEmoji = parseHexCodePoint(emojis[i]);
            linkTexts.add(new LinkText(parsedEmoji));
        }
        return linkTexts;
    }

    /**
     * For an input like "0x1F600", substring(2) gives "1F600", which parses to 128512, and toChars
     * returns its two-char surrogate pair. A non-hex remainder yields an empty string.
     */
    public static String parseHexCodePoint(String emoji) {
        try {
            int codePoint = Integer.parseInt(emoji.substring(2), 16);
            return new String(Character.toChars(codePoint));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
