package notes.pro.android.notepad.ui.fragments;

import ad.mediation.base.AdAdapter;
import ad.mediation.base.AdLoader;
import ad.mediation.base.EmptyAdListener;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.util3.NavigationUtils;
import app.util3.NetworkUtils;
import app.widget.AnalyticsLogger;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;
import qnet.note.app.R;

/**
 * Home list screen. It creates new notes, sets the action-mode menu, opens the per-note category
 * popup and decides what fills the banner slot.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener,
        PickerCallback, IntSelectionListener {

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static int noteCount = 0;
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();

    @BindView(R.id.empty)
    public View emptyLayout;
    @BindView(R.id.listAd)
    public AdContainer adContainer;
    @BindView(R.id.jk)
    public CardView proContainer;
    @BindView(R.id.jdd)
    public CardView widgetNewReleaseView;
    @BindView(R.id.vv)
    public TextView mUnlockAction;
    @BindView(R.id.gp)
    public CardView promoteAction;
    @BindView(R.id.jme)
    public CardView widgetTryButton;
    @BindView(R.id.fontsBanner)
    public CardView fontBannerContainer;
    @BindView(R.id.syncBanner)
    public CardView syncBanner;
    @BindView(R.id.jlm)
    public CardView syncTryButton;
    @BindView(R.id.fontsTryButton)
    public CardView fontButton;
    @BindView(R.id.add)
    public ImageView mFloatingBtn;
    @BindView(R.id.list)
    public RecyclerViewEmptySupport list;
    public LinearLayout contentLayout4;
    public LinearLayout categoryContainer;

    private final UserConfig userConfig = UserConfig.factory.get(App.getAppContext2());
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean hasFontUpdate = false;
    private boolean hasSyncUpdate = false;
    private boolean hasWidgetUpdate = false;
    private long lastAdTime = 0L;

    private boolean hasPendingPromo = false;

    private boolean backupPromoShown = false;
    private boolean isActive = false;

    private SharedPreferences preferences2;
    private MainActivity mainActivity;
    private ToolbarView toolbar;
    private AnimationSet emptyAnimation;
    private ConstraintLayout bannerContainer;
    private ConstraintLayout bannerLayout;
    private long lastBannerShown = 0;
    /**
     * Iterates in ascending key order, not insertion order.
     */
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    /**
     * Keyed by Note, so lookups depend on Note's equals and hashCode.
     */
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    /**
     * Bound to the looper of the thread that constructs the fragment, unlike mainHandler, which
     * always posts to the main thread.
     */
    private final Handler delayHandler = new Handler();
    private Note selectedNote2 = null;
    private int colorType = -1;
    private String selectedTag = "";

    public static SharedPreferences getPreferences(ListFragment fragment) {
        return fragment.preferences2;
    }

    public static ToolbarView getToolbar(ListFragment fragment) {
        return fragment.toolbar;
    }

    /**
     * Returns bannerLayout.
     */
    public static ConstraintLayout getRootLayout(ListFragment fragment) {
        return fragment.bannerLayout;
    }

    /**
     * Returns the MainActivity reference, not a list of notes.
     */
    public static MainActivity getCheckedNotes(ListFragment fragment) {
        return fragment.mainActivity;
    }

    /**
     * Opens EditActivity for a new note from the home screen and records the matching analytics
     * events. The counter bump and the logging run before the activity starts.
     */
    private void createNote() {
        AnalyticsLogger.getOrCreate().logUserEvent("M_create_old");
        UserConfig config = App.userConfig;
        config.setNewUserClickHomepageCreateNoteButton(config.getNewUserClickHomepageCreateNoteButton() + 1);
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "icon_bottom");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);
        // Any exception here is swallowed so analytics never stops the note from being created.
        try {
            // newUser is true when a first write is recorded and the threshold is not 999, or when
            // a write has happened. The sidebar event is sent only when both are false.
            boolean newUser = (userConfig.getFirstWrite() && MainActivity.createNotesThreshold != 999) || userConfig.getHasWrite();
            if (!newUser) {
                Bundle b = new Bundle();
                b.putString("path", App.logBuffer.toString());
                AnalyticsLogger.getOrCreate().logEventAndNewUser("BC_sidebar_show", b);
            }
        } catch (Exception e) {

        }


        // Stops and rewinds the empty-state animation before the editor opens.
        if (emptyAnimation != null) {
            emptyAnimation.cancel();
            emptyAnimation.reset();
        }
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(this, intent);
        if (!"Reminders".equals(preferences2.getString("navigation", ""))) {
            AnalyticsLogger.getOrCreate().logUserEvent("home_create_click");
            // This is the negation of the first half of newUser above, so the default-create
            // events fire under the same condition as the sidebar event, but only outside
            // Reminders.
            if (!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999) {
                if (!userConfig.getHasWrite()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_default_create");
                    AnalyticsLogger.getOrCreate().logUserEvent("home_default_create_btn");
                }
            }
        }
        // Checked after the editor is launched, so it reflects the list state at the time of the
        // tap.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent(" home_default2_click_add");
        }
    }

    private void setupFloatingButton() {

        mFloatingBtn.setOnClickListener(this::onCreateNoteClick);
    }

    private void setupContent() {
        setupClickListeners();
        loadNotesFromIntent(mainActivity.getIntent(), false);

        String navigation = preferences2.getString("navigation", "");
        // Trash, Archive and Reminders hide the action bar title and skip the FAB listeners.
        if ("Trash".equals(navigation) || "Archive".equals(navigation) || "Reminders".equals(navigation)) {
            hideActionBarTitle(true);
        } else {
            setupFabListeners();
        }

        updateNavigationTitle();

        // Reassigned only after the navigation lookup above, so that lookup and the calls before
        // it use the instance held before this call.
        preferences2 = mainActivity.getSharedPreferences(
                "notes.pro.android.notepad_preferences",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE
        );
        startMainService();
        mUnlockAction.setOnClickListener(this::onLockClick);
        promoteAction.setOnClickListener(this::onBackupPromoClick);
        widgetTryButton.setOnClickListener(this::onWidgetPromoteClick);
        syncTryButton.setOnClickListener(this::onSyncBannerClick);
        fontButton.setOnClickListener(this::onFontBannerClick);
        setupCoverClickListeners();
    }

    private void showCategoryDialog(View v, Note note) {
        selectedNote2 = note;
        // selectedTag becomes null here, not the empty string it starts as, so later readers must
        // handle both.
        selectedTag = null;
        colorType = -1;
        // Both callbacks capture note directly rather than reading selectedNote2.
        DialogAddCategory.Companion.showPopupMenu(mainActivity, v,
                it -> bindNoteItem(note, (View) it),
                it -> handleNoteChildClick(note, (View) it)
        );
    }

    /**
     * Sets action-mode menu visibility from the current navigation index. Items a branch does not
     * name keep their previous visibility. Does nothing when no action mode is active.
     */
    private void updateMenuItems() {
        if (getActionMode() != null) {
            Menu menu = getActionMode().getMenu();
            int navIndex = NavigationUtils.currentIndex();
            // Indexes 4 and 6 are in both sets, so selecting several notes there offers archive
            // and unarchive together.
            boolean showArchive = (navIndex == 0 ||
                    navIndex == 2 ||
                    navIndex == 4 ||
                    navIndex == 6);
            boolean showUnarchive = (navIndex == 1 ||
                    navIndex == 4 ||
                    navIndex == 6);
            if (navIndex == 3) {
                menu.findItem(R.id.a3n).setVisible(true);
                menu.findItem(R.id.a30).setVisible(true);
            } else {
                // get(0) relies on getNoteCount() matching the size of getSelectedNoteList(). With
                // one selected note, only the archive or unarchive item that fits its state is
                // shown.
                if (getNoteCount() == 1) {
                    menu.findItem(R.id.a3g).setVisible(true);
                    menu.findItem(R.id.a2w).setVisible(showArchive && !getSelectedNoteList().get(0).isArchived());
                    menu.findItem(R.id.a3m).setVisible(showUnarchive && getSelectedNoteList().get(0).isArchived());
                } else {
                    menu.findItem(R.id.a3g).setVisible(false);
                    menu.findItem(R.id.a2w).setVisible(showArchive);
                    menu.findItem(R.id.a3m).setVisible(showUnarchive);
                }
                menu.findItem(R.id.a2u).setVisible(true);
                menu.findItem(R.id.a3l).setVisible(true);
            }

            menu.findItem(R.id.a3f).setVisible(true);
            updateActionModeTitle();
        }
    }

    /**
     * Chooses what fills the home banner slot. On the notes navigation, when more than 8 s (8000
     * ms) have passed since the last AdMob show, it tries a real ad. Otherwise, or when no ad
     * comes back, it walks a fixed chain of promo cards and the first matching branch wins. Does
     * nothing while the fragment is not visible.
     */
    private void showNativeBanner(String source) {
        if (isVisible()) {
            if (isNotesNavigation() && System.currentTimeMillis() - userConfig.getAdmobShow() > 8000) {
                AnalyticsLogger.getOrCreate().logAdCome("n_home_native_banner");
                int noteSize = 0;
                // A failing count query leaves noteSize at 0, which takes the early return below,
                // so no ad is requested.
                try {
                    noteSize = DbHelper.getInstance().getNotesActiveSize();
                } catch (Exception ignore) {

                }
                // Debug builds and an empty active-notes list never request an ad; the close event
                // is logged instead.
                if (App.isDebugBuild() || noteSize < 1) {
                    AnalyticsLogger.getOrCreate().logAdClose("n_home_native_banner");
                    return;
                }
                AnalyticsLogger.getOrCreate().logAdOpen("n_home_native_banner");
                boolean hasNetworkConnection = NetworkUtils.isNetworkConnected(App.instance2);
                if (hasNetworkConnection) {
                    AnalyticsLogger.getOrCreate().logAdWithNetwork("n_home_native_banner");
                    ArrayList<String> placements = new ArrayList<>();
                    placements.add("ab_banner_h");
                    placements.add("ab_banner");
                    placements.add("lovin_banner");
                    // Primary placements are tried in list order. The backup list below is tried
                    // only when this returns null.
                    AdAdapter bannerAd = AdLoader.loadAd(getActivity(), placements, "notes_home_real_banner", "notes_draw_banner");

                    if (bannerAd == null) {
                        ArrayList<String> backupPlacements = new ArrayList<>();
                        backupPlacements.add("adm_h");
                        backupPlacements.add("lovin_media");
                        backupPlacements.add("adm");
                        bannerAd = AdLoader.loadAd(getActivity(), backupPlacements, "notes_home_native_banner");
                    }
                    // Each branch hides the other cards it handles before showing its own, so only
                    // one card is visible at a time.
                    if (bannerAd != null) {
                        proContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        widgetNewReleaseView.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        loadNativeAd(bannerAd);
                    } else if (!App.canShowAds() && !userConfig.getAutoClick() && DbHelper.getInstance().getNotesActive().size() >= 2) {
                        proContainer.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        widgetNewReleaseView.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        AnalyticsLogger.getOrCreate().logUserEvent("home_backup_promote_show");
                        userConfig.setBackupPromoShowTime(System.currentTimeMillis());
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && !userConfig.getNewWidget4() && DbHelper.getInstance().getNotesActive().size() > 3 && System.currentTimeMillis() - userConfig.getBackupBannerSHowTime() > 24 * 3600 * 1000) {
                        widgetNewReleaseView.setVisibility(View.VISIBLE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        userConfig.setWidgetBannerSHowTime(System.currentTimeMillis());
                        AnalyticsLogger.getOrCreate().logUserEvent("home_widget_release_show");
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && !userConfig.getSyncClick() && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - userConfig.getWidgetBannerSHowTime() > 24 * 3600 * 1000) {
                        syncBanner.setVisibility(View.VISIBLE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        widgetNewReleaseView.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        userConfig.setSyncBannerSHowTime(System.currentTimeMillis());
                        AnalyticsLogger.getOrCreate().logUserEvent("home_sync_banner_show");
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && (hasWidgetUpdate || hasFontUpdate || hasSyncUpdate) && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                        widgetNewReleaseView.setVisibility(View.GONE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        updateFontImages();
                        lastBannerShown = System.currentTimeMillis();
                        AnalyticsLogger.getOrCreate().logUserEvent("home_font_update_show");
                    } else {
                        // Nothing else to show: request a real banner and show it once it is ready
                        EmptyAdListener listener = new EmptyAdListener() {

                            @Override
                            public void onNoAd() {
                                ArrayList<String> placements = new ArrayList<>();
                                placements.add("ab_banner_h");
                                placements.add("ab_banner");
                                placements.add("lovin_banner");
                                // Same placement list as the first attempt, passed with only the
                                // "notes_home_real_banner" name.
                                AdAdapter bannerAd = AdLoader.loadAd(getActivity(), placements, "notes_home_real_banner");
                                if (bannerAd != null) {
                                    proContainer.setVisibility(View.GONE);
                                    syncBanner.setVisibility(View.GONE);
                                    widgetNewReleaseView.setVisibility(View.GONE);
                                    fontBannerContainer.setVisibility(View.GONE);
                                    loadNativeAd(bannerAd);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                super.onError(error);
                            }

                        };
                        // Last resort with network: a load for the real-banner placement. If it
                        // reports no ad, onNoAd tries the primary placement list once more and
                        // shows an ad only if one returns.
                        AdLoader.forPlacement("notes_home_real_banner", mainActivity).load(getActivity(), 2, 500L, listener);

                    }
                } else {
                    // Offline version of the chain above, with the same cards in the same
                    // priority. Here the widget and sync cards are timed against lastAdTime, and
                    // no show times are written to userConfig.
                    if (!App.canShowAds() && !userConfig.getAutoClick() && DbHelper.getInstance().getNotesActive().size() >= 2) {
                        proContainer.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        widgetNewReleaseView.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        AnalyticsLogger.getOrCreate().logUserEvent("home_backup_promote_show");
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && !userConfig.getNewWidget4() && DbHelper.getInstance().getNotesActive().size() > 3 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                        widgetNewReleaseView.setVisibility(View.VISIBLE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        AnalyticsLogger.getOrCreate().logUserEvent("home_widget_release_show");
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && !userConfig.getSyncClick() && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                        syncBanner.setVisibility(View.VISIBLE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        widgetNewReleaseView.setVisibility(View.GONE);
                        fontBannerContainer.setVisibility(View.GONE);
                        AnalyticsLogger.getOrCreate().logUserEvent("home_sync_banner_show");
                        lastBannerShown = System.currentTimeMillis();
                    } else if (!App.canShowAds() && (hasWidgetUpdate || hasFontUpdate || hasSyncUpdate) && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                        widgetNewReleaseView.setVisibility(View.GONE);
                        proContainer.setVisibility(View.GONE);
                        adContainer.setVisibility(View.GONE);
                        syncBanner.setVisibility(View.GONE);
                        updateFontImages();
                        AnalyticsLogger.getOrCreate().logUserEvent("home_font_update_show");
                        lastBannerShown = System.currentTimeMillis();
                    }
                    // Logged after the offline chain whichever branch ran, including when none
                    // did.
                    AnalyticsLogger.getOrCreate().logAdNoNetwork("n_home_native_banner");
                }

            } else if (!App.canShowAds() && !userConfig.getAutoClick() && DbHelper.getInstance().getNotesActive().size() >= 2) {
                proContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                widgetNewReleaseView.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                AnalyticsLogger.getOrCreate().logUserEvent("home_backup_promote_show");
                lastBannerShown = System.currentTimeMillis();
            } else if (!App.canShowAds() && !userConfig.getNewWidget4() && DbHelper.getInstance().getNotesActive().size() > 3 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                widgetNewReleaseView.setVisibility(View.VISIBLE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                AnalyticsLogger.getOrCreate().logUserEvent("home_widget_release_show");
                lastBannerShown = System.currentTimeMillis();
            } else if (!App.canShowAds() && !userConfig.getSyncClick() && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                syncBanner.setVisibility(View.VISIBLE);
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                fontBannerContainer.setVisibility(View.GONE);
                AnalyticsLogger.getOrCreate().logUserEvent("home_sync_banner_show");
                lastBannerShown = System.currentTimeMillis();
            } else if (!App.canShowAds() && (hasWidgetUpdate || hasFontUpdate || hasSyncUpdate) && DbHelper.getInstance().getNotesActive().size() > 4 && System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
                widgetNewReleaseView.setVisibility(View.GONE);
                proContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                syncBanner.setVisibility(View.GONE);
                updateFontImages();
                AnalyticsLogger.getOrCreate().logUserEvent("home_font_update_show");
                lastBannerShown = System.currentTimeMillis();
            }
        }
    }

}
