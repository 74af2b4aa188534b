/*
 * schedule posts installProviders to the main thread after the delay. installProviders then
 * creates, by reflection, each provider named in ConsentGatedStartup and attaches it to the
 * application context. The names must be set before the delay runs out, and a failing name is
 * logged and skipped.
 */
package com.pridelor.libbase.utils;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.qlog.QLog;

/**
 * Starts, after a delay, the content providers that waited for the privacy consent
 * (ConsentGatedStartup.setProviderNames).
 */
public class DeferredProviderInstaller {
    private static final String TAG = "BillingHelperC";

    public static void schedule(long delayMillis) {
        // Because the handler is on the main looper, each provider's onCreate, which attachInfo
        // triggers, runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(DeferredProviderInstaller::installProviders, delayMillis);
    }

    private static void installProviders() {
        Context context = BaseApplication.getAppContext();
        // With no application context, nothing is installed and the job is not retried.
        if (context == null) {
            return;
        }
        for (String name : ConsentGatedStartup.getProviderNames()) {
            try {
                // Needs a no-argument constructor. Any failure here or in attachInfo falls into
                // the catch below.
                ContentProvider provider = (ContentProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                ProviderInfo info = new ProviderInfo();
                info.name = name;
                // For example, package app.example and class ExampleProvider give the authority
                // app.example.ExampleProvider.
                info.authority = context.getPackageName() + "." + Class.forName(name).getSimpleName();
                info.exported = false;
                provider.attachInfo(context, info);
            } catch (Throwable e) {
                QLog.debug(TAG, "provider " + name + " not started : " + e.getMessage());
            }
        }
    }
}
