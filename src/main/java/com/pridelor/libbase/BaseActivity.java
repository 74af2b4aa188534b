/*
 * Base activity that screens extend to get toolbar and status-bar setup, runtime permission
 * handling, a privacy dialog, and an app-config and update check. Permission requests go through
 * launchPermissionRequest, which shows a PermissionTopTip and starts permissionsLauncher. A denial
 * leads to toasts or, for a permission LibBaseSettings marks as permanently denied, a rationale
 * dialog. From that dialog, settingsLauncher opens the app-details settings page and re-checks the
 * permission on return. When isPrivacyPolicyRequired() is true, onCreate shows the privacy dialog
 * and waits for SDK init to load the app config into the shared BaseViewModel, whose LiveData
 * drives the update dialog. Every lifecycle step is logged, and onResume and onPause report page
 * start and end to DataSdk.
 */
package com.pridelor.libbase;

import com.pridelor.libbase.utils.LibBaseSettings;
import common.ui.statusbar.StatusBarHelper;
import common.language.core.MultiLanguages;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.appupdate.checker.VersionCheckManager;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.callback.SdkInitCallBackManager;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;
import com.pridelor.libbase.dialog.UpdateAppDialog;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.AppVersionUtils;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.PermissionTopTip;
import com.pridelor.libbase.view.UploadingView;

import java.util.List;
import java.util.Map;

