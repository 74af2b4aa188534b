/*
 * Hosts the app's navigation graph and runs startup. When the base view model's loadingState turns
 * true, a splash ad is requested, and the welcome dialog follows when that ad errors or closes. A
 * destination listener keeps isHomeDestination current. onBackPressed reads that flag to decide
 * whether a back press opens the rating dialog instead of leaving. A true value posted to
 * showMainPage pops the back stack to the main fragment, and the request is then reset to false.
 */
package com.pridelor.libbase.appbase.ui;

import com.pridelor.libbase.utils.LibBaseSettings;
import common.ui.statusbar.StatusBarHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.appbase.ui.welcome.WelcomeFragmentDialog;
import com.pridelor.libbase.appbase.utils.AppStateUtils;
import com.pridelor.libbase.cache.EvaluateDialogCache;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.Objects;

public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private NavController navController;
    private AppBaseViewModel viewModel;

    /**
     * True only while the current destination is mainFragment. The listener registered in
     * setupNavController updates it, and onBackPressed reads it.
     */
    private boolean isHomeDestination = false;

    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        isHomeDestination = (destination.getId() == R.id.mainFragment);
    }

    /**
     * 显示欢迎弹窗.
     */
    @Override
    public void onPrivacyAlreadyAccepted() {
        QLog.debug(TAG, "showWelcome");
        // The welcome dialog needs the showWelcome flag set, a non-VIP user, and not both review
        // version and review channel at once. For example, a review version on a normal channel
        // still shows it.
        if (getResources().getBoolean(R.bool.showWelcome)) {
            boolean isVip = VipInfoManager.getInstance().getVipInfo().isVip;
            if (!isVip) {
                if (AppStateUtils.isReviewVersion() && AppStateUtils.isReviewChannel()) {
                    // 满足条件时不显示欢迎弹窗
                } else {
                    // The first launch uses the first-welcome color and icon arrays; every later
                    // launch uses the always-welcome arrays.
                    if (LibBaseSettings.getInstance().isFirstLaunch()) {
                        // 首次进入，开始动画
                        WelcomeFragmentDialog.newInstance(R.array.array_first_welcome_background_color, R.array.array_first_welcome_background_icon).showDialog(getSupportFragmentManager());
                    } else {
                        // 欢迎动画
                        WelcomeFragmentDialog.newInstance(R.array.array_always_welcome_background_color, R.array.array_always_welcome_background_icon).showDialog(getSupportFragmentManager());
                    }
                }
            }
        }

    }

    private void openBrowser(String url) {
        QLog.debug(TAG, "startWebActivity");
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 打开开屏广告
     */
    private void showSplashAd() {
        // Nothing is shown unless splash ads are enabled and consumePrivacyAccepted() returns
        // true.
        if (getBaseViewModel().splashAdEnabled) {
            if (consumePrivacyAccepted()) {
                AdManager.getInstance().showAd(new AdSlotRequest.AdSlotBuilder().withCodeId("icon_open_app_first").withActivity(MainActivity.this).withCallback(new AdSlotRequest.AdSlotCallback() {
                    @Override
                    public void onAdError(int code, String errorMessage) {
                        // A failed ad still leads on to the welcome flow, so it runs even without
                        // an ad.
                        onPrivacyAlreadyAccepted();
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdSkipped() {

                        // Skipping only logs and does not call onPrivacyAlreadyAccepted.
                        QLog.debug(TAG, "adSkip");
                    }

                    @Override
                    public void onAdClosed() {
                        onPrivacyAlreadyAccepted();
                    }
                }).build());
            }
        }
    }




    private void openLaunchPage() {
        openBrowser(BrowserActivity.FEEDBACK_URL2);
    }

    private void setupNavController() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        Objects.requireNonNull(host);
        navController = host.getNavController();
        // Every destination change refreshes isHomeDestination.
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> onDestinationChanged(controller, destination, arguments));
    }

    public static String getTag() {
        return TAG;
    }

    private void onMainPageRequested(Boolean showMain) {
        // Only a true request acts. The false posted at the end comes back through this method and
        // is ignored, so the reset does not repeat the work.
        if (showMain) {
            // popBackStack with inclusive false keeps mainFragment and removes everything above
            // it. After that, mainPageShown is reported and the request is reset.
            QLog.debug(TAG, "showMainPage");
            // 返回主页
            navController.popBackStack(R.id.mainFragment, false);
            getBaseViewModel().mainPageShown.postValue(true);
            // 处理完后重置
            getBaseViewModel().showMainPage.postValue(false);
        }
    }

    /**
     * Static entry point that calls the private showSplashAd on the given activity.
     */
    public static void requestSplashAd(MainActivity activity){
        activity.showSplashAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏
        StatusBarHelper.with(this).init();
        viewModel = getViewModel(AppBaseViewModel.class);
        DataBindingUtil.setContentView(this, R.layout.qnet_appbase_activity_main);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_main_fragment);
        Objects.requireNonNull(host);
        navController = host.getNavController();
        setupNavController();

        // 监听主页请求
        getBaseViewModel().showMainPage.observe(this, b -> onMainPageRequested(b));
        // sdk初始化进度
        getBaseViewModel().loadingState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // A null or false state is ignored. Each true value triggers another splash-ad
                // request.
                if(b!=null && b){
                    QLog.debug(TAG, "isInitSdk");
                    requestSplashAd(MainActivity.this);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "应用主页面";
    }

    @Override
    public boolean isPrivacyPolicyRequired() {
        return false;
    }

    public AppBaseViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onBackPressed() {
        QLog.debug(TAG, "onBackPressed");
        // The rating prompt is gated in turn by the open_evaluate_dialog flag, by being on the
        // home destination, by the view model's evaluateDialogShown flag, and by the cache's
        // isShowDialog.
        boolean openEvaluateDialog = getResources().getBoolean(R.bool.open_evaluate_dialog);
        if (openEvaluateDialog) {
            // 在主页时展示评分弹窗,并且当前状态未展示评分弹窗
            if (isHomeDestination && !getViewModel().evaluateDialogShown) {
                EvaluateDialogCache dialogCache = EvaluateDialogCache.getInstance();
                boolean isCanShow = dialogCache.isShowDialog();
                if (isCanShow) {
                    EvaluateDialogFragment evaluateDialog = EvaluateDialogFragment.newInstance();
                    // Agreeing in the dialog opens the feedback page in BrowserActivity through
                    // openLaunchPage.
                    evaluateDialog.setOnPositiveListener(()->{
                        openLaunchPage();
                    });
                    evaluateDialog.show(getSupportFragmentManager(), "EvaluateDialogFragment");
                    // Marking the dialog as shown stops later back presses from reopening it while
                    // this view model keeps the flag.
                    getViewModel().evaluateDialogShown = true;
                    // Returning here consumes the back press, so the activity stays open behind
                    // the dialog.
                    return;
                }
            }
        }
        // Every case that doesn't show the dialog falls through to the default back handling.
        super.onBackPressed();
    }

}
