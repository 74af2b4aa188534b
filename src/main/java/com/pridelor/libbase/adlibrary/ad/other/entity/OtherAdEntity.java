/*
 * Holds one house-ad page's settings in plain mutable fields, with a getter and setter for each
 * and no checks on the values. Being Serializable, an entity can be stored whole in a Bundle or
 * Intent extra.
 */
package com.pridelor.libbase.adlibrary.ad.other.entity;

import java.io.Serializable;

/**
 * What a house ("other") ad page shows: its layout (0 for the page's default), background, the
 * advertised app's package, description and download button.
 */
public class OtherAdEntity implements Serializable {
    /**
     * Android resource ids: each int names a layout or drawable, not a size or a count. All three
     * start at 0 on a new entity until their setters are called.
     */
    private int layoutResId;
    private int adBackgroundResId;
    private int downloadButtonBackgroundResId;
    /**
     * Used as given, so a null from an unset field must be handled by whatever shows the button.
     */
    private String downloadButtonText;
    /**
     * Package name of the advertised app, stored as a plain string with no check that such a
     * package exists.
     */
    private String downloadAppPackageName;
    private String appInfo;

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getAdBackgroundResId() {
        return adBackgroundResId;
    }

    public void setAdBackgroundResId(int adBackgroundResId) {
        this.adBackgroundResId = adBackgroundResId;
    }

    public int getDownloadButtonBackgroundResId() {
        return downloadButtonBackgroundResId;
    }

    public void setDownloadButtonBackgroundResId(int downloadButtonBackgroundResId) {
        this.downloadButtonBackgroundResId = downloadButtonBackgroundResId;
    }

    public String getDownloadButtonText() {
        return downloadButtonText;
    }

    public void setDownloadButtonText(String downloadButtonText) {
        this.downloadButtonText = downloadButtonText;
    }

    public String getDownloadAppPackageName() {
        return downloadAppPackageName;
    }

    public void setDownloadAppPackageName(String downloadAppPackageName) {
        this.downloadAppPackageName = downloadAppPackageName;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }
}
