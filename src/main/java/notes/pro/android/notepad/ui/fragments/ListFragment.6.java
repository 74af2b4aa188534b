package notes.pro.android.notepad.ui.fragments;

import ad.mediation.LoadTask;
import ad.mediation.base.AdAdapter;
import ad.mediation.base.AdListener;
import ad.mediation.base.AdManager;
import ad.report.show.AdShowTracker;

import app.theme.model.WidgetFirebaseReport;
import app.task.note.NoteRemoveTask;
import app.ui.widgets.PickerCallback;
import app.ui.widgets.IntSelectionListener;
import app.lock.setpw.PwdSetupDialog;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.NavigationUtils;
import app.util3.ThemeHelper;
import app.util3.AlarmScheduler;
import app.util3.WidgetNoteUpdater;
import app.widget.AnalyticsLogger;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.applovin.mediation.ads.MaxAdView;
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
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DialogAddCategory;
import org.apache.commons.lang3.StringUtils;
import qnet.note.app.R;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, PickerCallback, IntSelectionListener {

    /**
     * Evaluated once when the fragment is constructed; later changes to the theme state are not
     * seen by this instance.
     */
    private final boolean gridLayout = App.userConfig.getThemeState() == 1
            || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)
            == 33);

    private AnimationSet emptyAnimation;


    @BindView(7939)
    public RecyclerViewEmptySupport list;

    private NoteAdapter adapter;

    public final List<HomeEntryBean> homeEntries = new ArrayList<>();

    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());
    private int closestNotePosition;
    private LinearLayoutManager layoutManager;

    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static Note selectedNote;
    private Note selectedNote2 = null;

    public List<Category> categories = new ArrayList<>();

    private int defaultSpacing = 16;


    public LinearLayout categoryContainer;

    private boolean hasPendingPromo = false;
    private boolean backupPromoShown = false;

    private boolean checkedMode = false;
    private Category category = null;

    private SharedPreferences preferences2;

    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();


    @BindView(8279)
    public CardView proContainer;
    @BindView(8969)
    public CardView widgetNewReleaseView;

    @BindView(9550)
    public LinearLayout createListView;
    @BindView(9085)
    public AdContainer adContainer;
    @BindView(10489)
    public View emptyLayout;

    private MainActivity mainActivity;

    // 延迟执行的Handler
    private final Handler delayHandler = new Handler();
    /**
     * Only callbacks posted through delayHandler can be cancelled by cancelRefresh.
     */
    public Runnable refreshTask;
    public void cancelRefresh() {
        delayHandler.removeCallbacks(refreshTask);
    }

    /**
     * The adapter is updated only when one exists; the removal task runs either way.
     */
    public void removeNotes(List<Note> notes, boolean fromMain) {
        new NoteRemoveTask(notes, fromMain).execute();
        if (adapter != null) {
            adapter.remove(notes);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadNativeAd(AdAdapter nativeAd) {
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        // Throttle: a new ad is placed at most once per 8000 ms. Example: an ad shown at t=0
        // blocks calls until t=8000. lastAdTime starts at 0, so the first call always passes.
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
        // The listener is attached before createView so callbacks raised while the view is built
        // are not lost.
        adView = nativeAd.createView(getActivity(), model);

        if (adView == null || adContainer == null) {
            return;
        }

        // Clearing first keeps exactly one ad in the container. The pro and widget promo cards are
        // hidden because the ad takes their place.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
        proContainer.setVisibility(View.GONE);
        widgetNewReleaseView.setVisibility(View.GONE);
        // The timestamp is taken only after the view is attached, so a null view or missing
        // container does not start the 8 s window.
        lastAdTime = System.currentTimeMillis();
        String adType = nativeAd.getAdType();
        if ("lovin_banner".equals(adType)) {
            // Exceptions are swallowed so the reporting and preload below still run when this call
            // fails.
            try {
                ((MaxAdView) adView).iI丨LLL1();
            } catch (Exception ignored) {
            }
        }
        AnalyticsLogger.getOrCreate().logAdShowType("n_home_native_banner", String.valueOf(nativeAd.getAdSource()));
        AdShowTracker.getInstance().record(nativeAd, "n_home_native_banner");
        // "pp" ads are logged as a promote show instead of an ad show.
        if ("pp".equals(nativeAd.getAdType())) {
            AnalyticsLogger.getOrCreate().logUserEvent("ad_home_promote_show");
        }else {
            AnalyticsLogger.getOrCreate().logAdShow("n_home_native_banner");
        }
        // Banner-type ads preload the next ad from the real banner placement; every other type
        // reloads the native banner placement.
        if("ab_banner".equals(adType)||"lovin_banner".equals(adType)){
            AdManager.getLoader("notes_home_real_banner", mainActivity).preload(getActivity());
        }else {
            AdManager.getLoader("notes_home_native_banner", mainActivity).preload(getActivity());
        }
    }

    private long lastAdTime = 0;

    public DialogLockFragment lockDialog;

    public void showLockDialog(Note note, int type, boolean hasCategory) {
        // Does nothing for a note that is already locked unless hasCategory is true.
        if (!note.isLocked() || hasCategory) {
            // The flag is true only while no locked notes exist and type is not 100.
            boolean lock = DbHelper.getInstance().getNotesWithLock(true).size() <= 0 && type != 100;
            DialogAddCategory.Companion.showIapLockDialog(mainActivity, lock, false, new DialogAddCategory.ConfirmListener() {
                @Override
                public void onPositive() {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                    // Only types 1 and 2 act; any other type only logs the try event.
                    if (type == 1) {
                        ListFragment.this.lockNote(note, 0);
                    } else if (type == 2) {
                        note.setLocked(Boolean.TRUE);
                        // A saved pattern takes precedence over the PIN code. If neither is set,
                        // the note is still marked locked and saved with no credential copied.
                        if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getSavePatternPassword())) {
                            note.setPattern(getUserConfig(ListFragment.this).getSavePatternPassword());
                        } else if (StringUtils.isNotEmpty(getUserConfig(ListFragment.this).getPwdCode())) {
                            note.setLatitude(getUserConfig(ListFragment.this).getPwdCode());
                        }

                        DbHelper.getInstance().updateNote(note, false);
                        // Refreshing interface
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                        WidgetNoteUpdater.refreshWidgetsForNote(note, getMainActivity(ListFragment.this));
                    }
                }

                @Override
                public void onNegative() {
                    // Leaves select mode and clears the selection before the picker opens, so the
                    // list does not stay in checked mode behind it.
                    if (getAdapter(ListFragment.this) != null && getAdapter(ListFragment.this).getSelectMode()) {
                        getSelectedNotes(ListFragment.this).clear();
                        getMainActivity(ListFragment.this).setSelectMode(false);
                        getAdapter(ListFragment.this).setCheckedMode(false);
                        getAdapter(ListFragment.this).notifyDataSetChanged();
                    }
                    PicPickerLauncher.launch(getMainActivity(ListFragment.this), App.userConfig, "lock");
                }
            });
        }
    }


    public PwdSetupDialog adapterHolder;


    public PwdSetupDialog getLockHelper() {
        return adapterHolder;
    }

    public void trashOrRestore(boolean trash, Note note) {
        new ArrayList<>();
        List<Note> notes = getSelectedNoteList();
        // A non-null note overrides the selection: the list is emptied and holds only that note.
        if (note != null) {
            notes.clear();
            notes.add(note);
        }
        if (trash) {
            prepareNotesForTrash(notes);
            // Each note leaves the adapter, is flagged trashed, has its alarm cancelled so its
            // reminder no longer fires, and is then saved.
            for (Note trashedNote : notes) {
                adapter.remove(trashedNote);
                trashedNote.setTrashed(Boolean.TRUE);
                AlarmScheduler.cancelAlarm(App.getAppContext2(), trashedNote);
                DbHelper.getInstance().updateNote(trashedNote, true);
            }
        } else {
            restoreNotes(notes, false);
        }
        resetSelection();
        if (trash) {
            mainActivity.showMessage(R.string.rf);
        } else {
            mainActivity.showMessage(R.string.rh);
        }
        if (trash) {
            onNotesTrashed();
            // Marks the backup promo as shown after a trash action.
            backupPromoShown = true;
        } else if (note == null) {
            getSelectedNoteList().clear();
        }
        // The empty-state text and icon follow the stored navigation, default "Notes". The create
        // bubble is hidden in Archive and Trash and shown elsewhere.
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
            showEmptyView(messageRes, iconRes);
        }
    }

    @Override
    public void onFrequencyChanged(int frequencyCheckedId) {
        // Ids 0–5 map in pairs to last_modification, creation and title. sort_accend stores the id
        // itself, e.g. id 3 gives ("creation", 3). Any other id leaves the preferences unchanged
        // but still reloads.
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
        // Reloads with the new sort before refreshing the list.
        loadNotesFromIntent(mainActivity.getIntent(), false);

        // Spacing and the closest-note position are reset so the re-sorted list is not laid out
        // with stale values.
        defaultSpacing = 16;
        closestNotePosition = 0;
        refreshList();
    }

    public void onEmptyViewClick(View view) {
        // The empty-state animation is stopped and reset before leaving, so it does not keep
        // running behind the editor.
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

    public void onCreateListCloseClick(View view) {
        dismissCreateList();
        hideOnboardingCover();
    }

    public void onNewChecklistClick(View view) {
        // Clearing the shared editing note makes the editor open a new note. The checklist entry
        // adds note_type 1; the plain note entry adds none.
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("note_type", 1);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(this, intent);
        createListView.setVisibility(View.GONE);
        hideOnboardingCover();
        AnalyticsLogger.getOrCreate().logUserEvent("guide_list_checklist");
    }

    public void onWidgetPromoteClick(View view) {
        WidgetFirebaseReport fr = new WidgetFirebaseReport();
        fr.setSidebarAdd(true);
        fr.setSidebarAddOk(true);
        startActivitySafely(this, new Intent(mainActivity, WidgetSelectActivity.class).putExtra("widget_firebase_report", fr));
        userConfig.setNewWidget4(true);
        if (widgetNewReleaseView != null) widgetNewReleaseView.setVisibility(View.GONE);
        AnalyticsLogger.getOrCreate().logUserEvent("home_widget_promote_click");
    }

    public void onBackupPromoClick(View view) {
        startActivitySafely(ListFragment.this, new Intent(getActivity(), BackupAndRestoreActivity.class));
        userConfig.setAutoClick(true);
        if (proContainer != null) proContainer.setVisibility(View.GONE);
        AnalyticsLogger.getOrCreate().logUserEvent("home_backup_promote_click");
    }

    public void onNewNoteClick(View view) {
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Home");
        startActivitySafely(ListFragment.this, intent);
        createListView.setVisibility(View.GONE);
        hideOnboardingCover();
        AnalyticsLogger.getOrCreate().logUserEvent("guide_list_note");
    }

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
        // Create analytics are skipped while the Reminders view is active.
        if (!("Reminders".equals(preferences2.getString("navigation", "")))) {
            AnalyticsLogger.getOrCreate().logUserEvent("home_create_click");
            // The default-create events fire only when the user has never written and either
            // first-write is false or the threshold equals 999.
            if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999L) && !userConfig.getHasWrite()) {
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create");
                AnalyticsLogger.getOrCreate().logUserEvent("home_default_create_tap");
            }
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent(" home_default2_click_add");
        }
    }

    public void onLockClick(View view) {
        // With system lock enabled the fragment dialog is used and the method returns; otherwise
        // the password setup dialog is shown. Both success paths clear the locked view and switch
        // the adapter to fake unlock.
        if (ThemeHelper.Companion.isSystemLockEnabled()) {
            lockDialog = new DialogLockFragment(mainActivity, 4, new DialogLockFragment.UnlockListener() {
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
        // Position 0 clears the category. Positions from 1 map to categories.get(position - 1), so
        // position 1 is the first category. An out-of-range position leaves the category
        // unchanged.
        if (position == 0) {
            selectedNote2.setCategory(null);
        } else  if (position >= 1) {
            if (position - 1 < categories.size()) {
                Category category = categories.get(position - 1);
                selectedNote2.setCategory(category);
            }
        }
        // The note is saved only when one is selected.
        if (selectedNote2 != null) {
            DbHelper.getInstance().updateNote(selectedNote2, true);
        }
        String navigation = mainActivity.preferences.getString("navigation", "");
        // The list is reloaded only when NavigationUtils.isNotInList returns true for the current
        // navigation.
        if (NavigationUtils.isNotInList(navigation)) {
            loadNotesFromIntent(mainActivity.getIntent(), false);

        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
