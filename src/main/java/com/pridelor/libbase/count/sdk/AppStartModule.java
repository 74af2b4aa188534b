/*
 * Measures app start time once, at the first frame. The start timestamp comes from the module-args
 * override if one is set, otherwise from the global AppConfig value. onFirstFrame takes the
 * current wall-clock time as the end and passes it to recordAppStart, which forwards positive
 * durations to ApmRecorder.
 */
package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;

/**
 * 记录应用启动耗时的模块：从启动时间戳到第一帧的时长。
 */
public class AppStartModule extends ModuleBase {

    private final AppConfig appConfig;
    // 启动时间戳（毫秒）
    public long appStartTime;

    // 是否已处理第一帧
    public boolean firstFrameReported = false;
    // 为true时第一帧不记录启动耗时
    public boolean startDeferred = false;


    public AppStartModule(@NonNull AppConfig appConfig, @NonNull ModuleArgs moduleArgs) {
        super(appConfig, moduleArgs);
        this.appConfig = appConfig;
        Long override = moduleArgs.appStartOverride;
        if (override != null) {
            this.appStartTime = override;
            Logger.info("[ModuleInit] Using app start timestamp override");
        } else {
            this.appStartTime = AppConfig.appStartTimestamp;
        }
    }

    /**
     * 记录应用启动耗时并交给{@link ApmRecorder}
     *
     * @param endTime Time that app start is finishing
     */
    public void recordAppStart(long endTime) {
        Logger.info("[ModuleInit] Calling 'recordAppStart'");
        // Returns before any duration is computed while APM is disabled.
        if (!ApmConfig.instance.enabled) {
            return;
        }
        long startTime = appStartTime;
        long duration = endTime - startTime;
        // Zero is also dropped: start 1000 and end 1000 give 0.
        if (duration <= 0) {
            Logger.warn("[ModuleAPM] Encountered negative app start duration:[" + duration
                    + "] dropping app start duration request");
            return;
        }
        ApmRecorder.record(duration, startTime, endTime);
    }

    /**
     * 第一帧时调用，只处理一次。
     */
    @Override
    public void onFirstFrame(@NonNull ModuleArgs moduleArgs) {
        long endMs = System.currentTimeMillis();
        if (!firstFrameReported) {
            // Set before the startDeferred check, so a deferred start still uses up the one
            // first-frame report.
            firstFrameReported = true;
            if (!startDeferred) {
                recordAppStart(endMs);
            }
        }
    }
}
