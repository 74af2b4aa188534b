// Stand-in for the analytics SDK's event module (a renamed Countly, not served): events and page views
// are kept in memory, newest last, and sent nowhere.
package com.pridelor.libbase.count.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps at most 200 entries, dropping the oldest key with its segmentation so both lists stay
 * aligned; segmentations are copied, null becoming empty.
 */
public class EventTracker {
  private static final int MAX = 200;
  private final List<String> recorded = new ArrayList<>();
  private final List<Map<String, Object>> segments = new ArrayList<>();

  public synchronized void recordEvent(String key, Map<String, Object> segmentation) {
    if (!AppConfig.reportEnabled) return;
    add(key, segmentation);
  }

  public void onEvent(String key) {
    recordEvent(key, null);
  }

  public void onEventWithParams(String key, Map<String, Object> params) {
    recordEvent(key, params);
  }

  public synchronized void recordView(String viewName) {
    if (!AppConfig.reportPageEnabled) return;
    add("[view] " + viewName, null);
  }

  private void add(String key, Map<String, Object> segmentation) {
    if (recorded.size() == MAX) {
      recorded.remove(0);
      segments.remove(0);
    }
    recorded.add(key);
    segments.add(segmentation == null ? new HashMap<>() : new HashMap<>(segmentation));
  }

  public synchronized List<String> getRecordedKeys() {
    return Collections.unmodifiableList(new ArrayList<>(recorded));
  }
}
