/*
 * Lists the three session kinds; toString gives each one's lowercase label.
 */
package ads.measurement.sdk.core.library.adsession;

/**
 * ImplementationType.
 * Described below native, html or Javascript.
 */
public enum ImplementationType {
    HTML("html"),
    /**
     * Only this type publishes events from script content and verification resources instead of a
     * WebView.
     */
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String typeString;

    ImplementationType(final String typeString) {
        this.typeString = typeString;
    }

    @Override
    public String toString() {
        return this.typeString;
    }
}
