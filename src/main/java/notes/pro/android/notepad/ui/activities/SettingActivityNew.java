/*
 * Settings screen that applies a theme-dependent style, window and toolbar, then routes taps on
 * its rows through one view-ID dispatcher in onClick. onCreate picks the style and status-bar
 * color from the theme state and inflates the layout, then calls initViews. initViews registers
 * click targets, fills the week-start label and attaches listeners that write each switch to
 * userConfig. onResume pushes stored values back into the switches while restoringSwitches is set,
 * so two of the listeners skip those programmatic changes. The language, date-format and
 * week-start dialogs store the choice and update the cached labels; language and theme changes
 * finish activities and relaunch through an intent action.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import app.widget.listeners.ActivityStackManager;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.NoteImageShare;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.prefs.ThemeConfig;

import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import kotlin.Unit;
import fivestar.ui.dialog.FiveStarDialog;
import app.common.util.log.Logger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;


import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.functions.Function3;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.faq.FaqActivity;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.subs.SubsListActivity;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

public final class SettingActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Date-format label cached by initViews and rewritten by the date-format dialog callback; null
     * until initViews runs.
     */
    private TextView dateFormatView;
    /**
     * Week-start label cached by initViews; both initViews and the calendar dialog callback write
     * it from the stored start-week value, not the list position.
     */
    private TextView weekStartView;
    /**
     * Lazily created map from view ID (autoboxed int) to View, used only by findViewCached.
     */
    private HashMap viewCache;
    /**
     * Set true only while onResume calls setChecked on the switches; the splash and checklist-sort
     * listeners return at once while it is set, so restoring state neither logs events, writes
     * preferences nor launches the image picker.
     */
    private boolean restoringSwitches;
    /**
     * A fresh UserConfig built on the application context when the activity is constructed, not
     * the static App.userConfig that the theme checks read; dialogs and listeners reach it through
     * getUserConfig.
     */
    private UserConfig userConfig = new UserConfig(App.getAppContext());

    /**
     * Gives view alf the status-bar height, so it takes up the space the status bar covers once
     * setupWindow lets the layout run under the bar.
     */
    private final void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = this.findViewById(notepad.jishiben.riji.R.id.alf).getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(App.getAppContext());
        View topLayout = this.findViewById(notepad.jishiben.riji.R.id.alf);
        // Writing the height into the params object alone does not trigger a new layout pass;
        // setting the params back on the view makes the new height take effect.
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * Lets the content draw behind the status bar: the layout flags extend the layout under the
     * system bars, and from API 21 the bar itself is made transparent.
     */
    private final void setupWindow() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().getDecorView().setFitsSystemWindows(true);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // From API 23 the window is also flagged to paint the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

    }

    /**
     * Configures toolbar aky in steps: title, background, title color, back icon and its
     * background, click listener, and hidden fourth right image. Each step looks the toolbar up
     * again and is skipped when it is absent from the layout.
     */
    private final void setupToolbarColors() {
        ToolbarView toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarTitle(notepad.jishiben.riji.R.string.xf);
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            // Color 0 is fully transparent in ARGB, so the toolbar shows whatever lies behind it.
            toolbar.setToolbarLayoutBackColor(0);
        }

        // Theme state 1 always gives true; state 2 gives true only when getUiMode returns 33; any
        // other state gives false. Example: state 2 with UI mode 17 picks title color bd.
        // onCreate, initViews and showRateDialog apply the same rule.
        boolean isDarkTheme;
        if (App.userConfig.getThemeState() != 1) {
            isDarkTheme = App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33;
        } else {
            isDarkTheme = true;
        }

        if (!isDarkTheme) {
            toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bd));
            }
        } else {
            toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
            if (toolbar != null) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so));
            }
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true);
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            // The left (back) tap closes this screen; the action tap does nothing.
            ToolbarView.ToolbarListener listener = new ToolbarView.ToolbarListener() {
                @Override
                public void onLeftClick(View view) {
                    SettingActivityNew.this.finish();
                }

                @Override
                public void onActionClick(View view) {
                }
            };
            toolbar.setOnToolbarClickListener(listener);
        }

        toolbar = (ToolbarView) this.findViewById(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.hideRightImageFour();
        }

    }

    /**
     * Asks for confirmation before sharing, and shows nothing when the activity is already
     * finishing. The confirm button logs an event and then shares text through NoteImageShare with
     * the base context; the cancel button only dismisses the dialog.
     */
    private final void shareApp() {
        if (!(this.isFinishing())) {
            (new DialogHelper.Builder(this))
                    .title(qnet.note.app.R.string.a0i, null)
                    .message(qnet.note.app.R.string.a0j, null, null)
                    .positiveButton(qnet.note.app.R.string.a0q, null, true, (DialogHelper.ButtonCallback)(new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_click_ok");
                            NoteImageShare.shareText(SettingActivityNew.this.getBaseContext());
                        }
                    }))
                    .negativeButton(qnet.note.app.R.string.nw, null, (DialogHelper.ButtonCallback)(new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    }))
                    .cancelable()
                    .create().build();
            // Logged once the builder chain has run, before the user answers the dialog.
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("sidebar_shareapp_show");
        }

    }

    /**
     * Opens a store search in the app package set on the intent. Any exception, such as having no
     * activity to handle the intent, is dropped, and the screen stays as it is.
     */
    private final void openMarketApp() {
        try {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://search?q=pub:Example+Studio")
            );
            intent.setPackage("com.android.vending");
            this.startActivitySafely(this, intent);
        } catch (Exception e) {
        }

    }

    /**
     * Opens the privacy-policy page in whatever app handles a VIEW of an https URI; a failure is
     * only printed as a stack trace.
     */
    private final void openPrivacyPolicy() {
        try {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://notes-app.example/privacy-policy")
            );
            this.startActivitySafely(this, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the rating dialog with the given title and message strings. The theme flag follows the
     * same rule as the toolbar, but any exception while reading it yields false. Ratings of one to
     * four stars open the feedback flow, five stars start rating this package, and each callback
     * logs analytics events.
     */
    private final void showRateDialog(int titleRes, int messageRes) {
        // Set by the low-star callbacks; not read afterwards
        final boolean[] lowStarClicked = {false};

        boolean isDarkTheme;
        try {
            if (App.userConfig.getThemeState() != 1) {
                if (App.userConfig.getThemeState() != 2) {
                    isDarkTheme = false;
                } else {
                    isDarkTheme = ThemeHelper.getUiMode(App.app) == 33;
                }
            } else {
                isDarkTheme = true;
            }
        } catch (Exception e) {
            isDarkTheme = false;
        }

        // Fixed at 2, so every callback below logs the _B form of its event and then the event
        // without a suffix.
        final int variant = 2;
        FiveStarDialog.INSTANCE.showRatingDialog(this, "five_star_setting_page", variant, new FiveStarDialog.FiveStarListener() {
            @Override
            public void onShow() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_show_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_show_A");
                }

                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_show");
            }

            @Override
            public void onOneStar() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_1_start_click_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_1_start_click_A");
                }

                PicPickerLauncher.sendFeedback(SettingActivityNew.this);
                lowStarClicked[0] = true;
                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_1_start_click");
            }

            @Override
            public void onTwoStars() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_2_start_click_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_2_start_click_A");
                }

                lowStarClicked[0] = true;
                PicPickerLauncher.sendFeedback(SettingActivityNew.this);
                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_2_start_click");
            }

            @Override
            public void onThreeStars() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_3_start_click_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_3_start_click_A");
                }

                lowStarClicked[0] = true;
                PicPickerLauncher.sendFeedback(SettingActivityNew.this);
                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_3_start_click");
            }

            @Override
            public void onFourStars() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_4_start_click_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_4_start_click_A");
                }

                lowStarClicked[0] = true;
                PicPickerLauncher.sendFeedback(SettingActivityNew.this);
                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_4_start_click");
            }

            @Override
            public void onFiveStars() {
                if (variant == 2) {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_5_start_click_B");
                } else {
                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_5_start_click_A");
                }

                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_5_start_click");
                ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                SettingActivityNew activity = SettingActivityNew.this;
                Context context = App.getAppContext();
                // rateApp receives this activity and the package name read from the application
                // context.
                themeConfig.rateApp(activity, context.getPackageName());
            }

            @Override
            public void onLaterClicked() {
                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("first_rate_us_later");
            }

            @Override
            public void onRateClicked() {
                // The flag only moves from false to true here; once set, later rate taps leave it
                // unchanged.
                if (!SettingActivityNew.this.getUserConfig().getTimeClickRateNow()) {
                    SettingActivityNew.this.getUserConfig().setTimeClickRateNow(true);
                }

            }
        }, titleRes, messageRes, isDarkTheme);
    }

    /**
     * Language picker preselected at the stored index. The tapped index is saved to both
     * userConfig and ScreenUtils before it is compared, so choosing the current entry again only
     * rewrites the same value. A different index applies a locale, finishes MainActivity.instance
     * and this screen, and starts the recreate action. Example: stored 3, tap 0 applies App.locale
     * and restarts; tap 3 stores only.
     */
    private final void showLanguageDialog() {
        if (!(this.isFinishing())) {
            final int currentIndex = this.userConfig.getSettingsLanguage();
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.cornerRadius(null, qnet.note.app.R.dimen.eu);
            dialog.title(qnet.note.app.R.string.yh, null);
            DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, qnet.note.app.R.array.n, null, null, currentIndex, false, 0, 0,
                    new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog selectedDialog, Integer index, CharSequence text) {
                    SettingActivityNew.this.getUserConfig().setSettingsLanguage(index);
                    ScreenUtils.getInstance(App.getAppContext()).setLanguageSelect(index);
                    // Compares the captured int with the boxed Integer, which unboxes index.
                    if (currentIndex != index) {
                        // Index 0 takes App.locale; any other index is looked up in
                        // ThemeConfig.localeMap below.
                        if (index == 0) {
                            try {
                                ScreenUtils.createLocaleContext(App.getAppContext(), App.locale);
                                ScreenUtils.setAppLocale(App.getAppContext(), App.locale);
                                // A null MainActivity.instance throws here. The catch then skips
                                // finishing this screen and the relaunch, while the new index
                                // stays stored.
                                MainActivity.instance.finish();
                                SettingActivityNew.this.finish();
                                // Launched as a new task because both activities that could host
                                // it were just finished.
                                Intent intent = (new Intent("go.to.recreate")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                SettingActivityNew.startActivitySafely(SettingActivityNew.this, intent);
                            } catch (Exception e) {
                            }
                        } else {
                            Locale locale = null;
                            try {
                                locale = ThemeConfig.localeMap.get(index);
                            } catch (Exception e) {
                            }

                            // With no map entry for the index nothing is applied or restarted, but
                            // the index saved above stays in place.
                            if (locale != null) {
                                try {
                                    ScreenUtils.createLocaleContext(App.getAppContext(), locale);
                                    ScreenUtils.setAppLocale(App.getAppContext(), locale);
                                    MainActivity.instance.finish();
                                    SettingActivityNew.this.finish();
                                    Intent intent = (new Intent("go.to.recreate")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    SettingActivityNew.startActivitySafely(SettingActivityNew.this, intent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    return null;
                }
            });
            // The button has no callback of its own; the list callback above does all the work.
            dialog.positiveButton(qnet.note.app.R.string.vz, null, null);
            dialog.show();
        }

    }

    /**
     * Date-format picker preselected at the stored index. The callback marks App.isInitialized
     * when the choice differs, stores the index when it falls in range, logs an event carrying the
     * index and shows the matching entry of array m in the cached label.
     */
    private final void showDateFormatDialog() {
        if (!(this.isFinishing())) {
            final int currentIndex = this.userConfig.getSettingsDate();
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.cornerRadius(null, qnet.note.app.R.dimen.eu);
            dialog.title(qnet.note.app.R.string.gv, null);
            DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, qnet.note.app.R.array.m, null, null, currentIndex, false, 0, 0,
                    new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog selectedDialog, Integer index, CharSequence text) {
                    if (currentIndex != index) {
                        App.isInitialized = true;
                    }

                    // Stores positions 0 through 8 only; for example 4 is saved, while 9 would be
                    // skipped here.
                    if (index >= 0 && 8 >= index) {
                        SettingActivityNew.this.getUserConfig().setSettingsDate(index);
                    }

                    AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_dateformat_  " + index);
                    TextView view = SettingActivityNew.this.dateFormatView;
                    if (view != null) {
                        Application application = App.app;
                        // The label text is read from the application resources, so it comes from
                        // the same array m that fills the list.
                        view.setText(application.getResources().getStringArray(qnet.note.app.R.array.m)[index]);
                    }

                    return null;
                }
            });
            dialog.positiveButton(qnet.note.app.R.string.vz, null, null);
            dialog.negativeButton(qnet.note.app.R.string.d0, null, null);
            dialog.show();
        }

    }

    /**
     * Week-start picker. It maps the stored start-week value to a list position, shows the choices
     * from array f, and on a tap converts the position back to a stored value before updating the
     * label and logging sun, mon or sat.
     */
    private final void showCalendarDialog() {
        if (!(this.isFinishing())) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_calendar_click");
            boolean isRtlLanguage = false;
            int selectedIndex;
            // Checks the default locale's language code, not the locale the app applied through
            // ScreenUtils.
            if ("fa".equals(Locale.getDefault().getLanguage())
                    || "ar".equals(Locale.getDefault().getLanguage())
                    || "ur".equals(Locale.getDefault().getLanguage())
            ) {
                isRtlLanguage = true;
            }

            // For fa/ar/ur locales the list positions of start-week values 1 and 2 are swapped
            if (isRtlLanguage) {
                // Any stored value other than 1 or 2, including 0, preselects position 0 in these
                // locales.
                int startWeek = this.userConfig.getDefaultStartWeek();
                selectedIndex = 0;
                if (startWeek != 1) {
                    if (startWeek == 2) {
                        selectedIndex = 1;
                    }
                } else {
                    selectedIndex = 2;
                }
            } else {
                selectedIndex = this.userConfig.getDefaultStartWeek();
            }

            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.cornerRadius(null, qnet.note.app.R.dimen.eu);
            dialog.title(qnet.note.app.R.string.cu, null);
            DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, qnet.note.app.R.array.f, null, null, selectedIndex, false, 0, 0,
                    new Function3<MaterialDialog, Integer, CharSequence, Unit>() {
                @Override
                public Unit invoke(MaterialDialog selectedDialog, Integer index, CharSequence text) {
                    // The raw position is written first and then overwritten below by the mapped
                    // value, so only startWeek remains stored.
                    SettingActivityNew.this.getUserConfig().setDefaultStartWeek(index);
                    UserConfig config = SettingActivityNew.this.getUserConfig();
                    int startWeek = 0;
                    boolean isRtl;
                    if ("fa".equals(Locale.getDefault().getLanguage())
                            || "ar".equals(Locale.getDefault().getLanguage())
                            || "ur".equals(Locale.getDefault().getLanguage())
                    ) {
                        isRtl = true;
                    } else {
                        isRtl = false;
                    }

                    // Inverse of the preselection mapping: position 1 stores 2 and position 2
                    // stores 1, anything else stores 0. Example: Arabic locale, tap position 1,
                    // startWeek becomes 2, so the sat event and label cw follow.
                    if (isRtl) {
                        if (index != 1) {
                            if (index == 2) {
                                startWeek = 1;
                            }
                        } else {
                            startWeek = 2;
                        }
                    } else {
                        startWeek = index;
                    }

                    config.setDefaultStartWeek(startWeek);
                    // The event and the label both follow the stored value, not the list position,
                    // so the label matches the one shown when the screen is reopened.
                    if (startWeek != 0) {
                        if (startWeek != 1) {
                            if (startWeek == 2) {
                                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_calendar_sat");
                            }
                        } else {
                            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_calendar_mon");
                        }
                    } else {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_calendar_sun");
                    }

                    if (startWeek != 0) {
                        if (startWeek != 1) {
                            if (startWeek == 2) {
                                TextView view = SettingActivityNew.this.weekStartView;
                                if (view != null) {
                                    view.setText((CharSequence)SettingActivityNew.this.getResources().getString(qnet.note.app.R.string.cw));
                                }
                            }
                        } else {
                            TextView view = SettingActivityNew.this.weekStartView;
                            if (view != null) {
                                view.setText((CharSequence)SettingActivityNew.this.getResources().getString(qnet.note.app.R.string.cv));
                            }
                        }
                    } else {
                        TextView view = SettingActivityNew.this.weekStartView;
                        if (view != null) {
                            view.setText((CharSequence)SettingActivityNew.this.getResources().getString(qnet.note.app.R.string.cx));
                        }
                    }

                    return null;
                }
            });
            dialog.positiveButton(qnet.note.app.R.string.vz, null, null);
            dialog.negativeButton(qnet.note.app.R.string.d0, null, null);
            dialog.show();
        }

    }

    /**
     * Attaches listeners to the notification, splash, clipboard and checklist-sort switches. Only
     * the notification switch gets its checked state here; onResume sets the other three. Each
     * lookup is null-checked, so a layout without a switch simply skips it.
     */
    private final void setupSwitches() {
        Switch switchView = (Switch) this.findViewById(qnet.note.app.R.id.a6t);
        if (switchView != null) {
            switchView.setChecked(this.userConfig.getWidgetNotifySwitch());
            switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The preference is saved before the service is started, so MainService sees
                    // the new value whichever branch runs.
                    SettingActivityNew.this.getUserConfig().setWidgetNotifySwitch(isChecked);
                    if (isChecked) {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_notification_off_on");
                        SettingActivityNew.this.startService(new Intent(SettingActivityNew.this, MainService.class));
                    } else {
                        // Turning the switch off sends the stop action to the same service instead
                        // of stopping it directly.
                        Intent intent = new Intent(App.app, MainService.class);
                        intent.setAction("action_notification_stop_service");
                        SettingActivityNew.this.startService(intent);
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_notification_on_off");
                    }

                }
            }));
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai6);
        if (switchView != null) {
            switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (SettingActivityNew.this.restoringSwitches) {
                        return;
                    }
                    if (isChecked) {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_splashscreen_off_on");
                        // When App.canShowAds() is false, checking the switch does not save
                        // anything and launches the image picker instead. The next onResume then
                        // resets the switch to the stored splash value.
                        if (App.canShowAds()) {
                            SettingActivityNew.this.getUserConfig().setSplashSwitch(true);
                        } else {
                            PicPickerLauncher.pickImage(SettingActivityNew.this, App.userConfig, "splash");
                        }
                    } else {
                        SettingActivityNew.this.getUserConfig().setSplashSwitch(false);
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_splashscreen_on_off");
                    }

                }
            }));
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai3);
        if (switchView != null) {
            switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Has no restoringSwitches check, so when onResume calls setChecked this
                    // stores the value it was just read from, leaving it unchanged.
                    SettingActivityNew.this.getUserConfig().setClipboardSwitch(isChecked);
                }
            }));
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai3);
        if (switchView != null) {
            // CompoundButton toggles its state, and so runs the checked-change listener above,
            // before it calls the click listener. The stored value read here is therefore the new
            // one: a tap from off to on logs off_on.
            switchView.setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (SettingActivityNew.this.getUserConfig().getClipboardSwitch()) {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_auto_paste_off_on");
                    } else {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_auto_paste_on_off");
                    }

                }
            }));
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai7);
        if (switchView != null) {
            switchView.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)(new android.widget.CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (SettingActivityNew.this.restoringSwitches) {
                        return;
                    }
                    SettingActivityNew.this.getUserConfig().setChecklistSort(isChecked);
                    if (isChecked) {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_checksort_off_on");
                    } else {
                        AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_checksort_on_off");
                    }

                }
            }));
        }

    }

    /**
     * Remember-background switch: it takes its initial state from userConfig, and its listener
     * saves each change and logs it.
     */
    private final void setupRememberBgSwitch() {
        Switch rememberSwitch = (Switch) this.findViewById(qnet.note.app.R.id.ai5);
        rememberSwitch.setChecked(this.userConfig.getRememberSwitch());
        ((Switch) this.findViewById(qnet.note.app.R.id.ai5)).setOnCheckedChangeListener(
                new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_remember_bg_off_on");
                            UserConfig config = SettingActivityNew.this.getUserConfig();
                            config.setRememberSwitch(true);
                            Switch cachedSwitch = (Switch) SettingActivityNew.this.findViewCached(qnet.note.app.R.id.ai5);
                            // Sets the same state the switch already has; CompoundButton only
                            // notifies listeners when the state actually changes, so this does not
                            // call the listener again.
                            cachedSwitch.setChecked(true);
                        } else {
                            UserConfig config = SettingActivityNew.this.getUserConfig();
                            config.setRememberSwitch(false);
                            Switch cachedSwitch = (Switch) SettingActivityNew.this.findViewCached(qnet.note.app.R.id.ai5);
                            cachedSwitch.setChecked(false);
                            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_remember_bg_on_off");
                        }

                    }
                }
        );
    }

    /**
     * Caches the two labels, registers this activity as the click listener of each row that
     * exists, and fills the static texts. It then sets up the toolbar and the switches. In the
     * dark-theme case it first gives three switches the pi background; the other cases return
     * early after the same two setup calls.
     */
    private final void initViews() {
        this.dateFormatView = (TextView) this.findViewById(qnet.note.app.R.id.l8);
        this.weekStartView = (TextView) this.findViewById(qnet.note.app.R.id.la);
        View item = this.findViewById(notepad.jishiben.riji.R.id.z3);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(qnet.note.app.R.id.ag7);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.a_v);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.px);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.q6);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.a94);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.adx);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.a4f);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.ta);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.ky);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.qk);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.a6q);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.a12);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.hb);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.ao);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.ak7);
        if (item != null) {
            item.setOnClickListener(this);
        }

        item = this.findViewById(notepad.jishiben.riji.R.id.age);
        if (item != null) {
            item.setOnClickListener(this);
        }

        // The badge is hidden when App.canShowAds() is true and left as the layout defines it
        // otherwise.
        if (App.canShowAds()) {
            ImageView badge = (ImageView) this.findViewById(qnet.note.app.R.id.ue);
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }

        TextView versionView = (TextView) this.findViewById(qnet.note.app.R.id.any);
        if (versionView != null) {
            versionView.setText("1.1.47.1112");
        }

        // The label follows the stored value directly: 0 shows cx, 1 shows cv, 2 shows cw, and any
        // other value leaves the layout's text. The calendar dialog uses the same mapping.
        int startWeek = this.userConfig.getDefaultStartWeek();
        TextView weekView;
        if (startWeek != 0) {
            if (startWeek != 1) {
                if (startWeek == 2) {
                    weekView = this.weekStartView;
                    if (weekView != null) {
                        weekView.setText((CharSequence) this.getResources().getString(qnet.note.app.R.string.cw));
                    }
                }
            } else {
                weekView = this.weekStartView;
                if (weekView != null) {
                    weekView.setText((CharSequence) this.getResources().getString(qnet.note.app.R.string.cv));
                }
            }
        } else {
            weekView = this.weekStartView;
            if (weekView != null) {
                weekView.setText((CharSequence) this.getResources().getString(qnet.note.app.R.string.cx));
            }
        }

        this.adjustTopLayoutHeight();
        this.setupToolbarColors();
        // State 1, or state 2 with UI mode 33, falls through to the background block below; for
        // example state 0 returns right after setting up the switches.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                App app = App.app;
                if (ThemeHelper.getUiMode(app) != 33) {
                    this.setupSwitches();
                    this.setupRememberBgSwitch();
                    return;
                }
            } else {
                this.setupSwitches();
                this.setupRememberBgSwitch();
                return;
            }
        }

        Switch switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai6);
        if (switchView != null) {
            switchView.setBackgroundResource(qnet.note.app.R.drawable.pi);
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai5);
        if (switchView != null) {
            switchView.setBackgroundResource(qnet.note.app.R.drawable.pi);
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai3);
        if (switchView != null) {
            switchView.setBackgroundResource(qnet.note.app.R.drawable.pi);
        }

        this.setupSwitches();
        this.setupRememberBgSwitch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView so the layout is inflated with the chosen style:
        // xn for theme state 1, or state 2 with UI mode 33, and xo for all other cases.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                App app = App.app;
                if (ThemeHelper.getUiMode(app) == 33) {
                    this.setTheme(qnet.note.app.R.style.xn);
                } else {
                    this.setTheme(qnet.note.app.R.style.xo);
                }
            } else {
                this.setTheme(qnet.note.app.R.style.xo);
            }
        } else {
            this.setTheme(qnet.note.app.R.style.xn);
        }

        this.setContentView(qnet.note.app.R.layout.af);
        // Window flags are applied after the content view exists; adjustTopLayoutHeight, called
        // later from initViews, relies on them.
        this.setupWindow();

        // Status-bar color follows the same theme rule: bi in the dark case, so otherwise.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                App app = App.app;
                if (ThemeHelper.getUiMode(app) == 33) {
                    StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.bi));
                } else {
                    StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.so));
                }
            } else {
                StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.so));
            }
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(), qnet.note.app.R.color.bi));
        }

        // Runs last because it looks up views from the layout inflated above.
        this.initViews();
    }

    /**
     * Runs on every return to the screen. It shows or hides rows based on the API level, the
     * subscription state and remote config, then reloads the switch states and the language and
     * date-format labels from storage.
     */
    @Override
    public void onResume() {
        super.onResume();
        View item;
        // On API 25 and below the language row is hidden and its label is not filled.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            item = this.findViewById(notepad.jishiben.riji.R.id.z3);
            if (item != null) {
                item.setVisibility(View.GONE);
            }
        } else {
            try {
                TextView languageView = (TextView) this.findViewById(qnet.note.app.R.id.z6);
                if (languageView != null) {
                    String[] languages = this.getResources().getStringArray(qnet.note.app.R.array.n);
                    ScreenUtils screenUtils = ScreenUtils.getInstance(App.getAppContext());
                    // The index comes from ScreenUtils rather than userConfig; an index outside
                    // the array throws and is swallowed, leaving the old label.
                    languageView.setText(languages[screenUtils.getLanguageSelect()]);
                }
            } catch (Exception e) {
            }
        }

        // The subscription row is only made visible here, never hidden again, so it stays shown
        // for the life of the activity once the user is subscribed.
        if (App.userConfig.getHasSubscribe()) {
            item = this.findViewById(notepad.jishiben.riji.R.id.age);
            if (item != null) {
                item.setVisibility(View.VISIBLE);
            }
        }

        // A remote value of exactly 1 hides row aem; any other value, including a missing one,
        // leaves it as laid out.
        if (RemoteConfigHelper.getRemoteLong("display_splashscreen") == 1L) {
            item = this.findViewById(qnet.note.app.R.id.aem);
            if (item != null) {
                item.setVisibility(View.GONE);
            }
        }

        // Set before and cleared after the three setChecked calls, so the guarded listeners ignore
        // these state changes. The notification and remember-background switches are not reloaded
        // here.
        this.restoringSwitches = true;
        Switch switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai6);
        if (switchView != null) {
            switchView.setChecked(this.userConfig.getSplashSwitch());
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai3);
        if (switchView != null) {
            switchView.setChecked(this.userConfig.getClipboardSwitch());
        }

        switchView = (Switch) this.findViewById(qnet.note.app.R.id.ai7);
        if (switchView != null) {
            switchView.setChecked(this.userConfig.getChecklistSort());
        }
        this.restoringSwitches = false;

        // A stored index outside array m throws, and the catch leaves the date label as it was.
        try {
            Application application = App.app;
            int dateIndex = this.userConfig.getSettingsDate();
            String dateFormat = application.getResources().getStringArray(qnet.note.app.R.array.m)[dateIndex];
            TextView dateView = (TextView) this.findViewById(notepad.jishiben.riji.R.id.l8);
            if (dateView != null) {
                dateView.setText((CharSequence)dateFormat);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every options item, whatever its ID, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        return true;
    }

    /**
     * Accessor the anonymous listeners and dialog callbacks use to reach this screen's UserConfig.
     */
    public final UserConfig getUserConfig() {
        return this.userConfig;
    }

    /**
     * Looks a view up once and keeps it by ID. A null result is stored too, but get then returns
     * null, so a missing view is searched for again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Dispatches row taps by view ID. A null view gives a null ID, so no branch runs; an ID that
     * matches nothing is ignored.
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        // -1 is View.NO_ID, so a tapped view without an ID closes the screen.
        if (viewId != null && viewId == -1) {

            this.finish();
        } else if (viewId != null && viewId == qnet.note.app.R.id.z3) {

            this.showLanguageDialog();
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_langauge");


        } else if (viewId != null && viewId == qnet.note.app.R.id.a_v) {
            this.showRateDialog(qnet.note.app.R.string.l_, qnet.note.app.R.string.l9);

        } else if (viewId != null && viewId == qnet.note.app.R.id.px) {
            this.startActivitySafely(this, new Intent(this, FaqActivity.class));
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_faq");


        } else if (viewId != null && viewId == qnet.note.app.R.id.q6) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_feedback_click");
            PicPickerLauncher.sendFeedback(this);

        } else if (viewId != null && viewId == qnet.note.app.R.id.a94) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_private_click");
            this.openPrivacyPolicy();

        } else if (viewId != null && viewId == qnet.note.app.R.id.a4f) {
            this.openMarketApp();

        } else if (viewId != null && viewId == qnet.note.app.R.id.adx) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_share_click");
            this.shareApp();

        } else if (viewId != null && viewId == qnet.note.app.R.id.ta) {

            this.startActivitySafely(this, new Intent(this, TranslateActivity.class));
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_helpus_click");

        } else if (viewId != null && viewId == qnet.note.app.R.id.a6q) {
            // The try also covers the analytics call, so a failure there skips opening the
            // notification settings without surfacing an error.
            try {

                AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_noti_click");
                this.startActivitySafely(this, new Intent(this, NotificationSettingActivity.class));
            } catch (Exception e) {
            }
        } else if (viewId != null && viewId == qnet.note.app.R.id.a12) {

            this.startActivitySafely(this, new Intent(this, LockActivity.class));
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_lock");


        } else if (viewId != null && viewId == qnet.note.app.R.id.ao) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_achi");
            this.startActivitySafely(this, new Intent(this, AchievementActivity.class));

        } else if (viewId != null && viewId == qnet.note.app.R.id.hb) {
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_cate");
            this.startActivitySafely(this, new Intent(this, CategorySettingActivity.class));

        } else if (viewId != null && viewId == qnet.note.app.R.id.ky) {
            this.showDateFormatDialog();
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_dateformat_click");

        } else if (viewId != null && viewId == qnet.note.app.R.id.age) {
            this.startActivitySafely(this, new Intent(this, SubsListActivity.class));
            AnalyticsLogger.companion.getFirebaseAnalytics().logUserEvent("setting_subs_click");


        } else if (viewId != null && viewId == qnet.note.app.R.id.ak7) {
            // A separate UserConfig from the factory, captured by the listener; its theme state
            // also preselects the picker.
            UserConfig.Factory factory = UserConfig.factory;
            Context context = App.getAppContext();
            final UserConfig config = factory.create(context);
            DialogAddCategory.instance
                    .showCategoryPicker(this, (DialogAddCategory.CategorySelectListener)(new DialogAddCategory.CategorySelectListener() {
                // Starts the intent when it is not null, matching startActivitySafely.
                public void launchActivity(SettingActivityNew activity, Intent intent) {
                    Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SettingActivityNew;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    activity.startActivity(intent);
                }

                @Override
                public void onCategorySelected(int which) {
                    // Choosing the current theme does nothing. A new choice is saved, every
                    // tracked activity is finished, the notification service is told to stop, and
                    // the splash action is started in a new task, so onCreate picks the style
                    // again from the new state.
                    if (which != config.getThemeState()) {
                        config.setThemeState(which);
                        ActivityStackManager.getInstance().finishAll();
                        Intent intent = (new Intent(SettingActivityNew.this, MainService.class)).setAction("action_notification_stop_service");
                        SettingActivityNew.this.startService(intent);
                        intent = (new Intent("notes.go.to.splash")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.launchActivity(SettingActivityNew.this, intent);
                    }

                }
            }), config.getThemeState());

        } else if (viewId != null && viewId == qnet.note.app.R.id.qk) {
            this.showCalendarDialog();
        }

    }

    /**
     * Writes a debug log line and then starts the intent unless it is null. Failures of
     * startActivity are not caught here; callers that need that wrap the call in try.
     */
    public static void startActivitySafely(SettingActivityNew activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SettingActivityNew;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Static accessor for the week-start label; returns null before initViews runs.
     */
    public static TextView getWeekStartView(SettingActivityNew activity) {
        return activity.weekStartView;
    }

    /**
     * Static accessor for the date-format label; returns null before initViews runs.
     */
    public static TextView getDateFormatView(SettingActivityNew activity) {
        return activity.dateFormatView;
    }
}
