/*
 * Holds twenty mutable values: a VIP flag with a report string, an optional report object, widget
 * and note ids, background type and image strings, font name, colors and size, corner image and
 * location, alpha and two selection indices. Every construction path ends in the twenty-argument
 * constructor, which rejects null for each String argument. The no-argument and mask constructors
 * first replace chosen arguments with defaults (false, "", null, zero) and then delegate to it.
 * The String setters keep the same non-null rule, while isVipBg and vipBgFirebaseReport have no
 * setters and keep their constructed values. equals, hashCode and toString all cover the same
 * twenty fields in constructor order.
 */
package app.theme.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

/**
 * Serializable with no transient fields, so writing an instance writes all twenty fields; it
 * succeeds only while widgetFirebaseReport is null or itself serializable.
 */
public final class WidgetStyleBean implements Serializable {
    private int alpha;
    private int bg_type;
    private String bottom_bg;
    private String bottom_bg_splicing_image;
    private String bottom_corner_bg;
    private int bottom_corner_bg_location;
    private String center_bg;
    private String center_bg_splicing_image;
    private int check_list_select_style;
    private String font_content_color;
    private String font_name;
    private int font_size;
    private String font_top_color;
    private boolean isVipBg;
    private long note_id;
    private int select_widget_position;
    private String title_bg;
    /**
     * Like isVipBg, this value is fixed at construction: it has a getter but no setter.
     */
    private String vipBgFirebaseReport;
    /**
     * The only reference field the class lets hold null: no constructor or setter checks it, and
     * equals, hashCode and toString all handle null here.
     */
    private WidgetFirebaseReport widgetFirebaseReport;
    private int widget_id;

    /**
     * Passes mask 1048575, which is 2^20 − 1 and so has all twenty low bits set, making the mask
     * constructor replace every argument. The nulls given here therefore become "" before the
     * non-null checks run. The result has isVipBg false, every String empty, widgetFirebaseReport
     * null and every number zero.
     */
    public WidgetStyleBean() {
        this(false, null, null, 0, 0L, 0, null, null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048575, null);
    }

    /**
     * Every other constructor ends here; all arguments are stored as given, with no range checks
     * on ids, font size, alpha, location or positions.
     */
    public WidgetStyleBean(boolean isVipBg, String vipBgFirebaseReport, WidgetFirebaseReport widgetFirebaseReport, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String center_bg, String center_bg_splicing_image, String font_name, String font_top_color, String font_content_color, int font_size, String bottom_corner_bg, int bottom_corner_bg_location, int alpha, int select_widget_position, int check_list_select_style) {
        // Each of the ten String parameters must be non-null, or checkNotNullParameter throws
        // naming that parameter before any field is assigned.
        Intrinsics.checkNotNullParameter(vipBgFirebaseReport, "vipBgFirebaseReport");
        Intrinsics.checkNotNullParameter(title_bg, "title_bg");
        Intrinsics.checkNotNullParameter(bottom_bg, "bottom_bg");
        Intrinsics.checkNotNullParameter(bottom_bg_splicing_image, "bottom_bg_splicing_image");
        Intrinsics.checkNotNullParameter(center_bg, "center_bg");
        Intrinsics.checkNotNullParameter(center_bg_splicing_image, "center_bg_splicing_image");
        Intrinsics.checkNotNullParameter(font_name, "font_name");
        Intrinsics.checkNotNullParameter(font_top_color, "font_top_color");
        Intrinsics.checkNotNullParameter(font_content_color, "font_content_color");
        Intrinsics.checkNotNullParameter(bottom_corner_bg, "bottom_corner_bg");
        this.isVipBg = isVipBg;
        this.vipBgFirebaseReport = vipBgFirebaseReport;
        this.widgetFirebaseReport = widgetFirebaseReport;
        this.widget_id = widget_id;
        this.note_id = note_id;
        this.bg_type = bg_type;
        this.title_bg = title_bg;
        this.bottom_bg = bottom_bg;
        this.bottom_bg_splicing_image = bottom_bg_splicing_image;
        this.center_bg = center_bg;
        this.center_bg_splicing_image = center_bg_splicing_image;
        this.font_name = font_name;
        this.font_top_color = font_top_color;
        this.font_content_color = font_content_color;
        this.font_size = font_size;
        this.bottom_corner_bg = bottom_corner_bg;
        this.bottom_corner_bg_location = bottom_corner_bg_location;
        this.alpha = alpha;
        this.select_widget_position = select_widget_position;
        this.check_list_select_style = check_list_select_style;
    }

