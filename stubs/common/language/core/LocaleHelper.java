// Stand-in for the MultiLanguages library's helper (not served under this name): the same store as
// MultiLanguages.
package common.language.core;

import android.content.Context;
import java.util.Locale;

public class LocaleHelper {
  public static boolean isAppLanguageSet() { return !MultiLanguages.isSystemLanguage(); }
  public static boolean isLanguageSet() { return isAppLanguageSet(); }
  public static Locale getSystemLocale() { return MultiLanguages.getSystemLanguage(); }
  public static Locale getAppLocale() { return MultiLanguages.getAppLanguage(); }
  public static Locale getLanguage() { return MultiLanguages.getAppLanguage(); }
  public static void applyLanguage(Context context, Locale locale) { MultiLanguages.setAppLanguage(context, locale); }
  public static Context wrapContext(Context context) { return MultiLanguages.attach(context); }
}
