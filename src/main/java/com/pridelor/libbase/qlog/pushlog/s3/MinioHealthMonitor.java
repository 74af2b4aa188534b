/*
 * Checks whether a fixed S3-compatible storage server reports ready, by sending a GET to its
 * health endpoint and treating only HTTP 200 as healthy. Callers either probe synchronously with
 * isHealthyWithRetry, or call start to poll on a daemon Timer. The first healthy poll fires the
 * callback and stops polling. getInstance supplies the process-wide instance, and the running flag
 * makes a repeated start or stop do nothing.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MinioHealthMonitor {

    private static final String TAG = "MinioHealthMonitor";
    
    private static volatile MinioHealthMonitor instance = null;
    private static final String HEALTH_URL = "https://logs.example:9443/minio/health/ready";
    private static final long CHECK_INTERVAL_MS = 3 * 60 * 1000; // 3分钟
    private static final int TIMEOUT_MS = 3000; // 3s

    private final AtomicBoolean running = new AtomicBoolean(false);
    private Timer timer;
    private HealthCallback callback;

    public interface HealthCallback {
        void onHealthy();
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static MinioHealthMonitor getInstance() {
        if (instance == null) {
            synchronized (MinioHealthMonitor.class) {
                if (instance == null) {
                    instance = new MinioHealthMonitor();
                }
            }
        }
        return instance;
    }


    private MinioHealthMonitor() {

    }

    /**
     * A main-thread caller gets one attempt and no sleep. Other threads get up to 3 attempts with
     * a 1 s pause between them. A non-200 reply, an IOException or a NetworkOnMainThreadException
     * counts as a failed attempt. An interrupt during a pause restores the interrupt flag and
     * returns false at once.
     */
    public boolean isHealthyWithRetry() {
        boolean isMainThread = (Looper.getMainLooper().isCurrentThread());
        int maxRetryCount = isMainThread ? 1 : 3;
        for (int attempt = 1; attempt <= maxRetryCount; attempt++) {
            try {
                if (isHealthy()) {
                    return true;
                }
            } catch (IOException | NetworkOnMainThreadException e) {
                QLog.debug(TAG, "isMinioHealthyWithRetry Attempt " + attempt + " failed: " + e.getMessage());
            }

            if (attempt < maxRetryCount) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Redirects are not followed, so a 3xx reply counts as unhealthy.
     */
    public boolean isHealthy() throws IOException {
        URL url = new URL(HEALTH_URL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setInstanceFollowRedirects(false);

        int code = conn.getResponseCode();
        conn.disconnect();

        return code == HttpURLConnection.HTTP_OK;
    }


    public void stop() {
        if (!running.compareAndSet(true, false)) return;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        callback = null;
    }

    /**
     * The first check runs at once (delay 0), then every CHECK_INTERVAL_MS. A start while already
     * running is ignored and keeps the earlier callback.
     */
    public void start(HealthCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("HealthCallback cannot be null");
        }
        if (!running.compareAndSet(false, true)) return;

        this.callback = callback;
        timer = new Timer("MinioHealthMonitor", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isHealthy()) {
                        callback.onHealthy();
                        stop();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "isMinioHealthy error : " + e.getMessage());
                }
            }
        }, 0, CHECK_INTERVAL_MS);
    }


}
