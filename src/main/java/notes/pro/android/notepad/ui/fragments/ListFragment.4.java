package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.widget.home.animation.AnimationType;
import app.widget.home.animation.AnimatorComposer;
import app.core.base.shared.sync.tasks.NoteRemovalTask;
import app.core.base.shared.sync.tasks.PrivacyManager;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.lock.setpw.PwdSetupDialog;
import app.util3.NavigationUtils;
import app.util3.NetworkUtils;
import app.util3.ProFeatures;
import app.util3.ThemeHelper;
import app.util3.WidgetNoteUpdater;
import app.util2.AppLog;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, PickerCallback, IntSelectionListener {

    private static final String TAG = "ListFragment";
    public static Note selectedNote;
    /**
     * A user config wrapper
     */
    private final UserConfig userConfig = UserConfig.Factory.getInstance(App.getAppContext2());
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    /**
     * Adapter for the {@link androidx.recyclerview.widget.RecyclerView}
     */
    private NoteAdapter adapter;

    private SharedPreferences preferences2;
    /**
     * Layout manager of the {@link androidx.recyclerview.widget.RecyclerView}
     */
    private LinearLayoutManager layoutManager;
    /**
     * Always posts to the main thread, whichever thread uses it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(7971) public LinearLayout mLockContainer;
    @BindView(10489) public View emptyLayout;
    /**
     * RecyclerView instance that holds the list of the notes
     */
    @BindView(7939) public RecyclerViewEmptySupport list;
    /**
     * Layout containing the {@link androidx.recyclerview.widget.RecyclerView}
     */
    @BindView(7942) public InterceptorLinearLayout listRoot;
    /**
     * Floating action button for creating new notes
     */
    @BindView(10559) public ImageView mFloatingBtn;

    @BindView(9335) public View bubbleBg;
    @BindView(9553) public LinearLayout createTextNotes;
    @BindView(9549) public LinearLayout createDrawNotes;
    @BindView(9550) public LinearLayout createListView;
    @BindView(9548) public LinearLayout createChecklistNotes;
    private MainActivity mainActivity;
    private ConstraintLayout bannerLayout;
    private final List<Note> selectedNotes = new ArrayList<>();
    public DialogLockFragment lockDialog;
    public PwdSetupDialog adapterHolder;
    public LinearLayout bottomLayout;
    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;
    private boolean isActive = false;
    private boolean checkedMode = false;
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private final List<Note> noteList = new ArrayList<>();
    /**
     * Notes are kept ordered by ascending integer key.
     */
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    /**
     * This handler binds to the looper of the thread that constructs the fragment.
     */
    private final Handler delayHandler = new Handler();
    private String sortField = "";
    private int pageIndex = 0;
    private boolean editRequested = false;
    private ActionMode actionMode;
    private String pendingTag;
    private long lastClickTime2;
    private Note selectedNote2 = null;

    public void playBounceAnimation() {
        AnimatorComposer.with(AnimationType.Bounce).duration(1300L).playOn(bubbleBg);
        cancelRefresh();
        // The refresh is restarted only after the 1300 ms bounce ends, so it matches the animation
        // duration. Cancelling first keeps an already queued refresh from firing while the bubble
        // is still bouncing.
        bubbleBg.postDelayed(() -> postRefresh(), 1300L);
    }

    public class BubbleAnimationListener implements Animator.AnimatorListener {
        public void restartRefresh() {
            cancelRefresh();
            postRefresh();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The bubble is made visible only while homepageListValue is 0. Otherwise its
            // visibility is left as it was.
            if (MainActivity.homepageListValue == 0L) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // This is posted to the view's queue instead of being called directly, so the refresh
            // restarts after the end callback has returned.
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
        // The note is written only when its sticky colour or type differs from sortField and
        // pageIndex, so an unchanged reset costs no database update. The list is redrawn 500 ms
        // later.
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
        RecyclerViewItemClickSupport.addTo(list)
                .setOnItemClickListener(this::handleItemClick)
                .setOnItemLongClickListener(this::onItemLongClick);
        listRoot.setOnViewTouchedListener(this);
        createTextNotes.setOnClickListener(this::onCreateTextClick);
        createDrawNotes.setOnClickListener(this::onCreateDrawNoteClick);
        createChecklistNotes.setOnClickListener(this::onNewChecklistClick);
    }

    /**
     * Any value other than Reminders, Archive or Trash counts as notes, compared
     * case-insensitively. A missing preference defaults to "Notes" and so returns true.
     */
    private boolean isNotesNavigation() {
        return !"Reminders".equalsIgnoreCase(mainActivity.preferences.getString("navigation",
                "Notes"))
                && !"Archive".equalsIgnoreCase(mainActivity.preferences.getString(
                "navigation", "Notes"))
                && !"Trash".equalsIgnoreCase(mainActivity.preferences.getString("navigation",
                "Notes"));
    }

    private void updateBubbleVisibility(boolean isEmpty) {
        if (isEmpty) {
            createPulseAnimation();
        } else {
            onPageReady();
        }
        // This gate is shared with showBubble. The bubble is managed only while hasWrite is false
        // and either firstWrite is false or createNotesThreshold is 999.
        if ((!userConfig.getFirstWrite()
                || MainActivity.createNotesThreshold == 999L)
                && !userConfig.getHasWrite()) {
            if (!isEmpty) {
                bubbleBg.setVisibility(View.GONE);
            } else {
                // An empty list shows the bubble only when the database also has no active notes
                // and homepageListValue is 0. Otherwise its visibility is unchanged.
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
            // The action mode title is the current note count.
            getActionMode().setTitle(String.valueOf(getNoteCount()));
        }
    }

    private void runDeferredSync() {
        // Font detection runs in the background only when ads cannot be shown and the font flag is
        // not yet set.
        if (!App.canShowAds() && !userConfig.getNewFontRelease1Alt()) {
            App.runInBackground(this::detectDownloadedFonts);
        }
    }

    private ActionMode getActionMode() {
        return actionMode;
    }

    /**
     * Every selected note is passed to shareNote before the selection is cleared and action mode
     * is finished.
     */
    private void deleteSelectedNotes2() {
        for (Note note : getSelectedNoteList()) {
            mainActivity.shareNote(note);
        }
        getSelectedNoteList().clear();

        if (getActionMode() != null) {
            getActionMode().finish();
        }
    }

    /**
     * The preference key is suffixed with the navigation id, so each navigation keeps its own
     * filter. Disabling removes the key instead of storing false. Notes are then reloaded and the
     * menu rebuilt to reflect the change.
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
            // A note without an id is new and takes its category from pendingNavigation, or from
            // the current navigation id when that is null. An empty pendingNavigation is not null,
            // so it is still parsed and throws. Any NumberFormatException is caught and the note
            // is left without a category.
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
                    AppLog.warn("Maybe was not a category!");
                }

            }else{
                AppLog.logDebug("Editing note with ID: " + nota.get_id());
            }
            // The scroll position is saved before leaving, so the list can be restored on return.
            saveScrollPosition();
            Intent callbackIntent = new Intent(mainActivity, EditActivity.class);
            // The note reaches EditActivity through this static field, not through intent extras.
            // It must therefore be set before the activity starts.
            MainActivity.editingNote = nota;
            editRequested = true;
            startActivitySafely(this, callbackIntent);
        }
    }

    /**
     * Builds a key such as "list_12_archive_3_category_5_locked_1_internet_1_colorNumber_4". The
     * category count is one more than the list size. A null list leaves its number out, giving for
     * example "_archive__category_".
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
            // Counts distinct non-empty sticky colours. Any exception in this loop is swallowed
            // and leaves the colorNumber segment empty.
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
        // The key is handed to appendUserActions one second later. tabsReady is set at once,
        // before that append runs.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appendUserActions(sb);
            }
        }, 1000L);
        MainActivity.tabsReady = true;
    }

    public void onHomeEntryClicked(View view) {
        createNote();
        hideOnboardingCover();
    }

    public void showBubble() {
        if ((!userConfig.getFirstWrite()
                || MainActivity.createNotesThreshold == 999L)
                && !userConfig.getHasWrite()) {
            AnimatorComposer
                    .with(AnimationType.BounceInUp)
                    .duration(1000L)
                    .withListener(new BubbleAnimationListener())
                    .playOn(bubbleBg);
        }
    }

    /**
     * Notes leave the adapter at once, while PrivacyManager finishes the work in the background.
     */
    public void deleteNotes(List<Note> notes, boolean isTrash) {
        adapter.remove(notes);
        PrivacyManager syncSkHk = new PrivacyManager(notes, isTrash);
        syncSkHk.execute();
    }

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
     * With notes present, the list is made INVISIBLE so it keeps its layout under the lock cover.
     * With no notes, the empty view is hidden instead.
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
            // When unlocking a non-empty list, the empty view is left untouched.
            if (noteList.size() > 0) {
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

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
     * Both the password code and the saved pattern must be non-null, or requireNonNull throws. The
     * pattern is read only when the code is empty.
     */
    public void toggleLock(Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_long_lock");
        String string = userConfig.getPwdCode();
        Objects.requireNonNull(string);
        if (string.isEmpty()) {
            String string1 = userConfig.getSavePatternPassword();
            Objects.requireNonNull(string1);
            // With neither secret set, users allowed the lock feature get the setup dialog in mode
            // 1. Everyone else goes straight to lockNote with 0.
            if (string1.isEmpty()) {
                if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {
                    showLockDialog(note, 1, false);
                } else {
                    lockNote(note, 0);
                }
                return;
            }
        }
        // A locked note needs the secret entered again before it is unlocked. The kind of dialog
        // depends on the device check.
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
            if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {
                showLockDialog(note, 2, false);
            } else {
                // The saved pattern takes precedence over the password code. The code is stored
                // through setLatitude. The note is saved before the list and widgets are
                // refreshed.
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
     * A single note is wrapped in a one-element list so the same adapter removal and background
     * task can be used. The selection is cleared afterwards.
     */
    public void deleteNote(Note note) {
        ArrayList<Note> notes = new ArrayList<>();
        notes.add(note);
        adapter.remove(notes);
        new NoteRemovalTask(notes).execute();
        selectedNotes.clear();
        resetSelection2();
        mainActivity.showToast(qnet.note.app.R.string.rc);
    }
}
