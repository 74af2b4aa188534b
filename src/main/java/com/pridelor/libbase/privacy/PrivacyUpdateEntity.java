/*
 * Holds one privacy-update notice: a renew flag, the update time, a title, a description and an
 * integer version. It is Serializable so PrivacyUpdateActivity can receive it as an intent extra.
 * The version is the value compared with the locally stored version.
 */
package com.pridelor.libbase.privacy;

import java.io.Serializable;

public class PrivacyUpdateEntity implements Serializable {
    private int renewPrivacy;
    private String updatedTime;                 // 更新时间
    private String title;                       // 标题
    private String updateDesc;                   // 描述内容
    /**
     * Larger values mean newer notices; PrivacyUpdateActivity stores it only when it is above the
     * local version.
     */
    private int privacyVersion;                 // 版本号

    /**
     * Takes all five fields in declaration order without checks; null strings are stored as given.
     */
    public PrivacyUpdateEntity(int renewPrivacy, String updatedTime, String title, String updateDesc, int privacyVersion) {
        this.renewPrivacy = renewPrivacy;
        this.updatedTime = updatedTime;
        this.title = title;
        this.updateDesc = updateDesc;
        this.privacyVersion = privacyVersion;
    }

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    public int getRenewPrivacy() {
        return renewPrivacy;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * The setters replace single fields in place; nothing else is recomputed.
     */
    public void setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public void setRenewPrivacy(int renewPrivacy) {
        this.renewPrivacy = renewPrivacy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Lists all five fields for logging; the version is printed inside quotes even though it is an
     * int.
     */
    @Override
    public String toString() {
        return "PrivacyUpdateEntity{" +
                "renewPrivacy=" + renewPrivacy +
                ", updatedTime='" + updatedTime + '\'' +
                ", title='" + title + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", privacyVersion='" + privacyVersion + '\'' +
                '}';
    }
}
