/*
 * Full-screen ad page with the same flow as the other countdown pages. launch sends the entity and
 * the listener key in an intent. onCreate fills a fixed layout from the entity and starts a
 * five-second timer whose progress bar drains every 50 ms. Timer end, a tap on the bar and back
 * all end in closeAd, which reports closed then dismissed, stops the timer and finishes.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.entity.OtherAdEntity;

public class KuaiShouOtherAdActivity extends AdActivityBase {
    private ProgressBar progressBar;
    private final int totalDuration = 5 * 1000; // 总进度 5 秒
    private final int tickInterval = 50;
    private CountDownTimer countDownTimer;

    /**
     * Static helpers that the timer and click listeners use to reach this page's close path and
     * its progress bar.
     */
    public static void requestClose(KuaiShouOtherAdActivity activity) {
        activity.closeAd();
    }

    public static ProgressBar getProgressBar(KuaiShouOtherAdActivity activity) {
        return activity.progressBar;
    }

    public static void launch(Context context, String showKey, OtherAdEntity otherAdEntity) {
        Intent intent = new Intent(context, KuaiShouOtherAdActivity.class);
        intent.putExtra("otherAdEntity", otherAdEntity);
        intent.putExtra("showListenerKey", showKey);
        context.startActivity(intent);
    }

    /**
     * Reports before finishing, while the base class still holds the callback. Nulling the timer
     * keeps it from firing onFinish after a tap has already closed the page.
     */
    private void closeAd() {
        notifyClosed();
        notifyDismissed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OtherAdEntity otherAdEntity = (OtherAdEntity) getIntent().getSerializableExtra("otherAdEntity");
        // Always this layout; unlike the other pages, this one never consults the entity's layout
        // id.
        setContentView(R.layout.qad_kuaishou_other_ad_activity);
        progressBar = findViewById(R.id.circularProgressBar);

        // 创建倒计时器
        countDownTimer = new CountDownTimer(totalDuration, tickInterval) {
            // Progress is the share of 5000 ms still left, scaled to 0–100. For example, 1250 ms
            // left gives 1250 * 100 / 5000 = 25.
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算进度（0-100）
                int progress = (int) (millisUntilFinished * 100 / totalDuration);
                getProgressBar(KuaiShouOtherAdActivity.this).setProgress(progress);
            }

            @Override
            public void onFinish() {
                // Forces an empty bar, since the final tick need not reach 0.
                getProgressBar(KuaiShouOtherAdActivity.this).setProgress(0);
                AdLog.log("倒计时结束");
                requestClose(KuaiShouOtherAdActivity.this);
            }
        }.start(); // 启动定时器

        ImageView backgroundImageView = findViewById(R.id.iv_background);
        backgroundImageView.setImageResource(otherAdEntity.getAdBackgroundResId());
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("用户点击关闭广告");
                requestClose(KuaiShouOtherAdActivity.this);
            }
        });
        TextView sureTextView = findViewById(R.id.tv_sure);
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.log("跳转应用市场下载app");
                // Only opens the app market; no callback is reported and the page is not closed.
                AppMarketUtils.openAppMarket(KuaiShouOtherAdActivity.this, otherAdEntity.getDownloadAppPackageName(), "");
            }
        });
        int downloadButtonBackgroundResId = otherAdEntity.getDownloadButtonBackgroundResId();
        // Keeps the layout's own background unless the entity supplies a non-zero resource.
        if (downloadButtonBackgroundResId != 0) {
            sureTextView.setBackgroundResource(downloadButtonBackgroundResId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 确保在 Activity 销毁时停止计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // Back closes the page as a tap on the bar does, reporting closed and dismissed first.
    @Override
    public void onBackPressed() {
        closeAd();
    }
}
