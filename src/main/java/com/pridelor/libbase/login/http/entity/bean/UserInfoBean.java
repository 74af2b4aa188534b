/*
 * Mutable holder for the signed-in user's display data: sign-in type, login flag, name, icon URL,
 * phone and VIP flag. Each field has a plain getter and setter with no checks. A new bean
 * therefore reads as signed out and not VIP, with null strings, until a caller fills it.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * The signed-in user as the account pages show it.
 */
public class UserInfoBean {
    /**
     * Kept as free text rather than a LoginType or SsoType value, so any string is accepted.
     */
    private String loginType;
    private boolean login;
    private String userName;
    private String iconUrl;
    private String phone;
    private boolean vip;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
