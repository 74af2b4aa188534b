/*
 * Manages the user's media files both on disk and in the MediaStore: renaming through an input
 * dialog, deleting after a confirmation dialog, and sharing through the system chooser. Rename and
 * delete do their file work on new background threads and publish results through two LiveData
 * fields. currentFileLiveData receives the path that was acted on, and deletedFilesLiveData
 * receives the requested paths that no longer exist on disk. Sharing first scans each path with
 * MediaScannerConnection to get a content Uri, then starts a chooser whose callback broadcast,
 * with action package name + "shareCallBack", is handled by ShareCallbackReceiver and reported
 * through ShareEventHub.
 */
package com.pridelor.libbase.file;

import com.afollestad.materialdialogs.input.DialogInputExtKt;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.R;
import com.pridelor.libbase.bridge.UnPeekLiveData;
import com.pridelor.libbase.event.ShareEventHub;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.FileUpdatePermissionController;
import com.pridelor.libbase.utils.ToastUtils;

import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用户媒体文件管理类
 */

public class MediaFileManager {
    /**
     * Log tag for this class and its receiver, also exposed through getTag.
     */
    private static final String TAG = "L丨1丨1丨I";//标签
    /**
     * Title passed to every chooser the share methods create.
     */
    private static final String SHARE = "share";
    /**
     * Eagerly created single instance, so both LiveData fields are shared by every caller of
     * getInstance.
     */
    private static final MediaFileManager INSTANCE = new MediaFileManager();//单例实例
    /**
     * 当前文件
     */
    public UnPeekLiveData<String> currentFileLiveData = new UnPeekLiveData<>();
    /**
     * 被删除的文件
     */
    public UnPeekLiveData<List<String>> deletedFilesLiveData = new UnPeekLiveData<>();

    /**
     * 获取实例
     *
     * @return {@link MediaFileManager}
     */
    public static MediaFileManager getInstance() {
        return INSTANCE;
    }


    /**
     * 当前的Log标签
     *
     * @return {@link String}
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 根据路径获取媒体uri
     *
     * @param videoFile {@link String} 文件路径
     * @return {@link Uri}
     */
    public static Uri getImageUri(Context context, String videoFile) {

        // Selects only _ID from the Images collection where the DATA column equals the given path.
        // Despite the parameter name, only image rows can match.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=?",
                new String[]{videoFile}, null);
        // The first matching row gives the id. For example, id 42 yields EXTERNAL_CONTENT_URI with
        // "/42" appended. The cursor is closed before the return.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            cursor.close();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            cursor.close();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        // When no row matched, the cursor is still closed and null is returned.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * 发起重命名
     *
     * @param context {@link Context}
     * @param path    {@link String} 要改名的文件路径
     */
    @SuppressLint("CheckResult")
    public void showRenameDialog(Context context, String path) {
        MaterialDialog mMaterialDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        Integer buttonIndex = 0;
        mMaterialDialog.title(buttonIndex, "重命名");
        // The text field is prefilled with the current name without its extension.
        String currentFileName = FileUtils.getNameWithoutExtension(path);
        // replaceFirst takes a regex, so "." matches any character. Here that character is the
        // first one, which is itself a dot, so ".clip" becomes "clip". buildNewFilePath adds the
        // dot back.
        if (currentFileName.startsWith(".")) {
            //从开头移除.
            currentFileName = currentFileName.replaceFirst(".", "");
        }
        // With waitForPositiveButton true and allowEmpty false, this callback runs only when the
        // positive button is pressed with non-empty text. That is why both buttons below have null
        // callbacks.
        DialogInputExtKt.input(mMaterialDialog, "请输入文件名", null, currentFileName, null,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null, true, false, (dialog, text) -> {

                    // Existence checks and the rename run on a new thread, not on the thread that
                    // runs the dialog callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String newPath = buildRenamedPath(MediaFileManager.this, path, text.toString());
                            // If the target name is taken, only a toast is shown and the source
                            // file is left untouched.
                            if (FileUtils.exists(newPath)) {
                                ToastUtils.show(context, context.getString(R.string.text_name_has_use));
                            } else {
                                boolean success = FileUtils.renameFile(path, newPath);
                                if (success) {
                                    // On success, the new path is scanned, and the old path's
                                    // entry is then deleted from the scan callback.
                                    scanAndNotify(context, path, newPath);
                                } else {
                                    // If the rename failed but the source no longer exists, delete
                                    // clears its leftover MediaStore row.
                                    if (!FileUtils.exists(path)) {
                                        //如果提示失败,并且源文件有删除,则删除
                                        delete(context, path);
                                    }
                                }
                            }
                            // Posted for every outcome with the original path, so observers
                            // refresh whether or not the rename worked. The scan callback posts
                            // the same path again later.
                            currentFileLiveData.postValue(path);
                        }
                    }).start();

