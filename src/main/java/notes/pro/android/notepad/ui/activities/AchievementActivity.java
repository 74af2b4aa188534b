/*
 * Shows a screen of nine achievement medals and three usage statistics. onCreate picks a day or
 * night style from the stored theme state, sets the layout, makes the status bar transparent, sets
 * up the toolbar and calls bindMedalViews, which shows each unlocked medal's bright icon and
 * counts those medals for an analytics event. onResume calls bindMedalViews again and starts a
 * StatsLoader on the app executor; the loader hands its results to a StatsUpdater on the UI
 * thread, which fills text views through findCachedView. Tapping a medal opens a dialog built from
 * that medal's entries in the three parallel resource lists and logs analytics events.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import app.resources.ResourceIds;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public final class AchievementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to true in onCreate only when the night style is chosen, otherwise it stays false; it
     * then picks the status bar colour.
     */
    private boolean isNightTheme;

    /**
     * Count of unlocked medals, raised by one for each unlocked medal every time bindMedalViews
     * runs; onCreate reads it for the medal_show event.
     */
    private int medalCount;

    /**
     * Parallel lists: index i of iconIds, altIconIds and titleIds all describe medal i+1, so the
     * onClick branch for medal N reads index N-1. iconIds holds the same drawables that
     * bindMedalViews puts on unlocked medals, in the same order.
     */
    private final List<Integer> iconIds;

    /**
     * Second drawable for each medal, passed to the dialog next to the iconIds entry at the same
     * index.
     */
    private final List<Integer> altIconIds;

    /**
     * String resource for each medal, in the same order, passed to the dialog as its last
     * argument.
     */
    private final List<Integer> titleIds;

    /**
     * Supplies the nine medal unlock flags and the first-use time, which StatsLoader reads through
     * getUserConfig. The theme checks read App.userConfig instead, a separate object.
     */
    private UserConfig userConfig;

    /**
     * Created on first use; maps a view id to the view found for it (see findCachedView).
     */
    private HashMap viewCache;

    /**
     * Runs before onCreate, so the config is built from the application context rather than from
     * this activity.
     */
    public AchievementActivity() {
        Context ctx = App.getAppContext2();
        this.userConfig = new UserConfig(ctx);
        this.iconIds = CollectionsKt.listOf(R.drawable.a_t, R.drawable.a_v, R.drawable.a_x, R.drawable.a_z, R.drawable.aa1, R.drawable.aa3, R.drawable.aa5, R.drawable.aa7, R.drawable.aa9);
        this.altIconIds = CollectionsKt.listOf(R.drawable.a_s, R.drawable.a_u, R.drawable.a_w, R.drawable.a_y, R.drawable.aa0, R.drawable.aa2, R.drawable.aa4, R.drawable.aa6, R.drawable.aa8);
        this.titleIds = CollectionsKt.listOf(R.string.oq, R.string.or, R.string.os, R.string.ot, R.string.ou, R.string.ov, R.string.ow, R.string.ox, R.string.oy);
    }

    /**
     * Each step looks the toolbar up again through findCachedView, which returns the cached view
     * after the first lookup; a step is skipped if the layout has no such view.
     */
    private final void setupToolbar() {
        ToolbarView toolbarView = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView != null) {
            toolbarView.setToolbarTitle(R.string.a8);
        }
        ToolbarView toolbarView2 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView2 != null) {
            toolbarView2.setToolbarLayoutBackColor(0);
        }
        // Same night test as onCreate: theme state 1, or state 2 when getUiMode returns 33, takes
        // the else branch and colour so. Any other case, for example state 2 with a different
        // mode, uses bd.
        if (1 != App.userConfig.getThemeState() && (2 != App.userConfig.getThemeState() || 33 != ThemeHelper.getUiMode(App.app))) {
            ToolbarView toolbarView3 = (ToolbarView) findCachedView(ResourceIds.toolbar);
            if (toolbarView3 != null) {
                toolbarView3.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.bd));
            }
        } else {
            ToolbarView toolbarView4 = (ToolbarView) findCachedView(ResourceIds.toolbar);
            if (toolbarView4 != null) {
                toolbarView4.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.so));
            }
        }
        ToolbarView toolbarView5 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView5 != null) {
            toolbarView5.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        }
        ToolbarView toolbarView6 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView6 != null) {
            toolbarView6.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
        }
        ToolbarView toolbarView7 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView7 != null) {
            toolbarView7.setToolbarBackShow(true);
        }
        ToolbarView toolbarView8 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView8 != null) {
            // The left button closes this screen; the action button does nothing here.
            toolbarView8.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {

                @Override
                public void onLeftClick(View view) {
                    finish();
                }

                @Override
                public void onActionClick(View view) {
                }
            });
        }
        ToolbarView toolbarView9 = (ToolbarView) findCachedView(ResourceIds.toolbar);
        if (toolbarView9 != null) {
            toolbarView9.hideRightImageFour();
        }
    }

    /**
     * For each of the nine medal views, sets this activity as the click handler. If the medal is
     * unlocked, it swaps in the iconIds drawable at the same index and adds one to medalCount;
     * locked medals keep the image the layout gives them. onCreate and onResume both call this, so
     * unlock flags are read again on each resume and any that have become true get their bright
     * icon. Example: with only medals 1 and 4 unlocked, one call sets icons a_t and a_z and raises
     * medalCount by 2.
     */
    private final void bindMedalViews() {
        ImageView imageView1 = (ImageView) findCachedView(ResourceIds.medalIcon1);
        if (imageView1 != null) {
            imageView1.setOnClickListener(this);
        }
        if (this.userConfig.isMedal1Unlocked()) {
            ImageView imageView2 = (ImageView) findCachedView(ResourceIds.medalIcon1);
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.a_t);
            }
            this.medalCount++;
        }
        ImageView imageView3 = (ImageView) findCachedView(ResourceIds.medalIcon2);
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
        if (this.userConfig.isMedal2Unlocked()) {
            ImageView imageView4 = (ImageView) findCachedView(ResourceIds.medalIcon2);
            if (imageView4 != null) {
                imageView4.setImageResource(R.drawable.a_v);
            }
            this.medalCount++;
        }
        ImageView imageView5 = (ImageView) findCachedView(ResourceIds.medalIcon3);
        if (imageView5 != null) {
            imageView5.setOnClickListener(this);
        }
        if (this.userConfig.isMedal3Unlocked()) {
            ImageView imageView6 = (ImageView) findCachedView(ResourceIds.medalIcon3);
            if (imageView6 != null) {
                imageView6.setImageResource(R.drawable.a_x);
            }
            this.medalCount++;
        }
        ImageView imageView7 = (ImageView) findCachedView(ResourceIds.medalIcon4);
        if (imageView7 != null) {
            imageView7.setOnClickListener(this);
        }
        if (this.userConfig.isMedal4Unlocked()) {
            ImageView imageView8 = (ImageView) findCachedView(ResourceIds.medalIcon4);
            if (imageView8 != null) {
                imageView8.setImageResource(R.drawable.a_z);
            }
            this.medalCount++;
        }
        ImageView imageView9 = (ImageView) findCachedView(ResourceIds.medalIcon5);
        if (imageView9 != null) {
            imageView9.setOnClickListener(this);
        }
        if (this.userConfig.isMedal5Unlocked()) {
            ImageView imageView10 = (ImageView) findCachedView(ResourceIds.medalIcon5);
            if (imageView10 != null) {
                imageView10.setImageResource(R.drawable.aa1);
            }
            this.medalCount++;
        }
        ImageView imageView11 = (ImageView) findCachedView(ResourceIds.medalIcon6);
        if (imageView11 != null) {
            imageView11.setOnClickListener(this);
        }
        if (this.userConfig.isMedal6Unlocked()) {
            ImageView imageView12 = (ImageView) findCachedView(ResourceIds.medalIcon6);
            if (imageView12 != null) {
                imageView12.setImageResource(R.drawable.aa3);
            }
            this.medalCount++;
        }
        ImageView imageView13 = (ImageView) findCachedView(ResourceIds.medalIcon7);
        if (imageView13 != null) {
            imageView13.setOnClickListener(this);
        }
        if (this.userConfig.isMedal7Unlocked()) {
            ImageView imageView14 = (ImageView) findCachedView(ResourceIds.medalIcon7);
            if (imageView14 != null) {
                imageView14.setImageResource(R.drawable.aa5);
            }
            this.medalCount++;
        }
        ImageView imageView15 = (ImageView) findCachedView(ResourceIds.medalIcon8);
        if (imageView15 != null) {
            imageView15.setOnClickListener(this);
        }
        if (this.userConfig.isMedal8Unlocked()) {
            ImageView imageView16 = (ImageView) findCachedView(ResourceIds.medalIcon8);
            if (imageView16 != null) {
                imageView16.setImageResource(R.drawable.aa7);
            }
            this.medalCount++;
        }
        ImageView imageView17 = (ImageView) findCachedView(ResourceIds.medalIcon9);
        if (imageView17 != null) {
            imageView17.setOnClickListener(this);
        }
        if (this.userConfig.isMedal9Unlocked()) {
            ImageView imageView18 = (ImageView) findCachedView(ResourceIds.medalIcon9);
            if (imageView18 != null) {
                imageView18.setImageResource(R.drawable.aa9);
            }
            this.medalCount++;
        }
    }

    /**
     * StatsLoader reads the database on App.executor rather than on the UI thread and posts its
     * results back through runOnUiThread.
     */
    private final void loadStats() {
        App.executor.execute(new StatsLoader(this));
    }

    /**
     * Adds window and system UI flags and asks the decor view to fit system windows. On API 21 and
     * above it sets the status bar colour to 0, which has zero alpha, so the bar is transparent.
     * onCreate calls StatusBarHelper.setLightStatusBar right after this.
     */
    private final void setupStatusBar() {
        this.getWindow().addFlags(256);
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setFitsSystemWindows(true);
        Window window1 = this.getWindow();
        View decorView1 = window1.getDecorView();
        decorView1.setSystemUiVisibility(1280);
        int i = Build.VERSION.SDK_INT;
        if (i >= 21) {
            Window window2 = this.getWindow();
            window2.setStatusBarColor(0);
        }

        if (i >= 23) {
            this.getWindow().addFlags(Integer.MIN_VALUE);
        }

    }

    /**
     * Returns the view with id i, calling findViewById only on a miss and storing the result under
     * that id. A null result is stored too, but a stored null reads back as a miss, so an id
     * absent from the layout is searched for again on every call. StatsUpdater also uses this to
     * reach the stat text views.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Matches the tapped view's id against nine ids, one per medal; a null view gives a null id,
     * so no branch runs. Each branch logs medal_light_show or medal_dark_show according to that
     * medal's unlock flag. It then opens the dialog with the medal number, the flag, two extra ids
     * and the medal's entries at index number-1 of the three lists, and logs medal_cate_day_click
     * with medal_cate set to the number as a string. Example: the third branch passes 3,
     * iconIds.get(2) and medal_cate "3".
     */
    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        Bundle bundle;
        // viewId is a boxed Integer, so the null check must come first: comparing a null Integer
        // with an int unboxes it and throws NullPointerException.
        if (viewId != null && viewId == R.id.a29) {
            if (this.userConfig.isMedal1Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            // The two ids after the unlock flag differ per medal: medals 1 and 3 pass two
            // drawables, medals 5 and 9 pass aaz and then -1, and the others pass -1 twice.
            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 1, this.userConfig.isMedal1Unlocked(), R.drawable.paper_thumb02, R.drawable.shopping20_select, this.iconIds.get(0), this.altIconIds.get(0), this.titleIds.get(0));
            bundle = new Bundle();
            bundle.putString("medal_cate", "1");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2_) {
            if (this.userConfig.isMedal2Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 2, this.userConfig.isMedal2Unlocked(), -1, -1, this.iconIds.get(1), this.altIconIds.get(1), this.titleIds.get(1));
            bundle = new Bundle();
            bundle.putString("medal_cate", "2");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2a) {
            if (this.userConfig.isMedal3Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 3, this.userConfig.isMedal3Unlocked(), notepad.jishiben.riji.R.drawable.a2i, notepad.jishiben.riji.R.drawable.a22, this.iconIds.get(2), this.altIconIds.get(2), this.titleIds.get(2));
            bundle = new Bundle();
            bundle.putString("medal_cate", "3");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2b) {
            if (this.userConfig.isMedal4Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 4, this.userConfig.isMedal4Unlocked(), -1, -1, this.iconIds.get(3), this.altIconIds.get(3), this.titleIds.get(3));
            bundle = new Bundle();
            bundle.putString("medal_cate", "4");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2c) {
            if (this.userConfig.isMedal5Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 5, this.userConfig.isMedal5Unlocked(), R.drawable.aaz, -1, this.iconIds.get(4), this.altIconIds.get(4), this.titleIds.get(4));
            bundle = new Bundle();
            bundle.putString("medal_cate", "5");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2d) {
            if (this.userConfig.isMedal6Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 6, this.userConfig.isMedal6Unlocked(), -1, -1, this.iconIds.get(5), this.altIconIds.get(5), this.titleIds.get(5));
            bundle = new Bundle();
            bundle.putString("medal_cate", "6");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2e) {
            if (this.userConfig.isMedal7Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 7, this.userConfig.isMedal7Unlocked(), -1, -1, this.iconIds.get(6), this.altIconIds.get(6), this.titleIds.get(6));
            bundle = new Bundle();
            bundle.putString("medal_cate", "7");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2f) {
            if (this.userConfig.isMedal8Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 8, this.userConfig.isMedal8Unlocked(), -1, -1, this.iconIds.get(7), this.altIconIds.get(7), this.titleIds.get(7));
            bundle = new Bundle();
            bundle.putString("medal_cate", "8");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        } else if (viewId != null && viewId == R.id.a2g) {
            if (this.userConfig.isMedal9Unlocked()) {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_light_show");
            } else {
                AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("medal_dark_show");
            }

            DialogAddCategory.Companion.showAddCategoryDialog(false, this, 9, this.userConfig.isMedal9Unlocked(), R.drawable.aaz, -1, this.iconIds.get(8), this.altIconIds.get(8), this.titleIds.get(8));
            bundle = new Bundle();
            bundle.putString("medal_cate", "9");
            AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_cate_day_click", bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int i;
        // Theme state 1 always picks style xn and sets isNightTheme; state 2 picks xn only when
        // getUiMode returns 33. Every other case, including state 2 with another mode, picks xo
        // and leaves isNightTheme false.
        if (1 != App.userConfig.getThemeState()) {
            if (2 == App.userConfig.getThemeState() && 33 == ThemeHelper.getUiMode(App.app)) {
                this.isNightTheme = true;
                i = notepad.jishiben.riji.R.style.xn;
            } else {
                i = notepad.jishiben.riji.R.style.xo;
            }
        } else {
            this.isNightTheme = true;
            i = notepad.jishiben.riji.R.style.xn;
        }

        // setTheme runs before setContentView so that the inflated layout uses the chosen style.
        this.setTheme(i);
        this.setContentView(R.layout.a2);
        this.setupStatusBar();
        // Status bar colour follows isNightTheme: bi at night and so by day. This runs after
        // setupStatusBar has made the bar transparent.
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), this.isNightTheme ? notepad.jishiben.riji.R.color.bi : notepad.jishiben.riji.R.color.so));
        this.setupToolbar();
        this.bindMedalViews();
        Bundle medalBundle = new Bundle();
        // bindMedalViews has just counted this visit's unlocked medals, so the count sent here
        // matches them.
        medalBundle.putString("medal_num", this.medalCount + "");
        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("medal_show", medalBundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are loaded again on every resume, so counts reflect notes changed while the screen
        // was away; the text views update later, when StatsUpdater runs on the UI thread.
        this.loadStats();
        // Reads the unlock flags again so that any medal that changed state since the last call
        // shows the right icon.
        this.bindMedalViews();
    }

    /**
     * StatsLoader calls this on the executor thread to read the first-use time.
     */
    public final UserConfig getUserConfig() {
        return this.userConfig;
    }
}
