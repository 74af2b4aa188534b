/*
 * Holds two fixed lists of widget style names, nine single styles and five continue styles,
 * reachable through the static fields or through getters on the INSTANCE singleton.
 */
package app.widget;

import java.util.Arrays;
import java.util.List;

public final class WidgetStyles {
    public static final WidgetStyles INSTANCE = new WidgetStyles();

    /**
     * Arrays.asList gives a fixed-size list: add and remove throw UnsupportedOperationException,
     * while set works and changes the shared list for every caller.
     */
    public static final List<String> singleStyles = Arrays.asList(
            "widget_style_single1_select_new01",
            "widget_style_single1_select_new02",
            "widget_style_single1_select",
            "widget_style_single2_select",
            "widget_style_single3_select",
            "widget_style_single4_select",
            "widget_style_single5_select",
            "widget_style_single6_select",
            "widget_style_shortbar_select"
    );

    public static final List<String> continueStyles = Arrays.asList(
            "widget_home_style_continue",
            "widget_calendar_style_continue",
            "widget_editpage_style_continue",
            "widget_promote_style_continue",
            "widget_sidebar_style_continue"
    );

    private WidgetStyles() {
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public final List<String> getContinueStyles() {
        return continueStyles;
    }

    public final List<String> getSingleStyles() {
        return singleStyles;
    }

}
