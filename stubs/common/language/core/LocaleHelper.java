// Stand-in for the MultiLanguages library's helper (not served under this name): the same store as
// PurchaseListener.
package common.language.core;

import android.content.Context;
import java.util.Locale;

public class LocaleHelper {
  public static boolean isAppLanguageSet() { return !PurchaseListener.isSystemLanguage(); }
  public static boolean isLanguageSet() { return isAppLanguageSet(); }
  public static Locale getSystemLocale() { return PurchaseListener.getSystemLanguage(); }
  public static Locale getAppLocale() { return PurchaseListener.getAppLanguage(); }
  public static Locale getLanguage() { return PurchaseListener.getAppLanguage(); }
  public static void applyLanguage(Context context, Locale locale) { PurchaseListener.setAppLanguage(context, locale); }
  public static Context wrapContext(Context context) { return PurchaseListener.attach(context); }
}
