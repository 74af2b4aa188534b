/*
 * Runs the home note list. It binds the list views, switches between a linear and a staggered
 * layout, and fills the shared noteList in the NotesFlagEvent handler. loadNotesFromIntent picks a
 * tag, query, widget category or all-notes load from the intent and the saved navigation;
 * loadNotes posts that event itself for large databases. Multi-selection state is split between
 * selectedNotes and the adapter's checked mode, and the toolbar, action menu and long-press popup
 * act on it and then clear both together. Lock, archive, trash, pin and delete actions write
 * through DbHelper or background tasks before the adapter and empty view are refreshed. Call order
 * matters: onCreateView builds the adapter, and onActivityCreated sets mainActivity and
 * preferences2 before any load; the EventBus registration in onCreate is undone in onDestroy.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.event.NotesFlagEvent;
import app.stats.event.VipPageEvents;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.lock.setpw.PwdSetupDialog;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import butterknife.BindView;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.utils.OtherAppLauncher;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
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
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;
import rx.Observable;

import app.common.util.log.Logger;
import app.widget.AnalyticsLogger;
import core.app.common.base.data.task.MoveNotesToCategoryTask;
import app.ui.widgets.DeleteConfirmListener;
import app.util3.NavigationUtils;
import app.util3.ProFeatures;
import app.util3.ThemeHelper;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;
import java.util.Objects;
import ad.mediation.base.AdAdapter;
import ad.mediation.base.AdLoader;
import ad.mediation.base.EmptyAdListener;
import app.util3.NetworkUtils;
import android.content.Context;
import android.os.Bundle;
import notes.pro.android.notepad.ui.activities.EditActivity;
import app.widget.home.animation.AnimationType;
import app.widget.home.animation.AnimatorComposer;
import app.core.base.shared.sync.tasks.NoteRemovalTask;
import app.core.base.shared.sync.tasks.NoteTrashTask;
import app.util3.WidgetNoteUpdater;
import app.util2.AppLog;
import android.animation.Animator;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import app.drive.sync.GoogleSignInHelper;
import app.drive.sync.model.SyncStatus;
import app.ui.dialog.SortDialog;
import app.util3.ClipboardUtils;
import kotlin.Unit;
import app.modules.sync.SyncTaskManager;
import androidx.core.view.GravityCompat;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.utils.ToastUtils;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.SearchNotesActivity;
import ad.mediation.LoadTask;
import ad.mediation.base.AdListener;
import ad.mediation.base.AdManager;
import ad.report.show.AdShowTracker;
import app.theme.model.WidgetFirebaseReport;
import app.task.note.NoteRemoveTask;
import app.util3.AlarmScheduler;
import com.applovin.mediation.ads.MaxAdView;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import app.ui.dialog.ShareDialog;
import app.util3.NoteImageShare;
import app.util3.WidgetRefresher;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import app.widget.RemoteConfigHelper;
import app.event.EventMarker;
import app.event.ReminderEvent;
import app.util3.RtlLocaleKt;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.DefaultItemAnimator;
import butterknife.ButterKnife;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.youth.banner.indicator.CircleIndicator;
import notes.pro.android.notepad.models.adapters.MyNoteAdapter;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import app.note.base.common.task.notes.NoteDeletionTask;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.theme.model.WidgetItem;
import app.util3.EditBgUtil;
import app.util3.TextHelper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import app.core.lifecycle.ActivityStack;
import app.event.BooleanEvent;
import app.util3.FileUtil;
import java.io.File;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.ui.activities.DataMainActivity;

/**
 * Serves as the listener for the dialogs it opens. Overridden callbacks such as
 * onFrequencyChanged, onOptionSelected, onEndSelected, onReset and onRecurrenceReminderPicked are
 * how sort, category, color and reminder choices come back into the list.
 */
public class ListFragment extends notes.pro.android.notepad.ui.fragments.BaseFragment implements notes.pro.android.notepad.models.listeners.OnReminderPickedListener, notes.pro.android.notepad.models.listeners.OnViewTouchedListener, PickerCallback, IntSelectionListener {

    private static final String TAG = "ListFragment";
    /**
     * Its layout manager is swapped at run time by the NotesFlagEvent handler, between the linear
     * layoutManager and staggeredLayoutManager, so code that reads it must not assume one manager
     * type.
     */
    @BindView(R.id.recycler_view)
    public RecyclerViewEmptySupport list;
    /**
     * Onboarding cover. onActivityCreated shows it together with createListView on first use, and
     * hideOnboardingCover hides it and records that the guide was seen.
     */
    @BindView(R.id.cover_view)
    public View listCoverView;
    @BindView(R.id.root)
    public InterceptorLinearLayout listRoot;
    /**
     * Container for the empty-state image and labels. showEmptyMessage and the NotesFlagEvent
     * handler make it visible, setLockedView hides it behind the lock container, and a non-empty
     * list sets it INVISIBLE.
     */
    @BindView(R.id.empty_view)
    public android.view.View emptyLayout;
    @BindView(R.id.empty_image)
    public ImageView emptyImg;
    @BindView(R.id.empty_label)
    public TextView emptyTextView;
    @BindView(R.id.empty_second_label)
    public android.view.View emptyTextViewSupplement;
    @BindView(R.id.layout_fab)
    public android.view.View fabLayoutA;
    /**
     * Main create button. onActivityCreated hides it when mainActivity.isVip() is true;
     * setupFabListeners and setupFloatingButton each replace its click listener, so the listener
     * that was attached last decides the behaviour.
     */
    @BindView(R.id.btn_fab)
    public ImageView mFloatingBtn;
    /**
     * Create-hint bubble. showBubble and playBounceAnimation animate it, and
     * updateBubbleVisibility and loadNotesFromIntent hide it once the user has written a note or
     * the list has items.
     */
    @BindView(R.id.clear_touch_interceptor_view)
    public android.view.View bubbleBg;
    /**
     * The quick-create rows below are wired in setupClickListeners; each one starts EditActivity
     * with its own extras and then dismisses the onboarding cover.
     */
    @BindView(R.id.ll_quick_note_text)
    public LinearLayout createTextNotes;
    @BindView(R.id.ll_quick_note_audio)
    public LinearLayout createListView;
    @BindView(R.id.ll_quick_note_images)
    public LinearLayout createDrawNotes;
    @BindView(R.id.ll_quick_note_checklist)
    public LinearLayout createChecklistNotes;
    @BindView(R.id.cv_sync_try_button)
    public CardView syncTryButton;
    @BindView(R.id.cv_widget_try_button)
    public CardView widgetTryButton;
    @BindView(R.id.cv_pro_action)
    public CardView promoteAction;
    @BindView(R.id.cv_sync_banner)
    public CardView syncBanner;
    @BindView(R.id.cv_widget_new_release)
    public CardView widgetNewReleaseView;
    @BindView(R.id.cl_hand_cover)
    public androidx.constraintlayout.widget.ConstraintLayout handCoverLayout;
    @BindView(R.id.tv_hand_cover)
    public TextView handTextView;
    /**
     * Holds the view created by loadNativeAd. Every branch of the promo cascade in
     * showNativeBanner hides it, so at most one of the ad, pro, widget, sync and font slots shows
     * at a time.
     */
    @BindView(R.id.adContainer)
    public notes.pro.android.notepad.view.AdContainer adContainer;
    @BindView(R.id.imgFontTab)
    public ImageView mainFontImg;
    @BindView(R.id.imgLeftFont)
    public ImageView leftFontImg;
    @BindView(R.id.imgRightFont)
    public ImageView rightFontImg;
    @BindView(R.id.cvFontTab)
    public CardView fontButton;
    @BindView(R.id.cv_pro_container)
    public CardView proContainer;
    @BindView(R.id.cv_font_container)
    public CardView fontBannerContainer;
    @BindView(R.id.ll_lock_container)
    public LinearLayout mLockContainer;
    @BindView(R.id.tv_action)
    public TextView mUnlockAction;
    /**
     * Copied from noteList.size() in the NotesFlagEvent handler, but only when the list is
     * non-empty, so an empty load leaves the previous count in place.
     */
    public static int noteCount;
    /**
     * Notes picked in multi-selection. The toolbar buttons, action-mode items and handleItemClick
     * all read or change this list, and each exit path clears it together with
     * adapter.setCheckedMode(false).
     */
    private final List<Note> selectedNotes = new ArrayList<>();
    /**
     * Banner items filled by loadBannerEntries and handed to ImageAdapter in onActivityCreated;
     * they are cleared and rebuilt on each call.
     */
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    /**
     * Static target for the reminder callbacks. onReminderPicked and onRecurrenceReminderPicked
     * dereference it, so it has to be set before those dialogs report back.
     */
    public static Note selectedNote;
    /**
     * Maps adapter position to note. prepareNotesForTrash fills it and flushPendingActions drains
     * it; because it is a TreeMap, the values come out in ascending position order.
     */
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    /**
     * Holds each note's previous category, written by categorizeNotes when notes are moved to no
     * category; flushPendingActions clears it.
     */
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private LinearLayoutManager layoutManager;
    /**
     * Built in onCreateView with 2 spans. The NotesFlagEvent handler replaces it whenever it
     * installs a new staggered manager, and the static getStaggeredLayoutManager accessor returns
     * whichever instance is current.
     */
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Shares the noteList instance. The NotesFlagEvent handler replaces it with a new
     * MyNoteAdapter when the item layout changes, so other code should re-read the field rather
     * than keep a reference.
     */
    private NoteAdapter adapter;
    private ActionMode actionMode;
    public PwdSetupDialog pwdSetupDialog;
    private String searchText = "";
    private final List<Note> noteList = new ArrayList<>();
    private MenuItem actionMenuItem;
    public List<Category> categories = new ArrayList<>();
    /**
     * Created when the fragment is constructed and bound to that thread's looper. It runs
     * refreshTask and the delayed appendUserActions call from sendNotesStatistics.
     */
    private final Handler delayHandler = new Handler();
    private boolean isRefreshing = false;
    /**
     * Compared with selectedNote2's sticky color in onReset; together with pageIndex it decides
     * whether that note is rewritten.
     */
    private String sortField = "";
    private int pageIndex = 0;
    /**
     * Reset to -1 each time the long-press popup opens and set from the picked item's type in
     * onEndSelected.
     */
    private int colorType = -1;
    public LinearLayout pinRow;
    public LinearLayout editRow;
    /**
     * Time of the last native ad shown. loadNativeAd refuses a new ad within 8000 ms of it, and
     * several promo branches need 30 minutes (1,800,000 ms) to have passed since it.
     */
    private long lastAdTime = 0L;
    private android.view.Menu optionsMenu;
    public LinearLayout restoreRow;
    private MenuItem menuItem;
    private notes.pro.android.notepad.ui.activities.MainActivity mainActivity;
    private notes.pro.android.notepad.view.ToolbarView toolbar;
    public LinearLayout lockRow;
    public LinearLayout reminderRow;
    /**
     * Set to true whenever this fragment starts EditActivity with a note in
     * MainActivity.editingNote, either directly or through setEditPending.
     */
    private boolean editRequested = false;
    public LinearLayout layoutDelete;
    private boolean isActive;
    public LinearLayout layoutArchive;
    public LinearLayout layoutMove;
    private android.content.SharedPreferences prefs;
    public LinearLayout layoutPin;
    public LinearLayout layoutShare;
    public LinearLayout layoutLock;
    public LinearLayout layoutColor;
    /**
     * Item layout the current adapter was built with. The NotesFlagEvent handler compares it with
     * the layout it wants and builds a new adapter only when the two differ.
     */
    private int itemLayoutRes;
    private String keyword = "";
    private Note editingNote = null;
    private com.youth.banner.Banner bannerView;
    private ConstraintLayout bannerLayout;
    private ConstraintLayout headerLayout;
    /**
     * Timestamp written whenever showNativeBanner shows a promo card.
     */
    private long lastBannerShown = 0L;
    private long lastClickTime;
    private boolean checkedMode = false;
    private AnimationSet emptyAnimation;
    private boolean hasWidgetUpdate = false;

    public DialogLockFragment lockDialog;

    private int firstVisiblePosition;
    private int firstVisibleTop = 16;
    private boolean fontBannerDefault = false;
    private boolean fontBannerAlternate = false;
    private boolean fontBannerPreferred = false;
    /**
     * Expanded-view state last applied by the NotesFlagEvent handler, which stores 1 for expanded.
     * onActivityCreated seeds it as 0 when expanded_view is true, so the first event after
     * creation always goes through the adapter-rebuild check.
     */
    private int expandedViewFlag = 0;
    private Observer<VipInfoEntity> vipInfoObserver;
    /**
     * Cleared when onCreateView restores saved state. While it is true, onPause neither flushes
     * pending actions nor finishes action mode.
     */
    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;
    /**
     * Posts work onto the main looper. loadNotes uses it so that NotesFlagEvent, whose handler
     * touches views, is posted from the UI thread even when the load ran on a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String navigationTitle = "";
    /**
     * Span count the handler last expected; it is compared with the freshly computed spanCount (2
     * or 3) to decide whether the adapter can simply be notified.
     */
    private int lastSpanCount = 2;
    /**
     * Process-wide config instance. Lock passwords, write flags and promo click flags are read
     * from it and written to it throughout this class.
     */
    private final notes.pro.android.notepad.constant.UserConfig userConfig = notes.pro.android.notepad.constant.UserConfig.factory.getInstance(notes.pro.android.notepad.App.getAppContext());
    /**
     * Active search text. onSaveInstanceState saves it as searchQuery, and onCreateView restores
     * it.
     */
    private String currentQuery;
    /**
     * Active tag filter, taken from a browsable VIEW intent. A tag wins over a saved query unless
     * the intent carries a query extra.
     */
    private String pendingTag;
    // Dark theme chosen explicitly, or following the system while the system is in night mode
    private final boolean isDarkMode = App.userConfig.getDarkModeSetting() == 1
            || App.userConfig.getDarkModeSetting() == 2 && ThemeHelper.getUiMode(App.instance) == 33;
    /**
     * Parks currentQuery across onPause. loadNotesFromIntent moves the value back into
     * currentQuery and clears this field, so a parked query is used once.
     */
    private String lastNavigation;
    private Category currentCategory = null;
    /**
     * Wraps playBounceAnimation so the same Runnable instance can be posted and later removed.
     */
    public Runnable bounceRunnable;

    public ListFragment() {
        bounceRunnable = () -> playBounceAnimation();
    }

