/*
 * Hosts the user-info screen and closes it when either LoginEventManager or LogoutManager reports
 * a logout. Each listener is stored in a field so that onDestroy can unregister both, even if one
 * of them has already removed itself while handling a logout.
 */
package com.pridelor.libbase.scafflibbase.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.scafflibbase.R;

public class UserInfoActivity extends BaseActivity implements ShowAdTagInterface {

    /**
     * One field per manager, because the two listener types differ and each manager needs the same
     * instance back to remove it.
     */
    private LoginEventManager.LogoutListener mLoginEventLogoutListener;
    private LogoutManager.LogoutListener mLogoutListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_user_info_activity);
        // Two separate logout sources both close this screen. The first to fire removes its own
        // listener and finishes. The other then sees isFinishing and does nothing, and it stays
        // registered until onDestroy removes it.
        LoginEventManager.getInstance().addLogoutListener(mLoginEventLogoutListener = new LoginEventManager.LogoutListener() {
            @Override
            public void onLogout() {
                if (!isFinishing()) {
                    // Here this is the anonymous listener, the same object that is stored in the
                    // field.
                    LoginEventManager.getInstance().removeLogoutListener(this);
                    finish();
                }
            }
        });
        LogoutManager.getInstance().addListener(mLogoutListener = new LogoutManager.LogoutListener() {
            @Override
            public void onLogout() {
                if (!isFinishing()) {
                    LogoutManager.getInstance().removeListener(this);
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both are removed unconditionally. This covers the case where no logout happened and the
        // case where one listener has already removed itself.
        LoginEventManager.getInstance().removeLogoutListener(mLoginEventLogoutListener);
        LogoutManager.getInstance().removeListener(mLogoutListener);
        super.onDestroy();
    }
}
