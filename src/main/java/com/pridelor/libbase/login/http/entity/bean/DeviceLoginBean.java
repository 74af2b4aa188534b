package com.pridelor.libbase.login.http.entity.bean;

/**
 * The account the server created or found for this device (/user/login/device).
 */
public class DeviceLoginBean {
    private long id;
    private String userId;
    private String nickname;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
