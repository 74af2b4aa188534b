/*
 * Base Android activity that puts itself on the shared activity stack, wraps its context in the
 * user-selected locale, tints the system bars from the theme settings and keeps the chosen
 * navigation entry in shared preferences. saveNavigation writes the "navigation" key, and onResume
 * reads it back into currentNavigation. A non-null pendingNavigation blocks saving that same
 * value. Subclasses call super.onCreate before their own setup so that preferences is ready.
 */
package notes.pro.android.notepad.ui.activities;

import app.prefs.ThemeConfig;
import app.util3.NavigationUtils;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.widget.listeners.ActivityStackManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.appbase.ad.ShowAdTagInterface;

import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class BaseActivity extends AppCompatActivity implements ShowAdTagInterface {

    public SharedPreferences preferences;
    /**
     * Value that saveNavigation refuses to save again; it is cleared after every successful save.
     */
    public String pendingNavigation;
    public String currentNavigation;

    public static void initTheme(Context context) {
        /* Nothing */
    }

    public void onFragmentTransaction(FragmentTransaction transaction, int containerId) {
        /* Nothing */
    }

    /**
     * Returns true only when the value was persisted. Example: with pendingNavigation null and
     * NavigationUtils reporting "X", saving "X" returns false and writes nothing, while saving "Y"
     * stores "Y", sets currentNavigation, clears pendingNavigation and returns true.
     */
    public boolean saveNavigation(String nav){

        if (TextUtils.isEmpty(nav)) return false;

        if (nav.equals(pendingNavigation)) return false;

        if (pendingNavigation == null && NavigationUtils.getNavigationValue().equals(nav))
            return false;

        preferences.edit().putString("navigation", nav).apply();

        currentNavigation = nav;

        pendingNavigation = null;

        return true;
    }

    public void setActionBarTitle(String title) {
        if(getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Language index 0 keeps the current locale; any other index is looked up in
        // ThemeConfig.languageLocales.
        Locale locale = ScreenUtils.getInstance(context).getLanguageSelect() == 0 ? ScreenUtils.getCurrentLocale()
                : ThemeConfig.languageLocales.get(ScreenUtils.getInstance(context).getLanguageSelect());
        super.attachBaseContext(ScreenUtils.createLocaleContext(context, locale));
    }

    public String getPendingNavigation() {
        return pendingNavigation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        // Paired with the remove in onDestroy, so the stack holds only live instances.
        ActivityStackManager.getInstance().push(this);

        preferences = getSharedPreferences("notes.pro.android.notepad_preferences", MODE_MULTI_PROCESS);


        try {
            StatusBarHelper.setStatusBarColor3(this, this.getResources().getColor(R.color.pp));
            StatusBarHelper.setLightStatusBar(this, this.getResources().getColor(R.color.pp));
            // Theme state 1, or state 2 with getUiMode returning 33, takes the first branch; the
            // subclasses repeat this same test.
            if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.bi));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    StatusBarHelper.setTranslucentStatusBar(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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

        // Falls back to the first entry of R.array.t when nothing has been saved yet.
        currentNavigation = preferences.getString("navigation", getResources().getStringArray(R.array.t)[0]);
    }

    public void showToast(CharSequence text, int displayTime) {

        // Toasts are shown unless "settings_enable_info" is stored as false; a missing key counts
        // as true.
        if(preferences.getBoolean("settings_enable_info", true)) {

            Context context = this.getApplicationContext();
            Toast.makeText(context, text, displayTime).show();
        }
    }
}
