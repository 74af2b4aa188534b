/*
 * Crash-category event built only from a JSON payload; it flags itself as a crash, reports an
 * empty subtype and does nothing when processed.
 */
package sdk.internal.analytics.reporting.events;

import java.io.Serializable;

import org.json.JSONObject;

import sdk.internal.analytics.reporting.EventTypes;

public class CaughtCrashEvent extends BaseEvent implements Serializable {

    private static final long serialVersionUID = 0;
    private static final String EVENT_NAME = "CaughtCrashEvent";

    public CaughtCrashEvent(JSONObject data) {
        // Passes null as the first base argument and crash as the category, matching getCategory.
        super(null, EventTypes.Category.crash, data);
    }

    @Override
    public void process(EventProcessor.Context msp) {
    }

    @Override
    public boolean isCrash() {
        return true;
    }

    @Override
    public EventTypes.Category getCategory() {
        return EventTypes.Category.crash;
    }

    @Override
    public String getSubtype() {
        return "";
    }
}
