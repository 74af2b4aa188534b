package com.pridelor.libbase.login.http.entity;

/**
 * The account the server bound a third-party sign-in to (/user/bindUuid).
 */
public class LoginEntity {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
