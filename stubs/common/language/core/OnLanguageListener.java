// Stand-in for the MultiLanguages library's language listener (the library is not served under this name).
package common.language.core;

import java.util.Locale;

public interface OnLanguageListener {
  void onAppLocaleChange(Locale oldLocale, Locale newLocale);

  void onSystemLocaleChange(Locale oldLocale, Locale newLocale);
}
