package com.pridelor.libbase.paylibrary.net.data;

/**
 * A user review shown on the pay page (/vip/userComments).
 */
public class UserCommentsData {
    private String name;
    private String content;
    private String images;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }
}
