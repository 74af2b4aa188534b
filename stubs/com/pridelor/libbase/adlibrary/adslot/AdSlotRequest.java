// Stand-in for the vendor ad SDK's ad slot (ad networks can't be had here): which slot, for which
// activity, and whom to tell. The callbacks carry every name the app's copies use; the paired names
// lead to one another, so either is told.
package com.pridelor.libbase.adlibrary.adslot;

import android.app.Activity;

public class AdSlotRequest {
  public static final int ERROR_NO_FILL = 20001;

  public enum AdLoadMode { LOAD, PRELOAD }

  public interface AdCallback {
    default void onAdLoaded() {}
    default void onAdShow() {}
    default void onAdDisplayed() {}
    default void onAdSkipped() {}
    default void onAdError(int code, String message) {}
    default void onAdClose() {}
    default void onAdClosed() { onAdClose(); }
    default void onAdDismissed() { onAdClose(); }
  }

  public interface AdSlotCallback extends AdCallback {
  }

  public interface AdLoadCallback {
    default void onLoadSuccess() {}
    default void onLoadError(int code, String message) {}
    default void onLoaded() { onLoadSuccess(); }
    default void onLoadFailed(int code, String message) { onLoadError(code, message); }
  }

  public interface LoadCallback extends AdLoadCallback {
  }

  private String slotId;
  private Activity activity;
  private AdCallback callback;
  private AdLoadCallback loadCallback;
  private AdLoadMode loadMode = AdLoadMode.LOAD;

  public String getSlotId() { return slotId; }
  public Activity getActivity() { return activity; }
  public AdCallback getCallback() { return callback; }
  public AdLoadCallback getLoadCallback() { return loadCallback; }
  public AdLoadMode getLoadMode() { return loadMode; }

  public static class AdSlotBuilder {
    private final AdSlotRequest slot = new AdSlotRequest();

    public AdSlotBuilder setSlotName(String name) { slot.slotId = name; return this; }
    public AdSlotBuilder withCodeId(String name) { return setSlotName(name); }
    public AdSlotBuilder setActivity(Activity activity) { slot.activity = activity; return this; }
    public AdSlotBuilder withActivity(Activity activity) { return setActivity(activity); }
    public AdSlotBuilder setAdCallback(AdCallback callback) { slot.callback = callback; return this; }
    public AdSlotBuilder withCallback(AdCallback callback) { return setAdCallback(callback); }
    public AdSlotBuilder setLoadCallback(AdLoadCallback callback) { slot.loadCallback = callback; return this; }
    public AdSlotBuilder setLoadMode(AdLoadMode mode) { slot.loadMode = mode; return this; }
    public AdSlotRequest build() { return slot; }
  }
}
