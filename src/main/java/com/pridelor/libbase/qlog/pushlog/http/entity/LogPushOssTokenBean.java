/*
 * The key id, secret and security token form one set of temporary credentials and are used
 * together. None is checked here, and any field left unfilled stays null.
 */
package com.pridelor.libbase.qlog.pushlog.http.entity;

/**
 * Temporary storage credentials for the log upload (/client/logs/getOssToken).
 */
public class LogPushOssTokenBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
