// Stand-in for a utility library's size helper (not served): dp to pixels at the screen's density.
package com.pridelor.libbase.utilcode.util;

import android.content.res.Resources;

public class DensityUtils {
  public static int dp2px(float dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }
}
