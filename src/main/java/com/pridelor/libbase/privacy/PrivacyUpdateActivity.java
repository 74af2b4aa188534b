/*
 * Shows a privacy-policy update notice. start() passes the PrivacyUpdateEntity as the
 * "privacyUpdateEntity" extra; without it onCreate finishes at once. Otherwise it raises the
 * stored local version to the entity's version before any button is pressed, so simply opening the
 * screen counts the update as seen. It then fills the date, version and text views. Close and
 * confirm both just finish; the privacy link opens the in-app browser.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PrivacyUpdateActivity extends BaseActivity {

    private TextView dateView;
    private TextView versionView;
    private TextView contentView;
    private TextView privacyView;
    private TextView sureView;
    private PrivacyUpdateEntity entity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_update);
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one used in start(). A missing extra gives null, which the
            // next check handles.
            entity = (PrivacyUpdateEntity) intent.getSerializableExtra("privacyUpdateEntity");
        }
        if (entity == null) {
            finish();
            return;
        }
        // The stored version only rises. With local 3, an entity version of 2 changes nothing,
        // while version 5 stores 5.
        if (entity.getPrivacyVersion() > PrivacyUpdateController.getInstance().getLocalVersion()) {
            PrivacyUpdateController.getInstance().setLocalVersion(entity.getPrivacyVersion());
        }
        initViews();
    }

    private void initViews() {
        dateView = findViewById(R.id.tv_date);
        versionView = findViewById(R.id.tv_version);
        contentView = findViewById(R.id.tv_content);
        privacyView = findViewById(R.id.tv_privacy);
        sureView = findViewById(R.id.tv_sure);

        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        // The update time and the version are formatted into string resources with placeholders.
        dateView.setText(getResources().getString(R.string.privacy_update_date, entity.getUpdatedTime()));
        versionView.setText(getResources().getString(R.string.privacy_update_version, String.valueOf(entity.getPrivacyVersion())));
        contentView.setText(entity.getUpdateDesc());
        // Lets a long description scroll inside its own TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyView.setOnClickListener(this::onPrivacyClick);
        sureView.setOnClickListener(this::onSureClick);
    }

    private void onPrivacyClick(View v) {
        BrowserActivity.startUrl(this, BrowserActivity.SERVICE_URL);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onSureClick(View v) {
        finish();
    }

    /**
     * The entity travels as a Serializable extra; it launches from whatever context the caller
     * supplies.
     */
    public static void start(Context context, PrivacyUpdateEntity entity) {
        Intent intent = new Intent(context, PrivacyUpdateActivity.class);
        intent.putExtra("privacyUpdateEntity", entity);
        context.startActivity(intent);
    }
}
