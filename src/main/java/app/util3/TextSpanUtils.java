package app.util3;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ink.stroke.MaterialIconSpan;
import app.theme.model.LinkText;
import notes.pro.android.notepad.models.EmojiPack;
import qnet.note.app.R;

/**
 * Emoji stickers in note text. A sticker is stored in the text as the token "[&name]" (what
 * LinkText.createSpannable inserts) and shown through a MaterialIconSpan that draws the image
 * "name" (a drawable, or assets/material/name.webp|png). A pack holds the material assets whose
 * names start with the pack's name and "_".
 */
public class TextSpanUtils {

    private static final Pattern TOKEN = Pattern.compile("\\[&([^\\[\\]]+)\\]");

    /** Puts an image span over every sticker token of the text. */
    public static void applySpans(Spannable text) {
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            if (text.getSpans(matcher.start(), matcher.end(), MaterialIconSpan.class).length > 0) {
                continue;
            }
            MaterialIconSpan span = new MaterialIconSpan();
            span.setMaterialName(matcher.group(1));
            span.setTag(matcher.group());
            text.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void applyTextSpans(Spannable text) {
        applySpans(text);
    }

    public static void applySpanStyles(Spannable text) {
        applySpans(text);
    }

    /** The text with its sticker tokens left out. */
    public static String normalizeSpanText(String text) {
        return TOKEN.matcher(text).replaceAll("");
    }

    /** One pack for each name of R.array.emoji_packs, holding the material assets "name_*". */
    public static List<EmojiPack> getEmojiPackList(Context context) {
        List<EmojiPack> packs = new ArrayList<>();
        String[] assets;
        try {
            assets = context.getAssets().list("material");
        } catch (Exception e) {
            assets = null;
        }
        for (String name : context.getResources().getStringArray(R.array.emoji_packs)) {
            EmojiPack pack = new EmojiPack();
            pack.setPackName(name);
            pack.setPackPremium(true);
            for (int i = 0; assets != null && i < assets.length; i++) {
                if (assets[i].startsWith(name + "_")) {
                    String sticker = assets[i].substring(0, assets[i].lastIndexOf('.'));
                    if (pack.getEmojiList().isEmpty()) {
                        pack.setCoverIconName(sticker);
                    }
                    pack.getEmojiList().add(new LinkText(sticker, "[&" + sticker + "]"));
                }
            }
            packs.add(pack);
        }
        return packs;
    }
}
