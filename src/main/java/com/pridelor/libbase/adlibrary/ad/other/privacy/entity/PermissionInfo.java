package com.pridelor.libbase.adlibrary.ad.other.privacy.entity;

/**
 * One permission the advertised app asks for: its name and what it is used for.
 */
public class PermissionInfo {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
