/*
 * Shows the user's avatar and name in one of three states: login entry hidden, logged in, or
 * logged out with a login prompt. The constructor inflates the layout and then subscribes to the
 * app-config LiveData with observeForever, to login-success callbacks and to two separate logout
 * listener sets. Every one of these paths ends in updateDisplay, which reads the current login
 * state from UserInfoManager at that moment. The `hidden` flag, set from config, is shared by
 * rendering and by the click handler. None of the subscriptions follow a lifecycle, so the owner
 * must call unregisterListeners to drop them.
 */
package com.pridelor.libbase.login.view;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;

/**
 * 用户信息视图控件
 */
public class UserInfoView extends ConstraintLayout {

    private ImageView avatar;
    private TextView nickname;

    // 是否隐藏登录入口
    private boolean hidden = false;
    /**
     * Each listener is kept in a field so unregisterListeners can remove the exact instance that
     * was added; a newly created lambda would not match it.
     */
    private LogoutManager.LogoutListener accountListener;
    private LoginEventManager.LogoutListener loginStateListener;
    private NoOpLoginCallback refreshCallback;
    private Observer<AppConfigEntity> configObserver;

    /**
     * This is the only constructor, so the view is meant to be created from XML inflation.
     */
    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_user_info, this, true);
        avatar = findViewById(R.id.iv_avatar);
        nickname = findViewById(R.id.tv_username);
        // Listeners are bound only after both views are found, because observeForever can deliver
        // an existing config value straight away and trigger updateDisplay.
        bindListeners();
        setOnClickListener(this::onViewClicked);
    }

    private void bindListeners() {
        // 监听登录隐藏开关
        configObserver = new Observer<AppConfigEntity>() {
            @Override
            public void onChanged(AppConfigEntity configEntity) {
                // A null config, or an empty or null hide switch, leaves `hidden` as it was and
                // skips the redraw.
                if (configEntity != null) {
                    String hideSwitch = configEntity.getHidesSwitch();
                    if (!TextUtils.isEmpty(hideSwitch)) {
                        // Any substring match hides the entry; for example a switch of "ad,login"
                        // sets hidden to true, and "ad" sets it to false.
                        hidden = hideSwitch.contains("login");
                        updateDisplay();
                    }
                }
            }
        };
        ((BaseApplication) BaseApplication.getAppContext()).getViewModel().appConfigLiveData.observeForever(configObserver);

        // 监听登录成功，更新显示
        refreshCallback = new NoOpLoginCallback() {
            @Override
            public void onSuccess(String token) {
                updateDisplay();
            }
        };
        LoginManager.getInstance().addListener(refreshCallback);
        accountListener = () -> updateDisplay();
        LogoutManager.getInstance().addListener(accountListener);

        loginStateListener = () -> updateDisplay();
        LoginEventManager.getInstance().addLogoutListener(loginStateListener);
    }

    private void updateDisplay() {
        // Returns quietly if either view was not found in the inflated layout.
        if (nickname == null || avatar == null) return;
        if (hidden) {
            avatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            nickname.setText("欢迎使用");
            return;
        }
        // Glide rejects loads for a destroyed Activity, so rendering stops here; the hidden branch
        // above runs first because it only sets a local resource.
        if (avatar.getContext() instanceof Activity && ((Activity) avatar.getContext()).isDestroyed()) return;
        UserInfoManager userInfo = UserInfoManager.getInstance();
        if (userInfo.getUserInfo().isLogin()) {
            String avatarUrl = userInfo.getUserInfo().getIconUrl();
            // An empty or null icon URL falls back to the placeholder; otherwise Glide shows the
            // placeholder while the image loads and then crops it to a circle.
            if (!TextUtils.isEmpty(avatarUrl)) {
                // 使用图片加载器加载头像
                Glide.with(avatar.getContext())
                    .load(avatarUrl)
                    .circleCrop()
                    .apply(new RequestOptions().placeholder(R.mipmap.qnet_avatar_placeholder))
                    .into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            }
            nickname.setText(UserInfoManager.getInstance().getUserName());
        } else {
            avatar.setImageResource(R.mipmap.qnet_avatar_placeholder);
            nickname.setText("点击登录");
        }
    }

    private void onViewClicked(View view) {
        // While the login entry is hidden, clicks do nothing.
        if (hidden) return;
        // 已登录：点击进入个人信息页
        if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
            LoginManager.getInstance().startUserInfoPage(getContext());
        } else {
            // 未登录：点击进入登录页
            LoginActivity.start(getContext(), "login");
        }
    }

    /**
     * 反注册监听
     */
    public void unregisterListeners() {
        // The null checks cover a call made before bindListeners has set the fields; calling this
        // a second time just repeats the removals.
        if (configObserver != null) {
            ((BaseApplication) BaseApplication.getAppContext()).getViewModel().appConfigLiveData.removeObserver(configObserver);
        }
        if (refreshCallback != null) {
            LoginManager.getInstance().removeListener(refreshCallback);
        }
        if (accountListener != null) {
            LogoutManager.getInstance().removeListener(accountListener);
        }
        if (loginStateListener != null) {
            LoginEventManager.getInstance().removeLogoutListener(loginStateListener);
        }
    }

    /**
     * Exposes the inner avatar view so callers can restyle it; anything they set can be
     * overwritten by the next updateDisplay.
     */
    public ImageView getIvAvatar() {
        return avatar;
    }

    public TextView getTvNickname() {
        return nickname;
    }

    /**
     * 刷新显示（供外部手动调用）
     */
    public void refresh() {
        // Redraws from the current login state and config flag without waiting for any listener to
        // fire.
        updateDisplay();
    }
}
