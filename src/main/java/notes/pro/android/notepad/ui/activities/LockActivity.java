/*
 * Drives the lock settings screen, where the user turns note lock and app lock on or off, toggles
 * fingerprint unlock, sets or changes the password and clears every lock. The constructor reads
 * the stored theme and password state into fields, and onCreate applies the theme and window
 * setup, registers with EventBus and builds the views through initViews. Switch and click handlers
 * mostly undo the user's toggle at first and open a password dialog; that dialog's callbacks then
 * update hasPassword, the widgets and the UserConfig flags. Switches are often changed with their
 * listener detached and then reattached, so that code-driven changes do not run the user-toggle
 * logic again. onEvent handles a NotesFlagEvent by unlocking every locked note and category and
 * restoring navigation state.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.ui.dialog.ClearLockDialog;
import app.event.NotesFlagEvent;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.lock.setpw.PwdSetupDialog;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.FingerprintSupport;
import app.util3.ProFeatures;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps its lock state in instance fields that the nested dialog and switch callbacks read and
 * write, so those fields carry state between the dialogs and the views.
 */
public final class LockActivity extends BaseActivity {
    /**
     * Kept in a field so setNoteLockChecked and onNoteLockToggled can reattach the same note lock
     * listener after a silent change.
     */
    private CompoundButton.OnCheckedChangeListener noteLockListener;
    /**
     * While true, the fingerprint switch listener shows no toast when it forces the switch off;
     * the clear-lock flow sets it only around its own uncheck and then resets it to false.
     */
    private boolean lockClearing;
    /**
     * Set once in the constructor from the stored PIN and pattern flags, then changed only by
     * dialog callbacks here: true after a successful setup, false after a lock clear.
     */
    private boolean hasPassword;
    /**
     * Computed once in the constructor; it picks the theme, the status bar color and the enabled
     * or disabled text colors used across this screen.
     */
    private boolean nightMode;
    /**
     * Empty until onResume copies currentNavigation into it; onEvent later passes it to
     * saveNavigation.
     */
    private String navigation;
    /**
     * Created lazily by findCachedView and keyed by the boxed view id, so repeated lookups of the
     * same id skip findViewById.
     */
    private HashMap viewCache;
    /**
     * Null until setupSwitches builds it; the app lock branches and clearAllLocks reattach this
     * same listener after changing the app lock switch silently.
     */
    private CompoundButton.OnCheckedChangeListener appLockListener = null;
    private final String logTag = LockActivity.class.getSimpleName();

    /**
     * A separate UserConfig built from the application context in the constructor; theme checks
     * read the static App.userConfig instead.
     */
    private UserConfig userConfig;
    /**
     * Assigned in setupSwitches, so it is null before initViews has run; setNoteLockChecked guards
     * against that.
     */
    private Switch noteLockSwitch;

