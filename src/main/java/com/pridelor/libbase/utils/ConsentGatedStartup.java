package com.pridelor.libbase.utils;

import android.app.Application;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up steps around the privacy consent: the content providers that must wait for consent, and
 * the crash reporter, started once consent is given.
 */
public class ConsentGatedStartup {
    private static final List<String> providerNames = new ArrayList<>();

    /** Runs before the base context is attached; multidex is native from API 21, so nothing loads. */
    public static void preInit() {
    }

    public static void setProviderNames(List<String> names) {
        providerNames.clear();
        if (names != null) {
            providerNames.addAll(names);
        }
    }

    public static List<String> getProviderNames() {
        return new ArrayList<>(providerNames);
    }

    /** Starts the crash reporter (Bugly), with the app id from the manifest. */
    public static void init(Application application) {
        CrashReporter.initDefault(application);
    }
}
