/*
 * A serializable, mutable record of six text values and fifteen boolean flags, grouped by name
 * into sections such as homepage, calendar, edit, sidebar, promote, homescreen and report. Every
 * construction path ends in the full constructor, which rejects null text before assigning
 * anything. The no-argument constructor goes through the bit-mask constructor, which turns an
 * all-bits mask into empty strings and false flags. The string setters enforce the same non-null
 * rule, so text read back through the getters is never null on these paths. Equality, hashing and
 * the text form all cover the same 21 fields in the constructor's parameter order.
 */
package app.theme.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Because no custom serialization hooks are declared, default Java serialization writes and reads
 * all 21 instance fields as they are.
 */
public final class WidgetFirebaseReport implements Serializable {
    /**
     * Most sections pair an "Add" flag with an "AddOk" flag, and both start false. Nothing in the
     * class links the two, so AddOk can be true while Add is false.
     */
    private boolean isCalendarAdd;
    private boolean isCalendarAddOk;
    /**
     * Each text field starts as "" through the default path and is guarded against null by the
     * constructor and its setter.
     */
    private String calendar;
    private boolean isEditAdd;
    private boolean isEditAddOk;
    private String edit;
    private boolean isHomepageAdd;
    private boolean isHomepageAddOk;
    private String homepage;
    private boolean isHomescreenAdd;
    private boolean isHomescreenAddOk;
    private String homescreen;
    private boolean isPromoteAdd;
    private boolean isPromoteAddOk;
    private String promote;
    private boolean isReportAdd;
    private boolean isReportAddOk;
    /**
     * The report section has a Show flag but no matching text field, so it contributes three
     * booleans and no string.
     */
    private boolean isReportShow;
    private boolean isSidebarAdd;
    private boolean isSidebarAddOk;
    private String sidebar;

    /**
     * The mask value 2097151 is 2^21 − 1, which sets bits 0 through 20, one bit for each of the 21
     * parameters. As a result, every argument passed here is discarded: the nulls become "" before
     * the null checks run, so this call cannot throw.
     */
    public WidgetFirebaseReport() {
        this(false, null, null, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 2097151, null);
    }

