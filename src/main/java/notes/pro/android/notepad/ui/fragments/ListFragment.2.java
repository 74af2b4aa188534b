package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import core.app.common.base.data.task.MoveNotesToCategoryTask;
import app.ui.widgets.DeleteConfirmListener;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.lock.setpw.PwdSetupDialog;
import app.util3.NavigationUtils;
import app.util3.ProFeatures;
import app.util3.ThemeHelper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.youth.banner.Banner;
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
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;
import qnet.note.app.R;

/**
 * Note list screen. It owns the multi-selection in selectedNotes and drives the toolbar actions
 * that archive, delete, lock or recategorize the selected notes.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, PickerCallback, IntSelectionListener {
    @BindView(7939)
    public RecyclerViewEmptySupport list;
    private MainActivity mainActivity;
    private int closestNotePosition;
    private int currentPosition;
    private ActionMode actionMode;
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Note> selectedNotes = new ArrayList<>();
    private int defaultSpacing = 16;
    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;
    private boolean checkedMode = false;
    private Category category = null;
    /**
     * Both maps below are keyed by Note, so Note's equals and hashCode decide which entries
     * collide.
     */
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private boolean editRequested = false;
    private Banner bannerView;
    private ToolbarView toolbar;

    private Observer<VipInfoEntity> vipInfoObserver;

    private NoteAdapter adapter;

    public LinearLayout contentLayout3;

    // Dialogs
    public PwdSetupDialog adapterHolder;
    public DialogLockFragment lockDialog;

    // Layout views
    private LinearLayoutManager layoutManager;

    @BindView(10489)
    public View emptyLayout;

    @BindView(10492)
    public View emptyTextViewSupplement;

    @BindView(10488)
    public ImageView emptyImg;

    @BindView(10491)
    public TextView emptyTextView;

    /** Initializes the top toolbar */
    private void initToolbar() {
        toolbar = mainActivity.getToolbarLayout();

        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        // Theme state 1, or state 2 when ThemeHelper.getUiMode reports 33, selects the si title
        // colour. Every other combination uses bd.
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
                mainActivity.setSelectionMode(false); // Exit multi-selection
                if (adapter != null) {
                    adapter.setCheckedMode(false);
                }
                // The title shows the selection count, so it drops back to "0" once the selection
                // is cleared.
                toolbar.setToolbarTitle("0");
            }

            @Override
            public void onActionClick(View view) {
            }
        });

        toolbar.setOnToolbarRightClickListener(new ToolbarView.ToolbarRightListener() {

            @Override
            public void onRightThreeClick(View view) {
                if (adapter != null) {

                    adapter.selectAll();

                    toolbar.setToolbarTitle(adapter.getCheckedNum() + "  " + App.instance.getResources().getString(R.string.rr));

                    // Each note in the adapter's delete set toggles its membership in
                    // selectedNotes: it is added if absent and removed if already present.
                    for (Note note : adapter.getDeleteSet()) {
                        if (!selectedNotes.contains(note)) {
                            selectedNotes.add(note);
                        } else {
                            selectedNotes.remove(note);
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
                        // selectedNotes must stay filled until the updateNote loop below has run,
                        // because that loop iterates it. It is cleared only afterwards.
                        removeNotes(selectedNotes, true);

                        // Update notes
                        for (Note note : selectedNotes) {
                            if (note != null) {
                                DbHelper.getInstance().updateNote(note, true);
                            }
                        }
                        // Clear and exit
                        mainActivity.setSelectionMode(false);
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

                        // An unset "navigation" preference reads as "Notes". Only the "Trash" view
                        // deletes permanently; every other view goes through deleteNotes.
                        if ("Trash".equals(ListFragment.getSharedPrefs(ListFragment.this).getString("navigation", "Notes"))) {
                            deleteNotesPermanently(selectedNotes);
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
                        mainActivity.setSelectionMode(false); // Exit multi-selection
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
                // Unlike the archive button, this path has no confirmation dialog and no per-note
                // updateNote loop.
                removeNotes(selectedNotes, false);

                mainActivity.setSelectionMode(false);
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
                // Unlike the delete button, this path has no confirmation dialog and no Trash
                // check.
                deleteNotes(selectedNotes, false);

                mainActivity.setSelectionMode(false); // Exit multi-selection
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
                AnalyticsLogger.getOrCreate().logUserEvent("home_more_select_lock");
                // requireNonNull throws if getPwdCode returns null. A non-empty code means a
                // password exists, so locking proceeds without a setup dialog.
                if (!Objects.requireNonNull(userConfig.getPwdCode()).isEmpty()) {//如果当前用户已经设置了密码
                    lockSelectedNotes();
                } else {//如果当前用户没有设置密码，弹框引导去设置
                    //iap不允许多个列表同时被加锁
                    if (!App.canShowAds() && selectedNotes.size() > 1) {

                        DialogAddCategory.instance.showIapLockDialog(mainActivity, false, false, new DialogAddCategory.LockDialogListener() {
                            @Override
                            public void onNegative() {
                                // The selection is exited only if the adapter is still in select
                                // mode, and the picker is launched with "lock" in either case.
                                if (adapter != null && adapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setSelectionMode(false); // Exit multi-selection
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
                        // Both dialog variants end in lockSelectedNotes once a password is set.
                        // The device check only chooses which dialog collects it.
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

            // Locks the current selection. The limit dialogs apply only when App.canShowAds() is
            // false and ProFeatures allows "lock"; otherwise every selected note is locked
            // directly.
            public void lockSelectedNotes() {
                List<Note> lockNoteList = DbHelper.getInstance().getNotesWithLock(true);

                if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {

                    // Examples: 1 note already locked and 1 selected shows the limit dialog. 0
                    // locked and 3 selected also shows it. 0 locked and 1 selected falls to the
                    // next branch.
                    if ((lockNoteList != null && lockNoteList.size() >= 1) || (selectedNotes.size() > 1)) {

                        // Popup display limitation information
                        DialogAddCategory.instance.showIapLockDialog(mainActivity, false, false, new DialogAddCategory.LockDialogListener() {
                            @Override
                            public void onPositive() {
                                AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                            }

                            @Override
                            public void onNegative() {
                                if (adapter != null && adapter.getSelectMode()) {
                                    selectedNotes.clear();
                                    mainActivity.setSelectionMode(false); // Exit multi-selection
                                    adapter.setCheckedMode(false);
                                    adapter.notifyDataSetChanged();
                                }
                                PicPickerLauncher.start(mainActivity, App.userConfig, "lock");
                            }
                        });
                    } else if (lockNoteList != null && lockNoteList.size() == 0 && (selectedNotes.size() == 1)) {
                        // For lock operation
                        DialogAddCategory.instance.showIapLockDialog(mainActivity, true, false, new DialogAddCategory.LockDialogListener() {
                            @Override
                            public void onPositive() {
                                AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                                // Directly lock the note
                                Note note = selectedNotes.get(0);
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
                                mainActivity.setSelectionMode(false); // Exit multi-selection
                                if (adapter != null) {
                                    adapter.setCheckedMode(false);
                                }
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    } else {
                        // The else branch is reached when the lock list is null, or when nothing
                        // is selected and no note is locked. With nothing selected the loop does
                        // nothing, but selection mode is still exited.
                        for (int i = 0; i < selectedNotes.size(); i++) {
                            Note note = selectedNotes.get(i);
                            if (note != null) {
                                // Notes that are already locked are skipped, so they cause no
                                // database write.
                                if (!note.isLocked()) {
                                    // Lock operation code
                                    note.setLocked(true);
                                    DbHelper.getInstance().updateNote(note, false);
                                }
                            }
                        }
                        selectedNotes.clear();
                        mainActivity.setSelectionMode(false); // Exit multi-selection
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
                    mainActivity.setSelectionMode(false); // Exit multi-selection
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

    private void saveNotesToCategory(List<Note> notes, Category category0) {
        new MoveNotesToCategoryTask(notes, category0).execute();
    }

    private void setEmptyClickable(boolean clickable) {
        emptyTextView.setClickable(clickable);
        emptyImg.setClickable(clickable);
    }

    /**
     * Moves the notes to the passed category
     */
    private void applyCategory(Category category0) {

        // Save move action into database
        if (category0 != null) {
            saveNotesToCategory(selectedNoteListOrEmpty(), category0);
        } else {
            indexNotes(selectedNoteListOrEmpty());
        }
        for (Note note : selectedNoteListOrEmpty()) {
            if (category0 == null) {
                // The old category is recorded before setCategory below overwrites it, so this put
                // must stay ahead of the update.
                noteCategoryMap.put(note, note.getCategory());
            }
            // Under navigation index 6 with a target other than the shown category, or under index
            // 4, the note is removed from the list instead of being updated in place.
            if ((NavigationUtils.isNavigationIndex(6) && !NavigationUtils.isCurrentCategory(category0)) || NavigationUtils.isNavigationIndex(4)) {
                adapter.remove(note);
            }// Move from other categories to current category
            else {
                note.setCategory(category0);
                // The note is replaced at its current adapter position, so its row keeps its place
                // in the list.
                adapter.replace(note, adapter.getPosition(note));
            }
        }
        resetSelection();
        // Example toast for a category named Work: the rm text followed by " 'Work'". A null
        // category shows the rn text alone.
        mainActivity.showToastAsync(category0 != null ? (getResources().getText(R.string.rm) + " '" + category0.getName() + "'") : getResources().getText(R.string.rn).toString());
        // Only the uncategorize path re-runs onPageReady and turns checkedMode back on. A move
        // clears the list returned by selectedNoteListOrEmpty instead.
        if (category0 == null) {
            onPageReady();
            checkedMode = true;
            category = null;
        } else {
            selectedNoteListOrEmpty().clear();
        }
    }

    private void setViewVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void scrollToNote() {
        // Scrolls only while closestNotePosition is a valid index. With 5 items and position 7, or
        // with no adapter, it scrolls to the top.
        if (adapter != null && adapter.getItemCount() > closestNotePosition) {
            list.getLayoutManager().scrollToPosition(closestNotePosition);
        } else {
            list.getLayoutManager().scrollToPosition(0);
        }
    }

    private void showEmptyState(int tipsResId, int img) {
        this.emptyTextView.setText(tipsResId);
        this.emptyImg.setImageResource(img);

        // Click listeners and the "home_default2_show" event are attached only for the a3h image.
        // No other image gets listeners here.
        if (img == R.drawable.a3h) {
            emptyImg.setOnClickListener(this::onEmptyImageClick);
            emptyTextView.setOnClickListener(this::onEmptyTextClick);
            AnalyticsLogger.getOrCreate().logUserEvent("home_default2_show");
        }

        this.emptyLayout.setVisibility(View.VISIBLE);
        this.emptyTextView.setVisibility(View.VISIBLE);

        // The supplementary text is shown only together with the ac7 image and is hidden for every
        // other image.
        if (img == R.drawable.ac7) {
            this.emptyTextViewSupplement.setVisibility(View.VISIBLE);
        } else {
            this.emptyTextViewSupplement.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the value just assigned, which is always b.
     */
    public static boolean setEditRequested(ListFragment listFragment, boolean b) {
        return listFragment.editRequested = b;
    }

    // Select all
    private void selectAllNotes() {
        // getChildCount covers only the rows currently laid out, so off-screen rows get their
        // selected look from addSelectedItem instead.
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
}
