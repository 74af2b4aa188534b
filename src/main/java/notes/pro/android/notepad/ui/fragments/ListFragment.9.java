package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.note.base.common.task.notes.NoteDeletionTask;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.theme.model.WidgetItem;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.lock.setpw.PwdSetupDialog;
import app.util3.EditBgUtil;
import app.util3.NavigationUtils;
import app.util3.TextHelper;
import app.util3.ThemeHelper;
import app.util3.WidgetNoteUpdater;
import app.util3.WidgetRefresher;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import org.apache.commons.lang3.StringUtils;
import qnet.note.app.R;

// Home list screen: archiving and deleting notes, loading notes from incoming intents,
// the banner and color pickers, the note lock flow, and the menu icon.
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, PickerCallback, IntSelectionListener {

    private NoteAdapter adapter;
    @BindView(7939)
    public RecyclerViewEmptySupport list;
    private String searchText = StringUtils.EMPTY;
    private String stickyColor = StringUtils.EMPTY;
    private int colorType = -1;
    private boolean checkedMode = false;
    private MainActivity mainActivity;
    private String currentQuery;
    private String pendingTag;
    private String lastNavigation;
    private boolean archiveMode;
    private MenuItem actionMenuItem;
    private final List<Note> selectedNotes = new ArrayList<>();
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    /**
     * Evaluated once when the fragment is built: && binds tighter than ||, so this is theme mode
     * 1, or theme mode 2 with ThemeHelper.getUiMode equal to 33. A theme change after construction
     * does not change it.
     */
    private final boolean gridLayout = App.userConfig.getThemeMode() == 1
            || App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33;
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;
    private int itemLayoutRes;
    private boolean isActive = false;

    private boolean isRefreshing = false;
    @BindView(10661)
    public CardView fontBannerContainer;
    @BindView(R.id.id_bubble_bg)
    public View bubbleBg;
    public LinearLayout ll_empty1;
    private ActionMode actionMode;
    public PwdSetupDialog adapterHolder;
    private SharedPreferences preferences2;
    public DialogLockFragment lockDialog;
    private Note selectedNote2 = null;

    private Category category = null;
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());

    /**
     * actionMenuItem must already be set, since this method does not check for null. The icon
     * depends on gridLayout.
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

    /**
     * A null note means the current multi-selection is used. Otherwise only the given note is
     * affected.
     */
    public void archiveNotes(boolean archive, Note note) {
        List<Note> notes = new ArrayList<>();
        if (note == null) {
            notes = getSelectedNoteList();
        } else {
            notes.add(note);
        }

        // Recovering the right message to be displayed
        int message = archive ? R.string.rb : R.string.rg;

        archiveMode = archive;

        if (!archive) {
            removeNotes(notes, false);
        } else {
            indexNotes(notes);
        }

        String navigation = preferences2.getString("navigation", "Notes");

        // The update of adapter is differentiated if we're navigated into categories or not
        for (Note archivedNote : notes) {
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
            // Every processed note leaves the adapter in every navigation, including after a
            // replace above.
            adapter.remove(archivedNote);
        }
        adapter.notifyDataSetChanged();
        resetSelection2();

        // Informs the user of the action in the right way
        mainActivity.showToastRes(message);

        // Cleaning the variable in case of multiple selection
        if (archive) {
            onPageReady();
            isActive = true;
        } else {
            notes.clear();
        }

        // Same empty-state rules as updateEmptyView. Archive and Trash get their own text and
        // image and hide the bubble. Keep both blocks in step.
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


            showEmptyState(emptyStringRes, emptyDrawableRes);
        }
    }

    /**
     * At animation start, the bubble background is shown only when homepageListValue is 0.
     */
    public class BubbleAnimationListener implements Animator.AnimatorListener {
        public void refreshAfterAnimation() {
            cancelRefresh();
            postRefresh();
        }

        public void onAnimationStart(Animator animation) {
            if (MainActivity.homepageListValue == 0L) {
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationEnd(Animator animation) {
            // Posting defers the refresh until the animation callback has returned.
            bubbleBg.post(() -> refreshAfterAnimation());
        }

        public void onAnimationCancel(Animator animation) {
        }

        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Loads the new intent containing the notes to be displayed
     */
    public void loadNotesFromIntent(Intent intent, boolean flag) {
        // Without preferences nothing can be decided, so the intent is ignored.
        if (preferences2 == null) {
            return;
        }
        boolean canBgShow = true;

        // The bubble stays hidden after a first write unless createNotesThreshold is exactly 999.
        // It is also hidden once the user has written, or in archive navigation.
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
        // For a browsable VIEW intent, the data string minus its "hashtag:" prefix becomes the
        // pending tag. For example, "hashtag:work" becomes "work".
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
            // Checks it it's a tag
            pendingTag = intent.getDataString();
            pendingTag = pendingTag.replace("hashtag:", StringUtils.EMPTY);
        }

        // Widget shortcuts stop here, after the bubble and tag handling but before any load is
        // started.
        if ("action_shortcut_widget".equals(intent.getAction())) {
            return;
        }
        // lastNavigation is used once: it moves into currentQuery and is cleared, so a second call
        // with the same state falls through to the widget or full-list path.
        currentQuery = lastNavigation;
        lastNavigation = null;
        if (pendingTag != null || currentQuery != null) {
            // A pending tag wins unless the intent carries a "query" extra. In that case the query
            // replaces the tag and the tag is dropped.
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
        if (widgetList || !TextUtils.isEmpty(mainActivity.pendingNavigation)) {
            // Extras are searched both in exported and not exported components
            String widgetId = intent.hasExtra("widget_id") ? intent.getExtras().get("widget_id").toString() : null;
            if (widgetId != null) {
                // Catching correct navigation or a reset by id
                String widgetNote = preferences2.getString("widget_" + widgetId, "");
                widgetNote = TextHelper.extractCategoryId(widgetNote);
                mainActivity.pendingNavigation = !TextUtils.isEmpty(widgetNote) ? widgetNote : null;
            }
            // Removing the extra keeps a later pass over the same intent from applying the
            // widget's category again.
            intent.removeExtra("widget_id");
            if (mainActivity.pendingNavigation != null) {
                // pendingNavigation must hold numeric text here, because Long.parseLong throws on
                // anything else.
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
        // Above 300 active notes, loadNotes runs on a plain new thread instead of the shared
        // AsyncTask pool. At 300 or fewer, the usual getAllNotes task is used.
        if (DbHelper.getInstance().getNotesActiveSize() > 300) {
            new Thread(() -> ListFragment.this.loadNotes(flag)).start();
        } else {
            NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, flag);
        }
    }


    /**
     * Widgets are refreshed for each note before it leaves the adapter. Removal from the database
     * then runs in NoteDeletionTask, and the selection is cleared afterwards.
     */
    public void deleteNotes(List<Note> notes) {
        for (Note note : notes) {
            WidgetRefresher.refreshWidgetsForNote(mainActivity, note);
        }
        adapter.remove(notes);
        new NoteDeletionTask(notes).start();
        selectedNotes.clear();
        resetSelection2();
        mainActivity.showToastRes(R.string.rc);
    }


    /**
     * Does nothing while the adapter is missing or still holds items.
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

            showEmptyState(emptyStringRes, emptyDrawableRes);
        }
    }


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
        // Cleared first, so repeated calls do not duplicate entries.
        homeEntries.clear();
        TypedArray homeEntryIcons = mainActivity.getResources().obtainTypedArray(R.array.array_main_banner);
        // array_main_banner supplies both the icons and the entry count. The title array must be
        // at least as long, or indexing past its end throws.
        int[] homeEntryType = mainActivity.getResources().getIntArray(R.array.array_main_banner);
        String[] homeEntryTitle = mainActivity.getResources().getStringArray(R.array.array_main_banner_title);

        if (homeEntryTitle != null && homeEntryTitle.length > 0) {
            for (int i = 0; i < homeEntryType.length; i++) {
                HomeEntryBean bean = new HomeEntryBean();
                // Falls back to ic_home_banner_1 when an entry has no resource id.
                bean.setIcon(homeEntryIcons.getResourceId(i, R.mipmap.ic_home_banner_1));
                bean.setTitle(homeEntryTitle[i]);
                homeEntries.add(bean);
            }
        }
        // The TypedArray must be recycled once all icons are read.
        homeEntryIcons.recycle();
    }

    // 结束颜色选择
    @Override
    public void onEndSelected(int type, boolean cancel, WidgetItem item) {
        // A null item is ignored entirely, including the analytics event.
        if (item == null) {
            return;
        }
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_color_click", "key_click_color", item.getBadge());
        searchText = item.getBadge();
        // True only when the picker was cancelled on an item that is checked.
        isRefreshing = cancel && item.isChecked();
        stickyColor = EditBgUtil.Companion.resolveStickyColor(mainActivity, item);
        colorType = item.getType();
        // The color is stored and saved only when a note is selected and a color was resolved.
        if (selectedNote2 != null && stickyColor != null) {
            selectedNote2.setStickyColor(stickyColor);
            DbHelper.getInstance().updateNote(selectedNote2, false);
        }

        // The adapter refresh runs 500 ms later on the list's handler.
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAdapter();
            }
        }, 500);
    }

    /**
     * Same precondition as updateListMenuIcon: actionMenuItem must not be null.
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
     * Null-safe variant. Any failure while loading or setting the icon is swallowed, leaving the
     * old icon.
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

    /**
     * Two dialogs offer the same flow, and isLockFragmentEnabled picks one. Their setPwdSucceed
     * bodies do the same steps and must stay identical.
     */
    public void lockNote(final Note targetNote, final int mode) {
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
                        getCheckedNotes(ListFragment.this).setSelectionMode(false);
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
                        getCheckedNotes(ListFragment.this).setSelectionMode(false);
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

}
