/*
 * Immutable wrapper around one back flag with value equality. Two instances are equal exactly when
 * their flags match, and hashCode is 1 for true and 0 for false, so equal instances always hash
 * alike.
 */
package app.event;

public final class WidgetSelectActivityEvent {
    private boolean back;

    public WidgetSelectActivityEvent(boolean back) {
        this.back = back;
    }

    public final boolean isBack() {
        return back;
    }

    @Override
    public boolean equals(Object other) {
        return this != other ? (other instanceof WidgetSelectActivityEvent ? this.back == ((WidgetSelectActivityEvent)other).back : false) : true;
    }

    @Override
    public int hashCode() {
        boolean value = this.back;
        int result = !value ? (value ? 1 : 0) : 1;
        return result;
    }

    @Override
    public String toString() {
        return "WidgetSelectActivityEvent(isBack=" + this.back + ")";
    }
}
