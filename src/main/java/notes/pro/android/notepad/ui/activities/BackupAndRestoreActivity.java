/*
 * Drives the screen for backing up and restoring notes: Google Drive backup and restore through
 * CloudBackupSync, local zip backup and restore, and switches for auto-backup, auto-sync and image
 * quality stored in UserConfig. Row clicks reach onClick, which usually opens a confirmation
 * dialog. Its positive button calls showProgress and then starts CloudBackupSync with
 * restoreCallback, which updates or dismisses the progress dialog and reports the outcome.
 * signedInAccount is filled by refreshBackupStatus or by a sign-in result, and most cloud actions
 * stop or start sign-in while it is null. The preference keys settings_last_backup_time and
 * settings_last_backup_checked are written by LastBackupTimeLoader and decide the backup labels
 * and whether a cloud restore is offered.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.drive.sync.DriveSyncManager;
import app.drive.sync.GoogleSignInHelper;
import app.lib.common.core.drive.sync.CloudBackupSync;
import app.drive.sync.model.SyncCallback;
import app.drive.sync.model.SyncStatus;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.FileUtil;
import app.util3.NetworkUtils;
import app.util3.StatusBarHelper;
import app.util3.ThreadPools;
import notes.pro.android.notepad.utils.date2.DateHelper;

import app.modules.sync.SyncTaskManager;
import app.common.util.log.Logger;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

/**
 * Each clickable row registers this activity as its listener, so every row tap lands in onClick
 * and is told apart by view id.
 */
