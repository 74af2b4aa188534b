// Stand-in for the analytics SDK's entry point (a renamed Countly, not served): no network; events go to
// the in-memory EventTracker once init has been given a configuration.
package com.pridelor.libbase.count.sdk;

import android.app.Activity;
import android.content.Context;

public class AppConfig {
  private static final AppConfig INSTANCE = new AppConfig();
  public static boolean reportEnabled = true;
  public static boolean reportPageEnabled = true;
  public static long appStartTimestamp = System.currentTimeMillis();

  private final EventTracker events = new EventTracker();
  private ModuleArgs config;
  private Context context;
  private int activities;

  public static AppConfig getInstance() {
    return INSTANCE;
  }

  /** Early hook from the Application: remembers the context; nothing is sent before init(ModuleArgs). */
  public void init(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public synchronized AppConfig init(ModuleArgs args) {
    config = args;
    if (context == null && args.context != null) init(args.context);
    return this;
  }

  public synchronized boolean isInitialized() {
    return config != null;
  }

  public ModuleArgs getConfig() {
    return config;
  }

  public EventTracker events() {
    return events;
  }

  /** The counter that the app's event helpers (VipPageEvents) report to: the same event module. */
  public EventTracker getCounter() {
    return events;
  }

  public void setLoggingEnabled(boolean enabled) {
  }

  public void setDebugMode(boolean debug) {
  }

  public synchronized void onStart(Activity activity) {
    activities++;
  }

  public synchronized void onStop() {
    if (activities > 0) activities--;
  }
}
