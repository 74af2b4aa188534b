// Stand-in for the analytics SDK's module base (a renamed Countly, not served): a module is made with
// the SDK and its configuration and is told when the first frame is drawn.
package com.pridelor.libbase.count.sdk;

public class ModuleBase {
  protected final AppConfig sdk;
  protected final ModuleArgs config;

  public ModuleBase(AppConfig sdk, ModuleArgs config) {
    this.sdk = sdk;
    this.config = config;
  }

  public void onFirstFrame(ModuleArgs config) {
  }
}
