/*
 * Fetches remote config and keeps failureCount as a retry budget. start sets the budget to 40 and
 * posts refreshTask, which calls refreshConfig when connected. It then reposts itself while the
 * budget stays above zero: after 15 s if the network is available, otherwise after 60 s. Each
 * fetch spends 1, a network fetch that yields no data spends 10 more, and success or loaded local
 * config sets it to 0. With steady failures the counts go 40→29→18→7→-4, so four network attempts
 * are made before rescheduling stops.
 */
package apm.crash.sdk.monitor;

import codec.crash.core.CoreState;
import apm.crash.sdk.request.RequestBody;
import apm.crash.sdk.config.ConfigStore;
import apm.crash.sdk.config.TaskExecutor;
import apm.crash.sdk.util.ConnectivityCheck;
import apm.crash.sdk.util.DebugLogger;
import apm.crash.sdk.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmConfigManager {
    /**
     * Shared by refreshTask and fetchConfig; all updates inside fetchConfig happen under the class
     * lock.
     */
    private static int failureCount = 0;

    // Retries the config fetch while attempts remain
    private static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (ConnectivityCheck.isConnected(CoreState.getContext())) {
                refreshConfig();
            }

            // If not connected, refreshConfig is skipped and the count is unchanged, so the task
            // keeps rescheduling until a fetch runs.
            if (getFailureCount() > 0) {
                if (NetworkUtil.isNetworkAvailable(CoreState.getContext())) {
                    TaskExecutor.getScheduler().schedule(getRefreshTask(), 15000L);
                } else {
                    TaskExecutor.getScheduler().schedule(getRefreshTask(), 60000L);
                }
            }
        }
    };

    public static boolean isEnabled() {
        return false;
    }

    public static void start() {
        failureCount = 40;
        TaskExecutor.getScheduler().post(refreshTask);
    }

    public static void refreshIfNeeded() {
        if (!ConfigState.isLoaded()) {
            ConfigState.load();
        }

        if (!ConnectivityCheck.isConnected(CoreState.getContext())) {
            return;
        }

        if (ConfigState.needsRefresh(false)) {
            fetchConfig();
        }
    }

    public static void refreshConfig() {
        fetchConfig();
    }

    public static void onStop() {
    }

    private static byte[] fetchConfigBytes() {
        try {
            // Returns the result of Encryptor2.encrypt on the config key and the request body
            // bytes, or null on any error; fetchConfig parses it as a JSON string.
            return Encryptor2.encrypt(CoreState.getConfig().getKey(), null, RequestBody.build().toString().getBytes());
        } catch (Throwable e) {
            DebugLogger.e(e);
        }

        return null;
    }

    private static void fetchConfig() {
        // The class lock serializes fetches from refreshIfNeeded and refreshTask, so counter
        // updates do not interleave.
        synchronized (ApmConfigManager.class) {
            // The decrement is skipped at zero, so a fetch outside a start() cycle does not push
            // the count below zero.
            if (failureCount > 0) {
                failureCount--;
            }

            DebugLogger.d("try fetchApmConfig");

            if (NetworkUtil.isNetworkAvailable(CoreState.getContext())) {
                JSONArray configData = null;

                try {
                    byte[] responseBytes = fetchConfigBytes();

                    if (responseBytes != null) {
                        JSONObject responseObject = new JSONObject(new String(responseBytes));
                        configData = responseObject.optJSONArray("data");
                    }
                } catch (Throwable e) {
                    DebugLogger.e("npth", e);
                }

                DebugLogger.d("after fetchApmConfig net " + configData);
                if (configData == null) {
                    // The extra 10 shortens the retry budget after a network fetch that returns no
                    // "data" array.
                    failureCount -= 10;
                } else {
                    ConfigStore.save(configData, true);
                    failureCount = 0;
                }
            } else {
                // Without network, config is loaded locally; if it is ready, the budget is cleared
                // and retries stop.
                ConfigState.load();
                if (ConfigState.isReady()) {
                    failureCount = 0;
                }
            }
        }
    }

    public static Runnable getRefreshTask() {
        return refreshTask;
    }

    public static int getFailureCount() {
        return failureCount;
    }
}
