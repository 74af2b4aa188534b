/*
 * Holds what a JSON-delivering task needs: the payload, its timestamp and the target session IDs.
 * The IDs are copied into a new set, so later edits to the caller's set don't change which
 * sessions are targeted.
 */
package ads.measurement.library.internal.core.walker;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonTask extends BaseTask {
    public final JSONObject json;
    public final long timestamp;
    public final HashSet<String> keys;

    public JsonTask(BaseTask.JsonHolder jsonHolder, HashSet<String> keyStrings, JSONObject json, long timestampNS) {
        super(jsonHolder);
        keys = new HashSet<>(keyStrings);
        this.json = json;
        this.timestamp = timestampNS;
    }
}
