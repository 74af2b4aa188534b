/*
 * Carries one immutable boolean, set by the constructor and read through the public final field.
 */
package app.event;

public class BooleanEvent {

    public final boolean enabled;

    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
