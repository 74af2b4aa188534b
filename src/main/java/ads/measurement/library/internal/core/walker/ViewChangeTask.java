/*
 * Delivers a view-bounds JSON payload to the ad sessions whose IDs are in keys, without comparing
 * it to earlier payloads, so every run notifies its sessions. The string is built on the executor
 * thread, and sessions are called from finish through onPostExecute on the main thread.
 */
package ads.measurement.library.internal.core.walker;

import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import ads.measurement.sdk.core.library.internal.AdSessionManager;

import java.util.HashSet;

import org.json.JSONObject;

/*
ViewChangeTask is an asyncTask that notifies the necessary AdSessions that the viewBoundaries have
changed.
*/

public class ViewChangeTask extends JsonTask {

    public ViewChangeTask(BaseTask.JsonHolder jsonHolder, HashSet<String> keyStrings, JSONObject json, long timestampNS) {
        super(jsonHolder, keyStrings, json, timestampNS);
    }

    public String buildJsonString(Object... params) {
        return json.toString();
    }

    @Override
    public Object doInBackground(Object[] params) { return buildJsonString(params); }

    private void notifySessions(String json) {
        AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            for (AdSessionImpl session : manager.getSessions()) {
                if (keys.contains(session.getAdSessionId())) {
                    session.getMediaEvents().viewChanged(json, timestamp);
                }
            }
        }
    }

    @Override
    public void finish(String json) {
        notifySessions(json);
        // This call comes after notifying because it tells the owning queue to start its next
        // task.
        super.finish(json);
    }

    @Override
    public void onPostExecute(Object json) {
        finish((String) json);
    }
}
