/*
 * begin, a synchronized guard, sets the running flag and the note-sync lock. The work then runs on
 * the ThreadPools executor inside a backup_temp folder under the cache, and end deletes that
 * folder and clears both flags. A backup builds its zip with zipNotes, then either uploads it to
 * Drive and removes the older Drive backups, or moves it to Downloads. A restore first fetches the
 * zip, then restore unpacks it with unzipNotes and turns the note counts into a SyncOutcome.
 * zipNotes and unzipNotes are public so the note sync can pack and unpack a single note in the
 * same layout.
 */
package app.lib.common.core.drive.sync;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.common.util.ZipUtils;
import app.drive.sync.DriveSyncManager;
import app.drive.sync.GoogleSignInHelper;
import app.drive.sync.model.SyncCallback;
import app.drive.sync.model.SyncStatus;
import app.util3.FileUtil;
import app.util3.ThreadPools;
import category.sync.NoteSyncHelper;
import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;

/**
 * Backup and restore of all notes, categories and attachments as one zip: type 0 is a local file
 * (written to the Downloads folder, read back from a picked Uri), type 1 a file in the signed-in
 * Google account's Drive app folder. The zip holds notes_backup/categories.json, one
 * notes_backup/notes/CREATION.json per note and the attachment files under notes_backup/files/.
 * Only one backup or restore runs at a time; while it runs the note sync is locked. Results reach
 * the callback on the main thread: a backup through onStatusChanged, a restore through onResult.
 */
public class CloudBackupSync {
    /** Set while a backup or restore runs. */
    public static boolean syncRunning;

    /**
     * Backup zip names start with this prefix, and Drive backups are found by listing with it.
     */
    private static final String PREFIX = "notes_backup_";
    private static final String ROOT = "notes_backup";
    private static final String MIME_ZIP = "application/zip";

    private static final CloudBackupSync INSTANCE = new CloudBackupSync();
    private static final Gson GSON = new Gson();

    public static CloudBackupSync getInstance() {
        return INSTANCE;
    }

    /**
     * Creation time of the newest Drive backup, 0 when there is none, null when no account is
     * signed in.
     */
    public static Long getLastBackupTime() throws Exception {
        // Returning null rather than 0 lets callers tell "not signed in" apart from "signed in,
        // but no backup".
        if (!GoogleSignInHelper.isSignedIn(App.getAppContext2())) {
            return null;
        }
        com.google.api.services.drive.model.File latest = latestDriveBackup();
        return latest == null ? 0L : latest.getCreatedTime().getValue();
    }

    private static com.google.api.services.drive.model.File latestDriveBackup() throws Exception {
        com.google.api.services.drive.model.File latest = null;
        for (com.google.api.services.drive.model.File file : DriveSyncManager.getInstance().listFiles(PREFIX)) {
            // Files without a creation time are skipped. When two files share the newest time, the
            // first one listed is kept.
            if (file.getCreatedTime() != null && (latest == null || file.getCreatedTime().getValue() > latest.getCreatedTime().getValue())) {
                latest = file;
            }
        }
        return latest;
    }

