/*
 * Applies the user's chosen locale to the context before creation, registers each instance in
 * ActivityStackManager while it lives, and styles the status and navigation bars by theme state.
 * It also tracks a navigation preference. onCreate opens the shared preferences that onResume,
 * saveNavigation and showToast read, so those must not run before it. saveNavigation writes a new
 * value and mirrors it in currentNavigation.
 */
package notes.pro.android.notepad.ui.activities;

import app.prefs.ThemeConfig;
import app.widget.listeners.ActivityStackManager;
import app.util3.NavigationUtils;
import app.util3.ThemeHelper;
import app.util3.StatusBarHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;

import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class QnetBaseActivity extends com.pridelor.libbase.BaseActivity implements ShowAdTagInterface {

  public SharedPreferences prefs;
  public String currentNavigation;

  @Override
  public void attachBaseContext(Context newBase) {
    // Index 0 means follow the device locale. Any other index selects ThemeConfig.supportedLocales
    // at that position, so index 3 uses the fourth entry.
    int languageSelect = ScreenUtils.getConfig(newBase).getLanguageSelect();
    Locale locale = (languageSelect == 0) ? ScreenUtils.getCurrentLocale() : ThemeConfig.supportedLocales.get(ScreenUtils.getConfig(newBase).getLanguageSelect());
    Context context = ScreenUtils.createLocaleContext(newBase, locale);
    super.attachBaseContext(context);
  }

  public static void prepareContext(Context base) {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The saved-state bundle is not passed on, so the superclass receives null for it.
    super.onCreate(null);
    // Paired with remove in onDestroy, so the instance stays in the stack manager for its whole
    // lifetime.
    ActivityStackManager.getInstance().push(this);
    prefs = getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
    // Any exception from bar styling is swallowed so creation still completes.
    try {
      StatusBarHelper.setStatusBarColor3(this, getResources().getColor(R.color.pp));
      StatusBarHelper.setLightStatusBar(this, getResources().getColor(R.color.pp));
      if (App.userConfig.getThemeState() == 1 ||
        (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          getWindow().setNavigationBarColor(getResources().getColor(R.color.bi));
        }
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          StatusBarHelper.setTranslucentStatusBar(this);
        }
      }
    } catch (Exception e) {
    }
  }

  public void addFragment(FragmentTransaction transaction, int frameId) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.f, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActivityStackManager.getInstance().remove(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads the stored navigation on each resume, defaulting to the first entry of array t when
    // none is saved.
    currentNavigation = prefs.getString("navigation", getResources().getStringArray(R.array.t)[0]);
  }

  public String pendingNavigation;

  public String getPendingNavigation() {
    return pendingNavigation;
  }

  /**
   * @return true if changed
   */
  public boolean saveNavigation(String navigation) {
    // Returns false without writing for a null or empty value, for a repeat of pendingNavigation,
    // or, when nothing is pending, for a value equal to NavigationUtils.getNavigationValue().
    // Example: with nothing pending and current value X, passing X returns false, while passing Y
    // stores Y and returns true.
    if (TextUtils.isEmpty(navigation)) return false;
    if (navigation.equals(pendingNavigation)) return false;
    if (pendingNavigation == null && NavigationUtils.getNavigationValue().equals(navigation)) return false; // same config

    // save to preferences
    prefs.edit().putString("navigation", navigation).apply();
    currentNavigation = navigation;
    // A successful save also clears any pending value.
    pendingNavigation = null;
    return true;
  }

  public void setActionBarTitle(final String title) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
    }
  }

  public void showToast(final CharSequence text, final int duration) {
    // Toasts appear unless settings_enable_info is stored as false; a missing key counts as
    // enabled.
    if (prefs.getBoolean("settings_enable_info", true)) {
      Toast.makeText(getApplicationContext(), text, duration).show();
    }
  }
}
