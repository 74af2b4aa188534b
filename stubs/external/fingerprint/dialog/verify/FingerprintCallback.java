// Stand-in for the callback of a fingerprint dialog library (not served by Maven Central): the
// outcomes of one fingerprint check.
package external.fingerprint.dialog.verify;

public interface FingerprintCallback {
    void onSucceed();

    void onNoneEnrolled();

    void onHardwareUnavailable();

    void onCancel();

    void onUsePassword();

    void onFailed();
}
