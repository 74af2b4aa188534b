/*
 * Holds one widget's style settings as a mutable, serializable value object: background resources
 * and splice images, font name, colours and size, corner background, alpha, list style, and the
 * widget and note it belongs to. The masked constructor puts defaults in place of flagged
 * arguments and then delegates to the 19-argument constructor. The no-argument constructor takes
 * that masked path with every flag set. Setters then change fields one at a time. equals, hashCode
 * and toString all cover the same 19 fields, so two beans are equal only when every field matches.
 */
package app.theme.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Every field is non-transient, so all 19 are written by default Java serialization. Serializing a
 * bean whose widgetFirebaseReport is non-null therefore also requires that field's runtime type to
 * be serializable.
 */
public final class OldWidgetStyleBean implements Serializable {
    /**
     * isVipBg and the two report fields have no setter in this class, so after construction they
     * keep the values the constructor stored.
     */
    private boolean isVipBg;
    private String vipBgFirebaseReport;
    /**
     * This is the only reference parameter the full constructor accepts as null without a check.
     * equals, hashCode and toString each tolerate a null value here.
     */
    private WidgetFirebaseReport widgetFirebaseReport;
    private int widget_id;
    /**
     * note_id is the only long field, which is why hashCode folds its upper and lower 32 bits
     * together instead of adding it directly.
     */
    private long note_id;
    private int title_bg;
    private int bottom_bg;
    /**
     * Defaults to "" on the masked path, so a bean built with no arguments holds an empty string
     * here rather than null.
     */
    private String bottom_bg_splicing_image;
    private int center_bg;
    private String center_bg_splicing_image;
    private String font_name;
    private int font_top_color;
    private int font_content_color;
    private int font_size;
    private int bottom_corner_bg;  
    private int alpha;      
    /**
     * Its setter is named set_old_version_widget, not after the full field name, so search for
     * that name when tracing writes.
     */
    private boolean is_old_version_widget;
    private int select_widget_position;
    
