/*
 * Abstract dialog-fragment base that builds its content from a plain layout, a data-binding config
 * or a custom view, then applies toolbar, status bar and dialog window options from overridable
 * hooks. Lifecycle callbacks log each stage, report page start and end to DataSdk under a tag
 * built from the page names, and fetch an application-scoped BaseViewModel in onCreate. Permission
 * requests go from requestPermission through a top tip and a multiple-permission launcher. A
 * refusal reaches handlePermissionResult, which records the denial in LibBaseSettings and then
 * either toasts and calls onPermissionDenied, or shows a rationale dialog whose buttons recheck
 * the permission or open the app settings screen and recheck on return. Typed helpers read and
 * write the arguments bundle, and show and dismiss use transactions that tolerate state loss.
 */
package com.pridelor.libbase;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.LibBaseSettings;
import common.ui.statusbar.StatusBarHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.exception.RequestPermissionsException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.view.PermissionTopTip;
import com.pridelor.libbase.view.UploadingView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * dialog fragment 基类
 *
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Extra key that carries the permission name through the settings round trip: it is set on the
     * launch intent, copied into the settings intent and put back onto the result intent.
     */
    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";
    private static final String TAG = BaseDialogFragment.class.getCanonicalName();

    /**
     * Filled in onCreate from the application-scoped provider; null before then.
     */
    private BaseViewModel baseViewModel;
    /**
     * Host activity stored in onAttach. Toasts, page reporting, the activity-scoped provider,
     * media scanning and UploadingView all read it, so they need the fragment to have been
     * attached first.
     */
    public FragmentActivity activity;
    /**
     * Cached by getViewModelFactory, so every createViewModelProvider call reuses the factory
     * built for the first application seen.
     */
    private ViewModelProvider.Factory factory;
    /**
     * Created on the first getViewModel call and reused afterwards.
     */
    private ViewModelProvider fragmentProvider;
    /**
     * Set only in the data-binding branch of onCreateView; stays null for plain layouts.
     */
    private ViewDataBinding binding;
    /**
     * Assigned by setupToolbar only when the bound layout contains a view with id toolbar; every
     * toolbar setter below does nothing while it is null.
     */
    public Toolbar toolbar;
    /**
     * Looked up by id toolbar_view_divider in the data-binding branch; showDivider and hideDivider
     * do nothing when it is absent.
     */
    private View toolbarDivider;
    /**
     * Looked up by id status_bar_view; setupStatusBar prefers it over the toolbar.
     */
    public View statusBarView;
    private ViewModelProvider activityProvider;
    /**
     * Top tip shown while the system permission prompt is open. requestPermissionSet replaces it,
     * and it is hidden when a grant or refusal comes back.
     */
    private PermissionTopTip permissionHelper;
    /**
     * Created on the first showUploadingView call and reused after that.
     */
    private UploadingView uploadingView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        QLog.debug(this.getClass().getSimpleName(), "onAttach(()");
        // The cast requires the host context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debug(this.getClass().getSimpleName(), "onCreate()");
        // Runs after super.onCreate so requireActivity succeeds. The model comes from the
        // application's store, not this dialog's, and onAfterCreate runs after it so that hook can
        // already use getBaseViewModel.
        baseViewModel = createViewModelProvider().get(BaseViewModel.class);
        onAfterCreate();
    }


    /**
     * Menu resource that setupToolbar inflates into the toolbar; the default 0 means no menu and
     * no item click listener.
     */
    @MenuRes
    public int getMenuRes() {
        return 0;
    }


    /**
     * Registered as a field initializer, before the fragment is created, as
     * registerForActivityResult requires. A single false entry in the result map makes the whole
     * batch count as denied. onPermissionGranted receives the keys only when every entry is true.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // Keys follow the map's iteration order. handlePermissionResult bases its denial
            // record on the first key, but it folds both storage names into the write permission,
            // so a storage batch gives the same key in either order.
            String[] permissions = result.keySet().toArray(new String[]{});
            PermissionUtils.notifyPermissionResult(permissions, !result.containsValue(false), activity);
            if (result.containsValue(false)) {
                dispatchPermissionResult(BaseDialogFragment.this, false, permissions);
            } else {
                onPermissionGranted(permissions);
            }
        }
    });
    /**
     * Opens the system app-details settings screen for this package and, on return, rechecks the
     * permission the user was sent there to enable.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContract<Intent, ActivityResult>() {
        // Holds the permission on this contract instance between createIntent and parseResult,
        // because the returned intent may be null or may not carry the extra.
        private String permission;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
            // The input intent only carries the permission name; a fresh settings intent is what
            // gets launched.
            permission = input.getStringExtra(EXTRA_PERMISSION);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            intent.putExtra(EXTRA_PERMISSION, permission);
            return intent;
        }

        @NonNull
        @Override
        public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
            // A null result intent is replaced so the remembered permission can still be attached.
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra(EXTRA_PERMISSION, permission);
            return new ActivityResult(resultCode, intent);
        }

    }, new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // parseResult always supplies a data intent, so every return from settings leads to
            // recheckPermission whatever the result code. The outcome is then read from the actual
            // grant state.
            Intent data = result.getData();
            if (data != null) {
                String permission = data.getStringExtra(EXTRA_PERMISSION);
                recheckPermission(BaseDialogFragment.this, permission);
            }
        }
    });

    /**
     * Returns {title, description} for the rationale dialog. Any permission other than camera,
     * phone state and record audio gets the storage texts, including both storage names.
     */
    private String[] getPermissionTexts(String permission) {
        String title;
        String content;
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = getString(R.string.text_permission_camera);
            content = getString(R.string.text_permission_camera_desc);
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            title = getString(R.string.text_permission_phone_state);
            content = getString(R.string.text_permission_phone_state_desc);
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = getString(R.string.text_permission_record_audio);
            content = getString(R.string.text_permission_record_audio_desc);
        } else {
            title = getString(R.string.text_permission_storage_use);
            content = getString(R.string.text_permission_storage_desc);
        }
        return new String[]{title, content};
    }

    /**
     * 重新检查权限
     *
     * @param fragment
     * @param permission
     */
    public static void recheckPermission(BaseDialogFragment fragment, String permission) {
        // Used by the dialog's cancel button and by the settings result callback; handlePermission
        // re-reads the current grant state instead of trusting earlier results.
        fragment.handlePermission(permission);
    }

    public static ActivityResultLauncher getSettingsLauncher(BaseDialogFragment fragment) {
        // Exposed as a raw type. Launch it with an intent carrying EXTRA_PERMISSION, as
        // showPermissionRationale builds one, or the recheck on return gets a null permission.
        return fragment.settingsLauncher;
    }

    /**
     * 显示权限申请弹窗
     *
     * @param permission
     */
    private void showPermissionRationale(String permission) {
        // Title and content stay empty if fewer than two texts come back.
        String[] texts = getPermissionTexts(permission);
        String title = "";
        String content = "";
        if (texts.length > 1) {
            title = texts[0];
            content = texts[1];
        }

        // Built on requireActivity, so calling this after detach throws IllegalStateException. The
        // dialog is not kept in a field, and each call shows a new one.
        new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(R.string.text_permisson_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rechecks at once. If the permission is still missing, handlePermission
                        // reports it with rationale true, which ends in toasts and
                        // onPermissionDenied rather than another dialog.
                        recheckPermission(BaseDialogFragment.this, permission);
                    }
                })
                .setPositiveButton(R.string.text_permission_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission rides on this carrier intent into the settings contract,
                        // which restores it on the result so the recheck knows what to test.
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_PERMISSION, permission);
                        getSettingsLauncher(BaseDialogFragment.this).launch(intent);
                    }
                })
                .create().show();
    }

    /**
     * 权限申请结果处理
     *
     * @param rationale
     * @param permissions
     */
    private void handlePermissionResult(boolean rationale, String... permissions) {
        // The tip belongs to the system prompt that has just closed, so it is hidden before
        // anything else.
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(requireActivity());
        }
        // Expects at least one permission; an empty array throws ArrayIndexOutOfBoundsException
        // here. Only the first entry decides the key recorded and explained.
        String permission = permissions[0];
        // Storage is tracked under one key. A batch that starts with READ_EXTERNAL_STORAGE is
        // recorded and explained as WRITE_EXTERNAL_STORAGE, matching requestPermission and
        // handlePermission, which both use the write name.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // Marked before the isDenied check below, so that check runs against the updated record.
        LibBaseSettings.getInstance().markDenied(permission);
        // rationale is false when the refusal came from the system prompt or from the delayed
        // replay in requestPermission. It is true when it came from a recheck after the rationale
        // dialog or the settings screen. Only the false path can open the rationale dialog.
        if (!rationale) {
            if (LibBaseSettings.getInstance().isDenied(permission)) {
                showPermissionRationale(permission);
                // Returning here skips the toasts and onPermissionDenied; the subclass hears the
                // outcome only after the user answers the rationale dialog.
                return;
            }
            // One toast per permission in the batch, so a two-entry storage batch can show two
            // toasts.
            for (String permissionStr : permissions) {
                if (permissionStr.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showRes(activity, com.pridelor.libbase.R.string.permission_not_camera);
                } else if (permissionStr.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showRes(activity, com.pridelor.libbase.R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showText(activity, activity.getResources().getString(R.string.add_permission));
                }
            }

        } else {
            // Here both storage names map to the storage message; anything other than camera and
            // storage gets the generic add_permission text.
            for (String permissionStr : permissions) {
                if (permissionStr.equals(Manifest.permission.CAMERA)) {
                    ToastUtils.showRes(activity, com.pridelor.libbase.R.string.permission_not_camera);
                } else if (permissionStr.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionStr.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showRes(activity, com.pridelor.libbase.R.string.permission_not_read_write_external_storage);
                } else {
                    ToastUtils.showText(activity, activity.getResources().getString(R.string.add_permission));
                }
            }
        }
        // Subclass hook, reached on every path that does not open the rationale dialog.
        onPermissionDenied(permissions);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        QLog.debug(this.getClass().getSimpleName(), "onCreateView()");
        View rootView = null;
        // A positive getLayoutId wins over getDataBindingConfig. Toolbar, divider and status
        // bar are wired only in the data binding branch. A non-null getCustomView replaces either
        // result. It is called twice, so it should return the same instance. With none of the
        // three, null is returned.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // The config supplies the layout, a main variable id and value, and extra variables
            // keyed by variable id in a SparseArray.
            ImageFileSaver config = getDataBindingConfig();
            if (config != null) {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getLayoutId(), container, false);
                // Lets LiveData bound in the layout follow this fragment's lifecycle.
                binding.setLifecycleOwner(this);
                binding.setVariable(config.getVariableId(), config.getVariableValue());
                SparseArray<Object> bindings = config.getExtraBindings();
                int count = bindings.size();
                // Extras are set after the main variable, so an extra whose key equals the main
                // variable id overwrites it.
                for (int i = 0; i < count; i++) {
                    binding.setVariable(bindings.keyAt(i), bindings.valueAt(i));
                }
                // Must be stored before the getBinding call in the status-bar lookup below; moving
                // it later makes that lookup throw NullPointerException.
                this.binding = binding;
                Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
                toolbarDivider = binding.getRoot().findViewById(R.id.toolbar_view_divider);
                // When the layout has no view with id toolbar, setupToolbar only logs a warning
                // and the toolbar field stays null.
                setupToolbar(toolbar);
                statusBarView = getBinding().getRoot().findViewById(R.id.status_bar_view);
                // Runs after both lookups because setupStatusBar uses statusBarView first and
                // falls back to the toolbar.
                if (shouldSetupStatusBar()) {
                    setupStatusBar();
                }
                rootView = binding.getRoot();
            }
        }
        // Applied whichever branch produced the view, but only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent window background lets the layout draw its own background and
                // shape in place of the theme's window background.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }
        if (getCustomView() != null) {
            rootView = getCustomView();
        }
        return rootView;
    }

    public View getCustomView() {
        return null;
    }

    /**
     * Applied to the dialog window in onCreateView; the default centres the dialog.
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.debug(this.getClass().getSimpleName(), "onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug(this.getClass().getSimpleName(), "onResume()");
        // Paired with reportPageExit in onPause under the same buildTag result, so each resume is
        // matched by a pause as long as getPageName and getSubPageName return the same values in
        // between.
        reportPageEnter();

    }

    @Override
    public void onPause() {
        super.onPause();
        QLog.debug(this.getClass().getSimpleName(), "onPause()");
        reportPageExit();
    }

    @Override
    public void onStop() {
        super.onStop();
        QLog.debug(this.getClass().getSimpleName(), "onStop()");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QLog.debug(this.getClass().getSimpleName(), "onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debug(this.getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        QLog.debug(this.getClass().getSimpleName(), "onDetach(()");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getDialog is null when no dialog is shown for this fragment, and then no back-key
        // handling is installed.
        if (getDialog() != null) {
            // The key listener is installed before initView, so subclasses see back handling
            // already active.
            getDialog().setOnKeyListener(this::onDialogKey);
        }
        // view is whatever onCreateView returned, which may be a custom view from getCustomView.
        initView(view, savedInstanceState);

    }

    /**
     * 按下返回键后处理是否关闭弹窗
     *
     * @param dialog
     * @param keyCode
     * @param event
     * @return
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so isCancelableByBack returning false keeps the dialog
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !isCancelableByBack();
        }
        return false;
    }

    /**
     * 按下返回键后是否关闭弹窗
     *
     * @return
     */
    public boolean isCancelableByBack() {
        return true;
    }


    /**
     * Null before onCreate.
     */
    public BaseViewModel getBaseViewModel() {
        return this.baseViewModel;
    }

    /**
     * 初始化创建ViewModelProvider
     *
     * @return
     */
    public ViewModelProvider createViewModelProvider() {
        // The cast requires the application class to be BaseApplication, which acts as the
        // ViewModelStoreOwner here; any other application class throws ClassCastException.
        // requireActivity also throws when detached, before checkAttached runs.
        return new ViewModelProvider((BaseApplication) requireActivity().getApplicationContext(), getViewModelFactory(getActivity()));
    }

    /**
     * Throws IllegalStateException for a fragment with no host activity.
     */
    private void checkAttached(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    /**
     * Activity.getApplication is null until the activity is attached to its application, so
     * ViewModels cannot be requested that early.
     */
    private Application getApplicationOrThrow(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    /**
     * 获取ViewModelFactory
     *
     * @return
     */
    private ViewModelProvider.Factory getViewModelFactory(Activity activity) {
        checkAttached(this);
        Application application = getApplicationOrThrow(activity);
        // Built once and cached, so later calls return the factory made for the first application
        // even if a different activity is passed.
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return factory;
    }

    /**
     * 获取ViewModel
     * 同一个类型的 共用同一个 ViewModel
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        // Fragment-scoped store: models live as long as this dialog, and repeated calls with the
        // same class return the same instance.
        if (fragmentProvider == null) {
            fragmentProvider = new ViewModelProvider(this);
        }
        return fragmentProvider.get(modelClass);
    }

    /**
     * 获取 Activity 内共用的 ViewModel
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        // Reads the activity field from onAttach, so call this only after attach. The provider is
        // cached and stays bound to the first activity it saw.
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(activity);
        }
        return activityProvider.get(modelClass);
    }

    /**
     * 通过 NavController 获取 ViewModel
     *
     * @param id
     * @param modelClass
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T getViewModelFromNav(int id, @NonNull Class<T> modelClass) {
        // Scoped to the back-stack entry of the navigation graph with this id. findNavController
        // throws IllegalStateException when the dialog is not inside a NavHostFragment.
        NavController navController = NavHostFragment.findNavController(this);
        return new ViewModelProvider(navController.getViewModelStoreOwner(id)).get(modelClass);
    }

    /**
     * 通过 Fragment 获取 ViewModel
     *
     * @param fragment
     * @param modelClass
     * @param <T>
     * @return
     */
    public <T extends ViewModel> T getViewModelFromFragment(@NonNull Fragment fragment, @NonNull Class<T> modelClass) {
        // Creates a new provider on every call, but models come from the given fragment's store,
        // so repeated calls return the same instance while that fragment lives.
        return new ViewModelProvider(Objects.requireNonNull(fragment)).get(modelClass);
    }


    /**
     * DataBinding Layout 相关
     * DataBinding Layout 需要 重写方法返回相关数据
     *
     * @return
     */
    public ImageFileSaver getDataBindingConfig() {
        // Consulted by onCreateView only when getLayoutId is not positive.
        return null;
    }

    public ViewDataBinding getBinding() {
        // Null unless the view came from getDataBindingConfig.
        return binding;
    }

    /**
     * 返回不带DataBinding的 layout
     *
     * @return
     */
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * Runs at the end of onCreate, after getBaseViewModel is available and before any view exists.
     */
    public void onAfterCreate() {

    }

    /**
     * Runs from onViewCreated after the back-key listener is installed.
     */
    public void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * 设置弹窗点击边的地方是否能关闭弹窗
     * 默认true
     *
     * @return
     */
    public boolean isCanceledOnTouchOutside() {
        // Read in onCreateView when the view is built; a later change in the return value has no
        // effect on the dialog already shown.
        return true;
    }

    /**
     * 设置是否启动沉浸式状态栏
     *
     * @return
     */
    public boolean shouldSetupStatusBar() {
        // Only consulted in the data-binding branch of onCreateView.
        return true;
    }

    /**
     * 获取toolbar 设置会模拟 ActivityActionBar
     *
     * @param toolbar
     */
    private void setupToolbar(Toolbar toolbar) {
        // Any exception while wiring the toolbar is printed and ignored, which can leave the
        // toolbar partly set up.
        try {
            if (toolbar != null) {
                this.toolbar = toolbar;
                int menu = getMenuRes();
                // The menu callbacks are installed only when a menu was inflated. The navigation
                // click is always wired, so the toolbar's up icon ends in onBackPressed.
                if (menu > 0) {
                    toolbar.inflateMenu(menu);
                    onInflateMenu(toolbar.getMenu());
                    toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
                }
                toolbar.setNavigationOnClickListener(this::onNavigationClick);
            } else {
                Log.w(TAG, "May be you are not define an id named 'toolbar' in your layout.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置 Toolbar Logo
     *
     * @param logo
     */
    public void setToolbarLogo(@NonNull Drawable logo) {
        if (toolbar != null) {
            toolbar.setLogo(logo);
        }
    }

    /**
     * 设置 Toolbar Logo
     *
     * @param logoRes
     */
    public void setLogoRes(@DrawableRes int logoRes) {
        if (toolbar != null) {
            toolbar.setLogo(logoRes);
        }

    }

    /**
     * 设置 Toolbar 导航图标
     *
     * @param icon
     */
    public void setToolbarNavigationIcon(@Nullable Drawable icon) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void setTitleText(@NonNull CharSequence titleText) {
        if (toolbar != null) {
            toolbar.setTitle(titleText);

        }
    }

    public void setTitleRes(@StringRes int titleRes) {
        // getText throws Resources.NotFoundException for an unknown id.
        setTitleText(getText(titleRes));
    }

    /**
     * 设置 Toolbar Title Color
     *
     * @param color
     */
    public void setTitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);

        }
    }

    public void setSubtitleText(CharSequence charSequence) {
        // Null or empty text is ignored, so this cannot clear a subtitle that is already set.
        if (!TextUtils.isEmpty(charSequence)) {
            if (toolbar != null) {
                toolbar.setSubtitle(charSequence);
            }
        }
    }

    public void setSubtitleRes(@StringRes int subtitleRes) {
        setSubtitleText(getText(subtitleRes));
    }

    /**
     * 设置 Toolbar background
     *
     * @param background
     */
    public void setToolbarBackground(@ColorInt int background) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(background);
        }

    }

    public void setToolbarBackgroundDrawable(Drawable background) {
        if (toolbar != null) {
            toolbar.setBackground(background);
        }

    }

    /**
     * 设置 Toolbar Subtitle Color
     *
     * @param color
     */
    public void setSubtitleColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setSubtitleTextColor(color);

        }
    }

    /**
     * 更新权限结果
     *
     * @param rationale   是否为权限继续申请处理
     * @param permissions
     */
    public static void dispatchPermissionResult(BaseDialogFragment fragment, boolean rationale, String[] permissions) {
        // Static so that anonymous callbacks and the delayed runnable can route refusals back.
        // rationale false may open the rationale dialog; true goes straight to toasts and
        // onPermissionDenied.
        fragment.handlePermissionResult(rationale, permissions);
    }

    /**
     * 处理权限操作
     *
     * @param permission
     */
    private void handlePermission(String permission) {
        // Storage counts as granted only when read and write both are. Either way both names are
        // reported together, in the same form requestStorageAccess uses.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (hasPermission(permission)) {
                onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                // rationale true: this recheck ends in toasts and onPermissionDenied and never
                // reopens the rationale dialog.
                handlePermissionResult(true, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else if (hasPermission(permission)) {
            onPermissionGranted(permission);
        } else {
            handlePermissionResult(true, permission);
        }
    }

    /**
     * 权限被拒绝
     *
     * @param permissions
     */
    public void onPermissionDenied(String... permissions) {
    }

    /**
     * 事件 权限被允许
     *
     * @param permissions
     */
    public void onPermissionGranted(String... permissions) {
        // Overrides should call super so the top tip is hidden once the grant arrives.
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(requireActivity());
        }
    }

    /**
     * 处理toolbar item 点击监听
     *
     * @param item
     * @return
     */
    private boolean onMenuItemSelected(MenuItem item) {
        onMenuItemClicked(item);
        // Returning false tells the Toolbar that the click was not consumed.
        return false;
    }

    public void onInflateMenu(Menu menu) {

    }


    public void onMenuItemClicked(MenuItem menuItem) {

    }


    /**
     * 返回键监听
     */
    public void onBackPressed() {
        QLog.debug(this.getClass().getSimpleName(), "onBackPressed()");
        // Navigates up in the NavController that hosts this dialog; outside a NavHostFragment,
        // findNavController throws IllegalStateException.
        getNavController().navigateUp();

    }

    private void onNavigationClick(View v) {
        // Toolbar up clicks follow the same path as onBackPressed, which subclasses may override.
        onToolbarNavigate();
    }

    /**
     * Home 键监听
     */
    private void onToolbarNavigate() {
        onBackPressed();
    }


    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 申请手机信息权限
     */
    public void requestPhoneStatePermission() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 申请相机权限
     */
    public void requestCameraPermission() {
        requestPermission(Manifest.permission.CAMERA);
    }

    private void requestPermission(String permission) {
        // Three outcomes. If already granted, onPermissionGranted is called at once. If not
        // recorded as denied, the method runs the phone-state gate, the top tip and then the
        // system prompt. If recorded as denied, there is no prompt; the refusal is replayed after
        // 200 ms with rationale false, which may open the rationale dialog.
        try {
            if (ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                if (!LibBaseSettings.getInstance().isDenied(permission)) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                        // Phone-state requests are gated by LibBaseSettings.canRequestPhoneState.
                        // When it refuses, the method returns with no callback at all. Each
                        // allowed request is recorded through updatePhoneStateRequest before the
                        // prompt opens.
                        if (!LibBaseSettings.getInstance().canRequestPhoneState()) {
                            return;
                        }
                        //更新
                        LibBaseSettings.getInstance().updatePhoneStateRequest();
                    }
                    // The tip is shown before the system prompt opens and is hidden when its
                    // result arrives.
                    requestPermissionSet(permission);
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        // Storage is asked for as both read and write in one prompt, and the
                        // launcher callback reports the pair together.
                        permissionLauncher.launch(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    } else {
                        permissionLauncher.launch(new String[]{permission});
                    }
                } else {
                    // The no-argument Handler binds to the calling thread's Looper, so this branch
                    // must run on a thread that has one, normally the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dispatchPermissionResult(BaseDialogFragment.this, false, new String[]{permission});
                        }
                    }, 200);
                }
            }
        } catch (Exception e) {
            // Failures, such as requireActivity on a detached fragment, are reported to
            // CrashReporter and swallowed, so no permission callback follows.
            CrashReporter.reportCaughtException(new RequestPermissionsException(e.getMessage()));
            e.printStackTrace();
        }
    }

    @Deprecated
    public void requestStorage() {
        requestStorageAccess();
    }

    /**
     * 申请读取文件权限
     */
    public void requestStorageAccess() {
        // The prompt is skipped only when read and write are both granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // requestPermission checks the write permission on its own before prompting; the
            // launcher then asks for both.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 显示权限申请提示
     *
     * @param permissions
     */
    public void requestPermissionSet(String... permissions) {
        // Hides any tip still showing from an earlier request before creating a new one.
        if (permissionHelper != null) {
            permissionHelper.hideWithAnimation(requireActivity());
        }
        permissionHelper = new PermissionTopTip();
        for (String permission : permissions) {
            // A permission with no case here, including READ_EXTERNAL_STORAGE, shows no tip.
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionHelper.showStoragePermissionTip(requireActivity());
                    break;
                case Manifest.permission.CAMERA:
                    permissionHelper.showCameraPermissionTip(requireActivity());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionHelper.showPhoneStatePermissionTip(requireActivity());
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionHelper.showRecordAudioPermissionTip(requireActivity());
                    break;
            }

        }
    }

    /**
     * 是否拥有获取手机信息权限
     *
     * @return
     */
    public boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 是否需要检测手机信息权限
     *
     * @return
     */
    public boolean shouldCheckPhoneState() {
        return false;
    }

    /**
     * 检测获取手机信息权限
     *
     * @return
     */
    public boolean checkPhoneStatePermission() {
        // Returns true only when a request was started. With the default shouldCheckPhoneState
        // false, or when the permission is already held, onPermissionGranted(READ_PHONE_STATE) is
        // called and false returned. When canRequestPhoneState refuses, false is returned with no
        // callback.
        if (shouldCheckPhoneState() && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!LibBaseSettings.getInstance().canRequestPhoneState()) {
                return false;
            }
            requestPermission(Manifest.permission.READ_PHONE_STATE);
            return true;
        }
        onPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        return false;
    }

    /**
     * 是否拥有 存储权限
     *
     * @return
     */
    public boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否拥有 存储权限
     *
     * @return
     */
    @Deprecated
    public boolean hasStoragePermissionLegacy() {
        return hasStoragePermission();
    }

    /**
     * 是否拥有 相机权限
     *
     * @return
     */
    public boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * 是否拥有 音频权限
     *
     * @return
     */
    public boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasPermission(String permission) {
        // Storage counts as held only when read and write are both granted, matching the pair the
        // launcher requests.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 扫描相册
     *
     * @param path
     */
    public void scanMediaFile(String path) {
        // The completion callback only logs, and it logs the requested path rather than the path
        // the scanner passes back.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, (path1, uri) -> {
            logMediaScanResult(path, path1, uri);
        });
    }

    private void logMediaScanResult(String path, String path1, Uri uri) {
        QLog.debug(getClass().getSimpleName(), "保存到相册成功 scan : " + path);
    }


    public void reportPageEnter() {
        DataSdk.onPageStart(activity, buildTag());
    }

    public void reportPageExit() {
        DataSdk.onPageEnd(activity, buildTag());
    }

    private String buildTag() {
        // Example for a subclass named TipDialog: page "Home" with sub-page "Feed" gives
        // "Home_Feed"; "Home" with an empty sub-page gives "Home_TipDialog"; an empty page name
        // gives "TipDialog" and ignores the sub-page.
        String pageName = getPageName();
        String clsName;
        if (!TextUtils.isEmpty(pageName)) {
            String subPageName = getSubPageName();
            if (!TextUtils.isEmpty(subPageName)) {
                clsName = pageName + "_" + subPageName;
            } else {
                clsName = pageName + "_" + getClass().getSimpleName();
            }
        } else {
            clsName = getClass().getSimpleName();
        }
        return clsName;
    }

    public String getPageName() {
        return "";
    }


    public String getSubPageName() {
        return "";
    }

    public NavController getNavController() {
        // Throws IllegalStateException when this dialog is not inside a NavHostFragment.
        return NavHostFragment.findNavController(this);
    }

    /**
     * 获取 int 类型的 arguments
     *
     * @param key
     * @return
     */
    public final int getIntArgument(@NonNull String key) {
        // Missing arguments and a missing key both give 0, so a stored 0 cannot be told apart from
        // absence; getIntArgumentOr lets the caller pick the default.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getInt(key);
    }

    /**
     * 获取 int 类型的 arguments
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public final int getIntArgumentOr(@NonNull String key, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            return arguments.getInt(key, defaultValue);
        }
    }

    /**
     * 获取 short 类型的 arguments
     *
     * @param key
     * @return
     */
    public final int getShortArgument(@NonNull String key) {
        // Declared to return int, so the short is widened; absence gives 0.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0;
        }
        return arguments.getShort(key);

    }

    /**
     * 获取 short 类型的 arguments
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public final int getShortArgumentOr(@NonNull String key, short defaultValue) {
        // The short default is widened to int along with the stored value.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            return arguments.getShort(key, defaultValue);
        }
    }

    /**
     * 获取 boolean 类型的 arguments
     *
     * @param key
     * @return
     */
    public final boolean getBooleanArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }
        // A missing key gives false, the same as missing arguments.
        return arguments.getBoolean(key);

    }

    /**
     * 获取 boolean 类型的 arguments
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public final boolean getBooleanArgumentOr(@NonNull String key, boolean defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            return arguments.getBoolean(key, defaultValue);
        }
    }

    /**
     * 获取 long 类型的 arguments
     *
     * @param key
     * @return
     */
    public final long getLongArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0L;
        }
        // A missing key gives 0, the same as missing arguments.
        return arguments.getLong(key);
    }

    /**
     * 获取 long 类型的 arguments
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public final long getLongArgumentOr(@NonNull String key, long defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            return arguments.getLong(key, defaultValue);
        }
    }

    /**
     * 获取 double 类型的 arguments
     *
     * @param key
     * @return
     */
    public final double getDoubleArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0D;
        }
        // A missing key gives 0.0, the same as missing arguments.
        return arguments.getDouble(key);
    }

    /**
     * 获取 double 类型的 arguments
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public final double getDoubleArgumentOr(@NonNull String key, double defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            return arguments.getDouble(key, defaultValue);
        }
    }

    /**
     * 获取 string 类型的 arguments
     *
     * @param key
     * @return
     */
    public final String getStringArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // Null both when there are no arguments and when the key is missing.
        return arguments.getString(key);
    }

    public final String getStringArgumentOr(@NonNull String key, String defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        } else {
            // Bundle.getString returns the default when the key is missing or mapped to null.
            return arguments.getString(key, defaultValue);
        }
    }

    /**
     * 获取 String[] 类型的 arguments
     *
     * @param key
     * @return
     */
    @Nullable
    public final String[] getStringArrayArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getStringArray(key);
    }

    /**
     * 获取 ArrayList<String> 类型的 arguments
     *
     * @param key
     * @return
     */
    @Nullable
    public final ArrayList<String> getStringListArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getStringArrayList(key);
    }

    /**
     * 获取 parcelable 类型的 arguments
     *
     * @param key
     * @param <T>
     * @return
     */
    @Nullable
    public final <T extends Parcelable> T getParcelableArgument(@NonNull String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        // T is not checked here; a stored Parcelable of another type surfaces as
        // ClassCastException where the caller assigns the result.
        return arguments.getParcelable(key);
    }

    private Bundle getOrCreateArguments() {
        // Returns the existing bundle itself when present, so the put methods change it in place
        // before handing it back to setArguments.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    /**
     * 设置或修改 int 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putIntArgument(@NonNull String key, int value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putInt(key, value);
        // Fragment.setArguments throws IllegalStateException once the fragment is added and its
        // state has been saved, so put calls belong before show or before the host saves state.
        setArguments(arguments);
    }

    /**
     * 设置或修改 short 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putShortArgument(@NonNull String key, short value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putShort(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 boolean 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putBooleanArgument(@NonNull String key, boolean value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putBoolean(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 double 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putDoubleArgument(@NonNull String key, double value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putDouble(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 String 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putStringArgument(@NonNull String key, @NonNull String value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putString(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 String[] 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putStringArrayArgument(@NonNull String key, @NonNull String[] value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArray(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 ArrayList<String> 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putStringListArgument(@NonNull String key, @NonNull ArrayList<String> value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putStringArrayList(key, value);
        setArguments(arguments);
    }

    /**
     * 设置或修改 parcelable 类型的 arguments参数
     *
     * @param key
     * @param value
     */
    public final void putParcelableArgument(@NonNull String key, @NonNull Parcelable value) {
        Bundle arguments = getOrCreateArguments();
        arguments.putParcelable(key, value);
        setArguments(arguments);
    }

    public void showDialog(@NonNull FragmentManager fragmentManager) {
        // The tag defaults to the simple class name, so a lookup by getTagName finds the dialog
        // shown here.
        show(fragmentManager, getTagName());
    }

    public String getTagName() {
        return getClass().getSimpleName();
    }

    /**
     * 先移除自身，再以 commitAllowingStateLoss 方式添加显示
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Removes this instance first, so showing an already added dialog again re-adds it
            // instead of failing as a duplicate add. The remove and the add are separate
            // transactions queued in that order.
            manager.beginTransaction().remove(this).commit();
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object entity = cls.getConstructor().newInstance();
            // Resets DialogFragment's private mDismissed and mShownByMe fields on this instance,
            // since super.show is not called. Any reflection failure is printed and skipped, and
            // the add below still runs.
            Field fieldMDismissed = cls.getDeclaredField("mDismissed");
            fieldMDismissed.setAccessible(true);
            fieldMDismissed.set(this, false);
            Field fieldMShownByMe = cls.getDeclaredField("mShownByMe");
            fieldMShownByMe.setAccessible(true);
            fieldMShownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show succeed after the host has saved its state, but the
        // transaction is then lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss, including one called by subclasses, goes through the state-loss variant,
        // so it does not throw after onSaveInstanceState.
        dismissAllowingStateLoss();
    }

    public void setupStatusBar() {
        // The status_bar_view is preferred. The toolbar is used only when that view is absent, and
        // nothing happens when neither exists.
        if (statusBarView != null) {
            StatusBarHelper.applyToView(this, statusBarView);
        } else {
            if (toolbar != null) {
                StatusBarHelper.applyToToolbar(this, toolbar);
            }
        }
    }

    public void showDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivider() {
        if (toolbarDivider != null) {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    public void removeElevation() {
        if (toolbar != null) {
            // Elevation 0 removes the toolbar's shadow.
            toolbar.setElevation(0);
        }
    }

    public void showUploadDialog() {
        // Each call builds a fresh StatusBarHelper for this fragment; showUploadDialog and
        // hideUploadDialog differ only in the loading flag.
        StatusBarHelper.with(this)
                .setLoading(true)
                .show();
    }

    public void hideUploadDialog() {
        StatusBarHelper.with(this)
                .setLoading(false)
                .show();
    }

    public void showUploadingView() {
        // Created once against the activity field, so the first call must come after attach; later
        // calls reuse the same view.
        if (uploadingView == null) {
            uploadingView = new UploadingView(activity);
        }
        uploadingView.show();
    }

    public void hideUploadingView() {
        // Dismissed only when it was created and is visible, so calling this before
        // showUploadingView does nothing.
        if (uploadingView != null && uploadingView.isVisibleNow()) {
            uploadingView.dismiss();
        }
    }
}