    public void startBackup(final int type, final Activity activity, final SyncCallback callback) {
        // A refused start reports failure at once and queues no work.
        if (!begin(type, activity)) {
            activity.runOnUiThread(() -> callback.onStatusChanged(false, 0));
            return;
        }
        ThreadPools.executor.execute(() -> {
            boolean success = false;
            try {
                File zip = writeBackup(activity, callback);
                if (type == 1) {
                    // The old backups are listed before the upload, so the new zip is not in the
                    // list and is not deleted. If the upload throws, nothing is deleted.
                    List<com.google.api.services.drive.model.File> old = DriveSyncManager.getInstance().listFiles(PREFIX);
                    DriveSyncManager.getInstance().uploadFile(zip, MIME_ZIP);
                    // The new backup replaces the older ones.
                    for (com.google.api.services.drive.model.File file : old) {
                        DriveSyncManager.getInstance().deleteFile(file.getId());
                    }
                    // If anything above throws, this zip is not deleted here; it still goes when
                    // end clears the work folder.
                    zip.delete();
                } else {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    dir.mkdirs();
                    File target = new File(dir, zip.getName());
                    // renameTo can fail, for example when the cache and Downloads are on different
                    // file systems. In that case the zip is copied to Downloads and the original
                    // is deleted.
                    if (!zip.renameTo(target)) {
                        copy(new java.io.FileInputStream(zip), target);
                        zip.delete();
                    }
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // end runs in finally, so the flags are cleared and the work folder removed even
                // after a failure, before the result is posted.
                end(activity);
            }
            final boolean result = success;
            activity.runOnUiThread(() -> callback.onStatusChanged(result, 0));
        });
    }

    public void startRestore(final int type, final Uri uri, final Activity activity, final SyncCallback callback) {
        if (!begin(type, activity)) {
            // A restore that cannot start reports a plain failure, with neither error flag set.
            activity.runOnUiThread(() -> callback.onResult(new SyncStatus.SyncOutcome(false)));
            return;
        }
        ThreadPools.executor.execute(() -> {
            SyncStatus.SyncOutcome outcome;
            // The zip is placed inside the work folder, so end removes it in every case.
            File zip = new File(workDir(activity), "restore.zip");
            try {
                if (type == 1) {
                    com.google.api.services.drive.model.File latest = latestDriveBackup();
                    if (latest == null) {
                        throw new IOException("no backup in Drive");
                    }
                    DriveSyncManager.getInstance().downloadFile(latest.getId(), zip);
                } else {
                    // A local restore reads the Uri the user picked through the ContentResolver.
                    copy(activity.getContentResolver().openInputStream(uri), zip);
                }
                outcome = null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while fetching the zip counts as a network error for Drive and as an
                // I/O error for a local file. For example, type 1 gives networkError true and
                // ioError false.
                outcome = new SyncStatus.SyncOutcome(false, type == 1, type != 1, 0, 0);
            }
            // A null outcome means the zip was fetched, so it can now be unpacked.
            if (outcome == null) {
                outcome = restore(activity, zip, callback);
            }
            // end runs before the result is posted, so the flags are already clear when the
            // callback sees the outcome.
            end(activity);
            final SyncStatus.SyncOutcome result = outcome;
            activity.runOnUiThread(() -> callback.onResult(result));
        });
    }

    /**
     * Refuses a second run, and a Drive run without a signed-in account.
     */
    private synchronized boolean begin(int type, Context context) {
        // The method is synchronized, so two callers cannot both see syncRunning as false and
        // start at the same time.
        if (syncRunning || (type == 1 && !GoogleSignInHelper.isSignedIn(context))) {
            return false;
        }
        syncRunning = true;
        // Setting this lock keeps the note sync from starting while the backup data is in use.
        SyncStatus.syncLocked = true;
        return true;
    }

    private void end(Context context) {
        FileUtil.deleteRecursive(workDir(context));
        syncRunning = false;
        SyncStatus.syncLocked = false;
    }

    private static File workDir(Context context) {
        // Every run uses the same folder, and end deletes all of it.
        File dir = new File(context.getCacheDir(), "backup_temp");
        dir.mkdirs();
        return dir;
    }

    private File writeBackup(Context context, SyncCallback callback) throws Exception {
        DbHelper db = DbHelper.getInstance();
        // Locale.US keeps the timestamp digits the same on every device locale. The timestamp runs
        // from year down to second, 14 digits in all.
        File zip = new File(workDir(context), PREFIX + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".zip");
        // The categories are passed in here, so a full backup always contains categories.json.
        zipNotes(context, workDir(context), db.getNotes("", true), db.getCategories(), callback, zip);
        return zip;
    }

    private SyncStatus.SyncOutcome restore(Context context, File zip, SyncCallback callback) {
        int[] counts;
        try {
            // unzipNotes throws only when the whole zip cannot be used; a single bad note is
            // counted as failed instead.
            counts = unzipNotes(context, workDir(context), zip, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // A zip that cannot be unpacked counts as an I/O error with no counts.
            return new SyncStatus.SyncOutcome(false, false, true, 0, 0);
        } finally {
            zip.delete();
        }
        int total = counts[0];
        int failed = counts[1];
        // home reloads its list on its next resume when notes came back
        SyncStatus.forceSyncOnResume |= failed < total;
        // With 5 notes: 0 failed is a success and asks for a reload; 2 failed gives a partial
        // failure; 5 failed sets ioError and asks for no reload. An empty notes folder gives 0 of
        // 0, which counts as a success.
        return new SyncStatus.SyncOutcome(failed == 0, false, failed == total && failed > 0, total, failed);
    }

    /**
     * Zips the notes, the files they name and, unless null, the categories, laid out under dir as
     * a backup holds them.
     */
    public static void zipNotes(Context context, File dir, List<Note> notes, List<Category> categories, SyncCallback callback, File zip) throws Exception {
        File root = new File(dir, ROOT);
        // The staging folder is cleared first, so files left over from an earlier call do not end
        // up in the zip.
        FileUtil.deleteRecursive(root);
        File notesDir = new File(root, "notes");
        File filesDir = new File(root, "files");
        notesDir.mkdirs();
        filesDir.mkdirs();
        // When categories is null, no categories.json is written, and unzipNotes then skips the
        // categories step.
        if (categories != null && !FileUtil.writeFile(GSON.toJson(categories), new File(root, "categories.json"))) {
            throw new IOException("categories not written");
        }
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            // Each note goes through this conversion before it is serialized, so the JSON holds
            // the converted form.
            NoteSyncHelper.getInstance().convertContentAttachments(note);
            if (!FileUtil.writeFile(GSON.toJson(note), new File(notesDir, note.getCreation() + ".json"))) {
                throw new IOException("note not written: " + note.getCreation());
            }
            for (File file : noteFiles(context, note)) {
                if (file.isFile()) {
                    // Files are stored flat under files/ by name only, and unzipNotes looks them
                    // up by the same name.
                    copy(new java.io.FileInputStream(file), new File(filesDir, file.getName()));
                }
            }
            // With an empty note list the loop does not run, so there is no division by zero.
            progress(context, callback, (i + 1) * 100 / notes.size());
        }
        // Any old zip at the target path is deleted first, so the zip is written as a new file.
        zip.delete();
        ZipUtils.zipFileWithoutPassword(root.getAbsolutePath(), zip.getAbsolutePath());
        // Only the zip is kept; the staging folder is removed once it has been packed.
        FileUtil.deleteRecursive(root);
    }

    /**
     * Unzips a zip made by zipNotes into dir and saves its categories and notes (into the account
     * signed in now), putting back the files they name where missing. Returns the number of notes
     * and how many of them failed.
     */
    public static int[] unzipNotes(Context context, File dir, File zip, SyncCallback callback) throws Exception {
        File root = new File(dir, ROOT);
        FileUtil.deleteRecursive(root);
        // The zip is extracted into dir, so its notes_backup entries land in root.
        ZipUtils.extractAllWithoutPassword(zip.getAbsolutePath(), dir.getAbsolutePath());
        File categoriesFile = new File(root, "categories.json");
        if (categoriesFile.isFile()) {
            for (Category category : GSON.fromJson(FileUtil.readFile(categoriesFile, false), Category[].class)) {
                category.setUserId(null);
                DbHelper.getInstance().updateCategory(category);
            }
        }
        File[] noteFiles = new File(root, "notes").listFiles();
        // listFiles returns null when the notes folder is missing. That fails the whole restore,
        // and restore reports it as an I/O error.
        if (noteFiles == null) {
            throw new IOException("no notes in " + zip.getName());
        }
        // Sorting by file name gives a fixed processing order from one run to the next.
        Arrays.sort(noteFiles);
        int failed = 0;
        List<Note> notes = new ArrayList<>();
        for (int i = 0; i < noteFiles.length; i++) {
            try {
                Note note = new Note();
                note.buildFromJson(FileUtil.readFile(noteFiles[i], false));
                note.setUserId(null);
                for (File file : noteFiles(context, note)) {
                    File saved = new File(new File(root, "files"), file.getName());
                    // A file is put back only if the zip has it, it is missing on the device, and
                    // its canonical path lies inside the app's files. A path that resolves
                    // anywhere else is left alone.
                    if (saved.isFile() && !file.exists() && inAppFiles(context, file)) {
                        file.getParentFile().mkdirs();
                        copy(new java.io.FileInputStream(saved), file);
                    }
                }
                notes.add(note);
            } catch (Exception e) {
                e.printStackTrace();
                // A note that cannot be read is counted and skipped, so the remaining notes are
                // still restored.
                failed++;
            }
            progress(context, callback, (i + 1) * 100 / noteFiles.length);
        }
        // All notes that parsed are saved in one call after the loop, not one at a time.
        NoteSyncHelper.getInstance().saveDownloadedNotes(notes);
        FileUtil.deleteRecursive(root);
        // For example, 5 note files with 2 failures return {5, 2}.
        return new int[]{noteFiles.length, failed};
    }

    /**
     * The files a note names: its attachments and, for sticky type 10, its background image.
     */
    private static List<File> noteFiles(Context context, Note note) {
        List<File> files = new ArrayList<>();
        for (Attachment attachment : note.getAttachmentsList()) {
            Uri uri = attachment.getUri();
            if (uri != null && uri.getPath() != null) {
                files.add(new File(uri.getPath()));
            }
        }
        // For sticky type 10, the sticky color field is used as a file name inside the app's files
        // directory.
        if (note.getStickyType() == 10 && note.getStickyColor() != null) {
            files.add(new File(context.getFilesDir(), note.getStickyColor()));
        }
        return files;
    }

    /**
     * Whether the file lies inside the app's own files directory, internal or external.
     */
    private static boolean inAppFiles(Context context, File file) throws IOException {
        String path = file.getCanonicalPath();
        // getExternalFilesDir can return null, for example when no external storage is available;
        // the null check skips it.
        for (File dir : new File[]{context.getFilesDir(), context.getExternalFilesDir(null)}) {
            // The separator is added so that a sibling folder such as files2 does not match the
            // prefix of files.
            if (dir != null && path.startsWith(dir.getCanonicalPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private static void progress(Context context, SyncCallback callback, int percent) {
        // Progress is posted only when there is a callback and the context is an Activity;
        // otherwise it is dropped.
        if (callback != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> callback.onProgress(percent));
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        // try-with-resources closes both the stream passed in and the output file, even when the
        // copy fails partway through.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
