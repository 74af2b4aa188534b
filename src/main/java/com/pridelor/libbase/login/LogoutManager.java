/*
 * Singleton that performs logout and tells interested code about it. logout clears stored user
 * info, resets the userId request header to an empty string and starts a pay-data preload. It then
 * calls the per-call listener, followed by each registered listener. showLogoutDialog asks for
 * confirmation first and calls logout only from its positive button.
 */
package com.pridelor.libbase.login;

import network.http.client.ApiClient;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pridelor.libbase.paylibrary.PayBannerManager;

import java.util.ArrayList;

import qcom.zhouyou.http.model.HttpHeaders;

/**
 * 退出登录管理类
 * <p>
 * 这是一个单例模式的类，提供退出登录相关的功能
 */
public class LogoutManager {
    /**
     * Holds strong references until removeListener is called, so a registered listener and
     * anything it captures stay reachable for as long as this singleton lives.
     */
    private ArrayList<LogoutListener> listeners;

    public interface LogoutListener {
        void onLogout();
    }

    /**
     * 内部类静态持有单例对象
     */
    public static class LogoutManagerHolder {
        private static final LogoutManager instance = new LogoutManager();

        private LogoutManagerHolder() {}

        public static LogoutManager getInstance() {
            return instance;
        }
    }

    /**
     * 私有构造函数，防止外部实例化
     */
    private LogoutManager() {
        listeners = new ArrayList<>();
    }

    /**
     * 获取单例实例
     *
     * @return LogoutManager实例
     * 这个实例是一个静态单例，每次调用都是同一个对象
     * @see LogoutManagerHolder#getInstance() 获取单例实例
     */
    public static LogoutManager getInstance() {
        return LogoutManager.LogoutManagerHolder.getInstance();
    }


    public void logout(LogoutListener logoutListener) {
        // 清除用户信息
        UserInfoManager.getInstance().clearUserInfo();

        // 清除请求头
        HttpHeaders httpHeaders = new HttpHeaders();
        // The userId header is reset by sending an empty value through the same addHeaders call,
        // not by removing it.
        httpHeaders.put("userId", "");
        ApiClient.getInstance().addHeaders(httpHeaders);

        // Placed after user info and the header are cleared, so anything this preload reads
        // already reflects the logged-out state.
        new PayBannerManager().preloadPayData();
        // The one-off listener runs before the registered ones.
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
        notifyListeners();
    }

    public void addListener(LogoutListener listener) {
        if (listener != null) {
            // Duplicates are kept. A listener added twice fires twice per logout, and each
            // removeListener call drops only its first occurrence.
            listeners.add(listener);
        }
    }
    public void removeListener(LogoutListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
    /**
     * Public, so it can be called without logging out, in which case it only notifies.
     */
    public void notifyListeners() {
        // A copy, so that a listener may remove itself inside onLogout.
        for (LogoutListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onLogout();
            }
        }
    }



    /**
     * 显示退出登录对话框
     *
     * @param activity 当前Activity
     */
    public void showLogoutDialog(Activity activity, LogoutListener logoutListener) {
        // A null activity silently shows no dialog and does not log out.
        if (activity == null) {
            return;
        }
        AlertDialog.Builder logoutBuild = new AlertDialog.Builder(activity);
        logoutBuild.setView(R.layout.qnet_abc_alert_dialog_material);
        String message = activity.getResources().getString(R.string.out_login_dialog_title);
        logoutBuild.setMessage(message);
        // Cancelling by back press or by touching outside only closes the dialog; it does not log
        // out.
        logoutBuild.setCancelable(true);
        logoutBuild.setPositiveButton(activity.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout(logoutListener);
                dialog.dismiss();
            }
        });
        logoutBuild.setNegativeButton(activity.getResources().getString(R.string.dialog_text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        logoutBuild.show();
    }
    /**
     * No one-off listener is passed, so only the registered listeners hear about the logout.
     */
    public void showLogoutDialog(Activity activity) {
        showLogoutDialog(activity, null);
    }






}
