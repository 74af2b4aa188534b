/*
 * Account-cancellation screen. A click handler bound under BR.handler opens a confirmation dialog,
 * and its confirm button asks LogoutAccountViewModel to send the request. The fragment then reacts
 * to the value posted into logoutResult. A failure is logged, reported to CrashReporter and shown
 * as a toast with the error code. A success shows a toast, refreshes VIP info, clears the stored
 * user, passes a userId header to the client's common headers and notifies LoginEventManager, in
 * that order.
 */
package com.pridelor.libbase.login.ui.logoutaccount;

import com.pridelor.libbase.login.BR;

import network.http.client.ApiClient;
import network.http.client.exception.ApiException;

import common.page.support.ImageFileSaver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.error.LogoutAccountError;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils;

import qcom.zhouyou.http.model.HttpHeaders;

public class LogoutAccountFragment extends BaseFragment {
    private static final String TAG = LogoutAccountFragment.class.getSimpleName();
    /**
     * Assigned in initViewModel and used by both the binding config and the confirm button, so
     * initViewModel has to run before either of them.
     */
    private LogoutAccountViewModel viewModel;

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(LogoutAccountViewModel.class);
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.logout_account_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.handler, new LogoutClickHandler());
    }

    @Override
    public String getPageName() {
        return "账号注销页面";
    }

    public class LogoutClickHandler {
        /**
         * Does not start the request itself; the request is only sent from the confirm button of
         * the dialog opened here.
         */
        public void onClick() {
            QLog.debug(getLogTag(), "onLogoutAccountClick");
            showLogoutConfirm();
        }
    }

    private void initTitleBar() {
        setToolbarTitle(getString(R.string.logout_account_title));
        applyToolbarStyle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the dark status-bar style comes back when the user returns
        // to this page.
        setStatusBarDark();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideDivider();
        
        // Add 2.0dp elevation to toolbar
        toolbar.setElevation(DensityUtils.dpToPx(activity, 2.0f));

        initTitleBar();
        // Called after super.onViewCreated, so the view lifecycle owner used by the observer
        // already exists.
        observeLogoutResult();
    }

    private void observeLogoutResult() {
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // attached again the next time onViewCreated runs.
        viewModel.logoutResult.observe(getViewLifecycleOwner(), logoutResult -> {
            // Only an ApiException counts as failure; any other value, such as the DefaultEntity
            // posted on success, takes the success branch.
            if (logoutResult instanceof ApiException) {
                // 注销用户失败，上报error
                try {
                    // Logging and crash reporting sit in a try block whose exceptions are
                    // swallowed. If building the report fails, for example while reading the
                    // common headers, the error toast below still appears.
                    QLog.debug(getLogTag(), "注销用户失败 : " + ((ApiException) logoutResult).getMessage());
                    QLog.debug(getLogTag(), "headers : " + ApiClient.getInstance().getCommonHeaders().toString());
                    CrashReporter.reportCaughtException(new LogoutAccountError(
                            ((ApiException) logoutResult).getMessage()
                    ));
                } catch (Exception ignored) {

                }

                // Appends the ApiException code directly to the localized error text.
                ToastUtils.showToast(activity,
                        getResources().getString(R.string.logout_account_error) + ((ApiException) logoutResult).getCode());
            } else {
                // 注销成功，弹出提示
                QLog.debug(getLogTag(), "注销用户成功");
                ToastUtils.showToast(activity,
                        getResources().getString(R.string.logout_account_success));

                VipInfoManager.getInstance().fetchVipInfo(null);

                // User data is cleared and the header set is replaced before notifyLogout, so
                // listeners notified there already see the logged-out state.
                UserInfoManager.getInstance().clearUserInfo();
                HttpHeaders headers = new HttpHeaders();
                headers.put("userId", "");
                ApiClient.getInstance().addCommonHeaders(headers);

                LoginEventManager.getInstance().notifyLogout();
            }
        });
    }

    private void showLogoutConfirm() {
        // Copied into a local and null-checked because the AlertDialog needs a context; with no
        // activity, the click does nothing.
        AppCompatActivity activity = this.activity;
        if (activity == null) {
            return;
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.qnet_abc_alert_dialog_material);
        builder.setMessage(activity.getResources().getString(R.string.logout_account_dialog_title));
        builder.setCancelable(true);
        builder.setPositiveButton(activity.getResources().getString(R.string.logout_account_dialog_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 请求注销
                viewModel.logoutAccount();
                // The dialog closes right after the request is started; the outcome arrives later
                // through logoutResult, not through this dialog.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.logout_account_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Takes its colors and back icon from the base library's R class rather than this module's R.
     */
    public void applyToolbarStyle() {
        // 设置Toolbar背景色
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        
        // 设置标题文字颜色
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        
        // 设置返回按钮图标
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), com.pridelor.libbase.R.mipmap.ic_back_black, null));
    }
}
