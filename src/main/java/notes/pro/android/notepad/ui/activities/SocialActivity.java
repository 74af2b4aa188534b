/*
 * Shows a follow-us screen with social entries and sends each tap to a social-link action plus an
 * analytics event. onCreate picks a light or dark theme from the user's theme setting, inflates
 * the layout, makes the status bar transparent and logs the screen view. It then calls initUi,
 * which sizes the top spacer to the status bar and sets up the toolbar and click targets. All view
 * lookups go through findCachedView, which keeps each found view in a map keyed by id. The
 * WhatsApp choice opens a QR dialog that calls saveQR back on this activity.
 */
package notes.pro.android.notepad.ui.activities;

import app.core.lib.shared.feature.social.SocialLinks;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.util3.NoteImageShare;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.widget.AnalyticsLogger;
import app.resources.ResourceIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

/**
 * Implements DialogAddCategory.QrSaveListener so the WhatsApp QR dialog, which is given this
 * activity as its listener, can call saveQR.
 */
public final class SocialActivity extends BaseActivity implements View.OnClickListener, DialogAddCategory.QrSaveListener {
    /**
     * Set only in onCreate, before setContentView and initUi run, so initToolbar and the
     * status-bar colour both see the final value.
     */
    private boolean darkMode;
    private UserConfig userConfig;
    /**
     * Raw map from boxed view id to View, created on first lookup; it fills per id as views are
     * found.
     */
    private HashMap viewCache;

    /**
     * Builds a UserConfig from the application context rather than from the activity, since the
     * activity has no context of its own yet while it is being constructed.
     */
    public SocialActivity() {
        Context context = App.getAppContext();
        userConfig = new UserConfig(context);
    }

