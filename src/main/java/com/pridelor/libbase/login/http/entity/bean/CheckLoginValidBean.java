package com.pridelor.libbase.login.http.entity.bean;

/**
 * Whether the server still binds this sign-in to the device (/user/checkBind).
 */
public class CheckLoginValidBean {
    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}
