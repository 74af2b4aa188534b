/*
 * Process-wide static state for the crash core: the application and its context, a session ID,
 * start time, version, channel, mode and custom parameters, plus lazily created shared objects.
 * initContext records the context once, and getEngine, initEngine and getReporter all rely on that
 * context being set first. buildReportName and newSessionId put the session ID and start time into
 * generated names, so they should run after initContext. The lazy fields are built on first
 * access, some under double-checked locks and some without a lock.
 */
package codec.crash.core;

import codec.crash.core.runtime.Engine;
import codec.crash.core.runtime.ParamsProvider;
import codec.crash.core.runtime.ResponseInfo;

import android.app.Application;
import android.content.Context;

import com.apm.insight.runtime.t;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreState {
    private static Application application = null;
    private static volatile String appVersion = null;
    private static Context appContext = null;
    private static String channel = "default";
    /**
     * Stays null until the first putCustomParam, so getCustomParams can return null.
     */
    private static volatile ConcurrentHashMap<Integer, String> customParams = null;
    private static boolean enabled = false;
    private static Engine engine = null;
    private static EventDispatcher eventHandler = null;
    private static int mode = 0;
    private static ParamsProvider paramsProvider = null;
    private static volatile t reporter = null;
    private static volatile String sessionId = null;
    /**
     * Guards only the lazy creation of the session ID in getSessionId.
     */
    private static Object sessionLock = null;
    /**
     * Stays 0 until initContext runs, and that value then appears in report names.
     */
    private static long startTime = 0L;
    private static volatile int versionCode = 0;

    static {
        CoreState.eventHandler = new EventDispatcher();
        CoreState.reporter = null;
        CoreState.sessionId = null;
        CoreState.sessionLock = new Object();
        CoreState.paramsProvider = new ParamsProvider();
        CoreState.versionCode = 0;
    }

    public CoreState() {
        super();
    }

    public static boolean isEnabled() {
        return CoreState.enabled;
    }

    public static String getChannel() {
        return CoreState.channel;
    }

    public static void setMode(int arg0) {
        CoreState.mode = arg0;
    }

    /**
     * Builds the engine from appContext on first call without locking, so appContext should be set
     * beforehand or the engine is created from a null context.
     */
    public static Engine getEngine() {
        if (CoreState.engine == null) {
            CoreState.engine = ResponseInfo.create(CoreState.appContext);
        }

        return CoreState.engine;
    }

    public static EventDispatcher getEventHandler() {
        return CoreState.eventHandler;
    }

    /**
     * Joins the fields with underscores, and the "oom_" or "normal_" and "ignore_" or "normal_"
     * markers supply their own trailing separator. For example, 1000 with oom true and ignore
     * false gives "1000_<name>_<session>_oom_<start>_normal_<randomhex>G", and the random hex
     * suffix keeps names for the same crash distinct.
     */
    public static String buildReportName(long arg0, CrashType arg2, boolean arg3, boolean arg4) {
        StringBuilder v0 = new StringBuilder();
        v0.append(arg0);
        v0.append("_");
        v0.append(arg2.getName());
        v0.append('_');
        v0.append(CoreState.getSessionId());
        v0.append('_');
        String v0_2 = arg3 ? "oom_" : "normal_";
        v0.append(v0_2);
        v0.append(CoreState.getStartTime());
        v0.append('_');
        v0_2 = arg4 ? "ignore_" : "normal_";
        v0.append(v0_2);
        v0.append(Long.toHexString(new Random().nextLong()));
        v0.append("G");
        return v0.toString();
    }

    /**
     * True only when debug mode is on and the configured channel contains "local_test", so a
     * missing channel ("unknown") never counts.
     */
    public static boolean isLocalTest() {
        return CoreState.getParamsProvider().isDebugMode() && CoreState.getChannelFromConfig().contains("local_test");
    }

    /**
     * A null argument is ignored and leaves any Application already recorded in place.
     */
    public static void setApplication(Application arg3) {
        if (arg3 != null) {
            CoreState.application = arg3;
        }
    }

    /**
     * The double-checked lock means concurrent first callers share one map, and a later put for
     * the same key replaces the earlier value.
     */
    public static void putCustomParam(int key, String value) {
        if (CoreState.customParams == null) {
            synchronized (CoreState.class) {
                if (CoreState.customParams == null) {
                    CoreState.customParams = new ConcurrentHashMap<>();
                }
            }
        }

        CoreState.customParams.put(Integer.valueOf(key), value);
    }

    public static void setEngine(Engine arg0) {
        CoreState.engine = arg0;
    }

    /**
     * Derives a sub-ID from the current session ID, so every result shares the session prefix.
     */
    public static String newSessionId() {
        return CoreState.getSessionId() + "_" + Long.toHexString(new Random().nextLong()) + "G";
    }

    /**
     * Falls back to a random ID with a "U" suffix when initContext has not set one, which is the
     * "G"-suffixed ID.
     */
    public static String getSessionId() {
        if (CoreState.sessionId == null) {
            synchronized (CoreState.sessionLock) {
                if (CoreState.sessionId == null) {
                    CoreState.sessionId = Long.toHexString(new Random().nextLong()) + "U";
                }
            }
        }

        return CoreState.sessionId;
    }

    public static void setVersion(int versionCode, String versionName) {
        CoreState.versionCode = versionCode;
        CoreState.appVersion = versionName;
    }

    public static void setChannelName(String arg0) {
        CoreState.channel = arg0;
    }

    public static String getAppVersion() {
        return CoreState.appVersion;
    }

    public static ParamsProvider getParamsProvider() {
        return CoreState.paramsProvider;
    }

    public static long getStartTime() {
        return CoreState.startTime;
    }

    /**
     * initContext must come first: getEngine builds the default engine from appContext, and that
     * engine is then wrapped by the new one.
     */
    public static void initEngine(Application app, Context baseContext, InitConfig initConfig) {
        CoreState.initContext(app, baseContext);
        CoreState.engine = new Engine(CoreState.appContext, initConfig, CoreState.getEngine());
    }

    /**
     * Created once under the class lock from appContext, so a call before initContext builds it
     * with a null context.
     */
    public static t getReporter() {
        if (CoreState.reporter == null) {
            synchronized (CoreState.class) {
                if (CoreState.reporter == null) {
                    CoreState.reporter = new t(CoreState.appContext);
                }
            }
        }

        return CoreState.reporter;
    }

    public static Application getApplication() {
        return CoreState.application;
    }

    /**
     * Returns "unknown" when the engine config has no channel entry; any other value is converted
     * with String.valueOf.
     */
    public static String getChannelFromConfig() {
        Object channel = CoreState.getEngine().getConfigMap().get("channel");
        return channel == null ? "unknown" : String.valueOf(channel);
    }

    public static Context getContext() {
        return CoreState.appContext;
    }

    /**
     * Runs only while no Application is recorded, so after an earlier setApplication the start
     * time, context and session ID are left unchanged.
     */
    public static void initContext(Application arg2, Context arg3) {
        if (CoreState.application == null) {
            CoreState.startTime = System.currentTimeMillis();
            CoreState.appContext = arg3;
            CoreState.application = arg2;
            CoreState.sessionId = Long.toHexString(new Random().nextLong()) + "G";
        }
    }

    public static void setEnabled(boolean arg0) {
        CoreState.enabled = arg0;
    }

    public static int getMode() {
        return CoreState.mode;
    }

    /**
     * Returns the live shared map, so changes by the caller affect every later reader.
     */
    public static ConcurrentHashMap<Integer, String> getCustomParams() {
        return CoreState.customParams;
    }

    public static int getVersionCode() {
        return CoreState.versionCode;
    }
}
