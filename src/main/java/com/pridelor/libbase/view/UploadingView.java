/*
 * Full-screen blocking overlay shown during an upload: it inflates one content view, adds it to
 * the window manager on show and removes it on dismiss. The window type depends on whether the app
 * may draw overlays, which canDrawOverlays decides by Android version, through a manufacturer
 * content-provider lookup on one release, Settings.canDrawOverlays, or reflection into
 * AppOpsManager. isShowing and isRemoving stop show from adding the view twice and dismiss from
 * re-entering removal. Clicks on the overlay are taken and only logged.
 */
package com.pridelor.libbase.view;

import common.base.log.AdLog;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.R;

import java.lang.reflect.Method;

public class UploadingView implements View.OnClickListener {

    /**
     * 日志标识
     */
    public static final String TAG = "UploadingView";
    /**
     * 悬浮窗权限对应的 AppOpsManager 字段名
     */
    private final static String OP_SYSTEM_ALERT_WINDOW_NAME = "OP_SYSTEM_ALERT_WINDOW";
    /**
     * 权限检查方法
     */
    private final static String CHECK_OP_METHOD_NAME = "checkOpNoThrow";

    /**
     * 权限被允许的返回值
     */
    private final static int ALLOWED_MODE_OK = 4;

    /**
     * 权限被允许的另一返回值
     */
    private final static int ALLOWED_MODE_EXTRA = 5;

    /**
     * 视图上下文
     */
    private final Context context;

    /**
     * 窗口管理器
     */
    private WindowManager windowManager;

    /**
     * 提示文本内容
     */
    public CharSequence message;

    /**
     * 主内容视图的外层布局体对象
     */
    private ViewGroup contentView;

    /**
     * 弹窗窗口可见状态
     */
    private boolean isShowing;

    /**
     * 弹窗窗口移除操作标识
     */
    private boolean isRemoving;

    /**
     * 显示策略(传入一个上下文对象)
     */
    public UploadingView(final Context context) {
        // Both constructors inflate before binding because bindClickListener uses contentView.
        this.context = context;
        initWindowAndView();
        bindClickListener();
    }

    /**
     * 显示策略(传入上下文对象 和 提示文本内容)
     */
    public UploadingView(final Context context, CharSequence message) {
        this.context = context;
        this.message = message;
        initWindowAndView();
        bindClickListener();
    }

    /**
     * 按下时关闭弹窗
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dismisses on the first touch-down but returns false, so the event still reaches the
            // view's other handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * 是否可见
     */
    public boolean isVisibleNow() {
        return contentView != null && isShowing;
    }