    /**
     * Compared, hashed and printed like every other field, so changing it changes bean equality.
     */
    private int check_list_select_style;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OldWidgetStyleBean)) {
            return false;
        }
        OldWidgetStyleBean other = (OldWidgetStyleBean) obj;
        // Primitive fields use ==, while strings and the report use Intrinsics.areEqual, which
        // treats two nulls as equal and a single null as unequal. Any field added to the class
        // must be added here and to hashCode together, or equal beans could hash differently.
        return this.isVipBg == other.isVipBg && Intrinsics.areEqual(this.vipBgFirebaseReport, other.vipBgFirebaseReport) && Intrinsics.areEqual(this.widgetFirebaseReport, other.widgetFirebaseReport) && this.widget_id == other.widget_id && this.note_id == other.note_id && this.title_bg == other.title_bg && this.bottom_bg == other.bottom_bg && Intrinsics.areEqual(this.bottom_bg_splicing_image, other.bottom_bg_splicing_image) && this.center_bg == other.center_bg && Intrinsics.areEqual(this.center_bg_splicing_image, other.center_bg_splicing_image) && Intrinsics.areEqual(this.font_name, other.font_name) && this.font_top_color == other.font_top_color && this.font_content_color == other.font_content_color && this.font_size == other.font_size && this.bottom_corner_bg == other.bottom_corner_bg && this.alpha == other.alpha && this.is_old_version_widget == other.is_old_version_widget && this.select_widget_position == other.select_widget_position && this.check_list_select_style == other.check_list_select_style;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    public final long getNote_id() {
        return this.note_id;
    }

    public final int getSelect_widget_position() {
        return this.select_widget_position;
    }

    public final int getWidget_id() {
        return this.widget_id;
    }

    @Override
    public int hashCode() {
        // Builds a base-31 polynomial over the fields in declaration order, starting from 1 for a
        // VIP background and 0 otherwise. Multiplications may overflow and wrap, which Java int
        // arithmetic permits.
        int result = this.isVipBg ? 1 : 0;
        String vipBgFirebaseReport = this.vipBgFirebaseReport;
        int reportHash = 0;
        // A null string or report contributes 0, matching equals, where two nulls count as equal.
        int hashCode = (result * 31) + (vipBgFirebaseReport != null ? vipBgFirebaseReport.hashCode() : 0);
        WidgetFirebaseReport widgetFirebaseReport = this.widgetFirebaseReport;
        if (widgetFirebaseReport != null) {
            reportHash = widgetFirebaseReport.hashCode();
        }
        // note_id is folded by XOR of its halves: for note_id = 1L << 32 the expression is (1L <<
        // 32) ^ 1, which becomes 1 after the int cast. Booleans contribute 1 or 0.
        return (((((((((((((((((((((((((((((((((hashCode * 31) + reportHash) * 31) + this.widget_id) * 31) + (int) (this.note_id ^ (this.note_id >>> 32))) * 31) + this.title_bg) * 31) + this.bottom_bg) * 31) + (this.bottom_bg_splicing_image != null ? this.bottom_bg_splicing_image.hashCode() : 0)) * 31) + this.center_bg) * 31) + (this.center_bg_splicing_image != null ? this.center_bg_splicing_image.hashCode() : 0)) * 31) + (this.font_name != null ? this.font_name.hashCode() : 0)) * 31) + this.font_top_color) * 31) + this.font_content_color) * 31) + this.font_size) * 31) + this.bottom_corner_bg) * 31) + this.alpha) * 31) + (this.is_old_version_widget ? 1 : 0)) * 31) + this.select_widget_position) * 31) + this.check_list_select_style;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setBottom_bg(int bottom_bg) {
        this.bottom_bg = bottom_bg;
    }

    public final void setBottom_bg_splicing_image(String bottom_bg_splicing_image) {
        // A null argument throws NullPointerException before assignment, so the field keeps its
        // previous value.
        Intrinsics.checkNotNullParameter(bottom_bg_splicing_image, "<set-?>");
        this.bottom_bg_splicing_image = bottom_bg_splicing_image;
    }

    public final void setBottom_corner_bg(int bottom_corner_bg) {
        this.bottom_corner_bg = bottom_corner_bg;
    }

    public final void setCenter_bg(int center_bg) {
        this.center_bg = center_bg;
    }

    public final void setCenter_bg_splicing_image(String center_bg_splicing_image) {
        Intrinsics.checkNotNullParameter(center_bg_splicing_image, "<set-?>");
        this.center_bg_splicing_image = center_bg_splicing_image;
    }

    public final void setCheck_list_select_style(int check_list_select_style) {
        this.check_list_select_style = check_list_select_style;
    }

    public final void setFont_content_color(int font_content_color) {
        this.font_content_color = font_content_color;
    }

    public final void setFont_name(String font_name) {
        // The same non-null rule as the other String setters applies, so callers clearing the font
        // must pass "" rather than null.
        Intrinsics.checkNotNullParameter(font_name, "<set-?>");
        this.font_name = font_name;
    }

    public final void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public final void setFont_top_color(int font_top_color) {
        this.font_top_color = font_top_color;
    }

    public final void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public final void setSelect_widget_position(int select_widget_position) {
        this.select_widget_position = select_widget_position;
    }

    public final void setTitle_bg(int title_bg) {
        this.title_bg = title_bg;
    }

    public final void setWidget_id(int widget_id) {
        this.widget_id = widget_id;
    }

    /**
     * Stores directly with no validation. The value takes part in equals and hashCode like every
     * other field.
     */
    public final void set_old_version_widget(boolean is_old_version_widget) {
        this.is_old_version_widget = is_old_version_widget;
    }

    @Override
    public String toString() {
        // The printed label is "WidgetStyleBean(", not the class name, so log searches must use
        // that prefix. Null strings print as "null".
        return "WidgetStyleBean(isVipBg=" + this.isVipBg + ", vipBgFirebaseReport=" + this.vipBgFirebaseReport + ", widgetFirebaseReport=" + this.widgetFirebaseReport + ", widget_id=" + this.widget_id + ", note_id=" + this.note_id + ", title_bg=" + this.title_bg + ", bottom_bg=" + this.bottom_bg + ", bottom_bg_splicing_image=" + this.bottom_bg_splicing_image + ", center_bg=" + this.center_bg + ", center_bg_splicing_image=" + this.center_bg_splicing_image + ", font_name=" + this.font_name + ", font_top_color=" + this.font_top_color + ", font_content_color=" + this.font_content_color + ", font_size=" + this.font_size + ", bottom_corner_bg=" + this.bottom_corner_bg + ", alpha=" + this.alpha + ", is_old_version_widget=" + this.is_old_version_widget + ", select_widget_position=" + this.select_widget_position + ", check_list_select_style=" + this.check_list_select_style + ')';
    }

    // All 19 mask bits set: every field takes its default value.
    public OldWidgetStyleBean() {
        // The null string arguments here never reach the non-null checks. With every mask bit set,
        // the masked constructor swaps each of them for "" first. For example, bit 2 replaces the
        // null vipBgFirebaseReport with "" before delegation.
        this(false, null, null, 0, 0L, 0, 0, null, 0, null, null, 0, 0, 0, 0, 0, false, 0, 0, 524287, null);
    }

    public OldWidgetStyleBean(boolean isVipBg, String vipBgFirebaseReport, WidgetFirebaseReport widgetFirebaseReport, int widget_id, long note_id, int title_bg, int bottom_bg, String bottom_bg_splicing_image, int center_bg, String center_bg_splicing_image, String font_name, int font_top_color, int font_content_color, int font_size, int bottom_corner_bg, int alpha, boolean is_old_version_widget, int select_widget_position, int check_list_select_style) {
        // These checks run before any field is assigned, so a null in any of the four String
        // parameters throws NullPointerException and no bean is produced.
        Intrinsics.checkNotNullParameter(vipBgFirebaseReport, "vipBgFirebaseReport");
        Intrinsics.checkNotNullParameter(bottom_bg_splicing_image, "bottom_bg_splicing_image");
        Intrinsics.checkNotNullParameter(center_bg_splicing_image, "center_bg_splicing_image");
        Intrinsics.checkNotNullParameter(font_name, "font_name");
        // Assignments copy references as given, so a caller-held WidgetFirebaseReport is shared
        // with this bean.
        this.isVipBg = isVipBg;
        this.vipBgFirebaseReport = vipBgFirebaseReport;
        this.widgetFirebaseReport = widgetFirebaseReport;
        this.widget_id = widget_id;
        this.note_id = note_id;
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
        this.alpha = alpha;
        this.is_old_version_widget = is_old_version_widget;
        this.select_widget_position = select_widget_position;
        this.check_list_select_style = check_list_select_style;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public OldWidgetStyleBean(boolean isVipBg, String vipBgFirebaseReport, WidgetFirebaseReport widgetFirebaseReport, int widget_id, long note_id, int title_bg, int bottom_bg, String bottom_bg_splicing_image, int center_bg, String center_bg_splicing_image, String font_name, int font_top_color, int font_content_color, int font_size, int bottom_corner_bg, int alpha, boolean is_old_version_widget, int select_widget_position, int check_list_select_style, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask (value 2^k) selects the default for the k-th parameter, counted from zero:
        // false, 0, 0L, null for the report, or "" for strings. For example, mask = 1026 sets bits
        // 1 and 10, so vipBgFirebaseReport and font_name become "" and every other argument passes
        // through unchanged. Unflagged String arguments must still be non-null or the delegated
        // checks throw.
        this((mask & 1) != 0 ? false : isVipBg, (mask & 2) != 0 ? "" : vipBgFirebaseReport, (mask & 4) != 0 ? null : widgetFirebaseReport, (mask & 8) != 0 ? 0 : widget_id, (mask & 16) != 0 ? 0L : note_id, (mask & 32) != 0 ? 0 : title_bg, (mask & 64) != 0 ? 0 : bottom_bg, (mask & 128) != 0 ? "" : bottom_bg_splicing_image, (mask & 256) != 0 ? 0 : center_bg, (mask & 512) != 0 ? "" : center_bg_splicing_image, (mask & 1024) != 0 ? "" : font_name, (mask & 2048) != 0 ? 0 : font_top_color, (mask & 4096) != 0 ? 0 : font_content_color, (mask & 8192) != 0 ? 0 : font_size, (mask & 16384) != 0 ? 0 : bottom_corner_bg, (mask & 32768) != 0 ? 0 : alpha, (mask & 65536) != 0 ? false : is_old_version_widget, (mask & 131072) != 0 ? 0 : select_widget_position, (mask & 262144) != 0 ? 0 : check_list_select_style);
    }
}
