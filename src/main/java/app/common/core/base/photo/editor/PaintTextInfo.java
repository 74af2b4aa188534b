package app.common.core.base.photo.editor;

import android.text.TextUtils;

/** A text to lay on the photo, with its colour. */
public class PaintTextInfo {
    private final String text;
    private final int color;

    public PaintTextInfo(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    /** No text yet: the field shows its hint. */
    public boolean isPlaceholder() {
        return TextUtils.isEmpty(text);
    }
}