    /**
     * Stores the past-reminders filter, reloads the list and invalidates the options menu so the
     * menu shows the new filter state.
     */
    private void applyPastReminderFilter(boolean filter) {
        preferences2.edit().putBoolean("settings_filter_past_reminders", filter).apply();
        loadNotesFromIntent(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    /**
     * Records each note's current adapter position. This must run before the notes are removed
     * from the adapter, because removal shifts the positions of the notes that follow.
     */
    private void prepareNotesForTrash(List<Note> notes) {
        for (Note note : notes) {
            sortedNotes.put(adapter.getPosition(note), note);
        }
    }

    /**
     * Falls back to a dimension resource for the top offset when the list has no attached child,
     * for example while it is empty.
     */
    private void saveScrollPosition() {
        RecyclerView list = this.list;
        if (list != null) {
            firstVisiblePosition = findFirstVisiblePosition(list.getLayoutManager());
            View childAt = this.list.getChildAt(0);
            firstVisibleTop = childAt == null ? (int) getResources().getDimension(R.dimen.pa) : childAt.getTop();
        }
    }

    /**
     * Reloads the categories from the database with a blocking Rx call before building the dialog,
     * so the indexes always match the current categories list.
     */
    private void showCategoryDialog(Note note) {
        categories.clear();
        categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> identityCategory(category))
                .toList().toBlocking().single();
        ArrayList<String> names = new ArrayList<>();
        // Index 0 is reserved for the "no category" entry, which makes dialog index i correspond
        // to categories.get(i - 1) in onOptionSelected. With categories [Home, Ideas], the names
        // become [none-label, localized Home, "Ideas"], and choosing 2 selects Ideas.
        names.add(App.getAppContext().getResources().getString(R.string.d4));
        for (int i = 0; i < categories.size(); i++) {
            // Categories stored under the names Home and Work are shown with translated labels;
            // all other categories are shown by their stored name.
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                names.add(App.getAppContext().getResources().getString(R.string.d_));
            } else if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                names.add(App.getAppContext().getResources().getString(R.string.dk));
            } else {
                names.add(categories.get(i).getName());
            }
        }
        DialogAddCategory.Companion.showNameListDialog(mainActivity, names, this);
    }

    private int getNoteCount() {
        return getSelectedNoteList().size();
    }

    /**
     * The argument is not read. The title is turned off whenever the activity has a support action
     * bar, and any exception from the lookup is swallowed.
     */
    private void hideActionBarTitle(boolean hide) {
        try {
            androidx.appcompat.app.ActionBar bar = mainActivity.getSupportActionBar();
            if (bar != null) bar.setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {}
    }

    /**
     * Static accessors like this one let the anonymous listener classes reach private fields
     * through the fragment instance.
     */
    public static StaggeredGridLayoutManager getStaggeredLayoutManager(ListFragment fragment) {
        return fragment.staggeredLayoutManager;
    }

    /**
     * Picks one set of three images in priority order: preferred, then alternate, then default.
     * The container is made visible even when none of the three flags is set.
     */
    private void updateFontImages() {
        if (fontBannerPreferred) {
            mainFontImg.setImageResource(R.drawable.ac_);
            leftFontImg.setImageResource(R.drawable.aca);
            rightFontImg.setImageResource(R.drawable.acb);
        } else if (fontBannerAlternate) {
            mainFontImg.setImageResource(R.drawable.a_i);
            leftFontImg.setImageResource(R.drawable.a_h);
            rightFontImg.setImageResource(R.drawable.a_j);
        } else if (fontBannerDefault) {
            mainFontImg.setImageResource(R.drawable.a_l);
            leftFontImg.setImageResource(R.drawable.a_k);
            rightFontImg.setImageResource(R.drawable.zv);
        }
        fontBannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Compares the tag with three string resources. The first opens the picker launcher; the other
     * two open a store page for a named package. A tag that matches none of them does nothing.
     */
    private void onBannerTagClick(String tag) {
        if (mainActivity.getResources().getString(R.string.banner_tag_vip).equals(tag)) {
            PicPickerLauncher.launch(mainActivity, null, null);
            VipPageEvents.onEvent("click_banner");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_guitar).equals(tag)) {
            VipPageEvents.reportNoteToMarket("guitar");
            OtherAppLauncher.getInstance().openMarket(mainActivity, "real.guitar.learn.model", "YOUR_GUITAR_APP_ID");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_record).equals(tag)) {
            VipPageEvents.reportNoteToMarket("screencorder");
            OtherAppLauncher.getInstance().openMarket(mainActivity, "com.littlea.screencorder.finger", "YOUR_RECORDER_APP_ID");
        }
    }

    private boolean isArchiveNavigation() {
        return "Archive".equalsIgnoreCase(preferences2.getString("navigation", ""));
    }

    /**
     * Runs on a worker thread for large databases. It takes the first query's result, drops
     * entries whose pin state is 1, and appends the pinned, non-trashed notes from a second query,
     * so each pinned note appears only once.
     */
    private void loadNotes(boolean archive) {
        List<Note> notes = DbHelper.getInstance().getAllNotes(Boolean.TRUE, Boolean.valueOf(archive), 50);
        Iterator<Note> iterator = notes.iterator();
        while (iterator.hasNext()) {
            Note note = iterator.next();
            if (note.getPinState() == 1) {
                iterator.remove();
            }
        }
        List<Note> pinned = DbHelper.getInstance().getPinedNotTrashedSort();
        if (!pinned.isEmpty()) {
            notes.addAll(pinned);
        }
        // The handler for this event updates views, so the post goes through the main-looper
        // handler rather than straight from the worker thread.
        mainHandler.post(() -> EventBus.getDefault().post(new NotesFlagEvent(notes)));
        // A full NoteLoaderTask load runs as well, on the thread-pool executor, after the quick
        // result has been posted.
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", Boolean.TRUE, archive);
    }

    public static NoteAdapter getAdapter(ListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Setting HandGuide to true stops onActivityCreated from showing the onboarding cover again.
     */
    private void hideOnboardingCover() {
        listCoverView.setVisibility(View.GONE);
        handTextView.setVisibility(View.GONE);
        handCoverLayout.setVisibility(View.GONE);
        App.userConfig.setHandGuide(true);
        if (mainActivity != null) mainActivity.hideCoverViews();
    }

    public static List<Note> getSelectedNotes(ListFragment fragment) {
        return fragment.selectedNotes;
    }

    /**
     * The second argument is not read. The icons for two items follow isDarkMode, one item is
     * hidden on the Huawei channel, and one is hidden when mainActivity is in standalone mode.
     */
    private void updateOptionsMenu(android.view.Menu menu, boolean single) {
        menu.findItem(R.id.a3h).setVisible(true).setIcon(ContextCompat.getDrawable(notes.pro.android.notepad.App.getAppContext(), isDarkMode ? R.drawable.a5b : R.drawable.a5a));
        if (((App) BaseApplication.getApplication()).isHuaweiChannel()) {
            menu.findItem(R.id.a3i).setVisible(false);
        } else {
            menu.findItem(R.id.a3i).setVisible(true);
        }
        menu.findItem(R.id.a33).setVisible(true);
        if (mainActivity != null) {
            menu.findItem(R.id.a3e).setVisible(!mainActivity.isStandaloneMode());
        } else menu.findItem(R.id.a3e).setVisible(true);
        menu.findItem(R.id.a3d).setVisible( false);
        menu.findItem(R.id.a3f).setVisible(true).setIcon(ContextCompat.getDrawable(notes.pro.android.notepad.App.getAppContext(), isDarkMode ? R.drawable.a5_ : R.drawable.a59));
    }

    private void setupCoverClickListeners() {
        listCoverView.setOnClickListener(this::onLockContainerClicked);
        handTextView.setOnClickListener(this::onHomeEntryClicked);
        handCoverLayout.setOnClickListener(this::onCreateListClick);
    }

    /**
     * GridLayoutManager is checked before LinearLayoutManager because it is a subclass of it. For
     * a staggered grid the smallest first-visible position across the spans is used: spans
     * reporting [3, 1] give 1. Any other manager gives 0.
     */
    private int findFirstVisiblePosition(RecyclerView.LayoutManager lm) {
        int pos = 0;
        if (lm instanceof GridLayoutManager) pos = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        else if (lm instanceof LinearLayoutManager) pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) lm;
            int[] positions = new int[sm.getSpanCount()];
            sm.findFirstVisibleItemPositions(positions);
            pos = Integer.MAX_VALUE;
            for (int p : positions)
                if (p < pos) pos = p;
        }
        return pos;
    }

    /**
     * titles and categories are parallel arrays. mainActivity.pendingNavigation wins over the
     * stored navigation, and a key that is in neither falls back to a default title. For example,
     * a pending key at index 3 yields titles[3].
     */
    private void updateNavigationTitle() {
        String[] titles = getResources().getStringArray(R.array.s);
        String[] categories = getResources().getStringArray(R.array.t);
        List<String> categoryList = Arrays.asList(categories);
        String pending = mainActivity.pendingNavigation;
        if (pending == null)
            pending = preferences2.getString("navigation", categories[0]);
        int idx = categoryList.indexOf(pending);
        String title = idx >= 0 && idx < categories.length ? titles[idx] : getString(R.string.a4_);
        if (title == null) title = getString(R.string.a4_);
        mainActivity.setToolbarTitle(title);
    }

    /**
     * Deletes each selected note through DbHelper one at a time. The selection list and the
     * adapter are left unchanged.
     */
    private void deleteSelectedNotes() {
        for (int i = 0; i < selectedNotes.size(); i++) {
            DbHelper.getInstance().deleteNote(selectedNotes.get(i));
        }
    }

    private void onLoginClick(View v) {
        LoginActivity.start(mainActivity, "login");
    }

    /**
     * Runs only while MainActivity.tabsReady is false; sendNotesStatistics sets it to true, so the
     * profile statistics are sent at most once per process. Errors from the category query are
     * swallowed.
     */
    private void refreshNotesWithCategories(List<Note> notes) {
        if (!MainActivity.tabsReady) {
            try {
                List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(ListFragment::identityCategoryList).toList().toBlocking().single();
                new Thread(() -> sendNotesStatistics(notes, categories)).start();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Flips the stored expanded_view flag and then reloads. The NotesFlagEvent handler reads the
     * new flag to pick the layout manager and item layout, and the icon update waits 100 ms on the
     * view.
     */
    private void toggleExpandedView() {
        boolean isExpanded = preferences2.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        preferences2.edit().putBoolean("expanded_view", !isExpanded).apply();
        try {
            if (!isExpanded) {
                getView().postDelayed(this::switchToListMode, 100);
                actionMenuItem.setTitle(R.string.a5n);
            } else
                getView().postDelayed(this::updateListMenuIcon, 100);
        } catch (Exception ignored) {}
        loadNotesFromIntent(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    private List<Note> getSelectedNoteList() {
        return selectedNotes;
    }

    /**
     * A null intent is ignored. The debug log line is written whether or not an activity is
     * started.
     */
    public static void startActivitySafely(ListFragment fragment, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    /**
     * Scroll target restored from listViewPosition. onFrequencyChanged and the ReminderEvent
     * handler reset it to 0, and in navigation index 2 the handler sets it from
     * adapter.getClosestNotePosition().
     */
    private int closestNotePosition;

    private int currentPosition;

    /**
     * Saved and restored as listViewPositionOffset; the sort and reminder handlers put it back to
     * 16.
     */
    private int defaultSpacing = 16;

    private Category category = null;

    public LinearLayout unlockRow;

    // Dialogs
    public PwdSetupDialog adapterHolder;

    /** Initializes the top toolbar */
    private void initToolbar() {
        // The same toolbar doubles as the multi-selection bar: its title shows the checked count
        // and its right-hand buttons act on selectedNotes.
        toolbar = mainActivity.getToolbarLayout();

        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // The dark title color is used under the same rule as isDarkMode: dark mode set explicitly
        // (1), or following the system (2) while the system reports night mode.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 33)) {
            toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.si));
        } else {
            toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.bd));
        }
        toolbar.setToolbarLeftResources(R.drawable.fb);
        toolbar.setToolbarLeftBackground(R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn2Show(true);
        toolbar.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View view) {
                // Handle back button
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false); // Exit multi-selection
                if (adapter != null) {
                    adapter.setCheckedMode(false);
                }
                toolbar.setToolbarTitle("0");
            }

            @Override
            public void onActionClick(View view) {
            }
        });

        toolbar.setOnToolbarRightClickListener(new ToolbarView.ToolbarRightListener() {

            @Override
            public void onRightFiveClick(View view) {
                if (adapter != null) {

                    // The adapter marks every row first; its delete set is then merged into
                    // selectedNotes, with contains() preventing duplicates when some notes were
                    // already picked by tapping.
                    adapter.selectAll();

                    toolbar.setToolbarTitle(adapter.getCheckedNum() + "  " + App.instance.getResources().getString(R.string.rr));

                    // Each note in the adapter's delete set is added to selectedNotes if absent.
                    for (Note note : adapter.getDeleteSet()) {
                        if (!selectedNotes.contains(note)) {
                            selectedNotes.add(note);
                        }
                    }
                }
            }

            // Archive button
            @Override
            public void onRightOneClick(View view) {
                AnalyticsLogger.getOrCreate().logUserEvent("home_more_select_archive");
                DialogAddCategory.instance.showCustomConfirmDialog(mainActivity, R.string.rk, R.string.d0, R.string.a7l, new DeleteConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        // removeNotes runs before the update loop so the rows leave the adapter at
                        // once. The loop still needs selectedNotes, which is why the list is
                        // cleared only afterwards.
                        removeNotes(selectedNotes, true);

                        // Update notes
                        for (Note note : selectedNotes) {
                            if (note != null) {
                                DbHelper.getInstance().updateNote(note, true);
                            }
                        }
                        // Clear and exit
                        mainActivity.setToolbarVisible(false);
                        selectedNotes.clear();
                        if (adapter != null) {
                            adapter.setCheckedMode(false);
                            adapter.notifyDataSetChanged();
                        }
                        // Re-display default UI
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            // Delete button
            @Override
            public void onRightTwoClick(View view) {
                AnalyticsLogger.getOrCreate().logUserEvent("home_more_select_delete");
                DialogAddCategory.instance.showCustomConfirmDialog(mainActivity, R.string.ro, R.string.d0, R.string.h1, new DeleteConfirmListener() {
                    @Override
                    public void confirmDelete() {

                        // In the Trash view the confirmed notes are deleted permanently through
                        // deleteNotes(List). Everywhere else deleteNotes(List, true) hands them to
                        // NoteTrashTask.
                        if ("Trash".equals(ListFragment.getPreferences(ListFragment.this).getString("navigation", "Notes"))) {
                            deleteNotes(selectedNotes);
                        } else {
                            deleteNotes(selectedNotes, true);
                        }

                        // Update notes
                        for (Note note : selectedNotes) {
                            if (note != null) {
                                DbHelper.getInstance().updateNote(note, true);
                            }
                        }
                        // Clear and exit multi-selection
                        mainActivity.setToolbarVisible(false); // Exit multi-selection
                        selectedNotes.clear();
                        // Update adapter
                        if (adapter != null) {
                            adapter.setCheckedMode(false);
                            adapter.notifyDataSetChanged();
                        }
                        // Re-display default UI
                        updateEmptyView();
                    }

                    @Override
                    public void doNothing() {

                    }
                });
            }

            @Override
            public void onRightEightClick(View view) {
                // Sends the selection through removeNotes with false, the same path archiveNotes
                // uses to unarchive, and then leaves selection mode.
                removeNotes(selectedNotes, false);

                mainActivity.setToolbarVisible(false);
                selectedNotes.clear();

                if (adapter != null) {
                    adapter.setCheckedMode(false);
                    adapter.notifyDataSetChanged();
                }

                // Re-display default UI
                updateEmptyView();
            }

            @Override
            public void onRightNineClick(View view) {
                // Hands the selection to NoteTrashTask with false, the same path
                // trashOrRestore(false, ...) uses, and then leaves selection mode.
                deleteNotes(selectedNotes, false);

                mainActivity.setToolbarVisible(false); // Exit multi-selection
                selectedNotes.clear();
                if (adapter != null) {
                    adapter.setCheckedMode(false);
                    adapter.notifyDataSetChanged();
                }
                // Re-display default UI
                updateEmptyView();
            }

            // Lock button
            @Override
            public void onRightFourClick(View view) {
                // With a password already set, the notes are locked at once. Without one, the
                // password-setup dialog opens and its success callback locks the notes, except
                // when App.canShowAds() is false and more than one note is picked, which shows the
                // lock-limit dialog instead.
                AnalyticsLogger.getOrCreate().logUserEvent("home_more_select_lock");
                if (!Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) {//如果当前用户已经设置了密码
                    lockSelectedNotes();
                } else {//如果当前用户没有设置密码，弹框引导去设置
                    //iap不允许多个列表同时被加锁
                    if (!App.canShowAds() && selectedNotes.size() > 1) {

                        DialogAddCategory.instance.showIapLockDialog(mainActivity, false, false, new DialogAddCategory.ConfirmListener() {
                            @Override
                            public void onNegative() {
                                // The selection is cleared only if the adapter is still in select
                                // mode; the picker launcher opens either way.
                                if (adapter != null && adapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false); // Exit multi-selection
                                    adapter.setCheckedMode(false);
                                    adapter.notifyDataSetChanged();
                                }
                                PicPickerLauncher.start(mainActivity, App.userConfig, "lock");
                            }

                            @Override
                            public void onPositive() {

                            }
                        });
                    } else {
                        // ThemeHelper.isPixel6() decides which password UI is used:
                        // DialogLockFragment shown through the child fragment manager, or
                        // PwdSetupDialog. Both report success through setPwdSucceed.
                        if (ThemeHelper.INSTANCE.isPixel6()) {
                            lockDialog = new DialogLockFragment(mainActivity, 1, new DialogLockFragment.OnUnlockStateListener() {
                                @Override
                                public void unlockSucceed(boolean isFingerprint) {
                                    Toast.makeText(App.instance, R.string.a53, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void setPwdSucceed() {
                                    lockSelectedNotes();
                                }
                            });
                            lockDialog.show(getChildFragmentManager(), "322");
                        } else {
                            adapterHolder = new PwdSetupDialog(mainActivity, 1, new PwdSetupDialog.UnlockStateListener() {
                                @Override
                                public void setPwdSucceed() {
                                    lockSelectedNotes();
                                }

                                @Override
                                public void unlockSucceed(boolean isFingerprint) {
                                    Toast.makeText(App.instance, R.string.a53, Toast.LENGTH_SHORT).show();
                                }
                            });
                            adapterHolder.show();
                        }
                    }
                }

            }

            // When App.canShowAds() is false and ProFeatures allows "lock", only one locked note
            // is allowed in total. With 1 note already locked, or more than 1 selected, the limit
            // dialog shows; with 0 locked and exactly 1 selected, the dialog offers the lock and
            // its positive button applies it; any other case, such as an empty selection, falls
            // through to the lock loop. In every other configuration all selected notes are locked
            // directly.
            public void lockSelectedNotes() {
                List<Note> lockNoteList = DbHelper.getInstance().getNotesWithLock(true);

                if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {

                    if ((lockNoteList != null && lockNoteList.size() >= 1) || (selectedNotes.size() > 1)) {

                        // Popup display limitation information
                        DialogAddCategory.instance.showIapLockDialog(mainActivity, false, false, new DialogAddCategory.ConfirmListener() {
                            @Override
                            public void onPositive() {
                                AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                            }

                            @Override
                            public void onNegative() {
                                if (adapter != null && adapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setToolbarVisible(false); // Exit multi-selection
                                    adapter.setCheckedMode(false);
                                    adapter.notifyDataSetChanged();
                                }
                                PicPickerLauncher.start(mainActivity, App.userConfig, "lock");
                            }
                        });
                    } else if (lockNoteList != null && lockNoteList.size() == 0 && (selectedNotes.size() == 1)) {
                        // For lock operation
                        DialogAddCategory.instance.showIapLockDialog(mainActivity, true, false, new DialogAddCategory.ConfirmListener() {
                            @Override
                            public void onPositive() {
                                AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                                // Directly lock the note
                                Note note = selectedNotes.get(0);
                                // Notes that are already locked are skipped, so repeating the
                                // action does not write the same row again.
                                if (note != null && !note.isLocked()) {
                                    // Lock operation code
                                    note.setLocked(true);
                                    DbHelper.getInstance().updateNote(note, false);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The confirmation toast appears only when a password code is
                                    // stored.
                                    if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                                        Toast.makeText(App.instance, R.string.al, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                selectedNotes.clear();
                                mainActivity.setToolbarVisible(false); // Exit multi-selection
                                if (adapter != null) {
                                    adapter.setCheckedMode(false);
                                }
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    } else {
                        for (int i = 0; i < selectedNotes.size(); i++) {
                            Note note = selectedNotes.get(i);
                            if (note != null) {
                                if (!note.isLocked()) {
                                    // Lock operation code
                                    note.setLocked(true);
                                    DbHelper.getInstance().updateNote(note, false);
                                }
                            }
                        }
                        selectedNotes.clear();
                        mainActivity.setToolbarVisible(false); // Exit multi-selection
                        if (adapter != null) {
                            adapter.setCheckedMode(false);
                            adapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                            Toast.makeText(App.instance, R.string.al, Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    // Directly lock notes
                    for (int i = 0; i < selectedNotes.size(); i++) {
                        Note note = selectedNotes.get(i);
                        if (note != null) {
                            if (!note.isLocked()) {
                                // Lock operation code
                                note.setLocked(true);
                                DbHelper.getInstance().updateNote(note, false);
                            }
                        }
                    }
                    selectedNotes.clear();
                    mainActivity.setToolbarVisible(false); // Exit multi-selection
                    if (adapter != null) {
                        adapter.setCheckedMode(false);
                        adapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(userConfig.getPwdCode())) {
                        Toast.makeText(App.instance, R.string.al, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static ListFragment newInstance() {
        return new ListFragment();
    }

    /**
     * MoveNotesToCategoryTask writes the move in the background; a null category moves the notes
     * out of any category.
     */
    private void saveNotesToCategory(List<Note> notes, Category category0) {
        new MoveNotesToCategoryTask(notes, category0).execute();
    }

    /**
     * Changes only whether the empty-state text and image take clicks; their visibility is set
     * elsewhere.
     */
    private void setEmptyActionVisible(boolean clickable) {
        emptyTextView.setClickable(clickable);
        emptyImg.setClickable(clickable);
    }

    /**
     * Moves the notes to the passed category
     */
    private void categorizeNotes(Category category0) {

        // Save move action into database
        if (category0 != null) {
            // The database write is queued before the adapter is touched, so the list change below
            // reflects a move that has already been requested.
            saveNotesToCategory(getSelectedNoteList(), category0);
        } else {
            saveNotesToCategory(getSelectedNoteList(), null);
        }
        for (Note note : getSelectedNoteList()) {
            if (category0 == null) {
                // The old category is recorded only when notes are moved to no category, before
                // setCategory(null) overwrites it.
                noteCategoryMap.put(note, note.getCategory());
            }
            // In category navigation (index 6) a note moved to a different category no longer
            // belongs in the list, and in navigation index 4 every moved note leaves it. Otherwise
            // the row is updated in place at its current position.
            if ((NavigationUtils.isNavigationIndex(6) && !NavigationUtils.isCurrentCategory(category0)) || NavigationUtils.isNavigationIndex(4)) {
                adapter.remove(note);
            }// Move from other categories to current category
            else {
                note.setCategory(category0);
                adapter.replace(note, adapter.getPosition(note));
            }
        }
        resetSelection();
        mainActivity.showToastAsync(category0 != null ? (getResources().getText(R.string.rm) + " '" + category0.getName() + "'") : getResources().getText(R.string.rn).toString());
        // Moving to no category keeps the selection list and sets checkedMode; a move to a real
        // category clears the selection.
        if (category0 == null) {
            onPageReady();
            checkedMode = true;
            category = null;
        } else {
            getSelectedNoteList().clear();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden popup row gives up its space.
     */
    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns to the saved position only if the adapter still has that many items; otherwise it
     * scrolls to the top. With 10 items and a saved position of 12, the list goes to 0.
     */
    private void refreshList() {
        if (adapter != null && adapter.getItemCount() > closestNotePosition) {
            list.getLayoutManager().scrollToPosition(closestNotePosition);
        } else {
            list.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * Click listeners and the home_default2_show event are attached only for one particular image;
     * the supplement label appears only for another. All other images show just the text and icon.
     */
    private void showEmptyMessage(int tipsResId, int img) {
        this.emptyTextView.setText(tipsResId);
        this.emptyImg.setImageResource(img);

        if (img == R.drawable.a3h) {
            emptyImg.setOnClickListener(this::onEmptyImageClick);
            emptyTextView.setOnClickListener(this::onEmptyTextClick);
            AnalyticsLogger.getOrCreate().logUserEvent("home_default2_show");
        }

        this.emptyLayout.setVisibility(View.VISIBLE);
        this.emptyTextView.setVisibility(View.VISIBLE);

        if (img == R.drawable.ac7) {
            this.emptyTextViewSupplement.setVisibility(View.VISIBLE);
        } else {
            this.emptyTextViewSupplement.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value just assigned, so callers can use the call as an expression.
     */
    public static boolean setEditPending(ListFragment listFragment, boolean b) {
        return listFragment.editRequested = b;
    }

    // Select all
    private void selectAllNotes() {
        // Only the children currently attached to the RecyclerView are tinted, because rows are
        // recycled; rows further down are marked through adapter.addSelectedItem instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            LinearLayout linearLayout = child.findViewById(R.id.h4);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.ik));

        }

        selectedNotes.clear(); // Clear to prevent duplicates
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                selectedNotes.add(adapter.getItem(i)); // Add all items
                adapter.addSelectedItem(i); // Mark as selected
            }
        }
        updateMenuItems(); // Update menu items
        updateActionModeTitle(); // Update ActionMode selection count
    }

    public LinearLayout widgetRow;

    public LinearLayout trashRow;

    private boolean hasFontUpdate = false;

    private boolean hasSyncUpdate = false;

    private SharedPreferences preferences2;

    private ConstraintLayout bannerContainer;

    private Note selectedNote2 = null;

    private String selectedTag = "";

    /**
     * These static getters return private fields for the anonymous classes; getCheckedNotes
     * returns the hosting MainActivity.
     */
    public static SharedPreferences getPreferences(ListFragment fragment) {
        return fragment.preferences2;
    }

    public static ToolbarView getToolbar(ListFragment fragment) {
        return fragment.toolbar;
    }

    public static ConstraintLayout getRootLayout(ListFragment fragment) {
        return fragment.bannerLayout;
    }

    public static MainActivity getCheckedNotes(ListFragment fragment) {
        return fragment.mainActivity;
    }

    /**
     * Increments the count of create-button taps, logs the create events and cancels the
     * empty-state pulse. It then clears MainActivity.editingNote so the editor opens a blank note,
     * and starts EditActivity with edit_from set to Home.
     */
    private void createNote() {
        AnalyticsLogger.getOrCreate().logUserEvent("M_create_old");
        UserConfig config = App.userConfig;
        config.setNewUserClickHomepageCreateNoteButton(config.getNewUserClickHomepageCreateNoteButton() + 1);
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "icon_bottom");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);
        try {
            // BC_sidebar_show is logged only for users who do not meet the written-note condition;
            // App.logBuffer supplies the path value.
            boolean newUser = (userConfig.getFirstWrite() && MainActivity.createNotesThreshold != 999) || userConfig.getHasWrite();
            if (!newUser) {
                Bundle b = new Bundle();
                b.putString("path", App.logBuffer.toString());
                AnalyticsLogger.getOrCreate().logEventAndNewUser("BC_sidebar_show", b);
            }
        } catch (Exception e) {

        }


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
            if (!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999) {
                if (!userConfig.getHasWrite()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_default_create");
                    AnalyticsLogger.getOrCreate().logUserEvent("home_default_create_btn");
                }
            }
        }
        // Counts a create tap made while the empty state is on screen.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent(" home_default2_click_add");
        }
    }

    /**
     * Swaps the create button's listener for onCreateNoteClick; onResume calls this on the search
     * path.
     */
    private void setupFloatingButton() {

        mFloatingBtn.setOnClickListener(this::onCreateNoteClick);
    }

    /**
     * The order matters: list listeners are set, the notes load, the create-button listeners are
     * set up only outside Trash, Archive and Reminders, and the title is set.
     */
    private void setupContent() {
        setupClickListeners();
        loadNotesFromIntent(mainActivity.getIntent(), false);

        String navigation = preferences2.getString("navigation", "");
        if ("Trash".equals(navigation) || "Archive".equals(navigation) || "Reminders".equals(navigation)) {
            hideActionBarTitle(true);
        } else {
            setupFabListeners();
        }

        updateNavigationTitle();

        // The load above reads preferences2 as the caller left it (mainActivity.preferences from
        // onActivityCreated). From this point the field points at the named multi-process
        // preferences file.
        preferences2 = mainActivity.getSharedPreferences(
                "notes.pro.android.notepad_preferences",
                Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE
        );
        mainActivity.startMainService();
        mUnlockAction.setOnClickListener(this::onLockClick);
        promoteAction.setOnClickListener(this::onBackupPromoClick);
        widgetTryButton.setOnClickListener(this::onWidgetPromoteClick);
        syncTryButton.setOnClickListener(this::onSyncBannerClick);
        fontButton.setOnClickListener(this::onFontBannerClick);
        setupCoverClickListeners();
    }

    /**
     * Stores the pressed note in selectedNote2 so the category, color and reset callbacks act on
     * it, and clears the tag and colorType. The popup's first callback decides which rows show;
     * the second handles a row tap.
     */
    private void showCategoryDialog(View v, Note note) {
        selectedNote2 = note;
        selectedTag = null;
        colorType = -1;
        DialogAddCategory.Companion.showPopupMenu(mainActivity, v,
                it -> bindNoteItem(note, (View) it),
                it -> handleNoteChildClick(note, (View) it)
        );
    }

    /**
     * Runs only while an action mode exists. Archive shows for navigation indexes 0, 2, 4 and 6,
     * and unarchive for 1, 4 and 6. With a single selection the note's own archived state narrows
     * the choice further: in index 4 a single archived note shows unarchive only.
     */
    private void updateMenuItems() {
        if (getActionMode() != null) {
            Menu menu = getActionMode().getMenu();
            int navIndex = NavigationUtils.getNavigationIndex();
            boolean showArchive = (navIndex == 0 ||
                    navIndex == 2 ||
                    navIndex == 4 ||
                    navIndex == 6);
            boolean showUnarchive = (navIndex == 1 ||
                    navIndex == 4 ||
                    navIndex == 6);
            // Navigation index 3 shows only its own two items, and the archive logic below is
            // skipped.
            if (navIndex == 3) {
                menu.findItem(R.id.a3n).setVisible(true);
                menu.findItem(R.id.a30).setVisible(true);
            } else {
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
     * Acts only while the fragment is visible. In notes navigation, when more than 8000 ms have
     * passed since the last AdMob show, it tries ad placements and then a cascade of promo cards;
     * in every other case only the cascade runs. Each branch hides the other slots so that one
     * card shows at a time.
     */
    private void showNativeBanner(String source) {
        if (isVisible()) {
            if (isNotesNavigation() && System.currentTimeMillis() - userConfig.getAdmobShow() > 8000) {
                AnalyticsLogger.getOrCreate().logAdCome("n_home_native_banner");
                int noteSize = 0;
                try {
                    noteSize = DbHelper.getInstance().getNotesActiveSize();
                } catch (Exception ignore) {

                }
                // Debug builds and users with no active notes get no banner; the close event is
                // logged before returning.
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
                    // Tries the primary placement list first, then the backup list under a second
                    // loader key. Whichever returns an adapter first is shown.
                    AdAdapter bannerAd = AdLoader.loadAd(getActivity(), placements, "notes_home_real_banner", "notes_draw_banner");

                    if (bannerAd == null) {
                        ArrayList<String> backupPlacements = new ArrayList<>();
                        backupPlacements.add("adm_h");
                        backupPlacements.add("lovin_media");
                        backupPlacements.add("adm");
                        bannerAd = AdLoader.loadAd(getActivity(), backupPlacements, "notes_home_native_banner");
                    }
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
                                // When the loader reports no ad, the primary placements are tried
                                // once more, and a result is shown in the ad slot.
                                ArrayList<String> placements = new ArrayList<>();
                                placements.add("ab_banner_h");
                                placements.add("ab_banner");
                                placements.add("lovin_banner");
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
                        AdLoader.forPlacement("notes_home_real_banner", mainActivity).load(getActivity(), 2, 500L, listener);

                    }
                } else {
                    // Without a network the same cascade runs, but every time gate except the
                    // backup promo uses lastAdTime with 30 minutes.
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

    private long lastClickTime2;

    /**
     * Plays the 1300 ms bounce on the bubble. Any pending refresh is removed first, and a new one
     * is posted after the same 1300 ms, so only one refresh is queued at a time.
     */
    public void playBounceAnimation() {
        AnimatorComposer.with(AnimationType.Bounce).setDuration(1300L).play(bubbleBg);
        cancelRefresh();
        bubbleBg.postDelayed(() -> postRefresh(), 1300L);
    }

    /**
     * Attached by showBubble. When the animation starts it shows the bubble only if
     * MainActivity.homepageListValue is 0; when it ends it reposts the refresh.
     */
    public class BubbleAnimationListener implements Animator.AnimatorListener {
        public void restartRefresh() {
            cancelRefresh();
            postRefresh();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (MainActivity.homepageListValue == 0L) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // restartRefresh removes the pending refreshTask before posting it again, so repeated
            // animation ends do not stack refreshes.
            bubbleBg.post(this::restartRefresh);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public static UserConfig getUserConfig(ListFragment instance) {
        return instance.userConfig;
    }

    @Override
    public void onReset() {
        // Rewrites selectedNote2 only when its sticky color or sticky type differs from sortField
        // and pageIndex. The list is redrawn 500 ms later, after the update has been issued.
        if (selectedNote2 != null
                && (!Objects.equals(selectedNote2.getStickyColor(), sortField)
                || pageIndex != selectedNote2.getStickyType())) {
            selectedNote2.setStickyColor(sortField);
            selectedNote2.setStickyType(pageIndex);
            DbHelper.getInstance().updateNote(selectedNote2, false);
            list.postDelayed(() -> refreshNotes(), 500L);
        }
    }

    public void refreshNotes() {
        adapter.notifyDataSetChanged();
    }

    public void onLockContainerClicked(View view) {
        hideOnboardingCover();
    }

    public void onFloatingButtonClicked(View view) {
        createNote();
        hideOnboardingCover();
    }

    private void setupClickListeners() {
        // Click and long-click come through RecyclerViewItemClickSupport. Touches on the root
        // reach onViewTouchOccurred, which flushes pending bulk actions.
        RecyclerViewItemClickSupport.addTo(list)
                .setOnItemClickListener(this::handleItemClick)
                .setOnItemLongClickListener(this::onItemLongClick);
        listRoot.setOnViewTouchedListener(this);
        createTextNotes.setOnClickListener(this::onCreateTextClick);
        createDrawNotes.setOnClickListener(this::onCreateDrawNoteClick);
        createChecklistNotes.setOnClickListener(this::onNewChecklistClick);
    }

    /**
     * Missing navigation counts as Notes. Any navigation other than Reminders, Archive and Trash,
     * including a category id, counts as notes navigation.
     */
    private boolean isNotesNavigation() {
        return !"Reminders".equalsIgnoreCase(mainActivity.preferences.getString("navigation",
                "Notes"))
                && !"Archive".equalsIgnoreCase(mainActivity.preferences.getString(
                "navigation", "Notes"))
                && !"Trash".equalsIgnoreCase(mainActivity.preferences.getString("navigation",
                "Notes"));
    }

    /**
     * An empty list builds the pulse animation. After that, for users whose write flags show no
     * written note, the bubble is hidden when the list has items, and shown only when the database
     * has zero active notes and homepageListValue is 0.
     */
    private void updateBubbleVisibility(boolean isEmpty) {
        if (isEmpty) {
            createPulseAnimation();
        } else {
            onPageReady();
        }
        if ((!userConfig.getFirstWrite()
                || MainActivity.createNotesThreshold == 999L)
                && !userConfig.getHasWrite()) {
            if (!isEmpty) {
                bubbleBg.setVisibility(View.GONE);
            } else {
                if (DbHelper.getInstance().getNotesActive().size() == 0
                        && MainActivity.homepageListValue == 0L) {
                    bubbleBg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupFabListeners() {
        mFloatingBtn.setOnClickListener(this::onFloatingButtonClicked);
        bubbleBg.setOnClickListener(this::onBubbleCreateClick);
    }

    private void updateActionModeTitle() {
        if (getActionMode() != null) {
            getActionMode().setTitle(String.valueOf(getNoteCount()));
        }
    }

    /**
     * Font-file detection runs off the main thread, and only while App.canShowAds() is false and
     * the first font-release flag is unset. It sets the flags that the font card in the promo
     * cascade reads.
     */
    private void runDeferredSync() {
        if (!App.canShowAds() && !userConfig.getNewFontRelease1Alt()) {
            App.runInBackground(this::detectDownloadedFonts);
        }
    }

    private ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * Shares each selected note in turn, then clears the selection and closes the action mode.
     */
    private void shareSelectedNotes() {
        for (Note note : getSelectedNoteList()) {
            mainActivity.shareNote(note);
        }
        getSelectedNoteList().clear();

        if (getActionMode() != null) {
            getActionMode().finish();
        }
    }

    /**
     * The preference key carries the current navigation id, so each category has its own setting.
     * Disabling removes the key instead of writing false, which lets any default apply.
     */
    private void setArchivedFilter(boolean enabled) {
        if (enabled) {
            preferences2.edit()
                    .putBoolean("settings_filter_archived_in_categories"
                            + NavigationUtils.getNavigationId(), true).apply();
        } else {
            preferences2.edit()
                    .remove("settings_filter_archived_in_categories" + NavigationUtils.getNavigationId())
                    .apply();
        }
        loadNotesFromIntent(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    /**
     * Open the note detail view
     */
    public void openNoteEditor(Note nota, int []location) {
        if (nota != null) {
            // A note without an id is new. In category navigation, or while a navigation is
            // pending, it takes the category whose id is the pending navigation or the current
            // navigation id. A non-numeric value such as "Trash" throws NumberFormatException,
            // which is caught, and the note stays uncategorized.
            if(nota.get_id()==null){
                try {
                    if (NavigationUtils.isNavigationIndex(6) ||
                     !TextUtils.isEmpty(mainActivity.pendingNavigation)) {
                        nota.setCategory(DbHelper.getInstance().getCategory(
                                Long.parseLong(ObjectUtils.defaultIfNull(mainActivity.pendingNavigation,
                                        NavigationUtils.getNavigationId().toString()))));
                    }
                } catch (NumberFormatException e) {
                    //not a category
                    AppLog.logWarning("Maybe was not a category!");
                }

            }else{
                AppLog.logDebug("Editing note with ID: " + nota.get_id());
            }
            // The scroll position is saved before leaving, so onSaveInstanceState writes the
            // position the user was at.
            saveScrollPosition();
            Intent callbackIntent = new Intent(mainActivity, EditActivity.class);
            // The editor picks up the note from the static MainActivity.editingNote, so this
            // assignment has to come before the activity starts.
            MainActivity.editingNote = nota;
            editRequested = true;
            startActivitySafely(this, callbackIntent);
        }
    }

    /**
     * Builds one profile string. For example, 10 notes, 2 archived, 3 categories, 1 locked,
     * online, and 4 distinct sticky colors give
     * "list_10_archive_2_category_4_locked_1_internet_1_colorNumber_4"; the category count is size
     * + 1.
     */
    public void sendNotesStatistics(List notes, List categories) {
        StringBuffer sb = new StringBuffer();
        sb.append("list_").append(notes.size());
        sb.append("_archive_");
        List archivedNotes = DbHelper.getInstance().getNotesArchived();
        if (archivedNotes != null) {
            sb.append(archivedNotes.size());
        }
        sb.append("_category_");
        if (categories != null) {
            sb.append(categories.size()+1);
        }
        sb.append("_locked_");
        List lockedNotes = DbHelper.getInstance().getNotesWithLock(true);
        if (lockedNotes != null) {
            sb.append(lockedNotes.size());
        }
        sb.append("_internet_");
        if (NetworkUtils.isNetworkConnected(mainActivity)) {
            sb.append(1);
        } else {
            sb.append(0);
        }
        sb.append("_colorNumber_");
        try {
            List list = new ArrayList();
            // Counts distinct, non-empty sticky colors. Any failure here drops only the number
            // after colorNumber_, not the event.
            for(int i = 0; i < notes.size(); i++) {
                Note note = (Note) notes.get(i);
                if(!TextUtils.isEmpty(note.getStickyColor())) {
                    if(!list.contains(note.getStickyColor())) {
                        list.add(note.getStickyColor());
                    }
                }
            }
            sb.append(list.size());
        } catch (Exception e) {
        }
        // The clipboard and widget parts are added 1000 ms later through delayHandler, which then
        // logs the event.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appendUserActions(sb);
            }
        }, 1000L);
        // Setting tabsReady stops refreshNotesWithCategories from sending the statistics again.
        MainActivity.tabsReady = true;
    }

    public void onHomeEntryClicked(View view) {
        createNote();
        hideOnboardingCover();
    }

    /**
     * Animates the bubble in only while the write flags show no written note;
     * BubbleAnimationListener then keeps the refresh cycle going.
     */
    public void showBubble() {
        if ((!userConfig.getFirstWrite()
                || MainActivity.createNotesThreshold == 999L)
                && !userConfig.getHasWrite()) {
            AnimatorComposer
                    .with(AnimationType.BounceInUp)
                    .setDuration(1000L)
                    .addListener(new BubbleAnimationListener())
                    .play(bubbleBg);
        }
    }

    /**
     * Notes leave the adapter at once, while NoteTrashTask finishes the work in the background.
     */
    public void deleteNotes(List<Note> notes, boolean isTrash) {
        adapter.remove(notes);
        NoteTrashTask trashTask = new NoteTrashTask(notes, isTrash);
        trashTask.execute();
    }

    /**
     * Starts the editor for a new note with note_type 2, hides the quick-create list and the
     * onboarding cover, and logs the guide event.
     */
    public void onCreateDrawNoteClick(View view) {
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("note_type", 2);
        intent.putExtra("edit_from", "Home");
        ListFragment.startActivitySafely(this, intent);
        createListView.setVisibility(View.GONE);
        hideOnboardingCover();
        AnalyticsLogger.getOrCreate().logUserEvent("guide_list_draw");
    }

    /**
     * Showing the lock hides the list with INVISIBLE, so its space is kept, or hides the empty
     * layout when there are no notes. Hiding the lock restores the list, and restores the empty
     * layout only when noteList is empty.
     */
    public void setLockedView(boolean visible) {
        if (visible) {
            mLockContainer.setVisibility(View.VISIBLE);
            if (noteList.size() > 0) {
                list.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            mLockContainer.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            if (noteList.size() > 0) {
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the password before clearing the note's lock flag. On success it saves the note,
     * redraws the list and refreshes any home-screen widgets showing it.
     */
    public void unlockNote(Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_unlock");
        if (ThemeHelper.Companion.isPixel6()) {
            lockDialog = new DialogLockFragment(mainActivity, 4,
                    new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean readOnly) {
                            note.setLocked(false);
                            DbHelper.getInstance().updateNote(note, true);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(App.appContext, qnet.note.app.R.string.a53,
                                    Toast.LENGTH_SHORT).show();
                            WidgetNoteUpdater.refreshWidgetsForNote(note,
                                    getCheckedNotes(ListFragment.this));
                        }

                        @Override
                        public void setPwdSucceed() {
                        }
                    }
            );
            lockDialog.show(getChildFragmentManager(), "322");
        } else {
            adapterHolder = new PwdSetupDialog(mainActivity, 4,
                    new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean readOnly) {
                            note.setLocked(false);
                            DbHelper.getInstance().updateNote(note, false);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(App.appContext, qnet.note.app.R.string.a53,
                                    Toast.LENGTH_SHORT).show();
                            WidgetNoteUpdater.refreshWidgetsForNote(note,
                                    getCheckedNotes(ListFragment.this));
                        }

                        @Override
                        public void setPwdSucceed() {
                        }
                    }
            );
            adapterHolder.show();
        }
    }

    /**
     * With neither a password code nor a pattern stored, it either shows the lock-limit dialog
     * (type 1) or goes to password setup through lockNote. Objects.requireNonNull throws if the
     * config returns null for either value.
     */
    public void toggleLock(Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_lock");
        String string = userConfig.getPwdCode();
        Objects.requireNonNull(string);
        if (string.isEmpty()) {
            String string1 = userConfig.getSavePatternPassword();
            Objects.requireNonNull(string1);
            if (string1.isEmpty()) {
                if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {
                    showLockDialog(note, 1, false);
                } else {
                    lockNote(note, 0);
                }
                return;
            }
        }
        // A locked note needs the password before it is unlocked.
        if (note.isLocked()) {
            if (ThemeHelper.Companion.isPixel6()) {
                lockDialog = new DialogLockFragment(mainActivity, 4,
                        new DialogLockFragment.OnUnlockStateListener() {
                            @Override
                            public void unlockSucceed(boolean readOnly) {
                                note.setLocked(false);
                                DbHelper.getInstance().updateNote(note, false);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(App.appContext, qnet.note.app.R.string.a53,
                                        Toast.LENGTH_SHORT).show();
                                WidgetNoteUpdater.refreshWidgetsForNote(note,
                                        getCheckedNotes(ListFragment.this));
                            }

                            @Override
                            public void setPwdSucceed() {
                            }
                        }
                );
                lockDialog.show(getChildFragmentManager(), "322");
            } else {
                adapterHolder = new PwdSetupDialog(mainActivity, 4,
                        new PwdSetupDialog.UnlockStateListener() {
                            @Override
                            public void unlockSucceed(boolean readOnly) {
                                note.setLocked(false);
                                DbHelper.getInstance().updateNote(note, false);
                                adapter.notifyDataSetChanged();
                                Toast.makeText(App.appContext, qnet.note.app.R.string.a53,
                                        Toast.LENGTH_SHORT).show();
                                WidgetNoteUpdater.refreshWidgetsForNote(note,
                                        getCheckedNotes(ListFragment.this));
                            }

                            @Override
                            public void setPwdSucceed() {
                            }
                        }
                );
                adapterHolder.show();
            }
        } else {
            // An unlocked note with a password already set is locked without a dialog, unless the
            // "lock" gate applies. A stored pattern is copied onto the note; otherwise the
            // password code goes into the note's latitude field.
            if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {
                showLockDialog(note, 2, false);
            } else {
                note.setLocked(true);
                if (StringUtils.isNotEmpty(App.userConfig.getSavePatternPassword())) {
                    note.setPattern(userConfig.getSavePatternPassword());
                } else if (StringUtils.isNotEmpty(App.userConfig.getPwdCode())) {
                    note.setLatitude(userConfig.getPwdCode());
                }
                DbHelper.getInstance().updateNote(note, false);
                adapter.notifyDataSetChanged();
                Toast.makeText(App.appContext, qnet.note.app.R.string.al,
                        Toast.LENGTH_SHORT).show();
                WidgetNoteUpdater.refreshWidgetsForNote(note, mainActivity);
            }
        }
    }

    /**
     * Wraps the one note in a list, so the adapter and NoteRemovalTask get the same list shape as
     * bulk deletes. It then leaves selection mode and shows a toast.
     */
    public void deleteNote(Note note) {
        ArrayList<Note> notes = new ArrayList<>();
        notes.add(note);
        adapter.remove(notes);
        new NoteRemovalTask(notes).execute();
        selectedNotes.clear();
        exitSelectionMode();
        mainActivity.showToastResAsync(qnet.note.app.R.string.rc);
    }

    private static final String USER_ACTION = "user_action";

    public LinearLayout deleteRow;

    public LinearLayout categoryRow;

    private ConstraintLayout contentLayout2;

    private boolean archiveMode;

    public LinearLayout unpinRow;

    public LinearLayout archiveRow;

    /**
     * These flags choose which bulk action flushPendingActions runs, checked in the order delete,
     * remove, move; the flush resets all three.
     */
    private boolean pendingDelete = false;

    private boolean pendingRemove = false;

    private boolean pendingMove = false;

    /**
     * Cancels the empty-state pulse, logs the create events and starts the editor with edit_from
     * set to empty_view.
     */
    public void onEmptyTextClick(View view) {
        if (emptyAnimation != null) {
            emptyAnimation.cancel();
            emptyAnimation.reset();
        }

        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "empty_view");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);

        startActivitySafely(this, new Intent(getActivity(), EditActivity.class)
                .putExtra("edit_from", "empty_view"));

        AnalyticsLogger.getOrCreate().logUserEvent("home_default2_click_mid");
    }

    public boolean isInSelectionMode() {
        if (adapter != null) {
            return adapter.getSelectMode();
        }
        return false;
    }

    /**
     * Long-press is ignored while select mode is on. The popup opens only for a position inside
     * the adapter, and the method returns true in every case.
     */
    public boolean onItemLongClick(RecyclerView v, int position, View view) {
        if (!adapter.getSelectMode()) {
            if (position >= 0 && adapter != null && position < adapter.getItemCount()) {
                Note note = adapter.getItem(position);
                showCategoryDialog(view, note);
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long");
            }
        }

        return true;
    }

    public void onActionItemClicked(MenuItem item, ActionMode actionMode) {
        // Rapid repeat clicks are dropped. A non-null actionMode means the item came from action
        // mode; null means it came from onOptionsItemSelected.
        if (!isFastDoubleClick()) {

            if (actionMode != null) {
                if (item.getItemId() == R.id.action_trash) {
                    trashOrRestore(true, null);

                } else if (item.getItemId() == R.id.action_cancel) {
                    resetSelection();

                } else if (item.getItemId() == R.id.action_menu_select_all) {
                    selectAllNotes();

                } else if (item.getItemId() == R.id.action_delete) {
                    shareSelectedNotes();

                } else if (item.getItemId() == R.id.action_archive) {
                    archiveNotes(true, null);

                } else if (item.getItemId() == R.id.action_untrash) {
                    trashOrRestore(false, null);

                } else if (item.getItemId() == R.id.action_unarchive) {
                    archiveNotes(false, null);

                } else {
                    AppLog.logInfo("Wrong element choosen: " + item.getItemId());
                }
            } else {
                if (item.getItemId() == android.R.id.home) {
                    // The home button toggles the drawer and resets the toolbar title.
                    if (mainActivity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                        mainActivity.getDrawerLayout().closeDrawer(GravityCompat.START);
                    } else {
                        mainActivity.getDrawerLayout().openDrawer(GravityCompat.START);
                    }
                    mainActivity.setToolbarTitle(getString(R.string.all_note_title_name));
                    return;

                } else if (item.getItemId() == R.id.a33) {

                    toggleExpandedView();

                } else if (item.getItemId() == R.id.action_menu_delete) {
                    deleteSelectedNotes();

                } else if (item.getItemId() == R.id.action_menu_reminders) {
                    applyPastReminderFilter(true);

                } else if (item.getItemId() == R.id.action_menu_archive) {
                    setArchivedFilter(true);

                } else if (item.getItemId() == R.id.action_menu_trash) {
                    setArchivedFilter(false);

                } else if (item.getItemId() == R.id.action_menu_reminders_hide) {
                    applyPastReminderFilter(false);

                } else if (item.getItemId() == R.id.action_unlock) {
                    App.logBuffer.append("_TV_");
                    DialogAddCategory.Companion.showIapLockDialog(mainActivity, true, false, new DialogAddCategory.ConfirmListener() {
                        @Override
                        public void onPositive() {
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                    AnalyticsLogger.getOrCreate().logUserEvent("home_iap_click");
                    return;

                } else if (item.getItemId() == R.id.action_search) {
                    startActivitySafely(this, new Intent(mainActivity, SearchNotesActivity.class));

                    AnalyticsLogger.getOrCreate().logUserEvent("home_search_click");
                    return;

                } else if (item.getItemId() == R.id.action_menu_select_all) {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_more_select");

                    // Entering selection from the menu: the title starts at "0", the right-hand
                    // buttons are picked by navigation (Archive or navigation index 2, Trash, or
                    // the rest), and the adapter switches to checked mode.
                    toolbar.setToolbarTitle("0" + "  " + App.instance2.getResources().getString(R.string.selected_suffix));

                    String navigation = preferences2.getString("navigation", "Notes");
                    if ("Archive".equalsIgnoreCase(navigation) || (null != mainActivity && mainActivity.getNavigationIndex() == 2)) {
                        toolbar.showRightImageStateTwo();
                    } else if ("Trash".equalsIgnoreCase(navigation)) {
                        toolbar.showRightImageStateThree();
                    } else {
                        toolbar.showRightImageStateOne();
                    }
                    AnalyticsLogger.getOrCreate().logUserEvent("home_more_select_show");

                    if (adapter != null) {
                        adapter.setCheckedMode(true);
                    }
                    mainActivity.setToolbarVisible(true);

                } else if (item.getItemId() == R.id.action_menu_sort) {
                    AnalyticsLogger.getOrCreate().logUserEvent("home_sort_click");

                    // The sort dialog starts on the stored sort_accend choice, default 2, and
                    // reports back through onFrequencyChanged.
                    SortDialog.INSTANCE.showSortDialog(mainActivity, this, preferences2.getInt("sort_accend", 2));

                } else if (item.getItemId() == R.id.action_menu_sync) {
                    // Sync needs a network and a logged-in user. Without a login it opens
                    // LoginActivity, and MainActivity.syncFinishPending is set before the capacity
                    // refresh starts.
                    if (NetworkUtils.isNetworkConnected(mainActivity)) {
                        if (UserInfoManager.getInstance().getUserInfo().isLogin()) {
                            MainActivity.syncFinishPending = true;
                            SyncTaskManager.getInstance().refreshCapacity();
                            ToastUtils.showToast(mainActivity, R.string.sync_start);
                        } else {
                            LoginActivity.start(mainActivity, "login");
                            ToastUtils.showToast(mainActivity, R.string.sync_not_login_hint);
                        }
                    } else {
                        ToastUtils.showToast(mainActivity, R.string.net_work_error_hint);
                    }
                    return;

                } else {
                    AppLog.logInfo("Wrong element choosen: " + item.getItemId());
                }
            }
        }
    }

    /**
     * Runs each time the popup is built, so the row fields always point at the newest popup. Pin
     * and lock state pick one row of each pair; navigation then overrides some rows; and notes in
     * a locked category lose both lock rows. For a locked note in Archive, the trash, archive and
     * unlock rows show. It returns null to satisfy the Kotlin Unit callback.
     */
    public Unit bindNoteItem(Note note, View rootView) {
        reminderRow = rootView.findViewById(R.id.note_reminder);
        editRow = rootView.findViewById(R.id.layoutEdit);
        categoryRow = rootView.findViewById(R.id.bottom_layout2);
        archiveRow = rootView.findViewById(R.id.iv_fav);
        trashRow = rootView.findViewById(R.id.category_container);
        deleteRow = rootView.findViewById(R.id.bottom_layout);
        restoreRow = rootView.findViewById(R.id.layoutRecover);
        lockRow = rootView.findViewById(R.id.layoutUnlock);
        unlockRow = rootView.findViewById(R.id.container);
        pinRow = rootView.findViewById(R.id.layoutDelete);
        unpinRow = rootView.findViewById(R.id.isPinnedImg);
        widgetRow = rootView.findViewById(R.id.bottom_banner);

        // The widget row is hidden when ThemeHelper.canPinWidget returns false.
        if (!ThemeHelper.canPinWidget(App.instance2)) {
            setViewVisible(widgetRow, false);
        }

        String navigation = preferences2.getString("navigation", "Notes");

        if (note.getPinState() == 0) {
            setViewVisible(pinRow, true);
            setViewVisible(unpinRow, false);
        } else {
            setViewVisible(pinRow, false);
            setViewVisible(unpinRow, true);
        }

        if (note.isLocked()) {
            setViewVisible(unlockRow, true);
            setViewVisible(lockRow, false);
        } else {
            setViewVisible(lockRow, true);
            setViewVisible(unlockRow, false);
        }

        if ("Archive".equals(navigation)) {
            setViewVisible(trashRow, true);
            setViewVisible(archiveRow, true);
            setViewVisible(restoreRow, false);
            setViewVisible(reminderRow, false);
            setViewVisible(editRow, false);
            setViewVisible(categoryRow, false);
            setViewVisible(deleteRow, false);
            setViewVisible(pinRow, false);
            setViewVisible(unpinRow, false);

        } else if ("Trash".equals(navigation)) {
            setViewVisible(deleteRow, true);
            setViewVisible(reminderRow, false);
            setViewVisible(editRow, false);
            setViewVisible(categoryRow, false);
            setViewVisible(trashRow, false);
            setViewVisible(archiveRow, false);
            setViewVisible(pinRow, false);
            setViewVisible(unpinRow, false);
            setViewVisible(widgetRow, false);
            setViewVisible(lockRow, false);
            setViewVisible(restoreRow, true);
        } else {
            setViewVisible(reminderRow, false);
            setViewVisible(editRow, true);
            setViewVisible(categoryRow, true);
            setViewVisible(trashRow, true);
            setViewVisible(archiveRow, false);
            setViewVisible(restoreRow, false);
            setViewVisible(deleteRow, false);
        }

        if (null != note.getCategory() && note.getCategory().getLocked() == 1) {
            setViewVisible(lockRow, false);
            setViewVisible(unlockRow, false);
        }

        return null;
    }

    /**
     * paste is 1 only when the clipboard holds text that differs from the stored clipboard
     * content. Widget count and pin support follow, and the finished string is logged under both
     * logger methods.
     */
    public void appendUserActions(StringBuffer sb) {
        sb.append("_paste_");
        sb.append((StringUtils.isEmpty(ClipboardUtils.getClipboardText(mainActivity))
                || ClipboardUtils.getClipboardText(mainActivity).equals(App.userConfig.getClipboardContent())) ? 0 : 1);

        sb.append("_widget_").append(WidgetNoteUpdater.getWidgetCount(mainActivity)).append("_widgetlimit_").append(ThemeHelper.canPinWidget(mainActivity) ? "1" : "0");

        Bundle b = new Bundle();
        b.putString(USER_ACTION, sb.toString());
        AnalyticsLogger.getOrCreate().logEventBundle("User_profile", b);
        AnalyticsLogger.getOrCreate().logNewUserEvent("User_profile", b);

        // vip_id_pwd is sent only when both a password code and a VIP id are stored.
        if (!TextUtils.isEmpty(userConfig.getPwdCode()) && !TextUtils.isEmpty(userConfig.getVipId())) {
            Bundle bundle = new Bundle();
            bundle.putString("user_lock", userConfig.getVipId());
            AnalyticsLogger.getOrCreate().logEventBundle("vip_id_pwd", bundle);
        }
    }

    /**
     * Same create flow as createNote, but with edit_from set to icon_bottom, BC_sidebar_show gated
     * on the user not having written yet, and the onboarding cover hidden at the end.
     */
    public void onCreateNoteClick(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("M_create_old");

        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "icon_bottom");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);

        try {
            if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999L) && !userConfig.getHasWrite()) {
                Bundle b = new Bundle();
                b.putString("path", App.logBuffer.toString());
                AnalyticsLogger.getOrCreate().logEventAndNewUser("BC_sidebar_show", b);
            }
        } catch (Exception e) {
        }

        if (emptyAnimation != null) {
            emptyAnimation.cancel();
            emptyAnimation.reset();
        }

        MainActivity.editingNote = null;
        startActivitySafely(this, new Intent(getActivity(), EditActivity.class)
                .putExtra("edit_from", "icon_bottom"));
        String navigation = preferences2.getString("navigation", "");

        if (!"Reminders".equals(navigation)) {
            AnalyticsLogger.getOrCreate().logUserEvent("home_create_click");
            if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999L) && !userConfig.getHasWrite()) {
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create");
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create_btn");
            }
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent(" home_default2_click_add");
        }

        hideOnboardingCover();
    }

    // Runs the pending bulk action on the queued notes, then clears the pending state.
    public void flushPendingActions() {
        if (pendingDelete || pendingRemove || pendingMove) {
            // Takes a snapshot of the queued notes in ascending position order before the maps are
            // cleared.
            List<Note> notes = new ArrayList<>(sortedNotes.values());
            if (pendingDelete) {
                deleteNotes(notes, true);
            } else if (pendingRemove) {
                removeNotes(notes, archiveMode);
            } else if (pendingMove) {
                saveNotesToCategory(notes, category);
            }
            // Every flag, the target category and all four collections are reset together, so a
            // second flush does nothing until new work is queued.
            pendingDelete = false;
            pendingRemove = false;
            pendingMove = false;
            category = null;
            selectedNotes.clear();
            sortedNotes.clear();
            noteCategoryMap.clear();
            noteCheckStates.clear();
            createPulseAnimation();
        }
    }

    /**
     * The checks run in order: the upgrade path when App.canShowAds() and App.isPremiumBuild() are
     * both false, then network, then an account, then a sync already running, and finally the sync
     * start. SyncClick is set in every case, which keeps the sync card out of later cascades.
     */
    public void onSyncBannerClick(View view) {
        if (!App.canShowAds() && !App.isPremiumBuild()) {
            PicPickerLauncher.launch(mainActivity, App.userConfig, "sync pro");
            if (syncBanner != null) {
                syncBanner.setVisibility(View.GONE);
            }
        } else if (!NetworkUtils.isNetworkConnected(App.instance2)) {
            Toast.makeText(App.instance2, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (GoogleSignInHelper.getLastAccount(mainActivity) == null) {
            startActivitySafely(this, new Intent(mainActivity, BackupAndRestoreActivity.class)
                    .putExtra("show_login", true));
        } else if (SyncStatus.syncLocked) {
            Toast.makeText(App.instance2, R.string.sync_in_progress, Toast.LENGTH_SHORT).show();
        } else if (mainActivity != null) {
            mainActivity.startSync(1);
        }
        userConfig.setSyncClick(true);
        AnalyticsLogger.getOrCreate().logUserEvent("home_sync_banner_click");
    }

    /**
     * true under the same dark rule as isDarkMode. It selects between the two drawable variants of
     * each layout-menu icon.
     */
    private final boolean gridLayout = App.userConfig.getThemeState() == 1
            || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)
            == 33);

    /**
     * Posted and removed only through delayHandler, by postRefresh and cancelRefresh.
     */
    public Runnable refreshTask;

    public void cancelRefresh() {
        delayHandler.removeCallbacks(refreshTask);
    }

    /**
     * The background task is started before the rows leave the adapter. The adapter step is
     * skipped while no adapter exists.
     */
    public void removeNotes(List<Note> notes, boolean fromMain) {
        new NoteRemoveTask(notes, fromMain).execute();
        if (adapter != null) {
            adapter.remove(notes);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadNativeAd(AdAdapter nativeAd) {
        // Leaves without work if the activity is gone or destroyed, or if an ad was shown less
        // than 8000 ms ago.
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        if (System.currentTimeMillis() - lastAdTime < 8000L) {
            return;
        }
        View adView;
        LoadTask model = AdManager.getLoadTask("notes_home_native_banner");
        nativeAd.setListener(new AdListener() {
            @Override
            public void onAdShown(AdAdapter ad) {
                AnalyticsLogger.getOrCreate().logAdClick("n_home_native_banner");
            }

            @Override
            public void onAdLoaded(AdAdapter ad) {

            }

            @Override
            public void onAdClicked(AdAdapter ad) {
            }

            @Override
            public void onAdClosed(AdAdapter ad) {
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
        adView = nativeAd.createView(getActivity(), model);

        // If the ad view is not created, nothing is replaced and lastAdTime is not updated, so a
        // later call can try again at once.
        if (adView == null || adContainer == null) {
            return;
        }

        // The container holds only the newest ad; the pro and widget cards are hidden so they do
        // not compete with it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        proContainer.setVisibility(View.GONE);
        widgetNewReleaseView.setVisibility(View.GONE);
        lastAdTime = System.currentTimeMillis();
        String adType = nativeAd.getAdType();
        if ("lovin_banner".equals(adType)) {
            try {
                ((MaxAdView) adView).iI丨LLL1();
            } catch (Exception ignored) {
            }
        }
        AnalyticsLogger.getOrCreate().logAdShowType("n_home_native_banner", String.valueOf(nativeAd.getAdSource()));
        AdShowTracker.getInstance().record(nativeAd, "n_home_native_banner");
        // Ads of type "pp" are logged as a promote show rather than an ad show.
        if ("pp".equals(nativeAd.getAdType())) {
            AnalyticsLogger.getOrCreate().logUserEvent("ad_home_promote_show");
        }else {
            AnalyticsLogger.getOrCreate().logAdShow("n_home_native_banner");
        }
        // The next ad is preloaded from the same loader family as the one just shown, so the
        // real-banner placements refill the real-banner loader.
        if("ab_banner".equals(adType)||"lovin_banner".equals(adType)){
            AdManager.getLoader("notes_home_real_banner", mainActivity).preload(getActivity());
        }else {
            AdManager.getLoader("notes_home_native_banner", mainActivity).preload(getActivity());
        }
    }

    public void showLockDialog(Note note, int type, boolean hasCategory) {
        // Acts only on an unlocked note, unless hasCategory is true. The dialog's lock flag is
        // true when no note is locked yet and type is not 100.
        if (!note.isLocked() || hasCategory) {
            boolean lock = DbHelper.getInstance().getNotesWithLock(true).size() <= 0 && type != 100;
            DialogAddCategory.Companion.showIapLockDialog(mainActivity, lock, false, new DialogAddCategory.ConfirmListener() {
                @Override
                public void onPositive() {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                    // Type 1 goes through password setup (lockNote with mode 0); type 2 locks at
                    // once, using the stored pattern or else the password code.
                    if (type == 1) {
                        ListFragment.this.lockNote(note, 0);
                    } else if (type == 2) {
                        note.setLocked(Boolean.TRUE);
                        if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getSavePatternPassword())) {
                            note.setPattern(getUserConfig(ListFragment.this).getSavePatternPassword());
                        } else if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getPwdCode())) {
                            note.setLatitude(getUserConfig(ListFragment.this).getPwdCode());
                        }

                        DbHelper.getInstance().updateNote(note, false);
                        // Refreshing interface
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                        WidgetNoteUpdater.refreshWidgetsForNote(note, getCheckedNotes(ListFragment.this));
                    }
                }

                @Override
                public void onNegative() {
                    // Choosing the negative button leaves select mode if it is on, then opens the
                    // picker launcher.
                    if (getAdapter(ListFragment.this) != null && getAdapter(ListFragment.this).getSelectMode()) {
                        getSelectedNotes(ListFragment.this).clear();
                        getCheckedNotes(ListFragment.this).setToolbarVisible(false);
                        getAdapter(ListFragment.this).setCheckedMode(false);
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                    }
                    PicPickerLauncher.launch(getCheckedNotes(ListFragment.this), App.userConfig, "lock");
                }
            });
        }
    }

    public PwdSetupDialog getLockHelper() {
        return adapterHolder;
    }

    /**
     * When a single note is given, it replaces the contents of the selection list itself, so
     * selectedNotes ends up holding only that note.
     */
    public void trashOrRestore(boolean trash, Note note) {
        new ArrayList<>();
        List<Note> notes = getSelectedNoteList();
        if (note != null) {
            notes.clear();
            notes.add(note);
        }
        if (trash) {
            // Positions are captured before each note is removed. Each note is then marked
            // trashed, its alarm is cancelled and it is saved.
            prepareNotesForTrash(notes);
            for (Note trashedNote : notes) {
                adapter.remove(trashedNote);
                trashedNote.setTrashed(Boolean.TRUE);
                AlarmScheduler.cancelAlarm(App.getAppContext2(), trashedNote);
                DbHelper.getInstance().updateNote(trashedNote, true);
            }
        } else {
            // Restore hands the notes to NoteTrashTask with false.
            deleteNotes(notes, false);
        }
        resetSelection();
        if (trash) {
            mainActivity.showToastResAsync(R.string.rf);
        } else {
            mainActivity.showToastResAsync(R.string.rh);
        }
        if (trash) {
            updateEmptyView();
            backupPromoShown = true;
        } else if (note == null) {
            getSelectedNoteList().clear();
        }
        // When the list becomes empty, the message and image follow the navigation: Archive and
        // Trash have their own pair and no bubble, and everything else uses the default pair with
        // the bubble logic.
        if (adapter != null && adapter.getItemCount() == 0) {
            int messageRes = R.string.o2;
            int iconRes = R.drawable.a3h;
            String navigation = preferences2.getString("navigation", "Notes");
            if ("Archive".equals(navigation)) {
                messageRes = R.string.b6;
                iconRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(navigation)) {
                messageRes = R.string.a4p;
                iconRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }
            showEmptyMessage(messageRes, iconRes);
        }
    }

    @Override
    public void onFrequencyChanged(int frequencyCheckedId) {
        // Each choice sets a sort column and stores the choice number itself: 0 and 1 use
        // last_modification, 2 and 3 use creation, 4 and 5 use title. Any other id changes no
        // setting but still reloads.
        if (frequencyCheckedId == 0) {

            preferences2.edit().putString("sorting_column", "last_modification").apply();

            preferences2.edit().putInt("sort_accend", 0).apply();
        } else if (frequencyCheckedId == 1) {

            preferences2.edit().putString("sorting_column", "last_modification").apply();

            preferences2.edit().putInt("sort_accend", 1).apply();
        } else if (frequencyCheckedId == 2) {

            preferences2.edit().putString("sorting_column", "creation").apply();

            preferences2.edit().putInt("sort_accend", 2).apply();
        } else if (frequencyCheckedId == 3) {
            preferences2.edit().putString("sorting_column", "creation").apply();

            preferences2.edit().putInt("sort_accend", 3).apply();
        } else if (frequencyCheckedId == 4) {
            preferences2.edit().putString("sorting_column", "title").apply();

            preferences2.edit().putInt("sort_accend", 4).apply();

        } else if (frequencyCheckedId == 5) {
            preferences2.edit().putString("sorting_column", "title").apply();
            preferences2.edit().putInt("sort_accend", 5).apply();
        }
        // After the reload the saved scroll state goes back to 0 and 16, so the re-sorted list
        // opens at the top.
        loadNotesFromIntent(mainActivity.getIntent(), false);

        defaultSpacing = 16;
        closestNotePosition = 0;
        refreshList();
    }

    /**
     * Same create path as onEmptyTextClick, with the activity started before the events are
     * logged.
     */
    public void onEmptyImageClick(View view) {
        if (emptyAnimation != null) {
            emptyAnimation.cancel();
            emptyAnimation.reset();
        }

        Intent intent = new Intent(mainActivity, EditActivity.class);
        intent.putExtra("edit_from", "empty_view");
        startActivitySafely(this, intent);
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "empty_view");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);
        AnalyticsLogger.getOrCreate().logUserEvent("home_default2_click_mid");
    }

    private void dismissCreateList() {
        createListView.setVisibility(View.GONE);
    }

    public void onCreateListClick(View view) {
        dismissCreateList();
        hideOnboardingCover();
    }

    public void onNewChecklistClick(View view) {
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("note_type", 1);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(this, intent);
        createListView.setVisibility(View.GONE);
        hideOnboardingCover();
        AnalyticsLogger.getOrCreate().logUserEvent("guide_list_checklist");
    }

    /**
     * Setting NewWidget4 removes the widget card from later promo cascades.
     */
    public void onWidgetPromoteClick(View view) {
        WidgetFirebaseReport fr = new WidgetFirebaseReport();
        fr.setSidebarAdd(true);
        fr.setSidebarAddOk(true);
        startActivitySafely(this, new Intent(mainActivity, WidgetSelectActivity.class).putExtra("widget_firebase_report", fr));
        userConfig.setNewWidget4(true);
        if (widgetNewReleaseView != null) widgetNewReleaseView.setVisibility(View.GONE);
        AnalyticsLogger.getOrCreate().logUserEvent("home_widget_promote_click");
    }

    /**
     * Setting AutoClick removes the backup promo from later promo cascades.
     */
    public void onBackupPromoClick(View view) {
        startActivitySafely(ListFragment.this, new Intent(getActivity(), BackupAndRestoreActivity.class));
        userConfig.setAutoClick(true);
        if (proContainer != null) proContainer.setVisibility(View.GONE);
        AnalyticsLogger.getOrCreate().logUserEvent("home_backup_promote_click");
    }

    public void onCreateTextClick(View view) {
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideOnboardingCover();
        AnalyticsLogger.getOrCreate().logUserEvent("guide_list_note");
    }

    /**
     * Goes through openNoteEditor with a new Note, so the note picks up the current category when
     * the list is a category.
     */
    public void onBubbleCreateClick(View fab) {
        if (emptyAnimation != null) {
            emptyAnimation.cancel();
            emptyAnimation.reset();
        }

        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "bubble");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);

        openNoteEditor(new Note(), new int[]{1, 1});
        if (!("Reminders".equals(preferences2.getString("navigation", "")))) {
            AnalyticsLogger.getOrCreate().logUserEvent("home_create_click");
            if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999L) && !userConfig.getHasWrite()) {
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create");
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create_tap");
            }
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent(" home_default2_click_add");
        }
    }

    /**
     * The lock dialog is chosen by isSystemLockEnabled. On success the lock cover is removed, the
     * adapter is flagged with setFakeUnlock(true), and the next NotesFlagEvent sets that flag back
     * to false.
     */
    public void onLockClick(View view) {
        if (ThemeHelper.Companion.isSystemLockEnabled()) {
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isPattern) {
                    ListFragment.this.setLockedView(false);
                    if (getAdapter(ListFragment.this) != null) {
                        getAdapter(ListFragment.this).setFakeUnlock(true);
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                    }
                }

                @Override
                public void setPwdSucceed() {

                }
            });
            lockDialog.show(getChildFragmentManager(), "322");
            return;
        }

            adapterHolder = new PwdSetupDialog(mainActivity, 4, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isPattern) {
                    ListFragment.this.setLockedView(false);
                    if (getAdapter(ListFragment.this) != null) {
                        getAdapter(ListFragment.this).setFakeUnlock(true);
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                    }
                }

                @Override
                public void setPwdSucceed() {

                }
            });
            adapterHolder.show();

    }

    @Override
    public void onOptionSelected(int position) {
        // Index 0 clears the category; index i takes categories.get(i - 1); an index past the end
        // leaves the category unchanged. With 2 categories, index 3 changes nothing.
        if (position == 0) {
            selectedNote2.setCategory(null);
        } else  if (position >= 1) {
            if (position - 1 < categories.size()) {
                Category category = categories.get(position - 1);
                selectedNote2.setCategory(category);
            }
        }
        if (selectedNote2 != null) {
            DbHelper.getInstance().updateNote(selectedNote2, true);
        }
        String navigation = mainActivity.preferences.getString("navigation", "");
        // The list is reloaded only when the current navigation passes
        // NavigationUtils.isNotInList.
        if (NavigationUtils.isNotInList(navigation)) {
            loadNotesFromIntent(mainActivity.getIntent(), false);

        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

     public void handleItemClick(RecyclerView recyclerView, int position, View itemView) {


        // Taps are ignored while an action mode is open, and taps on a position outside the
        // adapter are ignored too.
        if (getActionMode() != null) return;
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        // In select mode, a tap toggles the row, updates the count in the title and adds the note
        // to or removes it from selectedNotes.
        if (adapter.getSelectMode()) {
            adapter.checkItem(position);
            toolbar.setToolbarTitle(adapter.getCheckedNum() + "  " + App.instance2.getResources().getString(R.string.rr));
            if (!selectedNotes.contains(adapter.getItem(position))){
                selectedNotes.add(adapter.getItem(position));
            }else {
                getSelectedNoteList().remove(adapter.getItem(position));
            }

        } else {
            userConfig.setNotesClick(userConfig.getNotesClick() + 1);
            // A locked note needs the password first. Both success callbacks check the position
            // again, because the list may have changed while the dialog was open.
            if ((adapter.getItem(position) != null) && adapter.getItem(position).isLocked()) {

                if (ThemeHelper.INSTANCE.isPixel6()){
                    this.lockDialog = new DialogLockFragment(mainActivity,
                            4, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }

                        @Override
                        public void setPwdSucceed() {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                }else {
                    this.adapterHolder = new PwdSetupDialog(mainActivity,
                            4, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }

                        @Override
                        public void setPwdSucceed() {
                            int[] imagePosition = new int[2];
                            itemView.getLocationOnScreen(imagePosition);
                            if (position < getAdapter(ListFragment.this).getItemCount()) {
                                if (position >= 0) {
                                    openNoteEditor(getAdapter(ListFragment.this).getItem(position), imagePosition);
                                }
                            }
                        }
                    });
                    adapterHolder.show();
                }

                return;
            }  else {
                int[] imagePosition = new int[2];
                itemView.getLocationOnScreen(imagePosition);
                if (position < adapter.getItemCount()) {
                    if (position >= 0) {
                        openNoteEditor(adapter.getItem(position), imagePosition);
                    }
                }
            }

        }


    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DialogLockFragment getLockDialog() {
        return lockDialog;
    }

    public void logHomeDefaultShown() {
        // home_default_show is skipped when create-notes is on with a threshold other than 999, or
        // when the default show has already been logged.
        boolean isOnThresholdAndOn = userConfig.isCreateNotesOn() && MainActivity.createNotesThreshold != 999L;
        if (isOnThresholdAndOn || userConfig.isDefaultShowLogged()) {
            return;
        }

        AnalyticsLogger.getOrCreate().logUserEvent("home_default_show");
    }

    /**
     * Lock and unlock ids go to toggleLock and unlockNote, and the widget id asks for the password
     * only when the note is locked. Any other id on a locked note asks for the password before
     * onNoteMenuAction runs. It returns null for the Kotlin Unit callback.
     */
    public Unit handleNoteChildClick(final Note note, final View view) {
        if (view.getId() == R.id.a9_) {

            userConfig.setLockClick(true);
            toggleLock(note);
        } else if (view.getId() == R.id.a9e){

            unlockNote(note);
        }
        else if (view.getId() == R.id.a9h) {
            userConfig.setWidgetClick(true);
            if (!note.isLocked()) {
                openHomeWidget(note, "homepage");
            } else {

                if (ThemeHelper.INSTANCE.isPixel6()){
                    lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            openHomeWidget(note, "homepage");
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    lockDialog.show(getChildFragmentManager(), "322");
                }else {
                    adapterHolder = new PwdSetupDialog(mainActivity, 4, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void unlockSucceed(boolean autoSwitchToUnlock) {
                            openHomeWidget(note, "homepage");
                        }

                        @Override
                        public void setPwdSucceed() {

                        }
                    });
                    adapterHolder.show();
                }

            }
        } else if (note.isLocked()) {

            if (ThemeHelper.INSTANCE.isPixel6()){
                lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean autoSwitchToUnlock) {
                        onNoteMenuAction(view.getId(), note);

                    }

                    @Override
                    public void setPwdSucceed() {

                    }
                });
                lockDialog.show(getChildFragmentManager(), "322");
            }else {
                adapterHolder = new PwdSetupDialog(mainActivity, 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean autoSwitchToUnlock) {
                        onNoteMenuAction(view.getId(), note);
                    }

                    @Override
                    public void setPwdSucceed() {

                    }
                });
                adapterHolder.show();
            }



        } else {
            onNoteMenuAction(view.getId(), note);
        }
        return null;
    }

    /**
     * Builds, but does not start, a 2000 ms set that scales from 0 to 1 around the center while
     * fading from 1 to 0, repeating without end (repeat count -1). The create handlers cancel and
     * reset it before opening the editor.
     */
    public void createPulseAnimation() {
        int dotColor = App.getAppContext2().getResources().getColor(R.color.i5);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(dotColor);

        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        scaleAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);

        emptyAnimation = new AnimationSet(true);
        emptyAnimation.addAnimation(scaleAnimation);
        emptyAnimation.addAnimation(alphaAnimation);
        emptyAnimation.setInterpolator(new DecelerateInterpolator());
        emptyAnimation.setFillAfter(false);
        emptyAnimation.setDuration(2000L);

    }

    /**
     * Does nothing until onPrepareOptionsMenu has captured actionMenuItem, and swallows errors
     * while setting the icon.
     */
    public void updatePinMenuIcon() {

        if (actionMenuItem != null) {
            try {
                actionMenuItem.setIcon(ContextCompat.getDrawable(App.getAppContext2(), this.gridLayout ? R.drawable.a6x : R.drawable.a6w));
                actionMenuItem.setTitle(R.string.a5m);
            } catch (Exception ignored) {

            }
        }
    }

    public void openHomeWidget(Note note, String source) {
        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_widget");

        // The static note on WidgetCustomizeActivity must be set before the selector opens,
        // because the widget flow reads it from there.
        WidgetCustomizeActivity.Companion.setNote(note);

        WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
        widgetFirebaseReport.setHomepage(source);
        widgetFirebaseReport.setHomepageAdd(true);
        widgetFirebaseReport.setHomepageAddOk(true);
        startActivitySafely(this, new Intent(mainActivity, WidgetSelectActivity.class).putExtra("is_sidebar", false).putExtra("widget_firebase_report", widgetFirebaseReport));
    }

    /**
     * Posts refreshTask on delayHandler; cancelRefresh removes it by the same reference.
     */
    public void postRefresh() {
        delayHandler.post(this.refreshTask);
    }

    public void onNoteMenuAction(int menuItemId, Note note) {
        // The case labels use another R class's ids. Trash, unpin, archive toggle, delete-confirm,
        // share and pin are cases; category, color-edit, permanent delete and edit are handled in
        // default; any other id returns without action.
        switch (menuItemId) {
            case notepad.jishiben.riji.R.id.a9g: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_trash");
                // This id goes through trashOrRestore with false, which hands the note to
                // NoteTrashTask with false.
                trashOrRestore(false, note);
                return;
            }
            case notepad.jishiben.riji.R.id.a9f: {
                // Pin and unpin reload the whole list, because the NotesFlagEvent handler places
                // pinned notes first.
                note.setIsPined(0);
                DbHelper.getInstance().updateNote(note, true);
                loadNotesFromIntent(mainActivity.getIntent(), false);
                return;
            }
            case notepad.jishiben.riji.R.id.a9d: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_archive");
                archiveNotes(!note.isArchived(), note);
                break;
            }
            case notepad.jishiben.riji.R.id.a9c: {
                DialogAddCategory.Companion.showCustomConfirmDialog(mainActivity, R.string.rp, R.string.d0, R.string.h1, new DeleteConfirmListener() {


                    @Override
                    public void confirmDelete() {

                        trashOrRestore(true, note);
                    }

                    @Override
                    public void doNothing() {

                    }
                });
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_trash");
                break;
            }
            case notepad.jishiben.riji.R.id.a9b: {
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_share");
                ShareDialog.getInstance().show(true, true, mainActivity, note, new DialogAddCategory.NoteActionListener() {


                    @Override
                    public void onShareTextOnly(Note sharedNote) {
                        String title = sharedNote.getTitle();
                        StringBuilder contentBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(sharedNote.getContent())) {
                            // Content parts separated by "-#-" are joined with line breaks, and
                            // checkbox markers are then stripped. "Milk-#-[x]Eggs" becomes
                            // "Milk\nEggs\n".
                            if (sharedNote.getContent().contains("-#-")) {
                                String[] split = sharedNote.getContent().split("-#-");
                                for (String part : split) {
                                    contentBuilder.append(part);
                                    contentBuilder.append("\n");
                                }
                            } else {
                                contentBuilder.append(sharedNote.getContent());
                            }
                        }
                        String shareText = contentBuilder.toString();
                        if (shareText.contains("[x]")) {
                            shareText = shareText.replace("[x]", "");
                        }
                        if (shareText.contains("[ ]")) {
                            shareText = shareText.replace("[ ]", "");
                        }

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        intent.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + shareText);
                        startFragmentIntent(ListFragment.this, Intent.createChooser(intent, getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onShareRecordingOnly(Note sharedNote) {
                        NoteImageShare.shareAudioNote(sharedNote, getCheckedNotes(ListFragment.this));
                    }

                    @Override
                    public void onShareImageOnly(Note sharedNote) {


                        NoteImageShare.shareAttachments(sharedNote, getCheckedNotes(ListFragment.this));

                    }

                    @Override
                    public void onExportPdf(Note note2) {
                        // When App.canShowAds() is false, PDF export opens the picker launcher
                        // instead of the editor.
                        if (!App.canShowAds()){

                            PicPickerLauncher.launch(getCheckedNotes(ListFragment.this), App.userConfig,"pdf");
                            return;
                        }
                        // The editor reads the note from MainActivity.editingNote and the task
                        // from the from_daily code.
                        MainActivity.editingNote = note2;
                        Intent intent = new Intent(getCheckedNotes(ListFragment.this), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.pdfExportCode);
                        setEditPending(ListFragment.this, true);
                        startFragmentIntent(ListFragment.this, intent);

                    }

                    @Override
                    public void onSaveAsPicture(Note note2) {
                        MainActivity.editingNote = note2;

                        Intent intent = new Intent(getCheckedNotes(ListFragment.this), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.shareEditCode);
                        setEditPending(ListFragment.this, true);
                        startFragmentIntent(ListFragment.this, intent);
                    }


                    public void startFragmentIntent(ListFragment fragment, Intent intent) {
                        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");

                        if (intent != null) {
                            fragment.startActivity(intent);
                        }
                    }

                });
                break;
            }
            case notepad.jishiben.riji.R.id.a9a: {
                note.setIsPined(1);
                DbHelper.getInstance().updateNote(note, true);
                loadNotesFromIntent(mainActivity.getIntent(), false);
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_pin");
                return;
            }
            default:
                // Ids without a case label are matched here; any id that is not one of these four
                // returns without action.
                if (menuItemId == notepad.jishiben.riji.R.id.a96) {
                    showCategoryDialog(note);
                    AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_category");
                    Toast.makeText(mainActivity, "change category", Toast.LENGTH_SHORT).show();
                    return;
                } else if (menuItemId == notepad.jishiben.riji.R.id.a97) {
                    MainActivity.editingNote = note;
                    // Opens the editor on this note with a from_daily code, and sets editRequested
                    // as the other edit paths do.
                    Intent editIntent = new Intent(mainActivity, EditActivity.class).putExtra("from_daily", DailyReminderReceiver.newsTickerCode);
                    editRequested = true;
                    startActivitySafely(this, editIntent);
                    AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_color");
                    return;
                } else if (menuItemId == notepad.jishiben.riji.R.id.a98) {
                    DialogAddCategory.Companion.showCustomConfirmDialog(mainActivity, R.string.rq, R.string.d0, R.string.a7l, new DeleteConfirmListener() {


                        @Override
                        public void confirmDelete() {
                            // Permanent deletion; widgets that show the note are refreshed
                            // afterwards.
                            deleteNote(note);
                            WidgetRefresher.refreshWidgetsForNote(getCheckedNotes(ListFragment.this),note);
                        }

                        @Override
                        public void doNothing() {

                        }
                    });
                    return;
                } else if (menuItemId != R.id.a99) {
                    return;
                }
                openNoteEditor(note, null);
                AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_edit");
                break;
        }
    }

    private String emptyText = "";

    private boolean listInitialized = false;

    private boolean refreshPending = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QLog.debug("ListFragment", "onActivityCreated start");
        // mainActivity and preferences2 must be set here before anything else, because the
        // toolbar, content setup and every load read them.
        mainActivity = (MainActivity) getActivity();
        preferences2 = mainActivity.preferences;
        boolean defaultGridValue = mainActivity.getResources().getBoolean(R.bool.isExpandedView);
        boolean hideActionButton = preferences2.getBoolean("expanded_view", defaultGridValue);
        // Stores 0 when expanded_view is true and 1 otherwise; a value of 1 also sets
        // lastSpanCount to 1.
        expandedViewFlag = hideActionButton ? 0 : 1;
        if (expandedViewFlag == 1) {
            lastSpanCount = 1;
        }
        if (savedInstanceState != null) {
            // A navigation saved under navigationTmp becomes the pending navigation, so the loads
            // that follow open that category.
            mainActivity.pendingNavigation = savedInstanceState.getString("navigationTmp");
        }
        initToolbar();
        setupContent();
        runDeferredSync();
        // The onboarding cover shows only when homepageListValue is non-zero and the hand guide
        // has not been recorded; the bubble is hidden meanwhile.
        if(MainActivity.homepageListValue != 0 && !App.userConfig.getHandGuide()){
            createListView.setVisibility(View.VISIBLE);
            listCoverView.setVisibility(View.VISIBLE);
            bubbleBg.setVisibility(View.GONE);
        }
        QLog.debug("ListFragment", "onActivityCreated end");
        loadBannerEntries();
        if (bannerView != null) {
            // The banner follows this fragment's lifecycle and shows homeEntries; a tapped item
            // goes to onBannerTagClick.
            bannerView.addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(homeEntries, this::onBannerTagClick))
                    .setIndicator(new CircleIndicator(mainActivity));
        }
        mFloatingBtn.setVisibility(mainActivity.isVip() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1: RESULT_OK (which is -1 on Android) shows a toast and posts EventMarker, whose
        // handler reloads the list, while a result of 1 shows another toast. Code 2 moves the
        // selection to the returned category. Code 3 leaves selection mode.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mainActivity.showToastResAsync(R.string.ds);
                    EventBus.getDefault().post(new EventMarker());
                } else if (resultCode == 1) {
                    mainActivity.showToastResAsync(R.string.string_do);
                }
                return;
            case 2:
                if (data != null) {
                    Category category = data.getParcelableExtra("category");
                    categorizeNotes(category);
                }
                return;
            case 3:
                selectedNotes.clear();
                exitSelectionMode();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus at priority 1, so the onEvent methods start receiving posts from
        // this point; onDestroy undoes it.
        setHasOptionsMenu(true);
        setRetainInstance(false);
        EventBus.getDefault().register(this, 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /*
         * Inflate the menu; this adds items to the action bar if it is present.
         */

        inflater.inflate(R.menu.f, menu);
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;
        // Icons in the overflow menu are enabled only for left-to-right locales.
        if (!RtlLocaleKt.isRtlLocale()) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        try {
            if (App.userConfig.getThemeState() == 1 ||
                    (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.appContext) == 33)) {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            } else {
                mainActivity.getToolbar().getOverflowIcon().setColorFilter(getResources().getColor(R.color.home_toolbar_icon_color), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.debug("ListFragment", "onCreateView start");
        // The positions and search values are read only when listViewPosition was saved, but
        // hasPendingPromo is cleared on any restore.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("listViewPosition")) {
                closestNotePosition = savedInstanceState.getInt("listViewPosition");
                defaultSpacing = savedInstanceState.getInt("listViewPositionOffset");
                currentQuery = savedInstanceState.getString("searchQuery");
                pendingTag = savedInstanceState.getString("searchTags");
            }
            hasPendingPromo = false;
        }
        final View rootView = inflater.inflate(R.layout.et, container, false);
        ButterKnife.bind(this, rootView);
        // Both managers are built here, and the linear one is installed first; the NotesFlagEvent
        // handler switches to the staggered one when the mode needs it.
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        list.setLayoutManager(layoutManager);

        itemLayoutRes = R.layout.ie;
        // The adapter wraps noteList directly, so the handler's clear and addAll followed by a
        // notify are enough to redraw it.
        adapter = new MyNoteAdapter(false, getActivity(), itemLayoutRes, noteList, new NoteAdapter.DeleteListener() {
        });
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE the staggered grid does not rebalance its spans by
                // itself, so span assignments are invalidated on every scroll-state change.
                staggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Large layouts get an 8 dp top margin on the list.
        if (ScreenUtils.isLargeLayout(App.appContext)) {
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(linearLayoutParams);
        }
        fabLayoutA.setVisibility(View.VISIBLE);
        QLog.debug("ListFragment", "onCreateView end");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QLog.debug("ListFragment", "onDestroy");
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An observeForever registration is not tied to a lifecycle, so it has to be removed by
        // hand when the view goes.
        if (vipInfoObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipInfoObserver);
        }
    }

    /**
     * A reminder change resets the scroll target to the top, reloads the list and refreshes the
     * options menu.
     */
    public void onEvent(ReminderEvent reminderEvent) {
        closestNotePosition = 0;
        defaultSpacing = 16;
        loadNotesFromIntent(mainActivity.getIntent(), false);
        updateOptionsMenu(optionsMenu, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item in this list skips the shared handler; every other item goes to
        // onActionItemClicked with no action mode.
        List<Integer> otherMenus = Arrays.asList(new Integer[]{
                R.id.a32
        });

        if (!otherMenus.contains(item.getItemId())) {
            onActionItemClicked(item, null);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Parks the current query so that the next loadNotesFromIntent restores it.
        lastNavigation = currentQuery;
        if (!hasPendingPromo) {
            this.flushPendingActions();
            if ((this.getActionMode() != null)) {
                this.getActionMode().finish();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateOptionsMenu(menu, false);
        // The two captured items are what the icon updaters and onResume change later; until the
        // first prepare they are null.
        actionMenuItem = menu.findItem(R.id.a33);
        menuItem = menu.findItem(R.id.a3d);
    }

    @Override
    public void onRecurrenceReminderPicked(String recurrenceRule) {
        // selectedNote must already be set; the note is saved on the thread pool and the selection
        // is then cleared.
        selectedNote.setRecurrenceRule(recurrenceRule);
        new app.core.common.base.data.task.SaveNoteTask(false).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, selectedNote);
        adapter.notifyDataSetChanged();
        selectedNotes.clear();
        exitSelectionMode();
    }

    @Override
    public void onReminderPicked(long reminder) {
        selectedNote.setAlarm(reminder);
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug("ListFragment", "onResume");
        // The banner is hidden for VIP users. Otherwise it shows only when the ad manager is
        // enabled, the VIP offer is open, and the account is not VIP.
        if (bannerLayout != null) {
            if (mainActivity.isVip()) {
                bannerLayout.setVisibility(View.GONE);
            } else if (com.pridelor.libbase.adlibrary.AdManager.getInstance().isEnabled()) {
                bannerLayout.setVisibility((CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip) ? View.VISIBLE : View.GONE);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }
        if (contentLayout2 != null) {
            // The login tip shows for logged-out users with at least 3 active notes.
            if (!UserInfoManager.getInstance().isLogin() && DbHelper.getInstance().getNotesActiveSize() >= 3) {
                contentLayout2.setVisibility(View.VISIBLE);
            } else {
                contentLayout2.setVisibility(View.GONE);
            }
        }

        String navigation = preferences2.getString("navigation", "");
        boolean isCategory = "Archive".equals(navigation) || "Trash".equals(navigation);

        // If resuming and preferences have changed this will reload data
        if (mainActivity.prefsChanged && !isCategory) {
            // After a settings change outside Archive and Trash, the whole content setup runs
            // again. A search intent only reloads and switches the create button to
            // onCreateNoteClick.
            mainActivity.prefsChanged = false;
            setupContent();
        } else if (Intent.ACTION_SEARCH.equals(mainActivity.getIntent().getAction())) {
            loadNotesFromIntent(mainActivity.getIntent(), false);
            setupFloatingButton();
        }

        // In Notes, or with no navigation stored, the home-show events are logged after delays of
        // 500 ms and 300 ms, so that the adapter count reflects the load.
        if ("Notes".equals(navigation) || TextUtils.isEmpty(navigation)) {
            try {
                if (userConfig.getFirstCateCr()) {
                    long bannerRemoteIndex = RemoteConfigHelper.getRemoteDuration("cate_entry");
                    if (bannerRemoteIndex == 1) {
                        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_show_B");
                    } else {
                        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_show_A");
                    }
                }
                list.postDelayed(this::trackHomeShow, 500L);
            } catch (Exception e) {
                AnalyticsLogger.getOrCreate().logStringEvent("home_notes_show", "note_num", "0");
            }
            getView().postDelayed(this::logHomeDefaultShown, 300L);
        }

        // Sets the layout icon for the current mode after the view's next layout pass.
        boolean defaultGridValue = mainActivity.getResources().getBoolean(R.bool.isExpandedView);
        if (preferences2.getBoolean("expanded_view", defaultGridValue)) {
            if (getView() != null) {
                getView().post(this::updateGridMenuItem);
            }
        } else {
            if (getView() != null) {
                getView().post(this::updatePinMenuIcon);
            }
        }

        // menuItem is hidden while ads can show.
        if (menuItem != null && App.canShowAds()) {
            menuItem.setVisible(false);
        }

        // Removes previously selection
        try {
            // Any selection left over from before the pause is dropped when the screen comes back.
            if (adapter.getSelectMode()) {
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                adapter.setCheckedMode(false);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        String brand = Build.BRAND;
        // For the two device brands matched by name here, selection mode is also exited through
        // exitSelectionMode.
        if (brand.toLowerCase().contains("oppo") || brand.toLowerCase().contains("vivo")) {
            exitSelectionMode();
        }
        try {
            getView().postDelayed(this::onDataRefresh, 500L);
        } catch (Exception e) {
        }

        // The ad slot is hidden while App.canShowAds() is true.
        if (App.canShowAds() && adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current scroll position is saved first, so the values written below match what is on
        // screen.
        saveScrollPosition();
        // The actual list position
        outState.putInt("listViewPosition", closestNotePosition);
        outState.putInt("listViewPositionOffset", defaultSpacing);

        // Search query terms
        outState.putString("searchQuery", currentQuery);
        // Tags search
        outState.putString("searchTags", pendingTag);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer applies the same banner rule as onResume whenever the VIP info changes;
        // onDestroyView removes it.
        vipInfoObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (bannerLayout != null) {
                    if (mainActivity.isVip()) {
                        bannerLayout.setVisibility(View.GONE);
                    } else if (com.pridelor.libbase.adlibrary.AdManager.getInstance().isEnabled()) {
                        bannerLayout.setVisibility((CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip) ? View.VISIBLE : View.GONE);
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipInfoObserver);
        bannerView = view.findViewById(R.id.bn_banner);
        bannerLayout = view.findViewById(R.id.cl_banner_layout);
        contentLayout2 = view.findViewById(R.id.cl_login_tips);
        if (contentLayout2 != null) {
            // A tap on the login tip opens LoginActivity.
            contentLayout2.setOnClickListener(this::onLoginClick);
        }
    }

    @Override
    public void onViewTouchOccurred(MotionEvent ev) {
        // Any touch on the root layout runs queued bulk actions at once.
        flushPendingActions();
    }

    public void exitSelectionMode(){
        // Each step runs inside one try, so an exception from an earlier step skips the steps
        // after it.
        try{
            mainActivity.setToolbarVisible(false);
            adapter.setCheckedMode(false);
            toolbar.setToolbarTitle("0");
            selectedNotes.clear();
            if ((ListFragment.this.getActionMode() != null)) {
                ListFragment.this.getActionMode().finish();
            }
        }catch (Exception ignored){}
    }

    private String stickyColor = StringUtils.EMPTY;

    public LinearLayout ll_empty1;

    /**
     * Logs the list-view events and sets the list icon variant chosen by gridLayout. It needs
     * actionMenuItem to be set already.
     */
    public void updateListMenuIcon() {
        AnalyticsLogger.getOrCreate().logUserEvent("home_grid_click");
        AnalyticsLogger.getOrCreate().logUserEvent("home_more_view_list");

        Drawable actionMenuIcon = ContextCompat.getDrawable(App.getAppContext2(), gridLayout
                ? R.drawable.a6x
                : R.drawable.a6w);
        actionMenuItem.setIcon(actionMenuIcon);
        actionMenuItem.setTitle(R.string.a5m);
    }

    public void archiveNotes(boolean archive, Note note) {
        // With no single note given, this is the selection list itself, so the notes.clear()
        // further down also empties selectedNotes.
        List<Note> notes = new ArrayList<>();
        if (note == null) {
            notes = getSelectedNoteList();
        } else {
            notes.add(note);
        }

        // Recovering the right message to be displayed
        int message = archive ? R.string.rb : R.string.rg;

        // Remembered so that flushPendingActions can repeat the same archive direction later.
        archiveMode = archive;

        if (!archive) {
            removeNotes(notes, false);
        } else {
            removeNotes(notes, true);
        }

        String navigation = preferences2.getString("navigation", "Notes");

        // The update of adapter is differentiated if we're navigated into categories or not
        for (Note archivedNote : notes) {
            // Outside navigation index 0, and outside index 1 unless archiving, a note in a listed
            // navigation has its archived flag set and is replaced in place. Every note is then
            // removed from the adapter regardless.
            if (!NavigationUtils.isNavigationIndex(0) && (!NavigationUtils.isNavigationIndex(1) || archive)) {
                if (NavigationUtils.isNavigationIndex(6)) {
                    preferences2.getBoolean("settings_filter_archived_in_categories" + NavigationUtils.getNavigationId(), false);
                }
                if (!NavigationUtils.isNotInList(navigation)) {
                    // Update the note into the list
                    archivedNote.setArchived(archive);
                    adapter.replace(archivedNote, adapter.getPosition(archivedNote));
                }
            }
            adapter.remove(archivedNote);
        }
        adapter.notifyDataSetChanged();
        exitSelectionMode();

        // Informs the user of the action in the right way
        mainActivity.showToastResAsync(message);

        // Cleaning the variable in case of multiple selection
        if (archive) {
            // Archiving keeps the selection list and sets isActive; unarchiving clears it.
            onPageReady();
            isActive = true;
        } else {
            notes.clear();
        }

        // When the list becomes empty, the same navigation-specific empty message used by
        // trashOrRestore is applied.
        if (adapter != null && adapter.getItemCount() == 0) {
            int emptyStringRes = R.string.o2;
            int emptyDrawableRes = R.drawable.a3h;
            if ("Archive".equals(navigation)) {
                emptyStringRes = R.string.b6;
                emptyDrawableRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(navigation)) {
                emptyStringRes = R.string.a4p;
                emptyDrawableRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }


            showEmptyMessage(emptyStringRes, emptyDrawableRes);
        }
    }

    /**
     * Loads the new intent containing the notes to be displayed
     */
    public void loadNotesFromIntent(Intent intent, boolean flag) {
        // Nothing loads until onActivityCreated has set preferences2.
        if (preferences2 == null) {
            return;
        }
        // The bubble stays only for users whose write flags show no written note, and never in
        // Archive.
        boolean canBgShow = true;

        if (userConfig.getFirstWrite()
                && MainActivity.createNotesThreshold != 999L) {
            canBgShow = false;
        }
        // if user has modify the note,hide the bubble
        if (userConfig.getHasWrite() || isArchiveNavigation()) {
            canBgShow = false;
        }

        if (!canBgShow) {
            bubbleBg.setVisibility(View.GONE);
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
            // Checks it it's a tag
            pendingTag = intent.getDataString();
            // A browsable VIEW intent carries a tag in its data string; "hashtag:#work" becomes
            // "#work".
            pendingTag = pendingTag.replace("hashtag:", StringUtils.EMPTY);
        }

        // Widget shortcut intents load nothing.
        if ("action_shortcut_widget".equals(intent.getAction())) {
            return;
        }
        // The query parked in onPause comes back once; lastNavigation is cleared so later loads do
        // not reuse it.
        currentQuery = lastNavigation;
        lastNavigation = null;
        if (pendingTag != null || currentQuery != null) {
            // A tag is searched unless the intent carries a query extra. A query extra replaces
            // the tag and clears it.
            if (pendingTag != null && intent.getStringExtra("query") == null) {
                currentQuery = pendingTag;
                NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByTag",
                        currentQuery);
            } else {
                if (intent.getStringExtra("query") != null) {
                    currentQuery = intent.getStringExtra("query");
                    pendingTag = null;
                }
                NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByPattern",
                        currentQuery);
            }
            return;
        }
        // Widget has been pressed
        boolean widgetList = "action_widget_show_list".equals(intent.getAction()) && intent.hasExtra("widget_id");
        // A widget id is looked up in the preference "widget_<id>" to find a category id, and an
        // empty result clears the pending navigation. pendingNavigation must be numeric when it
        // reaches Long.parseLong, which otherwise throws NumberFormatException.
        if (widgetList || !TextUtils.isEmpty(mainActivity.pendingNavigation)) {
            // Extras are searched both in exported and not exported components
            String widgetId = intent.hasExtra("widget_id") ? intent.getExtras().get("widget_id").toString() : null;
            if (widgetId != null) {
                // Catching correct navigation or a reset by id
                String widgetNote = preferences2.getString("widget_" + widgetId, "");
                widgetNote = TextHelper.extractCategoryId(widgetNote);
                mainActivity.pendingNavigation = !TextUtils.isEmpty(widgetNote) ? widgetNote : null;
            }
            // The widget id is removed so that the next load with the same intent does not repeat
            // the widget lookup.
            intent.removeExtra("widget_id");
            if (mainActivity.pendingNavigation != null) {
                NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getNotesByCategory",
                        Long.parseLong(mainActivity.pendingNavigation));
            } else {
                NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "getAllNotes", true, flag);
            }
            return;
        }
        com.pridelor.libbase.qlog.QLog.debug("ListFragment", "DbHelper notesActiveSize : " + DbHelper.getInstance().getNotesActiveSize());
        // Above 300 active notes, loadNotes posts a quick result from a worker thread; smaller
        // databases use NoteLoaderTask directly.
        if (DbHelper.getInstance().getNotesActiveSize() > 300) {
            new Thread(() -> ListFragment.this.loadNotes(flag)).start();
        } else {
            NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, flag);
        }
    }

    /**
     * Permanent deletion. Widgets are refreshed for each note first, then the rows leave the
     * adapter, NoteDeletionTask starts, and selection mode ends.
     */
    public void deleteNotes(List<Note> notes) {
        for (Note note : notes) {
            WidgetRefresher.refreshWidgetsForNote(mainActivity, note);
        }
        adapter.remove(notes);
        new NoteDeletionTask(notes).start();
        selectedNotes.clear();
        exitSelectionMode();
        mainActivity.showToastResAsync(R.string.rc);
    }

    /**
     * Does nothing while the adapter still has items; otherwise it picks the empty message by
     * navigation and sets the bubble to match.
     */
    public void updateEmptyView() {
        if (adapter != null && adapter.getItemCount() == 0) {
            int emptyStringRes = R.string.o2;
            int emptyDrawableRes = R.drawable.a3h;
            String navigation = preferences2.getString("navigation", "Notes");
            if ("Archive".equals(navigation)) {
                emptyStringRes = R.string.b6;
                emptyDrawableRes = R.drawable.a04;
                updateBubbleVisibility(false);
            } else if ("Trash".equals(navigation)) {
                emptyStringRes = R.string.a4p;
                emptyDrawableRes = R.drawable.ac7;
                updateBubbleVisibility(false);
            } else {
                updateBubbleVisibility(true);
            }

            showEmptyMessage(emptyStringRes, emptyDrawableRes);
        }
    }

    /**
     * Opens the editor with the new-font code, hides the font card and sets the font-release flag.
     */
    public void onFontBannerClick(View view) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("from_daily", DailyReminderReceiver.newFontCode);
        ListFragment.startActivitySafely(this, intent);

        if (fontBannerContainer != null) {
            fontBannerContainer.setVisibility(View.GONE);
        }
        userConfig.setNewFontRelease1(true);
        AnalyticsLogger.getOrCreate().logUserEvent("home_font_banner_click");
    }

    public void loadBannerEntries() {
        homeEntries.clear();
        // Icons and the item count both come from array_main_banner, and titles come from a
        // parallel array that needs at least as many entries. A missing icon falls back to the
        // default mipmap.
        TypedArray homeEntryIcons = mainActivity.getResources().obtainTypedArray(R.array.array_main_banner);
        int[] homeEntryType = mainActivity.getResources().getIntArray(R.array.array_main_banner);
        String[] homeEntryTitle = mainActivity.getResources().getStringArray(R.array.array_main_banner_title);

        if (homeEntryTitle != null && homeEntryTitle.length > 0) {
            for (int i = 0; i < homeEntryType.length; i++) {
                HomeEntryBean bean = new HomeEntryBean();
                bean.setIcon(homeEntryIcons.getResourceId(i, R.mipmap.ic_home_banner_1));
                bean.setTitle(homeEntryTitle[i]);
                homeEntries.add(bean);
            }
        }
        // A TypedArray must be recycled once read.
        homeEntryIcons.recycle();
    }

    // 结束颜色选择
    @Override
    public void onEndSelected(int type, boolean cancel, WidgetItem item) {
        // The badge, checked state, background string and type are copied from the picked item.
        // Only selectedNote2 gets the color, and the list is redrawn 500 ms later.
        if (item == null) {
            return;
        }
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_color_click", "key_click_color", item.getBadge());
        searchText = item.getBadge();
        isRefreshing = cancel && item.isChecked();
        stickyColor = EditBgUtil.Companion.getBackgroundString(mainActivity, item);
        colorType = item.getType();
        if (selectedNote2 != null && stickyColor != null) {
            selectedNote2.setStickyColor(stickyColor);
            DbHelper.getInstance().updateNote(selectedNote2, false);
        }

        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAdapter();
            }
        }, 500);
    }

    /**
     * Logs the grid events and sets the grid icon variant; it needs actionMenuItem to be set
     * already.
     */
    public void switchToListMode() {
        AnalyticsLogger.getOrCreate().logUserEvent("home_list_click");
        AnalyticsLogger.getOrCreate().logUserEvent("home_more_view_2Gird");
        Drawable actionMenuIcon = ContextCompat.getDrawable(App.getAppContext2(), gridLayout
                ? R.drawable.a6v
                : R.drawable.a6u);
        actionMenuItem.setIcon(actionMenuIcon);
    }

    /**
     * Does nothing until actionMenuItem exists, and swallows errors while setting the icon and
     * title.
     */
    public void updateGridMenuItem() {
        if (actionMenuItem != null) {
            try {
                Drawable actionMenuIcon = ContextCompat.getDrawable(App.getAppContext2(), gridLayout
                        ? R.drawable.a6v
                        : R.drawable.a6u);
                actionMenuItem.setIcon(actionMenuIcon);
                actionMenuItem.setTitle(R.string.a5n);
            } catch (Exception e) {
            }
        }
    }

    public void lockNote(final Note targetNote, final int mode) {
        // Opens password setup, with the dialog type picked by isLockFragmentEnabled. On success
        // the note is locked and stores the new pattern, or else the password in its latitude
        // field; mode 3 also leaves multi-selection.
        if (ThemeHelper.Companion.isLockFragmentEnabled()) {
            lockDialog = new DialogLockFragment(mainActivity, 1, new DialogLockFragment.OnUnlockStateListener() {
                public void setPwdSucceed() {
                    targetNote.setLocked(Boolean.TRUE);
                    // Application of a new pattern
                    if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getLockPattern())) {
                        targetNote.setPattern(getUserConfig(ListFragment.this).getLockPattern());
                    } else if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getLockPassword())) {
                        targetNote.setLatitude(getUserConfig(ListFragment.this).getLockPassword());
                    }

                    // Saving changes to the note
                    DbHelper.getInstance().updateNote(targetNote, false);

                    if (!TextUtils.isEmpty(getUserConfig(ListFragment.this).getLockPassword())) {
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                    }
                    // Exit from multiple selection if lock has been done on more notes
                    if (mode == 3) {
                        targetNote.setLocked(Boolean.TRUE);
                        getSelectedNotes(ListFragment.this).clear();
                        getCheckedNotes(ListFragment.this).setToolbarVisible(false);
                        if (getAdapter(ListFragment.this) != null) {
                            getAdapter(ListFragment.this).setCheckedMode(false);
                        }
                    }
                    getAdapter(ListFragment.this).notifyDataSetChanged();

                    WidgetNoteUpdater.refreshWidgetsForNote(targetNote, getCheckedNotes(ListFragment.this));
                }

                public void unlockSucceed(boolean flag) {
                    Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                }
            });
            lockDialog.show(getChildFragmentManager(), "322");
        } else {
            adapterHolder = new PwdSetupDialog(mainActivity, 1, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void setPwdSucceed() {
                    targetNote.setLocked(Boolean.TRUE);
                    // Application of a new pattern
                    if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getLockPattern())) {
                        targetNote.setPattern(getUserConfig(ListFragment.this).getLockPattern());
                    } else if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getLockPassword())) {
                        targetNote.setLatitude(getUserConfig(ListFragment.this).getLockPassword());
                    }
                    // Saving changes to the note
                    DbHelper.getInstance().updateNote(targetNote, false);

                    if (!TextUtils.isEmpty(getUserConfig(ListFragment.this).getLockPassword())) {
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                    }
                    // Exit from multiple selection if lock has been done on more notes
                    if (mode == 3) {
                        targetNote.setLocked(Boolean.TRUE);
                        getSelectedNotes(ListFragment.this).clear();
                        getCheckedNotes(ListFragment.this).setToolbarVisible(false);
                        if (getAdapter(ListFragment.this) != null) {
                            getAdapter(ListFragment.this).setCheckedMode(false);
                        }
                    }
                    getAdapter(ListFragment.this).notifyDataSetChanged();

                    WidgetNoteUpdater.refreshWidgetsForNote(targetNote, getCheckedNotes(ListFragment.this));
                }

                public void unlockSucceed(boolean flag) {
                    Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                }
            });
            adapterHolder.show();
        }
    }

  public void detectDownloadedFonts() {
    // Sets one flag per locale group, and only when all three font files of that group exist in
    // the internal files dir. Korean sets hasFontUpdate, Japanese sets hasSyncUpdate, and a null
    // locale or the listed languages set hasWidgetUpdate.
    if (MainActivity.currentLocale != null && MainActivity.currentLocale.toString().startsWith("ko")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/dongle_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/gam_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/stylish_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasFontUpdate = true;
      }

    } else if (MainActivity.currentLocale != null && MainActivity.currentLocale.toString().startsWith("ja")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/kiwi_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/yuji_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/zen_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasSyncUpdate = true;
      }

    } else if (MainActivity.currentLocale == null || MainActivity.currentLocale.toString().startsWith("en") || MainActivity.currentLocale.toString().startsWith("es") || MainActivity.currentLocale.toString().startsWith("in") || MainActivity.currentLocale.toString().startsWith("ms") || MainActivity.currentLocale.toString().startsWith("nl") || MainActivity.currentLocale.toString().startsWith("pl") || MainActivity.currentLocale.toString().startsWith("pt") || MainActivity.currentLocale.toString().startsWith("th") || MainActivity.currentLocale.toString().startsWith("it")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/mea_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/neonder_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/thenau_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasWidgetUpdate = true;
      }
    }
  }

  public void trackHomeShow() {
    // Logs the item count under two event names; when the adapter is null, only the new-user check
    // below runs.
    if (adapter != null) {
      AnalyticsLogger.getOrCreate().logStringEvent("home_notes_show", "note_num", "" + adapter.getItemCount());
      AnalyticsLogger.getOrCreate().logStringEvent("M_home_show", "M_note_num", "" + adapter.getItemCount());
      if (ScreenUtils.isLandscape(mainActivity)) {
        AnalyticsLogger.getOrCreate().logUserEvent("M_home_show_o");
      }
    }

    if (userConfig.getNewUser() == true && !userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
      AnalyticsLogger.getOrCreate().logUserEvent("M_create_show_default");
    }
  }

  public void onEvent(EventMarker event) {
    // Any EventMarker post, for example from onActivityResult code 1, reloads the list.
    loadNotesFromIntent(mainActivity.getIntent(), false);
  }

  public void onEvent(NotesFlagEvent event) {
    // Outside standalone mode, the event is ignored while DataMainActivity is the top activity.
    if (!mainActivity.isStandaloneMode()) {
      Activity topActivity = ActivityStack.getInstance().getTopActivity();
      if (topActivity != null && topActivity instanceof DataMainActivity) return;
    }
    QLog.debug("ListFragment", "isDataMainActivity : " + mainActivity.isStandaloneMode());

    String navigationCurrent = mainActivity.preferences.getString("navigation", "");
    int expandedView = preferences2.getBoolean("expanded_view",
        mainActivity.getResources().getBoolean(R.bool.isExpandedView)) ? 1 : 0;
    RecyclerView.LayoutManager layoutManager = list.getLayoutManager();

    QLog.debug("ListFragment", "expanded_view : " + expandedView);

    // Checks the actual view status and switches to the staggered one if needed
    int spanCount = 2;
    // In expanded mode the grid has 3 spans, or 2 on a phone in portrait. Otherwise landscape and
    // large screens use a 2-span grid and phones use the linear manager. An existing staggered
    // manager is reused with a new span count rather than being replaced.
    int layoutRes;
    if (expandedView == 1) {
      int learningFrom = 3;
      if (!ScreenUtils.isLargeLayout(mainActivity) && !ScreenUtils.isLandscape(mainActivity)) {
        learningFrom = 2;
      }

      if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
        layoutManager = staggeredLayoutManager = new StaggeredGridLayoutManager(learningFrom,
          StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
      } else {
        ((StaggeredGridLayoutManager) layoutManager).setSpanCount(learningFrom);
      }

      spanCount = learningFrom;
      layoutRes = R.layout.ie;
    } else {
      if (ScreenUtils.isLandscape(mainActivity) || ScreenUtils.isLargeLayout(mainActivity)) {
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
          layoutManager = staggeredLayoutManager = new StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.VERTICAL);
          list.setLayoutManager(layoutManager);
        } else {
          ((StaggeredGridLayoutManager) layoutManager).setSpanCount(2);
        }
      } else {
        if (!(layoutManager instanceof LinearLayoutManager)) {
          list.setLayoutManager(this.layoutManager);
        }
      }
      layoutRes = R.layout.id;
    }

    // noteList is the adapter's own list, so it is cleared and refilled in place rather than
    // replaced.
    noteList.clear();

    int icon = 0;
    int titleByNav = 0;
    int noteNum = event.notes.size();
    if (noteNum > 0) {
      if (bubbleBg != null) {
        bubbleBg.setVisibility(View.GONE);
      }
    }

    // Pinned notes go first
    List<Note> pinNotes = new ArrayList<>();
    // Pinned notes are moved to the front, and the order within each group is kept: [A, B(pinned),
    // C] becomes [B, A, C].
    List<Note> nPinNotes = new ArrayList<>();
    for (int i = 0; i < noteNum; i++) {
      Note note = event.notes.get(i);
      if (note.getPinState() == 1) {
        pinNotes.add(note);
      } else {
        nPinNotes.add(note);
      }
    }
    noteList.addAll(pinNotes);
    noteList.addAll(nPinNotes);

    // When the mode and span count match the last event, a notify is enough. Otherwise a new
    // adapter is built only if the item layout changed; a new adapter replaces the field, so other
    // references to the old one go stale.
    if (expandedViewFlag == expandedView && lastSpanCount == spanCount) {
      adapter.setFakeUnlock(false);
      adapter.notifyDataSetChanged();
    } else {
      if (adapter != null && itemLayoutRes == layoutRes) {
        adapter.notifyDataSetChanged();
      } else {
        itemLayoutRes = layoutRes;
        adapter = new MyNoteAdapter(false, mainActivity, itemLayoutRes, noteList, new NoteAdapter.DeleteListener() {});
        list.setAdapter(adapter);
      }
      adapter.setFakeUnlock(false);
    }
    expandedViewFlag = expandedView;
    // Changes layout based on result
    if (!noteList.isEmpty()) {
      noteCount = noteList.size();
      // In navigation index 2 the scroll target becomes the note closest in time, as computed by
      // the adapter.
      if (NavigationUtils.isNavigationIndex(2)) {
        closestNotePosition = adapter.getClosestNotePosition();
      }
      emptyLayout.setVisibility(View.INVISIBLE);
      if ("Trash".equals(navigationCurrent) && adapter != null) {
        AnalyticsLogger.getOrCreate().logStringEvent("trash_show", "note_num_trash", "" + adapter.getItemCount());
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Archive".equals(navigationCurrent) && adapter != null) {
        AnalyticsLogger.getOrCreate().logStringEvent("archive_show", "note_num_archive", "" + adapter.getItemCount());
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Reminders".equals(navigationCurrent) && adapter != null) {
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Notes".equals(navigationCurrent)) {
        setLockedView(false);
        updateBubbleVisibility(true);
      } else {
        updateBubbleVisibility(true);
      }

      if (mainActivity != null) {
        BaseCategory mCategory = DbHelper.getInstance().getCategory(mainActivity.getCurrentCategoryId());
        // A locked category hides the list even when it has notes, except in Trash and Reminders.
        if (mCategory != null && mCategory.getLocked() == 1 && !"Trash".equals(navigationCurrent) && !"Reminders".equals(navigationCurrent)) {
          list.setVisibility(View.GONE);
        }
      }
    } else {
      icon = R.drawable.a3h;
      // The country code picks the empty-state image: jp gets its own image, and us, de and tw
      // share another.
      String countryCode = ThemeHelper.getCountryCode(App.instance);
      boolean isCustomCountry = false;

      if (!TextUtils.isEmpty(countryCode)) {
        isCustomCountry = "us".equals(countryCode) || "de".equals(countryCode) || "tw".equals(countryCode);

        if ("jp".equals(countryCode)) {
          icon = R.drawable.a3j;
        } else {
          if (isCustomCountry) {
            icon = R.drawable.a3k;
          }
        }
      }

      // Archive, or an event flagged by isFlag(), shows the archive message and hides the pro
      // card.
      if ("Archive".equals(navigationCurrent) || event.isFlag()) {
        if (proContainer != null) {
          proContainer.setVisibility(View.GONE);
        }
        updateBubbleVisibility(false);
        AnalyticsLogger.getOrCreate().logStringEvent("archive_show", "note_num_archive", "0");
        showEmptyMessage(R.string.b6, R.drawable.a04);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Trash".equals(navigationCurrent)) {
        AnalyticsLogger.getOrCreate().logStringEvent("trash_show", "note_num_trash", "0");
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.a4p, R.drawable.ac7);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Reminders".equals(navigationCurrent)) {
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.uj, R.drawable.a3o);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Favorites".equals(navigationCurrent)) {
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.r4, R.drawable.a3s);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else {
        if ("Notes".equals(navigationCurrent)) {
          setLockedView(false);
          showEmptyMessage(R.string.a3e, R.drawable.a3h);
        }

        // Categories named Home and Work get their own empty messages when the current navigation
        // equals their id as a string. Both categories must exist, or the default message is used.
        List<Category> categorys = Observable.from(DbHelper.getInstance().getCategories())
          .map(item -> identityCategoryMap(item)).toList().toBlocking().single();
        Category homeCategoty = null;
        Category workCategoty = null;
        for (int i = 0; i < categorys.size(); i++) {
          if ("Home".equalsIgnoreCase(((Category) categorys.get(i)).getName())) {
            homeCategoty = (Category) categorys.get(i);
          }
          if ("Work".equalsIgnoreCase(((Category) categorys.get(i)).getName())) {
            workCategoty = ((Category) categorys.get(i));
          }
        }
        if (homeCategoty != null && workCategoty != null) {
          if (navigationCurrent.equalsIgnoreCase(String.valueOf(homeCategoty.getId()))) {
            titleByNav = R.string.o3;
            icon = isCustomCountry ? R.drawable.a3l : R.drawable.a3i;
          } else if (navigationCurrent.equalsIgnoreCase(String.valueOf(workCategoty.getId()))) {
            titleByNav = R.string.o4;
            icon = isCustomCountry ? R.drawable.a3m : R.drawable.a3n;
          } else {
            titleByNav = R.string.o2;
          }
          if ("jp".equals(countryCode)) {
            icon = R.drawable.a3j;
          }
        } else {
          titleByNav = R.string.o2;
        }

        updateBubbleVisibility(true);

        // Users who have written a note, or who are in first-write with a threshold other than
        // 999, get the full message and clickable actions. Other users get only the image and the
        // label view.
        if ((userConfig.getFirstWrite() && MainActivity.createNotesThreshold != 999) || userConfig.getHasWrite()) {
          showEmptyMessage(titleByNav, icon);
          setEmptyActionVisible(true);
        } else {
          emptyImg.setImageResource(icon);
          emptyTextView.setVisibility(View.VISIBLE);
          emptyTextViewSupplement.setVisibility(View.GONE);
          emptyLayout.setVisibility(View.VISIBLE);
        }
      }

      if (mainActivity != null) {
        BaseCategory mCategory = DbHelper.getInstance().getCategory(mainActivity.getCurrentCategoryId());
        // A locked category hides the empty state too, except in Archive, Trash and Reminders.
        if (mCategory != null && mCategory.getLocked() == 1 && !"Archive".equals(navigationCurrent) && !"Trash".equals(navigationCurrent) && !"Reminders".equals(navigationCurrent)) {
          emptyLayout.setVisibility(View.GONE);
        }
      }
    }
    long id = -1;
    if (NavigationUtils.getNavigationId() == null) {
      id = -1L;
    } else {
      id = NavigationUtils.getNavigationId();
    }
    // lastClickTime2 holds the previous navigation id; the list jumps to the top only when the
    // navigation changed and there is something to show.
    if (id != lastClickTime2 && noteList.size() > 0) {
      list.scrollToPosition(0);
    }
    lastClickTime2 = id;
  }

  public void onEvent(BooleanEvent event) {
    // Shows or hides the lock cover according to the event's flag.
    setLockedView(event.enabled);
  }

  /**
   * Has no body, so callers such as categorizeNotes and trashOrRestore get no effect from it.
   */
  private void resetSelection() {
  }

  public void onDone() {

  }

  public void onDataRefresh() {

  }

  public void onPageReady() {

  }

  /**
   * Identity mappers used inside the Rx map steps; each returns its argument unchanged.
   */
  public static Category identityCategory(Category item) {
    return item;
  }

  public static Category identityCategoryMap(Category item) {
    return item;
  }

  public static Category identityCategoryList(Category item) {
    return item;
  }

  /**
   * These overrides have empty bodies, so interval, enabled and title changes from the picker have
   * no effect here.
   */
  @Override
  public void onIntervalChanged(int interval) {
  }

  @Override
  public void onEnabledChanged(boolean enabled) {
  }

  @Override
  public void onTitleChanged(String title) {
  }
}
