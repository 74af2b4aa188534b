/*
 * Provides a note search screen: typed text filters the loaded notes by a case-insensitive
 * substring of title, content or tags, while shortcut panels filter by note type, saved tag,
 * category or sticky color. Every filter clears and refills searchResults from notes, then
 * switches visibility among the results grid, the shortcut scroll panel and the empty view. notes
 * starts empty and is replaced only by onEvent, after onCreate registers with EventBus and
 * initNotesRecycler starts the NoteLoaderTask. Tapping a result opens EditActivity through the
 * static MainActivity.editingNote, going through an unlock dialog first when the note is locked.
 * When DetailFragment.attachmentsChanged2 is set, onResume rebuilds the grid and replays the last
 * keyword.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.widget.listeners.QuietDeleteListener;
import app.lock.setpw.PwdSetupDialog;
import app.event.NotesFlagEvent;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.util3.KeyboardUtils;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;

import app.common.util.log.Logger;
import app.tagflow.widget.adapter.TagAdapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.adapters.ColorAdapter;
import notes.pro.android.notepad.ui.adapters.SearchtypeAdapter;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ScreenUtils;

import rx.Observable;

/**
 * Acts as its own text watcher, click listener and color and type callback, so all the handlers
 * below share the same fields and bound views.
 */
public class SearchNotesActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ColorAdapter.OnColorSelectListener, SearchtypeAdapter.OnTypeClickListener {

