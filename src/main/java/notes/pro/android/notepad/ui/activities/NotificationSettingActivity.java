/*
 * Shows three notification switches, loads their checked states from a UserConfig, and writes each
 * change back while logging an analytics event. onCreate picks a theme and status bar color from
 * the app theme state, sets the layout and lets the window draw under the status bar. It then
 * calls refreshSwitchStates, which sizes the top spacer, styles the toolbar, sets the switch
 * states and only afterwards attaches listeners. Views are fetched through findCachedView, which
 * memoizes findViewById results in a map keyed by id. Toggling the notification bar switch also
 * starts MainService, either plainly or with a stop action.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.util3.ThemeHelper;
import app.util3.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public final class NotificationSettingActivity extends BaseActivity
  implements View.OnClickListener {
    /**
     * Created in the constructor from the application context, so it exists before onCreate and is
     * shared by all three listeners through getUserConfig.
     */
    private UserConfig userConfig;
    /**
     * Maps a view id to the view found for it; created lazily on the first lookup.
     */
    private HashMap viewCache;

    public NotificationSettingActivity() {
      final Context appContext = App.getAppContext();
      this.userConfig = new UserConfig(appContext);
    }

    private final void refreshSwitchStates() {
      adjustTopLayoutHeight();
      setupToolbar();

      final Switch switchNotificationBar = (Switch) findCachedView(R.id.a6t);
      if (switchNotificationBar != null) {
        switchNotificationBar.setChecked(userConfig.getWidgetNotifySwitch());
      }

      final Switch switchNotification = (Switch) findCachedView(R.id.di);
      if (switchNotification != null) {
        switchNotification.setChecked(userConfig.getAppNotificationSwitch());
      }

      final Switch switchClipboard = (Switch) findCachedView(R.id.j2);
      if (switchClipboard != null) {
        switchClipboard.setChecked(userConfig.isClipboardNotifyEnabled());
      }

      // Listeners are attached after setChecked, so restoring the stored states does not fire them
      // and rewrite config or log toggle events.
      bindSwitchListeners();
    }

    private void setupToolbar() {
      // Every toolbar call below re-fetches the same id through the cache, so only the first
      // lookup searches the view hierarchy.
      final ToolbarView toolbar = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbar != null) {
        toolbar.setToolbarTitle(R.string.wu);
      }

      final ToolbarView toolbar1 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbar1 != null) {
        toolbar1.setToolbarLayoutBackColor(0);
      }

      // The isDarkMode branch is taken when the theme state is 1, or when it is 2 and
      // ThemeHelper.getUiMode returns 33. Any other state takes the else branch.
      final boolean isDarkMode =
        App.userConfig.getThemeState() == 1 ||
          (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33);

      if (isDarkMode) {
        final ToolbarView toolbar2 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbar2 != null) {
          toolbar2.setToolbarTitleColor(
            ContextCompat.getColor(App.getAppContext(), R.color.so)
          );
        }
      } else {
        final ToolbarView toolbar2 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbar2 != null) {
          toolbar2.setToolbarTitleColor(
            ContextCompat.getColor(App.getAppContext(), R.color.bd)
          );
        }
      }

      final ToolbarView toolbarView = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbarView != null) {
        toolbarView.setToolbarLeftResources(R.drawable.fb);
      }

      final ToolbarView toolbarLeft = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbarLeft != null) {
        toolbarLeft.setToolbarLeftBackground(R.drawable.p2);
      }

      final ToolbarView toolbarBack = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbarBack != null) {
        toolbarBack.setToolbarBackShow(true);
      }

      final ToolbarView toolbarClick = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbarClick != null) {
        toolbarClick.setOnToolbarClickListener(
          new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View view) {
              // The left toolbar icon closes this screen; the action callback does nothing.
              finish();
            }

            @Override
            public void onActionClick(View view) {
            }
          }
        );
      }

      final ToolbarView toolbarHide = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
      if (toolbarHide != null) {
        toolbarHide.hideRightImageFour();
      }
    }

    private final void adjustTopLayoutHeight() {
      final View topLayout = findCachedView(notepad.jishiben.riji.R.id.alf);
      final ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
      // Sets the spacer to the status bar height so content starts below it, since
      // applyImmersiveWindow lets the layout extend under the status bar.
      layoutParams.height = StatusBarHelper.getStatusBarHeight(App.getAppContext());

      final View topLayoutRef = findCachedView(notepad.jishiben.riji.R.id.alf);
      // Reassigning the params triggers a relayout with the new height.
      topLayoutRef.setLayoutParams(layoutParams);
    }

    private final void bindSwitchListeners() {
      final Switch switchNotificationBar = ((Switch) findCachedView(R.id.a6t));
      switchNotificationBar.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            getUserConfig().setWidgetNotifySwitch(isChecked);
            if (isChecked) {
              AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                "setting_noti_notification_off_on");
              // On starts MainService with no action; off sends the stop action through the same
              // startService call, leaving the service to act on that action.
              startService(new Intent(NotificationSettingActivity.this, MainService.class));
            } else {
              final Intent intent = new Intent(App.app, MainService.class);
              intent.setAction("action_notification_stop_service");
              startService(intent);
              AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                "setting_noti_notification_on_off");
            }
          }
        }
      );

      // This switch and the clipboard switch below only store the flag and log an event; neither
      // starts nor stops a service.
      final Switch switchNotification = (Switch) findCachedView(R.id.di);
      if (switchNotification != null) {
        switchNotification.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
              getUserConfig().setAppNotificationSwitch(isChecked);
              if (isChecked) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                  "setting_noti_switch_off_on");
              } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                  "setting_noti_switch_on_off");
              }
            }
          }
        );
      }

      final Switch switchClipboard = (Switch) findCachedView(R.id.j2);
      if (switchClipboard != null) {
        switchClipboard.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
              getUserConfig().setClipNotificationSwitch(isChecked);
              if (isChecked) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                  "clip_noti_switch_off_on");
              } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
                  "clip_noti_switch_on_off");
              }
            }
          }
        );
      }
    }

    private final void applyImmersiveWindow() {
      // This flag, together with the stable and fullscreen layout flags below, lets content draw
      // behind the status bar; adjustTopLayoutHeight compensates with its spacer.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      final Window w = getWindow();
      final View decorView = w.getDecorView();
      decorView.setFitsSystemWindows(true);
      final Window w2 = getWindow();
      final View decorView2 = w2.getDecorView();
      decorView2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      final int sdkInt = Build.VERSION.SDK_INT;
      // The transparent status bar color is set only from API 21, and the bar-background flag is
      // added only from 23, so older devices skip these steps.
      if (sdkInt >= 21) {
        final Window w3 = getWindow();
        w3.setStatusBarColor(Color.TRANSPARENT);
      }

      if (sdkInt >= 23) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }
    }

    /**
     * Returns the view for id, searching once and reusing the cached view after that. A null
     * result is stored too, but get then returns null, so an id absent from the layout is searched
     * again on every call.
     */
    public View findCachedView(final int id) {
      if (viewCache == null) {
        viewCache = new HashMap();
      }

      View child = (View) viewCache.get(Integer.valueOf(id));
      if (child == null) {
        child = findViewById(id);
        viewCache.put(Integer.valueOf(id), child);
      }

      return child;
    }

    @Override
    public void onClick(final View v) {
      final Integer valueOf = v != null ? Integer.valueOf(v.getId()) : null;
      // Closes the screen only for a view whose id is -1, the value of View.NO_ID; a null view or
      // any other id does nothing.
      if (valueOf != null && valueOf.intValue() == -1) {
        finish();
      }
    }

    @Override
    public void onCreate(final Bundle bundle) {
      super.onCreate(bundle);
      // The theme is set before setContentView so the inflated layout uses it. The same state test
      // as setupToolbar picks xn, otherwise xo.
      if (App.userConfig.getThemeState() == 1) {
        setTheme(R.style.xn);
      } else if (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33) {
        setTheme(R.style.xn);
      } else {
        setTheme(R.style.xo);
      }

      setContentView(R.layout.ag);
      applyImmersiveWindow();

      // The status bar color follows the same test: bi when xn was chosen, so when xo was chosen.
      if (App.userConfig.getThemeState() == 1) {
        StatusBarHelper.setStatusBarColor3(this,
          ContextCompat.getColor(App.getAppContext(), R.color.bi));
      } else if (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33) {
        StatusBarHelper.setStatusBarColor3(this,
          ContextCompat.getColor(App.getAppContext(), R.color.bi));
      } else {
        StatusBarHelper.setStatusBarColor3(this,
          ContextCompat.getColor(App.getAppContext(), R.color.so));
      }

      // Must run after setContentView, since each lookup it makes goes through findViewById on the
      // inflated layout.
      refreshSwitchStates();

      AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent(
        "setting_noti_show");
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
      // Any menu item selection closes the screen and is reported as handled.
      finish();
      return true;
    }

    @Override
    public void onResume() {
      super.onResume();
    }

    public final UserConfig getUserConfig() {
      return this.userConfig;
    }
}
