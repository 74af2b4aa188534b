// Stand-in for the fingerprint dialog of a fingerprint library (not served by Maven Central). The
// device's fingerprint reader is a host service this build does not provide, so start() reports
// the hardware as unavailable and the screen goes on with the password.
package external.fingerprint.dialog.verify;

import android.app.Activity;

public final class FingerprintAuthenticator {
    private final FingerprintCallback callback;

    private FingerprintAuthenticator(FingerprintCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (callback != null) callback.onHardwareUnavailable();
    }

    public static final class Builder {
        private FingerprintCallback callback;

        public Builder(Activity activity) {
        }

        public Builder setCallback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public FingerprintAuthenticator start() {
            FingerprintAuthenticator authenticator = new FingerprintAuthenticator(callback);
            authenticator.start();
            return authenticator;
        }
    }
}
