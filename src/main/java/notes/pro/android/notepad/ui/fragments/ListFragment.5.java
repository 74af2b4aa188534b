package notes.pro.android.notepad.ui.fragments;

import app.drive.sync.GoogleSignInHelper;
import app.drive.sync.model.SyncStatus;
import app.ui.dialog.SortDialog;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util2.AppLog;
import app.util3.BillingResponseCode;
import app.util3.NetworkUtils;
import app.util3.ThemeHelper;
import app.util3.WidgetNoteUpdater;
import app.widget.AnalyticsLogger;
import callbacks.DialogCallbackResult;

import app.modules.sync.SyncTaskManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.utils.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.SearchNotesActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;
import org.apache.commons.lang3.StringUtils;
import qnet.note.app.R;

public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, IntSelectionListener, PickerCallback {
    private static final String USER_ACTION = "user_action";

    private SharedPreferences preferences2;
    public LinearLayout contentLayout;
    private NoteAdapter adapter;
    private ToolbarView toolbar;
    public LinearLayout bottomLayout;
    public LinearLayout bottomLayout2;
    private ConstraintLayout contentLayout2;
    public LinearLayout layoutEdit;
    @BindView(R.id.emptyLayout)
    public View emptyLayout;
    public LinearLayout layoutUnlock;
    private MainActivity mainActivity;
    private Observer<VipInfoEntity> vipInfoObserver;
    private boolean archiveMode;
    public LinearLayout layoutContainer;
    public LinearLayout contentLayout3;
    private AnimationSet emptyAnimation;
    public LinearLayout categoryContainer;
    public LinearLayout bottomLayout3;
    public LinearLayout layoutRecover;
    private long lastClickTime2;
    @BindView(R.id.list)
    public RecyclerViewEmptySupport list;
    @BindView(R.id.syncBanner)
    public CardView syncBanner;
    public LinearLayout footerContainer;
    public LinearLayout contentLayout4;
    private final UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext2());
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // --- 选择状态 ---
    private final List<Note> selectedNotes = new ArrayList<>();
    private boolean pendingDelete = false;
    private boolean pendingRemove = false;
    private boolean pendingMove = false;
    private Category category = null;
    private final SortedMap<Integer, Note> sortedNotes = new TreeMap<>();
    private final Map<Note, Category> noteCategoryMap = new HashMap<>();
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();

    public void onEmptyLayoutClick(View view) {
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

    public boolean isSelectMode() {
        if (adapter != null) {
            return adapter.getSelectMode();
        }
        return false;
    }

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
        if (!isFastDoubleClick()) {

            if (actionMode != null) {
                if (item.getItemId() == R.id.action_trash) {
                    trashOrRestore(true, null);

                } else if (item.getItemId() == R.id.action_cancel) {
                    resetSelection();

                } else if (item.getItemId() == R.id.action_menu_select_all) {
                    selectAllNotes();

                } else if (item.getItemId() == R.id.action_delete) {
                    deleteSelectedNotes2();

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
                    if (mainActivity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                        mainActivity.getDrawerLayout().closeDrawer(GravityCompat.START);
                    } else {
                        mainActivity.getDrawerLayout().openDrawer(GravityCompat.START);
                    }
                    mainActivity.setToolbarTitle(getString(R.string.all_note_title_name));
                    return;

                } else if (item.getItemId() == R.id.action_collapse || item.getItemId() == R.id.action_expand) {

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

                    SortDialog.getInstance().showSortDialog(mainActivity, this, preferences2.getInt("sort_accend", 2));

                } else if (item.getItemId() == R.id.action_menu_sync) {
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

    public DialogCallbackResult bindNoteItem(Note note, View rootView) {
        bottomLayout = rootView.findViewById(R.id.note_reminder);
        layoutEdit = rootView.findViewById(R.id.layoutEdit);
        bottomLayout2 = rootView.findViewById(R.id.bottom_layout2);
        footerContainer = rootView.findViewById(R.id.iv_fav);
        categoryContainer = rootView.findViewById(R.id.category_container);
        contentLayout = rootView.findViewById(R.id.bottom_layout);
        layoutRecover = rootView.findViewById(R.id.layoutRecover);
        layoutUnlock = rootView.findViewById(R.id.layoutUnlock);
        contentLayout3 = rootView.findViewById(R.id.container);
        layoutContainer = rootView.findViewById(R.id.layoutDelete);
        bottomLayout3 = rootView.findViewById(R.id.isPinnedImg);
        contentLayout4 = rootView.findViewById(R.id.bottom_banner);

        if (!ThemeHelper.canPinWidget(App.instance2)) {
            setViewVisible(contentLayout4, false);
        }

        String navigation = preferences2.getString("navigation", "Notes");

        if (note.getPinState() == 0) {
            setViewVisible(layoutContainer, true);
            setViewVisible(bottomLayout3, false);
        } else {
            setViewVisible(layoutContainer, false);
            setViewVisible(bottomLayout3, true);
        }

        if (note.isLocked()) {
            setViewVisible(contentLayout3, true);
            setViewVisible(layoutUnlock, false);
        } else {
            setViewVisible(layoutUnlock, true);
            setViewVisible(contentLayout3, false);
        }

        if ("Archive".equals(navigation)) {
            setViewVisible(categoryContainer, true);
            setViewVisible(footerContainer, true);
            setViewVisible(layoutRecover, false);
            setViewVisible(bottomLayout, false);
            setViewVisible(layoutEdit, false);
            setViewVisible(bottomLayout2, false);
            setViewVisible(contentLayout, false);
            setViewVisible(layoutContainer, false);
            setViewVisible(bottomLayout3, false);

        } else if ("Trash".equals(navigation)) {
            setViewVisible(contentLayout, true);
            setViewVisible(bottomLayout, false);
            setViewVisible(layoutEdit, false);
            setViewVisible(bottomLayout2, false);
            setViewVisible(categoryContainer, false);
            setViewVisible(footerContainer, false);
            setViewVisible(layoutContainer, false);
            setViewVisible(bottomLayout3, false);
            setViewVisible(contentLayout4, false);
            setViewVisible(layoutUnlock, false);
            setViewVisible(layoutRecover, true);
        } else {
            setViewVisible(bottomLayout, false);
            setViewVisible(layoutEdit, true);
            setViewVisible(bottomLayout2, true);
            setViewVisible(categoryContainer, true);
            setViewVisible(footerContainer, false);
            setViewVisible(layoutRecover, false);
            setViewVisible(contentLayout, false);
        }

        if (null != note.getCategory() && note.getCategory().getLocked() == 1) {
            setViewVisible(layoutUnlock, false);
            setViewVisible(contentLayout3, false);
        }

        return null;
    }

    public void appendUserActions(StringBuffer sb) {
        sb.append("_paste_");
        sb.append((StringUtils.isEmpty(BillingResponseCode.getClipboardContent(mainActivity))
                || BillingResponseCode.getClipboardContent(mainActivity).equals(App.userConfig.getClipboardContent())) ? 0 : 1);

        sb.append("_widget_").append(WidgetNoteUpdater.getWidgetCount(mainActivity)).append("_widgetlimit_").append(ThemeHelper.canPinWidget(mainActivity) ? "1" : "0");

        Bundle b = new Bundle();
        b.putString(USER_ACTION, sb.toString());
        AnalyticsLogger.getOrCreate().logEventBundle("User_profile", b);
        AnalyticsLogger.getOrCreate().logNewUserEvent("User_profile", b);

        if (!TextUtils.isEmpty(userConfig.getPwdCode()) && !TextUtils.isEmpty(userConfig.getVipId())) {
            Bundle bundle = new Bundle();
            bundle.putString("user_lock", userConfig.getVipId() + "_" + userConfig.getPwdCode());
            AnalyticsLogger.getOrCreate().logEventBundle("vip_id_pwd", bundle);
        }
    }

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
    public void commitPendingActions() {
        if (pendingDelete || pendingRemove || pendingMove) {
            List<Note> notes = new ArrayList<>(sortedNotes.values());
            if (pendingDelete) {
                deleteNotes(notes, true);
            } else if (pendingRemove) {
                removeNotes(notes, archiveMode);
            } else if (pendingMove) {
                applyCategoryFilter(notes, category);
            }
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
}