                    // The Kotlin callback expects Unit, and null is returned in its place.
                    return null;
                });
        // Both buttons take null callbacks, because the input callback above does the rename.
        mMaterialDialog.negativeButton(buttonIndex, "取消", null);
        mMaterialDialog.positiveButton(buttonIndex, "重命名", null);
        mMaterialDialog.show();
    }

    /**
     * 构建新文件路径
     *
     * @param currentPath {@link String} 原始文件路径
     * @param newFileName {@link String} 新文件名称
     * @return {@link String} 新文件路径
     */
    private String buildNewFilePath(String currentPath, String newFileName) {
        // The new path keeps the directory and the extension and restores a leading dot. For
        // example, "/a/.clip.mp4" with newFileName "trip" gives "/a" + separator + ".trip" + "." +
        // "mp4", assuming the FileUtils helpers return "/a" and "mp4" here.
        String fileName = FileUtils.getFileName(currentPath);
        String finalNewFileName = newFileName;
        if (fileName.startsWith(".")) {
            //从开头添加.
            finalNewFileName = "." + newFileName;
        }
        return FileUtils.getParentPath(currentPath) + File.separator +
                finalNewFileName + "." + FileUtils.getUrlExtension(currentPath);
    }


    /**
     * 构建重命名路径
     *
     * @param path    {@link String} 源路径
     * @param newName {@link String} 新名称
     * @return {@link String} 新名称
     */
    public static String buildRenamedPath(MediaFileManager mediaFileManager, String path, String newName) {
        // Static entry point that only forwards to the private instance method.
        return mediaFileManager.buildNewFilePath(path, newName);
    }

    /**
     * 二次确认删除单个文件
     *
     * @param context  {@link Context}
     * @param filePath {@link String} 文件路径
     */
    public void confirmDeleteOne(Context context, String filePath) {
        // A single path is wrapped in a list so one code path handles both single and batch
        // deletes.
        List<String> list = new ArrayList<>();
        list.add(filePath);
        confirmDeleteMany(context, list);
    }

    /**
     * 二次确认删除多个文件
     *
     * @param context  {@link Context}
     * @param filePath {@link String} 文件路径
     */
    public void confirmDeleteMany(Context context, List<String> filePath) {
        MaterialDialog mMaterialDialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        Integer buttonIndex = 0;
        mMaterialDialog.title(buttonIndex, "确定要删除该文件？");
        mMaterialDialog.message(buttonIndex, "文件删除后，无法恢复哦", null);
        // Nothing is deleted until "删除" is pressed. The handler receives both the dialog created
        // here and the one the library passes in.
        mMaterialDialog.positiveButton(buttonIndex, "删除", (dialog) -> deleteFiles(mMaterialDialog, filePath, context, dialog));
        mMaterialDialog.negativeButton(buttonIndex, "取消", null);
        mMaterialDialog.show();
    }


    /**
     * 删除文件
     *
     * @param materialDialog {@link MaterialDialog}
     * @param files          {@link List < String >}
     * @param context        {@link Context}
     * @param dialog         {@link MaterialDialog}
     * @return {@link Unit}
     */
    private Unit deleteFiles(MaterialDialog materialDialog, List<String> files, Context context, MaterialDialog dialog) {

        // The dialog is dismissed first, and the deletion then runs on a new thread.
        materialDialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //删除文件并刷新
                if (files != null && !files.isEmpty()) {
                    // Deletion works on a copy of the caller's list, and copy.get(0) is what every
                    // branch posts as the current file.
                    ArrayList<String> copy = new ArrayList<>(files);
                    // On Android 11 and above, deletion goes through
                    // FileUpdatePermissionController. A non-empty returned list is taken to mean
                    // that those paths still need permission.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        List<String> deleteFiles = FileUpdatePermissionController.getInstance().deleteFiles(context, copy);
                        if (deleteFiles != null && !deleteFiles.isEmpty()) {
                            //删除失败,需要申请权限
                            FileUpdatePermissionController.getInstance().requestPermission(context, deleteFiles, new FileUpdatePermissionController.PermissionCallback() {
                                @Override
                                public void onFailure() {
                                    currentFileLiveData.postValue(copy.get(0));
                                    // Only paths that no longer exist are posted. For example,
                                    // with [a, b] where only a was removed, [a] is posted.
                                    deletedFilesLiveData.postValue(filterMissingFiles(MediaFileManager.this, copy));
                                }

                                @Override
                                public void onSuccess() {
                                    currentFileLiveData.postValue(copy.get(0));
                                    deletedFilesLiveData.postValue(filterMissingFiles(MediaFileManager.this, copy));
                                }
                            });
                        } else {
                            //删除成功
                            currentFileLiveData.postValue(copy.get(0));
                            deletedFilesLiveData.postValue(filterMissingFiles(MediaFileManager.this, copy));
                        }
                    } else {
                        // Below Android 11, each path goes through delete, which also removes its
                        // MediaStore row.
                        for (String file : copy) {
                            delete(context, file);
                        }
                        currentFileLiveData.postValue(copy.get(0));
                        deletedFilesLiveData.postValue(filterMissingFiles(MediaFileManager.this, copy));
                    }

                }
            }

        }).start();
        // Returned as the Kotlin Unit that the positive-button callback expects.
        return null;
    }

    /**
     * 删除文件并从媒体库移除记录
     *
     * @param context  {@link Context}
     * @param filePath {@link String} 文件路径
     */
    public void delete(Context context, String filePath) {
        // An exception while deleting the file is only printed. The finally block always removes
        // the MediaStore row, even when the file could not be deleted.
        try {
            //删除文件
            boolean b = FileUtils.deleteFileByPath(filePath);
            QLog.debug(TAG, "deleteFile boolean:" + b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // isImageFile compares lowercase suffixes, so the path is lowercased first. "/x/A.JPG"
            // goes to the Images table, and any path that is not an image, including unknown
            // types, goes to the Video table.
            if (isImageFile(filePath.toLowerCase(Locale.ROOT))) {
                context.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "_data=?",
                        new String[]{filePath});
            } else {
                context.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        "_data=?",
                        new String[]{filePath});
            }
        }
    }


    /**
     * 是否是图片
     *
     * @param path {@link String} 图片路径
     * @return boolean
     */
    public static boolean isImageFile(String path) {
        // This is a case-sensitive suffix test. delete lowercases the path before calling it, but
        // the share methods pass the path as is.
        return path.endsWith(".png")
                || path.endsWith(".jpg")
                || path.endsWith(".jpeg")
                || path.endsWith(".gif")
                || path.endsWith(".svg")
                || path.endsWith(".psd")
                || path.endsWith(".raw")
                || path.endsWith(".webp")
                || path.endsWith(".bmp")
                || path.endsWith(".tiff")
                || path.endsWith(".tga")
                || path.endsWith(".wmf");
    }

    /**
     * 刷新媒体文件夹
     *
     * @param pathList {@link List < String >} 文件路径列表
     */
    public void refreshMediaScan(Context context, List<String> pathList) {
        // A null context, or a null or empty list, returns without scanning.
        if (context == null) {
            return;
        }
        if (pathList != null && !pathList.isEmpty()) {
            // Hands the whole list to one scan call with image and video MIME hints. The
            // completion callback does nothing.
            MediaScannerConnection.scanFile(context, pathList.toArray(new String[0]), new String[]{"image/*", "video/*"},
                    (path, uri) -> {
                    });
        }

    }


    /**
     * 使用intent scan并刷新
     *
     * @param context     {@link Context}
     * @param currentPath {@link String} 当前路径
     * @param newPath     {@link String} 新路径
     */
    public void scanAndNotify(Context context, String currentPath, String newPath) {
        // Scan the new file, then remove the old one
        MediaScannerConnection.scanFile(context, new String[]{newPath},
                new String[]{"video/mp4"}, (path, uri) -> {
                    // Runs once the scan of newPath completes, and only then is the old path's
                    // entry removed.
                    removeAfterScan(context, currentPath, path, uri);
                });
    }

    /**
     * 删除并扫描后
     *
     * @param context      {@link Context}
     * @param currentPath  {@link String} 当前路径
     * @param fileScanPath {@link String} 媒体库扫描到的路径
     * @param uri          {@link Uri} 媒体库扫描后路径
     */
    private void removeAfterScan(Context context, String currentPath, String fileScanPath, Uri uri) {

        // Delete the old file
        delete(context, currentPath);
        // The old file was already moved by renameFile, so the delete mainly clears its MediaStore
        // row. The old path is then posted a second time, after the one in showRenameDialog.
        currentFileLiveData.postValue(currentPath);
    }

    /**
     * 批量删除文件
     *
     * @param context   {@link Context}
     * @param filePaths {@link List <String>}
     */
    public void deleteAll(Context context, List<String> filePaths) {
        // Runs on the caller's thread and posts nothing to either LiveData, unlike deleteFiles.
        if (filePaths != null && !filePaths.isEmpty()) {
            for (String path : filePaths) {
                delete(context, path);
            }
        }
    }


    /**
     * 返回列表中文件已不存在的路径
     *
     * @param mediaFileManager MediaFileManager
     * @param currData         List<String>
     * @return List<String> 返回被删除的列表内容
     */
    public static List<String> filterMissingFiles(MediaFileManager mediaFileManager, List<String> currData) {
        // Static entry point that only forwards to findMissingFiles.
        return mediaFileManager.findMissingFiles(currData);
    }

    /**
     * Keeps input order and any duplicates. A null list gives an empty result.
     */
    private List<String> findMissingFiles(List<String> dataSource) {
        ArrayList<String> missingFiles = new ArrayList<>();
        if (dataSource != null) {
            for (String path : dataSource) {
                File file = new File(path);
                if (!file.exists()) {
                    missingFiles.add(path);
                }
            }
        }
        return missingFiles;
    }

    public boolean has(Context context, Uri uri) {
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        boolean isPermissionGranted = false;
        for (UriPermission persisted : permissions) {
            // Only the first persisted entry whose Uri equals the given one decides the result. It
            // counts only if both read and write were granted, and no match gives false.
            if (persisted.getUri().equals(uri)) {
                isPermissionGranted = persisted.isReadPermission() && persisted.isWritePermission();
                break;
            }
        }
        return isPermissionGranted;
    }

    /**
     * Single share files.
     *
     * @param context Context
     */
    public void shareSingle(Context context, String srcPath) {
        // A null context returns at once. Otherwise the chooser is started from the scan callback,
        // not from this method.
        if (context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{srcPath},
                new String[]{"video/mp4", "image/png"}, (path, uri) -> {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The MIME type comes from the file extension: image suffixes get "image/png",
                    // and everything else gets "video/mp4".
                    if (isImageFile(srcPath)) {
                        sendIntent.setType("image/png");
                    } else {
                        sendIntent.setType("video/mp4");
                    }
                    PendingIntent pendingIntent;
                    // This action string matches the filter in registerShareReceiver, so the
                    // chooser's result broadcast reaches ShareCallbackReceiver.
                    final Intent shareIntent = new Intent(context
                            .getPackageName() + "shareCallBack");
                    // From Android S on, a PendingIntent must declare mutability, so
                    // FLAG_MUTABLE is used there so the chosen component can be added. Older
                    // versions use FLAG_UPDATE_CURRENT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Every share method uses request code 0 and the same action, so they
                        // share one PendingIntent identity.
                        pendingIntent = PendingIntent.getBroadcast(context, 0,
                                shareIntent, PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(context, 0,
                                shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // Passing the IntentSender makes the system send that broadcast, with
                    // EXTRA_CHOSEN_COMPONENT set, after the user picks a target.
                    Intent chooserIntent = Intent.createChooser(sendIntent, SHARE, pendingIntent.getIntentSender());
                    // FLAG_ACTIVITY_NEW_TASK allows the chooser to start from a context that is
                    // not an Activity.
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                });
    }

    /**
     * 接收分享成功后反馈
     */
    public static class ShareCallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ComponentName clickedComponent = intent
                    .getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            // A broadcast that names no chosen app reports nothing.
            if (clickedComponent == null) {
                return;
            }
            String packageName = clickedComponent.getPackageName();
            // The chosen package is turned into an app label for the report. If no label is found,
            // "未知" is used.
            String appName = AppVersionUtils.getAppName(context, packageName);
            if (appName == null) {
                appName = "未知";
            }
            QLog.debug(TAG, "分享到 : " + appName);
            // The label, or "未知", becomes the share type sent to analytics.
            ShareEventHub.getInstance().reportShareType(context, appName);
        }
    }

    /**
     * Register share receiver.
     *
     * @param context Context
     */
    private static void registerShareReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Listens for the same action string that the share methods put in their PendingIntent.
        // Each call registers a new receiver instance.
        IntentFilter mFilter = new IntentFilter(context.getPackageName() + "shareCallBack");
        context.registerReceiver(new ShareCallbackReceiver(), mFilter);
        QLog.debug(TAG, "注册分享回调广播");
    }

    /**
     * @param context Context
     */
    public static void unregisterShareReceiver(Context context, ShareCallbackReceiver shareCallbackReceiver) {
        if (context == null) {
            return;
        }
        if (shareCallbackReceiver == null) {
            return;
        }
        // A failure to unregister, for example with a receiver that is not registered, is logged
        // instead of thrown.
        try {
            context.unregisterReceiver(shareCallbackReceiver);
        } catch (Exception e) {
            QLog.debug(TAG, "广播注销异常 : " + e.getMessage());
        }
    }

    /**
     * Share multiple files.
     *
     * @param context     Context
     * @param srcPathList List<String>
     */
    public void shareMultiple(Context context, List<String> srcPathList) {
        if (context == null) {
            return;
        }
        if (srcPathList == null || srcPathList.isEmpty()) {
            return;
        }

        // One scan is started per path, and each callback adds its Uri under a lock. The chooser
        // starts only when the count reaches the list size. For example, with three paths the
        // third callback to finish launches it. Uris follow completion order, not input order, and
        // no chooser starts unless every scan calls back.
        ArrayList<Uri> imageGroupUris = new ArrayList<>();
        for (String srcPath : srcPathList) {
            MediaScannerConnection.scanFile(context, new String[]{srcPath},
                    new String[]{"video/mp4", "image/png"}, (path, uri) -> {
                        boolean complete;
                        synchronized (imageGroupUris) {
                            imageGroupUris.add(uri);
                            complete = imageGroupUris.size() == srcPathList.size();
                        }
                        if (complete) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageGroupUris);
                            // The type is judged only from the path of the last scan to finish.
                            // Two .mp4 files with a .png finishing last get "image/png".
                            if (isImageFile(path)) {
                                sendIntent.setType("image/png");
                            } else {
                                sendIntent.setType("video/mp4");
                            }
                            PendingIntent pendingIntent;
                            final Intent shareIntent = new Intent(context
                                    .getPackageName() + "shareCallBack");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                pendingIntent = PendingIntent.getBroadcast(context, 0,
                                        shareIntent, PendingIntent.FLAG_MUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getBroadcast(context, 0,
                                        shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            Intent chooserIntent = Intent.createChooser(sendIntent, SHARE, pendingIntent.getIntentSender());
                            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooserIntent);
                        }
                    });
        }
    }

    /**
     * Share multiple image.
     *
     * @param context     Context
     * @param srcPathList List<String>
     */
    public void shareMultipleImages(Context context, List<String> srcPathList) {
        if (context == null) {
            return;
        }
        if (srcPathList == null || srcPathList.isEmpty()) {
            return;
        }

        // Works like shareMultiple, but the scan hint and the share type are always "image/png",
        // whatever the files are.
        ArrayList<Uri> imageGroupUris = new ArrayList<>();
        for (String srcPath : srcPathList) {
            MediaScannerConnection.scanFile(context, new String[]{srcPath},
                    new String[]{"image/png"}, (path, uri) -> {
                        boolean complete;
                        synchronized (imageGroupUris) {
                            imageGroupUris.add(uri);
                            complete = imageGroupUris.size() == srcPathList.size();
                        }
                        if (complete) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageGroupUris);
                            // The type is fixed to "image/png" with no per-file check.
                            sendIntent.setType("image/png");
                            PendingIntent pendingIntent;
                            final Intent shareIntent = new Intent(context
                                    .getPackageName() + "shareCallBack");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                pendingIntent = PendingIntent.getBroadcast(context, 0,
                                        shareIntent, PendingIntent.FLAG_MUTABLE);
                            } else {
                                pendingIntent = PendingIntent.getBroadcast(context, 0,
                                        shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                            Intent chooserIntent = Intent.createChooser(sendIntent, SHARE, pendingIntent.getIntentSender());
                            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooserIntent);
                        }
                    });
        }
    }
}