    // Uses the default value for every parameter whose bit is set in mask.
    public WidgetStyleBean(boolean isVipBg, String vipBgFirebaseReport, WidgetFirebaseReport widgetFirebaseReport, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String center_bg, String center_bg_splicing_image, String font_name, String font_top_color, String font_content_color, int font_size, String bottom_corner_bg, int bottom_corner_bg_location, int alpha, int select_widget_position, int check_list_select_style, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask (counting from 0) belongs to the k-th parameter in declaration order: 1 is
        // isVipBg, 2 vipBgFirebaseReport, 4 widgetFirebaseReport, 8 widget_id, and so on up to
        // 524288 for check_list_select_style. For example, mask 66 (2 + 64) swaps
        // vipBgFirebaseReport and title_bg for "" and keeps every other argument. Strings default
        // to "" rather than null so the checks in the delegated constructor pass. The marker
        // argument is never read.
        this((mask & 1) != 0 ? false : isVipBg, (mask & 2) != 0 ? "" : vipBgFirebaseReport, (mask & 4) != 0 ? null : widgetFirebaseReport, (mask & 8) != 0 ? 0 : widget_id, (mask & 16) != 0 ? 0L : note_id, (mask & 32) != 0 ? 0 : bg_type, (mask & 64) != 0 ? "" : title_bg, (mask & 128) != 0 ? "" : bottom_bg, (mask & 256) != 0 ? "" : bottom_bg_splicing_image, (mask & 512) != 0 ? "" : center_bg, (mask & 1024) != 0 ? "" : center_bg_splicing_image, (mask & 2048) != 0 ? "" : font_name, (mask & 4096) != 0 ? "" : font_top_color, (mask & 8192) != 0 ? "" : font_content_color, (mask & 16384) != 0 ? 0 : font_size, (mask & 32768) != 0 ? "" : bottom_corner_bg, (mask & 65536) != 0 ? 0 : bottom_corner_bg_location, (mask & 131072) != 0 ? 0 : alpha, (mask & 262144) != 0 ? 0 : select_widget_position, (mask & 524288) != 0 ? 0 : check_list_select_style);
    }

