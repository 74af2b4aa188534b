/*
 * Read-only holder for three credential strings; no constructor or setter here assigns them, so
 * each getter returns null unless something outside this class fills them.
 */
package com.pridelor.sync.http.entity;

/**
 * Temporary storage credentials for the sync store (/note/getOssToken).
 */
public class OssTokenBean {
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
