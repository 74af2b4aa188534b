/*
 * Clickable span that, when tapped, passes its stored link text and the URI LinkUtils derives from
 * it to the listener.
 */
package app.linkify;

import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private String url;

    private LinkClickListener listener;

    public LinkSpan(String url) {
        this.url = url;
    }

    public void setListener(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // setListener must be called first, because a null listener makes this line throw.
        listener.onLinkClick(widget, url, LinkUtils.toLinkUri(url));
    }
}