    @Override
    public boolean equals(Object obj) {
        // An identity match returns true without comparing any field.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and since the class is final no subclass can make the
        // comparison one-sided.
        if (!(obj instanceof WidgetStyleBean)) {
            return false;
        }
        WidgetStyleBean widgetStyleBean = (WidgetStyleBean) obj;
        // Compares all twenty fields; Intrinsics.areEqual treats two nulls as equal and otherwise
        // calls equals, which matters for the nullable widgetFirebaseReport. Most fields have
        // setters, so a bean changed after being added to a HashSet or used as a HashMap key will
        // no longer be found there.
        return this.isVipBg == widgetStyleBean.isVipBg && Intrinsics.areEqual(this.vipBgFirebaseReport, widgetStyleBean.vipBgFirebaseReport) && Intrinsics.areEqual(this.widgetFirebaseReport, widgetStyleBean.widgetFirebaseReport) && this.widget_id == widgetStyleBean.widget_id && this.note_id == widgetStyleBean.note_id && this.bg_type == widgetStyleBean.bg_type && Intrinsics.areEqual(this.title_bg, widgetStyleBean.title_bg) && Intrinsics.areEqual(this.bottom_bg, widgetStyleBean.bottom_bg) && Intrinsics.areEqual(this.bottom_bg_splicing_image, widgetStyleBean.bottom_bg_splicing_image) && Intrinsics.areEqual(this.center_bg, widgetStyleBean.center_bg) && Intrinsics.areEqual(this.center_bg_splicing_image, widgetStyleBean.center_bg_splicing_image) && Intrinsics.areEqual(this.font_name, widgetStyleBean.font_name) && Intrinsics.areEqual(this.font_top_color, widgetStyleBean.font_top_color) && Intrinsics.areEqual(this.font_content_color, widgetStyleBean.font_content_color) && this.font_size == widgetStyleBean.font_size && Intrinsics.areEqual(this.bottom_corner_bg, widgetStyleBean.bottom_corner_bg) && this.bottom_corner_bg_location == widgetStyleBean.bottom_corner_bg_location && this.alpha == widgetStyleBean.alpha && this.select_widget_position == widgetStyleBean.select_widget_position && this.check_list_select_style == widgetStyleBean.check_list_select_style;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final int getBg_type() {
        return this.bg_type;
    }

    public final String getBottom_bg() {
        return this.bottom_bg;
    }

    public final String getBottom_bg_splicing_image() {
        return this.bottom_bg_splicing_image;
    }

    public final String getBottom_corner_bg() {
        return this.bottom_corner_bg;
    }

    public final int getBottom_corner_bg_location() {
        return this.bottom_corner_bg_location;
    }

    public final String getCenter_bg() {
        return this.center_bg;
    }

    public final String getCenter_bg_splicing_image() {
        return this.center_bg_splicing_image;
    }

    public final int getCheck_list_select_style() {
        return this.check_list_select_style;
    }

    public final String getFont_content_color() {
        return this.font_content_color;
    }

    public final String getFont_name() {
        return this.font_name;
    }

    public final int getFont_size() {
        return this.font_size;
    }

    public final String getFont_top_color() {
        return this.font_top_color;
    }

    public final long getNote_id() {
        return this.note_id;
    }

    public final int getSelect_widget_position() {
        return this.select_widget_position;
    }

    public final String getTitle_bg() {
        return this.title_bg;
    }

    public final String getVipBgFirebaseReport() {
        return this.vipBgFirebaseReport;
    }

    /**
     * Returns the stored reference itself, so a caller holding it shares the object with this
     * bean.
     */
    public final WidgetFirebaseReport getWidgetFirebaseReport() {
        return this.widgetFirebaseReport;
    }

    public final int getWidget_id() {
        return this.widget_id;
    }

    @Override
    public int hashCode() {
        // A boolean contributes 1 or 0 and a null reference contributes 0, in line with the null
        // handling in equals.
        int vipBgHash = this.isVipBg ? 1 : 0;
        String vipBgFirebaseReport = this.vipBgFirebaseReport;
        int vipBgFirebaseReportHash = vipBgFirebaseReport != null ? vipBgFirebaseReport.hashCode() : 0;
        WidgetFirebaseReport widgetFirebaseReport = this.widgetFirebaseReport;
        int widgetFirebaseReportHash = widgetFirebaseReport != null ? widgetFirebaseReport.hashCode() : 0;
        int widget_id = this.widget_id;
        long note_id = this.note_id;
        // Folds the first five fields with the usual multiply-by-31-and-add pattern; int overflow
        // wraps silently. note_id is reduced to an int by XORing its high and low 32 bits, so
        // note_id 4294967296 (1L << 32) gives 0x1_0000_0001, whose low int is 1. The trailing * 31
        // readies the sum for bg_type.
        int partialHash = ((((((((vipBgHash * 31) + vipBgFirebaseReportHash) * 31) + widgetFirebaseReportHash) * 31) + widget_id) * 31) + ((int) (note_id ^ (note_id >>> 32)))) * 31;
        int bg_type = this.bg_type;
        String title_bg = this.title_bg;
        int titleBgHash = title_bg != null ? title_bg.hashCode() : 0;
        String bottom_bg = this.bottom_bg;
        int bottomBgHash = bottom_bg != null ? bottom_bg.hashCode() : 0;
        String bottom_bg_splicing_image = this.bottom_bg_splicing_image;
        int bottomBgSplicingImageHash = bottom_bg_splicing_image != null ? bottom_bg_splicing_image.hashCode() : 0;
        String center_bg = this.center_bg;
        int centerBgHash = center_bg != null ? center_bg.hashCode() : 0;
        String center_bg_splicing_image = this.center_bg_splicing_image;
        int centerBgSplicingImageHash = center_bg_splicing_image != null ? center_bg_splicing_image.hashCode() : 0;
        String font_name = this.font_name;
        int fontNameHash = font_name != null ? font_name.hashCode() : 0;
        String font_top_color = this.font_top_color;
        int fontTopColorHash = font_top_color != null ? font_top_color.hashCode() : 0;
        String font_content_color = this.font_content_color;
        int fontContentColorHash = font_content_color != null ? font_content_color.hashCode() : 0;
        int font_size = this.font_size;
        String bottom_corner_bg = this.bottom_corner_bg;
        // Continues the same fold from bg_type through check_list_select_style. Every field that
        // equals compares contributes here, so equal beans always produce equal hashes. For the
        // last two steps with alpha hash h, select_widget_position 2 and check_list_select_style
        // 3, the tail is (h * 31 + 2) * 31 + 3.
        return ((((((((((((((((((((((((((((partialHash + bg_type) * 31) + titleBgHash) * 31) + bottomBgHash) * 31) + bottomBgSplicingImageHash) * 31) + centerBgHash) * 31) + centerBgSplicingImageHash) * 31) + fontNameHash) * 31) + fontTopColorHash) * 31) + fontContentColorHash) * 31) + font_size) * 31) + (bottom_corner_bg != null ? bottom_corner_bg.hashCode() : 0)) * 31) + this.bottom_corner_bg_location) * 31) + this.alpha) * 31) + this.select_widget_position) * 31) + this.check_list_select_style;
    }

    public final boolean isVipBg() {
        return this.isVipBg;
    }

    /**
     * The numeric setters accept any int or long with no range check.
     */
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setBg_type(int bg_type) {
        this.bg_type = bg_type;
    }

    public final void setBottom_bg(String bottom_bg) {
        // The String setters share the constructor's rule: a null argument throws before the
        // assignment, so the field keeps its old value.
        Intrinsics.checkNotNullParameter(bottom_bg, "<set-?>");
        this.bottom_bg = bottom_bg;
    }

    public final void setBottom_bg_splicing_image(String bottom_bg_splicing_image) {
        Intrinsics.checkNotNullParameter(bottom_bg_splicing_image, "<set-?>");
        this.bottom_bg_splicing_image = bottom_bg_splicing_image;
    }

    public final void setBottom_corner_bg(String bottom_corner_bg) {
        Intrinsics.checkNotNullParameter(bottom_corner_bg, "<set-?>");
        this.bottom_corner_bg = bottom_corner_bg;
    }

    public final void setBottom_corner_bg_location(int bottom_corner_bg_location) {
        this.bottom_corner_bg_location = bottom_corner_bg_location;
    }

    public final void setCenter_bg(String center_bg) {
        Intrinsics.checkNotNullParameter(center_bg, "<set-?>");
        this.center_bg = center_bg;
    }

    public final void setCenter_bg_splicing_image(String center_bg_splicing_image) {
        Intrinsics.checkNotNullParameter(center_bg_splicing_image, "<set-?>");
        this.center_bg_splicing_image = center_bg_splicing_image;
    }

    public final void setCheck_list_select_style(int check_list_select_style) {
        this.check_list_select_style = check_list_select_style;
    }

    public final void setFont_content_color(String font_content_color) {
        Intrinsics.checkNotNullParameter(font_content_color, "<set-?>");
        this.font_content_color = font_content_color;
    }

    public final void setFont_name(String font_name) {
        Intrinsics.checkNotNullParameter(font_name, "<set-?>");
        this.font_name = font_name;
    }

    public final void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public final void setFont_top_color(String font_top_color) {
        Intrinsics.checkNotNullParameter(font_top_color, "<set-?>");
        this.font_top_color = font_top_color;
    }

    public final void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public final void setSelect_widget_position(int select_widget_position) {
        this.select_widget_position = select_widget_position;
    }

    public final void setTitle_bg(String title_bg) {
        Intrinsics.checkNotNullParameter(title_bg, "<set-?>");
        this.title_bg = title_bg;
    }

    /**
     * Unlike the String setters, this one accepts null without a check.
     */
    public final void setWidgetFirebaseReport(WidgetFirebaseReport widgetFirebaseReport) {
        this.widgetFirebaseReport = widgetFirebaseReport;
    }

    public final void setWidget_id(int widget_id) {
        this.widget_id = widget_id;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order, with null shown for a null
        // widgetFirebaseReport. The leading label is a fixed literal, so it does not follow a
        // renaming of the class.
        return "NewWidgetStyleBean(isVipBg=" + this.isVipBg + ", vipBgFirebaseReport=" + this.vipBgFirebaseReport + ", widgetFirebaseReport=" + this.widgetFirebaseReport + ", widget_id=" + this.widget_id + ", note_id=" + this.note_id + ", bg_type=" + this.bg_type + ", title_bg=" + this.title_bg + ", bottom_bg=" + this.bottom_bg + ", bottom_bg_splicing_image=" + this.bottom_bg_splicing_image + ", center_bg=" + this.center_bg + ", center_bg_splicing_image=" + this.center_bg_splicing_image + ", font_name=" + this.font_name + ", font_top_color=" + this.font_top_color + ", font_content_color=" + this.font_content_color + ", font_size=" + this.font_size + ", bottom_corner_bg=" + this.bottom_corner_bg + ", bottom_corner_bg_location=" + this.bottom_corner_bg_location + ", alpha=" + this.alpha + ", select_widget_position=" + this.select_widget_position + ", check_list_select_style=" + this.check_list_select_style + ")";
    }
}
