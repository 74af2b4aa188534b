/*
 * Holds no state, so an instance carries meaning only through its type.
 */
package app.event;

public class EventMarker {

    public EventMarker(){}
}
