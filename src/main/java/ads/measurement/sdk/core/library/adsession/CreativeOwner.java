/*
 * Names who owns a creative; toString gives the lowercase form, such as "javascript".
 */
package ads.measurement.sdk.core.library.adsession;

public enum CreativeOwner {

    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    private final String owner;

    CreativeOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return owner;
    }

}