public final class BackupAndRestoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The one progress dialog on screen. showProgress dismisses the previous one before building a
     * new one, and restoreCallback reads it through getProgressDialog to update the percentage and
     * dismiss it.
     */
    private MaterialDialog progressDialog;
    /**
     * Maps a view id to the View found for it, filled lazily by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Set when the auto-backup red dot is made visible, by setupSwitches or by the show_auto extra
     * in onCreate. While it is true, initViews does not show the time-reminder dot.
     */
    private boolean autoBackupPrompt;
    /**
     * When true, the next successful sign-in runs confirmCloudRestore instead of the last-backup
     * lookup, and then clears it. The show_login extra sets it, and the account, backup and
     * restore rows clear it.
     */
    private boolean restoreAfterLogin;
    /**
     * Set when a picked file arrives for local restore and cleared by the restore row. onResult
     * reads it to log the extra local-restore event on success.
     */
    private boolean localRestorePending;
    /**
     * Set by toggleAutoSync and toggleAutoBackup when they start sign-in without an account. While
     * true, a successful sign-in skips backupToCloud(true, true); the reset in onActivityResult
     * runs only in the branch reached when it is already false.
     */
    private boolean restoreWhenSignedIn;
    /**
     * Set once auto-sync is switched on, so that finish opens MainActivity with the need_sync
     * extra.
     */
    private boolean syncEnabledPending;
    /**
     * Null means no Google account is known to this screen. refreshBackupStatus and the sign-in
     * result fill it, and the sign-out dialog sets it back to null.
     */
    private GoogleSignInAccount signedInAccount;
    /**
     * Formats the last backup time as year/month/day with 24-hour time in the default locale.
     * refreshBackupStatus uses it, and LastBackupTimeUiUpdater uses it through getDateFormat; both
     * run on the UI thread.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    /**
     * Decides what onStatusChanged does. True shows a success or failure toast. False records a
     * finished local backup, or shows the failure toast when it failed. The backup row sets it to
     * true and the local-backup row sets it to false.
     */
    private boolean localBackupRequested = true;
    /**
     * Read by LastBackupTimeUiUpdater: the cloud backup hint is offered only while this is true.
     * The account and backup rows set it to true, and the restore row sets it to false so that a
     * later lookup offers the restore hint.
     */
    private boolean cloudBackupRequested = true;

    /**
     * Holds the persisted backup and sync settings. It is built once with the application context
     * and never replaced.
     */
    private UserConfig userConfig = new UserConfig(App.getAppContext2());

    /**
     * Lays the activity out under a transparent status bar; adjustTopLayoutHeight then pads the
     * top so content is not hidden.
     */
    private final void setupStatusBar() {
        // 256 is the Android WindowManager flag FLAG_LAYOUT_IN_SCREEN.
        getWindow().addFlags(256);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024),
        // so the content is drawn under the status bar.
        decorView2.setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window3 = getWindow();
            Intrinsics.checkNotNullExpressionValue(window3, "window");
            window3.setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Integer.MIN_VALUE is the bit value of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which lets
            // the window paint the transparent bar colour set above.
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Sets the top spacer's height to the status bar height, so the rest of the layout starts
     * below the bar that setupStatusBar made transparent. The layout must already be set, because
     * getLayoutParams is read from the inflated view.
     */
    private final void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = findCachedView(notepad.jishiben.riji.R.id.alf).getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "top_layout.getLayoutParams()");
        int i = StatusBarHelper.getStatusBarHeight(App.getAppContext2());
        layoutParams.height = i;
        View topLayout = findCachedView(notepad.jishiben.riji.R.id.alf);
        Intrinsics.checkNotNullExpressionValue(topLayout, "top_layout");
        topLayout.setLayoutParams(layoutParams);
    }

    private final void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.a13);
        }
        ToolbarView toolbar1 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbar1 != null) {
            toolbar1.setToolbarLayoutBackColor(Color.TRANSPARENT);
        }
        // Theme mode 1 only recolours the title. Every other mode also sets the back icon, its
        // background, and a back click that finishes the activity.
        if (App.config.getThemeMode() != 1) {
            if (App.config.getThemeMode() == 2) {
                Intrinsics.checkNotNullExpressionValue(App.app, "App.app");
            }
            ToolbarView toolbar2 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbar2 != null) {
                toolbar2.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.bd));
            }
            ToolbarView toolbar3 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbar3 != null) {
                toolbar3.setToolbarLeftResources(R.drawable.fb);
            }
            ToolbarView toolbar4 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbar4 != null) {
                toolbar4.setToolbarLeftBackground(R.drawable.p2);
            }
            ToolbarView toolbar5 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbar5 != null) {
                toolbar5.setToolbarBackShow(true);
            }
            ToolbarView toolbar6 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbar6 != null) {
                toolbar6.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
                    @Override
                    public void onActionClick(View view) {
                    }

                    @Override
                    public void onLeftClick(View view) {
                        // finish is overridden here, so the back arrow can also start
                        // MainActivity.
                        finish();
                    }
                });
            }
            ((ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky)).applyDefaultStyle();
            return;
        }
        // In theme mode 1 only the title colour changes; the later lookups just fill the view
        // cache.
        ToolbarView toolbar2 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbar2 != null) {
            toolbar2.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.so));
        }
        findCachedView(notepad.jishiben.riji.R.id.aky);
        findCachedView(notepad.jishiben.riji.R.id.aky);
        findCachedView(notepad.jishiben.riji.R.id.aky);
        findCachedView(notepad.jishiben.riji.R.id.aky);
        findCachedView(notepad.jishiben.riji.R.id.aky);
    }

    /**
     * Loads each switch from UserConfig and attaches its listener. Turning auto-backup or
     * auto-sync on goes through toggleAutoBackup or toggleAutoSync, while turning them off writes
     * false directly; the two image-quality switches write straight to UserConfig either way.
     */
    private final void setupSwitches() {
        // The auto-backup red dot stays visible until toggleAutoBackup first runs and persists
        // getBackupAutoRed as true.
        if (!userConfig.getBackupAutoRed()) {
            View autoRedDot = findCachedView(R.id.dy);
            if (autoRedDot != null) {
                autoRedDot.setVisibility(View.VISIBLE);
            }
            autoBackupPrompt = true;
        }
        Switch backupSwitch = (Switch) findCachedView(R.id.ai2);
        if (backupSwitch != null) {
            backupSwitch.setChecked(userConfig.getBackupAutoSwitch());
        }
        ((Switch) findCachedView(R.id.ai2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // toggleAutoBackup first sets this switch to unchecked, which comes back into this
                // listener's off branch and writes false before toggleAutoBackup goes on.
                if (isChecked) {
                    toggleAutoBackup();
                } else {
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("setting_auto_backup_on_off");
                    getUserConfig().setBackupAutoSwitch(false);
                    Switch switchBackup = (Switch) findCachedView(R.id.ai2);
                    Intrinsics.checkNotNullExpressionValue(switchBackup, "switch_backup");
                    switchBackup.setChecked(getUserConfig().getBackupAutoSwitch());
                }
            }
        });
        Switch syncSwitch = (Switch) findCachedView(R.id.ai8);
        if (syncSwitch != null) {
            syncSwitch.setChecked(userConfig.getSyncAutoSwitch());
        }
        Switch syncSwitch1 = (Switch) findCachedView(R.id.ai8);
        if (syncSwitch1 != null) {
            syncSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // As with the backup switch, toggleAutoSync unchecks this switch first, which
                    // re-enters the off branch below.
                    if (isChecked) {
                        toggleAutoSync();
                    } else {
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("setting_autosync_on_off");
                        getUserConfig().setSyncAutoSwitch(false);
                        Switch switchSync = (Switch) findCachedView(R.id.ai8);
                        if (switchSync != null) {
                            switchSync.setChecked(getUserConfig().getSyncAutoSwitch());
                        }
                    }
                }
            });
        }
        Switch localQualitySwitch = (Switch) findCachedView(R.id.a0x);
        if (localQualitySwitch != null) {
            localQualitySwitch.setChecked(userConfig.getBackupImageQualityL());
        }
        ((Switch) findCachedView(R.id.a0x)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BackupAndRestoreActivity.this.getUserConfig().setBackupImageQualityL(true);
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_original_size_off_on_l");
                    return;
                }
                AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_original_size_on_off_l");
                BackupAndRestoreActivity.this.getUserConfig().setBackupImageQualityL(false);
            }
        });
        Switch qualitySwitch = (Switch) findCachedView(R.id.ai4);
        if (qualitySwitch != null) {
            qualitySwitch.setChecked(userConfig.getBackupImageQuality());
        }
        ((Switch) findCachedView(R.id.ai4)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BackupAndRestoreActivity.this.getUserConfig().setBackupImageQuality(true);
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_original_size_off_on");
                    return;
                }
                AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_original_size_on_off");
                BackupAndRestoreActivity.this.getUserConfig().setBackupImageQuality(false);
            }
        });
    }

    /**
     * Builds the screen in a fixed order. refreshBackupStatus must run before setupSwitches so
     * signedInAccount is known, and setupSwitches must run before the time-dot check because it
     * may set autoBackupPrompt.
     */
    private final void initViews() {
        adjustTopLayoutHeight();
        setupToolbar();
        // Theme modes other than 1 use null-checked lookups and also handle the badges and the
        // time-reminder dot. Mode 1 only restyles the switches and wires the same rows.
        if (App.config.getThemeMode() != 1) {
            if (App.config.getThemeMode() == 2) {
                Intrinsics.checkNotNullExpressionValue(App.app, "App.app");
            }
            ViewGroup accountLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.e6);
            if (accountLayout != null) {
                accountLayout.setOnClickListener(this);
            }
            ViewGroup backupLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.eh);
            if (backupLayout != null) {
                backupLayout.setOnClickListener(this);
            }
            ViewGroup restoreLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.es);
            if (restoreLayout != null) {
                restoreLayout.setOnClickListener(this);
            }
            ViewGroup syncLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.aig);
            if (syncLayout != null) {
                syncLayout.setOnClickListener(this);
            }
            ViewGroup localBackupLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.a0m);
            if (localBackupLayout != null) {
                localBackupLayout.setOnClickListener(this);
            }
            ViewGroup localRestoreLayout = (ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.a0q);
            if (localRestoreLayout != null) {
                localRestoreLayout.setOnClickListener(this);
            }
            refreshBackupStatus();
            setupSwitches();
            // When ads can be shown, both small badges are hidden.
            if (App.canShowAds()) {
                ImageView rdnew1 = (ImageView) findCachedView(R.id.ee);
                if (rdnew1 != null) {
                    rdnew1.setVisibility(View.GONE);
                }
                ImageView rdnew2 = (ImageView) findCachedView(R.id.aid);
                if (rdnew2 != null) {
                    rdnew2.setVisibility(View.GONE);
                }
            }
            // The time-reminder dot appears only when a backup is due, it has not yet been
            // dismissed by onTimeReminderClick, and the auto-backup dot is not being shown.
            if (userConfig.isTimeBackupDue() && !userConfig.getTimeHomeBackupRed() && !autoBackupPrompt) {
                View timeRedDot = findCachedView(R.id.ep);
                if (timeRedDot != null) {
                    timeRedDot.setVisibility(View.VISIBLE);
                }
                AnalyticsLogger.companion.getOrCreate().logUserEvent("time_notfi_backup_click");
            }
            return;
        }
        // Theme mode 1 gives each switch its own background drawable, and the results of the badge
        // and due checks below are not used.
        Switch switchBackup = (Switch) findCachedView(R.id.ai2);
        if (switchBackup != null) {
            switchBackup.setBackgroundResource(R.drawable.pi);
        }
        Switch switchSync = (Switch) findCachedView(R.id.ai8);
        if (switchSync != null) {
            switchSync.setBackgroundResource(R.drawable.pi);
        }
        Switch switchQuality = (Switch) findCachedView(R.id.ai4);
        if (switchQuality != null) {
            switchQuality.setBackgroundResource(R.drawable.pi);
        }
        Switch switchLocalQuality = (Switch) findCachedView(R.id.a0x);
        if (switchLocalQuality != null) {
            switchLocalQuality.setBackgroundResource(R.drawable.pi);
        }
        findCachedView(notepad.jishiben.riji.R.id.e6).setOnClickListener(this);
        findCachedView(notepad.jishiben.riji.R.id.eh).setOnClickListener(this);
        findCachedView(notepad.jishiben.riji.R.id.es).setOnClickListener(this);
        findCachedView(notepad.jishiben.riji.R.id.aig).setOnClickListener(this);
        findCachedView(notepad.jishiben.riji.R.id.a0m).setOnClickListener(this);
        findCachedView(notepad.jishiben.riji.R.id.a0q).setOnClickListener(this);
        refreshBackupStatus();
        setupSwitches();
        App.canShowAds();
        userConfig.isTimeBackupDue();
    }

    @Override
    public void finish() {
        super.finish();

        if (!MainActivity.isAlive) {
            openMainActivity(false);
        } else if (syncEnabledPending && MainActivity.isAlive) {
            openMainActivity(true);
        }
    }

    /**
     * The sync request travels as a Bundle under sync_extra that holds need_sync = true. Any
     * exception from starting the activity is ignored.
     */
    private final void openMainActivity(boolean sync) {
        Bundle bundle = null;
        try {
            Intent intent = new Intent(this, MainActivity.class);
            if (sync) {
                intent.putExtra("sync_extra", (bundle = new Bundle()));
                bundle.putBoolean("need_sync", true);
            }
            startActivitySafely(this, intent);
        } catch (Exception e) {
        }

    }

    /**
     * Receives the result of openFilePicker (request 11) and asks the user to confirm restoring
     * from the chosen file, showing its path. When the result carries no Uri, only the pending
     * flag is set.
     */
    private final void handleLocalRestoreIntent(Intent data) {
        this.localRestorePending = true;
        final Ref.ObjectRef<Uri> imageUri = new Ref.ObjectRef<>();
        imageUri.element = data.getData();
        if (imageUri.element != null) {
            String path = ((Uri) imageUri.element).getPath();
            // On API 29 and up, getPath of a content Uri gives the provider's path rather than a
            // file path, so FileUtil converts it for display.
            if (Build.VERSION.SDK_INT >= 29)
                path = FileUtil.getPathFromUri(this, (Uri) imageUri.element);

            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_restore_check_s");
            // The message is a resource string followed by a space and the path, where the path is
            // null-safe string concatenation of whatever the lookup returned.
            new DialogHelper.Builder(this)
                    .setTitleAndContent(null, App.app.getResources().getString(R.string.oc) + " " + path)
                    .setPositiveButton(R.string.y0, null, true, new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                            showProgress(getString(R.string.y0) + "...");
                            // Type 0 with a Uri is the local restore; cloud restores elsewhere
                            // pass type 1 and a null Uri. Both report through restoreCallback.
                            CloudBackupSync.getInstance().startRestore(0, ((Uri) imageUri.element), BackupAndRestoreActivity.this, getRestoreCallback());
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_restore_check_yes");
                        }
                    })
                    .setNegativeButton(R.string.nw, null, new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                            dialog.dismiss();
                        }
                    })
                    .create().build();


        }
    }

    private final void restoreFromCloud() {
        if (isFinishing()) {
            return;
        }
        GoogleSignInAccount account = this.signedInAccount;
        if (account != null) {
            if (CloudBackupSync.syncRunning) {
                showToast(getString(R.string.a30), 1);
                return;
            } else if (account != null) {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    showToast(getString(R.string.qh), 1);
                    return;
                } else {
                    String progressText = getString(R.string.y2);
                    Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_restore)");
                    showProgress(progressText);
                    CloudBackupSync.getInstance().startRestore(1, null, this, restoreCallback);
                    return;
                }
            }
        }
    }

    /**
     * Without an account it only starts sign-in. The restore row has already cleared
     * restoreAfterLogin, so after sign-in onActivityResult runs backupToCloud(true, true) unless
     * restoreWhenSignedIn is set, and that lookup may then offer the restore hint.
     */
    private final void handleRestoreClick() {
        if (isFinishing()) {
            return;
        }
        if (signedInAccount == null) {
            GoogleSignInHelper.signIn(this);
            return;
        }
        showRestoreConfirm();
        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_restore");
    }

    /**
     * Asks before signing out; without an account it starts sign-in instead. The BooleanRef lets
     * the dismiss callback tell the OK and cancel paths apart for analytics, and the event at the
     * end is logged as soon as the dialog is built.
     */
    private final void showLogoutDialog() {
        if (isFinishing()) {
            return;
        }
        if (signedInAccount == null) {
            GoogleSignInHelper.signIn(this);
            return;
        }
        final Ref.BooleanRef signedOut = new Ref.BooleanRef();
        signedOut.element = false;
        new DialogHelper.Builder(this)
                .setTitleAndContent(R.string.xx, null)
                .setPositiveButton(R.string.xw, null, true, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        signedOut.element = true;
                        GoogleSignInHelper.signOut(BackupAndRestoreActivity.this);
                        DriveSyncManager.reset();
                        SharedPreferences sharedPreferences = preferences;
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            if (editor != null) {
                                // Zeroing the stored time returns the backup labels to their
                                // no-backup text. settings_last_backup_checked is left alone, so
                                // if it was true, confirmCloudRestore and showRestoreConfirm
                                // return without action until a new lookup stores a time.
                                SharedPreferences.Editor putLong = editor.putLong("settings_last_backup_time", 0L);
                                if (putLong != null) {
                                    putLong.apply();
                                }
                            }
                        }
                        TextView textView = (TextView) findCachedView(R.id.e8);
                        if (textView != null) {
                            textView.setText(getString(R.string.xo));
                        }
                        TextView textView2 = (TextView) findCachedView(R.id.ej);
                        if (textView2 != null) {
                            textView2.setText(getString(R.string.xs));
                        }
                        TextView textView3 = (TextView) findCachedView(R.id.ev);
                        if (textView3 != null) {
                            textView3.setText(getString(R.string.y9));
                        }
                        TextView textView4 = (TextView) findCachedView(R.id.ev);
                        if (textView4 != null) {
                            textView4.setVisibility(View.VISIBLE);
                        }
                        setSignedInAccount(null);
                        // Both settings are written before the switches are unchecked. Unchecking
                        // a checked switch also runs its off branch, which writes false again and
                        // logs its off event.
                        getUserConfig().setBackupAutoSwitch(false);
                        getUserConfig().setSyncAutoSwitch(false);
                        Switch switchBackup = (Switch) findCachedView(R.id.ai2);
                        Intrinsics.checkNotNullExpressionValue(switchBackup, "switch_backup");
                        switchBackup.setChecked(getUserConfig().getBackupAutoSwitch());
                        Switch switchSync = (Switch) findCachedView(R.id.ai8);
                        Intrinsics.checkNotNullExpressionValue(switchSync, "switch_sync");
                        switchSync.setChecked(getUserConfig().getSyncAutoSwitch());
                    }
                })
                .setNegativeButton(R.string.d0, null, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        signedOut.element = false;
                        dialog.dismiss();
                    }
                })
                .setDismissCallback(new DialogHelper.DismissCallback() {
                    @Override
                    public void onDismiss(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        if (signedOut.element) {
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_account_logout_OK");
                        } else {
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_account_logout_cancle");
                        }
                    }
                }).create().build();
        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_account_logout");
    }

    private final void startLocalBackup() {
        // Type 0 is the local backup; startBackup then needs no account or network.
        startBackup(0);
    }
    /**
     * Opens a chooser for a single openable zip file. Its result comes back to onActivityResult
     * under request code 11, which sends it to handleLocalRestoreIntent.
     */
    public final void openFilePicker() {
        Intent intent = new Intent();
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.setType("application/zip");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResultSafely(this, Intent.createChooser(intent, getResources().getString(R.string.w_)), 11);
    }

    /**
     * Logs the call, then starts the activity; a null intent is skipped.
     */
    public static void startActivitySafely(BackupAndRestoreActivity activity, Intent intent) {
        // SafeDK call tracing
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/BackupAndRestoreActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
    /**
     * Same as startActivitySafely, but keeps the request code so the result reaches
     * onActivityResult.
     */
    public static void startActivityForResultSafely(BackupAndRestoreActivity activity, Intent intent, int requestCode) {
        // SafeDK call tracing
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/BackupAndRestoreActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
    public final boolean isRestoreWhenSignedIn() {
        return this.restoreWhenSignedIn;
    }

    public final boolean isCloudBackupRequested() {
        return this.cloudBackupRequested;
    }

    public final SimpleDateFormat getDateFormat() {
        return this.dateFormat;
    }

    /**
     * Type 1 is a cloud backup: it returns silently without an account and shows a toast when
     * offline. Both types need at least one active note, and then a confirmation dialog whose
     * positive button shows progress and starts CloudBackupSync with restoreCallback.
     */
    public final void startBackup(final int type) {
        if (type == 1) {
            if (signedInAccount == null) {
                return;
            } else {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    showToast(getString(R.string.qh), 1);
                    return;
                }
            }
        }
        DbHelper instance = DbHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "DbHelper.getInstance()");
        // With zero active notes, a toast is shown and no dialog opens.
        if (instance.getNotesActive().size() < 1) {
            showToast(getString(R.string.bm), 1);
            return;
        }
        AnalyticsLogger.companion.getOrCreate().logUserEvent("local_backup_hint_show");
        new DialogHelper.Builder(this)
                .setTitleAndContent(type == 1 ? R.string.xz : R.string.o8, null)
                .setPositiveButton(R.string.xy, null, true, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("local_backup_tap_hint_ok");
                        String progressText = getString(R.string.xv);
                        Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_backup)");
                        // The progress title differs by type: the cloud backup uses its own
                        // string, while a local backup reuses the button label plus "...".
                        if (type == 0) {
                            progressText = getString(R.string.xy) + "...";
                        }
                        showProgress(progressText);
                        CloudBackupSync.getInstance().startBackup(type, BackupAndRestoreActivity.this, getRestoreCallback());
                        // Each confirmed backup sets the time-backup notification flag in
                        // UserConfig.
                        getUserConfig().setTimeBackupNotification(true);
                    }
                })
                .setNegativeButton(R.string.nw, null, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        dialog.dismiss();
                    }
                }).create().build();
    }
    /**
     * Offers a cloud backup (type 1) right after a last-backup lookup. Its only call path is
     * through backupToCloud, which has already required network and an account, so no such checks
     * are repeated here. It returns with no message when there are no active notes.
     */
    public final void showCloudBackupHint() {
        DbHelper instance = DbHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "DbHelper.getInstance()");
        if (instance.getNotesActive().size() < 1) {
            return;
        }
        final Ref.BooleanRef backupClicked = new Ref.BooleanRef();
        backupClicked.element = false;
        new DialogHelper.Builder(this)
                .setTitleAndContent(R.string.xz, null)
                .setPositiveButton(R.string.xy, null, true, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        backupClicked.element = true;
                        String progressText = getString(R.string.xv);
                        Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_backup)");
                        showProgress(progressText);
                        CloudBackupSync.getInstance().startBackup(1, BackupAndRestoreActivity.this, getRestoreCallback());
                        getUserConfig().setTimeBackupNotification(true);
                    }
                })
                .setNegativeButton(R.string.nw, null, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        backupClicked.element = false;
                        dialog.dismiss();
                    }
                })
                .setDismissCallback(new DialogHelper.DismissCallback() {
                    @Override
                    public void onDismiss(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        if (backupClicked.element) {
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_hint_backup_click");
                        }
                    }
                })
                .create().build();
        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_hint_backup_show");
    }
    /**
     * Does not start a backup. Without network or an account it returns silently; otherwise it
     * looks up the last cloud backup time on a background thread and may then offer a hint. The
     * arguments reach LastBackupTimeLoader crosswise (this backupHint becomes the loader's
     * restoreHint and the reverse), and every call in this class passes two equal values.
     */
    public final void backupToCloud(final boolean restoreHint, final boolean backupHint) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            return;
        } else {
            if (signedInAccount == null) {
                return;
            }

        }
        ThreadPools.backgroundExecutor.execute(new LastBackupTimeLoader(this, backupHint, restoreHint));
    }
    public final GoogleSignInAccount getSignedInAccount() {
        return this.signedInAccount;
    }

    /**
     * Turns auto-sync on from the switch: the switch is unchecked first and is checked again only
     * in the final branch, after the lock, account and sign-in checks pass. Success also sets
     * syncEnabledPending, so finish asks MainActivity to sync.
     */
    public final void toggleAutoSync() {
        AnalyticsLogger.companion.getOrCreate().logUserEvent("setting_autosync_off_on");
        Switch switchSync = (Switch) findCachedView(R.id.ai8);
        if (switchSync != null)
            switchSync.setChecked(false);
        if (isFinishing()) {
            return;
        }
        // The lock check comes before the network toast. Offline, with ads off and auto-sync not
        // unlocked, PicPickerLauncher opens with the auto_sync key; offline and unlocked, only the
        // network toast is shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (!App.canShowAds() && !App.config.isAutoSyncUnlocked()) {
                PicPickerLauncher.launch(this, App.config, "auto_sync");
                return;
            } else {
                showToast(getString(R.string.qh), 1);
                return;
            }
        }
        // When the setting is already on, this flips it off and stops.
        if (userConfig.getSyncAutoSwitch()) {
            UserConfig userConfig2 = userConfig;
            userConfig2.setSyncAutoSwitch(!userConfig2.getSyncAutoSwitch());
            return;
        } else if (!App.canShowAds() && !App.config.isAutoSyncUnlocked()) {
            PicPickerLauncher.launch(this, App.config, "auto_sync");
        } else if (this.signedInAccount == null) {
            // No account: nothing is enabled; the sign-in opens. The flag makes the next successful sign-in skip the
            // last-backup lookup.
            this.restoreWhenSignedIn = true;
            GoogleSignInHelper.signIn(this);
        } else if (!GoogleSignInHelper.isSignedIn(this)) {
            showToast(getString(R.string.ya), 1);
        } else {
            UserConfig userConfig3 = userConfig;
            userConfig3.setSyncAutoSwitch(!userConfig3.getSyncAutoSwitch());
            Switch switchSync2 = (Switch) findCachedView(R.id.ai8);
            if (switchSync2 != null) {
                switchSync2.setChecked(userConfig.getSyncAutoSwitch());
            }
            showToast(getString(R.string.bg), 1);
            this.syncEnabledPending = true;
        }
    }
    public final boolean isRestoreAfterLogin() {
        return this.restoreAfterLogin;
    }

    /**
     * With an account it opens the cloud backup confirmation; without one it skips that step.
     * Either way, the first call also swaps the reminder icon and persists TimeHomeBackupRed,
     * which keeps the time dot hidden from then on. It runs on backup row taps and 800 ms after a
     * reminder launch.
     */
    public final void onTimeReminderClick() {
        if (isFinishing()) {
            return;
        }
        if (signedInAccount != null) {
            startBackup(1);
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_tap_backup");
        }
        if (userConfig.getTimeHomeBackupRed()) {
            return;
        }
        ImageView rd_back = (ImageView) findCachedView(R.id.ef);
        rd_back.setImageResource(R.drawable.fq);
        userConfig.setTimeHomeBackupRed(true);
        AnalyticsLogger.companion.getOrCreate().logUserEvent("time_red_back_click");
    }

    public final boolean isLocalRestorePending() {
        return this.localRestorePending;
    }


    public final void setRestoreAfterLogin(boolean z) {
        this.restoreAfterLogin = z;
    }

    public final void setRestoreWhenSignedIn(boolean z) {
        this.restoreWhenSignedIn = z;
    }

    public final MaterialDialog getProgressDialog() {
        return this.progressDialog;
    }

    /**
     * Replaces any open progress dialog with a new one that starts at 0%. The dialog cannot be
     * cancelled by back or an outside touch, so it closes only through restoreCallback or the next
     * showProgress. Exceptions are logged, and the field then still points at the old dialog.
     */
    public final void showProgress(String progressText) {
        Intrinsics.checkNotNullParameter(progressText, "progressText");
        try {
            if (this.progressDialog != null) {
                MaterialDialog materialDialog = this.progressDialog;
                Intrinsics.checkNotNull(materialDialog);
                materialDialog.dismiss();
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dj, null);

            TextView progressTip = (TextView) view.findViewById(R.id.a9t);
            TextView progressPercent = (TextView) view.findViewById(R.id.a9s);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.a9r);
            // An empty text hides the tip line instead of showing a blank one; for example, ""
            // leaves only the percentage and the bar.
            if (!TextUtils.isEmpty(progressText)) {
                progressTip.setText(progressText);
            } else {
                Intrinsics.checkNotNullExpressionValue(progressTip, "progressTip");
                progressTip.setVisibility(View.GONE);
            }
            progressPercent.setText("0%");
            this.progressDialog = new DialogHelper.Builder(this)
                    .setCustomView(null, view, false)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .build();
        } catch (Exception ignored) {
            QLog.warn("BackupHelper", ignored.getMessage());
        }
    }
    /**
     * The one callback passed to every backup and restore started here. It drives the progress
     * dialog and turns the outcome into toasts or a result dialog.
     */
    private final SyncCallback restoreCallback = new SyncCallback() {

        @Override
        public void onProgress(int progress) {
            Dialog dialog = getProgressDialog();
            TextView textView2 = dialog != null ? (TextView) dialog.findViewById(R.id.a9s) : null;
            Dialog dialog2 = getProgressDialog();
            ProgressBar progressBar = dialog2 != null ? (ProgressBar) dialog2.findViewById(R.id.a9r) : null;
            if (textView2 != null) {
                textView2.setText(String.valueOf(progress) + "%");
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onStatusChanged(boolean success, int resId) {
            // Exceptions from dismiss are swallowed so the result handling below still runs.
            try {
                MaterialDialog progressDialog = getProgressDialog();
                if (progressDialog != null)
                    progressDialog.dismiss();

            } catch (Exception ignored) {}
            // A non-zero resId is a message resource shown as a toast, and it ends handling: no
            // lookup, no success toast, no local-backup record.
            if (resId != 0) {
                showToast(getString(resId), 1);
                return;
            }
            // A success refreshes the stored last-backup time and its label through a lookup that
            // offers no hints.
            if (success) {
                backupToCloud(false, false);
            }
            // True after the backup row, false after the local-backup row. The false branch
            // records backupLocaled and updates the local row text; it runs only on success.
            if (isLocalBackupRequested() || !success)
            {
                showToast(BackupAndRestoreActivity.this.getString(success ? R.string.xt : R.string.xq), 1);
            }
            else
            {
                AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_back_OK");
                UserConfig userConfig2 = userConfig;
                if (userConfig2 != null) {
                    userConfig2.setBackupLocaled(true);
                }
                TextView textview = (TextView) findCachedView(R.id.a0s);
                if (textview != null) {
                    textview.setText(BackupAndRestoreActivity.this.getResources().getString(R.string.o_));
                }
            }
        }

        @Override
        public void onResult(final SyncStatus.SyncOutcome response) {
            Intrinsics.checkNotNullParameter(response, "response");
            try {
                MaterialDialog progressDialog = getProgressDialog();
                if (progressDialog != null)
                    progressDialog.dismiss();

            } catch (Exception ignored) {}

            if (response.isSuccess() || response.isNetworkError() || response.isIoError() || response.isPartialFailure()) {
                String content = getString(R.string.y7);
                Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.setti…up_restore_error_network)");
                String leftBtn = getString(R.string.d0);
                Intrinsics.checkNotNullExpressionValue(leftBtn, "getString(R.string.cancel)");
                String rightBtn = getString(R.string.v4);
                Intrinsics.checkNotNullExpressionValue(rightBtn, "getString(R.string.retry)");
                final Ref.BooleanRef retry = new Ref.BooleanRef();
                retry.element = true;
                if (response.isPartialFailure()) {
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    Locale locale = Locale.getDefault();
                    String format = getResources().getString(R.string.y8);
                    Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.setti…estore_error_part_failed)");
                    // The partial-failure text gets the restored count and then the failed count;
                    // for example, a total of 10 with 3 failed formats 7 and 3.
                    content = String.format(locale, format, Arrays.copyOf(new Object[]{
                            Integer.valueOf(response.getTotalCount() - response.getFailedCount()), Integer.valueOf(response.getFailedCount())}, 2));
                    Intrinsics.checkNotNullExpressionValue(content, "java.lang.String.format(locale, format, *args)");
                    AnalyticsLogger.companion.getOrCreate().logStringEvent("backup_restore_fail", "restore_fail_reason", "part failed");
                } else if (response.isIoError()) {
                    content = getString(R.string.y6);
                    Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.setti…_backup_restore_error_io)");
                    AnalyticsLogger.companion.getOrCreate().logStringEvent("backup_restore_fail", "restore_fail_reason", "io error");
                } else if (response.isSuccess()) {
                    content = getString(R.string.y_);
                    Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.setti…s_backup_restore_success)");
                    rightBtn = getString(R.string.ml);
                    Intrinsics.checkNotNullExpressionValue(rightBtn, "getString(R.string.got_it)");
                    // On success there is no retry: the button becomes "got it" and leftBtn is
                    // emptied, so no cancel button is added below.
                    retry.element = false;
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_restore_OK");
                    if (isLocalRestorePending())
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_restore_OK");
                    leftBtn = "";
                } else {
                    AnalyticsLogger.companion.getOrCreate().logStringEvent("backup_restore_fail", "restore_fail_reason", "network error");
                }

                DialogHelper.Builder builder = new DialogHelper.Builder(BackupAndRestoreActivity.this)
                        .setTitleAndContent(null, content)
                        .setPositiveButton(null, rightBtn, true, new DialogHelper.ButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog) {
                                Intrinsics.checkNotNullParameter(dialog, "dialog");
                                // Retry calls confirmCloudRestore, which starts the cloud restore
                                // again without another confirmation, subject to its own account,
                                // known-no-backup and network checks.
                                if (retry.element)
                                    confirmCloudRestore();
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {}
                            }
                        });

                if (!TextUtils.isEmpty(leftBtn))
                    builder.setNegativeButton(R.string.d0, null, new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {}
                        }
                    });

                builder.create().build();
            }
        }

        @Override
        public void onError(int progress) {
            Dialog dialog = getProgressDialog();
            TextView textView2 = dialog != null ? (TextView) dialog.findViewById(R.id.a9s) : null;
            Dialog dialog2 = getProgressDialog();
            ProgressBar progressBar = dialog2 != null ? (ProgressBar) dialog2.findViewById(R.id.a9r) : null;
            if (textView2 != null) {
                textView2.setText(String.valueOf(progress) + "%");
            }
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

    };

    /**
     * Offers a cloud restore after a last-backup lookup, when LastBackupTimeUiUpdater chooses the
     * restore hint. The dismiss callback logs a click only when the positive button was pressed.
     */
    public final void showRestoreHint() {
        final Ref.BooleanRef restoreClicked = new Ref.BooleanRef();
        restoreClicked.element = false;
        new DialogHelper.Builder(this)
                .setTitleAndContent(R.string.y1, null)
                .setPositiveButton(R.string.y0, null, true, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        restoreClicked.element = true;
                        String progressText = getString(R.string.y2);
                        Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_restore)");
                        showProgress(progressText);
                        CloudBackupSync.getInstance().startRestore(1, null, BackupAndRestoreActivity.this, getRestoreCallback());
                    }
                })
                .setNegativeButton(R.string.nw, null, new DialogHelper.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        dialog.dismiss();
                    }
                })
                .setDismissCallback(new DialogHelper.DismissCallback() {
                    @Override
                    public void onDismiss(MaterialDialog dialog) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        if (restoreClicked.element)
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_hint_restore_click");
                    }
                })
                .create().build();
        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_hint_restore_show");
    }
    /**
     * Starts a cloud restore with no dialog; it does nothing without an account. It returns
     * silently when the lookup has run and found no backup (checked true, time 0); checked false
     * with time 0 still goes ahead.
     */
    public final void confirmCloudRestore() {
        if (signedInAccount != null) {
            if (preferences.getBoolean("settings_last_backup_checked", false) && preferences.getLong("settings_last_backup_time", 0L) == 0L)
                return;
            if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getString(R.string.qh), 1);
                return;
            }
            String progressText = getString(R.string.y2);
            Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_restore)");
            showProgress(progressText);
            CloudBackupSync.getInstance().startRestore(1, null, BackupAndRestoreActivity.this, restoreCallback);
        }
    }
    /**
     * Returns the view for an id and looks it up only once. A null lookup is stored as null, and
     * since get then returns null, the next call searches again, so views missing at first are
     * found later.
     */
    public View findCachedView(int i) {
        if (viewCache == null)
            viewCache = new HashMap();

        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final boolean isLocalBackupRequested() {
        return this.localBackupRequested;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 11) {
            GoogleSignInHelper.handleSignInResult(requestCode, data, new OnSuccessListener<GoogleSignInAccount>() {
                @Override
                public final void onSuccess(final GoogleSignInAccount account) {
                    // The Drive manager is reset before the new account is stored, so later Drive
                    // calls are tied to this account.
                    DriveSyncManager.reset();
                    setSignedInAccount(account);
                    TextView textView = (TextView) findCachedView(R.id.e8);
                    if (textView != null) {
                        Intrinsics.checkNotNull(getSignedInAccount());
                        textView.setText(account.getEmail());
                    }
                    // After sign-in, either the pending restore runs once, or, unless
                    // restoreWhenSignedIn is set, a last-backup lookup runs that may offer the
                    // backup or restore hint.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (isRestoreAfterLogin()) {
                                confirmCloudRestore();
                                setRestoreAfterLogin(false);
                            } else if (!isRestoreWhenSignedIn()) {
                                backupToCloud(true, true);
                                setRestoreWhenSignedIn(false);
                            }
                        }
                    });
                    showToast(getString(R.string.y4), 1);
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_account_log_success");
                }
            }, new OnFailureListener() {
                @Override
                public final void onFailure(Exception it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    showToast(getString(R.string.y3), 1);
                    QLog.warn("LoginHelper", it.getMessage());
                    AnalyticsLogger.companion.getOrCreate().logStringEvent("backup_account_log_fail", "fail_reason", "" + it.getMessage());
                }
            });
            return;
        }
        if (data != null)
            handleLocalRestoreIntent(data);
    }
    @Override
    public void onClick(View v) {
        // A null view gives a null id, so none of the branches run.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        // An id of -1 (View.NO_ID) closes the screen.
        if (viewId != null && viewId.intValue() == -1) {
            finish();
        } else if (viewId != null && viewId.intValue() == R.id.e6) {
            // The account row opens the sign-out dialog, or the sign-in when signed out.
            restoreAfterLogin = false;
            cloudBackupRequested = true;
            showLogoutDialog();
        } else if (viewId != null && viewId.intValue() == R.id.eh) {
            // The backup row asks for the cloud backup hint after a lookup and for success toasts
            // from onStatusChanged. Without an account it starts sign-in, and onTimeReminderClick
            // still clears the reminder dot but does not open the backup dialog.
            restoreAfterLogin = false;
            localBackupRequested = true;
            cloudBackupRequested = true;
            if (signedInAccount == null)
                GoogleSignInHelper.signIn(this);
            onTimeReminderClick();
        } else if (viewId != null && viewId.intValue() == R.id.aig) {
            // The sync row uses the app's own login and SyncTaskManager, not the Google account.
            // MainActivity.syncFinishPending is set before the sync starts.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showToast(this, R.string.net_work_error_hint);
            } else if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
                MainActivity.syncFinishPending = true;
                SyncTaskManager.getInstance().refreshCapacity();
                ToastUtils.showToast(this, R.string.sync_start);
            } else {
                LoginActivity.start(this, "login");
                ToastUtils.showToast(this, R.string.sync_not_login_hint);
            }
        } else if (viewId != null && viewId.intValue() == R.id.es) {
            restoreAfterLogin = false;
            localRestorePending = false;
            // Clearing cloudBackupRequested makes a later lookup after sign-in offer the restore
            // hint instead of the backup hint.
            cloudBackupRequested = false;
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_hint_restore_click");
            handleRestoreClick();
        } else if (viewId != null && viewId.intValue() == R.id.a0m) {
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_back_click");
            if (Build.VERSION.SDK_INT >= 23) {
                // With WRITE granted, the action runs now. Otherwise WRITE is requested under 1002,
                // and onRequestPermissionsResult continues from there.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    startLocalBackup();
                } else {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
                }
            } else
                startLocalBackup();
            // Setting the flag after the call still works, because startLocalBackup only opens a
            // dialog and onStatusChanged reads the flag when the backup ends. It stays false until
            // the backup row sets it again.
            localBackupRequested = false;
        } else if (viewId != null && viewId.intValue() == R.id.a0q) {
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_local_restore_click");
            // Same permission pattern as local backup, but the request code 1001 leads
            // onRequestPermissionsResult to the file picker.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)
                    openFilePicker();
                else
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
            } else {
                openFilePicker();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.config.getThemeMode() != 1) {
            if (App.config.getThemeMode() == 2) {
                Intrinsics.checkNotNullExpressionValue(App.app, "App.app");
            }
            setTheme(R.style.xo);
            setContentView(R.layout.a3);
            setupStatusBar();
            if (App.config.getThemeMode() != 1) {
                if (App.config.getThemeMode() == 2) {
                    Intrinsics.checkNotNullExpressionValue(App.app, "App.app");
                }
                StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.so));
                // The show_auto extra forces the auto-backup dot and sets autoBackupPrompt before
                // initViews, which then keeps the time-reminder dot hidden.
                if (getIntent() != null && getIntent().getBooleanExtra("show_auto", false)) {
                    View auto_red = findCachedView(R.id.dy);
                    if (auto_red != null)
                        auto_red.setVisibility(View.VISIBLE);

                    autoBackupPrompt = true;
                }
                initViews();
                if (Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow")
                        || Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow2")) {
                    if (Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow")) {
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("time_notfi_backup_click");
                    } else {
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("time_notfi_backup_regular_click");
                    }
                    ((ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.eh)).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            onTimeReminderClick();
                        }
                    }, 800L);
                }
                Intent intent = getIntent();
                // A daily_report extra equal to 1 logs an event whose key_noti parameter is the
                // current time in DateHelper.compactPattern.
                if (intent != null && intent.getIntExtra("daily_report", 0) == 1) {
                    Bundle params = new Bundle();
                    params.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
                    AnalyticsLogger.companion.getOrCreate().logEventAndNewUser("daily_notfi_click", params);
                }
                // With show_login, the next successful sign-in goes straight to
                // confirmCloudRestore, and the toast prompts the user to sign in.
                if (getIntent() != null && getIntent().getBooleanExtra("show_login", false)) {
                    restoreAfterLogin = true;
                    showToast(getString(R.string.ya), 1);
                }
                return;
            }
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.bi));
            if (getIntent() != null) {
                findCachedView(R.id.dy);
                autoBackupPrompt = true;
            }
            initViews();
            Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow");
            Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow");
            ((ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.eh)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onTimeReminderClick();
                }
            }, 800L);
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_setting_show");
            if (getIntent() != null) {
                Bundle params = new Bundle();
                params.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
                AnalyticsLogger.companion.getOrCreate().logEventAndNewUser("daily_notfi_click", params);
            }
            if (getIntent() == null) {}
            return;
        }
        // Theme mode 1 builds the same screen but skips the show_auto, daily_report and show_login
        // extras. It still runs the delayed reminder for both title values without logging which
        // one.
        setTheme(R.style.xn);
        setContentView(R.layout.a3);
        setupStatusBar();
        App.config.getThemeMode();
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.bi));
        getIntent();
        initViews();
        if (Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow")
                || Intrinsics.areEqual(getIntent().getStringExtra("title"), "backupshow2")) {
            ((ConstraintLayout) findCachedView(notepad.jishiben.riji.R.id.eh)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    onTimeReminderClick();
                }
            }, 800L);
        }

        AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_setting_show");
        getIntent();
        getIntent();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            startLocalBackup();
            localBackupRequested = false;
        } else if (requestCode == 1001)
            openFilePicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (true == (userConfig != null ? userConfig.getBackupLocaled() : null)) {
            TextView textview = (TextView) findCachedView(R.id.a0s);
            if (textview != null) {
                textview.setText(getResources().getString(R.string.o_));
            }
        }
    }

    /**
     * Refreshes the account label and the two backup-status labels from the last Google account
     * and the stored last-backup time. When a signed-in user has no stored time and no lookup has
     * run yet, it starts one without hints.
     */
    private final void refreshBackupStatus() {
        signedInAccount = GoogleSignInHelper.getLastAccount(this);
        if (signedInAccount != null) {
            TextView textView = (TextView) findCachedView(R.id.e8);
            if (textView != null) {
                Intrinsics.checkNotNull(signedInAccount);
                textView.setText(signedInAccount.getEmail());
            }
        } else {
            // With no account, the Drive manager is reset and the account label shows the sign-in
            // text.
            DriveSyncManager.reset();
            TextView textView2 = (TextView) findCachedView(R.id.e8);
            if (textView2 != null) {
                textView2.setText(getString(R.string.xo));
            }
        }

        long lastBackupTime = preferences.getLong("settings_last_backup_time", 0L);
        // A non-zero stored time is shown through a format string holding the formatted date; zero
        // shows the no-backup text.
        if (0L != lastBackupTime) {
            TextView textView3 = (TextView) findCachedView(R.id.ej);
            if (textView3 != null) {
                textView3.setText(getString(R.string.xu, "" + dateFormat.format(Long.valueOf(lastBackupTime))));
            }
        } else {
            TextView textView4 = (TextView) findCachedView(R.id.ej);
            if (textView4 != null) {
                textView4.setText(getString(R.string.xs));
            }
            if (signedInAccount != null && !preferences.getBoolean("settings_last_backup_checked", false)) {
                backupToCloud(false, false);
            }
        }
        // Without an account the restore label shows its sign-in text and stays visible.
        if (signedInAccount == null) {
            TextView textView5 = (TextView) findCachedView(R.id.ev);
            if (textView5 != null) {
                textView5.setText(getString(R.string.y9));
            }
            return;
        }

        // With an account, the restore label shows the no-backup text only when a lookup ran and
        // found time 0; any other case hides it.
        if (lastBackupTime == 0L && preferences.getBoolean("settings_last_backup_checked", false)) {
            TextView textView6 = (TextView) findCachedView(R.id.ev);
            if (textView6 != null) {
                textView6.setText(getString(R.string.xs));
            }
        } else {
            TextView textView7 = (TextView) findCachedView(R.id.ev);
            if (textView7 != null) {
                textView7.setVisibility(View.GONE);
            }
        }
    }

    public final void setSignedInAccount(GoogleSignInAccount googleSignInAccount) {
        this.signedInAccount = googleSignInAccount;
    }

    public final SyncCallback getRestoreCallback() {
        return this.restoreCallback;
    }

    /**
     * Same checks as confirmCloudRestore, plus a refusal while a sync runs, followed by a
     * confirmation dialog before the cloud restore starts. Without an account nothing happens.
     */
    public final void showRestoreConfirm() {
        if (CloudBackupSync.syncRunning) {
            showToast(getString(R.string.a30), 1);
            return;
        }

        if (signedInAccount != null) {
            if (preferences.getBoolean("settings_last_backup_checked", false) && preferences.getLong("settings_last_backup_time", 0L) == 0L)
                return;

            if (!NetworkUtils.isNetworkConnected(this)) {
                showToast(getString(R.string.qh), 1);
                return;
            }
            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_restore_hint_show");
            new DialogHelper.Builder(this).setTitleAndContent(R.string.y1, null)
                    .setPositiveButton(R.string.y0, null, true, new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("backup_restore_hint_ok");
                            String progressText = getString(R.string.y2);
                            Intrinsics.checkNotNullExpressionValue(progressText, "getString(R.string.settings_backup_dialog_restore)");
                            showProgress(progressText);
                            CloudBackupSync.getInstance().startRestore(1, null, BackupAndRestoreActivity.this, restoreCallback);
                        }
                    })
                    .setNegativeButton(R.string.nw, null, new DialogHelper.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            Intrinsics.checkNotNullParameter(dialog, "dialog");
                            dialog.dismiss();
                        }
                    }).create().build();
        }
    }
    /**
     * The auto-backup counterpart of toggleAutoSync, with the same order of switch reset, lock,
     * network, account and sign-in checks. It also handles the red dot: the first call shows it
     * and persists getBackupAutoRed, and later calls swap the auto-backup icon. On success it
     * shows a toast but sets no sync flag.
     */
    public final void toggleAutoBackup() {
        AnalyticsLogger.companion.getOrCreate().logUserEvent("setting_auto_backup_off_on");
        Switch switchBackup = (Switch) findCachedView(R.id.ai2);
        Intrinsics.checkNotNullExpressionValue(switchBackup, "switch_backup");
        switchBackup.setChecked(false);
        if (isFinishing()) {
            return;
        }
        if (!userConfig.getBackupAutoRed()) {
            View autoRedDot = findCachedView(R.id.dy);
            if (autoRedDot != null) {
                autoRedDot.setVisibility(View.VISIBLE);
            }
            userConfig.setBackupAutoRed(true);
        } else {
            ImageView autoBackupDot = (ImageView) findCachedView(R.id.e9);
            autoBackupDot.setImageResource(R.drawable.fm);
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (!App.canShowAds() && !App.config.isAutoBackupUnlocked()) {
                PicPickerLauncher.launch(this, App.config, "auto_backup");
                return;
            } else {
                showToast(getString(R.string.qh), 1);
                return;
            }
        }
        if (userConfig.getBackupAutoSwitch()) {
            UserConfig userConfig2 = userConfig;
            userConfig2.setBackupAutoSwitch(!userConfig2.getBackupAutoSwitch());
            return;
        }

        if (!App.canShowAds() && !App.config.isAutoBackupUnlocked()) {
            PicPickerLauncher.launch(this, App.config, "auto_backup");
        } else if (signedInAccount == null) {
            restoreWhenSignedIn = true;
            GoogleSignInHelper.signIn(this);
        } else if (!GoogleSignInHelper.isSignedIn(this)) {
            // The not-signed-in toast here uses the restore label's sign-in string, not the one
            // used by toggleAutoSync.
            showToast(getString(R.string.y9), 1);
        } else {
            UserConfig userConfig3 = userConfig;
            userConfig3.setBackupAutoSwitch(!userConfig3.getBackupAutoSwitch());
            Switch switchBackup2 = (Switch) findCachedView(R.id.ai2);
            Intrinsics.checkNotNullExpressionValue(switchBackup2, "switch_backup");
            switchBackup2.setChecked(userConfig.getBackupAutoSwitch());
            showToast(getString(R.string.bf), 1);
        }
    }

    public final UserConfig getUserConfig() {
        return this.userConfig;
    }
}
