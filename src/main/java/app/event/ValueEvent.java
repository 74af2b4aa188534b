/*
 * Carries one arbitrary object, which may be null, in a final field set by the constructor after
 * it logs the class name.
 */
package app.event;

import app.util2.AppLog;

public class ValueEvent {

    public final Object value;

    public ValueEvent(Object value
                            ) {
        AppLog.logDebug(this.getClass().getName());
        this.value = value;
    }

}
