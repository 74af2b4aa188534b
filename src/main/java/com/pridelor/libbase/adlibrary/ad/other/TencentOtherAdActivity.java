/*
 * Ad page with a skip countdown. On creation it reports the ad as loaded through the base class,
 * then fills its layout from the entity. A tap on the close image or on the countdown text, or the
 * end of the timer, reports closed then dismissed and finishes the page. The download button opens
 * the app market. The app info text opens a privacy page chosen by the entity's package name.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import common.base.log.AdLog;
import com.pridelor.libbase.utils.AppMarketUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.entity.OtherAdEntity;
import com.pridelor.libbase.adlibrary.ad.other.privacy.OtherAdPrivacyActivity;

public class TencentOtherAdActivity extends AdActivityBase {
    private CountDownTimer countDownTimer;
    private TextView closeCountText;

    public static void launch(Context context, String showKey, OtherAdEntity otherAdEntity) {
        Intent intent = new Intent(context, TencentOtherAdActivity.class);
        intent.putExtra("otherAdEntity", otherAdEntity);
        intent.putExtra("showListenerKey", showKey);
        context.startActivity(intent);
    }

    public static TextView getCloseCountText(TencentOtherAdActivity activity) {
        return activity.closeCountText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported as soon as the page is created, before any view exists; because it is posted,
        // the callback runs after onCreate returns.
        notifyShown();
        OtherAdEntity otherAdEntity = (OtherAdEntity) getIntent().getSerializableExtra("otherAdEntity");
        setContentView(otherAdEntity.getLayoutResId() == 0 ? R.layout.qad_tencent_other_ad_activity : otherAdEntity.getLayoutResId());
        ImageView closeImageView = findViewById(R.id.iv_close);
        // Both close views are looked up with null checks, so a custom layout may leave them out.
        // Without the countdown text no timer starts, and the page closes only through the close
        // image.
        if (closeImageView != null) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLog.log("用户点击关闭广告");
                    notifyClosed();
                    notifyDismissed();
                    finish();
                }
            });
        }
        closeCountText = findViewById(R.id.tv_count_down_close);
        if (closeCountText != null) {
            closeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdLog.log("用户点击关闭广告");
                    notifyClosed();
                    notifyDismissed();
                    finish();
                }
            });
            // Sets 5 up front so the text has a value before the first tick.
            closeCountText.setText(getResources().getString(R.string.qad_tencent_count_down_close, "5"));
            countDownTimer = new CountDownTimer(5000, 1000) {
                // Integer division floors the remaining time: 3999 ms shows 3. Anything under 1000
                // ms shows the same fixed text as onFinish instead of 0.
                @Override
                public void onTick(long millisUntilFinished) {
                    long secondsRemaining = millisUntilFinished / 1000;
                    if (secondsRemaining == 0) {
                        getCloseCountText(TencentOtherAdActivity.this).setText("跳过");
                    } else {
                        getCloseCountText(TencentOtherAdActivity.this).setText(getResources().getString(R.string.qad_tencent_count_down_close, String.valueOf(secondsRemaining)));
                    }
                }

                @Override
                public void onFinish() {
                    getCloseCountText(TencentOtherAdActivity.this).setText("跳过");
                    AdLog.log("倒计时结束");
                    // Reports closed then dismissed before finishing, as the other close paths do;
                    // the timer itself is cancelled in onDestroy.
                    notifyClosed();
                    notifyDismissed();
                    finish();
                }
            };
            countDownTimer.start();
        }

        // Unlike the close views, the download button and app info views get no null check, so the
        // layout must provide them.
        TextView sureTextView = findViewById(R.id.tv_sure);
        sureTextView.setText(otherAdEntity.getDownloadButtonText());
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("跳转应用市场下载app");
                AppMarketUtils.openAppMarket(TencentOtherAdActivity.this, otherAdEntity.getDownloadAppPackageName(), "");
            }
        });
        TextView appInfoTextView = findViewById(R.id.tv_app_info);
        appInfoTextView.setText(otherAdEntity.getAppInfo());
        appInfoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("跳转广告隐私政策");
                // Only three package names map to a privacy page; for any other package the tap
                // does nothing beyond the log line.
                String packageName = otherAdEntity.getDownloadAppPackageName();
                if ("com.xunmeng.pinduoduo".equals(packageName)) {
                    OtherAdPrivacyActivity.launchPdd(TencentOtherAdActivity.this);
                } else if ("com.tencent.hunyuan.app.chat".equals(packageName)) {
                    OtherAdPrivacyActivity.launchYuanbao(TencentOtherAdActivity.this);
                } else if ("com.smile.gifmaker".equals(packageName)) {
                    OtherAdPrivacyActivity.launchKuaishou(TencentOtherAdActivity.this);
                }
            }
        });
        ImageView backgroundImageView = findViewById(R.id.iv_background);
        backgroundImageView.setImageResource(otherAdEntity.getAdBackgroundResId());
    }

    @Override
    public void onDestroy() {
        // Nulling after cancel leaves no timer reference behind once the page is gone.
        super.onDestroy();
        // 确保在 Activity 销毁时停止计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 屏蔽返回键，广告只能通过关闭按钮或倒计时结束关闭
    @Override
    public void onBackPressed() {

    }
}
