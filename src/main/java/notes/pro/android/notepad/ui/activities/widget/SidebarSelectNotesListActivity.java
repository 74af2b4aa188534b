/*
 * Lets the user pick a note for a sidebar widget, or create a new one. onCreate sets the theme,
 * inflates and binds the views, registers on the event bus, reads the widget extras, and builds
 * the category tabs and the note list. onResume and tab taps save the navigation key and start
 * NoteLoaderTask; the list is only filled when onEvent receives a NotesFlagEvent. Tapping a note
 * selects it, after a password dialog if the note is locked. Selecting finishes this screen and
 * opens WidgetCustomizeActivity with the widget extras. Public static wrappers expose private
 * members to the handler objects built with this activity.
 */
package notes.pro.android.notepad.ui.activities.widget;

import app.widget.AnalyticsLogger;
import app.widget.handlers.SidebarSelectClickListener;
import app.widget.handlers.SidebarItemClickListener;
import app.widget.handlers.SidebarCategoryTitleFunc;
import app.widget.handlers.SidebarSelectWidgetEmptyNoteBean;
import app.widget.handlers.SidebarCategoryComparator;
import app.widget.handlers.SidebarCategoryFunc;
import app.widget.handlers.SidebarRunnable;
import app.widget.handlers.SidebarViewClickListener;
import app.widget.handlers.SidebarTabSelectListener;
import app.widget.listeners.SilentDeleteListener;
import app.theme.model.WidgetFirebaseReport;
import app.event.WidgetSelectActivityEvent;
import app.event.NotesFlagEvent;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.lock.setpw.PwdSetupDialog;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

import app.common.util.log.Logger;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import rx.Observable;

public class SidebarSelectNotesListActivity extends BaseActivity {

