/*
 * Read-only description of one font choice: its name, light and dark preview references, sort
 * order, and VIP and local flags, all fixed by the constructor.
 */
package notes.pro.android.notepad.models;

public class FontBean {
    private String fontAvata = "";
    private String fontAvataDark = "";
    private String fontName = "";
    private boolean isLocal;
    private boolean isVip;
    private int order = 0;

    /**
     * The empty-string and zero defaults are always overwritten here, so a null argument is stored
     * as null and the getter returns it unchanged.
     */
    public FontBean(String fontName, String fontAvata, String fontAvataDark, int order, boolean isVip, boolean isLocal) {
        this.fontName = fontName;
        this.fontAvata = fontAvata;
        this.fontAvataDark = fontAvataDark;
        this.order = order;
        this.isVip = isVip;
        this.isLocal = isLocal;
    }

    public String getFontAvata() {
        return this.fontAvata;
    }

    public String getFontAvataDark() {
        return this.fontAvataDark;
    }

    public String getFontName() {
        return this.fontName;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean isLocal() {
        return this.isLocal;
    }

    public boolean isVip() {
        return this.isVip;
    }
}
