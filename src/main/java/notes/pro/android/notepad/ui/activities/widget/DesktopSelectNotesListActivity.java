/*
 * Shows the user's notes in category tabs so one can be picked for a home-screen widget. onCreate
 * applies the theme, binds views, registers on the EventBus, reads widget extras when the intent
 * action is "action_desktop_add_widget", then builds the tabs and the note list. onResume and each
 * tab tap store the current navigation and start a NoteLoaderTask. The NotesFlagEvent handler then
 * rebuilds the layout manager and adapter, or shows an empty state when no notes arrive. Tapping a
 * note asks for the password if the note is locked, then hands the note, widget position, widget
 * id and report to WidgetCustomizeActivity.
 */
package notes.pro.android.notepad.ui.activities.widget;

import app.common.util.log.Logger;

import app.widget.AnalyticsLogger;
import app.event.NotesFlagEvent;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.widget.listeners.SilentDeleteListener;
import app.theme.model.WidgetFirebaseReport;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.lock.setpw.PwdSetupDialog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import rx.Observable;

public class DesktopSelectNotesListActivity extends BaseActivity {

    private static final String TAG = DesktopSelectNotesListActivity.class.getSimpleName();
    public @BindView(R.id.j7)
    ImageView closeImg;

    @BindView(notepad.jishiben.riji.R.id.oe)
    public ImageView emptyImg;
    @BindView(notepad.jishiben.riji.R.id.of)
    public View emptyLayout;
    @BindView(notepad.jishiben.riji.R.id.og)
    public TextView emptyTextView;

    @BindView(notepad.jishiben.riji.R.id.ac1)
    public RecyclerViewEmptySupport list;

    @BindView(notepad.jishiben.riji.R.id.aiw)
    public RecyclerView tagRecycler;
    @BindView(R.id.tg)
    public TextView hint_tv;

    @BindView(R.id.a0k)
    public ProgressBar loadingView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Created only for the add-widget action in onCreate; otherwise it stays null and is passed on
     * as a null extra.
     */
    private WidgetFirebaseReport homescreenState;

