/*
 * Keeps a set of local records in step with copies stored as "<id>.zip" objects in a remote object
 * store, using a gzip-compressed JSON config object that lists each record's sync state. start()
 * runs runSync on a background executor. It reads the config and either uploads all local records
 * as a first backup, or lets compareAndSync sort records into download, upload, local-delete and
 * clash lists and work through them. Transfers fan out to a fixed thread pool in batches that are
 * polled by status until done, and the config is rewritten after each upload batch. Locally
 * deleted ids wait in the sync_deleting table until the config marks them deleted, and listeners
 * hear start and finish on the main thread.
 */
package app.modules.sync;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ClientException;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ServiceException;
import Ilil.app.sync.oss.OssServiceHelper;
import app.base.common.util.FileUtils;
import app.base.common.util.GzipUtils;
import app.base.common.util.ThreadPools;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncConfig;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the database, the local records and the per-record steps such as building
 * zips, applying downloads, deleting and resolving clashes. This class owns the comparison, the
 * transfer batching and the config bookkeeping. T is the local record type, read and stamped
 * through the SyncInfo accessors.
 */
public abstract class SyncHelper<T extends SyncInfo> {

    private static final String TAG = "SyncHelper";

    /**
     * Bound to the main looper, so listener callbacks posted through it run on the main thread
     * whatever thread the sync runs on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());



    /**
     * Read only by notifyStart and notifyFinish, which run from mainHandler posts; null entries
     * are skipped there.
     */
    private ArrayList<SyncListener> listeners = new ArrayList<>();

    /**
     * Set once at the start of each runSync and reused as the lastSync value for every record
     * uploaded in that run, so local records and their config entries carry the same number. It is
     * a Long that uploadInBatches unboxes, so it must be set before that runs.
     */
    private Long lastSyncTime;

    /**
     * Batch size for downloadInBatches only; uploads always use chunks of 200.
     */
    private int pageSize = 200;

    /**
     * Incremental uploads in compareAndSync happen only when this is above 0, and it stays 0 until
     * setOssUploadLimit is called. The first-backup path does not check it.
     */
    private long ossUploadLimit;

    /**
     * Built during field initialisation, so getTag() is called while this superclass is being
     * constructed, before subclass fields are set; getTag must not rely on them. The name serves
     * both as the remote object name and as the local file name of the config.
     */
    public String configFileName = getTag() + "_sync_config.json";

    public static final String ID_COLUMN = "id";
    public static final String DELETING_TABLE = "sync_deleting";

    /**
     * May return null, in which case every deleting-table step does nothing and queryDeletingIds
     * yields an empty list.
     */
    public abstract SQLiteDatabase getDatabase();

    /**
     * On the first-backup path a null or empty result just ends the run. compareAndSync iterates
     * the list, so there it must not be null.
     */
    public abstract List<T> getLocalSyncInfos();

    /**
     * Receives the records whose zip upload succeeded in a batch, and only after the config
     * listing them was uploaded.
     */
    public abstract void markUploaded(List<SyncInfo> successUploadList);

    /**
     * Called once per download batch with only the tasks that reached status 3, each carrying the
     * local zip path set in downloadFile.
     */
    public abstract void applyDownloads(List<SyncDownLoadTaskInfo> downloadTaskInfoList);

    /**
     * Gets local records that had synced before (lastSync not 0) but are no longer listed as live
     * in the remote config.
     */
    public abstract void deleteLocal(List<SyncInfo> deleteList);

    /**
     * Called with chunks of at most 200 records. A null result is reported as an error and that
     * chunk is skipped; an empty result is skipped silently.
     */
    public abstract List<SyncUploadTaskInfo> buildUploadTasks(List<T> upLoadList);

    /**
     * Gets downloaded remote copies of records that changed both remotely and locally since their
     * last sync, batched like applyDownloads.
     */
    public abstract void resolveClashes(List<SyncDownLoadTaskInfo> clashList);

    /**
     * Prefix for log tags and for the config file name.
     */
    public abstract String getTag();

    /**
     * 队列化的删除操作，不阻塞调用线程
     */
    public void queueDelete(List<String> deleteIds) {
        // deleteIds must be non-null. An empty list returns without scheduling any work.
        if (deleteIds.isEmpty()) {
            return;
        }
        QLog.debug(TAG, "syncDelete");

        // The insert runs on ThreadPools.sequentialExecutor, so the caller returns at once. The
        // list is read later on that thread, so the caller should not change it afterwards.
        ThreadPools.sequentialExecutor.execute(() -> insertDeleting(deleteIds));
    }

