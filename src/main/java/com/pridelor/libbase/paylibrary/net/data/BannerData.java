package com.pridelor.libbase.paylibrary.net.data;

/**
 * The pay entrance banner (vip/getBannerInfo): its picture and the page it opens.
 */
public class BannerData {
    public String adLink;
    public String imageUrl;
}
