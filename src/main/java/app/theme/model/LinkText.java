/*
 * Holds a link either as a raw source string or as a text and url pair. The pair becomes a
 * spannable whose url text carries a MaterialIconSpan named by the text. The text is also the
 * image source when loading into an ImageView.
 */
package app.theme.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import app.ink.stroke.MaterialIconSpan;
import app.util3.ImageLoader;

import notes.pro.android.notepad.App;

public class LinkText {

    private String source;
    private String url;
    private String text;

    /**
     * Leaves url and text null, so createSpannable on such an instance returns an empty spannable.
     */
    public LinkText(String source) {
        this.source = source;
    }

    public LinkText(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public SpannableString createSpannable() {
        // TextUtils.isEmpty covers both null and "", so no span is ever set on zero-length text.
        if (TextUtils.isEmpty(url)) {
            return new SpannableString("");
        }

        MaterialIconSpan span = new MaterialIconSpan();

        span.setMaterialName(text);
        span.setTag(url);

        SpannableString ss = new SpannableString(url);
        // The span covers the whole url, so "abc" gets [0, 3); EXCLUSIVE_EXCLUSIVE keeps text
        // inserted later at either end outside it.
        ss.setSpan(span, 0, url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public String getText() {
        return text;
    }

    public void loadInto(ImageView view) {
        // App.application supplies the context, and the text is handed over as the image to load.
        ImageLoader.getInstance().loadImage(App.application, text, null, null, view, null);
    }

    /** The name EmojiRecommendAdapter loads a pack's emoji image under. */
    public void loadImage(ImageView view) {
        loadInto(view);
    }

    public String getSource() {
        return source;
    }
}
