package com.pridelor.libbase.paylibrary.net.data;

/**
 * One pay-page banner: a picture address, or a local picture with its title.
 */
public class VipFeature {
    private String picResStr;
    private int picResId;
    private String descResId;

    public VipFeature(String picResStr) {
        this.picResStr = picResStr;
    }

    public VipFeature(int picResId, String desc) {
        this.picResId = picResId;
        this.descResId = desc;
    }

    public String getPicResStr() {
        return picResStr;
    }

    public int getPicResId() {
        return picResId;
    }

    public String getDescResId() {
        return descResId;
    }
}
