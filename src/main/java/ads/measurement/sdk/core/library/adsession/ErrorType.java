/*
 * Lists two error categories; toString returns each one's lowercase label, such as "video", not
 * the constant name.
 */
package ads.measurement.sdk.core.library.adsession;

/**
 * ErrorType.
 */
public enum ErrorType {
    GENERIC("generic"),
    VIDEO("video");

    private final String errorType;

    ErrorType(final String errorType) {
        this.errorType = errorType;
    }

    @Override
    public String toString() {
        return errorType;
    }
}
