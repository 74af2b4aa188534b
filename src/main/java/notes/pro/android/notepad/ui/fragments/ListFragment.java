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
import base.module.core.common.data.task.NoteTaskFactory;
import app.stats.event.VipPageEvents;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.lock.setpw.PwdSetupDialog;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import base.module.core.common.utils.ThemeUtils;
import butterknife.BindView;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.utils.ServiceResultRunnable;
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

public class ListFragment extends notes.pro.android.notepad.ui.fragments.BaseFragment implements notes.pro.android.notepad.models.listeners.OnReminderPickedListener, notes.pro.android.notepad.models.listeners.OnViewTouchedListener, PickerCallback, IntSelectionListener {

    private static final String TAG = "ListFragment";
    @BindView(R.id.recycler_view)
    public RecyclerViewEmptySupport list;
    @BindView(R.id.cover_view)
    public View listCoverView;
    @BindView(R.id.root)
    public InterceptorLinearLayout listRoot;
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
    @BindView(R.id.btn_fab)
    public ImageView mFloatingBtn;
    @BindView(R.id.clear_touch_interceptor_view)
    public android.view.View bubbleBg;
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
    public static int noteCount;
    private final List<Note> selectedNotes = new ArrayList<>();
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    public static Note selectedNote;
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private NoteAdapter adapter;
    private ActionMode actionMode;
    public PwdSetupDialog pwdSetupDialog;
    private String searchText = "";
    private final List<Note> noteList = new ArrayList<>();
    private MenuItem actionMenuItem;
    public List<Category> categories = new ArrayList<>();
    private final Handler delayHandler = new Handler();
    private boolean isRefreshing = false;
    private String sortField = "";
    private int pageIndex = 0;
    private int colorType = -1;
    public LinearLayout layoutContainer;
    public LinearLayout layoutEdit;
    private long lastAdTime = 0L;
    private android.view.Menu optionsMenu;
    public LinearLayout layoutRecover;
    private MenuItem menuItem;
    private notes.pro.android.notepad.ui.activities.MainActivity mainActivity;
    private notes.pro.android.notepad.view.ToolbarView toolbar;
    public LinearLayout layoutUnlock;
    public LinearLayout bottomLayout;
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
    private int itemLayoutRes;
    private String keyword = "";
    private Note editingNote = null;
    private com.youth.banner.Banner bannerView;
    private ConstraintLayout bannerLayout;
    private ConstraintLayout headerLayout;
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
    private int expandedViewFlag = 0;
    private Observer<VipInfoEntity> vipInfoObserver;
    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String navigationTitle = "";
    private int lastSpanCount = 2;
    private final notes.pro.android.notepad.constant.UserConfig userConfig = notes.pro.android.notepad.constant.UserConfig.factory.getInstance(notes.pro.android.notepad.App.getAppContext());
    private String currentQuery;
    private String pendingTag;
    // Dark theme chosen explicitly, or following the system while the system is in night mode
    private final boolean isDarkMode = App.userConfig.getDarkModeSetting() == 1
            || App.userConfig.getDarkModeSetting() == 2 && ThemeUtils.getUiMode(App.instance) == 33;
    private String lastNavigation;
    private Category currentCategory = null;
    public Runnable bounceRunnable;

    public ListFragment() {
        // A single instance is kept per fragment, so Handler.removeCallbacks can match the same
        // reference that was posted.
        bounceRunnable = () -> playBounceAnimation();
    }

    /**
     * apply() updates the in-memory preferences at once, so reads made during the reload below
     * already see the new value. The menu is invalidated last so it is rebuilt from the reloaded
     * state.
     */
    private void applyPastReminderFilter(boolean filter) {
        prefs.edit().putBoolean("settings_filter_past_reminders", filter).apply();
        loadNotesFromIntent(mainActivity.getIntent(), false);
        mainActivity.supportInvalidateOptionsMenu();
    }

    private void mapNotePositions(List<Note> notes) {
        for (Note note : notes) {
            // Notes are keyed by their adapter position, so the TreeMap iterates them in list
            // order. Two notes reporting the same position leave only the later one.
            sortedNotes.put(adapter.getPosition(note), note);
        }
    }