    /**
     * The six string checks run before any assignment, so a null argument throws without leaving a
     * half-initialized object. The parameter order (isReportShow, then the six strings, then the
     * Add flags, then the AddOk flags) differs from the field declaration order, and callers must
     * follow the parameter order.
     */
    public WidgetFirebaseReport(boolean isReportShow, String homepage, String calendar, String edit, String sidebar, String promote, String homescreen, boolean isReportAdd, boolean isHomepageAdd, boolean isCalendarAdd, boolean isEditAdd, boolean isSidebarAdd, boolean isPromoteAdd, boolean isHomescreenAdd, boolean isReportAddOk, boolean isHomepageAddOk, boolean isCalendarAddOk, boolean isEditAddOk, boolean isSidebarAddOk, boolean isPromoteAddOk, boolean isHomescreenAddOk) {
        Intrinsics.checkNotNullParameter(homepage, "homepage");
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        Intrinsics.checkNotNullParameter(edit, "edit");
        Intrinsics.checkNotNullParameter(sidebar, "sidebar");
        Intrinsics.checkNotNullParameter(promote, "promote");
        Intrinsics.checkNotNullParameter(homescreen, "homescreen");
        this.isReportShow = isReportShow;
        this.homepage = homepage;
        this.calendar = calendar;
        this.edit = edit;
        this.sidebar = sidebar;
        this.promote = promote;
        this.homescreen = homescreen;
        this.isReportAdd = isReportAdd;
        this.isHomepageAdd = isHomepageAdd;
        this.isCalendarAdd = isCalendarAdd;
        this.isEditAdd = isEditAdd;
        this.isSidebarAdd = isSidebarAdd;
        this.isPromoteAdd = isPromoteAdd;
        this.isHomescreenAdd = isHomescreenAdd;
        this.isReportAddOk = isReportAddOk;
        this.isHomepageAddOk = isHomepageAddOk;
        this.isCalendarAddOk = isCalendarAddOk;
        this.isEditAddOk = isEditAddOk;
        this.isSidebarAddOk = isSidebarAddOk;
        this.isPromoteAddOk = isPromoteAddOk;
        this.isHomescreenAddOk = isHomescreenAddOk;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public WidgetFirebaseReport(boolean isReportShow, String homepage, String calendar, String edit, String sidebar, String promote, String homescreen, boolean isReportAdd, boolean isHomepageAdd, boolean isCalendarAdd, boolean isEditAdd, boolean isSidebarAdd, boolean isPromoteAdd, boolean isHomescreenAdd, boolean isReportAddOk, boolean isHomepageAddOk, boolean isCalendarAddOk, boolean isEditAddOk, boolean isSidebarAddOk, boolean isPromoteAddOk, boolean isHomescreenAddOk, int mask, DefaultConstructorMarker marker) {
        // Bit k of mask maps to parameter k+1 in order: bit value 1 is isReportShow, 2 is
        // homepage, 4 is calendar, and so on up to 1048576 for isHomescreenAddOk. For example,
        // mask 6 (2|4) resets homepage and calendar to "" and keeps the other arguments as passed.
        // The marker argument is never read and only gives this constructor a distinct signature.
        this((mask & 1) != 0 ? false : isReportShow, (mask & 2) != 0 ? "" : homepage, (mask & 4) != 0 ? "" : calendar, (mask & 8) != 0 ? "" : edit, (mask & 16) != 0 ? "" : sidebar, (mask & 32) != 0 ? "" : promote, (mask & 64) != 0 ? "" : homescreen, (mask & 128) != 0 ? false : isReportAdd, (mask & 256) != 0 ? false : isHomepageAdd, (mask & 512) != 0 ? false : isCalendarAdd, (mask & 1024) != 0 ? false : isEditAdd, (mask & 2048) != 0 ? false : isSidebarAdd, (mask & 4096) != 0 ? false : isPromoteAdd, (mask & 8192) != 0 ? false : isHomescreenAdd, (mask & 16384) != 0 ? false : isReportAddOk, (mask & 32768) != 0 ? false : isHomepageAddOk, (mask & 65536) != 0 ? false : isCalendarAddOk, (mask & 131072) != 0 ? false : isEditAddOk, (mask & 262144) != 0 ? false : isSidebarAddOk, (mask & 524288) != 0 ? false : isPromoteAddOk, (mask & 1048576) != 0 ? false : isHomescreenAddOk);
    }

    /**
     * The string getters return the stored reference directly. Because String is immutable,
     * callers cannot change state through the returned value.
     */
    public final String getCalendar() {
        return this.calendar;
    }

    public final String getEdit() {
        return this.edit;
    }

    public final String getHomepage() {
        return this.homepage;
    }

    public final String getHomescreen() {
        return this.homescreen;
    }

    public final String getPromote() {
        return this.promote;
    }

    public final String getSidebar() {
        return this.sidebar;
    }

    /**
     * The boolean getters report whatever was last set. They do not check whether the Add flag is
     * consistent with the AddOk flag.
     */
    public final boolean isCalendarAdd() {
        return this.isCalendarAdd;
    }

    public final boolean isCalendarAddOk() {
        return this.isCalendarAddOk;
    }

    public final boolean isEditAdd() {
        return this.isEditAdd;
    }

    public final boolean isEditAddOk() {
        return this.isEditAddOk;
    }

    public final boolean isHomepageAdd() {
        return this.isHomepageAdd;
    }

    public final boolean isHomepageAddOk() {
        return this.isHomepageAddOk;
    }

    public final boolean isHomescreenAdd() {
        return this.isHomescreenAdd;
    }

    public final boolean isHomescreenAddOk() {
        return this.isHomescreenAddOk;
    }

    public final boolean isPromoteAdd() {
        return this.isPromoteAdd;
    }

    public final boolean isPromoteAddOk() {
        return this.isPromoteAddOk;
    }

    public final boolean isReportAdd() {
        return this.isReportAdd;
    }

    public final boolean isReportAddOk() {
        return this.isReportAddOk;
    }

    public final boolean isReportShow() {
        return this.isReportShow;
    }

    public final boolean isSidebarAdd() {
        return this.isSidebarAdd;
    }

    public final boolean isSidebarAddOk() {
        return this.isSidebarAddOk;
    }

    /**
     * The "<set-?>" label is the name that the null check reports for a rejected setter argument.
     * Null is refused here just as in the constructor, so the non-null rule still holds after
     * updates.
     */
    public final void setCalendar(String calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<set-?>");
        this.calendar = calendar;
    }

    /**
     * The boolean setters have no checks and no side effects. Setting a flag does not change its
     * paired flag or the section's text.
     */
    public final void setCalendarAdd(boolean isCalendarAdd) {
        this.isCalendarAdd = isCalendarAdd;
    }

    public final void setCalendarAddOk(boolean isCalendarAddOk) {
        this.isCalendarAddOk = isCalendarAddOk;
    }

    public final void setEdit(String edit) {
        Intrinsics.checkNotNullParameter(edit, "<set-?>");
        this.edit = edit;
    }

    public final void setEditAdd(boolean isEditAdd) {
        this.isEditAdd = isEditAdd;
    }

    public final void setEditAddOk(boolean isEditAddOk) {
        this.isEditAddOk = isEditAddOk;
    }

    public final void setHomepage(String homepage) {
        Intrinsics.checkNotNullParameter(homepage, "<set-?>");
        this.homepage = homepage;
    }

    public final void setHomepageAdd(boolean isHomepageAdd) {
        this.isHomepageAdd = isHomepageAdd;
    }

    public final void setHomepageAddOk(boolean isHomepageAddOk) {
        this.isHomepageAddOk = isHomepageAddOk;
    }

    public final void setHomescreen(String homescreen) {
        Intrinsics.checkNotNullParameter(homescreen, "<set-?>");
        this.homescreen = homescreen;
    }

    public final void setHomescreenAdd(boolean isHomescreenAdd) {
        this.isHomescreenAdd = isHomescreenAdd;
    }

    public final void setHomescreenAddOk(boolean isHomescreenAddOk) {
        this.isHomescreenAddOk = isHomescreenAddOk;
    }

    public final void setPromote(String promote) {
        Intrinsics.checkNotNullParameter(promote, "<set-?>");
        this.promote = promote;
    }

    public final void setPromoteAdd(boolean isPromoteAdd) {
        this.isPromoteAdd = isPromoteAdd;
    }

    public final void setPromoteAddOk(boolean isPromoteAddOk) {
        this.isPromoteAddOk = isPromoteAddOk;
    }

    public final void setReportAdd(boolean isReportAdd) {
        this.isReportAdd = isReportAdd;
    }

    public final void setReportAddOk(boolean isReportAddOk) {
        this.isReportAddOk = isReportAddOk;
    }

    /**
     * The Show flag is set on its own, with no dependency on the report Add or AddOk flags.
     */
    public final void setReportShow(boolean isReportShow) {
        this.isReportShow = isReportShow;
    }

    public final void setSidebar(String sidebar) {
        Intrinsics.checkNotNullParameter(sidebar, "<set-?>");
        this.sidebar = sidebar;
    }

    public final void setSidebarAdd(boolean isSidebarAdd) {
        this.isSidebarAdd = isSidebarAdd;
    }

    public final void setSidebarAddOk(boolean isSidebarAddOk) {
        this.isSidebarAddOk = isSidebarAddOk;
    }

    /**
     * Fields are printed in constructor parameter order, not declaration order. Strings appear
     * without quotes, so an empty value shows as "homepage=," with nothing after the equals sign.
     */
    public String toString() {
        return "WidgetFirebaseReport(isReportShow=" + this.isReportShow + ", homepage=" + this.homepage + ", calendar=" + this.calendar + ", edit=" + this.edit + ", sidebar=" + this.sidebar + ", promote=" + this.promote + ", homescreen=" + this.homescreen + ", isReportAdd=" + this.isReportAdd + ", isHomepageAdd=" + this.isHomepageAdd + ", isCalendarAdd=" + this.isCalendarAdd + ", isEditAdd=" + this.isEditAdd + ", isSidebarAdd=" + this.isSidebarAdd + ", isPromoteAdd=" + this.isPromoteAdd + ", isHomescreenAdd=" + this.isHomescreenAdd + ", isReportAddOk=" + this.isReportAddOk + ", isHomepageAddOk=" + this.isHomepageAddOk + ", isCalendarAddOk=" + this.isCalendarAddOk + ", isEditAddOk=" + this.isEditAddOk + ", isSidebarAddOk=" + this.isSidebarAddOk + ", isPromoteAddOk=" + this.isPromoteAddOk + ", isHomescreenAddOk=" + this.isHomescreenAddOk + ')';
    }

    @Override
    public boolean equals(Object o) {
        // The identity check is a shortcut. Any object compares equal to itself before any field
        // work is done.
        if (this == o) {
            return true;
        }
        // Because the class is final, the instanceof test cannot accept a subclass, which keeps
        // equals symmetric.
        if (!(o instanceof WidgetFirebaseReport)) {
            return false;
        }
        WidgetFirebaseReport widgetFirebaseReport = (WidgetFirebaseReport) o;
        // Strings are compared with a null-tolerant equality, and booleans with ==. All 21 fields
        // must match, and the && chain stops at the first difference. Since every field is
        // mutable, two objects that are equal now can become unequal after any setter call.
        return this.isReportShow == widgetFirebaseReport.isReportShow && Intrinsics.areEqual(this.homepage, widgetFirebaseReport.homepage) && Intrinsics.areEqual(this.calendar, widgetFirebaseReport.calendar) && Intrinsics.areEqual(this.edit, widgetFirebaseReport.edit) && Intrinsics.areEqual(this.sidebar, widgetFirebaseReport.sidebar) && Intrinsics.areEqual(this.promote, widgetFirebaseReport.promote) && Intrinsics.areEqual(this.homescreen, widgetFirebaseReport.homescreen) && this.isReportAdd == widgetFirebaseReport.isReportAdd && this.isHomepageAdd == widgetFirebaseReport.isHomepageAdd && this.isCalendarAdd == widgetFirebaseReport.isCalendarAdd && this.isEditAdd == widgetFirebaseReport.isEditAdd && this.isSidebarAdd == widgetFirebaseReport.isSidebarAdd && this.isPromoteAdd == widgetFirebaseReport.isPromoteAdd && this.isHomescreenAdd == widgetFirebaseReport.isHomescreenAdd && this.isReportAddOk == widgetFirebaseReport.isReportAddOk && this.isHomepageAddOk == widgetFirebaseReport.isHomepageAddOk && this.isCalendarAddOk == widgetFirebaseReport.isCalendarAddOk && this.isEditAddOk == widgetFirebaseReport.isEditAddOk && this.isSidebarAddOk == widgetFirebaseReport.isSidebarAddOk && this.isPromoteAddOk == widgetFirebaseReport.isPromoteAddOk && this.isHomescreenAddOk == widgetFirebaseReport.isHomescreenAddOk;
    }

    public int hashCode() {
        // The hash uses the usual multiply-by-31 accumulation, in the same field order as equals,
        // with each boolean counting as 1 or 0. For example, a default instance hashes to 0,
        // because "".hashCode() is 0 and every flag is false.
        int i = (this.isReportShow ? 1 : 0) * 31;
        // The null branches contribute 0. Through the shown constructors and setters, however, the
        // strings are never null, so each string adds its own hashCode.
        int hashCode = (i + (this.homepage != null ? this.homepage.hashCode() : 0)) * 31;
        int hashCode2 = (hashCode + (this.calendar != null ? this.calendar.hashCode() : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.edit != null ? this.edit.hashCode() : 0)) * 31;
        int hashCode4 = (hashCode3 + (this.sidebar != null ? this.sidebar.hashCode() : 0)) * 31;
        int hashCode5 = (hashCode4 + (this.promote != null ? this.promote.hashCode() : 0)) * 31;
        // The ten AddOk and Add flags are folded in the same way, and int overflow wraps silently.
        // For example, an instance where only isHomescreenAddOk is true hashes to 1, and one where
        // only isPromoteAddOk is true hashes to 31. Mutating a field changes the hash, so an
        // instance kept in a hash-based collection must not be modified while it is stored there.
        return ((((((((((((((hashCode5 + (this.homescreen != null ? this.homescreen.hashCode() : 0)) * 31 + (this.isReportAdd ? 1 : 0)) * 31 + (this.isHomepageAdd ? 1 : 0)) * 31 + (this.isCalendarAdd ? 1 : 0)) * 31 + (this.isEditAdd ? 1 : 0)) * 31 + (this.isSidebarAdd ? 1 : 0)) * 31 + (this.isPromoteAdd ? 1 : 0)) * 31 + (this.isHomescreenAdd ? 1 : 0)) * 31 + (this.isReportAddOk ? 1 : 0)) * 31 + (this.isHomepageAddOk ? 1 : 0)) * 31 + (this.isCalendarAddOk ? 1 : 0)) * 31 + (this.isEditAddOk ? 1 : 0)) * 31 + (this.isSidebarAddOk ? 1 : 0)) * 31 + (this.isPromoteAddOk ? 1 : 0)) * 31 + (this.isHomescreenAddOk ? 1 : 0);
    }
}
