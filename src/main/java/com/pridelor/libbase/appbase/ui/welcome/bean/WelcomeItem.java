/*
 * Holds one welcome page's settings in plain mutable fields with no checks on the values. Being
 * Serializable, an item can be stored whole in a Bundle or Intent extra.
 */
package com.pridelor.libbase.appbase.ui.welcome.bean;

import java.io.Serializable;

/**
 * One welcome page: its background colour and picture, the bottom button's text, and optional top
 * text, top icon and video (resource ids; 0 when absent).
 */
public class WelcomeItem implements Serializable {
    /**
     * Stored as int resource ids rather than loaded colours or drawables, so serializing an item
     * writes only the numbers.
     */
    private int backgroundColorResId;
    private int backgroundIconResId;
    /**
     * Kept exactly as given: null is allowed and nothing is trimmed.
     */
    private String bottomBtText;
    private String rightTopText;
    private int leftTopIconResId;
    /**
     * Starts at 0 on a new item, so a page gets a video only if setVideoResId is called.
     */
    private int videoResId;

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public int getBackgroundIconResId() {
        return backgroundIconResId;
    }

    public void setBackgroundIconResId(int backgroundIconResId) {
        this.backgroundIconResId = backgroundIconResId;
    }

    public String getBottomBtText() {
        return bottomBtText;
    }

    public void setBottomBtText(String bottomBtText) {
        this.bottomBtText = bottomBtText;
    }

    public String getRightTopText() {
        return rightTopText;
    }

    public int getLeftTopIconResId() {
        return leftTopIconResId;
    }

    public int getVideoResId() {
        return videoResId;
    }

    public void setVideoResId(int videoResId) {
        this.videoResId = videoResId;
    }
}
