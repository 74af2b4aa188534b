package vendor.lovin.mediation.nativeads;

/**
 * Stand-in for the AppLovin MAX native-ad view binder (not served by any registry): it keeps the
 * layout; the view ids its callers pass are not used, as no ad fills the views.
 */
public class AdViewBinder {
    public final int layoutId;

    private AdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setWidth(int id) {
            return this;
        }

        public Builder setHeight(int id) {
            return this;
        }

        public Builder setFlags(int id) {
            return this;
        }

        public Builder setRetryCount(int id) {
            return this;
        }

        public Builder setQuality(int id) {
            return this;
        }

        public Builder setCacheMode(int id) {
            return this;
        }

        public Builder setMaxHeight(int id) {
            return this;
        }

        public AdViewBinder build() {
            return new AdViewBinder(layoutId);
        }
    }
}