    /**
     * Stores each id, tagged with the current user id, inside one transaction. A failure on any id
     * rolls back the whole call because setTransactionSuccessful is never reached.
     */
    private void insertDeleting(List deleteIds) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            db.beginTransaction();
            try {
                //确保表存在
                createDeletingTable(db);
                for (String id : (List<String>) deleteIds) {
                    // Null or empty ids are skipped rather than stored.
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    // "replace into" on the id primary key means a repeated id overwrites its row
                    // instead of failing, so queuing the same id twice leaves one row.
                    String sql = "replace into sync_deleting (id,user_id) values (?,?)";
                    db.execSQL(sql, new Object[]{id, SyncTaskManager.getInstance().getUserId()});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                QLog.error(getTag() + "_SyncHelper", "添加到deleting表失败");
                reportError(e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 确保表存在
     */
    private void createDeletingTable(SQLiteDatabase db) {
        // With a null argument this falls back to getDatabase(); if that is also null, nothing is
        // created.
        if (db == null) {
            db = getDatabase();
        }
        if (db != null) {
            // The replace in insertDeleting depends on id being the primary key; user_id defaults
            // to an empty string.
            String sql = "create table if not exists " + DELETING_TABLE +
                    "(" + ID_COLUMN + " TEXT PRIMARY KEY , user_id TEXT DEFAULT '')";
            db.execSQL(sql);
        }
    }

    /**
     * 开始
     */
    public void start() {
        // The start notice is posted before the work is queued, so onStart reaches the main thread
        // queue ahead of any onFinish from this run.
        postNotifyStart();

        // runSync posts finish on each path that returns normally.
        ThreadPools.singleExecutor.execute(() -> runSync());
    }

    private void postNotifyStart() {
        mainHandler.post(() -> notifyStart());
    }

    /**
     * 实际同步逻辑，在子线程运行
     */
    private void runSync() {

        // One value per run: fillLastSync writes it into local records, and uploadInBatches writes
        // it into their config entries.
        lastSyncTime = System.currentTimeMillis();
        SyncConfig syncConfig;
        try {
            // readConfig returns null when the config object does not exist, which leads to the
            // first-backup branch; any other failure ends the run here.
            syncConfig = readConfig();
        } catch (Exception e) {
            reportError(e);
            // The listeners that were told of the start hear of the end too (MainActivity hides
            // its sync loading view there).
            postNotifyFinish();
            return;
        }

        List<T> localSyncInfos = getLocalSyncInfos();

        // 首次备份或云端被清除
        if (syncConfig == null) {

            // With no remote config and nothing local there is nothing to do, so the run ends
            // without creating a config.
            if (localSyncInfos == null || localSyncInfos.isEmpty()) {
                QLog.debug(getTag() + "_SyncHelper", "没有数据需要上传");
                postNotifyFinish();
                return;
            }

            QLog.debug(getTag() + "_SyncHelper", "第一次上传 : " + localSyncInfos.size());

            SyncConfig newConfig = new SyncConfig();

            newConfig.setSyncInfoList(newConfig.getSyncInfoList());

            // Every local record is stamped with this run's time and then handled in chunks of
            // 200. uploadInBatches appends an entry to newConfig for each uploaded record and
            // uploads the config after each of its batches, so the remote config grows as chunks
            // finish.
            List<List<T>> batchList = Lists.partition(fillLastSync(localSyncInfos), 200);

            for (List<T> batch : batchList) {

                List<SyncUploadTaskInfo> taskInfos = buildUploadTasks(batch);
                if (taskInfos != null) {
                    QLog.debug("SyncHelper", "zip完成 : " + taskInfos.size());
                    if (!taskInfos.isEmpty()) {

                        uploadInBatches(taskInfos, newConfig);

                        QLog.debug("SyncHelper", "上传完成");
                    }
                } else {
                    // A null task list loses only this chunk; the remaining chunks still run.
                    reportError(new NullPointerException("upLoadTaskInfoList = null"));
                }
            }

            postNotifyFinish();

            return;
        }

        /*
         * 已经有同步了，则进行增量同步
         */

        compareAndSync(syncConfig, localSyncInfos);
    }

    /**
     * Writes lastSyncTime into each record in place and returns the same list; null is passed
     * straight through.
     */
    private List<T> fillLastSync(List<T> uploadList) {
        if (uploadList == null) {
            return uploadList;
        }
        for (T t : uploadList) {
            t.setSyncLastSync(lastSyncTime);
        }

        return uploadList;
    }

    /**
     * Builds id maps of local records and live remote entries, then sorts ids into four lists.
     * Remote entries marked deleted are ignored, so a local record whose only remote entry is
     * deleted looks unlisted and is handled by the second loop. The method then clears confirmed
     * deletions, downloads, uploads, deletes locally and resolves clashes, in that order, and
     * posts finish.
     */
    private void compareAndSync(SyncConfig syncConfig, List<T> localSyncInfos) {

        HashMap<String, T> localMap = new HashMap<>();//本地数据map
        HashMap<String, SyncInfo> ossMap = new HashMap<>();//oss数据map

        List<SyncDownLoadTaskInfo> localUpdateList = new ArrayList<>(); //需要更新到本地的列表 从oss下载的数据，正常数据
        List<SyncInfo> localDeleteList = new ArrayList<>(); //需要从本地删除的数据列表 正常数据
        List<T> upLoadOssList = new ArrayList<>(); //需要上传到oss的列表，首次上传和列表数据正常
        List<SyncDownLoadTaskInfo> clashList = new ArrayList<>();//冲突数据 oss文件以后本地数据新

        //构建部分查询所需数据结构
        for (T t : localSyncInfos) {
            // Duplicate local ids keep the last record.
            localMap.put(t.getSyncId(), t);
        }

        for (SyncInfo info : syncConfig.getSyncInfoList()) {

            if (info == null) {
                continue;
            }

            if (info.isDeleted()) {
                continue;
            }

            ossMap.put(info.getSyncId(), info);

            T localSyncInfo = localMap.get(info.getSyncId());

            if (localSyncInfo != null) {
                // A local lastSync of 0 means the record was never synced, so the newer
                // modification time wins. Remote 500 against local 300 downloads the remote copy;
                // remote 300 against local 300 uploads the local one.
                if (localSyncInfo.getSyncLastSync() == 0) {
                    //第一次同步且oss中数据比较新，则更新
                    if (info.getSyncLastModification() > localSyncInfo.getSyncLastModification()) {
                        localUpdateList.add(new SyncDownLoadTaskInfo(info));
                    } else {//本地比较新
                        upLoadOssList.add(localSyncInfo);
                    }
                } else {
                    // Equal lastSync values mean both sides last met at the same sync. The local
                    // copy is uploaded only if it was modified after that, e.g. lastSync 1000 and
                    // local modification 1200.
                    if (info.getSyncLastSync() == localSyncInfo.getSyncLastSync()) {
                        if (localSyncInfo.getSyncLastModification() > localSyncInfo.getSyncLastSync()) {
                            upLoadOssList.add(localSyncInfo);
                        }
                    } else if (info.getSyncLastSync() > localSyncInfo.getSyncLastSync()) {
                        if (localSyncInfo.getSyncLastModification() > localSyncInfo.getSyncLastSync()) {
                            clashList.add(new SyncDownLoadTaskInfo(info));
                        } else {
                            localUpdateList.add(new SyncDownLoadTaskInfo(info));
                        }
                    }
                }
            } else {//远程有本地却没有
                // A remote entry with no local record is downloaded unless its id waits in
                // sync_deleting, which means it was deleted here and must not come back. The table
                // is queried again for each such entry.
                List<String> deletingIds = queryDeletingIds();
                if (!deletingIds.contains(info.getSyncId() + "")) {//不是删除导致的，那就下载到本地
                    localUpdateList.add(new SyncDownLoadTaskInfo(info));
                }
            }
        }

        // Second pass over local records missing from the live remote entries. Never-synced ones
        // (lastSync 0) are uploaded; previously synced ones were removed remotely and are deleted
        // locally.
        for (T t : localSyncInfos) {

            SyncInfo data = ossMap.get(t.getSyncId());
            if (data == null) {
                if (t.getSyncLastSync() == 0) {//首次上传
                    upLoadOssList.add(t);
                } else {
                    //中途删除oss也删除
                    localDeleteList.add(t);
                }
            }
        }

        List<String> ossDelete = new ArrayList<>();//oss文件名
        String userId = SyncTaskManager.getInstance().getUserId();
        // Only pending deletions that the config still lists as live become object keys to remove.
        // The key is prefix, user id, separator, id and ".zip", the same shape clearDeletedMarks
        // matches against.
        for (String deletingId : queryDeletingIds()) {
            SyncInfo syncInfo = ossMap.get(deletingId);
            if (syncInfo != null) {
                ossDelete.add(OssServiceHelper.getInstance().getObjectPrefix() + userId + File.separator + deletingId + ".zip");
            }
        }

        QLog.debug(getTag() + "SyncHelper", "ossDelete size : " + ossDelete.size());

        // Runs before the transfers on the same syncConfig, so later config uploads from
        // uploadInBatches keep the deleted marks.
        clearDeletedMarks(ossDelete, syncConfig);

        if (!localUpdateList.isEmpty()) {
            QLog.debug(getTag() + "_SyncHelper", "localUpdateList : " + localUpdateList.size());

            // downloadInBatches blocks this thread until every task has finished.
            downloadInBatches(localUpdateList, this::applyDownloads);
        } else {
            QLog.debug(getTag() + "_SyncHelper", "没有需要更新到本地的数据");
        }

        // Needs ossUploadLimit above 0; otherwise the list is dropped for this run and logged as
        // having nothing to upload.
        if (!upLoadOssList.isEmpty() && ossUploadLimit > 0) {
            QLog.debug(getTag() + "_SyncHelper", "upLoadOssList : " + upLoadOssList.size());

            // Same chunking as the first backup, but through the existing syncConfig, so matching
            // entries get their lastSync updated and new ones are appended.
            List<List<T>> lists = Lists.partition(fillLastSync(upLoadOssList), 200);
            for (List<T> list : lists) {
                List<SyncUploadTaskInfo> infos = buildUploadTasks(list);
                if (infos != null) {

                    if (!infos.isEmpty()) {
                        QLog.debug(getTag() + "_SyncHelper", "syncUpload : " + infos.size());

                        uploadInBatches(infos, syncConfig);

                    }
                } else {
                    reportError(new NullPointerException("getUpLoadTaskInfoList result null"));
                }
            }

        } else {
            QLog.debug(getTag() + "_SyncHelper", "没有需要上传到oss的数据");
        }

        if (!localDeleteList.isEmpty()) {

            QLog.debug(getTag() + "_SyncHelper", "localDeleteList : " + localDeleteList.size());

            deleteLocal(localDeleteList);

        } else {
            QLog.debug(getTag() + "_SyncHelper", "没有需要本地删除的数据");
        }

        if (!clashList.isEmpty()) {
            QLog.debug(getTag() + "_SyncHelper", "clashList : " + clashList.size());
            downloadInBatches(clashList, this::resolveClashes);

        } else {
            QLog.debug(getTag() + "_SyncHelper", "没有冲突的数据");
        }

        // Posted only after every step above has returned, because each transfer helper blocks
        // until its tasks finish.
        postNotifyFinish();
    }

    /**
     * 清除deleting表中oss已删除的数据
     *
     * @param ossDelete       oss中已删除的文件列表
     * @param ossConfigStream oss configStream对象
     */
    public void clearDeletedMarks(List<String> ossDelete, SyncConfig ossConfigStream) {
        if (ossDelete.isEmpty()) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        SQLiteDatabase database = getDatabase();

        String userId = SyncTaskManager.getInstance().getUserId();

        if (database != null) {
            List<List<String>> deleteLists = Lists.partition(ossDelete, 1000);
            for (List<String> deleteList : deleteLists) {
                if (ossConfigStream != null) {
                    try {
                        List<SyncInfo> syncInfos = ossConfigStream.getSyncInfoList();
                        for (SyncInfo syncInfo : syncInfos) {
                            // A key matches when it equals the prefix/user/id.zip form built in
                            // compareAndSync for that entry's id.
                            if (syncInfo != null && deleteList.indexOf(OssServiceHelper.getInstance().getObjectPrefix() + userId + File.separator + syncInfo.getSyncId() + ".zip") != -1) {
                                syncInfo.setSyncLastModification(currentTime);
                                syncInfo.setDeleted(true);
                            }
                        }

                        //将标记了删除的infos上传到ConfigStream中
                        boolean result = uploadConfig(ossConfigStream);

                        if (result) {
                            // The objects go once the config no longer lists them, so they no
                            // longer count as used space.
                            OssServiceHelper.getInstance().deleteObjects(deleteList);

                            StringBuilder builder = new StringBuilder();
                            builder.append("delete from sync_deleting where id in ");
                            builder.append("(");

                            for (String s : deleteList) {
                                builder.append("'");
                                // 转义单引号，防止拼接的SQL被注入
                                builder.append(FileUtils.getFileNameWithoutExtension(s).replace("'", "''"));
                                builder.append("'");
                                builder.append(",");
                            }

                            String sql = builder.toString();
                            // Drops the trailing comma; partition yields only non-empty chunks, so
                            // at least one id is present. Keys ".../a.zip" and ".../b.zip" give
                            // "delete from sync_deleting where id in ('a','b')".
                            sql = sql.substring(0, sql.length() - 1);
                            sql = sql + ")";

                            database.execSQL(sql);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        QLog.error(getTag() + "_SyncHelper", "error : " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 从deleting表中查询数据
     *
     * @return 查询结果
     */
    private List<String> queryDeletingIds() {
        // Lists ids pending remote deletion for the current user only. The table is created first,
        // so a fresh database returns an empty list instead of failing.
        List<String> deleteIds = new ArrayList<>();
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            createDeletingTable(database);
            Cursor cursor = database.query(DELETING_TABLE, null, "user_id=?", new String[]{SyncTaskManager.getInstance().getUserId()}, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex(ID_COLUMN));
                        deleteIds.add(id);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return deleteIds;
    }

    /**
     * 上传 config 文件到oss
     *
     * @param syncConfig 配置实体类，描述同步信息
     * @return 是否上传成功
     */
    public boolean uploadConfig(SyncConfig syncConfig) {

        // A single null entry makes the method return false before anything is written or sent.
        for (SyncInfo syncInfo : syncConfig.getSyncInfoList()) {
            if (syncInfo == null) {
                QLog.debug("SyncHelper", "syncInfo = null");
                reportError(new NullPointerException("syncinfo == null"));
                return false;
            }
        }

        // The config is serialized with Gson, gzip-compressed and written to the local sync
        // directory, and that file is then uploaded under configFileName. The method returns true
        // only when both the write and the upload succeed.
        String content = new Gson().toJson(syncConfig, SyncConfig.class);

        String filePath = getLocalSyncDir() + File.separator + configFileName;

        boolean result = false;
        try {
            // A failed write is only printed; result stays false and no upload is attempted.
            result = FileUtils.writeStringToFile(GzipUtils.compress(content), filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result) {
            try {
                OssServiceHelper.getInstance().uploadFile(filePath, configFileName);
                return true;
            } catch (Exception e) {
                if (e instanceof ServiceException) {
                    ServiceException serviceException = (ServiceException) e;
                    QLog.error(getTag() + "_SyncHelper", "RequestId : " + serviceException.getRequestId());
                    QLog.error(getTag() + "_SyncHelper", "ErrorCode : " + serviceException.getErrorCode());
                    QLog.error(getTag() + "_SyncHelper", "HostId : " + serviceException.getHostId());
                    QLog.error(getTag() + "_SyncHelper", "RawMessage : " + serviceException.getRawMessage());
                }
                e.printStackTrace();
                QLog.error(getTag() + "_SyncHelper", "updateSyncConfig : " + e.getMessage());

                reportError(e);
                return false;
            }
        }
        return false;
    }

    /**
     * Sends handled exceptions to the crash reporting library; callers continue or return on their
     * own.
     */
    public void reportError(Exception e) {
        CrashReport.postCatchedException(e);
    }


    /**
     * As with postNotifyStart, the callbacks run later on the main thread, not before this method
     * returns.
     */
    private void postNotifyFinish() {
        mainHandler.post(() -> notifyFinish());
    }

    /**
     * Null listeners are ignored, and a listener added twice is notified twice.
     */
    public void addListener(SyncListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    /**
     * 获取本地同步文件目录
     */
    public String getLocalSyncDir() {
        //文件存放目录 /files/note/sync
        File dir = new File(SyncTaskManager.getContext().getFilesDir() + File.separator
                + "note" + File.separator + "sync");

        // Created on demand; it holds the local config file and the downloaded zips named
        // "<id>.zip".
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    private void notifyStart() {
        for (SyncListener l : listeners) {
            if (l != null) {
                l.onStart();
            }
        }
    }

    /**
     * Only downloadInBatches reads this. It must be positive, since Guava's Lists.partition
     * rejects a size of 0 or less.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 分批下载文件
     *
     * @param downLoadTaskInfos 需要下载的文件信息
     * @param batchCallback     下载完成的回调
     */
    public void downloadInBatches(List<SyncDownLoadTaskInfo> downLoadTaskInfos, BatchCallback batchCallback) {


        // Splits the list into chunks of pageSize and runs each download in a chunk on the fixed
        // pool. It then polls once a second until no task is left in status 0 or 2. The callback
        // gets only the tasks in status 3, once per chunk; tasks that ended in status 4 are
        // dropped. The calling thread is blocked throughout.
        int successCount = 0;

        List<List<SyncDownLoadTaskInfo>> batchList = Lists.partition(downLoadTaskInfos, pageSize);

        for (List<SyncDownLoadTaskInfo> taskList : batchList) {

            for (SyncDownLoadTaskInfo taskInfo : taskList) {

                ThreadPools.getFixedExecutor().execute(() -> downloadFile(taskInfo));
            }

            // Status 0 counts as unfinished, so tasks still queued in the pool keep the loop
            // waiting; an interrupt only shortens one sleep.
            while (!isDownloadFinished(taskList)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
            List<SyncDownLoadTaskInfo> successDownloadList = new ArrayList<>();
            for (SyncDownLoadTaskInfo taskInfo : taskList) {
                // 3：下载成功
                if (taskInfo.getDownloadStatus() == 3) {
                    successDownloadList.add(taskInfo);
                }
            }
            if (batchCallback != null && !successDownloadList.isEmpty()) {
                successCount = successCount + successDownloadList.size();
                batchCallback.call(successDownloadList);
                // Clearing also empties the very list the callback received, so the callback must
                // use it before returning rather than keep it.
                successDownloadList.clear();
            }
        }

        while (!isDownloadFinished(downLoadTaskInfos)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }

        // successCount counts only tasks handed to the callback; with a null callback it stays 0.
        QLog.debug(getTag() + "_SyncHelper", "syncDownload end downloadCount : "
                + downLoadTaskInfos.size() + " successCount : " + successCount);
    }

    /**
     * A task counts as finished once its status is anything other than 0 or 2, which covers 3 for
     * success and 4 for failure.
     */
    private boolean isDownloadFinished(List<SyncDownLoadTaskInfo> syncDownLoadTaskInfos) {
        for (SyncDownLoadTaskInfo downLoadTaskInfo : syncDownLoadTaskInfos) {
            // 状态为 2（下载中）或 0 时视为未完成
            if (downLoadTaskInfo.getDownloadStatus() == 2
                    || downLoadTaskInfo.getDownloadStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    private void downloadFile(SyncDownLoadTaskInfo downLoadTaskInfo) {
        try {
            //创建本地同步文件（save as）
            //文件命名 oss 文件名
            SyncInfo syncInfo = downLoadTaskInfo.getSyncInfo();
            // Any earlier file of the same name is deleted first, so it is not mistaken for this
            // download.
            String localSaveFilePath = getLocalSyncDir() + File.separator + syncInfo.getSyncId() + ".zip";
            FileUtils.delete(localSaveFilePath);
            downLoadTaskInfo.setDownloadFileZip(localSaveFilePath);
            // Status 2 marks the task as running, and 3 is set only after the download call
            // returns. Any exception, including one from a missing SyncInfo, ends in status 4, so
            // the polling loop can stop.
            downLoadTaskInfo.setDownloadStatus(2);
            //下载ossObject到本地文件
            OssServiceHelper.getInstance().downloadFile(syncInfo.getSyncId() + ".zip", downLoadTaskInfo.getDownloadFileZip());
            downLoadTaskInfo.setDownloadStatus(3);
        } catch (Exception e) {
            QLog.error(getTag() + "_SyncHelper", "syncDownload error : " + e.getMessage());
            e.printStackTrace();
            if (e instanceof ServiceException) {
                ServiceException serviceException = (ServiceException) e;
                QLog.error(getTag() + "_SyncHelper", "RequestId : " + serviceException.getRequestId());
                QLog.error(getTag() + "_SyncHelper", "ErrorCode : " + serviceException.getErrorCode());
                QLog.error(getTag() + "_SyncHelper", "HostId : " + serviceException.getHostId());
                QLog.error(getTag() + "_SyncHelper", "RawMessage : " + serviceException.getRawMessage());
            }
            reportError(e);
            downLoadTaskInfo.setDownloadStatus(4);
        }
    }

    /**
     * Receives one chunk's successful downloads; runSync passes applyDownloads or resolveClashes.
     */
    public interface BatchCallback {
        void call(List<SyncDownLoadTaskInfo> update);
    }

    /**
     * Both methods are called on the main thread: onStart once per start() call, and onFinish when
     * that run ends normally.
     */
    public interface SyncListener {

        void onStart();

        void onFinish();
    }

    private void notifyFinish() {
        for (SyncListener l : listeners) {
            if (l != null) {
                l.onFinish();
            }
        }
    }

    /**
     * Removes one occurrence, so a listener added twice stays registered once.
     */
    public void removeListener(SyncListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Any value above 0 enables uploads in incremental syncs; the amount itself is not otherwise
     * read here.
     */
    public void setOssUploadLimit(long ossUploadLimit) {
        this.ossUploadLimit = ossUploadLimit;
    }

    public long getOssUploadLimit() {
        return ossUploadLimit;
    }


    /**
     * Maps config entries by id, then for each chunk of 200 runs each upload on the fixed pool
     * through UploadRunnable with the shared map, run time and entry list. It polls once a second
     * until no task is in status 0 or 2. For each chunk with successes it re-uploads syncConfig,
     * which the uploads have just stamped or extended, and calls markUploaded only if that upload
     * succeeds.
     */
    public void uploadInBatches(List<SyncUploadTaskInfo> taskInfos, SyncConfig syncConfig) {

        // Unboxes lastSyncTime, so runSync must have set it before this is called.
        long currentTime = lastSyncTime;

        List<SyncInfo> configStreamList = syncConfig.getSyncInfoList();

        HashMap<String, SyncInfo> configStreamMap = new HashMap<>();//oss数据map

        // Null entries are left out of the map, so an upload for such an id appends a new entry.
        for (SyncInfo info : configStreamList) {
            if (info != null) {
                configStreamMap.put(info.getSyncId(), info);
            }
        }

        int successCount = 0;


        List<List<SyncUploadTaskInfo>> batchList = Lists.partition(taskInfos, 200);

        for (List<SyncUploadTaskInfo> batch : batchList) {
            for (SyncUploadTaskInfo uploadTaskInfo : batch) {
                // configStreamMap and configStreamList are shared by the tasks of every chunk, so
                // entries appended to the list appear in the config uploaded after the chunk.
                ThreadPools.getFixedExecutor().execute(new UploadRunnable(this, uploadTaskInfo, configStreamMap, currentTime, configStreamList));
            }

            while (!isUploadFinished(batch)) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }

            List<SyncInfo> successUploadList = new ArrayList<>();

            for (SyncUploadTaskInfo task : batch) {
                // 3：上传成功
                if (task.getUploadStatus() == 3) {
                    successUploadList.add(task.getSyncInfo());
                }
            }
            QLog.debug("SyncHelper", "successUploadList size : " + successUploadList.size());
            if (!successUploadList.isEmpty()) {


                // If the config upload fails, that chunk's files stay uploaded but are not marked
                // locally and are not counted in successCount.
                if (uploadConfig(syncConfig)) {
                    //更新成功 markUploaded
                    markUploaded(successUploadList);

                    successCount = successCount + successUploadList.size();
                } else {
                    QLog.debug("SyncHelper", "updateSyncConfig error");
                }
            }

        }

        while (!isUploadFinished(taskInfos)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
        QLog.debug(getTag() + "_SyncHelper", "syncUpload end syncUploadCount : "
                + taskInfos.size() + " successCount : " + successCount);

    }

    /**
     * Same rule as isDownloadFinished: only statuses other than 0 and 2 count as finished.
     */
    private boolean isUploadFinished(List<SyncUploadTaskInfo> syncUploadTaskInfos) {

        for (SyncUploadTaskInfo uploadTaskInfo : syncUploadTaskInfos) {
            // 状态为 2（上传中）或 0 时视为未完成
            if (uploadTaskInfo.getUploadStatus() == 2
                    || uploadTaskInfo.getUploadStatus() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the config object, reads it as a string, gunzips it and parses it with Gson. Every
     * failure is reported. A "NoSuchKey" service error, meaning the object does not exist, returns
     * null so runSync takes the first-backup path; all other errors are rethrown.
     */
    public SyncConfig readConfig() throws ServiceException, ClientException, IOException {


        SyncConfig syncConfig = null;
        try {
            String configString = FileUtils.readStreamToString(OssServiceHelper.getInstance().openObject(configFileName));
            configString = GzipUtils.decompress(configString);
            Gson gson = new Gson();
            syncConfig = gson.fromJson(configString, SyncConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            QLog.debug(getTag() + "_SyncHelper", "readSyncFile : " + e.getMessage());
            reportError(e);
            if (e instanceof ServiceException) {
                ServiceException serviceException = (ServiceException) e;
                if ("NoSuchKey".equals(serviceException.getErrorCode())) {
                    return null;
                }
                QLog.error("RequestId", serviceException.getRequestId());
                QLog.error("ErrorCode", serviceException.getErrorCode());
                QLog.error("HostId", serviceException.getHostId());
                QLog.error("RawMessage", serviceException.getRawMessage());
                throw e;
            }
            throw e;
        }
        return syncConfig;
    }


    /**
     * Public pass-through to uploadFile with the same arguments.
     */
    public void uploadTask(SyncUploadTaskInfo uploadTaskInfo, HashMap<String, SyncInfo> configStreamMap, long currentTime, List<SyncInfo> configStreamList) {

        uploadFile(uploadTaskInfo, configStreamMap, currentTime, configStreamList);
    }


    /**
     * 上传文件任务
     *
     *
     * @param uploadTaskInfo 文件上传信息
     * @param configStreamMap  ossConfigStream synceId值映射到 SyncInfo
     * @param currentTime      上传时间
     * @param configStreamList ossConfigStream 列表，最后会被上传到 config.json
     */
    private void uploadFile(SyncUploadTaskInfo uploadTaskInfo, HashMap<String, SyncInfo> configStreamMap, long currentTime, List<SyncInfo> configStreamList) {
        // Status 2 is set first so the polling loop waits. The zip goes up as "<id>.zip", and only
        // then is the config touched: an existing entry gets this run's lastSync, while a new
        // record is stamped and appended to the shared list. Status 3 marks success; a failed
        // upload leaves the config unchanged and sets status 4.
        try {
            uploadTaskInfo.setUploadStatus(2);

            SyncInfo syncInfo = uploadTaskInfo.getSyncInfo();

            OssServiceHelper.getInstance().uploadFile(uploadTaskInfo.getUploadFileZip(), syncInfo.getSyncId() + ".zip");


            //上传成功后，在 ossConfigStream 中依法炮制同步上传信息
            SyncInfo ossSyncInfo = configStreamMap.get(syncInfo.getSyncId());
            if (ossSyncInfo != null) {
                ossSyncInfo.setSyncLastSync(currentTime);
            } else {
                syncInfo.setSyncLastSync(currentTime);
                // The list is locked because pool threads append to it concurrently; the map is
                // only read here.
                synchronized (configStreamList) { configStreamList.add(syncInfo); }
            }
            uploadTaskInfo.setUploadStatus(3);
        } catch (Exception e) {
            if (e instanceof ServiceException) {
                ServiceException serviceException = (ServiceException) e;
                QLog.error(getTag() + "_SyncHelper", "RequestId : " + serviceException.getRequestId());
                QLog.error(getTag() + "_SyncHelper", "ErrorCode : " + serviceException.getErrorCode());
                QLog.error(getTag() + "_SyncHelper", "HostId : " + serviceException.getHostId());
                QLog.error(getTag() + "_SyncHelper", "RawMessage : " + serviceException.getRawMessage());
            }
            e.printStackTrace();

            QLog.error(getTag() + "_SyncHelper", "syncUpload : " + e.getMessage());
            reportError(e);
            uploadTaskInfo.setUploadStatus(4);
        }
    }

}
