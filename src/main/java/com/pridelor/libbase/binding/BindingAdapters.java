/*
 * Static setters that map a boolean or a raw int onto a view's visibility, selected, activated or
 * enabled state. bindVisibility and setVisible use opposite senses: true hides the view in the
 * first and shows it in the second. Both use GONE, not INVISIBLE, so a hidden view takes no layout
 * space.
 */
package com.pridelor.libbase.binding;

import android.view.View;

/**
 * The view binding adapters the library's layouts use: shown or gone, selected, activated, enabled.
 */
public class BindingAdapters {

    /** Gone while hidden is true. */
    public static void bindVisibility(View view, boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Same result as setVisible, kept under a second name.
     */
    public static void bindVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the int straight through; it should be View.VISIBLE, INVISIBLE or GONE.
     */
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }
}
