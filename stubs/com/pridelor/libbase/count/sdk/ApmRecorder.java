// Stand-in for the analytics SDK's performance recorder (a renamed Countly, not served): an app start
// becomes an "app_start" event with its duration on the SDK's event tracker.
package com.pridelor.libbase.count.sdk;

import java.util.HashMap;
import java.util.Map;

public class ApmRecorder {
  public static void record(long durationMs, long startMs, long endMs) {
    Map<String, Object> segmentation = new HashMap<>();
    segmentation.put("duration", durationMs);
    segmentation.put("start", startMs);
    segmentation.put("end", endMs);
    AppConfig.getInstance().events().recordEvent("app_start", segmentation);
  }
}