    /**
     * Each findCachedView call after the first one for the toolbar id comes from the cache, so the
     * repeated lookups cost little. Every step checks for null, so a layout without one of these
     * views simply skips that step.
     */
    private final void initToolbar() {
        ToolbarView titleToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (titleToolbar != null) {
            titleToolbar.setToolbarTitle(R.string.lc);
        }
        ToolbarView backColorToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (backColorToolbar != null) {
            backColorToolbar.setToolbarLayoutBackColor(0);
        }
        // The title colour follows darkMode, so onCreate must have set it before this runs.
        if (this.darkMode) {
            ToolbarView darkTitleToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
            if (darkTitleToolbar != null) {
                darkTitleToolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so));
            }
        } else {
            ToolbarView lightTitleToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
            if (lightTitleToolbar != null) {
                lightTitleToolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bd));
            }
        }
        ToolbarView leftIconToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (leftIconToolbar != null) {
            leftIconToolbar.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        }
        ToolbarView leftBackgroundToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (leftBackgroundToolbar != null) {
            leftBackgroundToolbar.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
        }
        ToolbarView backToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (backToolbar != null) {
            backToolbar.setToolbarBackShow(true);
        }
        ToolbarView listenerToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (listenerToolbar != null) {
            // The left (back) button closes the screen, and the action button does nothing.
            listenerToolbar.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
                @Override
                public void onLeftClick(View view) {
                    finish();
                }

                @Override
                public void onActionClick(View view) {
                }
            });
        }
        ToolbarView rightIconToolbar = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (rightIconToolbar != null) {
            rightIconToolbar.hideRightImageFour();
        }
        // The three rows and their three icons all share this activity as their click listener,
        // and onClick tells them apart by view id.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(ResourceIds.whatsappLayout);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(this);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(ResourceIds.facebookLayout);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(this);
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(ResourceIds.instagramLayout);
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) findCachedView(ResourceIds.whatsappIcon);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        ImageView imageView2 = (ImageView) findCachedView(ResourceIds.facebookIcon);
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        ImageView imageView3 = (ImageView) findCachedView(ResourceIds.instagramIcon);
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
    }

    /**
     * The top spacer is sized first, then the toolbar is configured; both need the views that
     * setContentView inflates.
     */
    private final void initUi() {
        adjustTopLayoutHeight();
        initToolbar();
    }

    /**
     * Together with the later setLightStatusBar call in onCreate, this lays the content out behind
     * a transparent status bar. The top spacer from adjustTopLayoutHeight keeps the content below
     * that bar.
     */
    private final void setupStatusBar() {
        // FLAG_LAYOUT_IN_SCREEN
        getWindow().addFlags(256);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setFitsSystemWindows(true);
        Window window2 = getWindow();
        View decorView2 = window2.getDecorView();
        // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView2.setSystemUiVisibility(1280);
        Window window3 = getWindow();
        window3.setStatusBarColor(0);
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }

    /**
     * Sets the spacer height to the status-bar height in pixels; for a 72 px status bar the spacer
     * becomes 72 px tall. It throws if the layout has no top_layout view.
     */
    private final void adjustTopLayoutHeight() {
        View topLayout = findCachedView(ResourceIds.top_layout);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(App.getAppContext());
        View topLayout2 = findCachedView(ResourceIds.top_layout);
        topLayout2.setLayoutParams(layoutParams);
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A lookup that returns null is stored as null, which reads back as a miss, so ids that
        // are absent are searched for again on each call.
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(i, found);
        return found;
    }

    /**
     * Dispatches on view id. An id of -1 closes the screen. R.id.aqg and R.id.bp open the WhatsApp
     * QR dialog. R.id.ps and R.id.b8 open Facebook. R.id.w6 and R.id.ba only log the Instagram
     * event. A null view, or any other id, does nothing.
     */
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId == null || viewId.intValue() != -1) {
            if (viewId == null || viewId.intValue() != R.id.aqg) {
                if (viewId != null && viewId.intValue() == R.id.ps) {
                    SocialLinks.openFacebook(this);
                    AnalyticsLogger.Companion.getInstance().logUserEvent("setting_follow_fb_click");
                    return;
                }
                if (viewId != null && viewId.intValue() == R.id.w6) {
                    AnalyticsLogger.Companion.getInstance().logUserEvent("setting_follow_ins_click");
                    return;
                }
                if (viewId == null || viewId.intValue() != R.id.bp) {
                    if (viewId == null || viewId.intValue() != R.id.b8) {
                        if (viewId == null || viewId.intValue() != R.id.ba) {
                            return;
                        }
                        AnalyticsLogger.Companion.getInstance().logUserEvent("setting_follow_ins_click");
                        return;
                    }
                    SocialLinks.openFacebook(this);
                    AnalyticsLogger.Companion.getInstance().logUserEvent("setting_follow_fb_click");
                    return;
                }
            }
            // Reached only for R.id.aqg or R.id.bp. The second argument makes this activity the
            // dialog's save listener.
            DialogAddCategory.Companion.showWhatsappQrDialog(this, this);
            AnalyticsLogger.Companion.getInstance().logUserEvent("setting_follow_wh_click");
            return;
        }
        finish();
    }

    /**
     * setTheme must run before setContentView, or the layout is inflated with the default theme.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Theme state 1 forces dark, and state 2 follows the system night mode. Any other value
        // gives light; for example, state 2 with a uiMode of 17 picks the light style.
        if (App.userConfig.getThemeState() != 1) {
            if (App.userConfig.getThemeState() == 2) {
                App app = App.app;
                // 33: normal UI type with night mode on
                if (ThemeHelper.getUiMode(app) == 33) {
                    setTheme(notepad.jishiben.riji.R.style.xn);
                    this.darkMode = true;
                } else {
                    setTheme(notepad.jishiben.riji.R.style.xo);
                }
            } else {
                setTheme(notepad.jishiben.riji.R.style.xo);
            }
        } else {
            setTheme(notepad.jishiben.riji.R.style.xn);
            this.darkMode = true;
        }
        setContentView(R.layout.a_);
        setupStatusBar();
        Context context;
        int i;
        // The status-bar colour follows the theme just chosen, using the same darkMode flag.
        if (this.darkMode) {
            context = App.getAppContext();
            i = notepad.jishiben.riji.R.color.bi;
        } else {
            context = App.getAppContext();
            i = notepad.jishiben.riji.R.color.so;
        }
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(context, i));
        // When the screen was opened with daily_report set to 1, it logs the click together with
        // the current date in DateHelper's compact pattern.
        if (getIntent() != null && getIntent().getIntExtra("daily_report", 0) == 1) {
            Bundle reportBundle = new Bundle();
            reportBundle.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
            AnalyticsLogger.Companion.getInstance().logEventAndNewUser("daily_notfi_click", reportBundle);
        }
        initUi();
        AnalyticsLogger.Companion.getInstance().logUserEvent("setting_followus_show");
    }

    /**
     * Any menu item, including home or up, closes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        finish();
        return true;
    }

    /**
     * Renders the dialog's view to a bitmap and only logs its size, for example "qr code: 300
     * 300". If no bitmap is produced, both sizes print as null.
     */
    public void saveQR(View view) {
        StringBuilder sb = new StringBuilder();
        sb.append("qr code: ");
        Bitmap bitmap = NoteImageShare.viewToBitmap(view);
        Integer num = null;
        sb.append(bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null);
        sb.append("  ");
        if (bitmap != null) {
            num = Integer.valueOf(bitmap.getHeight());
        }
        sb.append(num);
        Log.e("ssaa", sb.toString());
    }
}
