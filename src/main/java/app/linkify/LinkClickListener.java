/*
 * Receives a clicked link's view, its raw text and the URI derived from it.
 */
package app.linkify;

import android.view.View;

public interface LinkClickListener {
    void onLinkClick(View widget, String text, String data);
}
