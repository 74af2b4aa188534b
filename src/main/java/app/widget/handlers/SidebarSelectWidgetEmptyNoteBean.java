/*
 * Value object describing an empty-note state of the sidebar select widget: an empty-note flag, a
 * widget position, a point-report flag and a WidgetFirebaseReport. All four fields are final and
 * set only by the constructor, and equals, hashCode and toString each cover all four. Java
 * serialization of an instance needs the report object to be Serializable or null.
 */
package app.widget.handlers;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import app.theme.model.WidgetFirebaseReport;

public final class SidebarSelectWidgetEmptyNoteBean implements Serializable {
    private final boolean isPointReport;
    private final boolean isSidebarSelectWidgetEmptyNote;
    private final int selectWidgetPosition;
    private final WidgetFirebaseReport widgetFirebaseReport;

    public SidebarSelectWidgetEmptyNoteBean(boolean isSidebarSelectWidgetEmptyNote, int selectWidgetPosition, boolean isPointReport, WidgetFirebaseReport widgetFirebaseReport) {
        this.isSidebarSelectWidgetEmptyNote = isSidebarSelectWidgetEmptyNote;
        this.selectWidgetPosition = selectWidgetPosition;
        this.isPointReport = isPointReport;
        this.widgetFirebaseReport = widgetFirebaseReport;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is checked first, so an instance always equals itself. Otherwise the object
        // must be of this type and match on both flags, the position and the report, where
        // Intrinsics.areEqual treats two null reports as equal.
        if (this != obj) {
            if (obj instanceof SidebarSelectWidgetEmptyNoteBean) {
                SidebarSelectWidgetEmptyNoteBean sidebarSelectWidgetEmptyNoteBean = (SidebarSelectWidgetEmptyNoteBean) obj;
                return this.isSidebarSelectWidgetEmptyNote == sidebarSelectWidgetEmptyNoteBean.isSidebarSelectWidgetEmptyNote && this.selectWidgetPosition == sidebarSelectWidgetEmptyNoteBean.selectWidgetPosition && this.isPointReport == sidebarSelectWidgetEmptyNoteBean.isPointReport && Intrinsics.areEqual(this.widgetFirebaseReport, sidebarSelectWidgetEmptyNoteBean.widgetFirebaseReport);
            }
            return false;
        }
        return true;
    }

    public final int getSelectWidgetPosition() {
        return this.selectWidgetPosition;
    }

    public final WidgetFirebaseReport getWidgetFirebaseReport() {
        return this.widgetFirebaseReport;
    }

    @Override
    public int hashCode() {
        boolean emptyNote = this.isSidebarSelectWidgetEmptyNote;
        // Each flag maps to 1 when true and 0 when false: pointReportHash starts at 1 and is reset
        // to 0 only when the flag is false.
        int pointReportHash = 1;
        int emptyNoteHash = emptyNote ? 1 : 0;
        if (emptyNote) {
            emptyNoteHash = 1;
        }
        // Fields are folded in the same order as in equals, multiplying by 31 between steps. For
        // example, emptyNote true and position 2 give (1*31+2)*31 = 1023.
        int positionResult = ((emptyNoteHash * 31) + this.selectWidgetPosition) * 31;
        boolean pointReport = this.isPointReport;
        if (!pointReport) {
            pointReportHash = pointReport ? 1 : 0;
        }
        // Continuing the example with pointReport false gives (1023+0)*31 = 31713, and a null
        // report adds 0, so the hash is 31713.
        int pointReportResult = (positionResult + pointReportHash) * 31;
        WidgetFirebaseReport widgetFirebaseReport = this.widgetFirebaseReport;
        return pointReportResult + (widgetFirebaseReport != null ? widgetFirebaseReport.hashCode() : 0);
    }

    public final boolean isPointReport() {
        return this.isPointReport;
    }

    @Override
    public String toString() {
        return "SidebarSelectWidgetEmptyNoteBean(isSidebarSelectWidgetEmptyNote=" + this.isSidebarSelectWidgetEmptyNote + ", selectWidgetPosition=" + this.selectWidgetPosition + ", isPointReport=" + this.isPointReport + ", widgetFirebaseReport=" + this.widgetFirebaseReport + ")";
    }
}
