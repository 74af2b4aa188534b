/*
 * Holds the response code and debug message that describe the outcome of a billing call. Instances
 * come from newBuilder followed by build, and the static setters can change them afterwards by
 * writing straight into the private fields. toString prints the code after passing it through
 * zzb.zzl, followed by the message.
 */
package billing.library.client.api;

import com.google.android.gms.internal.play_billing.zzb;

public final class BillingResult {
    private int responseCode;
    private String debugMessage;

    public static void setDebugMessage(BillingResult result, String message) {
        result.debugMessage = message;
    }

    public static void setResponseCode(BillingResult result, int code) {
        result.responseCode = code;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + zzb.zzl(responseCode) + ", Debug Message: " + debugMessage;
    }

    public static class Builder {
        private int responseCode;
        /**
         * Defaults to an empty string rather than null. An unset responseCode stays 0, which
         * equals BillingResponseCode.OK.
         */
        private String debugMessage = "";

        private Builder() {
        }

        public Builder(ResultConfig config) {
        }

        public Builder setResponseCode(int code) {
            responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            debugMessage = message;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            result.debugMessage = debugMessage;
            return result;
        }
    }

    public static Builder newBuilder() {
        return new Builder(null);
    }
}
