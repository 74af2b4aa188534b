// Stand-in for the vendor's ad manager (ad networks can't be had here): keeps the review keywords,
// answers that no ad slot is enabled, and ends every load or show in "no fill", so the app goes on.
package com.pridelor.libbase.adlibrary;

import android.os.Handler;
import android.os.Looper;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdManager {
  private static final AdManager INSTANCE = new AdManager();
  private final Set<String> keywords = new LinkedHashSet<>();
  /** Set by the app while one of its full-screen ads is up. */
  public static boolean showingAd;

  public static AdManager getInstance() {
    return INSTANCE;
  }

  public synchronized void addKeyword(String keyword) {
    if (keyword != null) keywords.add(keyword);
  }

  public synchronized Set<String> getKeywords() {
    return new LinkedHashSet<>(keywords);
  }

  public boolean isSlotEnabled(String slotName) {
    return false;
  }

  /** The global ad switch: off, as no slot is enabled. */
  public boolean isEnabled() {
    return false;
  }

  /** Loads the next ad of the slot just shown, ahead of its next show. */
  public void preloadNext(android.app.Activity activity) {
    loadAd(new AdSlotRequest.AdSlotBuilder().setActivity(activity).setLoadMode(AdSlotRequest.AdLoadMode.PRELOAD).build());
  }

  public void updateAdConfig() {
  }

  public void loadAd(AdSlotRequest slot) {
    if (slot.getLoadCallback() != null) {
      new Handler(Looper.getMainLooper()).post(() -> slot.getLoadCallback().onLoadFailed(AdSlotRequest.ERROR_NO_FILL, "no fill"));
    }
  }

  public void showAd(AdSlotRequest slot) {
    if (slot.getCallback() != null) {
      new Handler(Looper.getMainLooper()).post(() -> slot.getCallback().onAdError(AdSlotRequest.ERROR_NO_FILL, "no fill"));
    }
  }
}
