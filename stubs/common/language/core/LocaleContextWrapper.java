// Stand-in for the MultiLanguages library's context wrapper (not served under this name).
package common.language.core;

import android.content.Context;

public class LocaleContextWrapper {
  public static Context wrap(Context context) {
    return MultiLanguages.attach(context);
  }
}
