/*
 * Holds the image and string references for one editor background option, with its type and its
 * new, VIP and ad-watch flags. The constructor sets everything once, and setVip is the only way to
 * change a value afterwards.
 */
package notes.pro.android.notepad.models;

public class EditBgModel {
    private String colorGradient;
    private String colorImg;
    private String colorImgBg;
    private String colorImgInside;
    private String colorSpecialImg;
    private String dialogSelectImg;
    private String gridImg;
    private String homeBgString;
    private boolean isNew = false;
    private boolean isVip = false;
    private boolean isWatchAd = false;
    private String pureString;
    private String reportString;
    private int type = 0;

    /**
     * Arguments are positional and most are Strings, so swapping two compiles but stores the wrong
     * reference. For example, colorSpecialImg is the ninth argument and dialogSelectImg the tenth.
     * The three flags come last, in the order isVip, isNew, isWatchAd, and every field initialiser
     * is overwritten here.
     */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient, String gridImg, String colorImgBg, String colorImg, String colorImgInside, String colorSpecialImg, String dialogSelectImg, String reportString, boolean isVip, boolean isNew, boolean isWatchAd) {
        this.type = type;
        this.homeBgString = homeBgString;
        this.pureString = pureString;
        this.colorGradient = colorGradient;
        this.gridImg = gridImg;
        this.colorImgBg = colorImgBg;
        this.colorImg = colorImg;
        this.colorImgInside = colorImgInside;
        this.dialogSelectImg = dialogSelectImg;
        this.reportString = reportString;
        this.isVip = isVip;
        this.isNew = isNew;
        this.isWatchAd = isWatchAd;
        this.colorSpecialImg = colorSpecialImg;
    }

    public String getColorGradient() {
        return this.colorGradient;
    }

    public String getColorImg() {
        return this.colorImg;
    }

    public String getColorImgBg() {
        return this.colorImgBg;
    }

    public String getColorImgInside() {
        return this.colorImgInside;
    }

    public String getColorSpecialImg() {
        return this.colorSpecialImg;
    }

    public String getDialogSelectImg() {
        return this.dialogSelectImg;
    }

    public String getGridImg() {
        return this.gridImg;
    }

    public String getHomeBgString() {
        return this.homeBgString;
    }

    public String getPureString() {
        return this.pureString;
    }

    public String getReportString() {
        return this.reportString;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isVip() {
        return this.isVip;
    }

    /**
     * Changes only the VIP flag; the other thirteen values stay as the constructor set them.
     */
    public void setVip(boolean vip) {
        this.isVip = vip;
    }
}