    private StaggeredGridLayoutManager staggeredLayoutManager;
    private NoteAdapter noteAdapter;
    private UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext2());


    /**
     * Reused between loads: each NotesFlagEvent clears it and refills it with pinned notes first,
     * and a new NoteAdapter is built over it.
     */
    private LinkedList<Note> notes = new LinkedList<>();
    /**
     * Set only when a load returns at least one note, so after an empty load it still holds the
     * last non-empty count.
     */
    public static int noteCount = 0;

    /**
     * Both default to 0 when the launching intent lacks the extras or is not the add-widget
     * action.
     */
    private int widgetPosition = 0;
    private int widgetId = 0;
    private DialogLockFragment lockFragment;
    public static boolean isActive = false;
    public TabAdapter tabAdapter;
    private ArrayList<String> tabNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * 100000001L is the id of the synthetic all-notes tab that loadTabs adds; navigation stores it
     * as "Notes" rather than as a number.
     */
    private long currentCategoryId = 100000001L;
    public String currentNavigation3 = "";
    private PwdSetupDialog lockDialog;

    /**
     * A null intent is ignored rather than started.
     */
    public static void launchActivity(DesktopSelectNotesListActivity activity, Intent intent) {
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/widget/DesktopSelectNotesListActivity;->startActivity(Landroid/content/Intent;)V");
        
        if (intent == null) return;
        activity.startActivity(intent);
    }
    /**
     * The chosen tab's navigation string is saved before loading, so the loader and the
     * empty-state check both see the new tab. For example, tapping the all-notes tab saves
     * "Notes", and a category with id 7 saves "7".
     */
    private void selectCategory(List list, int i) {
        tagRecycler.scrollToPosition(i);
        String naviStr = ((Category) list.get(i)).getId() == 100000001L
        ? "Notes" : String.valueOf(categories.get(i).getId());

        saveNavigation(naviStr);
        
        loadAllNotes(getIntent(), false);

    }
    /**
     * Theme mode 1 forces the dark style, and mode 2 follows the system UI mode. It must run
     * before setContentView so the inflated views pick up the chosen style.
     */
    private void applyTheme() {
        // 33 is night mode combined with the normal UI type
        boolean isDarkMode = App.userConfig.getThemeMode() == 1 ||
                             (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33);
        setTheme(isDarkMode ? notepad.jishiben.riji.R.style.h9 : notepad.jishiben.riji.R.style.h8);
    }
    
    /**
     * Starts as a two-column staggered grid; onEvent replaces the layout manager on each load to
     * match the view setting and screen shape.
     */
    private void setupRecyclerView() {
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(staggeredLayoutManager);
        list.setItemAnimator(null);
        RecyclerView.ItemAnimator mAnimator = new DefaultItemAnimator();
        // Each item add or removal animates for one second.
        mAnimator.setAddDuration(1000);
        mAnimator.setRemoveDuration(1000);
        list.setItemAnimator(mAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With GAP_HANDLING_NONE the grid does not rebalance itself, so span assignments
                // are recomputed each time the scroll state changes.
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });
        // On large layouts the list fills its parent and gets an 8 dp top margin.
        if (ScreenUtils.isLargeLayout(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }
    }
    private void hideLoading() {
        loadingView.setVisibility(View.INVISIBLE);
    }
    /**
     * Lets content draw under the status bar, and from API 21 makes that bar transparent (color
     * 0).
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            getWindow().setStatusBarColor(0);
        }
        if (sdkInt >= 23) {
            getWindow().addFlags(Integer.MIN_VALUE);
        }
    }
    /**
     * Orders categories by their descriptions read as integers. For example, "3" against "1" gives
     * a difference of 2 and returns 1. A description that is null or not a number makes the pair
     * compare as equal, so sorting leaves its relative position alone.
     */
    private static int compareByDescription(Category category, Category category1) {
        try {
            int diff = Integer.parseInt(category.getDescription()) - 
                       Integer.parseInt(category1.getDescription());
            if (diff > 0) return 1;
            if (diff < 0) return -1;
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // Static entry points for the handler classes in app.widget.handlers.
    public static int compareCategories(Category category, Category category1) {
        return compareByDescription(category, category1);
    }

    public static Category toCategory(Category category) {
        return category;
    }

    public static Category asCategory(Category category) {
        return category;
    }

    /**
     * These static wrappers let outside code reach the activity's private handlers on a given
     * instance.
     */
    public static void hideLoadingFor(DesktopSelectNotesListActivity activity) {
        activity.hideLoading();
    }

    public static void onItemClick(DesktopSelectNotesListActivity activity, RecyclerView recyclerView, int position, View v) {
        activity.onNoteItemClick(recyclerView, position, v);
    }

    public static void onCategorySelected(DesktopSelectNotesListActivity activity, List list, int i) {
        activity.selectCategory(list, i);
    }

    public static void handleCloseClick(DesktopSelectNotesListActivity activity, View v) {
        activity.onCloseButton(v);
    }
    /**
     * The intent argument is not used. The task receives the "getAllNotes" key, TRUE and the
     * isLast flag, and runs on the shared thread pool so the UI thread is not blocked.
     */
    public void loadAllNotes(Intent intent, boolean isLast) {
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", Boolean.TRUE, Boolean.valueOf(isLast));
    }
    /**
     * Builds the tab list: a synthetic all-notes category always comes first, followed by every
     * category from the database.
     */
    private void loadTabs() {
        ArrayList<String> names = new ArrayList<>();
        List<Category> tabCategories = new ArrayList<>();
        int cateIndex = userConfig.getCateIndex();
        // When cateIndex is -1, the all-notes tab has a null description. That description fails
        // to parse in the comparator, so the tab compares equal to every other tab. Otherwise its
        // description holds cateIndex, so it sorts by that number along with the others.
        if (cateIndex == -1) {
            Category allNotesCategory = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), null, "");
            tabCategories.add(allNotesCategory);
        } else {
            Category allNotesCategory = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), String.valueOf(cateIndex), "");
            tabCategories.add(allNotesCategory);
        }
        // Blocks the calling thread until the database categories are collected into one list.
        List<Category> list = (List<Category>) rx.Observable.from(DbHelper.getInstance().getCategories())
                .map(category -> category).toList().toBlocking().single();
        for (int i = 0; i < list.size(); i++) {
            tabCategories.add(list.get(i));
        }
        // The sort only happens when the move-list setting is on; otherwise the tabs keep the
        // database order after the all-notes tab.
        if (userConfig.getMoveList()) {
            Collections.sort(tabCategories, (category, category1) -> compareByDescription(category, category1));
        }
        for (int i = 0; i < tabCategories.size(); i++) {
            String name;
            // Categories named Home or Work, in any letter case, get localized labels. Other names
            // are shown as stored.
            if ("Home".equalsIgnoreCase(tabCategories.get(i).getName())) {

                name = App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.d_);
            } else if ("Work".equalsIgnoreCase(tabCategories.get(i).getName())) {
                name = App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.dk);
            } else {
                name =  (tabCategories.get(i).getName());
            }
            names.add(name);
        }
        try {

            // The first tab after sorting becomes the current category, and its navigation string
            // is derived the same way as in selectCategory.
            currentCategoryId = (tabCategories.get(0).getId());
            currentNavigation3 = currentCategoryId == 100000001L ? "Notes" : String.valueOf(currentCategoryId);

        } catch (Exception e) {
           
        }
        categories.clear();
        categories = tabCategories;
        tabNames.clear();
        tabNames = names;
        // The click callback captures tabCategories, so a tab's position always maps to the list
        // the adapter was built from.
        tabAdapter = new TabAdapter(this, names, position -> selectCategory(tabCategories, position), true);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecycler.setAdapter(tabAdapter);
        // On large layouts the tab row gets 14 dp left and 12 dp right margins.
        if (ScreenUtils.isLargeLayout(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(layoutParams);
        }
    }
    private void checkIntentAction() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getAction();
        }
    }

    private void onCloseButton(View v) {

        AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_note_close");
        finish();
    }

    /**
     * The note goes through a static setter on WidgetCustomizeActivity, not through the intent;
     * only the position, id and report travel as extras.
     */
    private void openNoteForWidget(Note note) {

        AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_note_select");
        WidgetCustomizeActivity.Companion.setNote(note);
        launchActivity(this,new Intent(this, WidgetCustomizeActivity.class)
                .putExtra("select_widget_position",widgetPosition)
                .putExtra("widget_id",widgetId)
                .putExtra("widget_firebase_report",homescreenState));

    }

    private void setupItemClickListener() {

        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, v) -> onNoteItemClick(recyclerView, position, v));
    }
    /**
     * The note is looked up again from noteAdapter when unlock succeeds, not captured at tap time.
     * Unlock mode 4 is passed to whichever dialog is used: the fragment on Pixel 6 devices,
     * otherwise PwdSetupDialog. An unlocked note skips both dialogs.
     */
    private void onNoteItemClick(RecyclerView recyclerView, int position, View v) {
        if (noteAdapter.getItem(position).isLocked()) {
            if (ThemeHelper.Companion.isPixel6()) {
                lockFragment = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {

                    }

                    @Override
                    public void unlockSucceed(boolean openEditor) {
                        openNoteForWidget(noteAdapter.getItem(position));
                    }
                });
                lockFragment.show(getSupportFragmentManager(), "322");
            } else {
                lockDialog = new PwdSetupDialog(this, 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {

                    }

                    @Override
                    public void unlockSucceed(boolean openEditor) {
                        openNoteForWidget(noteAdapter.getItem(position));
                    }
                }).show();
            }
        } else {
            openNoteForWidget(noteAdapter.getItem(position));
        }
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();

        // Views are bound and the bus is registered before loadTabs, which uses tagRecycler and
        // needs the bound views.
        setContentView(R.layout.b2);
        setupWindow();
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
        // The status bar color follows the same dark-mode test as applyTheme.
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.userConfig.getThemeMode() == 1 ||
                (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33) ?
                App.getAppContext2() : App.getAppContext2(), App.userConfig.getThemeMode() == 1 ||
                (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33) ? notepad.jishiben.riji.R.color.bi : notepad.jishiben.riji.R.color.so));
        if (getIntent() != null && getIntent().getAction() != null) {

            // Only this action records the widget position and id and builds the report. Any other
            // launch keeps the defaults.
            if (getIntent().getAction().equals("action_desktop_add_widget")) {
                AnalyticsLogger.getOrCreate().logUserEvent("widget_launchert_num1_click");
               widgetPosition = getIntent().getIntExtra("select_widget_position",0);
               widgetId = getIntent().getIntExtra("widget_id",0);

                homescreenState = new WidgetFirebaseReport();
                homescreenState.setHomescreen("homescreen");
                homescreenState.setHomescreenAdd(true);
                homescreenState.setHomescreenAddOk(true);
            }
        }
        AnalyticsLogger.getOrCreate().logUserEvent("widget_launchert_note_show");
        closeImg.setOnClickListener(v -> onCloseButton(v));
        // Tabs come first so currentCategoryId is set before onResume saves navigation and starts
        // the first load.
        loadTabs();
        setupRecyclerView();
        setupItemClickListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		EventBus.getDefault().unregister(this);
        isActive = false;
        if (lockDialog != null) {
            lockDialog.dismiss();
        }
        if (lockFragment != null) {
            lockFragment.dismissDialog();
        }
    }

    /**
     * Handles NotesFlagEvent from the EventBus. The spinner is shown only for loads of more than
     * 10 notes.
     */
    public void onEvent(final NotesFlagEvent event) {

        if (event.notes.size() > 10) {
            loadingView.setVisibility(View.VISIBLE);
        }
        int viewColumn = 2;
        int layoutId;

        // In expanded view, large layouts use 3 columns in portrait and 4 in landscape. Other
        // screens use 2 in portrait, and in landscape 3, or 4 on large screens. For example, a
        // phone turned to landscape gets 3.
        if (preferences.getBoolean("expanded_view", true)) {

            if (ScreenUtils.isLargeLayout(this)) {
                if (!ScreenUtils.isLandscape(this)) {
                    viewColumn = 3;

                }else {
                    viewColumn = 4;
                }
            }  else {
                if (ScreenUtils.isLandscape(this) && !ScreenUtils.isLargeScreen(this)) {
                    viewColumn = 3;

                }else if (ScreenUtils.isLandscape(this) && ScreenUtils.isLargeScreen(this)) {
                    viewColumn = 4;
                }

            }
            staggeredLayoutManager = new StaggeredGridLayoutManager(viewColumn, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredLayoutManager);
            layoutId = notepad.jishiben.riji.R.layout.ie;
        } else {

            // In compact view, a phone in portrait uses the linear list. Any other case uses a
            // staggered grid with the default 2 columns.
            if (!ScreenUtils.isLandscape(this) && !ScreenUtils.isLargeLayout(this)) {
                list.setLayoutManager(linearLayoutManager);

            }else {
                staggeredLayoutManager = new StaggeredGridLayoutManager(viewColumn, StaggeredGridLayoutManager.VERTICAL);
                list.setLayoutManager(staggeredLayoutManager);
            }

            layoutId = notepad.jishiben.riji.R.layout.id;
        }

        notes.clear();
        for (int i = 0; i < event.notes.size(); i++) {
            Note note = event.notes.get(i);

            // Pinned notes are pushed to the front, so their order is reversed while unpinned
            // notes keep theirs. For example, a load of A (pinned), B, C (pinned) becomes C, A, B.
            if (note.getPinState() == 1) {
                notes.addFirst(note);
            } else {
                notes.addLast(note);
            }
        }
        noteAdapter = new NoteAdapter(false, this, layoutId, notes, SilentDeleteListener.INSTANCE);
        noteAdapter.setFakeUnlock(false);
        noteAdapter.setWidgetSelectImg(false);

        list.setAdapter(noteAdapter);

        if (!event.notes.isEmpty()) {
            noteCount = event.notes.size();
            emptyLayout.setVisibility(View.INVISIBLE);

            // Larger loads keep the spinner longer: more than 30 notes wait 2000 ms, 20 to 30 wait
            // 1000 ms, and anything smaller waits 500 ms. For example, 25 notes wait 1000 ms.
            int delayTime = 500;
            if (noteCount > 30) {
                delayTime = 2000;
            } else if (noteCount >= 20) {
                delayTime = 1000;
            }
            loadingView.postDelayed(() -> hideLoading(), delayTime);
        } else {

            int imgResId = notepad.jishiben.riji.R.drawable.a3h;
            int textResId = notepad.jishiben.riji.R.string.o2;

            // The empty-state art depends on the saved navigation, which is "Notes" when nothing
            // has been saved.
            String currentView = preferences.getString("navigation", "Notes");

            List<Category> categoryList = rx.Observable.from(DbHelper.getInstance().getCategories())
                    .map(category -> category).toList().toBlocking().single();

            Category homeCategory = null;
            Category workCategory = null;

            for (int i = 0; i < categoryList.size(); i++) {
                if ("Home".equalsIgnoreCase(categoryList.get(i).getName())) {
                    homeCategory = categoryList.get(i);
                }

                if ("Work".equalsIgnoreCase(categoryList.get(i).getName())) {
                    workCategory = categoryList.get(i);
                }
            }

            // The Home and Work images are chosen only when both categories exist. If either is
            // missing, the default image and text stay.
            if (homeCategory == null || workCategory == null) {

            }else if (currentView.equalsIgnoreCase(String.valueOf(homeCategory.getId()))) {
                imgResId = notepad.jishiben.riji.R.drawable.a3i;
                textResId = notepad.jishiben.riji.R.string.o3;
            }else if (currentView.equalsIgnoreCase(String.valueOf(workCategory.getId()))) {
                imgResId = notepad.jishiben.riji.R.drawable.a3n;
                textResId = notepad.jishiben.riji.R.string.o4;
            }

            // Both branches set the image, but the hint text is set only while the first-write
            // flag is on. Otherwise the text view is hidden.
            if (userConfig.getFirstWrite()) {

                emptyImg.setBackgroundResource(imgResId);
                emptyTextView.setText(textResId);

            }else {
                emptyImg.setBackgroundResource(imgResId);
                emptyTextView.setVisibility(View.GONE);

            }

            emptyLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; the close event is logged, and the default back handling
        // still runs.
        if (keyCode == 4) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_note_close");
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the activity saves the current tab and reloads the notes, so the list
        // reflects edits made elsewhere.
        saveNavigation(currentCategoryId != 100000001L ? String.valueOf(currentCategoryId) : "Notes");
        loadAllNotes(getIntent(), false);
        checkIntentAction();
    }
}
