/*
 * Base for lifecycle-aware services. It wraps the base context with LocaleHelper before attach and
 * logs each lifecycle callback. It also hands out a ViewModelProvider whose store is the
 * application and whose factory is the shared AndroidViewModelFactory, built on the first request.
 * getViewModelProvider needs the service to be attached to its Application, so it must not be
 * called before onCreate.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.ViewModelProvider;

import com.pridelor.libbase.qlog.QLog;

import common.language.core.LocaleHelper;

public abstract class BaseService extends LifecycleService {

    /**
     * Filled lazily by getViewModelFactory on the first request and reused on later calls.
     */
    private ViewModelProvider.Factory viewModelFactory;

    /**
     * Service.getApplication returns null until the service is attached, and this turns that case
     * into an IllegalStateException instead of a later null failure.
     */
    private Application getApplicationOrThrow(Service service) {
        Application application = service.getApplication();

        if (application == null) {
            throw new IllegalStateException("Your service is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }

        return application;
    }

    private ViewModelProvider.Factory getViewModelFactory(Service service) {
        Application application = getApplicationOrThrow(service);

        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }

        return viewModelFactory;
    }

    /**
     * Casts the application context to BaseApplication, so any other application class throws
     * ClassCastException here. Each call builds a new provider over the same store and factory.
     */
    public ViewModelProvider getViewModelProvider() {
        // ViewModel 绑定到 Application 的作用域
        return new ViewModelProvider((BaseApplication) getApplicationContext(), getViewModelFactory(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        QLog.debug(getClass().getSimpleName(), "attachBaseContext()");
        // Wrapping happens before super, so the service's base context is the one
        // LocaleHelper.wrapContext returns.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        QLog.debug(getClass().getSimpleName(), "onBind()");
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QLog.debug(getClass().getSimpleName(), "onConfigurationChanged()");
        // When LocaleHelper reports a language as set, the method returns here. Only otherwise is
        // LocaleHelper.getLanguage reapplied to this service after the configuration change.
        if (LocaleHelper.isLanguageSet()) {
            return;
        }
        LocaleHelper.applyLanguage(this, LocaleHelper.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.debug(getClass().getSimpleName(), "onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debug(getClass().getSimpleName(), "onDestroy()");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        QLog.debug(getClass().getSimpleName(), "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        QLog.debug(getClass().getSimpleName(), "onTaskRemoved()");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        QLog.debug(getClass().getSimpleName(), "onTrimMemory()");
    }
}
