/*
 * Full-screen host activity that shows a standalone CalendarFragment. It picks one of two themes
 * and status bar colors by the same theme-state test as BaseActivity. It then lays the window out
 * behind the status bar and adds the fragment to R.id.container.
 */
package notes.pro.android.notepad.ui.activities;

import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.fragments.CalendarFragment;

import qnet.note.app.R;

public class CalendarActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            // The theme is set before setContentView so that the inflated layout uses it.
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
        setContentView(R.layout.activity_calendar_container);


        setupWindow();
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.bi));
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.so));
        }

        // Runs on every create; commitAllowingStateLoss does not throw if the activity state was
        // already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(
                        R.id.container,
                        CalendarFragment.newStandaloneInstance())
                .commitAllowingStateLoss();
    }

    private void setupWindow() {
        // Lets content extend under a transparent status bar, while fitsSystemWindows on the decor
        // view keeps it clear of the bars as padding.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
