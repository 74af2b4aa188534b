/*
 * Syncs note categories between the local SQLite database and remote storage through the
 * SyncHelper base class. For upload, each category is written as category.json in its own item
 * directory, zipped into the temp directory and wrapped in a SyncUploadTaskInfo. For download,
 * each zip is extracted and its JSON parsed back into a Category. A local category with the same
 * name as a downloaded one but a different id is merged into it. skippedIds carries those merged
 * ids from applyDownloads to later uploads in the same run, which is why start clears it first.
 */
package category.sync;

import app.drive.sync.model.SyncDirectory;
import app.util3.FileUtil;
import app.util3.ZipUtils;

import app.modules.sync.SyncHelper;
import app.modules.sync.SyncTaskManager;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.SyncDownLoadTaskInfo;
import com.pridelor.sync.http.entity.SyncInfo;
import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.models.Category;

/**
 * 分类同步
 */
public class CategorySyncHelper extends SyncHelper<Category> {
    private static final String TAG = "CategorySyncHelper";
    private Gson gson = new Gson();
    /**
     * Ids of local categories deleted in applyDownloads because a downloaded category had the same
     * name; buildUploadTaskInfos leaves them out.
     */
    private ArrayList<Long> skippedIds = new ArrayList<>();

    /**
     * 打包上传队列2
     */
    private List<SyncUploadTaskInfo> buildUploadTaskInfos(List<Category> list) throws Exception {
        // Categories are handled in order, and the first failure throws a RuntimeException, so no
        // partial queue is returned; buildUploadTasks catches it.
        File backupDir = SyncDirectory.getTempDir();
        List<SyncUploadTaskInfo> uploadQueue = new ArrayList<>();
        for (Category entity : list) {
            if (skippedIds.contains(entity.getId())) { // 跳过
                continue;
            }
            // The name joins id and last modification, e.g. id 12 modified at 500 gives
            // backup_12_500.zip, so a newer edit of the same category yields a different file.
            String zipFileName = "backup_" + entity.getId() + "_" + entity.getSyncLastModification() + ".zip";
            File zipFile = new File(backupDir, zipFileName);
            File dirCategory = SyncDirectory.getItemDir("default", entity.getId().toString());
            File jsonFile = new File(dirCategory, "category.json");
            String json = gson.toJson(entity);
            // The JSON goes into the category's item directory, so the zip holds every file in
            // that directory, not only category.json.
            boolean isSuccessFile = FileUtil.writeFile(gson.toJson(entity), jsonFile);
            boolean isSuccess = isSuccessFile && ZipUtils.zipFiles(dirCategory, zipFile);
            if (!isSuccess) {
                throw new RuntimeException("category2json异常 categoryID : " + entity.getId());
            }
            // The directory's files are added to the zip as an encrypted archive keyed by the user
            // id, the same value parseDownloadedCategories passes when extracting.
            app.base.common.util.ZipUtils.addFilesToEncryptedZip(Arrays.asList(dirCategory.listFiles()), zipFile.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
            // An absent or zero-length zip counts as a packing failure.
            if (!zipFile.exists() || zipFile.length() == 0) {
                throw new RuntimeException("打包zip失败 category2zip异常 categoryID : " + entity.getId());
            }
            // The task carries id, last sync and last modification so the base class can track
            // this version of the category.
            SyncUploadTaskInfo uploadTask = new SyncUploadTaskInfo(new SyncInfo<>(entity.getId(), entity.getSyncLastSync(), entity.getSyncLastModification()));
            uploadTask.setUploadFileZip(zipFile.getAbsolutePath());
            uploadQueue.add(uploadTask);
        }
        return uploadQueue;
    }

    /**
     * INSTANCE is created when this nested class is first initialized, which the JVM does once and
     * thread-safely.
     */
    public static class InstanceHolder {
        private static final CategorySyncHelper INSTANCE = new CategorySyncHelper();

        private InstanceHolder() {
        }

        public static CategorySyncHelper getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static CategorySyncHelper getInstance() {
        return CategorySyncHelper.InstanceHolder.getInstance();
    }

    /**
     * 获取需要下载的tag列表
     */
    private List<Category> parseDownloadedCategories(List<SyncDownLoadTaskInfo> downloadTasks) {
        List<Category> categoryList = new ArrayList<>();
        for (SyncDownLoadTaskInfo taskInfo : downloadTasks) {
            // Each zip is handled on its own: any exception is logged and that entry is dropped,
            // so the result can be shorter than downloadTasks.
            try {
                File file = new File(taskInfo.getDownloadFileZip());
                QLog.verbose("BackupHelper", "unzipList syncTaskInfo " + taskInfo);
                File syncDir = new File(getLocalSyncDir());
                // Extracts into a folder under the local sync dir named after the zip plus
                // "_temp", e.g. backup_12_500.zip goes to backup_12_500.zip_temp.
                File tmpDir = new File(syncDir, file.getName() + "_temp");
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                }
                String categoryZipName = file.getAbsolutePath();
                app.base.common.util.ZipUtils.extractAllWithPassword(categoryZipName, tmpDir.getAbsolutePath(), SyncTaskManager.getInstance().getUserId());
                File json = new File(tmpDir, "category.json");
                String categoryJson = FileUtil.readFile(json, false);
                Category category = gson.fromJson(categoryJson, Category.class);
                categoryList.add(category);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.verboseThrowable("BackupHelper", "unzipList", e);
            }
        }
        return categoryList;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return DbHelper.getInstance().getDatabase(true);
    }

    @Override
    public String getTag() {
        return "Category";
    }

    @Override
    public List<Category> getLocalSyncInfos() {
        return DbHelper.getInstance().getCategories();
    }

    @Override
    public void markUploaded(List<SyncInfo> uploadedIds) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        SyncInfo syncInfo = uploadedIds.get(0);
        if (syncInfo == null) {
            return;
        }
        // Every row in every batch gets the last_sync of the first entry, not its own.
        long last_sync = syncInfo.getSyncLastSync();
        // Ids go in batches of 1000 per UPDATE to bound the IN list; 2500 ids give three
        // statements of 1000, 1000 and 500.
        List<List<SyncInfo>> subList = Lists.partition(uploadedIds, 1000);
        for (List<SyncInfo> list : subList) {
            // 生成更新last_sync的sql语句
            StringBuilder sb = new StringBuilder();
            sb.append("update categories set last_sync=" + last_sync + " where category_id in(");
            for (SyncInfo tsyncInfo : list) {
                sb.append(tsyncInfo.getSyncId()).append(",");
            }
            // Drops the trailing comma before closing, so ids 3 and 7 give "in(3,7)".
            String sql = sb.substring(0, sb.length() - 1) + ")";
            db.execSQL(sql);
        }
    }