    private void saveListPosition() {
        RecyclerView list = this.list;
        if (list != null) {
            firstVisiblePosition = findFirstVisiblePosition(list.getLayoutManager());
            View childAt = this.list.getChildAt(0);
            // With no child laid out, the saved offset falls back to a dimension resource instead
            // of a child's top.
            firstVisibleTop = childAt == null ? (int) getResources().getDimension(R.dimen.pa) : childAt.getTop();
        }
    }

    private void showCategoryDialog(Note note) {
        categories.clear();
        // Categories are read synchronously on the calling thread through toBlocking(). The list
        // is replaced, not appended to.
        categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> identityCategory(category))
                .toList().toBlocking().single();
        ArrayList<String> names = new ArrayList<>();
        // A fixed entry is put first, so a dialog index i maps to categories.get(i - 1), and index
        // 0 maps to no category.
        names.add(App.getAppContext().getResources().getString(R.string.d4));
        for (int i = 0; i < categories.size(); i++) {
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                names.add(App.getAppContext().getResources().getString(R.string.d_));
            } else if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                names.add(App.getAppContext().getResources().getString(R.string.dk));
            } else {
                names.add(categories.get(i).getName());
            }
        }
        DialogAddCategory.Companion.show(mainActivity, names, this);
    }

    private int getNoteCount() {
        // This counts the current selection, not the notes in the list.
        return getSelectedNoteList().size();
    }

    private void hideActionBarTitle(boolean hide) {
        try {
            androidx.appcompat.app.ActionBar bar = mainActivity.getSupportActionBar();
            if (bar != null) bar.setDisplayShowTitleEnabled(false);
        } catch (Exception ignored) {}
    }

    public static StaggeredGridLayoutManager getStaggeredLayoutManager(ListFragment fragment) {
        return fragment.staggeredLayoutManager;
    }

    private void showFontBanner() {
        // Priority is preferred, then alternate, then default. With none of the flags set, the
        // images keep whatever they showed, yet the container is still made visible.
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

    private void onBannerTagClick(String tag) {
        // Tags are matched against string resources. A null or unmatched tag does nothing.
        if (mainActivity.getResources().getString(R.string.banner_tag_vip).equals(tag)) {
            PicPickerLauncher.launch(mainActivity, null, null);
            VipPageEvents.onEvent("click_banner");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_guitar).equals(tag)) {
            VipPageEvents.reportNoteToMarket("guitar");
            ServiceResultRunnable.getInstance().openMarket(mainActivity, "real.guitar.learn.model", "YOUR_GUITAR_APP_ID");
        } else if (mainActivity.getResources().getString(R.string.banner_tag_record).equals(tag)) {
            VipPageEvents.reportNoteToMarket("screencorder");
            ServiceResultRunnable.getInstance().openMarket(mainActivity, "com.littlea.screencorder.finger", "YOUR_RECORDER_APP_ID");
        }
    }

    private boolean isArchiveNavigation() {
        // The comparison ignores case. A missing preference reads as an empty string and so counts
        // as not archive.
        return "Archive".equalsIgnoreCase(prefs.getString("navigation", ""));
    }

    private void loadNotes(boolean archive) {
        // Pinned notes (pin state 1) are dropped here and re-added from the dedicated pinned
        // query. Each pinned note then appears once, after the unpinned ones, in that query's
        // order. The iterator's remove() is used because removing through the list during a
        // for-each would throw ConcurrentModificationException.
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
        // Posting to the main looper delivers the event on the UI thread whatever thread called
        // this. The lambda captures the list itself, so changes to it after this line are visible
        // to subscribers.
        mainHandler.post(() -> EventBus.getDefault().post(new NotesFlagEvent(notes)));
        NoteTaskFactory.newTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", Boolean.TRUE, archive);
    }

    public static NoteAdapter getAdapter(ListFragment fragment) {
        return fragment.adapter;
    }

    private void hideOnboardingCover() {
        listCoverView.setVisibility(View.GONE);
        handTextView.setVisibility(View.GONE);
        handCoverLayout.setVisibility(View.GONE);
        // The guide flag is persisted, so the cover stays hidden on later launches.
        App.userConfig.setHandGuide(true);
        if (mainActivity != null) mainActivity.hideCoverViews();
    }

    /**
     * This returns the live selection list, not a copy, so callers that change it change the
     * selection.
     */
    public static List<Note> getSelectedNotes(ListFragment fragment) {
        return fragment.selectedNotes;
    }

    private void updateOptionsMenu(android.view.Menu menu, boolean single) {
        menu.findItem(R.id.a3h).setVisible(true).setIcon(ContextCompat.getDrawable(notes.pro.android.notepad.App.getAppContext(), isDarkMode ? R.drawable.a5b : R.drawable.a5a));
        if (((App) BaseApplication.getInstance()).isHuaweiChannel()) {
            menu.findItem(R.id.a3i).setVisible(false);
        } else {
            menu.findItem(R.id.a3i).setVisible(true);
        }
        menu.findItem(R.id.a33).setVisible(true);
        if (mainActivity != null) {
            menu.findItem(R.id.a3e).setVisible(!mainActivity.isEntryHidden());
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
     * GridLayoutManager must be tested before LinearLayoutManager because it is a subclass of it.
     * Swapping the two would send grids down the linear branch. Any other manager, or null, yields
     * 0.
     */
    private int findFirstVisiblePosition(RecyclerView.LayoutManager lm) {
        int pos = 0;
        if (lm instanceof GridLayoutManager) pos = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        else if (lm instanceof LinearLayoutManager) pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sm = (StaggeredGridLayoutManager) lm;
            int[] positions = new int[sm.getSpanCount()];
            sm.findFirstVisibleItemPositions(positions);
            // For a staggered grid, the first visible item is the smallest position across spans.
            // With spans reporting [4, 3], the result is 3. A span with nothing visible reports
            // RecyclerView.NO_POSITION (-1), which then wins the minimum.
            pos = Integer.MAX_VALUE;
            for (int p : positions)
                if (p < pos) pos = p;
        }
        return pos;
    }

    private void updateNavigationTitle() {
        String[] titles = getResources().getStringArray(R.array.s);
        // The two arrays are matched by index. The titles array must be at least as long as the
        // categories array, or a valid idx can overrun it.
        String[] categories = getResources().getStringArray(R.array.t);
        List<String> categoryList = Arrays.asList(categories);
        // A pending navigation from the activity takes precedence over the stored one. With
        // neither present, the first category is used.
        String pending = mainActivity.pendingNavigation;
        if (pending == null)
            pending = prefs.getString("navigation", categories[0]);
        int idx = categoryList.indexOf(pending);
        // An unknown navigation value gets the fallback title instead of failing.
        String title = idx >= 0 && idx < categories.length ? titles[idx] : getString(R.string.a4_);
        if (title == null) title = getString(R.string.a4_);
        mainActivity.setActionBarTitle(title);
    }

    private void deleteSelectedNotes() {
        // Notes are deleted one by one from the database. The selection list itself is left as it
        // is.
        for (int i = 0; i < selectedNotes.size(); i++) {
            DbHelper.getInstance().deleteNote(selectedNotes.get(i));
        }
    }

    private void onLoginClick(View v) {
        LoginActivity.start(mainActivity, "login");
    }

    private void refreshNotesWithCategories(List<Note> notes) {
        // Statistics are sent only while the activity's tabs are not yet ready. Categories load
        // synchronously here, the sending runs on a new thread, and any failure is ignored.
        if (!MainActivity.tabsReady) {
            try {
                List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(ListFragment::identityCategoryList).toList().toBlocking().single();
                new Thread(() -> sendNotesStatistics(notes, categories)).start();
            } catch (Exception ignored) {}
        }
    }

    private void toggleExpandedView() {
        // The stored value defaults to the resource boolean and is flipped on every call.
        boolean isExpanded = prefs.getBoolean("expanded_view", mainActivity.getResources().getBoolean(R.bool.isExpandedView));
        prefs.edit().putBoolean("expanded_view", !isExpanded).apply();
        try {
            if (!isExpanded) {
                // If getView() returns null the exception is swallowed, and only the preference
                // write, reload and menu refresh below still take effect.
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

    public static void startActivitySafely(ListFragment fragment, Intent intent) {
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/ListFragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped without starting anything.
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
