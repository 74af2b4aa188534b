/*
 * Drives the screen where a phone number is bound, or used to log in, with an SMS code. Clicks
 * from the layout reach ActionHandler, and every send or submit is gated on the agreement button
 * being selected. Requests go through BindPhoneViewModel, or through LoginViewModel when
 * LoginManager is initialized. Send and bind results come back as LiveData to handleSendCodeResult
 * and handleCheckCodeResult, which ignore null and post null once done. A successful send starts a
 * one-second Rx countdown, and a successful bind stores the phone, signals the activity-scoped
 * UserInfoViewModel and navigates back.
 */
package com.pridelor.libbase.login.ui.bindphone;

import com.pridelor.libbase.login.BR;

import network.http.client.exception.ApiException;

import common.page.support.ImageFileSaver;
import common.widget.phone.PhoneTextWatcher;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.TextWatcherAdapter;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginStatus;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.ui.dialog.BindPhoneRepeatDialog;
import com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class BindPhoneFragment extends BaseFragment {
    /**
     * newInstance always stores this flag as true, while createArgs alone leaves it out.
     */
    private static final String EXTRA_FINISH_ACTIVITY = "FINISH_ACTIVITY";
    public static final String TYPE_BIND = "bind";
    public static final String TYPE_UPDATE = "update";

    /**
     * Bound into the layout as clickHandler by getDataBindingConfig. Its methods read the binding,
     * agreeButton and phoneTextWatcher, which are set up in onViewCreated.
     */
    public class ActionHandler {
        public void onCountdownClick() {
            QLog.debug(TAG, "onCountdownClick");
            if(checkAgreementChecked()){
                // isBinding goes true before the request is sent. It returns to false on a non-506
                // send error or when the countdown completes.
                bindPhoneViewModel.isBinding.postValue(true);
                bindPhoneViewModel.sendVerificationCode(phoneTextWatcher.getPhone(binding.phoneInput.getText().toString().trim()));
            }
        }

        public void clearPhone() {
            binding.phoneInput.setText("");
        }

        /** The agreement line was tapped: it ticks or unticks the agreement. */
        public void toggleAgreement() {
            agreeButton.setSelected(!agreeButton.isSelected());
        }

        /** The title names the user agreement, and opens it. */
        public void onTitleTextClick() {
            openUserAgreement();
        }

        public void onBindPhoneClick() {
            QLog.debug(TAG, "onBindPhoneClick");
            if(checkAgreementChecked()){
                // The input is passed through phoneTextWatcher.getPhone here. The same call runs
                // again on success, so the stored phone matches the one that was submitted.
                String phone = phoneTextWatcher.getPhone(binding.phoneInput.getText().toString().trim());
                String verificationCode = binding.codeInput.getText().toString().trim();
                // When LoginManager is initialized, the number and code go to
                // LoginViewModel.bindUuid and no uploading indicator is shown here. Otherwise the
                // bind runs in BindPhoneViewModel and its result reaches handleCheckCodeResult,
                // which dismisses the indicator.
                if (LoginManager.isInitialized()) {
                    loginViewModel.bindUuid(activity, LoginActivity.payActivity, phone, verificationCode);
                } else {
                    showUploading();
                    bindPhoneViewModel.bindPhone(phone, verificationCode);
                }
            }
        }

        /**
         * 用户协议
         */
        public void openUserAgreement() {
            openWebPage(BrowserActivity.HOME_URL);
        }

        /**
         * 隐私政策
         */
        public void openPrivacyPolicy() {
            openWebPage(BrowserActivity.SERVICE_URL);
        }
    }

    private static final String TAG = BindPhoneFragment.class.getSimpleName();
    /**
     * startCountdown emits this many one-second ticks.
     */
    private long countdownSeconds = 60L;
    /**
     * The running countdown, held so that onDestroyView can stop it.
     */
    private Subscription countdownDisposable;
    private BindPhoneViewModel bindPhoneViewModel;
    private LoginViewModel loginViewModel;
    private UserInfoViewModel userInfoViewModel;
    private BindPhoneFragmentBinding binding;
    private PopupWindow popupWindow;
    private AppCompatImageButton agreeButton;
    private PhoneTextWatcher phoneTextWatcher; // 手机输入文本监听
    private boolean finishActivity;//是否关闭当前界面

    /**
     * The type is later copied into bindPhoneViewModel.phone, where updateTitle picks the heading
     * from it. The finish flag makes navigateBack close the whole activity.
     */
    public static BindPhoneFragment newInstance(String type) {
        Bundle args = createArgs(type);
        args.putBoolean(EXTRA_FINISH_ACTIVITY, true);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds only the type, under the key "type", which initViewModel reads back.
     */
    public static Bundle createArgs(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        return args;
    }

    /**
     * 处理验证码发送结果：隐藏加载状态，错误提示等
     */
    private void handleSendCodeResult(Object isSuccess) {
        // null is the reset value that this method posts itself, so it is skipped. Any value that
        // is not an ApiException counts as a sent code.
        if (isSuccess != null) {
            if (isSuccess instanceof ApiException) {
                // 隐藏加载状态
                bindPhoneViewModel.isBinding.postValue(false);

                String errorMsg = getResources().getString(R.string.bind_phone_send_verification_code_error);
                int errorCode = ((ApiException) isSuccess).getCode();
                // For example, code 400 produces the error text followed by " code : 400".
                errorMsg += " code : " + errorCode;
                // 验证码已经发送
                if (errorCode == 506) {
                    // 显示验证码发送成功
                    ToastUtils.showToast(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                    // 506 is handled like a success: the countdown starts and the result is reset
                    // before the method returns.
                    startCountdown();
                    bindPhoneViewModel.sendCodeResult.postValue(null);
                    return;
                } else {
                    ToastUtils.showToast(activity, errorMsg);
                }
            } else {
                // 显示验证码发送成功
                ToastUtils.showToast(activity, getResources().getString(R.string.bind_phone_request_verification_code_success));
                startCountdown();
            }
            // Clearing the value keeps the result from being handled again when an observer is
            // attached later, for instance after the view is recreated.
            bindPhoneViewModel.sendCodeResult.postValue(null);
        }

    }

    /**
     * 设置视图组件
     */
    private void setupViews() {
        // The countdown text is made visible only for order payment; otherwise it keeps the
        // visibility set in the layout.
        if (UserInfoManager.getInstance().isOrderPay()) {
            binding.countdownText.setVisibility(View.VISIBLE);
        }

        // The type placed in phone by initViewModel decides the heading through updateTitle.
        bindPhoneViewModel.phone.observe(getViewLifecycleOwner(), title -> updateTitle(title));
        // 初始化登录状态和界面显示
        if (LoginManager.isInitialized()) {
            binding.submitButton.setText(getString(R.string.login_title));
        }
        setupTitleBar();
        setupInputListeners();
        // The view with id backButton is used as the agreement checkbox, and its selected state is
        // what checkAgreementChecked reads.
        agreeButton = binding.backButton;
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeButton.setSelected(!agreeButton.isSelected());
            }
        });
    }

    /**
     * 观察ViewModel数据变化
     */
    private void observeViewModel() {
        // 观察验证码发送结果
        bindPhoneViewModel.sendCodeResult.observe(getViewLifecycleOwner(), this::handleSendCodeResult);
        // 观察绑定结果
        bindPhoneViewModel.bindPhoneResult.observe(getViewLifecycleOwner(), result -> handleCheckCodeResult(result));
    }

    /**
     * 处理验证码检查结果
     */
    private void handleCheckCodeResult(Object result) {
        // Any non-null result first dismisses the uploading indicator shown by onBindPhoneClick.
        if (result != null) {
            dismissUploading();
            if (result instanceof ApiException) {
                // 隐藏加载状态
                bindPhoneViewModel.isBinding.postValue(false);
                int errorCode = ((ApiException) result).getCode();
                String errorMsg = getResources().getString(R.string.bind_phone_check_verification_code_error);
                // 已经绑定过手机号，是否替换？
                if (errorCode == 502) {
                    // Returning here skips the reset below, so this 502 result stays in
                    // bindPhoneResult.
                    showRepeatDialog();
                    return;
                } else {
                    errorMsg += " code : " + errorCode;
                    ToastUtils.showToast(activity, errorMsg);
                }
            } else {
                // 更新用户信息：设置手机号
                UserInfoManager.getInstance().setPhone(phoneTextWatcher.getPhone(binding.phoneInput.getText().toString().trim()));
                // bindSuccessLiveData belongs to the activity-scoped UserInfoViewModel, so other
                // screens in the same activity can observe the success.
                userInfoViewModel.bindSuccessLiveData.postValue(true);
                navigateBack();
            }
            // 重置绑定结果
            bindPhoneViewModel.bindPhoneResult.postValue(null);
        }
    }

    /**
     * 显示重复绑定提示对话框
     */
    private void showRepeatDialog() {
        BindPhoneRepeatDialog dialog = new BindPhoneRepeatDialog();
        dialog.show(getChildFragmentManager(), "BindPhoneRepeatDialog");
    }

    /**
     * 检查用户协议是否已勾选
     */
    private boolean checkAgreementChecked() {
        // When the agreement is not selected, the tip popup is shown and the caller does nothing
        // more.
        if (!agreeButton.isSelected()) {
            showAgreementTip();
            return false;
        }
        return true;
    }

    /**
     * 设置工具栏
     */
    public void setupTitleBar() {
        // Gives the toolbar a white background with dark title text, an empty title and a close
        // icon as the navigation button.
        setToolbarBackgroundColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.white));
        setToolbarTitleColor(ContextCompat.getColor(activity, com.pridelor.libbase.R.color.color_ff1a1a1a));
        setToolbarTitle("");
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_code_login_close, null));
    }

    /**
     * 设置输入监听
     */
    @SuppressLint("RestrictedApi")
    private void setupInputListeners() {
        // 手机号输入监听
        phoneTextWatcher = new PhoneTextWatcher();
        binding.phoneInput.addTextChangedListener(phoneTextWatcher);
        phoneTextWatcher.setPhoneListener(new PhoneTextWatcher.PhoneListener() {
            @Override
            public void onPhoneChanged(String phone, boolean isEnable) {
                // An empty phone hides logoImage. isEnable from the watcher goes to isSendingCode,
                // which enables Get code and, with six digits of code, submit.
                binding.logoImage.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                bindPhoneViewModel.isSendingCode.postValue(isEnable);
            }
        });

        // 验证码输入监听
        binding.codeInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Exactly six characters set isCodeSent to true; five or seven set it to false.
                bindPhoneViewModel.isCodeSent.postValue(s.length() == 6);
            }
        });
    }

    /**
     * 弹窗自动关闭的计时器。
     */
    public CountDownTimer popupDismissTimer = new CountDownTimer(3000, 10) {
        // Ticks every 10 ms do nothing, and only the finish after 3000 ms has an effect.
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            dismissPopup();//关闭弹窗
            //计时结束后取消计时器
            popupDismissTimer.cancel();
        }
    };

    /**
     * 弹窗视图
     */
    private View popupView;

    public void dismissPopup() {
        // Handles both cases: the popup has never been built, or it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示用户协议提示
     */
    private void showAgreementTip() {
        // A tip that is already showing is closed first, so a repeated tap shows it again at the
        // anchor.
        dismissPopup();
        // The popup and its text are built only once. The message is chosen from
        // LoginManager.isInitialized at that first call and reused afterwards.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_read_tip_up, null, false);
            TextView textView = popupView.findViewById(R.id.tv_pop_login_tip);
            if (LoginManager.isInitialized()) {
                textView.setText(getString(R.string.login_popup_tip));
            } else {
                textView.setText(getString(R.string.login_popup_bind_tip));
            }
            //实例化popupwindow
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //动画
            popupWindow.setAnimationStyle(R.anim.anim_pop);
            //背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 弹窗不响应触摸
            popupWindow.setTouchable(false);
        }
        if (popupView != null) {
            // measure(0, 0) passes UNSPECIFIED for both axes, so the view takes its wrap-content
            // size.
            popupView.measure(0, 0);//计算大小位置

            int location[] = new int[2];
            agreeButton.getLocationInWindow(location);

            // For example, a 90 px wide button gives 30, so the popup opens below the button,
            // shifted 30 px to the left.
            int xoff = agreeButton.getWidth() / 3;

            popupWindow.showAsDropDown(agreeButton, -xoff, 0);
            // The timer closes the popup three seconds after it is shown.
            popupDismissTimer.start();
        }
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Layout variables are filled from here: the current bindPhoneViewModel becomes viewModel
        // and a new ActionHandler becomes clickHandler.
        return new ImageFileSaver(R.layout.bind_phone_fragment, BR.viewModel, bindPhoneViewModel)
                .addBindingParam(BR.clickHandler, new ActionHandler());
    }

    @Override
    public void navigateBack() {
        // With finishActivity set, as newInstance does, a successful bind and any other call to
        // navigateBack close the host activity instead of returning within it.
        if (finishActivity) { //模拟activity关闭方法
            activity.finish();
        } else {
            super.navigateBack();
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // The ticks are 0 to 59 at one-second spacing, so the hint shows 60 down to 1. The
        // sequence completes on the 60th tick, about 59 s in, which clears isBinding and restores
        // the request text. observeOn moves each UI update to the main thread.
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) countdownSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(time -> binding.errorText.setText(getResources().getString(R.string.bind_phone_countdown_hint, String.valueOf(countdownSeconds - time))))
                .doOnSubscribe(() -> {
                    QLog.debug(TAG, "doOnSubscribe");
                    bindPhoneViewModel.isBinding.postValue(true);
                })
                .doOnCompleted(() -> {
                    bindPhoneViewModel.isBinding.postValue(false);
                    binding.errorText.setText(getResources().getString(R.string.bind_phone_request_verification_code));
                }).subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unsubscribing, doOnNext can no longer touch the destroyed binding, and
        // doOnCompleted does not run, so isBinding is not reset here.
        if (countdownDisposable != null && !countdownDisposable.isUnsubscribed()) {
            countdownDisposable.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDark();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding must be assigned before setupViews and observeViewModel, since both use it.
        binding = (BindPhoneFragmentBinding) getBinding();
        hideDivider();
        binding.toolbar.rootLayout.setElevation(0);
        setupViews();
        // Observers are attached after setupViews, because handleCheckCodeResult reads the
        // phoneTextWatcher created there.
        observeViewModel();

    }

    /**
     * An empty type leaves the text unchanged. When LoginManager is initialized, the message-code
     * login text is shown for any type. Otherwise "update" gives update_phone_title, and "bind" or
     * any other value gives bind_phone_title.
     */
    private void updateTitle(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (LoginManager.isInitialized()) {
                binding.agreementText.setText(getString(R.string.text_message_code_login));
            } else {
                binding.agreementText.setText(TYPE_UPDATE.equals(type) ? R.string.update_phone_title : R.string.bind_phone_title);
            }
        }
    }

    @Override
    public void initViewModel() {
        // Both of these view models are scoped to this fragment, while UserInfoViewModel is shared
        // through the activity.
        bindPhoneViewModel = getOwnViewModel(BindPhoneViewModel.class);
        loginViewModel = getOwnViewModel(LoginViewModel.class);
        userInfoViewModel = getActivityViewModel(UserInfoViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            String type = getStringArg("type");
            finishActivity = getBooleanArgStrict(EXTRA_FINISH_ACTIVITY);
            // setValue, rather than postValue, stores the type at once, before the observer set up
            // in setupViews is attached.
            bindPhoneViewModel.phone.setValue(type);
        }
    }

    /**
     * 打开网页
     */
    private void openWebPage(String url) {
        if (requireActivity() == null) return;
        BrowserActivity.startUrl(requireActivity(), url);
    }

    @Override
    public boolean shouldInterceptBack() {
        return true;
    }

    @Override
    public String getPageName() {
        return "绑定手机页面";
    }
}
