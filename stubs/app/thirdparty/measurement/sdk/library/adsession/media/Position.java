package app.thirdparty.measurement.sdk.library.adsession.media;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): where a video ad
 * plays relative to the content, written into the VAST properties by its lower-case name.
 */
public enum Position {
    PREROLL("preroll"),
    MIDROLL("midroll"),
    POSTROLL("postroll"),
    STANDALONE("standalone");

    private final String position;

    Position(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return position;
    }
}
