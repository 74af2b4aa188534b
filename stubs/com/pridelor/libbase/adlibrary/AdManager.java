// Stand-in for the vendor's ad manager (ad networks can't be had here): keeps the review keywords and
// answers that no ad slot is enabled, so the app goes on without ads.
package com.pridelor.libbase.adlibrary;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdManager {
  private static final AdManager INSTANCE = new AdManager();
  private final Set<String> keywords = new LinkedHashSet<>();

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

  public void updateAdConfig() {
  }
}
