// Stand-in for the vendor's channel-attribution upload settings (set by its remote config, which
// is not rebuilt): the active-upload switch stays off, so no channel attribution is reported.
package report.upload.config.settings;

public final class UploadSettings {
    private static final UploadSettings INSTANCE = new UploadSettings();

    public static UploadSettings getInstance() {
        return INSTANCE;
    }

    public boolean isUploadActive() {
        return false;
    }
}