    @Override
    public void applyDownloads(List<SyncDownLoadTaskInfo> downloadTasks) {
        List<Category> downloadList = parseDownloadedCategories(downloadTasks);//  将要更新数据
        List<Category> allList = getLocalSyncInfos();//  所有要同步的数据
        // Local categories are keyed by name; if two share a name, the later one in the list wins.
        HashMap<String, Category> currMap = new HashMap<>();
        if (allList != null && !allList.isEmpty()) {
            for (BaseCategory baseCategory : allList) {
                currMap.put(baseCategory.getName(), (Category) baseCategory);
            }
        }
        // With nothing parsed there is nothing to apply.
        if (downloadList.isEmpty()) {
            return;
        }
        for (Category dEntity : downloadList) {
            // 不同ID，相同名称 需要将旧本地分类指向新分类的ID
            if (currMap.containsKey(dEntity.getName())) {
                Category localCategory = currMap.get(dEntity.getName());
                // Same name, different id: notes move to the downloaded id, the local row is
                // deleted and its id is skipped for upload, before the downloaded category is
                // saved below.
                if (localCategory != null && !localCategory.getId().equals(dEntity.getId())) {
                    SQLiteDatabase database = DbHelper.getInstance().getWritableDatabase();
                    if (database != null) {
                        String sql = "update notes set category_id=" + dEntity.getId() + " where category_id=" + localCategory.getId();
                        database.execSQL(sql);
                        DbHelper.getInstance().deleteCategory(localCategory);
                        // 将已删除的ID保存到skippedIds
                        skippedIds.add(localCategory.getId());
                    }
                }
            }
            // Saved whether or not a name match occurred.
            DbHelper.getInstance().updateCategory(dEntity);
        }
    }

    @Override
    public List<SyncUploadTaskInfo> buildUploadTasks(List<Category> uploadInfoList) {
        // The temp dir is emptied first so zips from an earlier run are not packed again; on
        // failure it is emptied again and null is returned instead of a partial queue.
        clearBackupDir();
        try {
            return buildUploadTaskInfos(uploadInfoList);
        } catch (Exception e) {
            clearBackupDir();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理冲突
     *
     * @param downloadTasks 待下载列表
     */
    @Override
    public void resolveClashes(List<SyncDownLoadTaskInfo> downloadTasks) {
        List<Category> delayApplyList = parseDownloadedCategories(downloadTasks);
        for (Category dEntity : delayApplyList) {
            SyncInfo eInfo = DbHelper.getInstance().getCategory(dEntity.getId());
            // Local data is replaced only when a row with the same id exists and the download's
            // last modification is strictly greater; ties keep the local copy.
            if (eInfo != null && dEntity.getSyncLastModification() > eInfo.getSyncLastModification()) {
                DbHelper.getInstance().updateCategory(dEntity);
            }
        }
    }

    @Override
    public void start() {
        skippedIds.clear(); // 在同步开始前清除上次同步状态
        super.start();
    }

    @Override
    public void deleteLocal(List<SyncInfo> uploadedIds) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        // Same 1000-id batching as markUploaded; only category rows are deleted, not the notes
        // that reference them.
        List<List<SyncInfo>> subList = Lists.partition(uploadedIds, 1000);
        for (List<SyncInfo> list : subList) {
            // 生成删除分类的sql语句
            StringBuilder sb = new StringBuilder();
            sb.append("delete from categories where category_id in ");
            sb.append("(");
            for (SyncInfo downLoadTaskInfo : list) {
                sb.append(downLoadTaskInfo.getSyncId()).append(",");
            }
            String sql = sb.substring(0, sb.length() - 1) + ")";
            QLog.debug("CategorySyncHelper", "deleteCategory : " + sql);
            db.execSQL(sql);
        }
    }

    // 清除备份文件夹
    public void clearBackupDir() {
        try {
            // Any exception from deleting is swallowed so callers carry on.
            FileUtil.deleteRecursive(SyncDirectory.getTempDir());
        } catch (Exception e) {
        }
    }
}
