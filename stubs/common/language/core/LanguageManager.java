// Stand-in for the MultiLanguages library's language store (not served under this name): the same
// store as MultiLanguages.
package common.language.core;

import android.app.Application;
import java.util.Locale;

public class LanguageManager {
  public static Locale getAppLocale(Application application) {
    return MultiLanguages.getAppLanguage();
  }
}
