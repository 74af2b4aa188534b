/*
 * Abstract base for the app's data-bound fragments. It inflates the layout that
 * getDataBindingConfig describes, finds an optional toolbar, status bar view and divider by id,
 * and offers helpers for arguments, toasts, ViewModel scopes and toolbar styling. Runtime
 * permissions go through requestPermission. That method either launches the multi-permission
 * contract or shows a rationale dialog that can open the app's system settings page, and results
 * reach subclasses through onPermissionsGranted or onPermissionsDenied. A shared BaseViewModel is
 * fetched in onCreate, and whenever its loadingState turns true a VIP entrance container may be
 * inserted into the toolbar's action menu. Lifecycle callbacks log through QLog and report page
 * start and end to DataSdk.
 */
package com.pridelor.libbase;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.LibBaseSettings;
import common.ui.statusbar.StatusBarHelper;
import common.language.core.LocaleContextWrapper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.view.PermissionTopTip;
import com.pridelor.libbase.view.UploadingView;
import com.pridelor.libbase.view.VipEntranceContainerLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Subclasses must supply getDataBindingConfig and initViewModel, and can override the hooks that
 * return false, empty strings or do nothing (toolbar menu, back interception, page names,
 * permission callbacks) to opt into behaviour.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getCanonicalName();
    /**
     * Intent extra key that carries the permission name into and back out of the settings round
     * trip; callers of getSettingsLauncher must put the permission under this key, because
     * createIntent reads it.
     */
    private static final String EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION";
    // 权限申请
    private PermissionTopTip permissionRequester;
    // 活动页面
    public AppCompatActivity activity;
    // 视图模型
    private BaseViewModel viewModel;
    /**
     * Built once on first use by getAppViewModelFactory and then reused for every later call.
     */
    private ViewModelProvider.Factory viewModelFactory;
    /**
     * Each of these is created lazily by its getter on first call and reused afterwards, so later
     * calls go to the same ViewModelStore owner.
     */
    private ViewModelProvider ownProvider, activityProvider, parentProvider, fragmentProvider;
    // 数据绑定
    private ViewDataBinding binding;
    /**
     * Toolbar, toolbarLayout, statusBarView and dividerView come from findViewById in onCreateView
     * and stay null when the layout lacks those ids, which is why every setter below checks for
     * null first.
     */
    public Toolbar toolbar;
    public LinearLayout toolbarLayout;
    public View statusBarView;
    /**
     * Created on the first showUploading call and reused after that; onDestroyView dismisses it.
     */
    private UploadingView uploadingView;
    private View dividerView;

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the CREATED state; registering later throws.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {

                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    //可以根据授权结果，提醒用户开启等等
                    String[] requestedPermissions = result.keySet().toArray(new String[0]);
                    // The notifyPermissionResult flag is true only when no value in the map is
                    // false. An empty map therefore counts as granted and goes to
                    // onPermissionsGranted with an empty array.
                    PermissionUtils.notifyPermissionResult(requestedPermissions, !result.containsValue(false), activity);
                    // A single refusal sends the whole requested set down the denial path.
                    // Example: {READ: true, WRITE: false} calls processPermissionResult(false,
                    // READ, WRITE).
                    if (result.containsValue(false)) {
                        // 权限被拒绝了
                        processPermissionResult(false, requestedPermissions);
                    } else {
                        // 权限已授予
                        onPermissionsGranted(requestedPermissions);
                    }
                }
            });

    /**
     * Round trip to the app's system details page, used after the rationale dialog's positive
     * button. When the user comes back, the permission is checked again instead of trusting the
     * result code, because the settings screen returns no grant information.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContract<Intent, ActivityResult>() {
                // Holds the permission between createIntent and parseResult on the same contract
                // instance, so parseResult can attach it to the result even though the settings
                // screen returns no data of its own.
                private String permission;

                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
                    permission = input.getStringExtra(EXTRA_PERMISSION_KEY);
                    // The package Uri narrows ACTION_APPLICATION_DETAILS_SETTINGS to this app's
                    // own details page.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return intent;
                }

                @NonNull
                @Override
                public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
                    // The settings screen usually returns no Intent, so one is created here and
                    // the callback below always receives data carrying the permission.
                    Intent data = intent != null ? intent : new Intent();
                    data.putExtra(EXTRA_PERMISSION_KEY, permission);
                    return new ActivityResult(resultCode, data);
                }
            },
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The permission name is read back from the result and handed to
                        // handlePermission, which checks the live grant state and then either
                        // reports success or shows the denial toasts.
                        String permission = data.getStringExtra(EXTRA_PERMISSION_KEY);
                        // 更新权限状态
                        BaseFragment.dispatchPermission(BaseFragment.this, permission);
                    }
                }
            }
    );

    // 显示权限说明并引导用户到设置
    private void showPermissionRationale(final String permission) {
        // getPermissionText always returns a title and a description, so both texts are filled; a
        // permission without its own strings shows the storage wording.
        String[] permissionTexts = getPermissionText(permission);
        String permissionTitle = "";
        String permissionDesc = "";
        if (permissionTexts.length > 1) {
            permissionTitle = permissionTexts[0];
            permissionDesc = permissionTexts[1];
        }

        new AlertDialog.Builder(requireActivity())
                .setTitle(permissionTitle)
                .setMessage(permissionDesc)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel re-checks the permission through handlePermission, which leads to
                        // onPermissionsDenied plus the denial toasts unless the permission was
                        // granted meanwhile.
                        dispatchPermission(BaseFragment.this, permission);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_PERMISSION_KEY, permission);
                        // Opens the app's settings page; settingsLauncher's callback re-checks
                        // this permission when the user returns.
                        settingsLauncher.launch(intent);
                    }
                }).create().show();
    }

    /**
     * Static entry points like this one let the anonymous listeners and outside helpers reach
     * private handling methods through a given fragment instance.
     */
    public static void dispatchPermission(BaseFragment fragment, String permission) {
        fragment.handlePermission(permission);
    }

    /**
     * 由子类实现
     * 用于在授予相应权限时执行相应操作
     * @param permissions   被授予的权限
     */
    public void onPermissionsGranted(String ... permissions) {
        // Also called for successful checks that never showed a tip, so the null check covers the
        // case where prepareRequestPermissions was never run.
        if (permissionRequester != null) {
            // 隐藏请求权限的提示
            permissionRequester.hideWithAnimation(requireActivity());
        }
    }

    /**
     * 由子类实现
     * 用于在权限被禁用时执行相应操作
     * @param permissions   被禁用的权限
     */
    public void onPermissionsDenied(String ... permissions) {}

    /**
     * 处理权限请求
     * @param permissions   请求的权限
     * @param skipRationale  是否跳过权限说明弹窗
     */
    private void processPermissionResult(boolean skipRationale, String ... permissions) {
        // The top tip is hidden on every denial path, including the one that then shows the
        // rationale dialog.
        if (permissionRequester != null) {
            // 隐藏请求权限的提示
            permissionRequester.hideWithAnimation(requireActivity());
        }
        // Only the first permission decides what gets recorded and whether a rationale is shown.
        // Read and write storage are folded into WRITE_EXTERNAL_STORAGE so both share one record
        // and one rationale.
        String permission = permissions[0];
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // The request is recorded before shouldShowRationale is consulted below, on both branches.
        LibBaseSettings.getInstance().recordRequest(permission);
        // With skipRationale set, each permission in the list gets its own toast. The storage pair
        // from handlePermission therefore queues two storage toasts.
        if (skipRationale) {
            for (String p : permissions) {
                if (p.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showRes(activity, R.string.permission_not_camera);
                } else if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showRes(activity, R.string.permission_not_read_write_external_storage);
                } else if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showRes(activity, R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showText(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        } else {
            // When LibBaseSettings asks for a rationale, the method returns right after opening
            // the dialog and does not call onPermissionsDenied. The dialog's buttons later
            // re-enter through handlePermission.
            if (LibBaseSettings.getInstance().shouldShowRationale(permission)) {
                // 向用户显示权限用途的说明
                showPermissionRationale(permission);
                return;
            } else {
                for (String p : permissions) {
                    if (p.equals(Manifest.permission.CAMERA)) {
                        ToastUtils.showRes(activity, R.string.permission_not_camera);
                    } else if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtils.showRes(activity, R.string.permission_not_read_write_external_storage);
                    } else {
                        ToastUtils.showText(activity, activity.getResources().getString(R.string.add_permission));
                    }
                }
            }
        }

        // 权限被拒绝的回调
        onPermissionsDenied(permissions);
    }

    /**
     * 处理所需的权限
     * @param permission    待申请的权限
     */
    private void handlePermission(String permission) {
        // 权限申请的处理回调
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            // For storage, isPermissionGranted needs both write and read, and both names are
            // reported together to match what requestPermission launched.
            if (isPermissionGranted(permission)) {
                onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // skipRationale is true because this path runs after the dialog or after a return
                // from settings, so only the toasts and onPermissionsDenied follow.
                processPermissionResult(
                        true,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                );
            }
        } else {
            // Any other permission is checked and reported on its own.
            if (isPermissionGranted(permission)) {
                // 已授予此权限
                onPermissionsGranted(permission);
            } else {
                processPermissionResult(true, permission);
            }
        }
    }

    /**
     * 根据不同权限获取对应的权限申请文本提示
     * @param permission    待申请的权限
     * @return  标题与描述
     */
    private String[] getPermissionText(String permission) {
        // Camera, phone state and record audio each have their own texts; every other permission,
        // storage included, falls through to the storage wording.
        String permissionTitle = "";
        String permissionDesc = "";
        if (Manifest.permission.CAMERA.equals(permission)) {
            permissionTitle = getString(R.string.text_permission_camera);
            permissionDesc = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            permissionTitle = getString(R.string.text_permission_phone_state);
            permissionDesc = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            permissionTitle = getString(R.string.text_permission_record_audio);
            permissionDesc = getString(R.string.text_permission_record_audio_desc);
        } else {
            permissionTitle = getString(R.string.text_permission_storage_use);
            permissionDesc = getString(R.string.text_permission_storage_desc);
        }
        return new String[] { permissionTitle, permissionDesc };
    }

    // 在Fragment创建时初始化
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first. The activity field used by createViewModelProvider is already
        // set here, because onAttach runs before onCreate.
        super.onCreate(savedInstanceState);
        QLog.debug(getClass().getSimpleName(), "onCreate()");

        //requireActivity得到拥有当前fragment的activity
        OnBackPressedCallback callback = new OnBackPressedCallback(shouldInterceptBack()) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        };
        // The callback's enabled flag comes from shouldInterceptBack once, at creation. Subclasses
        // that return true route system back to navigateBack for as long as this fragment's
        // lifecycle is active.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        // Lets the fragment take part in options menu callbacks.
        setHasOptionsMenu(true);
        // The BaseViewModel is fetched before initViewModel, so subclass setup can already use
        // getBaseViewModel. It comes from the application-scoped provider, so fragments get the
        // same shared instance.
        viewModel = createViewModelProvider().get(BaseViewModel.class);
        initViewModel();
    }

    /**
     * Called from onCreateView with the view found by R.id.toolbar. It stores the toolbar,
     * inflates the optional menu and routes navigation clicks to navigateBack. Any exception is
     * caught and printed, so a bad menu resource does not stop view creation.
     */
    private void setupToolbar(Toolbar toolbar) {
        try {
            if (toolbar != null) {
                // 配置工具栏
                this.toolbar = toolbar;
                int menuRes = getToolbarMenuRes();
                // A resource id of 0, the default from getToolbarMenuRes, means no menu, and then
                // the menu hooks are never wired.
                if (menuRes > 0) {
                    toolbar.inflateMenu(menuRes);
                    onPrepareToolbarMenu(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
                }
                // The navigation icon goes through onNavigationClick and onBackClicked to
                // navigateBack, the same path the back callback uses.
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交由权限申请结果处理
     * @see BaseFragment#processPermissionResult(boolean, String...)
     *
     * @param skipRationale 是否跳过权限说明弹窗
     * @param permissions 申请的权限
     */
    public static void dispatchPermissionRequest(final BaseFragment fragment, final boolean skipRationale, final String[] permissions) {
        // Exposes the private processPermissionResult; requestPermission uses it after a delay
        // with skipRationale false.
        fragment.processPermissionResult(skipRationale, permissions);
    }

    /**
     * 准备权限申请，显示对应权限的提示
     *
     * @param permissions   待申请的权限
     */
    public void prepareRequestPermissions(String ...permissions) {
        // 1.申请权限发起前，先隐藏之前的提示框
        if (permissionRequester != null) {
            permissionRequester.hideWithAnimation(requireActivity());
        }
        // A fresh tip object per call; the previous one was hidden above, so only the latest tip
        // stays visible.
        permissionRequester = new PermissionTopTip();

        // 2.根据权限的不同，执行相应的操作
        for(String permission : permissions) {
            // Both storage permissions map to one storage tip. Permissions without a case here get
            // no tip, but requestPermission still launches them.
            switch (permission) {
                case Manifest.permission.RECORD_AUDIO:
                    // 请求录音权限
                    permissionRequester.showRecordAudioPermissionTip(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    // 请求相机权限
                    permissionRequester.showCameraPermissionTip(requireActivity());
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    // 请求存储权限
                    permissionRequester.showStoragePermissionTip(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    // 请求手机信息权限
                    permissionRequester.showPhoneStatePermissionTip(requireActivity());
                    break;
                default:
                    break;
            }
        }
    }

    private void onBackClicked() {
        navigateBack();
    }

    public void navigateBack() {
        QLog.debug(getClass().getSimpleName(), "onBackPressed()");
        // navigateUp pops the NavController back stack, so this fragment must be hosted inside a
        // NavHostFragment or findNavController throws.
        getNavController().navigateUp();
    }

    /**
     * Read only once in onCreate to enable the back callback; changing the return value later has
     * no effect on that callback.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    private void onNavigationClick(View view) {
        onBackClicked();
    }

    /**
     * 判断Fragment是否已经在一个Activity中
     */
    private void checkFragmentAttached(Fragment fragment) {
        // Guards ViewModel creation against a fragment that has no host activity yet.
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    /**
     * 创建一个ViewModelProvider.Factory工厂
     * 使用AndroidViewModelFactory这个工厂来创建ViewModel
     * @return ViewModelProvider.Factory
     */
    private ViewModelProvider.Factory getAppViewModelFactory(Activity activity) {
        checkFragmentAttached(this);
        Application application = getApplicationOrThrow(activity);
        // The AndroidViewModelFactory instance is looked up once and then reused from the field.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return viewModelFactory;
    }

    /**
     * Throws instead of returning null so ViewModel creation fails early with a clear message.
     */
    private Application getApplicationOrThrow(Activity activity) {
        @Nullable Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    // 初始化数据，完成ViewModel与View的绑定
    public abstract void initViewModel();

    /**
     * 指定Fragment的布局
     * 配置布局id，ViewModel的绑定id以及ViewModel
     * @return DataBindingConfig
     */
    public abstract ImageFileSaver getDataBindingConfig();

    /**
     * @return 共享的BaseViewModel
     */
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // super receives the locale-wrapped context, while the activity field below keeps the
        // original one. The host must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        super.onAttach(LocaleContextWrapper.wrap(context));
        QLog.debug(getClass().getSimpleName(), "onAttach()");
        activity = (AppCompatActivity) context;
    }

    /**
     * onResume and onPause bracket the page with DataSdk start and end calls under the same key
     * from getPageKey, so that key must not change while the page is showing.
     */
    public void onPageResumed() {
        DataSdk.onPageStart(this.activity, getPageKey());
    }

    public void onPagePaused() {
        DataSdk.onPageEnd(this.activity, getPageKey());
    }

    /**
     * 申请单个权限
     */
    private void requestPermission(final String permission) {
        // Flow for one permission. If it is already granted, onPermissionsGranted runs. If no
        // rationale is due, the top tip is shown and the system request launched. Otherwise the
        // rationale path starts after a short delay. Any exception is reported to CrashReporter
        // and printed, never rethrown.
        try {
            // 检查是否已经获得请求权限
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                // 已授予此权限
                onPermissionsGranted(permission);
            } else {
                // The rationale choice comes from LibBaseSettings' own bookkeeping (see
                // recordRequest in processPermissionResult), not from the framework's
                // shouldShowRequestPermissionRationale.
                boolean shouldShowRationale = LibBaseSettings.getInstance().shouldShowRationale(permission);
                if (!shouldShowRationale) {
                    // 1.显示权限申请提示
                    prepareRequestPermissions(permission);
                    // 2.对不同的权限作相应的处理
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        // When phone state is not allowed by LibBaseSettings, the method returns
                        // after the tip was shown and no callback runs.
                        if (!LibBaseSettings.getInstance().isPhoneStateAllowed()) {
                            return;
                        }
                        LibBaseSettings.getInstance().prepareForPhoneState();
                    }
                    // 3.请求权限
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        // Asking for write storage always launches read and write together, which
                        // matches the two-permission check in isPermissionGranted.
                        permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        // 直接申请
                        permissionLauncher.launch(new String[]{permission});
                    }
                } else {
                    final String[] allowedPermissions = new String[]{permission};

                    // After 200 ms this calls processPermissionResult with skipRationale false,
                    // which records the request and opens the rationale dialog. The Handler is
                    // built on the calling thread's Looper, so this must run on a thread that has
                    // one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchPermissionRequest(BaseFragment.this, false, allowedPermissions);
                        }
                    },200L);
                }
            }
        } catch (Exception e) {
            CrashReporter.reportCaughtException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * The launcher's createIntent reads the permission from the EXTRA_PERMISSION extra of the
     * Intent passed to launch, and the result callback re-checks that permission on this fragment.
     */
    public static ActivityResultLauncher getSettingsLauncher(BaseFragment fragment) {
        return fragment.settingsLauncher;
    }

    /**
     * 拦截toolbar菜单的点击
     * @see BaseFragment#setupToolbar(Toolbar)
     *
     * @param item 点击的Menu
     * @return 不会消费事件，继续向下传递点击事件
     */
    private boolean onToolbarMenuItemClick(MenuItem item) {
        onToolbarItemClick(item);
        return false;
    }

    /**
     * 返回工具栏菜单，{@link BaseFragment#hasToolbarMenu()}为true时返回{@link R.menu#lib_base_toolbar_menu}，否则返回0
     * @see BaseFragment#setupToolbar(Toolbar)
     *
     * @return 工具栏菜单资源
     */
    @MenuRes
    public int getToolbarMenuRes() {
        // setupToolbar inflates a menu only for a value greater than 0.
        return hasToolbarMenu() ? R.menu.lib_base_toolbar_menu : 0;
    }

    /**
     * 与子类协商，决定当前页面是否使用同一的{@link BaseFragment#getToolbarMenuRes()}
     * 如果需要，请返回true（默认为false），就会在点击菜单时触发{@link BaseFragment#onToolbarItemClick(MenuItem)}
     *
     * @return 是否显示工具栏图标
     */
    public boolean hasToolbarMenu() {
        return false;
    }

    /**
     * 在工具栏菜单加载后调用
     * 子类可以改变菜单属性
     *
     * @param menu  菜单面板
     */
    public void onPrepareToolbarMenu(Menu menu) {}

    /**
     * 当触发点击{@link R.menu#lib_base_toolbar_menu}.
     * 根据页面的需求衍生出所需的子类自定义业务
     *
     * @param item 点击的按钮
     */
    public void onToolbarItemClick(MenuItem item) {}

    /**
     * 由子类实现，往toolbar添加view时调用
     * @param vipEntranceParent
     */
    public void onVipEntranceAdded(ViewGroup vipEntranceParent) {}

    /**
     * 提供获取NavController的方法
     *
     * @return NavController
     */
    public NavController getNavController() {
        // Finds the NavController of the nearest NavHostFragment above this fragment; it throws
        // IllegalStateException when there is none.
        return NavHostFragment.findNavController(this);
    }

    /**
     * 动态传递Fragment中的参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final String getStringArgOrDefault(@NonNull String key, String defaultValue) {
        // A missing Bundle and a missing key both yield defaultValue.
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getString(key, defaultValue);
    }

    /**
     * 传递字符串参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putStringArg(@NonNull String key, @NonNull String value) {
        // The existing Bundle is updated in place, or a new one is created. setArguments throws
        // once the fragment's state has been saved, so all put methods must run before that point,
        // typically right after construction.
        Bundle args = getOrCreateArguments();
        args.putString(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final String getStringArg(@NonNull String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    /**
     * 得到一个Bundle对象
     *
     * @return Bundle对象
     */
    private Bundle getOrCreateArguments() {
        // Returns the live arguments Bundle when there is one, so the put methods change it
        // directly before setArguments stores it again.
        Bundle args = getArguments();
        return args == null ? new Bundle() : args;
    }

    /**
     * 传递整型参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putIntArg(@NonNull String key, int value) {
        Bundle args = getOrCreateArguments();
        args.putInt(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final int getIntArg(@NonNull String key) {
        // Returns 0 both when there are no arguments and when the key is absent, so a stored 0
        // cannot be told apart from a missing key.
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(key);
    }

    /**
     * 动态传递Fragment中的参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final int getIntArgOrDefault(@NonNull String key, int defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getInt(key, defaultValue);
    }

    /**
     * 传递布尔型参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putBooleanArg(@NonNull String key, boolean value) {
        Bundle args = getOrCreateArguments();
        args.putBoolean(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final boolean getBooleanArg(@NonNull String key, boolean defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getBoolean(key, defaultValue);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final boolean getBooleanArgStrict(@NonNull String key) {
        Bundle args = getArguments();
        // False when there are no arguments, when the key is absent, or when the stored value is
        // false.
        return args != null && args.getBoolean(key);
    }

    /**
     * 传递双浮点型参数
     */
    public final void putDoubleArg(@NonNull String key, double value) {
        Bundle args = getOrCreateArguments();
        args.putDouble(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final double getDoubleArg(@NonNull String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getDouble(key);
    }

    /**
     * 获取动态传递的Fragment参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final double getDoubleArgOrDefault(@NonNull String key, double defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getDouble(key, defaultValue);
    }

    /**
     * 传递短整型参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putShortArg(@NonNull String key, short value) {
        Bundle args = getOrCreateArguments();
        args.putShort(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final int getShortArg(@NonNull String key) {
        Bundle args = getArguments();
        // The short is widened to int on return; a missing Bundle or key gives 0.
        return args == null ? 0 : args.getShort(key);
    }

    /**
     * 获取动态传递的Fragment参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final int getShortArgOrDefault(@NonNull String key, short defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getShort(key, defaultValue);
    }

    /**
     * 传递Parcelable参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putParcelableArg(@NonNull String key, @NonNull Parcelable value) {
        Bundle args = getOrCreateArguments();
        args.putParcelable(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final <T extends Parcelable> T getParcelableArg(@NonNull String key) {
        Bundle args = getArguments();
        // Returns null when there are no arguments or no value under the key. The type parameter
        // comes from the caller, so a value of another type fails with ClassCastException at the
        // call site.
        return args == null ? null : args.getParcelable(key);
    }

    /**
     * 传递字符串数组参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putStringArrayArg(@NonNull String key, @NonNull String[] value) {
        Bundle args = getOrCreateArguments();
        args.putStringArray(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final String[] getStringArrayArg(@NonNull String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray(key);
    }

    /**
     * 传递字符串列表参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putStringArrayListArg(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle args = getOrCreateArguments();
        args.putStringArrayList(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final ArrayList<String> getStringArrayListArg(@NonNull String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArrayList(key);
    }

    /**
     * 传递长整型参数
     *
     * @param key       参数的key
     * @param value     参数的值
     */
    public final void putLongArg(@NonNull String key, long value) {
        Bundle args = getOrCreateArguments();
        args.putLong(key, value);
        setArguments(args);
    }

    /**
     * 获取Fragment的参数
     *
     * @param key       参数的key
     * @return 参数的值
     */
    public final long getLongArg(@NonNull String key) {
        Bundle args = getArguments();
        return args == null ? 0 : args.getLong(key);
    }

    /**
     * 获取动态传递的Fragment参数
     *
     * @param key       参数的key
     * @param defaultValue 参数的默认值
     * @return 参数的值
     */
    public final long getLongArgOrDefault(@NonNull String key, long defaultValue) {
        Bundle args = getArguments();
        return args == null ? defaultValue : args.getLong(key, defaultValue);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.debug(getClass().getSimpleName(), "onCreateView()");

        // 获取绑定配置
        ImageFileSaver config = getDataBindingConfig();
        // Inflates through DataBindingUtil with attachToParent false; the fragment framework
        // attaches the returned root itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
        binding.setLifecycleOwner(this);
        // The main variable is bound with the config's variable id. Then each extra entry is bound
        // using its SparseArray key as the binding variable id, for example key BR.viewModel bound
        // to its value.
        binding.setVariable(config.getVariableId(), config.getVariable());
        SparseArray bindingParams = config.getExtraVariables();
        // The extra variables must be non-null, since size() is called without a check.
        for (int i = 0, length = bindingParams.size(); i < length; i++) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
        }
        this.binding = binding;

        int count = ((ViewGroup) getBinding().getRoot()).getChildCount();

        // 标题栏配置
        Toolbar toolbar = getBinding().getRoot().findViewById(R.id.toolbar);
        // 下划线分隔符
        this.dividerView = getBinding().getRoot().findViewById(R.id.toolbar_view_divider);
        // The toolbar container is looked up separately, because background and elevation setters
        // style both it and the toolbar.
        this.toolbarLayout = getBinding().getRoot().findViewById(R.id.layout_toolbar);
        // setupToolbar accepts null and only logs a warning, so layouts without R.id.toolbar still
        // work.
        setupToolbar(toolbar);

        // statusBarView has to be set before setupStatusBar, because that method prefers this view
        // over the toolbar.
        this.statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
        // 注入状态栏配置
        if (shouldSetupStatusBar()) {
            setupStatusBar();
        }
        // The returned root is the view that onViewCreated receives next.
        return getBinding().getRoot();
    }

    public ViewDataBinding getBinding() {
        return this.binding;
    }

    /**
     * Subclasses return false to keep onCreateView from calling setupStatusBar.
     */
    public boolean shouldSetupStatusBar() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        QLog.debug(getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and re-added with each new view.
        getBaseViewModel().loadingState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                // Only a true value triggers the VIP entrance attempt; false values are ignored.
                if (state) {
                    dispatchVipCheck(BaseFragment.this);
                }
            }
        });
    }

    public static void dispatchVipCheck(BaseFragment fragment) {
        fragment.tryAddVipEntrance();
    }

    private void tryAddVipEntrance() {
        // All three gates must pass: the channel does not hide VIP, LibBaseSettings has no pending
        // permissions, and the shared ViewModel reports its app config as loaded.
        if (!ChannelUtils.shouldHideVip(activity)
                && !LibBaseSettings.getInstance().hasPendingPermissions()
                && getBaseViewModel().appConfigLoaded) {
            // The VIP container lives inside the action menu, so pages without the shared toolbar
            // menu are skipped.
            if (!hasToolbarMenu()) {
                return;
            }
            // Posting to the toolbar defers the lookup until the toolbar has processed its pending
            // layout work, when its ActionMenuView child can be found.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    // A null container means the toolbar has no ActionMenuView child, so the
                    // subclass hook is not called.
                    ViewGroup vipEntranceParent = getVipEntranceContainer(BaseFragment.this);
                    if (vipEntranceParent == null) {
                        return;
                    }
                    onVipEntranceAdded(vipEntranceParent);
                }
            });
        }
    }

    public static ViewGroup getVipEntranceContainer(BaseFragment fragment) {
        return fragment.addVipEntranceView();
    }

    /**
     * 在toolbar的菜单栏中添加VIP入口容器
     * @return 添加的容器，没有菜单栏时返回null
     */
    private ViewGroup addVipEntranceView() {
        // Returns null when the toolbar is null or has no ActionMenuView child.
        ActionMenuView actionMenuView = findActionMenuView(toolbar);
        if (actionMenuView == null) {
            return null;
        }
        // The container starts GONE, so nothing shows until the subclass fills it in
        // onVipEntranceAdded and makes it visible.
        VipEntranceContainerLayout vipEntranceParent = new VipEntranceContainerLayout(activity);
        vipEntranceParent.setVisibility(View.GONE);
        vipEntranceParent.setGravity(Gravity.CENTER);
        //添加之前，检查是否已经有VipEntranceContainerLayout实例
        removeVipEntranceViews(actionMenuView);
        // Containers left from earlier calls are cleared just above, so that repeated loading
        // events and configuration changes add a fresh container instead of piling them up.
        actionMenuView.addView(vipEntranceParent);
        //设置适配宽度
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vipEntranceParent.getLayoutParams();
        // After addView, ActionMenuView has given the child its own LayoutParams, which extend
        // MarginLayoutParams, so the cast above holds. The width is then fixed at 55 dp converted
        // to pixels, and requestLayout applies it.
        final int realWidth = DensityUtils.dpToPx(activity, 55.0F);
        layoutParams.width = realWidth;
        vipEntranceParent.requestLayout();
        return  vipEntranceParent;
    }

    /**
     * Takes the first ActionMenuView among the toolbar's direct children and stops searching at
     * that match.
     */
    private ActionMenuView findActionMenuView(Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }
        ActionMenuView vipEntranceParent = null;
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof ActionMenuView) {
                vipEntranceParent = (ActionMenuView) child;
                break;
            }
        }
        return vipEntranceParent;
    }

    /**
     * Strips VipEntranceContainerLayout children that earlier addVipEntranceView calls left in the
     * menu view.
     */
    private void removeVipEntranceViews(ActionMenuView actionMenuView) {
        if (actionMenuView == null) {
            return;
        }
        for (int i = 0; i < actionMenuView.getChildCount(); i++) {
            View child = actionMenuView.getChildAt(i);
            if (child instanceof VipEntranceContainerLayout) {
                actionMenuView.removeView(child);
            }
        }
    }

    /**
     * Read by requestPhoneStateIfNeeded; the default false makes that method report phone state as
     * granted without asking.
     */
    public boolean needsPhoneStatePermission() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.debug(getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug(getClass().getSimpleName(), "onResume()");
        // Page tracking starts after super.onResume, and the paired onPagePaused call in onPause
        // ends it.
        onPageResumed();
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.debug(getClass().getSimpleName(), "onStop()");
    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.debug(getClass().getSimpleName(), "onPause()");
        onPagePaused();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.debug(getClass().getSimpleName(), "onDestroyView()");
        // Dismisses the uploading view together with the fragment's view.
        dismissUploading();
    }

    /**
     * 显示上传中的提示
     */
    public void showUploading() {
        // One UploadingView per fragment, built with the activity set in onAttach.
        if (uploadingView == null) {
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    /**
     * Dismisses only when the view exists and reports itself visible, so calling this repeatedly
     * or before showUploading is harmless.
     */
    public void dismissUploading() {
        if (uploadingView != null && uploadingView.isVisibleNow()) {
            uploadingView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debug(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.debug(getClass().getSimpleName(), "onDetach()");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the same VIP checks again after a configuration change; addVipEntranceView clears
        // earlier containers before adding a new one.
        tryAddVipEntrance();
    }

    public String getPageName() {
        return "";
    }

    public String getSubPageName() {
        return "";
    }

    /**
     * Builds the DataSdk page key. Examples: pageName "" gives "HomeFragment"; pageName "home"
     * with subPageName "" gives "home_HomeFragment"; pageName "home" with subPageName "tab1" gives
     * "home_tab1".
     */
    private String getPageKey() {
        String pageName = getPageName();
        if (TextUtils.isEmpty(pageName)) {
            // 没有页面名时使用当前fragment类名
            return getClass().getSimpleName();
        }
        String subPageName = getSubPageName();
        if (TextUtils.isEmpty(subPageName)) {
            return pageName + "_" + getClass().getSimpleName();
        }
        return pageName + "_" + subPageName;
    }

    public void setNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setStatusBarDark() {
        StatusBarHelper.with(this).setDarkMode(true).apply();
    }

    public void setStatusBarLight() {
        StatusBarHelper.with(this).setDarkMode(false).apply();
    }

    /**
     * 配置状态栏
     */
    public void setupStatusBar() {
        // The dedicated status bar view wins. The toolbar is used only when the layout has no
        // R.id.status_bar_view, and with neither present nothing is configured.
        if (statusBarView != null) {
            StatusBarHelper.setupWithView(this, statusBarView);
        } else if (toolbar != null) {
            StatusBarHelper.setupWithToolbar(this, toolbar);
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setToolbarTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }
    public void setToolbarSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);
        }
    }
    public void setToolbarTitle(@NonNull CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
    public void setToolbarTitleRes(@StringRes int id) {
        setToolbarTitle(getText(id));
    }
    public void setToolbarLogo(@NonNull Drawable icon) {
        if (toolbar != null) {
            toolbar.setLogo(icon);
        }
    }
    public void setToolbarLogoRes(@DrawableRes int id) {
        if (toolbar != null) {
            toolbar.setLogo(id);
        }
    }
    public void setToolbarSubtitleRes(@StringRes int id) {
        setToolbarSubtitle(getText(id));
    }
    public void setToolbarSubtitle(CharSequence title) {
        // Null or empty text is ignored, so this method cannot clear a subtitle that is already
        // shown.
        if (!TextUtils.isEmpty(title) && toolbar != null) {
            toolbar.setSubtitle(title);
        }
    }

    /**
     * 设置标题背景
     *
     * @param background 背景
     */
    public void setToolbarBackground(Drawable background) {
        // The background goes on both the toolbar and its container so they match; either may be
        // absent.
        if (toolbar != null) {
            toolbar.setBackground(background);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackground(background);
        }
    }

    /**
     * 设置标题背景颜色
     *
     * @param color 背景颜色
     */
    public void setToolbarBackgroundColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    /**
     * 设置页面布局延伸到状态栏和导航栏下方
     */
    public void setFullscreenUi(View mQavsvContainer) {
        // Lays the content out behind the status and navigation bars while leaving both bars
        // visible.
        mQavsvContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public void hideSystemUi(View mQavsvContainer) {
        // Hides both bars. IMMERSIVE_STICKY lets a swipe show them briefly before they hide again,
        // and LAYOUT_STABLE keeps the content insets from shifting as they toggle.
        mQavsvContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void showToast(final String text) {
        // Uses the application context from the activity set in onAttach, so calling this before
        // attachment throws NullPointerException.
        Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToastRes(final @StringRes int resId) {
        Context context = activity.getApplicationContext();
        showToast(context.getString(resId));
    }

    /**
     * Resolves the string resource and shows it with LENGTH_LONG, unlike showToastRes, which uses
     * LENGTH_SHORT.
     */
    public void showToastFromRes(final @StringRes int resId) {
        Context context = activity.getApplicationContext();
        showLongToast(context.getString(resId));
    }

    public void showLongToast(final String text) {
        Toast toast = Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
    }

    public ViewModelProvider createViewModelProvider() {
        // The application object is the ViewModelStoreOwner, so ViewModels from this provider live
        // as long as the app process and are shared across all fragments that use it.
        return new ViewModelProvider((BaseApplication) activity.getApplicationContext(),
                getAppViewModelFactory(activity));
    }

    public <T extends ViewModel> T getOwnViewModel(@NonNull Class<T> modelClass) {
        // Scoped to this fragment: the ViewModel survives configuration changes and is cleared
        // when the fragment is finally destroyed.
        if (ownProvider == null) {
            ownProvider = new ViewModelProvider(this);
        }
        return ownProvider.get(modelClass);
    }

    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(activity);
        }
        return activityProvider.get(modelClass);
    }

    public <T extends ViewModel> T getParentViewModel(@NonNull Class<T> modelClass) {
        if (parentProvider == null) {
            Fragment parentFragment = getParentFragment();
            // requireNonNull throws NullPointerException when this fragment has no parent
            // fragment.
            parentProvider = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(parentFragment));
        }
        return parentProvider.get(modelClass);
    }

    public <T extends ViewModel> T getViewModelFromNav(int navId, @NonNull Class<T> modelClass) {
        final NavController navController = NavHostFragment.findNavController(this);
        // A new provider is built on every call. The ViewModel is scoped to the navigation graph
        // navId, which must be on the back stack, or getViewModelStoreOwner throws
        // IllegalArgumentException.
        return new ViewModelProvider(navController.getViewModelStoreOwner(navId)).get(modelClass);
    }

    public <T extends ViewModel> T getViewModelFromFragment(@NonNull Fragment targetFragment, @NonNull Class<T> modelClass) {
        if (fragmentProvider == null) {
            fragmentProvider = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(targetFragment));
        }
        return fragmentProvider.get(modelClass);
    }

    public boolean isPermissionGranted(final String permission) {
        // Storage counts as granted only when write and read are both granted; any other
        // permission is a single checkSelfPermission.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void scanMediaFile(String path) {
        // A null MIME type array lets the media scanner infer each file's type from its extension;
        // the callback only logs the path.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null,
                (path1, uri) -> QLog.debug(TAG, "保存到相册成功 scan : " + path));
    }

    public boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    public void clearToolbarElevation() {
        if (toolbar != null) {
            toolbar.setElevation(0);
        }
    }

    public void clearLayoutElevation() {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(0);
        }
    }

    /**
     * 申请相机权限
     */
    public void requestCamera() {
        requestPermission(Manifest.permission.CAMERA);
    }

    public boolean isStoragePermissionGranted() {
        return isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isPhoneStatePermissionGranted() {
        return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhoneState() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 需要时申请手机信息权限
     *
     * @return 是否发起了权限申请
     */
    public boolean requestPhoneStateIfNeeded() {
        // A request is launched only when the subclass needs phone state, the permission is
        // missing and LibBaseSettings allows asking. The return value is true in that case alone.
        if (needsPhoneStatePermission() && ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED) {
            // Not allowed means false is returned without calling onPermissionsGranted or
            // onPermissionsDenied.
            if (!LibBaseSettings.getInstance().isPhoneStateAllowed()) {
                return false;
            }
            requestPermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        }
        // Reached when phone state is not needed or already granted; both cases are reported to
        // subclasses as granted.
        onPermissionsGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    /**
     * 申请存储权限
     */
    public void requestStoragePermissions() {
        // Both storage permissions must already be granted for the immediate success callback,
        // which then reports both names.
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // requestPermission checks write storage alone before launching the combined read and
            // write request.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 弃用的权限检查方法
     */
    @Deprecated
    public boolean isStoragePermissionGrantedLegacy() {
        return isStoragePermissionGranted();
    }

    /**
     * 弃用的权限申请方法
     */
    @Deprecated
    public void requestStoragePermissionsLegacy() {
        requestStoragePermissions();
    }

    /**
     * 手动请求录音权限
     */
    public void requestRecordAudio() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasRecordAudioPermission() {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Unlike clearToolbarElevation, this sets elevation on toolbarLayout, not on the toolbar
     * itself.
     */
    public void setToolbarElevation(float elevation) {
        if (toolbarLayout != null) {
            toolbarLayout.setElevation(elevation);
        }
    }

    /**
     * 设置当前页面Toolbar下划线的颜色
     */
    public void setDividerColor(int color) {
        // The divider is the optional R.id.toolbar_view_divider view, so layouts without it
        // silently ignore divider calls.
        if (this.dividerView != null) {
            this.dividerView.setBackgroundColor(color);
        }
    }

    /**
     * 显示页面Toolbar下划线分隔符
     */
    public void showDivider() {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏页面Toolbar下划线分隔符
     */
    public void hideDivider() {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(View.GONE);
        }
    }
}
