package com.pridelor.libbase.login.http.entity.bean;

/**
 * The signed-in user's account details (/user/userInfo).
 */
public class LoadUserInfoBean {
    private String phone;
    private boolean member;

    public String getPhone() {
        return phone;
    }

    public boolean isMember() {
        return member;
    }
}
