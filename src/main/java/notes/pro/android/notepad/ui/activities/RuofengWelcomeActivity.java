/*
 * Shows a welcome screen that records when it was opened, plays a banner of feature images with
 * titles, and offers a skip button and a feedback link. The banner reads its pictures and titles
 * from a pair of resource arrays, and a channel check on App swaps in a second pair. Leaving for
 * MainActivity depends on DbVersionPrefs: once the database update has succeeded, the skip button
 * opens it at once; before that it shows VersionUpdateDialog and moves on only from the dialog's
 * success callback. The back key opens MainActivity only after a successful update.
 */
package notes.pro.android.notepad.ui.activities;

import app.prefs2.DbVersionPrefs;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.dialog.VersionUpdateDialog;

import qnet.note.app.R;

public class RuofengWelcomeActivity extends com.pridelor.libbase.BaseActivity {

    @Override
    public void onResume() {
        super.onResume();

        setStatusBarDark();
    }

    @Override
    public void onBackPressed() {
        // When the update has succeeded, back opens the main screen before this activity closes;
        // otherwise it only closes.
        if (DbVersionPrefs.getInstance().isUpdateSuccess()) {
            final Intent it = new Intent(RuofengWelcomeActivity.this, MainActivity.class);
            startActivity(it);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruofeng_welcom);
        // The welcome time is overwritten with the current time each time this activity is
        // created.
        App.userConfig.setWelcomeTime(System.currentTimeMillis());
        int welcome_banner_icons = R.array.qnet_welcome_banner_icons;
        int welcome_banner_title = R.array.qnet_welcome_banner_title;
        App a = (App) BaseApplication.getAppContext();
        // Icons and titles are switched together, so the same index still pairs a picture with its
        // caption.
        if (a.isHuaweiChannel()) {
            welcome_banner_icons = R.array.qnet_invalid_sync_welcome_banner_icons;
            welcome_banner_title = R.array.qnet_invalid_sync_welcome_banner_title;
        }
        TypedArray resourceIds = getApplication().getResources().obtainTypedArray(welcome_banner_icons);
        // The entry count comes from the icon array, so the title array needs at least as many
        // entries or titlesStr[i] throws.
        int[] titles = getResources().getIntArray(welcome_banner_icons);
        String[] titlesStr = getResources().getStringArray(welcome_banner_title);
        if (titles.length > 0) {
            List<VipFeature> demoFeature = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                // An entry that is not a resource reference falls back to the header mipmap.
                int imageId = resourceIds.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                String demoTitle = titlesStr[i];
                demoFeature.add(new VipFeature(imageId, demoTitle));
            }
            Banner banner = findViewById(R.id.banner);
            // The lifecycle observer ties the banner to this activity's lifecycle, and the banner
            // is filled only when there is at least one entry.
            banner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(demoFeature)).setIndicator(new CircleIndicator(this));
        }
        // The TypedArray is recycled after reading, whether or not the banner was built.
        resourceIds.recycle();
        View btnBack = findViewById(R.id.tv_jump_app);
        btnBack.setOnClickListener(new View.OnClickListener() {

            private void openMainAndFinish() {
                // Guards the dialog callback so it does not start MainActivity again once this
                // activity is already finishing.
                if (!isFinishing()) {
                    final Intent it = new Intent(RuofengWelcomeActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                }
            }

            @Override
            public void onClick(View view) {
                // Until the database update has succeeded, this button leads on only through the
                // dialog's success listener.
                if (!DbVersionPrefs.getInstance().isUpdateSuccess()) {
                    VersionUpdateDialog dialog = VersionUpdateDialog.newInstance();
                    dialog.setSuccessListener(() -> {
                        openMainAndFinish();
                    });
                    dialog.show(getSupportFragmentManager(), "VersionUpdateDialog");
                } else {
                    final Intent it = new Intent(RuofengWelcomeActivity.this, MainActivity.class);
                    startActivity(it);
                    finish();
                }
            }
        });

        View tvFeedback = findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback button opens a fixed feedback URL in the app's BrowserActivity.
                BrowserActivity.start(BrowserActivity.FEEDBACK_URL2, RuofengWelcomeActivity.this);
            }
        });
    }
}