    @BindView(qnet.note.app.R.id.mv)
    public LinearLayout emptyView;
    @BindView(qnet.note.app.R.id.pv)
    public TextView emptyDesc;
    @BindView(qnet.note.app.R.id.ht)
    public TagFlowLayout flowLayout;
    @BindView(qnet.note.app.R.id.kz)
    public TagFlowLayout tagLayout;
    @BindView(qnet.note.app.R.id.s7)
    public RecyclerViewEmptySupport notesRecycleView;
    @BindView(qnet.note.app.R.id.uz)
    public RecyclerView typeRecyclerView;
    @BindView(qnet.note.app.R.id.v0)
    public RecyclerView colorsRecyclerView;
    @BindView(qnet.note.app.R.id.rk)
    public ScrollView scrollView;
    @BindView(qnet.note.app.R.id.af)
    public EditText editTextView;
    @BindView(qnet.note.app.R.id.ab3)
    public ImageView deleteView;
    @BindView(qnet.note.app.R.id.act)
    public ImageView resetView;
    @BindView(qnet.note.app.R.id.h1)
    public TextView cancleView;
    @BindView(qnet.note.app.R.id.l2)
    public TextView tagTitle;
    /**
     * Last text seen by afterTextChanged, cleared by the reset and delete buttons;
     * restoreSearchText writes it back after the grid is rebuilt.
     */
    private String searchKeyword = "";
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private ColorAdapter colorAdapter;
    private SearchtypeAdapter searchTypeAdapter;
    private TagAdapter<String> tagAdapter;
    private TagAdapter<String> categoryAdapter;
    private NoteAdapter noteAdapter;
    /**
     * Every loaded note, replaced whole by onEvent and read by each filter, so a filter run before
     * the first event finds nothing.
     */
    private List<Note> notes = new ArrayList<>();
    /**
     * Backing list handed to NoteAdapter; filters clear and refill this same list instead of
     * reassigning the field, then notify the adapter.
     */
    private List<Note> searchResults = new ArrayList<>();
    /**
     * categories and categoryNames stay index-aligned: a click at position n in the category flow
     * filters by categories.get(n).
     */
    private List<Category> categories = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including the setText calls made by reset, delete and
        // restoreSearchText, so one search can log this event many times.
        AnalyticsLogger.getOrCreate().logUserEvent("search_start");
    }

    @Override
    public void onClick(View v) {
        // These ids match the bound views: the reset icon, the delete icon and the cancel text.
        switch (v.getId()) {
            case qnet.note.app.R.id.act:
                // setText runs afterTextChanged synchronously, which with empty text already hides
                // the results and shows the shortcut panel.
                editTextView.setText("");
                resetView.setVisibility(View.GONE);
                searchKeyword = "";
                break;
            // Delete also restores the panel and cancel text explicitly, then drops focus and the
            // soft keyboard so the shortcut panel is fully visible.
            case qnet.note.app.R.id.ab3:
                resetView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                notesRecycleView.setVisibility(View.GONE);
                cancleView.setVisibility(View.VISIBLE);
                searchKeyword = "";
                editTextView.setText("");
                editTextView.clearFocus();
                KeyboardUtils.hideSoftInput(editTextView);
                break;
            case qnet.note.app.R.id.h1:
                KeyboardUtils.hideSoftInput(cancleView);
                finish();
                break;

        }
    }

    @Override
    public void onColorSelected(String color) {
        // The bundle records which shortcut kind ran; both logger calls get the same bundle.
        Bundle bundle = new Bundle();
        bundle.putString("key_search", "color");
        AnalyticsLogger.getOrCreate().logNewUserEvent("search_shortcut", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("search_shortcut", bundle);

        searchResults.clear();
        emptyView.setVisibility(View.GONE);
        for (Note note : notes) {
            // Only notes with sticky type 0 take part, and the color test ignores letter case, so
            // a value differing from getStickyColor only in case still matches.
            if (0 == note.getStickyType()) {
                if (color.equalsIgnoreCase(note.getStickyColor())) {
                    searchResults.add(note);
                }
            }
        }
        // Shared result step: matches show the grid and hide the panel; no match hides both, shows
        // the empty view and logs search_fail. Either way reset is shown and cancel hidden.
        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(qnet.note.app.R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            AnalyticsLogger.getOrCreate().logUserEvent("search_fail");
        }
        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first so the empty-text branch leaves no earlier matches in the adapter's list.
        searchResults.clear();
        searchKeyword = s.toString();
        // Empty text returns to the shortcut panel with every result, message and delete view
        // hidden.
        if (TextUtils.isEmpty(s.toString())) {
            resetView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            cancleView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
            for (Note note : notes) {
                // && binds tighter than ||, so each field is tested only when it is non-empty.
                // Keyword "MI" matches title "Milk list" because "milk list" contains "mi". A note
                // matching several fields is still added once, since the three tests form one
                // condition.
                if (!TextUtils.isEmpty(note.getTitle()) && note.getTitle().toLowerCase().contains(s.toString().toLowerCase())
                        || !TextUtils.isEmpty(note.getContent()) && note.getContent().toLowerCase().contains(s.toString().toLowerCase())
                        || !TextUtils.isEmpty(note.getTags()) && note.getTags().toLowerCase().contains(s.toString().toLowerCase())) {
                    searchResults.add(note);
                }
            }
            if (searchResults.isEmpty()) {
                scrollView.setVisibility(View.GONE);
                notesRecycleView.setVisibility(View.GONE);
                emptyDesc.setText(qnet.note.app.R.string.vt);
                emptyView.setVisibility(View.VISIBLE);
                AnalyticsLogger.getOrCreate().logUserEvent("search_fail");
            } else {
                notesRecycleView.setVisibility(View.VISIBLE);
                cancleView.setVisibility(View.GONE);
                resetView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // The adapter receives the trimmed keyword, while the matching above used the raw
                // text.
                noteAdapter.setSearched(s.toString().trim());
                noteAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape puts the type shortcuts in one horizontal row; portrait uses a five-column
        // vertical grid, the same choice initSearchTypeView makes.
        if (ScreenUtils.isLandscape(this)) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));
        }
        searchTypeAdapter.notifyDataSetChanged();
        // Colors follow the same row-or-grid rule as initColorRecycler.
        if (ScreenUtils.isLandscape(this)) {
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));
        }
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme mode 1 is dark, 2 follows the system night mode
        if (App.userPrefs.getThemeMode() == 1 || (App.userPrefs.getThemeMode() == 2 && ThemeHelper.getUiMode(App.appContext) == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))) {
            StatusBarHelper.setStatusBarColor3(this, ContextCompat.getColor(App.getAppContext2(),qnet.note.app.R.color.fu));
            setTheme(qnet.note.app.R.style.h9);
        } else {
            setTheme(qnet.note.app.R.style.h8);
        }
        // The theme is chosen before setContentView because views inflated afterwards take their
        // styling from the active theme.
        setContentView(qnet.note.app.R.layout.ah);
        setupStatusBar();
        // Same dark-mode test again, now picking the status bar color after setupStatusBar has
        // made the bar transparent.
        if (App.userPrefs.getThemeMode() == 1 || (App.userPrefs.getThemeMode() == 2 && ThemeHelper.getUiMode(App.appContext) == (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL))) {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), qnet.note.app.R.color.bi));
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), qnet.note.app.R.color.so));
        }
        // Binding must follow setContentView, and the listener calls below need the bound fields
        // to be non-null.
        ButterKnife.bind(this);
        cancleView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        editTextView.addTextChangedListener(this);

        // The panels are built before the notes grid, whose setup starts the NoteLoaderTask with
        // "searchAllNotes".
        initSearchTypeView();
        initTagLayout();
        initCategoryFlow();
        initColorRecycler();
        initNotesRecycler();
        // Registers with priority 1 so onEvent receives NotesFlagEvent posts; onDestroy undoes
        // this.
        EventBus.getDefault().register(this, 1);

        // This local list shadows the field and only feeds the note-count event; the field notes
        // is not changed here.
        List<Note> notes = DbHelper.getInstance().getNotesActive();
        Bundle b = new Bundle();
        b.putString("num", String.valueOf(notes.size()));
        AnalyticsLogger.getOrCreate().logEventAndNewUser("search_notes_num", b);
        AnalyticsLogger.getOrCreate().logUserEvent("search_show");
    }

    private void initCategoryFlow() {
        // Click positions index categories, relying on the alignment with categoryNames built
        // below.
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            filterByCategory(view, position, parent);
            return false;
        });
        // The identity map plus toList().toBlocking().single() gathers the database categories
        // into a List synchronously on this thread before the names are built.
        categories = Observable.from(DbHelper.getInstance().getCategories()).map((category) -> {
            return category;
        }).toList().toBlocking().single();
        for (int i = 0; i < categories.size(); i++) {
            // Categories named Home or Work, in any letter case, show a resource string instead of
            // the stored name; any other name is used as stored, so there is exactly one entry per
            // category.
            if ("Home".equalsIgnoreCase(categories.get(i).getName())) {
                categoryNames.add(App.getAppContext2().getResources().getString(qnet.note.app.R.string.d_));
            } else if ("Work".equalsIgnoreCase(categories.get(i).getName())) {
                categoryNames.add(App.getAppContext2().getResources().getString(qnet.note.app.R.string.dk));
            } else {
                categoryNames.add(categories.get(i).getName());
            }
        }
        categoryAdapter = new TagAdapter<String>(categoryNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchNotesActivity.this).inflate(qnet.note.app.R.layout.jr, flowLayout, false);
                // Empty names are hidden rather than dropped, so flow positions still match
                // categories.
                if (!TextUtils.isEmpty(s)) {
                    tv.setText(s);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };
        flowLayout.setAdapter(categoryAdapter);
    }

    /**
     * Lets content draw under a transparent status bar: the layout-fullscreen and stable flags,
     * with fitsSystemWindows on the decor view, keep content clear of the bar, and
     * setStatusBarColor is called only from Lollipop on.
     */
    private void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Orientation is read once here; later rotations are handled by onConfigurationChanged.
     */
    private void initSearchTypeView() {
        searchTypeAdapter = new SearchtypeAdapter(this, this, 5);
        typeRecyclerView.setAdapter(searchTypeAdapter);
        if (ScreenUtils.isLandscape(this)) {
            typeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));
        }
    }

    private void initTagLayout() {
        final List<String> datas = new ArrayList<>();
        // Saved tags are one comma-separated string and empty pieces are skipped, so "home,,work"
        // gives [home, work], and a null or empty string gives no tags.
        String tags = App.userPrefs.getSavedTags();
        if (!TextUtils.isEmpty(tags)) {
            String[] tag = tags.split(",");
            for (int i = 0; i < tag.length; i++) {
                if (!TextUtils.isEmpty(tag[i])) {
                    datas.add(tag[i]);
                }
            }
        }
        // datas is captured by the click lambda, so a clicked position indexes the same list the
        // adapter shows.
        tagLayout.setOnTagClickListener((view, position, parent) -> filterByTag(datas, view, position, parent));
        tagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchNotesActivity.this).inflate(qnet.note.app.R.layout.jr, tagLayout, false);
                if (!TextUtils.isEmpty(s)) {
                    // The label adds a # prefix, but datas keeps the bare tag, which is what
                    // filterByTag matches.
                    tv.setText("#" + s);
                } else {
                    tv.setVisibility(View.GONE);
                }
                return tv;
            }
        };
        // With no saved tags, the tag section title is hidden.
        if (datas.size() < 1)
            tagTitle.setVisibility(View.GONE);
        tagLayout.setAdapter(tagAdapter);
    }

    private void initColorRecycler() {
        colorAdapter = new ColorAdapter(this, this, 5);
        colorsRecyclerView.setAdapter(colorAdapter);
        if (ScreenUtils.isLandscape(this)) {
            colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false));
        }
    }

    private void initNotesRecycler() {
        notesRecycleView.setHasFixedSize(true);
        RecyclerViewItemClickSupport.addTo(notesRecycleView).setOnItemClickListener((recyclerView, position, v) -> {
            handleNoteClick(recyclerView, position, v);
        });
        // Two staggered columns in portrait and four in landscape, fixed when this method runs.
        staggeredLayoutManager = new StaggeredGridLayoutManager(ScreenUtils.isLandscape(this) ? 4 : 2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        notesRecycleView.setLayoutManager(staggeredLayoutManager);
        notesRecycleView.setItemAnimator(null);
        // The adapter displays searchResults, so the grid only ever shows filter output, never the
        // full notes list.
        noteAdapter = new NoteAdapter(true, this, qnet.note.app.R.layout.ie, searchResults, QuietDeleteListener.INSTANCE);
        notesRecycleView.setAdapter(noteAdapter);
        // Loads on the shared thread pool; onResume can call this method again, repeating the load
        // and replacing the adapter and layout manager.
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "searchAllNotes", true);
    }

    public void handleNoteClick(RecyclerView recyclerView, int position, View v) {
        // The position is reused inside the unlock callbacks, which read searchResults again once
        // the dialog succeeds.
        if (searchResults.get(position).isLocked()) {
            // This check picks one of two unlock dialogs; both are opened with mode 4 and both
            // lead to the same EditActivity launch on success.
            if (ThemeHelper.INSTANCE.isPixel6()) {
                new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean isUnlock) {
                        int[] startingLocation = new int[2];
                        v.getLocationOnScreen(startingLocation);
                        try {
                            Intent intent = new Intent(SearchNotesActivity.this, EditActivity.class);
                            // EditActivity learns which note to open only through the static
                            // MainActivity.editingNote, since the intent carries no extras, so it
                            // is set before the start call.
                            MainActivity.editingNote = searchResults.get(position);
                            startIntentSafely(SearchNotesActivity.this, intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void setPwdSucceed() {
                        int[] startingLocation = new int[2];
                        v.getLocationOnScreen(startingLocation);
                    }
                }).show(getSupportFragmentManager(), "322");
            } else {
                new PwdSetupDialog(this, 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean isUnlock) {
                        int[] startingLocation = new int[2];
                        v.getLocationOnScreen(startingLocation);
                        try {
                            Intent intent = new Intent(SearchNotesActivity.this, EditActivity.class);
                            MainActivity.editingNote = searchResults.get(position);
                            startIntentSafely(SearchNotesActivity.this, intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void setPwdSucceed() {
                        int[] startingLocation = new int[2];
                        v.getLocationOnScreen(startingLocation);
                    }
                }).show();
            }
        } else {
            // Unlocked notes skip the dialog and open directly through the same static handoff.
            Intent intent = new Intent(this, EditActivity.class);
            MainActivity.editingNote = searchResults.get(position);
            startIntentSafely(this, intent);
        }
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startIntentSafely(SearchNotesActivity activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/SearchNotesActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the whole notes list with the one carried by the event; the current filter is not
     * rerun, so the results change only on the next filter call.
     */
    public void onEvent(NotesFlagEvent event) {
        this.notes = event.notes;
        // With no notes at all, the empty view shows a different message from the no-match one the
        // filters set.
        if (notes.size() == 0) {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(qnet.note.app.R.string.vs);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public boolean filterByTag(List datas, View view, int position, FlowLayout parent) {
        searchResults.clear();
        emptyView.setVisibility(View.GONE);
        for (Note note : notes) {
            // Tag matching is a case-sensitive substring test, so tag "home" also matches a note
            // whose tags contain "homework"; the position check keeps the index inside datas.
            if (!TextUtils.isEmpty(note.getTags()) && position < datas.size() && note.getTags().contains((String) datas.get(position))) {
                searchResults.add(note);
            }
        }
        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(qnet.note.app.R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            AnalyticsLogger.getOrCreate().logUserEvent("search_fail");
        }
        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
        return false;
    }

    // The identity step of the category load, as app.widget.listeners.SearchCategoryMapper calls it.
    public static Category asCategory(Category category) {
        return category;
    }

    public boolean filterByCategory(View view, int position, FlowLayout parent) {
        searchResults.clear();
        emptyView.setVisibility(View.GONE);
        for (Note note : notes) {
            // Notes without a category are skipped; the others match when their category id equals
            // the id of categories at the clicked label's position.
            if (!(null == note.getCategory())
                    && note.getCategory().getId().equals((categories.get(position)).getId())) {
                searchResults.add(note);
            }
        }

        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(qnet.note.app.R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            AnalyticsLogger.getOrCreate().logUserEvent("search_fail");
        }
        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        bundle.putString("key_search", "category");
        AnalyticsLogger.getOrCreate().logNewUserEvent("search_shortcut", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("search_shortcut", bundle);
        return false;
    }

    @Override
    public void onTypeSelected(String type) {
        searchResults.clear();
        emptyView.setVisibility(View.GONE);

        Bundle bundle = new Bundle();
        // The type string itself goes into the bundle, and it is logged before any filtering.
        bundle.putString("key_search", type);
        AnalyticsLogger.getOrCreate().logNewUserEvent("search_shortcut", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("search_shortcut", bundle);

        // Type names are compared ignoring case: drawings, images and recordings test attachment
        // MIME types (image/png, image/jpeg, audio/amr), checklist uses isChecklist, and reminders
        // needs a non-empty alarm. Any other type leaves searchResults empty and ends at the empty
        // view.
        if ("drawings".equalsIgnoreCase(type)) {
            for (Note note : notes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (notes.pro.android.notepad.models.Attachment attachment : note.getAttachmentsList()) {
                        if (attachment != null && "image/png".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            // break adds a note only once, even when several of its attachments
                            // match.
                            break;
                        }
                    }
                }
            }
        } else if ("checklist".equalsIgnoreCase(type)) {
            for (Note note : notes) {
                if (note.isChecklist()) {
                    searchResults.add(note);
                }
            }
        } else if ("images".equalsIgnoreCase(type)) {
            for (Note note : notes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (notes.pro.android.notepad.models.Attachment attachment : note.getAttachmentsList()) {
                        if (attachment != null && "image/jpeg".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            break;
                        }
                    }
                }
            }
        } else if ("reminders".equalsIgnoreCase(type)) {
            for (Note note : notes) {
                if (!TextUtils.isEmpty(note.getAlarm())) {
                    searchResults.add(note);
                }
            }
        } else if ("recordings".equalsIgnoreCase(type)) {
            for (Note note : notes) {
                if (!note.getAttachmentsList().isEmpty()) {
                    for (notes.pro.android.notepad.models.Attachment attachment : note.getAttachmentsList()) {
                        if (attachment != null && "audio/amr".equals(attachment.getMime_type())) {
                            searchResults.add(note);
                            break;
                        }
                    }
                }
            }
        }
        if (searchResults.size() > 0) {
            notesRecycleView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            noteAdapter.notifyDataSetChanged();
        } else {
            scrollView.setVisibility(View.GONE);
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(qnet.note.app.R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
            AnalyticsLogger.getOrCreate().logUserEvent("search_fail");
        }
        resetView.setVisibility(View.VISIBLE);
        cancleView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the rebuild so later resumes skip it.
        if (DetailFragment.attachmentsChanged2) {
            initNotesRecycler();
            DetailFragment.attachmentsChanged2 = false;
            if (editTextView != null) {
                // After 250 ms the saved keyword is written back, which reruns afterTextChanged
                // against whatever notes holds at that moment.
                editTextView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        restoreSearchText();
                    }
                }, 250L);
            }
        }

    }

    public void restoreSearchText() {
        // setText triggers afterTextChanged, so this both refills the box and reruns the search;
        // an empty keyword shows the shortcut panel instead.
        editTextView.setText(searchKeyword);
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        // Places the cursor after the last character: keyword "milk" gives selection 4.
        editTextView.setSelection(searchKeyword.length());
    }
}
