package com.pridelor.libbase.appbase.ui.start;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.MainActivity;

/**
 * The start page: asks for the privacy consent on first start, then opens the home page.
 */
public class StartActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    public boolean isPrivacyPolicyRequired() {
        return true;
    }

    /** The consent was just given. */
    @Override
    public void onPrivacyAccepted() {
        openMainPage();
    }

    /** The consent was given on an earlier start. */
    @Override
    public void onPrivacyAlreadyAccepted() {
        openMainPage();
    }

    private void openMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public String getPageName() {
        return "启动页";
    }
}
