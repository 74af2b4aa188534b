package ads.measurement.sdk.library.core.adsession;

/**
 * Kind of ad environment; toString gives a lowercase label, so HTML prints as "html".
 */
public enum ContextType {

    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    private final String typeString;

    ContextType(String typeString) {
        this.typeString = typeString;
    }

    @Override
    public String toString() {
        return typeString;
    }
}
