/*
 * Serializable record of an id, a user ID and a lastSync long value, with getters and setters; the
 * fields are also public, so direct writes skip the setters but change the same state.
 */
package app.notes.core.common.sync;

import java.io.Serializable;

public class SyncRecord implements Serializable {
    public long id;
    public String userID;
    public long lastSync;
    public long getId() {
        return id;
    }

    public long getLastSync() {
        return lastSync;
    }

    public String getUserID() {
        return userID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