/**
 * Subclasses customise it by overriding hooks that do nothing by default, such as getPageName,
 * getMenuResId, onPermissionsGranted, notifyPermissionsDenied and onPrivacyAccepted.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every activity; it is written only from
     * onWindowFocusChanged when a window gains focus.
     */
    private static boolean windowFocused = false;
    private static final String canonicalName = BaseActivity.class.getCanonicalName();
    /**
     * Intent extra key that carries the pending permission name through the settings-page round
     * trip.
     */
    private static final String extraPermissionKey = "EXTRA_PERMISSION";
    /**
     * Set to true when the privacy dialog is dismissed and cleared by consumePrivacyAccepted, so a
     * caller sees each acceptance once.
     */
    private boolean privacyAcceptedPending = false;

    private UploadingView uploadingView;
    private PrivacyPolicyDialog privacyPolicyDialog;
    /**
     * Kept so onDestroy can remove the same listener instance from SdkInitCallBackManager.
     */
    private SdkInitCallBackManager.SdkInitListener configChangeListener;
    /**
     * The tip currently on screen; a new request hides it and replaces it, and both the grant and
     * denial paths hide it.
     */
    private PermissionTopTip permissionHelper;

    private ViewModelProvider.Factory viewModelFactory;
    private ViewModelProvider viewModelProvider;
    private BaseViewModel baseViewModel;
    // 权限申请启动器（用于请求多个权限）
    private final ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // The map's keys become the permission list passed to both outcomes; for a
                    // storage request that is READ and WRITE together.
                    String[] key = result.keySet().toArray(new String[0]);
                    PermissionUtils.notifyPermissionResult(key, !result.containsValue(false), BaseActivity.this);
                    // One false value is enough to treat the whole request as denied; an empty
                    // result has no false value and is reported as granted with an empty array.
                    if (result.containsValue(false)) {
                        // showMessage false lets handlePermissionDenied switch to the rationale
                        // dialog when the permission is marked permanently denied.
                        dispatchPermissionDenied(BaseActivity.this, false, key);
                    } else {
                        onPermissionsGranted(key);
                    }
                }
            }
    );
    // 权限设置页面结果处理
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, androidx.activity.result.ActivityResult>() {
                // The settings screen does not return the permission name, so the contract keeps
                // it between createIntent and parseResult.
                private String pendingPermission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    pendingPermission = input.getStringExtra(extraPermissionKey);
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.putExtra(extraPermissionKey, pendingPermission);
                    return intent;
                }

                @NonNull
                @Override
                public androidx.activity.result.ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // parseResult always supplies an Intent, so the callback's null check always
                    // passes and the permission is re-checked even when the settings page returns
                    // no data.
                    Intent result = intent != null ? intent : new Intent();
                    result.putExtra(extraPermissionKey, pendingPermission);
                    return new androidx.activity.result.ActivityResult(resultCode, result);
                }
            },
            new ActivityResultCallback<androidx.activity.result.ActivityResult>() {
                @Override
                public void onActivityResult(androidx.activity.result.ActivityResult result) {
                    Intent extra = result.getData();
                    if (extra != null) {
                        String stringExtra = (String) extra.getStringExtra(extraPermissionKey);
                        // Re-checks on return from settings; if the user still has not granted it,
                        // the denial path runs with showMessage true, which does not reopen the
                        // rationale.
                        dispatchPermissionCheck(BaseActivity.this, stringExtra);
                    }
                }
            });
    public LinearLayout toolbarLayout;
    public View statusBarView;
    public Toolbar toolbar;
    /**
     * Allows the onPause toast; dispatchKeyEvent turns it off on the first Back or Home press, and
     * nothing in this class sets it back to true.
     */
    public boolean shouldShowToast = true;
    private View dividerView;
    // 广播接收器，主要用来监听HOME键
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // System broadcast keys: ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra that tells a
        // Home press apart from a Recents press.
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";
        final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // 获取广播信息
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // HOME 键的行为处理
                    onHomeKeyPressed();
                } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                    // 最近任务键的行为处理
                }
            }
        }
    };
    /**
     * Throws before onCreate, because there is no Application then; otherwise it caches the
     * AndroidViewModelFactory singleton for later calls.
     */
    private ViewModelProvider.Factory getViewModelFactory(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    public void registerConfigListener() {
        // The anonymous listener holds a reference to this activity until onDestroy removes it.
        configChangeListener = new SdkInitCallBackManager.SdkInitListener() {
            @Override
            public void onSdkInitComplete() {
                handleSdkInitComplete();
            }
        };
        SdkInitCallBackManager.getInstance().addListener(configChangeListener);
    }

    public void observeAppConfig() {
        // The config flow is: onCreate registers the SDK-init listener, handleSdkInitComplete
        // calls loadAppConfig, and the loaded entity arrives here.
        getBaseViewModel().appConfigLiveData.observe(this, new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity config) {
                // 配置为空或已处理过则跳过
                if (config == null || config.isUnFlow()) {
                    return;
                }
                // --- 配置初始化阶段 ---
                LibBaseSettings.getInstance().setIntervals(config.getIntervals());
                LibBaseSettings.getInstance().setTwoStageInterval(config.getTwoStageInterval());
                LibBaseSettings.getInstance().setSaveInterval(config.getSaveInterval());
                // --- 版本检查阶段 ---
                int currentVersionCode = AppVersionUtils.getVersionCode(BaseActivity.this);
                // 检查当前版本是否需要更新
                boolean needUpdate = config.isUpdateStatus();

                // --- 更新检查阶段 ---
                // 如果当前版本低于线上版本，显示更新对话框
                if (needUpdate) {
                    // The dialog opens only when the server flags an update and the installed code
                    // is lower; for example, installed 40 and release 42 shows the dialog, while
                    // installed 42 falls back.
                    if (currentVersionCode < VersionCheckManager.getReleaseVersionCode()) {
                        BaseDialogFragment dialog = UpdateAppDialog.newInstance();
                        // These argument keys must match the ones UpdateAppDialog reads; the force
                        // flag comes from isForceUpdate.
                        dialog.putStringArgument("arguments_update_content", config.getUpdateDesc());
                        dialog.putBooleanArgument("arguments_update_focus", config.isForceUpdate());
                        dialog.show(getSupportFragmentManager(), "UpdateAppDialog");
                    }   else {
                        // Both non-update branches hand control to the view model's fallback, so
                        // exactly one of dialog or fallback runs per config.
                        getBaseViewModel().fallbackOnLoadFailure();
                    }
                } else {
                    getBaseViewModel().fallbackOnLoadFailure();
                }
                // 标记配置已处理
                config.setUnFlow(true);
            }
        });
    }

    /**
     * Read-and-clear: the first call after a dismissal returns true, and the next call returns
     * false until the dialog is dismissed again.
     */
    public boolean consumePrivacyAccepted() {
        boolean pending = privacyAcceptedPending;
        privacyAcceptedPending = false;
        return pending;
    }

    private void navigateBack() {
        onBackPressed();
    }

    /**
     * Builds the analytics tag; for example, no page name gives "MainActivity", page "home" with
     * no sub-tag gives "home_MainActivity", and sub-tag "list" gives "home_list".
     */
    private String getLogTag() {
        String pageName = getPageName();
        // 获取页面名称，如果为空，则直接返回类名
        if (TextUtils.isEmpty(pageName)) {
            return this.getClass().getSimpleName();
        }
        String logSubTag = getLogSubTag();
        // 如果子标签不为空，则拼接子标签后返回，否则拼接类名后返回
        if (!TextUtils.isEmpty(logSubTag)) {
            return pageName + "_" + logSubTag;
        } else {
            return pageName + "_" + this.getClass().getSimpleName();
        }
    }

    /**
     * The dialog is shown only while isPrivacyDialogPending() returns true. Dismissing it sets that
     * flag to false, so later calls do not show it again.
     */
    public void showPrivacyPolicy(Configuration newConfig) {
        if (!LibBaseSettings.getInstance().isPrivacyDialogPending()) {
            return;
        }
        // When called from a configuration change while the dialog is showing, it dismisses the
        // old instance and drops it so a fresh one is built for the new configuration.
        if (newConfig!=null && privacyPolicyDialog != null) {
            if (privacyPolicyDialog.getDialog()!=null) {
                if (privacyPolicyDialog.getDialog().isShowing()) {
                    privacyPolicyDialog.dismiss();
                    privacyPolicyDialog = null;
                }
            }
        }
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog.newInstance();
        }
        // The listener is set again on every call, so a reused instance also carries it.
        privacyPolicyDialog.setDismissListener(new PrivacyPolicyDialog.DismissListener() {
            @Override
            public void onDismiss() {
                privacyAcceptedPending = true;
                LibBaseSettings.getInstance().setPrivacyDialogPending(false);
                onPrivacyAccepted();
                // 通知回调管理器，协议已更新
                PrivacyUpdateCallBackManager.getInstance().notifyPrivacyUpdated();
            }
        });
        privacyPolicyDialog.show(getSupportFragmentManager(), "PrivacyPolicyDialog");
    }

    public void showPrivacyPolicyDialog() {
        showPrivacyPolicy(null);
    }

    /**
     * The Application context is cast to BaseApplication and used as the ViewModelStoreOwner, so
     * view models from this provider are scoped to the application rather than to this activity;
     * the cast fails if the application is another class.
     */
    public ViewModelProvider getViewModelProvider() {
        BaseApplication baseApp = (BaseApplication) this.getApplicationContext();
        return new ViewModelProvider(baseApp, getViewModelFactory(this));
    }

    /**
     * Unlike getViewModelProvider, this provider is lazily created and scoped to this activity, so
     * its models are cleared with it.
     */
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        if (viewModelProvider == null) {
            viewModelProvider = new ViewModelProvider(this);
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * Null until onCreate assigns it, so config callbacks must not run before onCreate.
     */
    public BaseViewModel getBaseViewModel() {
        return baseViewModel;
    }

    private void handleSdkInitComplete() {
        QLog.debug(canonicalName, "onSdkInitComplete");
        getBaseViewModel().loadAppConfig(this);
    }

    /**
     * Default false: the privacy dialog, SDK listener and config observer in onCreate run only for
     * subclasses that return true.
     */
    public boolean isPrivacyPolicyRequired() {
        return false;
    }

    public void onPrivacyAccepted() {
    }

    public void onPrivacyAlreadyAccepted() {
    }

    public void onToolbarMenuCreated(Menu menu) {
    }

    /**
     * Toolbar 菜单项被点击时调用
     *
     * @param item 被点击的菜单项
     */
    public void onToolbarMenuCreated(MenuItem item) {
    }

    /**
     * Forwards toolbar menu clicks to the MenuItem overload of onToolbarMenuCreated and returns
     * false, so the click is not reported as consumed.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onToolbarMenuCreated(item);
        return false;
    }

    @MenuRes
    public int getMenuResId() {
        // Zero means no menu; initToolbar inflates only positive ids.
        return 0;
    }

    public void setToolbarSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }


    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * Paired with reportPageResume in onResume; both use the same getLogTag value, so the page
     * name must stay stable during the visit.
     */
    public void reportPageLeave() {
        DataSdk.onPageEnd(this, getLogTag());
    }

    public String getToastMessage() {
        return "";
    }

    public String getLogSubTag() {
        return "";
    }

    public String getPageName() {
        return "";
    }

    public void scanMediaFile(String filePath) {
        // Null MIME types let the scanner infer the type from the path; the callback only logs the
        // path.
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                onMediaScanned(filePath, path, uri);
            }
        });
    }

    private void onMediaScanned(String filePath, String path, Uri uri) {
        QLog.debug(getClass().getSimpleName(), "保存到相册成功 scan : " + filePath);
    }

    @Deprecated
    public boolean hasStoragePermission() {
        return isWriteStoragePermissionGranted();
    }

    public boolean isWriteStoragePermissionGranted() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * 是否需要检查手机状态权限（READ_PHONE_STATE），默认 false。
     */
    public boolean needsPhoneStatePermission() {
        return false;
    }

    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    public boolean isPermissionMissing() {
        // True unless both phone state and storage are granted; storage counts only when both
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are granted.
        return !(hasPhoneStatePermission() && hasStoragePermission());
    }

    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns false for null or empty names; WRITE_EXTERNAL_STORAGE is treated as a pair and needs
     * READ_EXTERNAL_STORAGE too.
     */
    public boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        launchPermissionRequest(Manifest.permission.CAMERA);
    }

    public void requestRecordAudioPermission() {
        launchPermissionRequest(Manifest.permission.RECORD_AUDIO);
    }

    @Deprecated
    public void requestStoragePermissionsDeprecated() {
        requestStoragePermissions();
    }

    /**
     * When both storage permissions are already granted it reports them straight away and skips
     * the tip and the launcher.
     */
    public void requestStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            launchPermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void showUploadingView() {
        if (uploadingView == null) {
            uploadingView = new UploadingView(this);
        }
        uploadingView.show();
    }

    public void hideUploadingView() {
        if (uploadingView != null && uploadingView.isVisibleNow()) {
            uploadingView.dismiss();
        }
    }



    /**
     * Returns true only when a request was launched; returns false when the permission is not
     * needed, already granted, or LibBaseSettings blocks asking. In the first two cases it also
     * reports READ_PHONE_STATE through onPermissionsGranted.
     */
    public boolean checkPhoneStatePermission() {
        if (needsPhoneStatePermission() && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!LibBaseSettings.getInstance().canRequestPhoneState()) {
                return false;
            }
            launchPermissionRequest(Manifest.permission.READ_PHONE_STATE);
            return true;
        } else {
            onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
            return false;
        }
    }

    public void requestPhoneStatePermission() {
        launchPermissionRequest(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Clears the phone-state flag before requesting; launchPermissionRequest then checks
     * canRequestPhoneState against that reset state.
     */
    private void resetAndRequestPhoneState() {
        LibBaseSettings.getInstance().resetPhoneStateFlag();
        requestPhoneStatePermission();
    }

    /**
     * The single entry point for a runtime request: an already granted permission reports success,
     * a permanently denied one goes to the denial path, and any other permission shows the tip and
     * then the system prompt.
     */
    private void launchPermissionRequest(String permission) {
        try {

            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted(permission);
                return;
            }

            if (LibBaseSettings.getInstance().isPermanentlyDenied(permission)) {
                // Runs the denial 200 ms later on this thread's Looper. With showMessage false and
                // the permanent-denial flag set, handlePermissionDenied opens the rationale
                // dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String permissionString = permission;
                        dispatchPermissionDenied(BaseActivity.this, false, permissionString);
                    }
                }, 200);

                return;
            }

            // For READ_PHONE_STATE the request is launched only while canRequestPhoneState()
            // allows it, and the flag is reset before launching. The tip is shown only after this
            // check, so a request that is not allowed leaves no tip behind.
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                if (!LibBaseSettings.getInstance().canRequestPhoneState()) {
                    return;
                }
                LibBaseSettings.getInstance().resetPhoneStateFlag();
            }

            // The tip is shown before the system prompt opens and stays until the grant or denial
            // callback hides it.
            BaseActivity.this.requestRuntimePermissions(permission);
            
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                // Storage is requested as a pair so the result map, and the arrays passed on,
                // contain both names.
                permissionsLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                permissionsLauncher.launch(new String[]{permission});
            }
        } catch (Exception e) {
            // Any failure while launching is reported to the crash reporter instead of crashing
            // the activity, and no grant or denial callback runs.
            CrashReporter.reportCaughtException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Used after the rationale dialog or the settings page. A denial here passes showMessage true,
     * which toasts and notifies without showing the rationale again.
     */
    private void checkAndRequestPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(permission)) {
                onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                handlePermissionDenied(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (hasPermission(permission)) {
            onPermissionsGranted(permission);
        } else {
            handlePermissionDenied(true, permission);
        }
    }

    private void showPermissionRationale(String permission) {
        String[] pres = getPermissionDescription(permission);
        String title = "";
        String message = "";
        // getPermissionDescription always returns two entries, so the title and message are always
        // filled.
        if (pres.length > 1) {
            title = pres[0];
            message = pres[1];
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String permissionString = permission;
                        // Cancel re-checks the permission, which ends in the grant callback or a
                        // denial toast.
                        dispatchPermissionCheck(BaseActivity.this, permissionString);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(extraPermissionKey, permission);
                        // OK opens the app-details settings through settingsLauncher, with the
                        // permission stored in the extra for the re-check on return.
                        settingsLauncher.launch(intent);
                    }
                })
                .create()
                .show();
    }

    /**
     * Any permission other than camera, phone state or record audio, including both storage names,
     * gets the storage text.
     */
    private String[] getPermissionDescription(String permission) {
        String title;
        String message;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            message = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            message = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            message = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            message = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, message};
    }

    /**
     * Called after the denial's toasts; subclasses override it to react to a denial.
     */
    public void notifyPermissionsDenied(String... permissions) {
    }

    /**
     * Expects at least one permission, because permissions[0] is read. The first name is
     * normalized so that both storage names share one pending entry in LibBaseSettings.
     */
    private void handlePermissionDenied(boolean showMessage, String... permissions) {
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(this);
        }
        String permissionString = permissions[0];
        // 对存储权限进行统一处理：READ_EXTERNAL_STORAGE 视为 WRITE_EXTERNAL_STORAGE
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionString) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionString)) {
            permissionString = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        LibBaseSettings.getInstance().setPendingPermission(permissionString);
        if (!showMessage) {
            // The permanent-denial case shows only the rationale dialog and returns early, so
            // notifyPermissionsDenied is not called for it.
            if (LibBaseSettings.getInstance().isPermanentlyDenied(permissionString)) {
                showPermissionRationale(permissionString);
                return;
            }
            // One toast per denied name. In this branch READ_EXTERNAL_STORAGE gets the generic
            // add_permission text, while the showMessage branch below groups it with the storage
            // message.
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(this, R.string.permission_not_camera);
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(this, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.add_permission));
                }
            }
        } else {
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(this, R.string.permission_not_camera);
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(this, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.add_permission));
                }
            }
        }

        notifyPermissionsDenied(permissions);
    }

    /**
     * Subclasses that override this should call super, or the permission tip stays on screen.
     */
    public void onPermissionsGranted(String... permissions) {
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(this);
        }
    }

    public void setToolbarLogoRes(@DrawableRes int logoResId) {
        if (toolbar != null) {
            toolbar.setLogo(logoResId);
        }
    }

    public void setToolbarLogo(@NonNull Drawable drawable) {
        if (toolbar != null) {
            toolbar.setLogo(drawable);
        }
    }

    public void setToolbarTitleRes(@StringRes int titleResId) {
        setToolbarTitle(getText(titleResId));
    }

    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarSubtitleRes(@StringRes int subtitleResId) {
        setToolbarSubtitle(getText(subtitleResId));
    }

    /**
     * Null or empty subtitles are ignored, so this method cannot clear an existing subtitle.
     */
    public void setToolbarSubtitle(CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            if (toolbar != null) {
                toolbar.setSubtitle(subtitle);
            }
        }
    }

    public void setNavigationIcon(@Nullable Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    public void setToolbarAndLayoutBackground(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setBackground(drawable);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(drawable);
        }
    }

    public void setToolbarAndLayoutBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    public void setStatusBarColor(int color) {
        if (this.statusBarView != null) {
            this.statusBarView.setBackgroundColor(color);
        }
    }

    public void resetLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0f);
        }
    }

    public void resetToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0f);
        }
    }

    public void setLayoutElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    public void showDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    public void setDividerColor(int color) {
        if (dividerView != null) {
            dividerView.setBackgroundColor(color);
        }
    }

    /**
     * 初始化顶部栏和分隔线
     * - 通过 ID "toolbar" 查找 Toolbar，未找到则跳过所有初始化
     * - 初始化 LinearLayout 容器（id: layout_toolbar）和分隔线视图（id: toolbar_view_divider）
     * - 设置 Toolbar 导航点击：执行 onBackPressed
     * - 按 getMenuResId() 加载 Toolbar 菜单
     * - 设置菜单点击监听，转发给 onToolbarMenuCreated(MenuItem) 处理
     */
    public void initToolbar() {
        try {
            // Layouts without a toolbar view return here, leaving toolbar, toolbarLayout and
            // dividerView null, so the toolbar setters do nothing.
            Toolbar buyToolbar = findViewById(R.id.toolbar);
            if (buyToolbar == null) {
                return;
            }

            // ID: layout_toolbar
            LinearLayout layoutToolbar = findViewById(R.id.layout_toolbar);
            // ID: toolbar_view_divider
            toolbar = buyToolbar;
            toolbarLayout = layoutToolbar;
            dividerView = findViewById(R.id.toolbar_view_divider);
            // The navigation icon behaves like the Back key, through onBackPressed.
            buyToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateBack();
                }
            });
            int menuResId = getMenuResId();
            // 菜单创建由 onToolbarMenuCreated() 回调告知子类
            if (menuResId > 0) {
                buyToolbar.inflateMenu(menuResId);
                Menu menu = buyToolbar.getMenu();
                // The inflated menu is handed to the subclass before the click listener is
                // attached.
                onToolbarMenuCreated(menu);
                buyToolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
            }
            statusBarView = findViewById(R.id.status_bar_view);
            // A status bar view, if present, takes the top padding; otherwise the toolbar does, as
            // applyTopBarStyle chooses.
            if (isStatusBarAdaptive()) {
                applyTopBarStyle();
            }
        } catch (Exception e) {
            // Any failure during toolbar setup is only printed, so the fields set before it stay
            // as they are.
            e.printStackTrace();
        }
    }

    public boolean isStatusBarAdaptive() {
        return true;
    }

    public void applyTopBarStyle() {
        if (statusBarView != null) {
            StatusBarHelper.setStatusBarPadding(this, statusBarView);
        } else if (toolbar != null) {
            StatusBarHelper.setToolbarPadding(this, toolbar);
        }
    }

    public void setStatusBarLight() {
        StatusBarHelper.with(this)
                .setDark(false)
                .apply();
    }

    public void setStatusBarDark() {
        StatusBarHelper.with(this)
                .setDark(true)
                .apply();
    }

    public void applyLightFlags(View root) {
        // Lets content draw behind the status and navigation bars while both stay visible.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public void applyImmersiveFlags(View root) {
        // Hides both bars; with IMMERSIVE_STICKY a swipe shows them briefly and they hide again.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * 为待申请的权限显示顶部提示
     *
     * @param permissions 需要申请的权限数组
     */
    public void requestRuntimePermissions(String... permissions) {
        // Only one tip exists at a time: the previous one is hidden before a new PermissionTopTip
        // is built.
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(this);
        }
        permissionHelper = new PermissionTopTip();
        for (String permission : permissions) {
            // Names without a case here, READ_EXTERNAL_STORAGE among them, get no tip.
            switch (permission) {
                case Manifest.permission.CAMERA:
                    permissionHelper.showCameraPermissionTip(this);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionHelper.showStoragePermissionTip(this);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionHelper.showPhoneStatePermissionTip(this);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionHelper.showRecordAudioPermissionTip(this);
                    break;
            }

        }
    }

    /**
     * Static helpers that take the activity explicitly; the launcher callbacks and the delayed
     * runnable call through them.
     */
    private static void dispatchPermissionCheck(BaseActivity activity, String permission) {
        activity.checkAndRequestPermission(permission);
    }

    private static void dispatchPermissionDenied(BaseActivity activity, boolean showMessage, String... permissions) {
        activity.handlePermissionDenied(showMessage, permissions);
    }

    public static void setWindowFocused(boolean focused) {
        windowFocused = focused;
    }

    public static boolean isWindowFocused() {
        return windowFocused;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debug(getClass().getSimpleName(), "onCreate()");
        // 获取ViewModelProvider实例
        baseViewModel = getViewModelProvider().get(BaseViewModel.class);
        // onPrivacyAlreadyAccepted runs whenever the privacy dialog is not pending, whether or not
        // this screen requires the policy.
        if (!LibBaseSettings.getInstance().isPrivacyDialogPending()) {
            onPrivacyAlreadyAccepted();
        }
        if (isPrivacyPolicyRequired()) {
            showPrivacyPolicyDialog();
            registerConfigListener();
            observeAppConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debug(getClass().getSimpleName(), "onDestroy()");
        hideUploadingView();
        // Removing the listener stops the SDK manager from calling back into this destroyed
        // activity.
        if (configChangeListener!=null) {
            SdkInitCallBackManager.getInstance().removeListener(configChangeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.debug(getClass().getSimpleName(), "onPause()");
        // Reports the page end before the optional leave toast; the toast uses the application
        // context.
        reportPageLeave();
        if (shouldShowToast && !TextUtils.isEmpty(getToastMessage())) {
            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                ToastUtils.showToast(applicationContext, getToastMessage());
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        QLog.debug(getClass().getSimpleName(), "onRestart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug(getClass().getSimpleName(), "onResume()");
        reportPageResume();
    }

    public void reportPageResume() {
        DataSdk.onPageStart(this, getLogTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.debug(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.debug(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocused) {
        super.onWindowFocusChanged(hasWindowFocused);
        QLog.debug(getClass().getSimpleName(), "onWindowFocusChanged:" + hasWindowFocused);
        // Only gaining focus updates the shared flag; losing focus leaves the last value.
        if (hasWindowFocused) {
            boolean statusBar = DensityUtils.supportsFocusFlag(this);
            setWindowFocused(statusBar);
        }
    }

    /**
     * The receiver gets Home and Recents reasons only while it is registered; each registration
     * needs a matching unregisterReceiver call.
     */
    private void registerHomeKeyReceiver() {
        // 注册广播接收器，监听系统的HOME键被按下的广播
        if (homeKeyReceiver != null) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * This overload has no parameters and calls the framework's
     * unregisterReceiver(BroadcastReceiver) for the home-key receiver.
     */
    private void unregisterReceiver() {
        if (homeKeyReceiver != null) {
            // 取消注册广播接收器
            unregisterReceiver(homeKeyReceiver);
        }
    }

    public void onHomeKeyPressed() {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes resources resolve with the app's chosen language from
        // the start.
        super.attachBaseContext(MultiLanguages.wrapContext(newBase));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 按下返回键或 HOME 键时不再在 onPause 中弹出提示
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && event.getRepeatCount() == 0) {
            shouldShowToast = false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.debug(getClass().getSimpleName(), "onConfigurationChanged()");
        // The locale is applied again when MultiLanguages reports it is not in effect after the
        // configuration change.
        if (!MultiLanguages.isLocaleApplied()) {
            MultiLanguages.applyLocale(this, MultiLanguages.getLocale());
        }
        if (isPrivacyPolicyRequired()) {
            // With a non-null configuration, showPrivacyPolicy rebuilds a visible dialog instead
            // of reusing it.
            showPrivacyPolicy(newConfig);
        }
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QLog.debug(getClass().getSimpleName(), "onActivityResult -> requestCode = " + requestCode + ",resultCode = " + resultCode + ",Intent data = " + data);
        // 获取所有已添加的Fragment实例
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // 检查是否有Fragment实例存在
        if (!fragments.isEmpty()) {
            // 遍历所有Fragment，将结果传递给每个Fragment
            for (Fragment fragment : fragments) {
                // Every added fragment receives every result, so each must check requestCode
                // itself.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        QLog.debug(getClass().getSimpleName(), "onBackPressed()");
        super.onBackPressed();
    }
}
