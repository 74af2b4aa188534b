package ads.measurement.sdk.core.library.adsession;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): which side, the
 * native app or the creative's JavaScript, owns a session's events.
 */
public final class AdSessionConfiguration {
    private final CreativeOwner owner;

    private AdSessionConfiguration(CreativeOwner owner) {
        this.owner = owner;
    }

    public static AdSessionConfiguration create(CreativeOwner owner) {
        return new AdSessionConfiguration(owner);
    }

    public boolean isNative() {
        return owner == CreativeOwner.NATIVE;
    }

    public boolean isJavaScript() {
        return owner == CreativeOwner.JAVASCRIPT;
    }
}
