/*
 * Mutable record of one device identity, filled through its setters by DeviceInfoManager.buildInfo
 * and read back by computeChecksum and DeviceIdHelper.getContent.
 */
package vendor.sdk.device.identity.info;

public class DeviceInfo {
    /**
     * String fields start empty and numbers start at zero, so an unfilled record still formats
     * cleanly in computeChecksum.
     */
    public String token = "";
    public String extra = "";
    public String utdid = "";
    public String content = "";
    /**
     * Set by buildInfo to System.currentTimeMillis at build time.
     */
    public long time = 0;
    /**
     * Adler32 value over the other five fields; buildInfo sets it last.
     */
    public long checksum = 0;

    public void setToken(String param) {
        this.token = param;
    }

    public long getTime() {
        return this.time;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setChecksum(long param) {
        this.checksum = param;
    }

    public void setTime(long param) {
        this.time = param;
    }

    public String getToken() {
        return this.token;
    }

    public void setUtdid(String param) {
        this.utdid = param;
    }

    public String getUtdid() {
        return this.utdid;
    }

    public String getContent() {
        return this.content;
    }

    public void setExtra(String param) {
        this.extra = param;
    }

    public void setContent(String param) {
        this.content = param;
    }
}
