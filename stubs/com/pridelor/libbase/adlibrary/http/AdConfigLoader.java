// Stand-in for the vendor ad SDK's config loader (ad networks can't be had here): there is no ad config;
// the callback, when given, is told so.
package com.pridelor.libbase.adlibrary.http;

public class AdConfigLoader {
  public interface Callback {
    void onLoaded(boolean hasConfig);
  }

  public static void load(Callback callback) {
    if (callback != null) callback.onLoaded(false);
  }
}
