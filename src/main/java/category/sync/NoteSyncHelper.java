/*
 * Packs notes into password-protected zips for upload and unpacks downloaded zips back into notes,
 * connecting the app's note database to a generic sync framework. For upload, each note is written
 * to note.json in its item folder. That file is zipped together with the note's attachment files
 * and any sticky background image, using the sync user id as the password. For download, each zip
 * is extracted into a temp folder and note.json is rebuilt into a Note. The other extracted files
 * are moved into the files directory, and the notes are then written to the database. Bookkeeping
 * for uploads and deletions runs as raw SQL in batches of 1000 ids.
 */
package category.sync;

import app.drive.sync.model.SyncDirectory;
import app.media.model.MediaFile;
import app.util3.FileUtil;
import app.util3.FingerprintSupport;
import app.util3.ImageFileFactory;

import app.base.common.util.ZipUtils;
import app.modules.sync.SyncHelper;
import app.modules.sync.SyncTaskManager;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;

import org.apache.commons.lang3.StringUtils;

public class NoteSyncHelper extends SyncHelper<Note> {
    private final static String TAG = "NoteSyncHelper";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serializes each note into note.json during upload building.
     */
    private Gson gson = new Gson();
    /**
     * Shared across all callers because it is static; the shown code only resets it to zero at the
     * start of every upload build.
     */
    public static long lastSyncTime = 0L;

