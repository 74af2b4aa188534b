/*
 * Hosts the phone-binding screen. It sets the layout, applies the status bar helper and, on a
 * fresh start only, puts a BindPhoneFragment in bind mode into fragment_container.
 */
package com.pridelor.libbase.login.ui.bindphone;

import common.ui.statusbar.StatusBarHelper;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.login.R;

public class BindPhoneActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarHelper.with(this);
        // 添加Fragment
        if (savedInstanceState == null) {
            // When the activity is recreated, the fragment manager restores the existing fragment
            // itself, so adding one here as well would stack a second copy.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, BindPhoneFragment.newInstance(BindPhoneFragment.TYPE_BIND))
                    .commitAllowingStateLoss();
        }
    }
    @Override
    public String getLogSubTag() {
        return "BindPhoneActivity";
    }
    @Override
    public String getPageName() {
        return "验证码登录页面";
    }
}