    /**
     * Sets up the toolbar with a title, a transparent-looking back color value of 0, a theme-based
     * title color and a back button that closes the activity. It runs after refreshLockViews
     * inside initViews.
     */
    private final void setupToolbar() {
        // Each lookup of this toolbar id after the first is served from viewCache, so the repeated
        // calls below cost a map read.
        ToolbarView toolbarView = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView != null) {
            toolbarView.setToolbarTitle(R.string.oe);
        }
        ToolbarView toolbarView2 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView2 != null) {
            toolbarView2.setToolbarLayoutBackColor(0);
        }
        boolean isNight = false;
        // Uses the same night rule as the constructor: theme state 1 means night, and state 2
        // means night only when ThemeHelper.getUiMode returns 33. It reads App.userConfig again
        // instead of using the nightMode field.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && 33 == ThemeHelper.getUiMode(App.instance2))) {
            isNight = true;
        }
        if (isNight) {
            ToolbarView toolbarView3 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbarView3 != null) {
                toolbarView3.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.so));
            }
        } else {
            ToolbarView toolbarView4 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
            if (toolbarView4 != null) {
                toolbarView4.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.bd));
            }
        }
        ToolbarView toolbarView5 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView5 != null) {
            toolbarView5.setToolbarLeftResources(R.drawable.fb);
        }
        ToolbarView toolbarView6 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView6 != null) {
            toolbarView6.setToolbarLeftBackground(R.drawable.p2);
        }
        ToolbarView toolbarView7 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView7 != null) {
            toolbarView7.setToolbarBackShow(true);
        }
        ToolbarView toolbarView8 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView8 != null) {
            LockActivity activity = this;
            // The left button finishes the activity and returns to the previous screen; the action
            // button callback does nothing.
            toolbarView8.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
                @Override
                public void onActionClick(View view) {

                }

                @Override
                public void onLeftClick(View view) {

                    activity.finish();
                }
            });
        }
        ToolbarView toolbarView9 = (ToolbarView) findCachedView(notepad.jishiben.riji.R.id.aky);
        if (toolbarView9 != null) {
            // Hides one of the toolbar's right-hand images; it is the last step of the toolbar
            // setup.
            toolbarView9.hideRightImageFour();
        }
    }


    /**
     * refreshLockViews runs before setupSwitches, so its setChecked calls happen while no switch
     * listener is attached and cannot open any dialog during creation.
     */
    private final void initViews() {
        refreshLockViews();
        setupToolbar();
        setupSwitches();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the latest currentNavigation value so that a later onEvent can save it.
        navigation = currentNavigation;
        refreshLockViews();
    }

    /**
     * Brings the password text, fingerprint row, app lock switch and pro icons in line with
     * hasPassword, the stored flags and the App.canShowAds and ProFeatures checks. It changes
     * colors only toward the disabled look; the enabled colors are set by the dialog callbacks.
     */
    private void refreshLockViews() {
        TextView tvChangePassword = findViewById(R.id.tv_change_password);
        // The change-password text accepts clicks only when a password exists; with none, it is
        // also tinted in the disabled color for the current theme.
        tvChangePassword.setEnabled(hasPassword);
        if (!hasPassword) {
            if (nightMode) {
                tvChangePassword.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
            } else {
                tvChangePassword.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
            }
        }
        // When App.canShowAds() returns true, the fingerprint and app lock switches show the
        // stored values. Otherwise the fingerprint controls are disabled unconditionally in the
        // else branch.
        if (App.canShowAds()) {
            Switch swFingerprint = (Switch) findCachedView(R.id.om);
            if (swFingerprint != null) {
                swFingerprint.setChecked(userConfig.getIsEnableFingerprintSwitch());
            }

            Switch swAppLock = findViewById(R.id.switch_app_lock);
            // On later onResume calls the app lock listener is attached, and it fires here only if
            // the stored value differs from the switch's current state, because a CompoundButton
            // reports only actual changes.
            swAppLock.setChecked(userConfig.getAppLock());
            // Without a password, fingerprint unlock cannot be used: the row is disabled, the
            // switch is unchecked and the stored flag is forced off.
            if (!hasPassword) {
                LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                if (llFingerprint != null) {
                    llFingerprint.setEnabled(false);
                }
                Switch swFingerprint2 = (Switch) findCachedView(R.id.om);
                if (swFingerprint2 != null) {
                    swFingerprint2.setChecked(false);
                }

                // Writing false here means a fingerprint flag saved earlier cannot stay on while
                // no password exists.
                userConfig.setIsEnableFingerprintSwitch(false);
                if (nightMode) {
                    TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                    if (tvFingerprintTag != null) {
                        tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                    }
                    TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                    if (tvFingerprintTitle != null) {
                        tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                    }
                } else {
                    TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                    if (tvFingerprintTag2 != null) {
                        tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                    }
                    TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                    if (tvFingerprintTitle2 != null) {
                        tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                    }
                }
            }

        } else {
            // In this branch the fingerprint switch itself is disabled, not just its row, and the
            // stored flag is turned off whether or not a password exists.
            LinearLayout llFingerprint3 = (LinearLayout) findCachedView(R.id.iu);
            if (llFingerprint3 != null) {
                llFingerprint3.setEnabled(false);
            }
            Switch swFingerprint3 = (Switch) findCachedView(R.id.om);
            if (swFingerprint3 != null) {
                swFingerprint3.setEnabled(false);
            }
            // For example, with a password set and App.canShowAds() false, the fingerprint flag is
            // still stored as false every time this runs.
            userConfig.setIsEnableFingerprintSwitch(false);


            if (nightMode) {
                TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                if (tvFingerprintTag != null) {
                    tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                }
                TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                if (tvFingerprintTitle != null) {
                    tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                }
            } else {
                TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                if (tvFingerprintTag != null) {
                    tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                }
                TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                if (tvFingerprintTitle != null) {
                    tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                }
            }
        }

        // The note and app lock pro icons are shown when ProFeatures allows "lock"; the
        // App.canShowAds() block further down can hide them again, because it runs later.
        ProFeatures instance = ProFeatures.getInstance();
        if (instance.isAllowed("lock")) {
            findViewById(R.id.iv_note_vip).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_app_vip).setVisibility(View.VISIBLE);
        }

        // On devices where FingerprintSupport reports no fingerprint support, the whole
        // fingerprint section is removed from the layout.
        if (!FingerprintSupport.isFingerprintAvailable()) {
            LinearLayout llFingerprintSupport = (LinearLayout) findCachedView(R.id.ol);
            if (llFingerprintSupport != null) {
                llFingerprintSupport.setVisibility(View.GONE);
            }
        }

        // Runs after the ProFeatures block, so when App.canShowAds() is true, all three pro icons
        // end up hidden whatever isAllowed returned.
        if (App.canShowAds()) {
            ImageView ivFingerprintVip = (ImageView) findCachedView(R.id.ue);
            if (ivFingerprintVip != null) {
                ivFingerprintVip.setVisibility(View.GONE);
            }
            findViewById(R.id.iv_note_vip).setVisibility(View.GONE);
            findViewById(R.id.iv_app_vip).setVisibility(View.GONE);
        }
    }

    /**
     * Wires the clear-lock row, the change-password text and the password row. Every path that
     * touches a password first opens a verification or setup dialog, and the real state change
     * happens in that dialog's callback.
     */
    private void bindClickListeners() {
        LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
        if (llFingerprint != null) {
            llFingerprint.setOnClickListener(v -> {
                // The analytics event is logged on each tap, before any verification, so it counts
                // attempts, not completed clears.
                AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_clearlock_click");
                // The ThemeHelper check selects which dialog class is used; both branches pass the
                // same type and do the same thing in their callbacks.
                if (ThemeHelper.INSTANCE.isPixel6()) {
                    // Type 10 is the same type used before turning app lock or note lock off; here
                    // a successful unlock leads on to the clear-lock confirmation dialog.
                    new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {

                        }

                        public void unlockSucceed(boolean success) {
                            // Only after the user confirms in this second dialog does onChanged
                            // wipe the locks, so clearing needs a passed unlock followed by a
                            // confirmation.
                            DialogAddCategory.instance.showClearLockDialog(LockActivity.this, nightMode, new DialogAddCategory.ClearLockListener() {
                                @Override
                                public void onChanged(boolean success) {
                                    // hasPassword is cleared before the fingerprint switch is
                                    // unchecked, so the switch listener takes its no-password path
                                    // and also stores the flag as off.
                                    hasPassword = false;
                                    LinearLayout llFingerprint2 = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint2 != null) {
                                        llFingerprint2.setEnabled(false);
                                    }
                                    // Trace: with success true, lockClearing is true while the
                                    // switch is unchecked, so the listener skips its toast; it is
                                    // reset right after clearAllLocks.
                                    lockClearing = success;
                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(false);
                                    }
                                    // Wipes database locks, both switches and the stored password
                                    // values, as described on clearAllLocks.
                                    clearAllLocks();
                                    lockClearing = false;
                                    // Stores the fingerprint flag as off again after the switch
                                    // listener's own write, so the final stored value does not
                                    // depend on that listener.
                                    userConfig.setIsEnableFingerprintSwitch(false);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                                        }
                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                                        }
                                    }
                                }
                            });
                        }
                    }).show(getSupportFragmentManager(), "322");
                } else {
                    // Same clear-lock flow as the branch above, built on PwdSetupDialog instead of
                    // DialogLockFragment.
                    new PwdSetupDialog(LockActivity.this, 10, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {

                        }

                        public void unlockSucceed(boolean success) {
                            DialogAddCategory.instance.showClearLockDialog(LockActivity.this, nightMode, new DialogAddCategory.ClearLockListener() {
                                @Override
                                public void onChanged(boolean success) {
                                    hasPassword = false;
                                    LinearLayout llFingerprint2 = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint2 != null) {
                                        llFingerprint2.setEnabled(false);
                                    }
                                    lockClearing = success;
                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(false);
                                    }
                                    clearAllLocks();
                                    lockClearing = false;
                                    userConfig.setIsEnableFingerprintSwitch(false);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                                        }
                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                                        }
                                    }
                                }
                            });
                        }
                    }).show();
                }
            });
        }

        // Opens the password dialog from the change-password text. Its callbacks are empty, so
        // this screen's state only changes through onResume afterwards.
        findViewById(R.id.tv_change_password).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The dialog type is 2 when a password exists and 1 when none does; the same
                // choice is made for the password row below.
                int type = hasPassword ? 2 : 1;
                if (ThemeHelper.INSTANCE.isPixel6()) {
                    new DialogLockFragment(LockActivity.this, type, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {

                        }

                        public void unlockSucceed(boolean success) {

                        }
                    }).show(getSupportFragmentManager(), "322");
                } else {
                    new PwdSetupDialog(LockActivity.this, type, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {

                        }

                        public void unlockSucceed(boolean success) {

                        }
                    }).show();
                }
            }
        });

        // The password row either launches PicPickerLauncher or opens the setup or change dialog,
        // depending on the App.canShowAds and ProFeatures checks.
        LinearLayout llPassword = (LinearLayout) findCachedView(R.id.ado);
        if (llPassword != null) {
            llPassword.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    int type = hasPassword ? 2 : 1;
                    // Trace: with App.canShowAds() false and isAllowed("lock") true, the negated
                    // condition is true and PicPickerLauncher opens; in every other combination
                    // the password dialog is shown.
                    if (!(App.canShowAds() || !ProFeatures.getInstance().isAllowed("lock"))) {
                        // This launch passes the activity's userConfig; the two switch paths pass
                        // null.
                        PicPickerLauncher.launch(LockActivity.this, userConfig, "Lock");
                    } else {
                        if (ThemeHelper.INSTANCE.isPixel6()) {
                            new DialogLockFragment(LockActivity.this, type, new DialogLockFragment.OnUnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {
                                    // After a successful setup, hasPassword turns true and the
                                    // fingerprint row, switch and stored flag are all turned on,
                                    // with the enabled colors for the current theme.
                                    hasPassword = true;
                                    LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint != null) {
                                        llFingerprint.setEnabled(true);
                                    }

                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(true);
                                    }
                                    // Writes true directly, since the switch listener on the line
                                    // above also writes isChecked && hasPassword, which is now
                                    // true as well.
                                    userConfig.setIsEnableFingerprintSwitch(true);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                    }

                                }

                                public void unlockSucceed(boolean success) {

                                }
                            }).show(getSupportFragmentManager(), "322");
                        } else {
                            // Same setup success handling as the DialogLockFragment branch,
                            // through PwdSetupDialog.
                            new PwdSetupDialog(LockActivity.this, type, new PwdSetupDialog.UnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {
                                    hasPassword = true;
                                    LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint != null) {
                                        llFingerprint.setEnabled(true);
                                    }

                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(true);
                                    }
                                    userConfig.setIsEnableFingerprintSwitch(true);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                    }

                                }

                                public void unlockSucceed(boolean success) {

                                }
                            }).show();
                        }
                        // These analytics checks run right after the dialog is shown, not after it
                        // succeeds. The "set" event is logged once, guarded by the stored
                        // NoSetPasswordBuriedPoint flag.
                        if (!userConfig.isPasswordSet() && !userConfig.getNoSetPasswordBuriedPoint()) {
                            userConfig.setNoSetPasswordBuriedPoint(true);
                            AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_password_set");
                        }
                        // Trace: with a PIN set and no pattern, the first clause is true; with no
                        // PIN, the second is true; so only a PIN set together with a pattern skips
                        // the "change" event.
                        if ((userConfig.isPasswordSet() && !userConfig.getPatternPwdSetOk()) || !userConfig.isPasswordSet()) {
                            AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_password_change");
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates and attaches the listeners for the note lock, app lock and fingerprint switches. It
     * runs after refreshLockViews, so the initial checked states were set before any listener
     * existed.
     */
    private final void setupSwitches() {
        noteLockSwitch = findViewById(R.id.switch_note_lock);
        Switch appLockSwitch = findViewById(R.id.switch_app_lock);
        // Any locked note in the database forces the stored note lock flag on, so the switch below
        // opens checked even if the flag had been off.
        if (DbHelper.getInstance().getNotesLockedSize() > 0) {
            QLog.debug(logTag, "notesLockedSize > 0");
            userConfig.setNoteLockSwitch(true);
        }
        noteLockSwitch.setChecked(userConfig.getNoteLockSwitch());
        // The lambda is stored in noteLockListener before it is attached, so silent updates can
        // detach it and reattach the same listener.
        noteLockListener = (buttonView, isChecked) -> onNoteLockToggled(buttonView, isChecked);
        noteLockSwitch.setOnCheckedChangeListener(noteLockListener);

        // Handles user toggles of the app lock switch. Without a password it forces the switch off
        // and starts password setup or PicPickerLauncher; with a password, turning off needs
        // verification, and turning on is stored at once.
        appLockListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!hasPassword) {
                    // The listener is still attached here, so if the switch was being turned on,
                    // this change runs the listener again with false.
                    appLockSwitch.setChecked(false);
                    // The negation of the password-row condition: the setup dialog opens unless
                    // App.canShowAds() is false and ProFeatures allows "lock", in which case
                    // PicPickerLauncher opens instead.
                    if (App.canShowAds() || !ProFeatures.getInstance().isAllowed("lock")) {
                        if (ThemeHelper.INSTANCE.isPixel6()) {
                            new DialogLockFragment(LockActivity.this, 1, new DialogLockFragment.OnUnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {
                                    hasPassword = true;
                                    LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint != null) {
                                        llFingerprint.setEnabled(true);
                                    }
                                    // The change-password text becomes clickable straight away,
                                    // without waiting for the next refreshLockViews.
                                    findViewById(R.id.tv_change_password).setEnabled(true);
                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(true);
                                    }

                                    // The listener is attached during this setChecked; since
                                    // hasPassword is already true it takes the password path with
                                    // isChecked true and stores app lock as on.
                                    appLockSwitch.setChecked(true);
                                    // Also stores app lock directly, matching what the re-entered
                                    // listener stores.
                                    userConfig.setAppLock(true);

                                    userConfig.setIsEnableFingerprintSwitch(true);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));

                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));

                                    }
                                }
                                @Override
                                public void unlockSucceed(boolean success) {

                                }
                            }).show(getSupportFragmentManager(), "322");
                        } else {
                            new PwdSetupDialog(LockActivity.this, 1, new PwdSetupDialog.UnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {
                                    hasPassword = true;
                                    LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                                    if (llFingerprint != null) {
                                        llFingerprint.setEnabled(true);
                                    }

                                    Switch swFingerprint = (Switch) findCachedView(R.id.om);
                                    if (swFingerprint != null) {
                                        swFingerprint.setChecked(true);
                                    }

                                    // No direct setAppLock call in this branch: the
                                    // setChecked(true) re-enters the listener with hasPassword
                                    // true and isChecked true, which reaches setAppLock(true) in
                                    // the final else.
                                    appLockSwitch.setChecked(true);
                                    userConfig.setIsEnableFingerprintSwitch(true);
                                    if (nightMode) {
                                        TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag != null) {
                                            tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle != null) {
                                            tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                        }
                                        ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));

                                    } else {
                                        TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                        if (tvFingerprintTag2 != null) {
                                            tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                        if (tvFingerprintTitle2 != null) {
                                            tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                        }
                                        ((TextView) findViewById(R.id.tv_change_password)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));

                                    }

                                }

                                @Override
                                public void unlockSucceed(boolean success) {

                                }
                            }).show();
                        }
                        // Same analytics rules as for the password row: the "set" event is logged
                        // once and the "change" event is logged unless both PIN and pattern are
                        // set.
                        if (!userConfig.isPasswordSet() && !userConfig.getNoSetPasswordBuriedPoint()) {
                            userConfig.setNoSetPasswordBuriedPoint(true);
                            AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_password_set");
                        }
                        if ((userConfig.isPasswordSet() && !userConfig.getPatternPwdSetOk()) || !userConfig.isPasswordSet()) {
                            AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_password_change");
                        }
                    } else {
                        // With App.canShowAds() false and ProFeatures allowing "lock", no dialog
                        // opens and PicPickerLauncher is launched with a null config.
                        PicPickerLauncher.launch(LockActivity.this, null, "Lock");
                    }
                } else {
                    // With a password, turning app lock off needs a passed verification first,
                    // while turning it on is stored right away.
                    if (!isChecked) {
                        // Keep the switch on until the password is confirmed.
                        appLockSwitch.setOnCheckedChangeListener(null);
                        appLockSwitch.setChecked(true);
                        appLockSwitch.setOnCheckedChangeListener(appLockListener);
                        if (ThemeHelper.INSTANCE.isPixel6()) {
                            // The type 10 verification dialog; only its unlockSucceed callback
                            // turns app lock off.
                            new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {

                                }

                                public void unlockSucceed(boolean success) {
                                    // The listener is detached so the code-driven uncheck does not
                                    // open another verification dialog.
                                    appLockSwitch.setOnCheckedChangeListener(null);
                                    appLockSwitch.setChecked(false);
                                    appLockSwitch.setOnCheckedChangeListener(appLockListener);
                                    userConfig.setAppLock(false);
                                }
                            }).show(getSupportFragmentManager(), "322");
                        } else {
                            new PwdSetupDialog(LockActivity.this, 10, new PwdSetupDialog.UnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {

                                }

                                public void unlockSucceed(boolean success) {
                                    appLockSwitch.setOnCheckedChangeListener(null);
                                    appLockSwitch.setChecked(false);
                                    appLockSwitch.setOnCheckedChangeListener(appLockListener);
                                    userConfig.setAppLock(false);
                                }

                            }).show();
                        }

                    } else {
                        // With a password, turning the switch on just stores app lock as on, with
                        // no dialog.
                        userConfig.setAppLock(true);
                    }
                }
            }
        };
        appLockSwitch.setOnCheckedChangeListener(appLockListener);
        // The fingerprint listener logs the toggle direction, forbids turning it on without a
        // password, and stores the final value.
        Switch swFingerprint = (Switch) findCachedView(R.id.om);
        if (swFingerprint != null) {
            swFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The event names describe the move: off-to-on when isChecked is true,
                    // on-to-off otherwise.
                    if (isChecked) {
                        AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_fingerprint_off_on");
                    } else {
                        AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_fingerprint_on_off");
                    }
                    // Without a password the switch is forced back off; that setChecked runs this
                    // listener again with false, which stores off and does nothing else new.
                    if (!hasPassword) {
                        Switch swFingerprint2 = (Switch) findCachedView(R.id.om);
                        if (swFingerprint2 != null) {
                            swFingerprint2.setChecked(false);
                        }

                        // A toast explains the refusal, except during the clear-lock flow, where
                        // lockClearing holds the success flag and hides it.
                        if (!lockClearing) {
                            Toast.makeText(LockActivity.this, getResources().getString(R.string.ta), Toast.LENGTH_SHORT).show();
                        }
                        if (nightMode) {
                            TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                            if (tvFingerprintTitle != null) {
                                tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.lock_disabled_night, null));
                            }
                        } else {
                            TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                            if (tvFingerprintTitle2 != null) {
                                tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.p4, null));
                            }

                        }
                    }
                    // The checked value passed to this call is stored when a password exists;
                    // otherwise off is stored.
                    userConfig.setIsEnableFingerprintSwitch(isChecked && hasPassword);
                }
            });
        }
    }

    /**
     * When dialog is true, setChecked runs with the listener attached, so onNoteLockToggled fires
     * as for a user toggle; when false, the listener is detached around the change, which makes it
     * silent.
     */
    private void setNoteLockChecked(boolean checked, boolean dialog) {
        // Before setupSwitches has run the field is null and the call does nothing.
        if (this.noteLockSwitch != null) {
            if (dialog) {
                noteLockSwitch.setChecked(checked);
            } else {
                noteLockSwitch.setOnCheckedChangeListener(null);
                noteLockSwitch.setChecked(checked);
                noteLockSwitch.setOnCheckedChangeListener(noteLockListener);
            }
        }
    }

    /**
     * Clear lock turns every lock off and removes the PIN and pattern. hasPassword is already false,
     * so both switches change with their listeners detached (else they would open password setup),
     * and, as turning note lock off does, every locked note is unlocked.
     */
    private void clearAllLocks() {
        // Clears every lock stored for the current account, keyed by UserInfoManager's open id.
        DbHelper.getInstance().clearUserAllLock(UserInfoManager.getInstance().getOpenId());
        // Reloads all notes on the AsyncTask thread pool, so the database read does not block the
        // UI thread.
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, false);
        // Silent uncheck: with the listener attached, this change would be undone and a dialog
        // opened.
        setNoteLockChecked(false, false);
        userConfig.setNoteLockSwitch(false);
        // App lock is turned off the same silent way, detaching and then reattaching
        // appLockListener.
        Switch swAppLock = findViewById(R.id.switch_app_lock);
        swAppLock.setOnCheckedChangeListener(null);
        swAppLock.setChecked(false);
        swAppLock.setOnCheckedChangeListener(appLockListener);
        userConfig.setAppLock(false);
        // Both the PIN and pattern set-ok flags are reset, then the stored PIN and pattern values
        // are overwritten below.
        userConfig.setPwdSetOk(false);
        userConfig.setPatternPwdSetOk(false);
        userConfig.setPwdCode("");
        userConfig.setSavePatternPassword("");
    }

    /**
     * Runs for every user toggle of the note lock switch. It first undoes the toggle, then decides
     * by hasPassword and the direction which dialog, if any, makes the change.
     */
    private void onNoteLockToggled(CompoundButton buttonView, boolean isChecked) {
        // Undo the toggle; the state only changes after a dialog confirms it.
        noteLockSwitch.setOnCheckedChangeListener(null);
        // For example, a tap that turns the switch on (isChecked true) is reset to off here, and
        // only a later silent setNoteLockChecked or a dialog callback sets it on.
        noteLockSwitch.setChecked(!isChecked);
        noteLockSwitch.setOnCheckedChangeListener(noteLockListener);
        // Without a password, note lock cannot be turned on directly: either PicPickerLauncher
        // opens or password setup (type 1) starts.
        if (!hasPassword) {
            // Same condition as the password row: App.canShowAds() false with ProFeatures allowing
            // "lock" launches PicPickerLauncher, and any other combination shows the setup dialog.
            if (!(App.canShowAds() || !ProFeatures.getInstance().isAllowed("lock"))) {
                PicPickerLauncher.launch(this, null, "Lock");

            } else {
                // The ThemeHelper check picks between DialogLockFragment and PwdSetupDialog; both
                // callbacks do the same work.
                if (ThemeHelper.INSTANCE.isPixel6()) {
                    new DialogLockFragment(LockActivity.this, 1, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {
                            hasPassword = true;
                            LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                            if (llFingerprint != null) {
                                llFingerprint.setEnabled(true);
                            }

                            Switch swFingerprint = (Switch) findCachedView(R.id.om);
                            if (swFingerprint != null) {
                                swFingerprint.setChecked(true);
                            }
                            // A successful setup stores note lock as on together with the
                            // fingerprint flag; hasPassword is already true, so the next toggle
                            // takes the password paths.
                            userConfig.setNoteLockSwitch(true);
                            userConfig.setIsEnableFingerprintSwitch(true);
                            if (nightMode) {
                                TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                if (tvFingerprintTag != null) {
                                    tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                }
                                TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                if (tvFingerprintTitle != null) {
                                    tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                }
                            } else {
                                TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                if (tvFingerprintTag2 != null) {
                                    tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                }
                                TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                if (tvFingerprintTitle2 != null) {
                                    tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                }
                            }
                        }

                        @Override
                        public void unlockSucceed(boolean success) {

                        }
                    }).show(getSupportFragmentManager(), "322");
                } else {
                    // Same setup success handling through PwdSetupDialog.
                    new PwdSetupDialog(LockActivity.this, 1, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {
                            hasPassword = true;
                            LinearLayout llFingerprint = (LinearLayout) findCachedView(R.id.iu);
                            if (llFingerprint != null) {
                                llFingerprint.setEnabled(true);
                            }

                            Switch swFingerprint = (Switch) findCachedView(R.id.om);
                            if (swFingerprint != null) {
                                swFingerprint.setChecked(true);
                            }
                            userConfig.setNoteLockSwitch(true);
                            userConfig.setIsEnableFingerprintSwitch(true);
                            if (nightMode) {
                                TextView tvFingerprintTag = (TextView) findCachedView(R.id.iv);
                                if (tvFingerprintTag != null) {
                                    tvFingerprintTag.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                }
                                TextView tvFingerprintTitle = (TextView) findCachedView(R.id.oo);
                                if (tvFingerprintTitle != null) {
                                    tvFingerprintTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.so, null));
                                }
                            } else {
                                TextView tvFingerprintTag2 = (TextView) findCachedView(R.id.iv);
                                if (tvFingerprintTag2 != null) {
                                    tvFingerprintTag2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                }
                                TextView tvFingerprintTitle2 = (TextView) findCachedView(R.id.oo);
                                if (tvFingerprintTitle2 != null) {
                                    tvFingerprintTitle2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.bi, null));
                                }
                            }

                        }

                        @Override
                        public void unlockSucceed(boolean success) {

                        }
                    }).show();
                }
            }
        } else if (!isChecked) {
            // Turning note lock off with a password always uses DialogLockFragment with type 10,
            // without the ThemeHelper check the other paths make.
            new DialogLockFragment(LockActivity.this, 10, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void unlockSucceed(boolean success) {
                    // The verification can finish after the user has left; the confirmation is
                    // shown only while the activity is not finishing.
                    if (!isFinishing()) {
                        ClearLockDialog.getInstance().showClearLockDialog(LockActivity.this, nightMode, new DialogAddCategory.ClearLockListener() {
                            @Override
                            public void onChanged(boolean success) {
                                // The user's choice in the confirmation dialog is logged before it
                                // is acted on.
                                QLog.debug(logTag, "clearLock : " + success);
                                // On confirmation every stored lock is cleared, notes are reloaded
                                // and the switch goes silently off. On refusal it is silently set
                                // back on and the flag is stored as on.
                                if (success) {
                                    DbHelper.getInstance().clearUserAllLock(UserInfoManager.getInstance().getOpenId());
                                    NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, false);
                                    setNoteLockChecked(false, false);
                                    userConfig.setNoteLockSwitch(false);
                                } else {
                                    setNoteLockChecked(true, false);
                                    userConfig.setNoteLockSwitch(true);
                                }
                            }
                        });
                    }
                }

                @Override
                public void setPwdSucceed() {

                }
            }).show(getSupportFragmentManager(), "322");
        } else {
            // A password exists and the user is turning note lock on. The switch is rechecked
            // silently, and the stored note lock flag is set on this path.
            setNoteLockChecked(true, false);
            userConfig.setNoteLockSwitch(true);
        }
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int i) {
        // The map is created on first use, so no lookup happens before the content view is set.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result is stored too, but it reads back as null, so an id missing from the layout
        // is looked up with findViewById again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // Saves the found view under the boxed id, so later calls for this id are served from
            // the map.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Chooses between the two styles using the nightMode value computed in the constructor.
        if (nightMode) {
            setTheme(R.style.xn);
        } else {
            setTheme(R.style.xo);
        }
        setContentView(R.layout.ac);
        setupWindow();
        // The night theme uses the bi color for the status bar and the day theme uses so, the
        // opposite pairing from the text colors elsewhere on this screen.
        if (nightMode) {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.bi));
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), R.color.so));
        }
        // Registers this activity so that EventBus delivers NotesFlagEvent posts to onEvent;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        AnalyticsLogger.Companion.getInstance().logUserEvent("setting_lock_show");
        // Runs only after setContentView, since every view lookup inside it needs the inflated
        // layout.
        initViews();
    }

    /**
     * Sets the window flags, system UI visibility and status bar color so the content sits under
     * the status bar, using the raw numeric constants as given.
     */
    private final void setupWindow() {
        // Adds window flag value 256; the flag at the end of the method, Integer.MIN_VALUE, is
        // added the same way.
        getWindow().addFlags(256);
        Window window = getWindow();
        // The Kotlin Intrinsics checks throw a NullPointerException with the given message if the
        // window or decor view were null.
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window2, "window");
        View decorView2 = window2.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView2, "window.decorView");
        // Passes system UI visibility value 1280 to the decor view.
        decorView2.setSystemUiVisibility(1280);
        Window window3 = getWindow();
        Intrinsics.checkNotNullExpressionValue(window3, "window");
        // Sets the status bar color value to 0.
        window3.setStatusBarColor(0);
        getWindow().addFlags(Integer.MIN_VALUE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this handler by its onEvent name for each NotesFlagEvent posted while the
     * activity is registered. It unlocks every locked note in the event and every category, then
     * restores navigation state and sets the main activity's intent action.
     */
    public final void onEvent(NotesFlagEvent notesLoadedEvent) {
        Intrinsics.checkNotNullParameter(notesLoadedEvent, "notesLoadedEvent");
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        // Locked notes are collected first and unlocked in a second loop, so the event's note
        // collection is only read while it is being iterated.
        for (Note note : notesLoadedEvent.notes) {
            Intrinsics.checkNotNullExpressionValue(note, "notes");
            Boolean isLocked = note.isLocked();
            Intrinsics.checkNotNullExpressionValue(isLocked, "notes.isLocked");
            // isLocked returns a Boolean object, so a null value fails the Intrinsics check before
            // it can be unboxed.
            if (isLocked.booleanValue()) {
                arrayList.add(note);
            }
        }
        Iterator it = arrayList.iterator();

        while (it.hasNext()) {
            // Each collected note has its lock cleared in the database one at a time.
            DbHelper.getInstance().clearNoteLock((Note) it.next());
        }
        DbHelper instance = DbHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "DbHelper.getInstance()");
        // The category list is wrapped in an Observable and collected back into a List.
        Observable<Category> from = Observable.from(instance.getCategories());

        // toBlocking().single() waits on the calling thread for the one emitted list, so the loop
        // below runs synchronously with the full category set.
        List<Category> list = (List<Category>) from.map(new Func1<Category, Category>() {
            @Override
            public final Category call(Category category) {
                return category;
            }
        }).toList().toBlocking().single();

        Iterator categoryIterator = list.iterator();

        while (categoryIterator.hasNext()) {
            Category category = (Category) categoryIterator.next();
            // Null entries are skipped; every other category is written back unlocked.
            if (category != null) {
                // The description is set to the category's count as text, for example a count of 5
                // stored as "5", before the update is saved.
                category.setDescription(String.valueOf(category.getCount()));
                category.setLocked(0);
                DbHelper.getInstance().updateCategory(category);
            }
        }
        // Sets the application-wide initialized flag before saving navigation.
        App.isInitialized = true;
        // Saves the navigation value that onResume copied from currentNavigation; it is empty if
        // onResume has not run yet.
        saveNavigation(navigation);
        // When a MainActivity instance is held, its intent action is set to the standard main
        // action, provided that intent is not null.
        if (MainActivity.instance != null) {
            Activity instance2 = MainActivity.instance;
            Intrinsics.checkNotNullExpressionValue(instance2, "MainActivity.mMactivity");
            if (instance2.getIntent() != null) {
                Activity instance3 = MainActivity.instance;
                Intrinsics.checkNotNullExpressionValue(instance3, "MainActivity.mMactivity");
                Intent intent = instance3.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "MainActivity.mMactivity.intent");
                intent.setAction("android.intent.action.MAIN");
            }
        }
    }

    /**
     * The static accessors below read or write private fields for code that holds a LockActivity;
     * each write helper returns the value it assigned.
     */
    public static boolean getHasPassword(LockActivity activity) {
        return activity.hasPassword;
    }

    public static String getLogTag(LockActivity activity) {
        return activity.logTag;
    }

    public static boolean getNightMode(LockActivity activity) {
        return activity.nightMode;
    }

    public static UserConfig getUserConfig(LockActivity activity) {
        return activity.userConfig;
    }

    public static CompoundButton.OnCheckedChangeListener getAppLockListener(LockActivity activity) {
        return activity.appLockListener;
    }

    /**
     * Passes fromDialog straight on as setNoteLockChecked's dialog argument, so true fires the
     * note lock listener and false does not.
     */
    public static void setNoteLockState(LockActivity activity, boolean checked, boolean fromDialog) {
        activity.setNoteLockChecked(checked, fromDialog);
    }

    public static boolean setHasPassword(LockActivity activity, boolean hasPassword) {
        return activity.hasPassword = hasPassword;
    }

    public static boolean setLockClearing(LockActivity activity, boolean lockClearing) {
        return activity.lockClearing = lockClearing;
    }

    public static boolean getLockClearing(LockActivity activity) {
        return activity.lockClearing;
    }

    /**
     * Runs before onCreate, so App.getAppContext2 and App.userConfig must already be ready; it
     * fills userConfig, nightMode and hasPassword, which onCreate and every handler depend on.
     */
    public LockActivity() {
        Context appContext = App.getAppContext2();
        Intrinsics.checkNotNullExpressionValue(appContext, "App.getAppContext()");
        // This UserConfig belongs to the activity and is the one every lock flag on this screen is
        // read from and written to.
        this.userConfig = new UserConfig(appContext);
        boolean nightMode = true;
        // Theme state 1 means night, state 2 follows ThemeHelper.getUiMode, and any other value
        // means day; for example, state 2 with a getUiMode result of 33 gives night.
        if (App.userConfig.getThemeState() == 1) {
            nightMode = true;
        } else if (App.userConfig.getThemeState() == 2) {
            App app = App.instance2;
            Intrinsics.checkNotNullExpressionValue(app, "App.app");
            nightMode = 33 == ThemeHelper.getUiMode(app) ? true : false;
        } else {
            nightMode = false;
        }
        this.nightMode = nightMode;

        // A password counts as present when either the PIN or the pattern is set, so having only a
        // pattern still enables the fingerprint and change-password controls.
        this.hasPassword = this.userConfig.isPasswordSet() || this.userConfig.getPatternPwdSetOk();
        // Starts empty so that onEvent never passes null to saveNavigation, even if no onResume
        // has run.
        this.navigation = "";
    }


}
