/*
 * An immutable value holding a checklist entry's text and integer status, with equality, hash and
 * string form built from both fields. The two-argument constructor requires non-null text. The
 * no-argument constructor goes through the mask constructor, so both fields take their defaults.
 */
package checklist.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WidgetCheckListBean {

    private final int status;

    private final String text;

    public WidgetCheckListBean() {
        // Mask 3 sets both bits, so the mask constructor replaces the null text and the 0 status
        // with its defaults.
        this(null, 0, 3, (DefaultConstructorMarker) null);
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getText() {
        return this.text;
    }

    public WidgetCheckListBean(String text, int status) {
        // Rejects null text with an exception before any field is set.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.status = status;
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a
        // WidgetCheckListBean with equal text and the same status.
        if (this != other) {
            if (other instanceof WidgetCheckListBean) {
                WidgetCheckListBean th = (WidgetCheckListBean) other;
                if (Intrinsics.areEqual(this.text, th.text)) {
                    if (this.status == th.status) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same fields as equals. Example: text "a" (hash 97) with status 1 gives 97 * 31
        // + 1 = 3008.
        return ((this.text != null ? this.text.hashCode() : 0) * 31) + this.status;
    }

    public String toString() {
        return "WidgetCheckListBean(text=" + this.text + ", status=" + this.status + ")";
    }

    // Bits of mask select which arguments take their default values.
    public WidgetCheckListBean(String text, int status, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps the given text and sets status to 0, while mask 1 replaces only
        // the text.
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? 0 : status);
    }
}
