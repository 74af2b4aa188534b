/*
 * Passes each content-change notification to an IdentifierIdClient, along with the id type and key
 * this observer was built with. If the client is null, it logs an error instead.
 */
package app.sdk.lib.core.identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public static final String TAG = "VMS_IDLG_SDK_Observer";
    public IdentifierIdClient client;
    public int idType;
    public String key;

    public IdentifierObserver(IdentifierIdClient client, int idType, String key) {
        // With no Handler, onChange runs on whatever thread delivers the notification.
        super(null);
        this.client = client;
        this.idType = idType;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.onContentChanged(idType, key);
        } else {
            Log.e(TAG, "mIdentifierIdClient is null");
        }
    }
}
