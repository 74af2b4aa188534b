// Stand-in for the analytics SDK's configuration (a renamed Countly, not served): the settings the app
// passes in; the stand-in keeps them and sends nothing.
package com.pridelor.libbase.count.sdk;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Most setters ignore their argument and just return this for chaining; only global params, device
 * id and appStartOverride are kept, and setGlobalParams stores the caller's map itself.
 */
public class ModuleArgs {
  public final Context context;
  public final String appKey;
  public final String serverUrl;
  public Long appStartOverride;
  private Map<String, String> globalParams = new HashMap<>();
  private String deviceId;

  public ModuleArgs(Context context, String appKey, String serverUrl) {
    this.context = context;
    this.appKey = appKey;
    this.serverUrl = serverUrl;
  }

  public ModuleArgs setLoggingEnabled(boolean enabled) { return this; }
  public ModuleArgs setGlobalParams(Map<String, String> params) { globalParams = params; return this; }
  public Map<String, String> getGlobalParams() { return globalParams; }
  public ModuleArgs setUploadDelay(int seconds) { return this; }
  public ModuleArgs enableBackgroundTracking() { return this; }
  public ModuleArgs setCrashReportingEnabled(boolean enabled) { return this; }
  public ModuleArgs enableLogCapture() { return this; }
  public ModuleArgs setBatchSize(int size) { return this; }
  public ModuleArgs setSessionTrackingEnabled(boolean enabled) { return this; }
  public ModuleArgs setLocationEnabled(boolean enabled) { return this; }
  public ModuleArgs setViewTrackingEnabled(boolean enabled) { return this; }
  public ModuleArgs setEnabledFeatures(String... features) { return this; }
  public ModuleArgs setDeviceId(String id) { deviceId = id; return this; }
  public String getDeviceId() { return deviceId; }
}
