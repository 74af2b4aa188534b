// Stand-in for the vendor's ad SDK entry (ad networks can't be had here): keeps the context and the
// ad switch; no ad network is started, so every ad request ends in "no fill".
package com.pridelor.libbase.adlibrary;

import android.content.Context;

public class QAdSdk {
  private static final QAdSdk INSTANCE = new QAdSdk();
  public static Context sContext;
  private volatile boolean adEnable = true;
  private boolean started;

  public static QAdSdk getInstance() {
    return INSTANCE;
  }

  public void preInit(Context context, String deviceId) {
    sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void start() {
    started = true;
  }

  public boolean isStarted() {
    return started;
  }

  public void setAdEnable(boolean enable) {
    adEnable = enable;
  }

  public boolean isAdEnable() {
    return adEnable;
  }
}
