/*
 * Hosts the settings screen layout and ties its lifetime to login state. A logout listener
 * registered in onCreate finishes the activity, and onDestroy unregisters that same listener
 * through the stored field. onResume switches the status bar to its dark style each time the
 * screen comes back.
 */
package com.pridelor.libbase.scafflibbase.ui.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.scafflibbase.R;

public class SetActivity extends BaseActivity {

    /**
     * Kept so that onDestroy can remove the exact instance added in onCreate.
     */
    private LoginEventManager.LogoutListener mLogoutListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_set_activity);
        // Closes settings when the user logs out. A new listener is registered on every creation and
        // removed in onDestroy.
        LoginEventManager.getInstance().addLogoutListener(mLogoutListener = new LoginEventManager.LogoutListener() {
            @Override
            public void onLogout() {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarDark();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so a later logout no longer reaches this destroyed
        // activity and the manager stops holding a reference to it.
        LoginEventManager.getInstance().removeLogoutListener(mLogoutListener);
        super.onDestroy();
    }
}
