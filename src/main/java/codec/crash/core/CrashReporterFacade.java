/*
 * Static entry point to the crash reporter: it forwards most calls to AppCacheHelper, CoreState or
 * the shared event dispatcher. The init variants funnel through initInternal into initWithContext,
 * which resolves an Application and then calls initCore. All of them lock on the class, and the
 * initialized flag makes only the first initCore take effect, so later init calls do nothing.
 * Callback registration and removal ignore a null key. Setters such as setApplication,
 * setProcessTag and setDebugMode change state that initCore reads, so they belong before init.
 */
package codec.crash.core;

import codec.crash.core.event.EventCallback;
import codec.crash.core.event.EventType;
import apm.crash.sdk.monitor.Encryptor;
import codec.crash.core.runtime.AppCacheHelper;
import codec.crash.core.runtime.EventListener;
import codec.crash.core.runtime.ParamsProvider;
import codec.crash.core.util.CrashInfoUtil;
import codec.crash.core.util.NetworkUtil;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public final class CrashReporterFacade {
    /**
     * Set once inside the class lock by initCore and never reset, so initialization cannot be
     * repeated.
     */
    private static boolean initialized;

    public static boolean isEngineReady() {
        return AppCacheHelper.isEngineReady();
    }

    public static boolean hasPendingReport() {
        return AppCacheHelper.hasPendingReport();
    }

    /**
     * Null and empty maps are skipped, so the dispatcher only sees non-empty parameter sets.
     */
    public static void addCustomParams(Map<? extends String, ? extends String> p0) {
        if (p0 != null) {
            if (!p0.isEmpty()) {
                CoreState.getEventHandler().addCustomParams(p0);
            }
        }
    }

    public static void setEncryptor(ByteTransformer p0) {
        AppCacheHelper.setEncryptor(p0);
    }

    @Deprecated
    public static void addReportCallbackLegacy(CallbackKey p0, CrashType p1) {
        if (p0 != null) {
            CoreState.getEventHandler().addCallback(p0, p1);
        }
    }

    public static void addCrashCallback(CallbackKey p0, CrashType p1) {
        if (p0 != null) {
            CoreState.getEventHandler().addCrashCallback(p0, p1);
        }
    }

    /**
     * Engine setup comes after AppCacheHelper.initialize so the engine config exists before the
     * keys below are read from it.
     */
    public static void initCore(Application p0, Context p1, InitConfig p2, boolean p3, boolean p4, boolean p5,
            boolean p6, long p7) {
        synchronized (CrashReporterFacade.class) {
            if (!initialized) {
                initialized = true;
                // The feature flags are always enabled here; the caller's values are not used.
                AppCacheHelper.initialize(p0, p1, true, true, true, true, p7);
                CoreState.initEngine(p0, p1, p2);
                Map<String, Object> map = CoreState.getEngine().getConfigMap();
                // Missing or non-numeric config values fall back to the defaults given, which are
                // 0 for update_version_code and 4444 for aid.
                int updateVersionCode = CrashInfoUtil.toInt(map.get("update_version_code"), 0);
                int aid = CrashInfoUtil.toInt(map.get("aid"), 4444);
                // String.valueOf turns a missing app_version into the text "null" rather than
                // failing.
                String appVer = String.valueOf(map.get("app_version"));
                // The result may be null, and then the device ID and channel are simply not
                // applied.
                BillingResult result = BillingResult.create(p1, String.valueOf(aid), updateVersionCode, appVer);
                if (result != null) {
                    result.getConfig().setDeviceId(CoreState.getEngine().getDeviceId())
                            .setChannel(String.valueOf(map.get("channel")));
                }
            }
        }
    }

    public static void setEventListener(EventListener p0) {
        AppCacheHelper.setEventListener(p0);
    }

    public static void addNativeCallback(CallbackKey p0, CrashType p1) {
        if (p0 != null) {
            CoreState.getEventHandler().addCallback(p0, p1);
        }
    }

    /**
     * Holding the class lock here as well as in initWithContext is allowed because Java locks are
     * reentrant on the same thread.
     */
    public static void initInternal(Context p0, InitConfig p1, boolean p2, boolean p3, boolean p4,
            boolean p5) {
        synchronized (CrashReporterFacade.class) {
            initWithContext(p0, p1, p2, p3, p4, p5, 0L);
        }
    }

    public static void uploadReportWithCallback(String p0, EventType p1, EventCallback p2) {
        AppCacheHelper.uploadReportWithCallback(p0, p1, p2);
    }

    public static void setSessionTimeout(long p0) {
        AppCacheHelper.setSessionTimeout(p0);
    }

    public static void setChannel(String p0) {
        AppCacheHelper.setChannel(p0);
    }

    public static boolean isCrashEnabled() {
        return AppCacheHelper.isCrashEnabled();
    }

    public static void setStringResolver(String p0, StringResolver p1) {
        AppCacheHelper.setStringResolver(p0, p1);
    }

    public static void addCrashFilterCallback(CallbackKey p0, CrashType p1) {
        if (p0 != null) {
            CoreState.getEventHandler().addFilterCallback(p1, p0);
        }
    }

    public static void setUncaughtHandler(UncaughtHandler p0, CrashType p1) {
        AppCacheHelper.setUncaughtHandler(p0, p1);
    }

    public static void setTimeout(long p0) {
        AppCacheHelper.setTimeout(p0);
    }

    public static void putCustomParam(int p0, String p1) {
        CoreState.putCustomParam(p0, p1);
    }

    public static void setCrashFilter(CrashFilter p0) {
        CoreState.getEventHandler().setCrashFilter(p0);
    }

    /**
     * Throws IllegalArgumentException when no attached Application can be found from the given
     * context.
     */
    public static void initWithContext(Context p0, InitConfig p1, boolean p2, boolean p3, boolean p4,
            boolean p5, long p6) {
        Context baseContext = p0;
        synchronized (CrashReporterFacade.class) {
            Application app;
            // An Application recorded earlier through setApplication takes priority over the
            // passed context.
            if (CoreState.getApplication() != null) {
                app = CoreState.getApplication();
            } else if (p0 instanceof Application) {
                app = (Application) p0;
                if (app.getBaseContext() == null) {
                    throw new IllegalArgumentException(
                            "初始化时传入的Application还未attach, 请在init时传入attachBaseContext的参数, 并在init之前手动调用Npth.setApplication(Application).");
                }
            } else {
                // A plain context's getApplicationContext is cast to Application, and any failure,
                // such as a ClassCastException, becomes an IllegalArgumentException.
                try {
                    app = (Application) p0.getApplicationContext();
                } catch (Throwable t) {
                    throw new IllegalArgumentException(
                            "初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
                }
                if (app == null) {
                    throw new IllegalArgumentException(
                            "初始化时传入了baseContext, 导致无法获取Application实例, 请在init之前手动调用Npth.setApplication(Application).");
                }
                // When the Application is found this way, its own base context replaces the passed
                // context if one exists.
                if (app.getBaseContext() != null) {
                    baseContext = app.getBaseContext();
                }
            }

            initCore(app, baseContext, p1, p2, p3, p4, p5, p6);
        }
    }

    public static void setApplication(Application p0) {
        CoreState.setApplication(p0);
    }

    /**
     * Reporting is switched on before init so that the enabled flag is already true during setup.
     */
    public static void initWithDefaults(Context p0, InitConfig p1) {
        synchronized (CrashReporterFacade.class) {
            CoreState.setEnabled(true);
            initInternal(p0, p1, true, false, true, true);
        }
    }

    /**
     * Unlike initWithDefaults, this leaves the enabled flag as it is.
     */
    public static void initMinimal(Context p0, InitConfig p1) {
        synchronized (CrashReporterFacade.class) {
            initLite(p0, p1, true, false, false);
        }
    }

    @Deprecated
    public static void setProcessName(String p0) {
        AppCacheHelper.setProcessName(p0);
    }

    public static boolean isDumpEnabled() {
        return AppCacheHelper.isDumpEnabled();
    }

    public static void setEventHandler(BillingClient p0, CrashType p1) {
        AppCacheHelper.setEventHandler(p0, p1);
    }

    public static void startSession() {
        AppCacheHelper.startSession();
    }

    public static void setRuntimeTag(String p0) {
        NetworkUtil.setTag(p0);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void flushReports() {
        AppCacheHelper.flushReports();
    }

    public static boolean isBackgroundMode() {
        return AppCacheHelper.isBackgroundMode();
    }

    public static ParamsProvider getCommonParams() {
        return CoreState.getParamsProvider();
    }

    public static void setCrashListener(BillingClient p0, CrashType p1) {
        AppCacheHelper.setCrashListener(p0, p1);
    }

    public static void setReportTimeout(long p0) {
        AppCacheHelper.setReportTimeout(p0);
    }

    public static void uploadReport(String p0, Map<? extends String, ? extends String> p1, Map<String, String> p2,
            Map<String, String> p3, ModeListener p4) {
        AppCacheHelper.uploadReport(p0, p1, p2, p3, p4);
    }

    /**
     * The first flag is passed twice, so the caller sets the first two init flags together.
     */
    public static void initLite(Context p0, InitConfig p1, boolean p2, boolean p3, boolean p4) {
        synchronized (CrashReporterFacade.class) {
            initInternal(p0, p1, p2, p2, p3, p4);
        }
    }

    public static void setJavaCrashHandler(UncaughtHandler p0) {
        AppCacheHelper.setJavaCrashHandler(p0);
    }

    public static boolean hasApplication() {
        return AppCacheHelper.hasApplication();
    }

    public static void uploadReportWithExtras(String p0, Map<? extends String, ? extends String> p1, Map<String, String> p2,
            ModeListener p3) {
        AppCacheHelper.uploadReportWithExtras(p0, p1, p2, p3);
    }

    public static void stopCrashMonitor() {
        AppCacheHelper.stopCrashMonitor();
    }

    /**
     * The version is recorded before init so that setup code can read it.
     */
    public static void initWithVersion(Context p0, InitConfig p1, int p2, String p3) {
        synchronized (CrashReporterFacade.class) {
            CoreState.setEnabled(true);
            CoreState.setVersion(p2, p3);
            initInternal(p0, p1, true, true, true, true);
        }
    }

    /**
     * Mode 1 marks debug mode in CoreState.
     */
    public static void setDebugMode() {
        CoreState.setMode(1);
    }

    /**
     * Null is ignored, and the value goes to CoreState's channel name and not to
     * AppCacheHelper.setChannel.
     */
    public static void setProcessTag(String p0) {
        if (p0 != null) {
            CoreState.setChannelName(p0);
        }
    }

    public static void setReportListener(Encryptor p0) {
        AppCacheHelper.setReportListener(p0);
    }

    @Deprecated
    public static void reportException(Throwable p0) {
        AppCacheHelper.reportException(p0);
    }

    public static boolean isNativeEnabled() {
        return AppCacheHelper.isNativeEnabled();
    }

    public static boolean isJavaEnabled() {
        return AppCacheHelper.isJavaEnabled();
    }

    public static void startMonitor() {
        AppCacheHelper.startMonitor();
    }

    public static void setCrashDir(String p0) {
        AppCacheHelper.setCrashDir(p0);
    }

    /**
     * The dispatcher takes the crash type first and the key second, the reverse of this method's
     * order.
     */
    public static void removeCallback(CallbackKey p0, CrashType p1) {
        if (p0 != null) {
            CoreState.getEventHandler().removeCallback(p1, p0);
        }
    }

    public static boolean isSessionValid() {
        return AppCacheHelper.isSessionValid();
    }

    public static void setNoopDelay(long p0) {
        // empty
    }
}