    /**
     * 初始化弹窗窗口管理器和视图对象
     */
    public void initWindowAndView() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_uploading, null, false);
    }

    /**
     * 绑定点击事件
     */
    public void bindClickListener() {
        // Registering a listener makes the full-screen root clickable, so taps on the overlay go
        // to onClick.
        contentView.setOnClickListener(UploadingView.this);
    }

    /**
     * 设置触摸内容视图时是否关闭弹窗
     */
    public UploadingView setInterceptTouch(boolean enabled) {
        // Touch-to-dismiss applies only to the inner rl_upload view, not the whole overlay;
        // returns this for chaining.
        View inner = contentView.findViewById(R.id.rl_upload);
        if (enabled) {
            inner.setOnTouchListener(touchListener);
        } else {
            inner.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * 显示对话框
     */
    public void show() {
        // The guard prevents a second addView of the same view, which the window manager rejects.
        if (isVisibleNow()) {
            return;
        }
        isShowing = true;
        addViewSafely(contentView);
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        // isRemoving blocks a nested dismiss while removal runs. removeView failures, such as
        // dismissing before show, are caught, so isShowing ends false.
        if (isRemoving) {
            return;
        }
        isRemoving = true;
        removeViewSafely(contentView);
        isShowing = false;
        isRemoving = false;
    }

    /**
     * 删除悬浮视图
     */
    private void removeViewSafely(View view) {
        try {
            if (windowManager != null) {
                windowManager.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加悬浮视图
     */
    private void addViewSafely(View view) {
        // Without a window manager nothing is added, though show has already set isShowing.
        if (windowManager == null) {
            return;
        }
        WindowManager.LayoutParams params = createLayoutParams();
        windowManager.addView(view, params);
    }

    /**
     * 生成　WindowManager 的布局参数
     */
    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Overlay types need the draw-over-apps permission, and from Android O
        // TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE for that. Without the permission it uses an
        // ordinary application window.
        if (canDrawOverlays(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        // Not focusable, so key input stays with the app; the MATCH_PARENT size below makes the
        // overlay cover the whole screen.
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    /**
     * 判断当前设备是否支持，绘制 Window 窗口
     */
    private static boolean canDrawOverlays(Context context) {
        // Below M the permission is granted at install, so the result is true. On one manufacturer
        // at exactly M, a provider mode of 0 counts as allowed. Otherwise apps targeting M or
        // later use the public check, and older targets use the app-op check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (Build.MANUFACTURER.equals("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return queryIqooFloatWindowMode(context) == 0;
            }
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            } else {
                return checkAppOp(OP_SYSTEM_ALERT_WINDOW_NAME, context);
            }
        }
    }

    /**
     * Reads the mode column for this package from a manufacturer provider. With a null cursor or
     * no matching row it returns 1, which canDrawOverlays treats as not allowed.
     */
    private static int queryVivoFloatWindowMode(Context context) {
        String query = "content://com.vivo.permissionmanager.provider.permission/float_window_apps";
        String[]selectionArgs = new String[]{context.getPackageName()};
        Cursor cursor = context.getContentResolver().query(Uri.parse(query), null, "pkgname = ?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentmode");
                int currentMode = cursor.getInt(index);
                cursor.close();
                return currentMode;
            }
            cursor.close();
        }
        return 1;
    }

    /**
     * Uses the first provider's mode if a row matches; a null cursor or an empty result falls
     * through to the second provider. Example: no row in either gives 1, so the overlay window
     * types are not used.
     */
    private static int queryIqooFloatWindowMode(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        String query = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";
        String[]selectionArgs = new String[]{context.getPackageName()};
        Cursor cursor = context.getContentResolver().query(Uri.parse(query), null, "pkgname = ?", selectionArgs, null);
        if (cursor != null) {
            cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("currentlmode");
                int currentMode = cursor.getInt(index);
                cursor.close();
                return currentMode;
            }
            cursor.close();
            return queryVivoFloatWindowMode(context);
        }
        return queryVivoFloatWindowMode(context);
    }

    /**
     * Looks up the app-op constant named opName and calls checkOpNoThrow by reflection with this
     * app's uid and package. MODE_ALLOWED or either extra value counts as allowed, and any
     * reflection or invocation failure returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(String opName, Context context) {
        Method method;
        int	mode;
        int	currentMode;
        int uid = context.getApplicationInfo().uid;
        try {
            method  = AppOpsManager.class.getMethod(CHECK_OP_METHOD_NAME, int.class, int.class, String.class);
            // opName names a static field, so the object passed to getInt is ignored.
            mode    = AppOpsManager.class.getDeclaredField(opName).getInt(Integer.class);
            currentMode = (Integer) method.invoke(context.getSystemService(Context.APP_OPS_SERVICE), mode,
                                                  uid, context.getApplicationContext().getPackageName());

            if (currentMode == AppOpsManager.MODE_ALLOWED ||
                currentMode == ALLOWED_MODE_OK || currentMode == ALLOWED_MODE_EXTRA) {
                return true;
            }
            return false;
        } catch (Throwable ignored) {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only logs; the handler exists so taps on the overlay are taken without any action.
        AdLog.d(TAG, "对话框显示中,屏蔽应用点击事件");
    }
}