    /**
     * Returns the app's internal files directory and creates it if it is missing; extracted
     * attachment files are moved here.
     */
    public static File getFilesDirectory() {
        File file = new File(App.getAppContext2().getFilesDir().getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static NoteSyncHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, when the holder class is first initialized by
     * the first getInstance call.
     */
    public static class SingletonHolder {
        private static final NoteSyncHelper INSTANCE = new NoteSyncHelper();

        private SingletonHolder() {
        }

        public static NoteSyncHelper getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Each zip is extracted into <temp dir>/<zip name>_temp and rebuilt into one Note from its
     * note.json. Any exception for a task is logged and drops only that note, so the result keeps
     * input order minus the failures.
     */
    private List<Note> parseDownloads(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfos) {
        List<Note> notes = new ArrayList<>();
        for (SyncDownLoadTaskInfo syncTaskInfo : syncDownLoadTaskInfos) {
            try {
                File zipFile = new File(syncTaskInfo.getDownloadFileZip());

                QLog.verbose("BackupHelper", "unzipList syncTaskInfo " + syncTaskInfo);
                File mDir = SyncDirectory.getTempDir();
                File dir = new File(mDir, zipFile.getName() + "_temp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The password is the sync user id, the same one buildUploadTaskInfos uses to
                // encrypt, so both sides must run for the same user.
                ZipUtils.extractAllWithPassword(zipFile.getAbsolutePath(), dir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());

                File notesFolder = dir;
                File jsonFile = new File(notesFolder, "note.json");
                String noteStr = FileUtil.readFile(jsonFile, false);
                Note note = new Note();
                note.buildFromJson(noteStr);
                // For a locked note, a non-empty stored pattern always overwrites the local
                // pattern password. The numeric code is applied only when no local code exists
                // yet. Fingerprint unlock is switched on only when the device supports it.
                if (note.isLocked()){
                    if (note.getPattern() != null){
                        String password = note.getPattern();
                        if (StringUtils.isNotEmpty(password)) {
                            App.userConfig.setPatternPwdSetOk(true);
                            App.userConfig.setSavePatternPassword(note.getPattern());
                            if (FingerprintSupport.isFingerprintAvailable()) {
                                App.userConfig.setIsEnableFingerprintSwitch(true);
                            }
                        }
                    }
                    if (note.getLatitude() != null){
                        // intValue drops any fraction, so a latitude of 1234.9 becomes the code
                        // "1234".
                        String pwdCode =  String.valueOf(note.getLatitude().intValue());
                        if (!TextUtils.isEmpty(pwdCode) && TextUtils.isEmpty(App.userConfig.getPwdCode())) {
                            App.userConfig.setPwdSetOk(true);
                            App.userConfig.setPwdCode(pwdCode);
                            if (FingerprintSupport.isFingerprintAvailable()) {
                                App.userConfig.setIsEnableFingerprintSwitch(true);
                            }
                        }
                    }
                }
                //copy to files/
                if (syncTaskInfo.getDownloadFileZip() != null) {
                    // This is the same folder the zip was extracted into. Every entry except
                    // note.json is moved into the files directory, and an existing file of the
                    // same name is deleted first so the rename can take its place.
                    File tempFolder = new File(mDir, zipFile.getName() + "_temp");
                    if (tempFolder.isDirectory()) {
                        File[] fileList = tempFolder.listFiles();
                        if (null != fileList) {
                            for (File file : fileList) {
                                if (file.exists()) {
                                    if (!file.getName().equals("note.json")) {
                                        File desFile = new File(getFilesDirectory(), file.getName());
                                        if (desFile.exists()) {
                                            FileUtil.deleteRecursive(desFile);
                                        }
                                        file.renameTo(desFile);
                                    }
                                }
                            }
                        }
                    }
                }
                // The note is added even when no files were moved, as long as nothing threw.
                notes.add(note);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.verboseThrowable("BackupHelper", "unzipList", e);
            }
        }
        return notes;
    }


    /**
     * Creates a new .jpeg file and copies the content stream into it in 1024-byte chunks, stopping
     * when read returns 0 or -1. If the output stream cannot be opened, the input is closed before
     * the exception is rethrown. Read or write failures are rethrown as IOException after both
     * streams are closed.
     */
    private static File copyUriToFile(Uri uri) throws IOException {
        File outFile = ImageFileFactory.createImageFile(App.getAppContext2(), ".jpeg");
        if (outFile != null) {
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
        }
        InputStream inputStream = App.getAppContext2().getContentResolver().openInputStream(uri);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(outFile);
        } catch (Exception e) {
            FileUtil.closeQuietly(inputStream);
            throw e;
        }
        if (outFile != null && inputStream != null) {
            try {
                byte[] b = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(b)) > 0) {
                    fileOutputStream.write(b, 0, bytesRead);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            } finally {
                FileUtil.closeQuietly(inputStream);
                FileUtil.closeQuietly(fileOutputStream);
            }
        }
        return outFile;
    }

    /**
     * Each note becomes one zip in the temp dir named backup_<creation>_<lastModification>.zip, so
     * creation 1700 and modification 1800 give backup_1700_1800.zip. A failure for any note throws
     * and abandons the whole batch.
     */
    private List<SyncUploadTaskInfo> buildUploadTaskInfos(List<Note> notes)  throws Exception  {
        File mDir = SyncDirectory.getTempDir();
        List<SyncUploadTaskInfo> syncUploadList = new ArrayList<>();
        lastSyncTime = 0L;
        for (Note note : notes) {
            File zipFile = new File(mDir, "backup_" + note.getCreation() + "_" + note.getLastModification() + ".zip");
            File folder = SyncDirectory.getItemDir("default", note.getCreation().toString());
            File noteFile = new File(folder, "note.json");
            // This must run before serialization so that note.json records file URIs, which
            // collectNoteFiles can then resolve to paths on disk.
            convertContentAttachments(note);
            boolean flag = FileUtil.writeFile(gson.toJson(note), noteFile);
            if (!flag) {
                throw new RuntimeException("转json失败 note2zip异常 noteID : " + note.getCreation());
            }
            List<File> list = collectNoteFiles(folder, note);
            ZipUtils.addFilesToEncryptedZip(list, zipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
            // A zip that is missing or has zero length counts as a failure, even if the zip call
            // itself returned normally.
            if (!zipFile.exists() || zipFile.length()== 0) {
                throw new RuntimeException("打包zip失败 note2zip异常 noteID : " + note.getCreation());
            }
            // The sync id is the note's creation value, which is also what markUploaded and
            // deleteLocal match against the creation column.
            SyncUploadTaskInfo syncUploadTaskInfo = new SyncUploadTaskInfo(new SyncInfo<>(note.getCreation(), note.getSyncLastSync(), note.getLastModification().longValue()));
            syncUploadTaskInfo.setUploadFileZip(zipFile.getAbsolutePath());
            syncUploadList.add(syncUploadTaskInfo);
        }
        return syncUploadList;
    }

    /**
     * Gathers the files for a note's zip in this order: the item folder's entries (or the folder
     * path itself if it is not a directory), then each attachment whose URI path exists on disk,
     * then the sticky background image. An attachment whose path lookup throws is skipped.
     */
    public static List<File> collectNoteFiles(File folder, Note note) {
        List<File> list = new ArrayList<>();
        if (folder.isDirectory()) {
            String[] files = folder.list();
            for (String file : files) {
                list.add(new File(folder.getAbsolutePath() + File.separator + file));
            }
        } else {
            list.add(new File(folder.getParent() + File.separator + folder.getName()));
        }
        List<? extends MediaFile> attachments = note.getAttachmentsList();
        if (attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                Attachment attachment = (Attachment) attachments.get(i);
                Uri uri = attachment.getUri();
                if (null != uri) {
                    try {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            list.add(new File(file.getParent() + File.separator + file.getName()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // sticky type 10 keeps its background image in the files directory
        if (note.getStickyType() == 10) {
            if (note.getStickyColor() != null) {
                // In this case stickyColor holds a file name relative to the context files
                // directory, not a color value.
                File file = new File(SyncTaskManager.getContext().getFilesDir(), note.getStickyColor());
                if (file.exists()) {
                    list.add(new File(file.getParent() + File.separator + file.getName()));
                }
            }
        }
        return list;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return DbHelper.getInstance().getDatabase(true);
    }

    @Override
    public List<Note> getLocalSyncInfos() {
        return DbHelper.getInstance().getNotes("", true);
    }

    @Override
    public void markUploaded(List<SyncInfo> syncInfoList) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            SyncInfo syncInfo = syncInfoList.get(0);
            if (null == syncInfo) {
                QLog.debug(TAG, "onUploadSuccess syncInfo == null");
                return;
            }
            List<Note> listNotes = DbHelper.getInstance().getNotes("", true);
            // These scans, before and after the update, only log when some note still has a zero
            // last sync; they change no data.
            for (Note note : listNotes) {
                if (note.getSyncLastSync() == 0) {
                    QLog.debug(TAG, "getSyncLastSync start == 0");
                    break;
                }
            }
            QLog.debug(TAG, "onUploadSuccess : " + syncInfoList.size());
            long lastSync = syncInfo.getSyncLastSync();
            // Ids are split into groups of at most 1000 per statement, so 2500 ids produce three
            // UPDATEs of 1000, 1000 and 500.
            List<List<SyncInfo>> partition = Lists.partition(syncInfoList, 1000);
            for (List<SyncInfo> partList : partition) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("update notes set last_sync=" + lastSync + " where creation in(");
                for (SyncInfo value : partList) {
                    stringBuilder.append(value.getSyncId() + ",");
                }
                // Drops the trailing comma left by the loop before closing the IN list.
                String substring = stringBuilder.substring(0, stringBuilder.length() - 1) + ")";
                database.execSQL(substring);
            }
            listNotes = DbHelper.getInstance().getNotes("", true);
            for (Note note : listNotes) {
                if (note.getSyncLastSync() == 0) {
                    QLog.debug(TAG, "getSyncLastSyncEnd == 0");
                    break;
                }
            }
        }
    }

    @Override
    public void applyDownloads(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfos) {
        // Parsing also moves the extracted attachment files into place before the notes are saved.
        List<Note> notes = parseDownloads(syncDownLoadTaskInfos);
        saveDownloadedNotes(notes);
    }

    @Override
    public List<SyncUploadTaskInfo> buildUploadTasks(List<Note> notes) {
        // The temp dir is cleared first so zips from earlier runs are not mixed in. Any failure
        // clears it again and returns null instead of a partial list.
        clearSyncTempDir();
        try {
            return buildUploadTaskInfos(notes);
        } catch (Exception e) {
            clearSyncTempDir();
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void resolveClashes(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfos) {
        List<Note> downNotes = parseDownloads(syncDownLoadTaskInfos);
        List<Note> tempList = new ArrayList<>();
        long creation = System.currentTimeMillis();
        for (Note downNote : downNotes) {
            Note note = DbHelper.getInstance().getNote(downNote.get_id());
            if (note != null) {
                String title = note.getTitle();
                if (!title.isEmpty()) {
                    note.setTitle(title + " (1)");
                }
                note.setCreation(creation);
                note.setSyncLastSync(0);
                creation += 1;
                List<? extends MediaFile> attachmentsList = note.getAttachmentsList();
                if (null != attachmentsList) {
                    for (MediaFile mediaFile : attachmentsList) {
                        mediaFile.setId(creation);
                        creation += 1;
                    }
                }
                tempList.add(note);
            }
        }
        // The copies are appended, so every downloaded note is saved before any renamed local
        // copy.
        downNotes.addAll(tempList);
        saveDownloadedNotes(downNotes);
    }

    /**
     * Merges each note's tags into the comma-separated tag list in user config, then saves the
     * note. Presence is checked by substring, so an incoming "work" is not added when "homework"
     * is already listed. A failure while merging tags is swallowed so that the note is still
     * saved.
     */
    public void saveDownloadedNotes(List<Note> downloadedNotesList) {
        for (Note downloadedNote : downloadedNotesList) {
            try {
                String tagStrings = downloadedNote.getTags();
                if (!TextUtils.isEmpty(tagStrings)) {
                    if (tagStrings.contains(",")) {
                        String[] tagSplit = tagStrings.split(",");
                        // With local tags "a" and incoming "b,a", only "b" is appended, giving
                        // "a,b".
                        StringBuilder localTagBuilder = new StringBuilder(App.userConfig.getTags());
                        for (int i = 0; i < tagSplit.length; i++) {
                            if (!TextUtils.isEmpty(tagSplit[i])) {
                                if (!localTagBuilder.toString().contains(tagSplit[i])) {
                                    localTagBuilder.append(",");
                                    localTagBuilder.append(tagSplit[i]);
                                }
                            }
                        }
                        App.userConfig.setTags(localTagBuilder.toString());
                    } else {
                        if (null != App.userConfig && null != App.userConfig.getTags() && !App.userConfig.getTags().contains(tagStrings)) {
                            App.userConfig.setTags(App.userConfig.getTags() + "," + tagStrings);
                        }
                    }
                }
            } catch (Exception e) {
            }
            DbHelper.getInstance().updateNote(downloadedNote, false);

            // The first saved note sets the first-write flag and the "rateshow" preference, and
            // later notes skip this block.
            if (null != App.userConfig && !App.userConfig.getFirstWrite()) {
                App.userConfig.setFirstWrite(true);
                if (null != App.getPreferences()) {
                    App.getPreferences().edit().putBoolean("rateshow", true).apply();
                }
            }
        }
        // This runs once after the loop: saving two or more notes turns off the rate prompt and
        // sets the calendar-view flag.
        if (null != App.userConfig && downloadedNotesList.size() >= 2) {
            App.userConfig.setIsHomepageCalendarViewClick(true);
            App.userConfig.setRateShow(false);
        }
    }

    @Override
    public void deleteLocal(List<SyncInfo> syncInfoList) {
        SQLiteDatabase mDatabase = getDatabase();
        if (mDatabase != null) {
            List<List<SyncInfo>> partition = Lists.partition(syncInfoList, 1000);
            for (List<SyncInfo> partList : partition) {
                StringBuilder notesSqlBuilder = new StringBuilder();
                StringBuilder attachmentsSqlBuilder = new StringBuilder();
                notesSqlBuilder.append("delete from notes where creation in ");
                notesSqlBuilder.append("(");
                attachmentsSqlBuilder.append("delete from attachments where note_id in ");
                attachmentsSqlBuilder.append("(");
                for (SyncInfo syncInfo : partList) {
                    notesSqlBuilder.append(syncInfo.getSyncId() + ",");
                    attachmentsSqlBuilder.append(syncInfo.getSyncId() + ",");
                }
                String notesSql = notesSqlBuilder.substring(0, notesSqlBuilder.length() - 1) + ")";
                String attachmentsSql = attachmentsSqlBuilder.substring(0, attachmentsSqlBuilder.length() - 1) + ")";
                QLog.debug(TAG, "deleteNote : " + notesSql);
                QLog.debug(TAG, "deleteNote : " + attachmentsSql);
                mDatabase.execSQL(notesSql);
                //删除本地附件
                mDatabase.execSQL(attachmentsSql);
            }
        }
    }

    /**
     * Replaces each content-scheme attachment URI with a file URI pointing to a local JPEG copy.
     * Other schemes are left as they are, and a failed copy keeps the original URI.
     */
    public void convertContentAttachments(Note note) {
        List<? extends MediaFile> attachments = note.getAttachmentsList();
        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = (Attachment) attachments.get(i);
            Uri uri = attachment.getUri();
            if (null != uri && "content".equals(uri.getScheme())) {
                try {
                    File file = copyUriToFile(uri);
                    if (file != null && file.exists()) {
                        Uri newUri = Uri.fromFile(file);
                        attachment.setUri(newUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getTag() {
        return "Note";
    }

    /**
     * Recursively deletes the whole temp dir, including the extraction folders left by
     * parseDownloads, and ignores any error.
     */
    public void clearSyncTempDir(){
        try {
            FileUtil.deleteRecursive(SyncDirectory.getTempDir());
        } catch (Exception e){

        }
    }
}
