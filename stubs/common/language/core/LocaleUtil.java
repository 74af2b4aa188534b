// Stand-in for the MultiLanguages library's locale helper (not served under this name).
package common.language.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

public class LocaleUtil {
  public static Locale getLocale(Configuration config) {
    return config.getLocales().get(0);
  }

  public static void setLocale(Resources resources, Locale locale) {
    Configuration config = resources.getConfiguration();
    config.setLocale(locale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }
}
