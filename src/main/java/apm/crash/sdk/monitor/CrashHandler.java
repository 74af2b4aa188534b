/*
 * Holds crash handlers in a static queue and delivers a crash to them a single time. dispatch
 * wraps the message once in a Payload and polls each handler in queue order, calling handle on it.
 * It then nulls the queue, so every later dispatch returns at once. Payload chooses the body by
 * crash type and reads text fields from it.
 */
package apm.crash.sdk.monitor;

import codec.crash.core.CrashType;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashHandler {
    private static ConcurrentLinkedQueue<CrashHandler> pendingHandlers = new ConcurrentLinkedQueue<>();

    // Hands the crash to every pending handler once, then drops the queue
    public static synchronized void dispatch(CrashType type, JSONObject message) {
        // The queue is null after the first dispatch that found handlers.
        if (pendingHandlers == null) {
            return;
        }

        // An empty queue returns without nulling it, so a later dispatch can still deliver.
        if (pendingHandlers.isEmpty()) {
            return;
        }

        Payload data = new Payload(message, type);

        while (!pendingHandlers.isEmpty()) {
            CrashHandler handler = pendingHandlers.poll();

            if (handler == null) {
                continue;
            }

            handler.handle(type, data);
        }

        pendingHandlers = null;
    }

    public abstract void handle(CrashType type, Payload data);

    public static class Payload {
        private CrashType type;
        private JSONObject body;
        private JSONObject header;

        public Payload(JSONObject data, CrashType type) {
            this.type = type;

            // For LAUNCH messages the body is the first object of the "data" array; other types
            // use the message itself.
            if (type == CrashType.LAUNCH) {
                JSONArray dataArray = (JSONArray) data.opt("data");
                this.body = dataArray.optJSONObject(0);
            } else {
                this.body = data;
            }

            // The header is always read from the outer message, even when the body is taken from
            // the array.
            this.header = data.optJSONObject("header");
        }

        public String getText() {
            String key;
            JSONObject container;

            // TypeOrdinalMap maps JAVA→1 ("data"), LAUNCH→2 ("stack") and NATIVE→3 ("data"); any
            // other type maps to 0 and returns null.
            switch (TypeOrdinalMap.ordinals[type.ordinal()]) {
                case 1:
                    key = "data";
                    container = this.body;
                    break;
                case 2:
                    key = "stack";
                    container = this.body;
                    break;
                case 3:
                    key = "data";
                    container = this.body;
                    break;
                default:
                    return null;
            }

            // The null default makes a missing key return null rather than an empty string.
            return container.optString(key, null);
        }

        public String getThreadName() {
            return this.body.optString("crash_thread_name", null);
        }

        public long getAppStartTime() {
            // -1 is returned when the body has no app_start_time.
            return body.optLong("app_start_time", -1);
        }
    }
}
