package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import app.event.EventMarker;
import app.event.ReminderEvent;
import app.event.NotesFlagEvent;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.util3.RtlLocaleKt;
import app.util3.ThemeHelper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.HomeEntryBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.MyNoteAdapter;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.adapters.ImageAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.ToolbarView;
import qnet.note.app.R;

/**
 * Main notes list screen, kept in step with the host MainActivity, the EventBus, VIP state and the
 * options menu. It also picks up reminder and category results picked for the notes.
 */
public class ListFragment extends BaseFragment implements OnReminderPickedListener,
        OnViewTouchedListener, PickerCallback, IntSelectionListener {

    /**
     * List of currently selected notes
     */
    private final List<Note> selectedNotes = new ArrayList<>();
    /**
     * The note that has just clicked
     */
    public static Note selectedNote;

    private SharedPreferences preferences2;
    private String lastNavigation;
    /**
     * Search query
     */
    private String currentQuery;
    /**
     * Tag search
     */
    private String pendingTag;
    private final List<Note> noteList = new ArrayList<>();
    private NoteAdapter adapter;
    private ActionMode actionMode;
    private LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private int itemLayoutRes;
    private final Map<Note, Boolean> noteCheckStates = new HashMap<>();
    private ToolbarView toolbar;
    private MainActivity mainActivity;
    private int lastSpanCount = 2;
    private int pageIndex = 0;
    private String emptyText = "";
    private int expandedViewFlag = 0;
    public LinearLayout contentLayout;
    private ConstraintLayout contentLayout2;
    private MenuItem menuItem;
    private Menu optionsMenu;
    private Banner bannerView;
    private ConstraintLayout bannerLayout;
    private int closestNotePosition;
    /**
     * Scroll offset paired with closestNotePosition; it is saved and restored as
     * "listViewPositionOffset", and a reminder event resets it to 16.
     */
    private int defaultSpacing = 16;
    private boolean hasPendingPromo = false;
    private boolean listInitialized = false;
    private boolean refreshPending = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UserConfig userConfig = UserConfig.Companion.getInstance(App.getInstance());
    public final List<HomeEntryBean> homeEntries = new ArrayList<>();
    @BindView(9085)
    public AdContainer adContainer;
    @BindView(7939)
    public RecyclerViewEmptySupport list;
    @BindView(10559)
    public ImageView mFloatingBtn;
    @BindView(R.id.cl_fab_layout_a)
    public View fabLayoutA;
    @BindView(R.id.rv_create_notes)
    public LinearLayout createListView;
    @BindView(R.id.v_mask_bg)
    public View listCoverView;
    @BindView(R.id.view_bubble_bg)
    public View bubbleBg;
    public class BubbleAnimationListener implements Animator.AnimatorListener{
        @Override
        public void onAnimationStart(Animator animator) {
            // The bubble background appears only for homepage list value 0, the same value that
            // keeps the guide overlay in onActivityCreated hidden.
            if(MainActivity.homepageListValue == 0){
                bubbleBg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Posted so it runs after the current frame; cancelling first leaves a single refresh
            // queued even if the animation ends more than once.
            bubbleBg.post(() -> {
                cancelRefresh();
                postRefresh();
            });
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QLog.debug("ListFragment", "onActivityCreated start");
        mainActivity = (MainActivity) getActivity();
        preferences2 = mainActivity.preferences;
        boolean defaultGridValue = mainActivity.getResources().getBoolean(R.bool.isExpandedView);
        boolean hideActionButton = preferences2.getBoolean("expanded_view", defaultGridValue);
        // A true "expanded_view" gives flag 0; false gives flag 1 and a one-column span count.
        expandedViewFlag = hideActionButton ? 0 : 1;
        if (expandedViewFlag == 1) {
            lastSpanCount = 1;
        }
        if (savedInstanceState != null) {
            // Restored into the activity before setupContent so the content load sees the pending
            // navigation.
            mainActivity.pendingNavigation = savedInstanceState.getString("navigationTmp");
        }
        setupContent();
        runDeferredSync();
        // The guide overlay shows only while the hand guide has not been completed and the
        // homepage list value is nonzero.
        if(MainActivity.homepageListValue != 0 && !App.userConfig.getHandGuide()){
            createListView.setVisibility(View.VISIBLE);
            listCoverView.setVisibility(View.VISIBLE);
            bubbleBg.setVisibility(View.GONE);
        }
        QLog.debug("ListFragment", "onActivityCreated end");
        loadBannerEntries();
        // bannerView comes from findViewById in onViewCreated and is null when the inflated layout
        // has no banner.
        if (bannerView != null) {
            bannerView.addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(homeEntries, this::onBannerTagClick))
                    .setIndicator(new CircleIndicator(mainActivity));
        }
        mFloatingBtn.setVisibility(mainActivity.isVip() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Result 1 equals Activity.RESULT_FIRST_USER and gets its own toast; other non-OK
                // results do nothing.
                if (resultCode == Activity.RESULT_OK) {
                    mainActivity.showToastRes(R.string.ds);
                    EventBus.getDefault().post(new EventMarker());
                } else if (resultCode == 1) {
                    mainActivity.showToastRes(R.string.string_do);
                }
                return;
            case 2:
                // No category is applied when the picker returns without data.
                if (data != null) {
                    Category category = data.getParcelableExtra("category");
                    categorizeNotes(category);
                }
                return;
            case 3:
                // Request 3 ends selection whatever the result code is.
                selectedNotes.clear();
                resetSelection2();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(false);
        // Priority 1 registration; the matching unregister is in onDestroy, so events can arrive
        // between onDestroyView and onDestroy.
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
        // Icons next to overflow menu entries are shown only for non-RTL locales; the cast relies
        // on the menu being an AppCompat MenuBuilder.
        if (!RtlLocaleKt.isRtlLocale()) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }

        // Any failure while tinting, such as a null overflow icon, is swallowed so menu creation
        // still completes. Both theme branches apply the same tint.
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
        if (savedInstanceState != null) {
            // Position, offset and search state are restored only together, keyed on
            // "listViewPosition".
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
        list.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two columns with GAP_HANDLING_NONE; items keep their column until span assignments are
        // invalidated on scroll state changes.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        list.setLayoutManager(layoutManager);

        itemLayoutRes = R.layout.ie;
        // The adapter is given noteList itself, so changes to noteList are what it displays once
        // notified.
        adapter = new MyNoteAdapter(false, getActivity(), itemLayoutRes, noteList, new NoteAdapter.DeleteListener() {
        });
        list.setAdapter(adapter);
        list.setItemAnimator(null);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(1000);
        itemAnimator.setRemoveDuration(1000);
        // The animator set to null above is replaced here, so the list ends up animating adds and
        // removes over 1000 ms.
        list.setItemAnimator(itemAnimator);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        if (ScreenUtils.isLargeLayout(App.appContext)) {
            // These params replace the list's layout params entirely with match-parent in both
            // directions plus an 8 dp top margin.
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
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // observeForever is not tied to a lifecycle, so the observer added in onViewCreated has to
        // be removed here.
        if (vipInfoObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipInfoObserver);
        }
    }

    public void onEvent(ReminderEvent reminderEvent) {
        // A reminder change sends the list back to the top with the default offset before
        // reloading.
        closestNotePosition = 0;
        defaultSpacing = 16;
        loadNotesFromIntent(mainActivity.getIntent(), false);
        updateOptionsMenu(optionsMenu, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        List<Integer> otherMenus = Arrays.asList(new Integer[]{
                R.id.a32
        });

        // Every item except a32 is also routed through the action-mode handler.
        if (!otherMenus.contains(item.getItemId())) {
            onActionItemClicked(item, null);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        lastNavigation = currentQuery;
        // While a promo is pending, pending actions and the action mode are left in place.
        if (!hasPendingPromo) {
            this.flushPendingActions();
            if ((this.getActionMode() != null)) {
                this.getActionMode().finish();
            }
        }
    }

    private MenuItem actionMenuItem;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateOptionsMenu(menu, false);
        actionMenuItem = menu.findItem(R.id.a33);
        menuItem = menu.findItem(R.id.a3d);
    }

    @Override
    public void onRecurrenceReminderPicked(String recurrenceRule) {
        // The change is persisted on the shared thread pool; the list is refreshed and selection
        // cleared right away without waiting for it.
        selectedNote.setRecurrenceRule(recurrenceRule);
        new NotesFlagEvent(false).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, selectedNote);
        adapter.notifyDataSetChanged();
        selectedNotes.clear();
        resetSelection2();
    }

    @Override
    public void onReminderPicked(long reminder) {
        selectedNote.setAlarm(reminder);
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug("ListFragment", "onResume");
        if (bannerLayout != null) {
            // VIP hides the banner. Otherwise it shows only when ads are enabled,
            // CommonProxy.isOpenVip() is true and the fetched VIP info is not VIP. The observer in
            // onViewCreated applies the same rule.
            if (mainActivity.isVip()) {
                bannerLayout.setVisibility(View.GONE);
            } else if (AdManager.getInstance().isEnabled()) {
                bannerLayout.setVisibility((CommonProxy.isOpenVip() && !VipInfoManager.getInstance().getVipInfo().isVip) ? View.VISIBLE : View.GONE);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }
        if (contentLayout2 != null) {
            // The login tip is for logged-out users with at least 3 active notes; with 2 it stays
            // hidden.
            if (!UserInfoManager.getInstance().isLogin() && DbHelper.getInstance().getNotesActiveSize() >= 3) {
                contentLayout2.setVisibility(View.VISIBLE);
            } else {
                contentLayout2.setVisibility(View.GONE);
            }
        }

        String navigation = preferences2.getString("navigation", "");
        // In Archive or Trash a preference change does not reload; prefsChanged stays true until a
        // later resume elsewhere.
        boolean isCategory = "Archive".equals(navigation) || "Trash".equals(navigation);

        // If resuming and preferences have changed this will reload data
        if (mainActivity.prefsChanged && !isCategory) {
            mainActivity.prefsChanged = false;
            setupContent();
        } else if (Intent.ACTION_SEARCH.equals(mainActivity.getIntent().getAction())) {
            loadNotesFromIntent(mainActivity.getIntent(), false);
            setupFloatingButton();
        }

        // An empty navigation value counts as the Notes view.
        if ("Notes".equals(navigation) || TextUtils.isEmpty(navigation)) {
            try {
                if (userConfig.getFirstCateCr()) {
                    long bannerRemoteIndex = RemoteConfigHelper.getRemoteDuration("cate_entry");
                    // Remote value 1 logs the B variant; any other value logs A.
                    if (bannerRemoteIndex == 1) {
                        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_show_B");
                    } else {
                        AnalyticsLogger.getOrCreate().logUserEvent("home_notes_show_A");
                    }
                }
                list.postDelayed(this::trackHomeShow, 500L);
            } catch (Exception e) {
                // On any failure the show event is logged with a note count of "0".
                AnalyticsLogger.getOrCreate().logStringEvent("home_notes_show", "note_num", "0");
            }
            getView().postDelayed(this::logHomeDefaultShown, 300L);
        }

        boolean defaultGridValue = mainActivity.getResources().getBoolean(R.bool.isExpandedView);
        if (preferences2.getBoolean("expanded_view", defaultGridValue)) {
            if (getView() != null) {
                // Posted so the menu icon update runs after the current frame.
                getView().post(this::updateGridMenuItem);
            }
        } else {
            if (getView() != null) {
                getView().post(this::updatePinMenuIcon);
            }
        }

        if (menuItem != null && App.canShowAds()) {
            menuItem.setVisible(false);
        }

        // Removes previously selection
        try {
            if (adapter.getSelectMode()) {
                selectedNotes.clear();
                mainActivity.setToolbarVisible(false);
                adapter.setCheckedMode(false);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

        String brand = Build.BRAND;
        // The two brands matched here also get a full selection reset on every resume.
        if (brand.toLowerCase().contains("oppo") || brand.toLowerCase().contains("vivo")) {
            resetSelection2();
        }
        try {
            // The data refresh runs 500 ms after resume; a failure to post it is ignored.
            getView().postDelayed(this::onDataRefresh, 500L);
        } catch (Exception e) {
        }

        if (App.canShowAds() && adContainer.getVisibility() == View.VISIBLE) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Runs first so the values written below reflect the current scroll.
        saveScrollPosition();
        // The actual list position
        outState.putInt("listViewPosition", closestNotePosition);
        outState.putInt("listViewPositionOffset", defaultSpacing);

        // Search query terms
        outState.putString("searchQuery", currentQuery);
        // Tags search
        outState.putString("searchTags", pendingTag);
    }
    private Observer<VipInfoEntity> vipInfoObserver;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vipInfoObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                if (bannerLayout != null) {
                    if (mainActivity.isVip()) {
                        bannerLayout.setVisibility(View.GONE);
                    } else if (AdManager.getInstance().isEnabled()) {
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
        // The login tip view is optional in the layout.
        if (contentLayout2 != null) {
            contentLayout2.setOnClickListener(this::onLoginClick);
        }
    }
    @Override
    public void onViewTouchOccurred(MotionEvent ev) {
        // Any touch on the observed view flushes pending actions.
        flushPendingActions();
    }

    /**
     * Leaves selection mode. A failure at any step skips the rest, so the later steps, such as
     * clearing selectedNotes or finishing the action mode, may not run.
     */
    public void resetSelection2(){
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
}
