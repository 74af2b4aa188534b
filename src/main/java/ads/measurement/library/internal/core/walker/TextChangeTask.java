/*
 * Delivers a text-change JSON payload to the ad sessions whose IDs are in keys, and skips a
 * payload that equals the last one stored in the holder. The comparison and the store happen in
 * doInBackground on the executor thread. The session calls happen in finish, which AsyncTask's
 * onPostExecute runs on the main thread.
 */
package ads.measurement.library.internal.core.walker;

import ads.measurement.sdk.core.library.adsession.AdSessionImpl;
import ads.measurement.sdk.core.library.internal.AdSessionManager;
import ads.measurement.library.internal.core.utils.JsonHelper;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

/*
TextChangeTask is an asyncTask that notifies the necessary AdSessions that the text has changed.
It skips json equal to the last one held by the callback.
*/

public class TextChangeTask extends JsonTask {

    public TextChangeTask(BaseTask.JsonHolder jsonHolder, HashSet<String> keyStrings, JSONObject json, long timestampNS) {
        super(jsonHolder, keyStrings, json, timestampNS);
    }

    public String buildJsonString(Object... params) {
        // Returning null makes finish notify no one. A FlushTask resets the stored value to null,
        // so the comparison right after a flush is against null.
        if (JsonHelper.isEqual(json, callback.getJson())) {
            return null;
        }
        callback.setJson(json);
        return json.toString();
    }

    @Override
    public Object doInBackground(Object[] params) { return buildJsonString(params); }

    private void notifySessions(String json) {
        AdSessionManager manager = AdSessionManager.getInstance();
        if (manager != null) {
            for (AdSessionImpl session : manager.getSessions()) {
                if (keys.contains(session.getAdSessionId())) {
                    session.getMediaEvents().textChanged(json, timestamp);
                }
            }
        }
    }

    @Override
    public void finish(String json) {
        // TextUtils.isEmpty is true for null, so a skipped duplicate notifies no session but still
        // reaches super.finish, which lets the queue start its next task.
        if (!TextUtils.isEmpty(json)) {
            notifySessions(json);
        }
        super.finish(json);
    }

    @Override
    public void onPostExecute(Object json) {
        finish((String) json);
    }
}
