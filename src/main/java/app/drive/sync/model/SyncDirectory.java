package app.drive.sync.model;

import java.io.File;

import app.modules.sync.SyncTaskManager;

/**
 * The work folders of a sync run under the app's files: a temp folder for the zips, and one folder
 * per item (by type and id) for the files that go into its zip. The sync helpers delete the temp
 * folder when a run ends.
 */
public class SyncDirectory {

    public static File getTempDir() {
        File dir = new File(SyncTaskManager.getContext().getFilesDir(), "note" + File.separator + "sync_temp");
        dir.mkdirs();
        return dir;
    }

    public static File getItemDir(String type, String id) {
        File dir = new File(getTempDir(), type + File.separator + id);
        dir.mkdirs();
        return dir;
    }
}
