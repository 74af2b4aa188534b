// Stand-in for the analytics SDK's native crash module (not served): there is no native part here.
package com.pridelor.count.sdknative;

import android.content.Context;

public class CountlyNative {
  public static void init(Context context) {
  }
}
