// Stand-in for the MultiLanguages library (an in-app language setting; not served under this name): the
// chosen locale is kept in SharedPreferences and applied to contexts; "system" when none is chosen.
// The copies in the tree call it under several member names; each is here.
package common.language.core;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import java.util.Locale;

/**
 * init must run first: it keeps the Application, records the system locale and tells the listener
 * when that changes; before it, isSystemLanguage is true and getAppLanguage gives the system
 * locale. A chosen locale is applied to the given context and to the Application, and the listener
 * hears of it only when it differs.
 */
public class MultiLanguages {
  private static final String SP = "language_setting";
  private static Application sApp;
  private static OnLanguageListener sListener;
  private static Locale sSystemLocale;

  private static SharedPreferences sp(Context c) {
    return c.getSharedPreferences(SP, Context.MODE_PRIVATE);
  }

  public static void init(Application app) {
    sApp = app;
    sSystemLocale = getSystemLanguage();
    app.registerComponentCallbacks(new ComponentCallbacks() {
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
        Locale old = sSystemLocale;
        sSystemLocale = newConfig.getLocales().get(0);
        if (sListener != null && old != null && !old.equals(sSystemLocale)) {
          sListener.onSystemLocaleChange(old, sSystemLocale);
        }
      }

      @Override
      public void onLowMemory() {
      }
    });
  }

  public static void setOnLanguageListener(OnLanguageListener listener) {
    sListener = listener;
  }

  public static Locale getSystemLanguage() {
    return Resources.getSystem().getConfiguration().getLocales().get(0);
  }

  public static Locale getSystemLocale() {
    return getSystemLanguage();
  }

  public static boolean isSystemLanguage() {
    return sApp == null || TextUtils.isEmpty(sp(sApp).getString("language", null));
  }

  public static boolean isFollowSystemLanguage() {
    return isSystemLanguage();
  }

  public static Locale getAppLanguage() {
    if (isSystemLanguage()) return getSystemLanguage();
    SharedPreferences sp = sp(sApp);
    return new Locale(sp.getString("language", ""), sp.getString("country", ""));
  }

  public static Locale getLocale() {
    return getAppLanguage();
  }

  public static Locale getCurrentLocale() {
    return getAppLanguage();
  }

  public static void setAppLanguage(Context context, Locale locale) {
    Locale old = getAppLanguage();
    sp(context).edit().putString("language", locale.getLanguage()).putString("country", locale.getCountry()).apply();
    applyLocale(context, locale);
    if (sApp != null && context != sApp) applyLocale(sApp, locale);
    if (sListener != null && !old.equals(locale)) sListener.onAppLocaleChange(old, locale);
  }

  /** Returns true when the chosen language changed (the caller then recreates its pages). */
  public static boolean setLocale(Context context, Locale locale) {
    boolean changed = isSystemLanguage() || !getAppLanguage().equals(locale);
    setAppLanguage(context, locale);
    return changed;
  }

  public static void applyLocale(Context context, Locale locale) {
    Resources res = context.getResources();
    Configuration config = res.getConfiguration();
    config.setLocale(locale);
    res.updateConfiguration(config, res.getDisplayMetrics());
  }

  /** Follows the system language again; returns true when a chosen language was cleared. */
  public static boolean applyDefaultLocale(Context context) {
    if (isSystemLanguage()) return false;
    sp(context).edit().remove("language").remove("country").apply();
    applyLocale(context, getSystemLanguage());
    if (sApp != null && context != sApp) applyLocale(sApp, getSystemLanguage());
    return true;
  }

  public static boolean isLocaleApplied() {
    return sApp == null || getAppLanguage().equals(sApp.getResources().getConfiguration().getLocales().get(0));
  }

  public static Context attach(Context base) {
    if (sApp == null && base instanceof Application) sApp = (Application) base;
    Context app = sApp != null ? sApp : base;
    // With no Application yet, or one whose base context is not attached, the saved language is
    // read through base itself, because isSystemLanguage would report no choice.
    if (!(app instanceof ContextWrapper) || ((ContextWrapper) app).getBaseContext() == null) {
      if (TextUtils.isEmpty(sp(base).getString("language", null))) return base;
      SharedPreferences sp = sp(base);
      return wrap(base, new Locale(sp.getString("language", ""), sp.getString("country", "")));
    }
    return isSystemLanguage() ? base : wrap(base, getAppLanguage());
  }

  public static Context wrapContext(Context base) {
    return attach(base);
  }

  private static Context wrap(Context base, Locale locale) {
    Configuration config = new Configuration(base.getResources().getConfiguration());
    config.setLocale(locale);
    return base.createConfigurationContext(config);
  }
}
