/*
 * Immutable, serializable set of toolbar colours for one page: two colour resource ids, a bottom
 * line colour and a flag for dark status bar icons. All are set once in the constructor and only
 * read afterwards.
 */
package com.pridelor.libbase.bean;

import java.io.Serializable;

/**
 * The colours a page's toolbar takes (resource ids), and whether its status bar icons are dark.
 */
public class ToolbarStyle implements Serializable {
    private final int backgroundColorResId;
    private final int titleTextColorResId;
    private final int bottomLineColor;
    private final boolean dark;

    /**
     * Serializable with only int and boolean fields, so a style can be put into a Bundle or Intent
     * extra as a whole.
     */
    public ToolbarStyle(int backgroundColorResId, int titleTextColorResId, int bottomLineColor, boolean dark) {
        this.backgroundColorResId = backgroundColorResId;
        this.titleTextColorResId = titleTextColorResId;
        this.bottomLineColor = bottomLineColor;
        this.dark = dark;
    }

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getTitleTextColorResId() {
        return titleTextColorResId;
    }

    public int getBottomLineColor() {
        return bottomLineColor;
    }

    public boolean isDark() {
        return dark;
    }
}