    private static final String logTag = SidebarSelectNotesListActivity.class.getSimpleName();
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.j7)
    public ImageView closeImg;
    @BindView(notepad.jishiben.riji.R.id.ac1)
    public RecyclerViewEmptySupport list;
    @BindView(R.id.a0k)
    public ProgressBar loadingView;

    @BindView(notepad.jishiben.riji.R.id.aiw)
    public RecyclerView tagRecycler;
    @BindView(notepad.jishiben.riji.R.id.of)
    public View emptyLayout;
    @BindView(R.id.kc)
    public View create_now_layout;
    public TabAdapter tabAdapter;


    /**
     * Single-column layout for compact view on a small portrait screen; created once in
     * setupRecyclerView and reused by onEvent.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Kept so that onDestroy can dismiss a password dialog that is still showing.
     */
    private PwdSetupDialog lockDialog;
    private UserConfig userConfig = UserConfig.UserConfigProvider.getInstance(App.getAppContext2());
    /**
     * Read from the "is_point_report" extra, default true, and forwarded under the same key or
     * inside the empty-note bean.
     */
    private boolean is_built_in_widget;

    private WidgetFirebaseReport widgetFirebaseReport;
    private int selectWidgetPosition = 0, widgetId = 0;
    /**
     * 100000001L is the id of the synthetic all-notes tab made in loadTabs; while it is current,
     * navigation is saved as "Notes" instead of a numeric id.
     */
    private long currentCategoryId = 100000001L;
    private List<Category> categories = new ArrayList<>();
    private ArrayList<String> tagNames = new ArrayList<>();

    private NoteAdapter noteAdapter;
    /**
     * Rebuilt on each NotesFlagEvent, with pinned notes moved to the front.
     */
    private LinkedList<Note> notes = new LinkedList<>();
    public static boolean activityAlive = false;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Size of the last non-empty note list; it sets the delay before the loading spinner is
     * hidden.
     */
    public static int noteCount = 0;
    /**
     * Set by loadTabs to the first tab's navigation key, or "Notes" when that tab is the all-notes
     * one.
     */
    public String currentNavigation4 = "";

    //sidebar select
    private void hideLoading() {
        // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
        loadingView.setVisibility(View.INVISIBLE);
    }

    //sidebar select
    private static int compareByDescription(Category o1, Category o2) {
        try {
            int x = Integer.parseInt(o1.getDescription());
            int y = Integer.parseInt(o2.getDescription());
            if (x - y > 0) {
                return 1;
            } else if (x - y < 0) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Category returnCategory(Category category) {

        return category;
    }

    //sidebar select
    private void setupItemClicks() {

        // Taps on note items go to SidebarItemClickListener, which is given this activity.
        RecyclerViewItemClickSupport.addTo(list).setOnItemClickListener(new SidebarItemClickListener(this));

    }

    private void onNoteClicked(RecyclerView view, int position, View v) {
        // A locked note first needs the password dialog; setting a password does nothing here, and
        // only a successful unlock selects the note.
        if (noteAdapter.getItem(position).isLocked()) {
            lockDialog = new PwdSetupDialog(SidebarSelectNotesListActivity.this, 4, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void setPwdSucceed() {

                }

                @Override
                public void unlockSucceed(boolean islast) {
                    // The adapter is read again when the unlock succeeds. If onEvent replaced it
                    // while the dialog was open, position indexes the new list.
                    openNote(SidebarSelectNotesListActivity.this, getNoteAdapter(SidebarSelectNotesListActivity.this).getItem(position));
                }
            }).show();
        } else {
            selectNote(noteAdapter.getItem(position));
        }

    }

    public static int compareCategories(Category category, Category category2) {
        return compareByDescription(category, category2);
    }

    public static Category pickCategory(Category category) {
        return returnCategoryInternal(category);
    }


    private void onCloseClicked(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_close");
        // Posts WidgetSelectActivityEvent(true) before finishing; the back key in onKeyDown posts
        // the same event.
        EventBus.getDefault().post(new WidgetSelectActivityEvent(true));
        finish();
    }

    private static Category returnCategoryInternal(Category category) {

        return category;
    }

    private void handleIntentAction() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getAction();
        }
    }

    public static void onCloseClick(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, View view) {
        sidebarSelectNotesListActivity.onCloseClicked(view);
    }

    //sidebar select
    private void selectNote(Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_select");
        // The screen finishes before the next activity starts. The note goes through
        // WidgetCustomizeActivity.Companion.setNote, not as an extra; the position, id, report
        // flag and report object go as extras.
        finish();

        WidgetCustomizeActivity.Companion.setNote(note);
        startActivitySafely(this, new Intent(SidebarSelectNotesListActivity.this, WidgetCustomizeActivity.class)
                .putExtra("select_widget_position", selectWidgetPosition)
                .putExtra("widget_id", widgetId)
                .putExtra("is_point_report", is_built_in_widget)
                .putExtra("widget_firebase_report", widgetFirebaseReport));
    }

    //sidebar select
    private void createNote(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_create");
        // Opens the editor with a bean carrying the widget position, report flag and report
        // object; unlike selectNote, this screen stays open.
        startActivitySafely(this, new Intent(this, EditActivity.class).putExtra("sidebar_select_widget_empty_note",
                new SidebarSelectWidgetEmptyNoteBean(true, selectWidgetPosition, is_built_in_widget, widgetFirebaseReport)));
    }

    //sidebar select
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views take its attributes.
        applyTheme();

        setContentView(R.layout.b3);

        setupWindowFlags();

        // Must follow setContentView, because it looks up the bound ids in the inflated layout;
        // every view access below depends on it.
        ButterKnife.bind(this);

        // Lets onEvent receive NotesFlagEvent posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Uses the same test as applyTheme. Because && binds tighter than ||, it reads as theme
        // state 1, or state 2 together with ui mode 33.
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33 ? notepad.jishiben.riji.R.color.bi : notepad.jishiben.riji.R.color.so));

        AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_show");

        if (getIntent() != null) {
            // Defaults apply to absent extras: report flag true, position 0, report object null.
            is_built_in_widget = getIntent().getBooleanExtra("is_point_report", true);
            selectWidgetPosition = getIntent().getIntExtra("select_widget_position", 0);
            widgetFirebaseReport = (WidgetFirebaseReport) getIntent().getSerializableExtra("widget_firebase_report");
        }

        closeImg.setOnClickListener(new SidebarViewClickListener(this));

        // No notes are loaded here; onResume starts the first load after the tabs and the list are
        // set up.
        loadTabs();
        setupRecyclerView();
        setupItemClicks();

        create_now_layout.setOnClickListener(new SidebarSelectClickListener(this));

    }

    //sidebar select
    private void applyTheme() {
        int appTheme;
        appTheme = notepad.jishiben.riji.R.style.h8;
        // State 1 picks h9. State 2 picks h9 only when getUiMode returns 33. Any other case keeps
        // h8.
        if (App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33) {
            appTheme = notepad.jishiben.riji.R.style.h9;
        }
        setTheme(appTheme);
    }

    //sidebar select
    private void setupRecyclerView() {
        // Starts as a two-column grid; onEvent replaces the layout manager based on screen size
        // and the expanded-view preference.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(staggeredLayoutManager);
        list.setItemAnimator(null);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // Add and remove animations each run for 1000 ms.
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        list.setItemAnimator(animator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Gap handling is turned off above, so span assignments are recomputed on each
                // scroll state change to let the grid re-lay items.
                staggeredLayoutManager.invalidateSpanAssignments();
            }
        });

        if (ScreenUtils.isLargeLayout(this)) {
            // On large layouts the list fills its parent with an 8 dp top margin; FrameLayout
            // params replace the existing ones.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            list.setLayoutParams(layoutParams);
        }

    }

    public static Category pickCategoryStatic(Category category) {
        return returnCategory(category);
    }

    public static void onCreateClick(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, View view) {
        sidebarSelectNotesListActivity.createNote(view);

    }

    //sidebar select
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        activityAlive = false;

        if (lockDialog != null) {
            // Dismissed so the password dialog does not outlive the activity window.
            lockDialog.dismiss();
        }

    }

    public static void hideLoadingStatic(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        sidebarSelectNotesListActivity.hideLoading();
    }

    public static StaggeredGridLayoutManager getStaggeredLayoutManager(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        return sidebarSelectNotesListActivity.staggeredLayoutManager;
    }

    //sidebar select
    public void onEvent(NotesFlagEvent event) {
        // The spinner is shown only for more than 10 notes. It is hidden by a delayed
        // SidebarRunnable, or at once when the list is empty.
        if (event.notes.size() > 10) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // i first holds the column count, then is reused for the item layout resource passed to
        // NoteAdapter.
        int i;
        // Expanded view (default true): a large layout gets 4 columns in landscape and 3 in
        // portrait. Otherwise landscape gets 4 on a large screen and 3 elsewhere, and portrait
        // gets 2.
        if (preferences.getBoolean("expanded_view", true)) {

            if (ScreenUtils.isLargeLayout(this)) {
                if (ScreenUtils.isLandscape(this) ) {

                    i = 4;
                } else {

                    i = 3;
                }
            } else {
                if (ScreenUtils.isLandscape(this) ) {
                    if (ScreenUtils.isLargeScreen(this)){
                        i = 4;
                    }else {

                        i = 3;
                    }
                } else {

                    i = 2;
                }
            }

            staggeredLayoutManager = new StaggeredGridLayoutManager(i, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredLayoutManager);
            i = notepad.jishiben.riji.R.layout.ie;

        } else {


        // Compact view uses a two-column grid in landscape or on large layouts, and the
        // single-column linear list otherwise.
        if (ScreenUtils.isLandscape(this) || ScreenUtils.isLargeLayout(this)){
            staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(staggeredLayoutManager);
        }else {
            list.setLayoutManager(linearLayoutManager);

        }
        i = notepad.jishiben.riji.R.layout.id;
        }
        notes.clear();
        // pinned notes go to the front
        for (int k = 0; k < event.notes.size(); k++) {
            Note note = event.notes.get(k);
            // pinState 1 marks a pinned note. addFirst reverses the order of pinned notes: pinned
            // A then B end up as B, A, ahead of the rest.
            if (note.getPinState() == 1) {
                notes.addFirst(note);
            } else {
                notes.addLast(note);
            }
        }
        // A new adapter is built for every event, so getNoteAdapter and the unlock callback always
        // see the latest list.
        noteAdapter = new NoteAdapter(false, this, i, notes, SilentDeleteListener.INSTANCE);
        noteAdapter.setFakeUnlock(false);
        noteAdapter.setWidgetSelectImg(false);
        list.setAdapter(noteAdapter);
        if (!event.notes.isEmpty()) {
            noteCount = event.notes.size();
            // Delay examples: 35 notes gives 2000 ms, 10 gives 500 ms, and 20 to 30 gives 1000 ms.
            int postDelayedMillion = noteCount > 30 ? 2000 : (noteCount < 20 ? 500 : 1000);

            loadingView.postDelayed(new SidebarRunnable(this), postDelayedMillion);

        } else {

            String currentNavigation2 = preferences.getString("navigation", "Notes");
            BaseCategory home2 = null;
            BaseCategory home3 = null;
            List<Category> categories1 = (List<Category>) Observable.from(DbHelper.getInstance().getCategories()).map(SidebarCategoryFunc.instance).toList().toBlocking().single();
            for (int k = 0; k < categories1.size(); k++) {
                if ("Home".equalsIgnoreCase(categories1.get(k).getName())) {
                    home2 = categories1.get(k);
                }
                if ("Home".equalsIgnoreCase(categories1.get(k).getName())) {
                    home3 = categories1.get(k);
                }

            }
            if (home2 != null && home3 != null && !currentNavigation2.equalsIgnoreCase(String.valueOf(home2.getId()))) {
                currentNavigation2.equalsIgnoreCase(String.valueOf(home3.getId()));
            }

            // With nothing to show, the spinner is hidden at once instead of after a delay.
            loadingView.setVisibility(View.INVISIBLE);
        }

    }

    //sidebar select
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts the same close event as the close button, then lets super handle the key.
            AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_close");
            EventBus.getDefault().post(new WidgetSelectActivityEvent(true));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        long categoryId = this.currentCategoryId;
        // Saves the current tab's navigation key, then reloads, so returning from the editor shows
        // an up-to-date list.
        saveNavigation(categoryId != 100000001L ? String.valueOf(categoryId) : "Notes");
        loadNotes(getIntent(), false);
        // Shows the empty layout when there are no active notes and hides it otherwise.
        if (DbHelper.getInstance().getNotesActive().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        handleIntentAction();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(logTag, "onStart: ");
    }

    public static void openNote(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, Note note) {

        sidebarSelectNotesListActivity.selectNote(note);
    }

    public static void onTabSelectedStatic(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, List<Category> categories, int position) {
        sidebarSelectNotesListActivity.onTabSelected(categories, position);
    }

    private void onTabSelected(List<Category> categories, int position) {
        // Scrolls the tab strip to the tapped tab, makes its category current, saves navigation
        // and reloads.
        tagRecycler.scrollToPosition(position);
        currentCategoryId = categories.get(position).getId();
        String currentNavigation2 = categories.get(position).getId() != 100000001L ? String.valueOf(this.categories.get(position).getId()) : "Notes" ;
        saveNavigation(currentNavigation2);
        loadNotes(getIntent(),false);
    }

    //sidebar select
    public void loadNotes(final Intent intent, boolean islast) {
        // Runs the loader on the shared thread pool, off the main thread, with "getAllNotes", true
        // and islast. Nothing is returned here; the list changes only when onEvent receives a
        // NotesFlagEvent.
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, islast);


    }

    //sidebar select
    private void setupWindowFlags() {
        // Lays content out behind a transparent status bar. The transparent colour is applied only
        // from Lollipop, and the bar-background flag only from Marshmallow.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static NoteAdapter getNoteAdapter(SidebarSelectNotesListActivity sidebarSelectNotesListActivity) {
        return sidebarSelectNotesListActivity.noteAdapter;
    }

    public static void onNoteItemClick(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, RecyclerView recyclerView, int position, View v) {
        sidebarSelectNotesListActivity.onNoteClicked(recyclerView, position, v);

    }

    public static void startActivitySafely(SidebarSelectNotesListActivity sidebarSelectNotesListActivity, Intent intent) {
        // records the call before starting the activity
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/widget/SidebarSelectNotesListActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent != null) {
            sidebarSelectNotesListActivity.startActivity(intent);
        }
    }


    private void loadTabs() {
        ArrayList<String> strings = new ArrayList<>();
        List<Category> categories1 = new ArrayList<>();
        int cateIndex = userConfig.getCateIndex();
        // The synthetic all-notes tab comes first, with id 100000001L. Its description holds
        // userConfig's category index unless that index is -1, in which case the description is
        // null.
        Category defaultCategory = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), null, "");
        if (cateIndex != -1) {
            defaultCategory = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), String.valueOf(cateIndex), "");

        }
        categories1.add(defaultCategory);


        // Every stored category, mapped through SidebarCategoryTitleFunc, is appended after the
        // synthetic tab.
        List<Category> categories2 = (List<Category>) Observable.from(DbHelper.getInstance().getCategories()).map(SidebarCategoryTitleFunc.instance).toList().toBlocking().single();
        for (int i = 0; i < categories2.size(); i++) {
            categories1.add(categories2.get(i));
        }
        if (userConfig.getMoveList()) {
            // Sorting covers the synthetic tab too, so it may no longer be first.
            Collections.sort(categories1, SidebarCategoryComparator.instance);

        }
        for (int i = 0; i < categories1.size(); i++) {
            // Categories named Home or Work, in any case, show localized strings; others show
            // their stored names.
            strings.add("Home".equalsIgnoreCase(categories1.get(i).getName()) ? App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.d_)
                    : ("Work".equalsIgnoreCase(categories1.get(i).getName()) ? App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.dk) : categories1.get(i).getName()));
        }
        try {
            // Whatever tab ends up first after sorting becomes the current category.
            currentCategoryId = categories1.get(0).getId();
            currentNavigation4 = categories1.get(0).getId() != 100000001L ? String.valueOf(currentCategoryId) : "Notes";
        } catch (Exception ignored) {
        }
        categories.clear();
        // The old lists are emptied, then the fields point to the new ones.
        categories = categories1;
        tagNames.clear();
        tagNames = strings;


        // The listener gets categories1, the same list now in categories, so tab positions match
        // those categories.
        tabAdapter = new TabAdapter(this, strings, new SidebarTabSelectListener(this, categories1), true);
        tagRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagRecycler.setAdapter(tabAdapter);


        if (ScreenUtils.isLargeLayout(this)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // On large layouts the tab strip gets a 14 dp left and a 12 dp right margin.
            layoutParams.setMargins(ScreenUtils.dpToPx(14), 0, ScreenUtils.dpToPx(12), 0);
            tagRecycler.setLayoutParams(layoutParams);

        }

    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation runs on every finish, including from selectNote and the close
        // button.
        overridePendingTransition(R.anim.q, R.anim.o);

    }

}
