package editor.core.base.common.text.bullet;

/**
 * The list style the editor toolbar asks for: "Dots" (bullets) or "digital" (numbering).
 */
public class BulletStyle {
    private final String type;

    public BulletStyle(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
