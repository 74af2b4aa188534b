// Stand-in for the analytics SDK's performance-monitoring switch (a renamed Countly, not served).
package com.pridelor.libbase.count.sdk;

public class ApmConfig {
  public static final ApmConfig instance = new ApmConfig();

  public boolean enabled = true;
}
