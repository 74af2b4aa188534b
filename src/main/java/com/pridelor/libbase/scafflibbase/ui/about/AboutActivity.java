/*
 * Hosts the about screen. start launches it from a given context, and onCreate inflates the about
 * layout, which supplies all of the content.
 */
package com.pridelor.libbase.scafflibbase.ui.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;
import com.pridelor.libbase.scafflibbase.R;

public class AboutActivity extends BaseActivity implements ShowAdTagInterface {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        // No FLAG_ACTIVITY_NEW_TASK is added here, so callers should pass an Activity context, as
        // Android requires that flag for launches from other contexts.
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnet_scaff_about_activity);
    }
}
