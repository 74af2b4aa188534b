/*
 * Holds one entry's fourteen values, all set together in the constructor and read back through
 * getters. checked is the only value with a setter, so it is the only one that can change
 * afterwards.
 */
package app.theme.model;

public class WidgetItem {
    private String badge;
    private boolean checked = false;
    private String description;
    private boolean editable = false;
    private String extra;
    private String hint;
    private String iconUrl;
    private String imagePath;
    private String key;
    private String subtitle;
    private String thumbUrl;
    private String title;
    private int type = 0;
    private boolean visible = false;

    /**
     * Argument order differs from field order: type, title, subtitle, iconUrl, key, imagePath,
     * thumbUrl, description, extra, badge, hint, then the flags checked, visible, editable. Every
     * field is assigned here, so the initial values on the field declarations are always replaced.
     * No argument is checked for null.
     */
    public WidgetItem(int type, String title, String subtitle, String iconUrl, String key, String imagePath, String thumbUrl, String description, String extra, String badge, String hint, boolean checked, boolean visible, boolean editable) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.key = key;
        this.imagePath = imagePath;
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.extra = extra;
        this.badge = badge;
        this.checked = checked;
        this.visible = visible;
        this.editable = editable;
        this.hint = hint;
    }

    public String getBadge() {
        return this.badge;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getHint() {
        return this.hint;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getKey() {
        return this.key;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Changes the instance in place, so every holder of this same object sees the new checked
     * state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
