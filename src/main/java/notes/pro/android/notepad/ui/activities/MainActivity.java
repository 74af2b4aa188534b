package notes.pro.android.notepad.ui.activities;

import category.sync.NoteSyncHelper;
import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import billing.purchase.BillingManager;
import app.drive.sync.GoogleSignInHelper;
import app.drive.sync.model.SyncCallback;
import app.drive.sync.model.SyncStatus;
import app.event.BooleanEvent;
import app.event.NotesFlagEvent;
import app.event.WidgetEvent;
import lib.notes.app.core.feature.iap.IapLauncher;
import app.lock.setpw.PwdSetupDialog;
import lib.notes.app.core.init.SdkInitializer;
import app.reminder.config.NotificationTypes;
import app.prefs2.FirstLoginPrefs;
import app.prefs2.SaveNoteAdPrefs;
import app.prefs2.SyncHintPrefs;
import app.prefs.ThemeConfig;
import app.ui.dialog.SyncDialog;
import app.core.base.common.ui.dialog.trial.TrialPopupLimiter;
import app.theme.model.WidgetFirebaseReport;
import app.theme.model.WidgetStyleBean;
import lib.notes.app.core.util.AppRestarter;
import lib.notes.app.core.util.DialogThrottle;
import app.util3.DrawableLoader;
import app.util3.FileUriUtils;
import app.util3.FileUtil;
import app.util3.ImageFileFactory;
import app.util3.NetworkUtils;
import app.util3.ReminderScheduler;
import lib.notes.app.core.util.ShareResultHelper;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.util3.ThreadPools;
import app.util3.WidgetNoteUpdater;

import app.core.lifecycle.ActivityStack;

import store.sync.prefs.SaveAdTimePrefs;
import app.modules.sync.SyncHelper;
import app.modules.sync.SyncTaskManager;
import store.util.safedk.log.SafeDkLogger;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import com.pridelor.libbase.appbase.AppBaseConfig;
import com.pridelor.libbase.adlibrary.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.eventproxy.AppCommonEntryProxy;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;
import com.pridelor.libbase.utils.AppSettings;
import com.pridelor.libbase.utils.ToastUtils;
import notes.pro.android.notepad.view.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.helpers.notifications.NotificationsHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.proxy.CommonProxy;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.services.ClipboardService;
import notes.pro.android.notepad.services.MainService;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.adapters.TabAdapter;
import notes.pro.android.notepad.ui.adapters.TabAdapterB;
import notes.pro.android.notepad.ui.dialog.trial.TrialFinishActivity;
import notes.pro.android.notepad.ui.folder.FolderFragment;
import notes.pro.android.notepad.ui.fragments.CalendarFragment;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.ui.fragments.ListFragment;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import notes.pro.android.notepad.ui.mine.MineFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.Constants;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qnet.note.app.R;

import rx.Observable;
import rx.functions.Func1;

public class MainActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        DialogAddCategory.ShareListener,
        DialogAddCategory.SelectionListener {
    private static final String LOG_TAG = "MainActivityTAG";
    @BindView(R.id.mDecoreView)
    public FrameLayout mDecoreView;
    /**
     * Assigned in onCreate; initTabTitles and showCalendarGuidePopup read it.
     */
    public static MainActivity instance;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.fragment_container)
    public FrameLayout fragmentContainer;
    private LinearLayout syncLoadingLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    public ToolbarView myToolbarLayout;
    @BindView(R.id.top_cover_view)
    public View topCoverView;
    @BindView(R.id.tool_cover_view)
    public View toolCoverView;
    @BindView(R.id.tap_cover_view)
    public View tapCoverView;
    @BindView(R.id.iv_vip_toolbar_icon)
    public ImageView homeTopVip;
    @BindView(R.id.vip_card_view)
    public CardView home_vip2_card_view;
    @BindView(9361)
    public FrameLayout calendar_view;
    @BindView(10234)
    public TextView dateOfToday;
    @BindView(9005)
    public View windowBg;
    private TabLayout tabLayout;
    public boolean showAdFlag = false;
    private FrameLayout saveAdContainer;
    /**
     * Consumed by the next onResume, which requests the save interstitial.
     */
    public static boolean needSaveAdCheck;
    public static long pageCount = 1L;
    public static long homepageListValue;
    private boolean pendingDialog = false;
    public static long createNotesThreshold = 1L;
    private final List<Fragment> fragments = new ArrayList<>();
    public static boolean navigationReset;
    public boolean startupDone = false;
    public static Category currentCategory;

    // id of the selected category, 100000001 stands for all notes
    private long currentCategoryId = 100000001L;
    private ArrayList<String> tabNames = new ArrayList<String>();
    private List<Category> categories = new ArrayList<Category>();
    public String currentNavigation2 = "";

    private WidgetStyleBean widgetStyleBean;
    public TabAdapter tagAdapter;
    public TabAdapterB tagAdapterB;
    @BindView(R.id.add_folder_image)
    public ImageView tagAddImg;
    @BindView(R.id.categories_recycler)
    public RecyclerView tagRecycler;
    @BindView(R.id.category_layout)
    public View tagLayout;
    private NoScrollViewPager viewPager;
    private View bottomLine;
    public boolean categoryInitialized = false;
    private ObjectAnimator syncAnimator;
    private NavigationDrawerFragment navigationDrawer;
    private FragmentManager fragmentManager;
    @BindView(R.id.sync)
    public ImageView syncImg;
    @BindView(R.id.title)
    public TextView titleTv;
    public boolean prefsChanged = false;
    private boolean skipRateOnce = false;
    public static boolean isAlive;
    public static Locale currentLocale;
    public boolean showShareDiscount = false;
    private boolean popupShown = false;
    private PopupWindow categoryPopup = null;
    private long lastPopupTime = 0L;
    private boolean resumedFromOther = false;
    public static Note editingNote;
    private boolean rateDialogShown = false;
    private long tabTestType = 0L;
    public static boolean startupFlag;
    /** Set once the home list has sent its first statistics. */
    public static boolean tabsReady;
    private long lastSyncTime = 0L;
    public static boolean syncFinishPending;
    private UserConfig userConfig = UserConfig.factory.get(App.getAppContext2());
    private long discountDays = 40L;
    private FrameLayout categoryContainer;
    private String[] tabTitles;
    private int[] tabIcons;
    private PageAdapter pageAdapter;
    private ActivityStack.ActivityListener foregroundListener;
    private AtomicBoolean fontsParsed = new AtomicBoolean(false);
    private boolean firstLaunch = true;

    public static long getLastSyncTime(MainActivity activity) {
        return activity.lastSyncTime;
    }

    public static LinearLayout getSyncLoadingLayout(MainActivity activity) {
        return activity.syncLoadingLayout;
    }

    public static FrameLayout getSaveAdContainer(MainActivity activity) {
        return activity.saveAdContainer;
    }

    public static ObjectAnimator getSyncAnimator(MainActivity activity) {
        return activity.syncAnimator;
    }

    public static void updateTitle(MainActivity activity, String title) {
        activity.onTitleUpdated(title);
    }

    private void onTitleUpdated(String title) {

    }

    public static void startActivitySafely(MainActivity activity, Intent intent) {
        SafeDkLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/MainActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void refreshTags(MainActivity activity) {
        activity.refreshTagsAsync();
    }

    public static Category passThroughCategory(Category category) {
        return category;
    }

    /**
     * Orders categories by their description parsed as an integer. For example, "3" against "10"
     * gives -7 and so -1. If either description is null or not an integer, the pair counts as
     * equal.
     */
    public static int compareCategories(Category a, Category b) {
        int diff = 0;
        try {
            diff = Integer.parseInt(a.getDescription()) - Integer.parseInt(b.getDescription());
        } catch (Exception e) {

        }
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    public static void checkAppLockStatic(MainActivity activity) {
        activity.showAppLockIfNeeded();
    }

    /**
     * Both dates are formatted as yyyyMMdd in the default time zone, so "same day" means the same
     * calendar day on the device clock; 23:59 and 00:01 the next day differ.
     */
    public static boolean isSameDay(Date date, Date other) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date).equals(format.format(other));
    }

    public class SyncResultListener implements SyncCallback {
        @Override
        public void onStatusChanged(boolean syncing, int total) {
        }

        @Override
        public void onResult(SyncStatus.SyncOutcome result) {
            // keep the sync animation visible for a while before reporting the result
            if (System.currentTimeMillis() - getLastSyncTime(MainActivity.this) < 5000L) {
                // A result that arrives less than 5000 ms after startSync is shown 3000 ms later.
                // For example, a result at 1.2 s appears at about 4.2 s. The delayed path calls
                // showSyncResult, which does the same work as the code below.
                syncImg.postDelayed(() -> showSyncResult(result), 3000L);
                return;
            }
            if (result.isSuccess()) {
                Toast.makeText(App.instance2, R.string.a2y, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(App.instance2, R.string.a2x, Toast.LENGTH_SHORT).show();
            }
            // Clearing syncRequested is what allows startSync to start another sync. The animation
            // is stopped and the title restored only after this.
            SyncStatus.syncRequested = false;
            if (getSyncAnimator(MainActivity.this) != null) {
                getSyncAnimator(MainActivity.this).cancel();
                syncImg.setVisibility(View.GONE);
            }
            updateToolbarTitle();
        }

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onError(int code) {
        }

        public void showSyncResult(SyncStatus.SyncOutcome result) {
            if (result.isSuccess()) {
                Toast.makeText(App.instance2, R.string.a2y, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(App.instance2, R.string.a2x, Toast.LENGTH_SHORT).show();
            }

            SyncStatus.syncRequested = false;
            if (getSyncAnimator(MainActivity.this) != null) {
                getSyncAnimator(MainActivity.this).cancel();
                syncImg.setVisibility(View.GONE);
            }
            updateToolbarTitle();
        }
    }

    /**
     * The tabs are added before the listener is attached, so the automatic selection of tab 0
     * inside addTabView does not drive the ViewPager, which gets its adapter only later in
     * setupPager.
     */
    private void setupTabListener() {
        initTabTitles();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                getViewPager(MainActivity.this).setCurrentItem(position);
                // The custom view exists because addTabView set
                // R.layout.note_layout_home_menu_item on every tab.
                TextView tabTv = getTabLayout(MainActivity.this).getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
                updateTabVisibility(getTabLayout(MainActivity.this), tabTv, tabTv.getText().toString());
                updateTitle(MainActivity.this, tabTv.getText().toString());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Runs on ThreadPools.fileExecutor (see refreshTagsAsync) so the database reads stay off the
     * main thread; only the adapter update is posted back. The all-notes entry is inserted after
     * sorting, so here it is always at index 0.
     */
    private void refreshCategoryTags() {
        ArrayList categories = DbHelper.getInstance().getCategories();
        if (userConfig.getMoveList()) {
            Collections.sort(categories,
                    (Comparator<Category>) (category, nextCategory) -> compareCategories(category, nextCategory));
        }
        final int cateIndex = userConfig.getCateIndex();
        // A cateIndex of -1 leaves the description null. Otherwise the index is stored as the
        // description, the value compareCategories sorts by.
        Category homeCate =  cateIndex == -1 ? new Category(100000001L,App.instance2.getResources().getString(R.string.d4),null,"") : new Category(100000001L,App.instance2.getResources().getString(R.string.d4), String.valueOf(cateIndex),"");
        categories.add(0, homeCate);

        final ArrayList<String> tabNames = new ArrayList<>();
        int defaultIndex = -1;
        for (int i = 0; i < categories.size(); i++) {
            BaseCategory category = (Category) categories.get(i);
            tabNames.add(category.getName());
            if (category.getId() == currentCategoryId) {
                defaultIndex = i;
            }
        }
        // The previously selected category is no longer in the list, so selection falls back to
        // all notes and the saved navigation to "Notes".
        if (defaultIndex == -1) {
            currentCategoryId = 100000001L;
            saveNavigation("Notes");
            defaultIndex = 0;
        }
        final int finalDefaultIndex = defaultIndex;
        this.tabNames.clear();
        this.tabNames.addAll(tabNames);
        this.categories.clear();
        this.categories.addAll(categories);
        List allNotes = DbHelper.getInstance().getAllNotes(true, false);
        final RecyclerView.Adapter oldAdapter = tagRecycler.getAdapter();
        // The adapter is read before posting. The post carries it, the selected index and the
        // notes loaded on this thread over to the main thread, where RecyclerView adapters must be
        // updated.
        new Handler(Looper.getMainLooper()).post(() -> updateTagAdapter(oldAdapter, finalDefaultIndex, allNotes));
    }

    /**
     * Only TabAdapter and TabAdapterB are updated; with no adapter set, only the NotesFlagEvent is
     * posted.
     */
    private void updateTagAdapter(RecyclerView.Adapter adapter, int index, List notes) {
        if (adapter instanceof TabAdapter) {
            ((TabAdapter) adapter).updateData(tabNames, index);
        } else if (adapter instanceof TabAdapterB) {
            ((TabAdapterB) adapter).updateData(tabNames, index);
        }
        EventBus.getDefault().post(new NotesFlagEvent(notes));
    }

    /**
     * Maps notification extras to analytics events. showDailyReminderClick values 1 to 4 and the
     * listed week and daily_report pairs each log one event; any other value logs nothing. The
     * null check guards the switch, which would throw on a null string.
     */
    private void reportNotificationClick(Intent intent) {
        if (intent != null) {
            int isFromfiveDayOffNotification = intent.getIntExtra("showDailyReminderClick", 0);
            if (isFromfiveDayOffNotification == 1) {
                AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder1_click");
            } else if (isFromfiveDayOffNotification == 2) {
                AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder2_click");
            } else if (isFromfiveDayOffNotification == 3) {
                AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder3_click");
            } else if (isFromfiveDayOffNotification == 4) {

                AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder4_click");
            }

            if (intent.getStringExtra("week") != null) {
                switch (intent.getStringExtra("week")) {
                    case "notification_fri":
                        int isFromDailyReport = intent.getIntExtra("daily_report", 0);
                        if (isFromDailyReport == 0) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_fri1_click");
                        } else if (isFromDailyReport == 3) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_fri4_click");
                        }
                        break;
                    case "notification_tue":
                        int isFromTueDailyReport = intent.getIntExtra("daily_report", 0);
                        if (isFromTueDailyReport == 0) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_tue1_click");
                        } else if (isFromTueDailyReport == 1) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_tue2_click");
                        } else if (isFromTueDailyReport == 2) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_tue3_click");
                        } else if (isFromTueDailyReport == 3) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_tue4_click");
                        }
                        break;

                    case "notification_sat":
                        int isFromSatDailyReport = intent.getIntExtra("daily_report", 0);
                        if (isFromSatDailyReport == 1) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_sat2_click");
                        } else if (isFromSatDailyReport == 2) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_sat3_click");
                        } else if (isFromSatDailyReport == 3) {
                            AnalyticsLogger.getOrCreate().logUserEvent("daily_notfi_sat4_click");
                        }
                        break;
                    default:
                        break;
                }


            }
        }

    }


    // promotion periods
    public final Date newYearStart = new Date("2022/1/5 00:00:00");
    /**
     * Date(String) parses these in the device's default time zone, so each boundary moves with the
     * user's zone.
     */
    private final Date newYearEnd = new Date("2022/1/5 23:59:59");
    private final Date blackFridayEnd = new Date("2021/12/25 23:59:59");
    public final Date blackFridayStart = new Date("2021/12/25 00:00:00");
    private final Date promoStartDate = new Date("2021/12/17 00:00:00");
    private final Date promoSecondStart = new Date("2021/12/29 00:00:00");
    public Date expireDate = new Date("2022/08/25 23:59:59");

    /**
     * Checked on every resume. The Christmas flag is forced off once its end moment passes; before
     * that it is recomputed only while the promo has not been shown. The new-year flag is forced
     * off outside its own window, which this method bounds with local dates separate from the
     * fields above.
     */
    private void updateDatePhases() {
        Date blackFridayEnd1 = new Date("2021/12/25 23:59:59");
        Date blackFridayStart1 = new Date("2021/12/29 00:00:01");
        Date newYearDate = new Date("2022/01/05 23:59:59");
        if (System.currentTimeMillis() > blackFridayEnd1.getTime()) {
            userConfig.setChristmasPromoActive(false);
        } else if (!userConfig.isChristmasPromoShown()) {
            userConfig.setChristmasPromoActive(isChristmasPromoPeriod());
        }
        if ((System.currentTimeMillis() > newYearDate.getTime()) || (System.currentTimeMillis() < blackFridayStart1.getTime())) {
            userConfig.setNewYearPromoActive(false);
        } else if (!userConfig.isNewYearPromoShown()) {
            userConfig.setNewYearPromoActive(isNewYearPromoPeriod());
        }
    }

    /**
     * Runs once per install. hasInitCategories is set before the work, so an exception inside the
     * try is swallowed and the defaults are never retried.
     */
    private void initDefaultCategories() {
        if (!userConfig.hasInitCategories()) {
            userConfig.setHasInitCategories(true);
            userConfig.setCategoryInitStarted(true);
            try {
                ThemeHelper.getCountryCode(App.instance2);
                String[] defaultCategories = new String[2];

                defaultCategories[0] = getResources().getString(R.string.default_category_home);
                defaultCategories[1] = getResources().getString(R.string.default_category_work);

                for (int i = 0; i < defaultCategories.length; i++) {
                    Category category = new Category();
                    category.setName(defaultCategories[i]);
                    category.setDescription(null);
                    // Ids are the current time plus i × 10, giving t and t + 10, so the two
                    // defaults get distinct ids even when both reads return the same millisecond.
                    category.setId(Calendar.getInstance().getTimeInMillis() + i * 10);
                    category.setColor(String.valueOf(-8268550));
                    DbHelper.getInstance().updateCategory(category);
                }
                userConfig.setDefaultCategoriesCreated(true);
                categoryInitialized = true;
            } catch (Exception ey) {

            }
        }
    }

    /**
     * Order matters here. instance is assigned before initViews because initTabTitles reads the
     * tab arrays through MainActivity.instance. applyTheme runs before setContentView so the theme
     * applies to inflation, and ButterKnife.bind follows setContentView. initDefaultLanguage runs
     * before loadFontsByLanguage because font parsing picks its language key from currentLocale.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debug(LOG_TAG, "onCreate start");
        // Callers that start this screen for a result get RESULT_CANCELED unless something later
        // sets another result.
        setResult(RESULT_CANCELED);

        // Non-VIP users whose trial has expired see the trial-finished screen as often as
        // TrialPopupLimiter allows; the count rises only after a launch.
        if (!UserInfoManager.getInstance().getUserInfo().isVip() && AppSettings.getInstance().isTrialMode()
                && AppSettings.getInstance().isTrialExpired()) {
            TrialPopupLimiter limiter = new TrialPopupLimiter();
            if (limiter.shouldShowPopup()) {
                startActivity(new Intent(this, TrialFinishActivity.class));
                limiter.incrementCount();
            }
        }

        // firstLaunch starts true for every new instance, so channels are created on each
        // onCreate, not once per process.
        if (firstLaunch) {
            firstLaunch = false;
            new NotificationsHelper(this).createChannels();
        }
        QLog.debug(LOG_TAG, "setResult");
        instance = this;
        setLastOpenTimeAndPrefs();
        String ccode = ThemeHelper.getCountryCode(App.instance2);
        QLog.debug(LOG_TAG, "getCCODE");
        // Fetched only before the default categories exist, and only for a non-empty country code
        // listed in ThemeConfig.promoRegions (lowercased). A non-zero value later turns on the
        // three cover views until the cover guide has been shown.
        if (!App.userConfig.hasInitCategories() && !TextUtils.isEmpty(ccode) && ThemeConfig.promoRegions.contains(ccode.toLowerCase())) {
            homepageListValue = RemoteConfigHelper.getRemoteDuration("homepage_list");
        }
        QLog.debug(LOG_TAG, "getHasInitCate");
        initDefaultCategories();
        applyTheme();
        setContentView(R.layout.ad);
        syncLoadingLayout = findViewById(R.id.ll_sync_loading);
        ButterKnife.bind(this);
        QLog.debug(LOG_TAG, "bind");
        EventBus.getDefault().register(this);
        QLog.debug(LOG_TAG, "register");
        initDefaultLanguage();
        initViews();
        startMainService();
        startService(new Intent(this, ClipboardService.class));
        Context context = App.getAppContext2();
        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(context, R.color.homepage_toolbar_background));
        findViewById(R.id.alf).setBackgroundColor(ContextCompat.getColor(App.getAppContext2(), R.color.homepage_toolbar_background));
        findViewById(R.id.aku).setBackgroundColor(ContextCompat.getColor(App.getAppContext2(), R.color.homepage_toolbar_background));
        QLog.debug(LOG_TAG, "findViewById");
        if (homepageListValue != 0 && !App.userConfig.isCoverGuideShown()) {
            topCoverView.setVisibility(View.VISIBLE);
            toolCoverView.setVisibility(View.VISIBLE);
            tapCoverView.setVisibility(View.VISIBLE);
        }
        QLog.debug(LOG_TAG, "setVisibility");
        handleIntents();
        // DialogAddCategory's tip, tapped outside this screen, reopens it on the mine tab.
        if (getIntent().hasExtra(Constants.INTENT_ITEM_SETTING)) {
            showFragment(3);
        }
        scheduleTips();

        toolbar.postDelayed(() -> initDelayedFeatures(), 2500);
        QLog.debug(LOG_TAG, "postDelayed");

        // fromNotification records whether this start already opened something, either an editor
        // or the IAP page; when true, the category guide dialog below is not shown. Any exception
        // while handling the launch extras resets it to false, so the guide may still appear.
        if (getIntent() != null) {
            boolean fromNotification = false;
            try {
                handleUrlIntent(getIntent());
                QLog.debug(LOG_TAG, "getNotifyAction");
                int isFromDailyNotification = getIntent().getIntExtra("from_daily", 0);
                if (getIntent().getIntExtra("from_daily1", 0) == 1) {
                    List list = DbHelper.getInstance().getChecklists();
                    QLog.debug(LOG_TAG, "getChecklists");
                    if (list != null && list.size() > 0) {
                        openEditor((Note) list.get(0), true, -1, "daily_noti");
                        fromNotification = true;
                    }
                    try {
                        AnalyticsLogger.getOrCreate().logUserEvent("noti_checklist_reminder_click");
                        QLog.debug(LOG_TAG, "reportNew");
                    } catch (Exception e) {

                    }
                }
                if (isFromDailyNotification == 1) {
                    openEditor(new Note(), true, -1, "daily_noti");
                    QLog.debug(LOG_TAG, "daily_noti");
                    try {
                        AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder_click");
                        QLog.debug(LOG_TAG, "noti_daily_reminder_click");
                    } catch (Exception e) {

                    }
                    fromNotification = true;
                }
            } catch (Exception e) {
                fromNotification = false;
            }
            // When canShowAds() is false and a promotion is active, the IAP page opens once; the
            // flag is persisted right after so later launches skip it.
            if (!App.canShowAds() && ThemeConfig.isPromoActive() && !App.userConfig.isForceBlackFridayShown()) {
                IapLauncher.startIap(MainActivity.this, null, "");
                App.userConfig.setForceBlackFridayShown(true);
                QLog.debug(LOG_TAG, "setForceBlackFriday");
                fromNotification = true;
            }
            showAddCategoryDialog(this, !fromNotification, 0);
            AnalyticsLogger.getOrCreate().logUserEvent("M_mainpage_show");
            reportNotificationClick(getIntent());
        }
        requestPermissions();
        loadFontsByLanguage();
        isAlive = true;
        App.runInBackground(() -> checkUpdate());
        // The 999 check runs before the 0 check below, and a remote value of 0 is raised to 1.
        createNotesThreshold = RemoteConfigHelper.getRemoteDuration("ad_create_notes_threshold");
        if (createNotesThreshold == 999) {
            UserConfig config = App.userConfig;
            if (config != null) {
                config.setFirstWriteNote(true);
                QLog.debug(LOG_TAG, "setFirstWriteNote");
            }
        }

        // Any remote value of 30 or less falls back to 40, so the effective minimum is 31. It
        // counts days since install before the 30% offer; 40 days is 40 × 86,400,000 =
        // 3,456,000,000 ms.
        discountDays = RemoteConfigHelper.getRemoteDuration("discount_days");
        if (discountDays <= 30) {
            discountDays = 40;
        }
        if (createNotesThreshold == 0) {
            createNotesThreshold = 1;
        }
        updateToday();
        startSync(0);
        // onStart shows the loading view only on the first sync after a login for this openId, and
        // clears the flag at once so it appears once per account. onFinish hides it, reloads the
        // tags and shows the finish toast once if syncFinishPending was set.
        NoteSyncHelper.getInstance().addListener(new SyncHelper.SyncListener() {
            @Override
            public void onStart() {
                if (UserInfoManager.getInstance().isLogin()) {
                    final String openId = UserInfoManager.getInstance().getOpenId();
                    if (FirstLoginPrefs.getInstance().isFirstLogin(openId) && !isFinishing() && getSyncLoadingLayout(MainActivity.this) != null) {
                        FirstLoginPrefs.getInstance().setFirstLogin(openId, false);
                        getSyncLoadingLayout(MainActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                if (getSyncLoadingLayout(MainActivity.this) != null && getSyncLoadingLayout(MainActivity.this).getVisibility() == View.VISIBLE) {
                    getSyncLoadingLayout(MainActivity.this).setVisibility(View.GONE);
                }
                refreshTags(MainActivity.this);
                if (syncFinishPending) {
                    syncFinishPending = false;
                    QLog.debug(LOG_TAG, "onSyncFinish");
                    if (!isFinishing()) {
                        ToastUtils.showToast(MainActivity.this, R.string.sync_finish);
                    }
                }
            }
        });
        setupLoginCallbacks();
        if (SyncHintPrefs.getInstance().isVersionUpdate()) {
            SyncDialog.INSTANCE.showSyncDialog(this, false, false);
        } else if (UserInfoManager.getInstance().isLogin()) {
            SyncTaskManager.getInstance().refreshCapacity();
        }
        // Re-checks the app lock every time the app returns to the foreground. The listener is
        // removed in onDestroy so the stack stops calling this activity.
        foregroundListener = new ActivityStack.ActivityListener() {
            @Override
            public void onForegroundChanged(boolean inForeground) {
                if (inForeground) {
                    Log.i(LOG_TAG, "onForeground");
                    checkAppLockStatic(MainActivity.this);
                } else {
                    Log.i(LOG_TAG, "onBackground");
                }
            }
        };
        ActivityStack.getInstance().addListener(foregroundListener);
        showAppLockIfNeeded();
        // Diagnostic toasts naming the trial, expired-trial or ads mode, shown only when
        // isAntiDebugDisabled() is true.
        if (((App) BaseApplication.getApplication()).isAntiDebugDisabled()) {
            if (AppSettings.getInstance().isTrialMode()) {
                if (AppSettings.getInstance().isTrialExpired()) {
                    ToastUtils.showText(this, "试用模式已过期");
                } else {
                    ToastUtils.showText(this, "当前试用模式");
                }
            } else {
                ToastUtils.showText(this, "当前ads模式");
            }
        }
    }

    /**
     * Must run before setContentView, since a theme set after inflation does not restyle existing
     * views. Theme state 1 always picks h9; state 2 picks h9 only when getUiMode returns 33;
     * anything else picks h8.
     */
    private void applyTheme() {
        if (App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }

    /**
     * Lets content draw under a transparent status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * required for setStatusBarColor to take effect.
     */
    private void setupWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Language index 0 follows the system locale; any other index is looked up in
     * ThemeConfig.localeList. The default font is chosen only while getDefaultFont() is still 0,
     * so an existing choice is kept. Matching uses contains() on Locale.toString(), so "zh_TW" and
     * "ja_JP" both select font 6; locales matching none of the checks keep 0.
     */
    private void initDefaultLanguage() {
        if (ScreenUtils.getInstance(this).getLanguageIndex() == 0) {
            currentLocale = ScreenUtils.getSystemLocale();
        } else {
            currentLocale = ThemeConfig.localeList.get(ScreenUtils.getInstance(this).getLanguageIndex());
        }

        if (currentLocale != null && userConfig.getDefaultFont() == 0) {

            if (currentLocale.toString().contains("zh") || currentLocale.toString().contains("ko") || currentLocale.toString().contains("ja")) {
                userConfig.setDefaultFont(6);
            } else if (currentLocale.toString().contains("de")) {
                userConfig.setDefaultFont(5);
            } else if (currentLocale.toString().contains("es")) {
                userConfig.setDefaultFont(3);
            } else if (currentLocale.toString().contains("ms")) {
                userConfig.setDefaultFont(7);
            }
        }
    }

    /**
     * Reads tabTitles and tabIcons through the static instance, so instance must already point at
     * this activity and tabIcons must be at least as long as tabTitles. setupTabStyle fills both
     * before this runs.
     */
    private void initTabTitles() {
        MainActivity activity = MainActivity.instance;
        String[] titles = activity.tabTitles;
        int[] icons = activity.tabIcons;
        for (int i = 0; i < titles.length; i++) {
            addTab(titles[i], icons[i], i);
        }

        final TextView titleTv = getTabLayout(MainActivity.this).getTabAt(0).getCustomView().findViewById(R.id.tv_item_name);
        updateTabVisibility(getTabLayout(MainActivity.this), titleTv, titles[0]);
        getTabLayout(MainActivity.this).setSelectedTabIndicatorHeight(0);
        getTabLayout(MainActivity.this).invalidate();
    }

    public static TabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    public static NoScrollViewPager getViewPager(MainActivity activity) {
        return activity.viewPager;
    }

    /**
     * Keeps its own copy of the fragment list and maps positions to those exact instances.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT puts only the visible page in RESUMED; the others stay
     * STARTED.
     */
    public static class PageAdapter extends FragmentPagerAdapter {
        private final FragmentManager pageManager;
        private final List<Fragment> fragmentList = new ArrayList<>();

        public PageAdapter(FragmentManager manager, List<Fragment> data) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            pageManager = manager;
            if (data == null) {
                return;
            }
            fragmentList.addAll(data);
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            // fragments still held by the adapter are only detached, others are removed
            if (fragmentList.contains(fragment)) {
                super.destroyItem(container, position, fragment);
                return;
            }
            pageManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class finds or creates a fragment by its tag. If that is not the instance
            // held in fragmentList, the held instance is added to the container directly and
            // returned instead.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment cacheFragment = fragmentList.get(position);
            if (fragment == cacheFragment) {
                return fragment;
            }
            pageManager.beginTransaction().add(container.getId(), cacheFragment).commitNowAllowingStateLoss();
            return cacheFragment;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Fragments that are not added, or are no longer in the list, report POSITION_NONE, so
            // notifyDataSetChanged makes the pager destroy and re-create those pages. Kept
            // fragments report their current index.
            if (((Fragment) object).isAdded()) {
                if (fragmentList.contains(object)) {
                    return fragmentList.indexOf(object);
                }
            }
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        public void setFragments(List<Fragment> fragments) {
            // A null list is ignored and keeps the current pages; an empty list clears them.
            if (fragments == null) {
                return;
            }
            fragmentList.clear();
            fragmentList.addAll(fragments);
            notifyDataSetChanged();
        }
    }

    /**
     * The pending flag is cleared before the popup is posted, so the tip is not retried. Posting
     * to the decor view defers the popup past the current layout pass, when tagAddImg has its
     * screen position.
     */
    private void startStatusTip() {
        App.userConfig.setCalendarGuidePending(false);
        getWindow().getDecorView().post(() -> showCalendarGuidePopup());
    }

    /**
     * Pages are matched to tab titles by string resource. A title matching none of the four adds
     * no page, so the page list can be shorter than the tab list. dispatchIntent treats
     * fragments.get(0) as a ListFragment, so the first tab title must be main_tab_title_note.
     */
    private void setupPager() {
        fragments.clear();
        for (String title : this.tabTitles) {
            if (getResources().getString(R.string.main_tab_title_note).equals(title)) {
                fragments.add(ListFragment.newInstance());
            } else if (getResources().getString(R.string.main_tab_title_calendar).equals(title)) {
                fragments.add(CalendarFragment.newInstance(true));
            } else if (getResources().getString(R.string.main_tab_title_mine).equals(title)) {
                fragments.add(MineFragment.newInstance());
            } else if (getResources().getString(R.string.main_tab_title_folder).equals(title)) {
                fragments.add(FolderFragment.newInstance());
            }
        }
        pageAdapter = new PageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // The limit equals the page count, so every page stays attached once created and swiping
        // back never rebuilds one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // returns the fragment in the container only if it is of the given class
    private Fragment findFragment(int container, Object fragmentClass) {
        Fragment fragment = getCachedFragmentManager().findFragmentById(container);
        if (fragment != null && fragmentClass.equals(fragment.getClass())) {
            return fragment;
        }
        return null;
    }

    public static void dispatchIntentToList(Fragment fragment, Intent intent, boolean from) {
        ((ListFragment) fragment).loadNotesFromIntent(intent, from);
    }

    /**
     * Cancel then start restarts the rotation from zero. Before initViews the animator is null and
     * only the title and icon change.
     */
    private void startSyncAnimation() {
        setToolbarTitle(App.instance2.getResources().getString(R.string.bt));
        syncImg.setVisibility(View.VISIBLE);
        ObjectAnimator animator = syncAnimator;
        if (animator != null) {
            animator.cancel();
            syncAnimator.start();
        }
    }

    private void requestPermissions() {
        if (userConfig.isReminderEnabled()) {
            ReminderScheduler.scheduleReminder21(this, 20);
        }

        if (userConfig.isReminderEnabled()) {
            ReminderScheduler.scheduleReminder20(this, 20);
        }
    }

    /**
     * Popups need all of these: no popup yet this resume, canShowAds() false, a network
     * connection, and at least one active note.
     */
    private boolean canShowDialog() {
        return !pendingDialog && !popupShown && !App.canShowAds() && NetworkUtils.isNetworkConnected(this) && DbHelper.getInstance().getNotesActiveSize() >= 1;
    }


    /**
     * Shows at most one prompt from the else-if chain per call. The family red dot and lock guide
     * checks after the chain run on every call. skipRateOnce, set when a launch URL already opened
     * another screen, makes the next call do nothing at all. Durations are in milliseconds:
     * 86,400,000 = 1 day, 259,200,000 = 3 days, 345,600,000 = 4 days, 432,000,000 = 5 days,
     * 604,800,000 = 7 days, 1,209,600,000 = 14 days, 5,184,000,000 = 60 days.
     */
    public void showPromptDialogs() {
        if (skipRateOnce) {
            skipRateOnce = false;
            return;
        }
        // The sync dialog runs alongside the chain below, not instead of it.
        if (DbHelper.getInstance().getNotesActiveSize() > 2 && SyncHintPrefs.getInstance().isSaveNote()) {
            SyncTaskManager.getInstance().refreshCapacity();
            SyncDialog.INSTANCE.showSyncDialog(this, showAdFlag, true);
        }

        boolean hasFinishedTrial = IapLauncher.isTrialFinished();
        // First rating prompt, shown once ever (tracked by "rateshow"). Without newuser_bill it
        // needs exactly one active note and DetailFragment.created. With newuser_bill it
        // needs exactly two active notes and ignores newNoteSaved.
        if (!hasFinishedTrial && !popupShown && !preferences.getBoolean("rateshow", false) && (!preferences.getBoolean("newuser_bill", false) ? DbHelper.getInstance().getNotesActiveSize() == 1 : DbHelper.getInstance().getNotesActiveSize() == 2) && (preferences.getBoolean("newuser_bill", false) || DetailFragment.created)) {
            if (DbHelper.getInstance().getNotesActiveSize() == 1) {
                showEvaluateDialog(R.string.l6, R.string.l5, false, false);
            } else if (DbHelper.getInstance().getNotesActiveSize() == 2) {
                showEvaluateDialog(R.string.l6, R.string.l5, true, false);
            }
            rateDialogShown = true;
            preferences.edit().putBoolean("rateshow", true).apply();

            DetailFragment.created = false;
            lastPopupTime = System.currentTimeMillis();
        } else {
            if (!hasFinishedTrial && !App.canShowAds() && !App.userConfig.isRateClicked() && !popupShown && !preferences.getBoolean("newuser_bill", false)) {
                preferences.getBoolean("rateshow", false);
            }
            // After the trial has finished, the rating prompt needs one note just saved, or two or
            // more notes at any time.
            if (hasFinishedTrial && !popupShown && !preferences.getBoolean("rateshow", false) && (DbHelper.getInstance().getNotesActiveSize() == 1) && DetailFragment.created) {
                showEvaluateDialog(R.string.l6, R.string.l5, false, false);
                preferences.edit().putBoolean("rateshow", true).apply();
                DetailFragment.created = false;
                lastPopupTime = System.currentTimeMillis();
            } else if (hasFinishedTrial && !popupShown && !preferences.getBoolean("rateshow", false) && DbHelper.getInstance().getNotesActiveSize() >= 2) {
                showEvaluateDialog(R.string.l6, R.string.l5, true, false);
                preferences.edit().putBoolean("rateshow", true).apply();
                DetailFragment.created = false;
                lastPopupTime = System.currentTimeMillis();
            } else if (canShowDialog() && (userConfig.isFirstShareShown() == false) && (System.currentTimeMillis() - userConfig.getShareStartTime() > 86400000L)) {
                userConfig.setFirstShareShown(true);
                userConfig.setShareShowCount(userConfig.getShareShowCount() + 1);
                userConfig.setFirstShareTime(System.currentTimeMillis());
                lastPopupTime = System.currentTimeMillis();
            } else if (canShowDialog() && (userConfig.isSecondShareShown() == false) && userConfig.isFirstShareShown() && System.currentTimeMillis() - userConfig.getFirstShareTime() >= 259200000L) {
                userConfig.setShareShowCount(userConfig.getShareShowCount() + 1);
                userConfig.setSecondShareShown(true);
                userConfig.setSecondShareTime(System.currentTimeMillis());
                lastPopupTime = System.currentTimeMillis();
            } else if (canShowDialog() && (userConfig.isThirdShareShown() == false) && userConfig.isSecondShareShown() && System.currentTimeMillis() - userConfig.getSecondShareTime() >= 259200000L) {
                userConfig.setShareShowCount(userConfig.getShareShowCount() + 1);
                userConfig.setThirdShareShown(true);
                userConfig.setThirdShareTime(System.currentTimeMillis());
                lastPopupTime = System.currentTimeMillis();
            } else if (canShowDialog() && (userConfig.isFourthShareShown() == false) && userConfig.isThirdShareShown() && (System.currentTimeMillis() - userConfig.getThirdShareTime() > 259200000L)) {
                userConfig.setShareShowCount(userConfig.getShareShowCount() + 1);
                userConfig.setFourthShareShown(true);
                userConfig.setFourthShareTime(System.currentTimeMillis());
                lastPopupTime = System.currentTimeMillis();
            } else if (!userConfig.isChristmasPromoShown() && !userConfig.isNewYearPromoShown() && canShowDialog() && userConfig.isFourthShareShown() && !userConfig.isDiscountShown() && (System.currentTimeMillis() - userConfig.getDiscountCheckTime() > 86400000L) && (System.currentTimeMillis() - userConfig.getInstallTime() >= 1209600000L)) {
                userConfig.setDiscountLevel("10%");
                userConfig.setDiscountShown(true);
                userConfig.setDiscountTime(System.currentTimeMillis());
            } else if (canShowDialog() && !App.userConfig.isDiscount30Shown() && (!App.userConfig.hadVip() || (App.userConfig.hadVip() && (System.currentTimeMillis() - expireDate.getTime() > 432000000L))) && (System.currentTimeMillis() - userConfig.getDiscountCheckTime() > 86400000L) && (System.currentTimeMillis() - userConfig.getInstallTime() >= discountDays * 86400000L) && (System.currentTimeMillis() - userConfig.getInstallTime() <= 5184000000L) && (!App.userConfig.hadVip() || (App.userConfig.hadVip() || (System.currentTimeMillis() - expireDate.getTime() > 432000000L)))) {
                userConfig.setDiscountLevel("30%");
                userConfig.setDiscountShown(true);
                userConfig.setDiscountTime(System.currentTimeMillis());
                App.userConfig.setDiscount30Shown(true);
            } else if (!userConfig.isNewYearPromoShown() && !userConfig.isChristmasPromoShown() && canShowDialog() && userConfig.isDiscountShown() && (System.currentTimeMillis() - userConfig.getDiscountTime() >= 432000000L)) {

                userConfig.setShareShowCount(userConfig.getShareShowCount() + 1);
                userConfig.setDiscountTime(System.currentTimeMillis());
                lastPopupTime = System.currentTimeMillis();
            } else if (!popupShown && NetworkUtils.isNetworkConnected(this)) {
                DialogThrottle.markShown(userConfig);
                userConfig.setBackupTipShown(true);
                AnalyticsLogger.getOrCreate().logUserEvent("time_backup_show");
                lastPopupTime = System.currentTimeMillis();
            } else if (!App.canShowAds() && !popupShown && DbHelper.getInstance().getNotesActiveSize() >= 3 && (System.currentTimeMillis() - userConfig.getInstallTime()) >= 259200000L && NetworkUtils.isNetworkConnected(this) && !userConfig.isBackupDialogShown() && System.currentTimeMillis() - lastPopupTime > 300000L && DialogThrottle.canShow(userConfig)) {
                DialogAddCategory.instance.showBackupDialog(this);
                DialogThrottle.markShown(userConfig);
                userConfig.setBackupDialogShown(true);
                lastPopupTime = System.currentTimeMillis();
            } else if (canShowDialog() && (System.currentTimeMillis() - userConfig.getInstallTime()) >= 432000000L && !userConfig.isShareAppShown() && System.currentTimeMillis() - lastPopupTime > 900000L && DialogThrottle.canShow(userConfig)) {
                userConfig.setShareAppShown(true);
                DialogAddCategory.instance.showShareDialog(this, (DialogAddCategory.ShareListener) this);
                DialogThrottle.markShown(userConfig);
                AnalyticsLogger.getOrCreate().logUserEvent("time_shareapp_show");
                lastPopupTime = System.currentTimeMillis();
            } else if (userConfig.isSecondRateEnabled() && (DbHelper.getInstance().getNotesActiveSize() > 2) && (System.currentTimeMillis() - userConfig.getInstallTime()) >= 432000000L && NetworkUtils.isNetworkConnected(this) && !userConfig.isSecondRateShown() && !userConfig.isRated() && !popupShown && System.currentTimeMillis() - lastPopupTime > 60000L && DialogThrottle.canShow(userConfig)) {
                showEvaluateDialog(R.string.l8, R.string.l7, false, true);
                DialogThrottle.markShown(userConfig);
                userConfig.setSecondRateShown(true);
                lastPopupTime = System.currentTimeMillis();
            } else if (NetworkUtils.isNetworkConnected(this) && DbHelper.getInstance().getNotesActiveSize() > 1 && (System.currentTimeMillis() - userConfig.getInstallTime()) >= 345600000L && !userConfig.isBackupNotifyShown() && DialogThrottle.canShow(userConfig)) {
                DialogThrottle.markShown(userConfig);
                userConfig.setBackupNotifyShown(true);
                Intent intent = new Intent(this, BackupAndRestoreActivity.class);
                intent.putExtra("title", "backupshow");
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationsHelper notificationsHelper = new NotificationsHelper(this);
                notificationsHelper.initNonOngoing(NotificationTypes.NotificationType.BACKUPS, R.drawable.aao, getResources().getString(R.string.br), pendingIntent).setContentText(getResources().getString(R.string.a3f));
                notificationsHelper.show();
                AnalyticsLogger.getOrCreate().logUserEvent("time_notfi_backup_show");
            } else if (!popupShown && (System.currentTimeMillis() - App.userConfig.getInstallTime()) > 604800000L && (App.userConfig.isBackupReminderEnabled()) && (NetworkUtils.isNetworkConnected(this))) {
                DialogThrottle.canShow(userConfig);
            }
        }

        // Shows the red dot on the drawer's family entry after 5 days with more than six active
        // notes. In tab mode navigationDrawer is null and only the event is logged.
        if (NetworkUtils.isNetworkConnected(this) && (DbHelper.getInstance().getNotesActiveSize() > 6) && (System.currentTimeMillis() - userConfig.getInstallTime()) >= 432000000L && !userConfig.isFamilyRedShown()) {
            if (this.navigationDrawer != null) {
                this.navigationDrawer.showFamilyRedDot();
            }
            AnalyticsLogger.getOrCreate().logUserEvent("time_red_family_show");
        }

        // The lock guide state moves to 1, from 0 or 1, after 3 days when more than three notes
        // exist and none is locked.
        if (System.currentTimeMillis() - userConfig.getInstallTime() >= 259200000L && NetworkUtils.isNetworkConnected(this) && (userConfig.getLockGuideState() == 0 || userConfig.getLockGuideState() == 1) && (DbHelper.getInstance().getNotesActiveSize() > 3) && DbHelper.getInstance().getNotesWithLock(true).size() < 1 && !popupShown) {
            userConfig.setLockGuideState(1);
        }
    }

    public DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    /**
     * needSaveAdCheck is consumed before super.onResume, so each time the flag is set the
     * interstitial is requested at most once.
     */
    @Override
    public void onResume() {
        if (needSaveAdCheck) {
            needSaveAdCheck = false;
            showSaveNoteAd();
        }
        QLog.debug(LOG_TAG, "onResume start");
        home_vip2_card_view.setVisibility(CommonProxy.isOpenVip() ? View.VISIBLE : View.GONE);
        try {
            super.onResume();
        } catch (Exception e) {
        }
        resumedFromOther = false;
        // In tab mode the drawer and the R.id.rn ListFragment are never created.
        if (!isTabStyleEnabled()) {
            init();
        }
        // Selected drawer tab 2 is the value the tag handlers treat as "Archive"; the list is then
        // refreshed from the current intent.
        if (this.navigationDrawer != null && this.navigationDrawer.getSelectedTab() == 2) {
            if (currentCategoryId != 100000001L) {
                saveNavigation(String.valueOf(currentCategoryId));
            } else {
                saveNavigation("Archive");
            }
            dispatchIntent(getIntent(), true);
        } else if (CategorySettingActivity.categoryChanged || SyncStatus.forceSyncOnResume || App.isInitialized) {
            restoreNavigation();
        } else {
            if (!isStandaloneMode() && !"Trash".equalsIgnoreCase(preferences.getString(
                    "navigation", "Notes"))
                    && !"Archive".equalsIgnoreCase(preferences.getString(
                    "navigation", "Notes"))) {
                if (currentCategoryId != 100000001L) {
                    saveNavigation(String.valueOf(currentCategoryId));
                } else {
                    saveNavigation("Notes");
                }
            }

            if (DetailFragment.refreshPending) {
                dispatchIntent(getIntent(), false);
                DetailFragment.refreshPending = false;
            }
        }
        // A pending share-discount result replaces the prompt cascade for this resume;
        // showShareDiscount is cleared below either way.
        if (this.showShareDiscount) {
            DialogAddCategory.instance.showShareDialog(this, (DialogAddCategory.SelectionListener) this);
            AnalyticsLogger.getOrCreate().logUserEvent("Shareapp_discount_show");
        } else {
            // Order matters. showPromptDialogs runs at 300 ms and reads popupShown, then
            // runPeriodicChecks at 800 ms resets popupShown, pendingDialog and startupDone. A
            // popup shown from onCreate (showAddCategoryDialog sets popupShown) therefore
            // suppresses only the prompts of the first resume.
            tagLayout.postDelayed(() -> showPromptDialogs(), 300);
        }
        tagLayout.postDelayed(() -> runPeriodicChecks(), 800);
        this.showShareDiscount = false;
        updateDatePhases();
        if (!App.canShowAds() && ThemeConfig.isPromoActive() && (ThemeConfig.isBlackFridayPeriod() || ThemeConfig.isChristmasPeriod())) {
            if (ThemeConfig.isBlackFridayPeriod()) {
                homeTopVip.setImageResource(R.drawable.a94);
            } else if (ThemeConfig.isChristmasPeriod()) {
                homeTopVip.setImageResource(R.drawable.a92);
            } else {
                homeTopVip.setImageResource(R.drawable.a93);
            }
        } else {
            homeTopVip.setImageResource(R.drawable.a93);
        }
        QLog.debug(LOG_TAG, "onResume end");
    }

    /**
     * Runs 800 ms after each resume. The daily note count is reported at most once every 20 hours
     * (72,000,000 ms) and then reset to 0.
     */
    public void runPeriodicChecks() {
        if (System.currentTimeMillis() - userConfig.getDailyCountTime() > 72000000L && !App.userConfig.isDailyCountDisabled()) {
            Bundle params = new Bundle();
            params.putString("num", String.valueOf(userConfig.getDailyNoteCount()));
            AnalyticsLogger.getOrCreate().logBundleEvent("dailycount_notes_view", params);
            userConfig.setDailyCountTime(System.currentTimeMillis());
            userConfig.setDailyNoteCount(0);
        }
        // The calendar guide is considered only while the guide count is 1 or 2. The first branch
        // advances the count, so it stops qualifying once the count reaches 3.
        if (!rateDialogShown && App.userConfig.isGuideEnabled() && App.userConfig.isDailyCountDisabled() && !App.userConfig.isCalendarEntryClicked() && !resumedFromOther
                && (App.userConfig.getCalendarGuideCount() == 1 || App.userConfig.getCalendarGuideCount() == 2)) {
            App.userConfig.setCalendarGuideCount(App.userConfig.getCalendarGuideCount() + 1);
            if (App.userConfig.isCalendarGuideEnabled()) {
                startStatusTip();
            }
        } else if (App.userConfig.isGuideEnabled() && !App.userConfig.isDailyCountDisabled() && !App.userConfig.isCalendarEntryClicked() && !popupShown && !resumedFromOther
                && (App.userConfig.getCalendarGuideCount() == 1 || App.userConfig.getCalendarGuideCount() == 2) && App.userConfig.isCalendarGuideEnabled()) {
            startStatusTip();
        }

        // These per-resume flags are reset last, after showPromptDialogs has read them 500 ms
        // earlier.
        rateDialogShown = false;
        if (!SyncStatus.syncRequested) {
            updateToolbarTitle();
        }
        popupShown = false;
        startupDone = false;
        pendingDialog = false;
    }

    /**
     * manual is 1 for a user-requested sync. Only that case shows the locked and already-running
     * toasts, and it bypasses isAutoSync(). syncRequested is set before the call so a second call
     * cannot start a parallel sync; SyncResultListener clears it.
     */
    public void startSync(int manual) {
        if (App.canShowAds() && GoogleSignInHelper.getLastAccount(this) != null
                && !SyncStatus.syncLocked && !SyncStatus.syncRequested) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.bg, Toast.LENGTH_SHORT).show();
            } else if (userConfig.isAutoSync() || manual == 1) {
                SyncStatus.syncRequested = true;
                startSyncAnimation();
                // lastSyncTime feeds the 5000 ms check in SyncResultListener.onResult.
                lastSyncTime = System.currentTimeMillis();
                SyncStatus.getInstance().startSync(1, null, this, new SyncResultListener());
            }
        } else if (manual == 1 && SyncStatus.syncLocked) {
            Toast.makeText(this, R.string.vk, Toast.LENGTH_SHORT).show();
        } else if (manual == 1 && SyncStatus.syncRequested) {
            Toast.makeText(this, R.string.a30, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * SDK setup is skipped on devices whose Build.BRAND contains "moto" and on those
     * ScreenUtils.isLowEndDevice reports.
     */
    public void initDelayedFeatures() {
        if (!Build.BRAND.toLowerCase().contains("moto") && !ScreenUtils.isLowEndDevice(App.instance2)) {
            SdkInitializer.init(getApplicationContext());
        }
    }

    /**
     * Reuses a NavigationDrawerFragment the FragmentManager already holds, and adds the list only
     * if no "fragment_list" tag exists, so repeated calls from onResume add nothing twice.
     * commit() is asynchronous, so on the first call findFragmentById still misses the new drawer,
     * getDrawerToggle() returns null and syncState is skipped.
     */
    private void init() {
        getCachedFragmentManager();
        FragmentManager manager = getCachedFragmentManager();
        int layoutId = R.id.a5o;
        this.navigationDrawer = (NavigationDrawerFragment) manager.findFragmentById(layoutId);
        if (this.navigationDrawer == null) {
            this.navigationDrawer = new NavigationDrawerFragment();
            getCachedFragmentManager().beginTransaction().replace(layoutId, this.navigationDrawer, "fragment_drawer").commit();
        }

        if (getCachedFragmentManager().findFragmentByTag("fragment_list") == null) {
            getCachedFragmentManager().beginTransaction().add(R.id.rn, new ListFragment(), "fragment_list").commit();
        }

        if (getDrawerToggle() != null) {
            getDrawerToggle().syncState();
        }
    }

    private FragmentManager getCachedFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Launches only when MainActivity is the top activity, so a prompt triggered while another
     * screen is in front is dropped.
     */
    private void showEvaluateDialog(int titlel, int subtitle, boolean isSmallIcon, boolean haveVip) {
        if (ActivityStack.getInstance().getTopActivity() instanceof MainActivity) {
            startActivity(new Intent(this, EvaluateActivity.class));
        }
    }

    private void onLoginChanged() {
        refreshTagsAsync();
    }

    private void onSyncComplete() {
        refreshTagsAsync();
    }

    /**
     * Tag refreshes go through fileExecutor; refreshCategoryTags hands the result back to the main
     * thread.
     */
    private void refreshTagsAsync() {
        ThreadPools.fileExecutor.execute(() -> refreshCategoryTags());
    }

    /**
     * The title follows the persisted "navigation" value, compared case-insensitively; a category
     * id or "Notes" falls through to the app or all-notes title.
     */
    public void updateToolbarTitle() {
        String navigation = preferences.getString("navigation", "Notes");
        if ("Archive".equalsIgnoreCase(navigation)) {
            setToolbarTitle(App.instance2.getResources().getString(R.string.b4));
        } else if ("Trash".equalsIgnoreCase(navigation)) {
            setToolbarTitle(App.instance2.getResources().getString(R.string.a4m));
        } else if ("Reminder".equalsIgnoreCase(navigation)) {
            setToolbarTitle(App.instance2.getResources().getString(R.string.ug));
        } else if ("Favorites".equalsIgnoreCase(navigation)) {
            setToolbarTitle(App.instance2.getResources().getString(R.string.i2));
        } else if (isTabStyleEnabled()) {
            setToolbarTitle(getString(R.string.app_name));
        } else {
            setToolbarTitle(getString(R.string.all_note_title_name));
        }
    }

    /**
     * pos indexes categories directly, so the all-notes branch fires only for the entry with id
     * 100000001. Selection persists the category id as navigation and keeps currentCategory and
     * currentCategoryId in step. BooleanEvent(true) is posted only for categories with getLocked()
     * == 1.
     */
    public void onTagSelected(ArrayList tabs, int pos) {
        tagRecycler.scrollToPosition(pos);
        editingNote = null;
        if (this.navigationDrawer != null) {
            if (categories.get(pos).getId() != 100000001L) {
                saveNavigation(String.valueOf(categories.get(pos).getId()));
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, this.navigationDrawer.getSelectedTab() == 2 ? true : false)));
                currentCategory = categories.get(pos);
                currentCategoryId = categories.get(pos).getId();
                if (categories.get(pos).getLocked() == 1) {
                    EventBus.getDefault().post(new BooleanEvent(true));
                } else {
                    EventBus.getDefault().post(new BooleanEvent(false));
                }
            } else {
                EventBus.getDefault().post(new BooleanEvent(false));
                currentCategoryId = 100000001L;
                saveNavigation(this.navigationDrawer.getSelectedTab() == 2 ? "Archive" : "Notes");
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
                AnalyticsLogger.getOrCreate().logUserEvent("home_tab_all_click");
            }
        } else {
            if (categories.get(pos).getId() != 100000001L) {
                saveNavigation(String.valueOf(categories.get(pos).getId()));
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = categories.get(pos);
                currentCategoryId = categories.get(pos).getId();
                if (categories.get(pos).getLocked() == 1) {
                    EventBus.getDefault().post(new BooleanEvent(true));
                } else {
                    EventBus.getDefault().post(new BooleanEvent(false));
                }
            } else {
                EventBus.getDefault().post(new BooleanEvent(false));
                currentCategoryId = 100000001L;
                saveNavigation("Notes");
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
            }
        }
        // Appends to App.logBuffer, the path string onBackPressed sends with BC_sidebar_show.
        App.logBuffer.append("C");
        setToolbarVisible(false);
        refreshListFragment();
    }

    // TabAdapterB shows an extra leading item, so positions are shifted by one
    public void onTagBSelected(ArrayList tabs, int pos) {
        tagRecycler.scrollToPosition(pos);
        editingNote = null;
        if (this.navigationDrawer != null) {
            // pos must be at least 1; position 0 would index -1 and throw.
            if (categories.get(pos - 1).getId() != 100000001L) {
                saveNavigation(String.valueOf(categories.get(pos - 1).getId()));
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, this.navigationDrawer.getSelectedTab() == 2 ? true : false)));
                currentCategory = categories.get(pos - 1);
                currentCategoryId = categories.get(pos - 1).getId();
                if (categories.get(pos - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new BooleanEvent(true));
                } else {
                    EventBus.getDefault().post(new BooleanEvent(false));
                }
            } else {
                EventBus.getDefault().post(new BooleanEvent(false));
                currentCategoryId = 100000001L;
                saveNavigation(this.navigationDrawer.getSelectedTab() == 2 ? "Archive" : "Notes");
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
                AnalyticsLogger.getOrCreate().logUserEvent("home_tab_all_click");
            }
        } else {
            if (categories.get(pos - 1).getId() != 100000001L) {
                saveNavigation(String.valueOf(categories.get(pos - 1).getId()));
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = categories.get(pos - 1);
                currentCategoryId = categories.get(pos - 1).getId();
                if (categories.get(pos - 1).getLocked() == 1) {
                    EventBus.getDefault().post(new BooleanEvent(true));
                } else {
                    EventBus.getDefault().post(new BooleanEvent(false));
                }
            } else {
                EventBus.getDefault().post(new BooleanEvent(false));
                currentCategoryId = 100000001L;
                saveNavigation("Notes");
                EventBus.getDefault().post(new NotesFlagEvent(DbHelper.getInstance().getAllNotes(true, false)));
                currentCategory = null;
            }
        }
        App.logBuffer.append("C");
        setToolbarVisible(false);
        refreshListFragment();
    }

    public void refreshListFragment() {
        ListFragment fragment = (ListFragment) getCachedFragmentManager().findFragmentByTag("fragment_list");
        if (fragment != null) {
            fragment.exitSelectionMode();
        }
    }

    public void checkUpdate() {
        WidgetNoteUpdater.migrateWidgetStyles(this);
    }

    /**
     * Starts the service only while the widget notification switch is on, the service is not
     * already running and the app is in the foreground, since background startService calls throw
     * on newer Android versions.
     */
    public void startMainService() {
        if (!userConfig.getWidgetNotifySwitch()) {
            return;
        }
        if (!MainService.isRunning && ActivityStack.getInstance().isForeground()) {
            startService(new Intent(this, MainService.class));
        }
    }

    public boolean isStandaloneMode() {
        return false;
    }

    public boolean isVip() {
        return VipInfoManager.getInstance().getVipInfo().isVip;
    }

    public void setToolbarVisible(boolean open) {
        myToolbarLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(!open ? View.VISIBLE : View.GONE);
    }

    public void setTagLayoutVisible(boolean visible) {
        tagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideCoverViews() {
        topCoverView.setVisibility(View.GONE);
        toolCoverView.setVisibility(View.GONE);
        tapCoverView.setVisibility(View.GONE);
    }

    /**
     * The app name is shown as an empty title.
     */
    public void setToolbarTitle(String title) {
        QLog.debug(LOG_TAG, "setToolbarText : " + title);
        if (getResources().getString(R.string.app_name).equals(title)) {
            titleTv.setText("");

        } else {
            titleTv.setText(title);
        }
    }

    /**
     * The SEND check comes before isNoteCreateIntent, which also accepts SEND with a type, so
     * shared content always takes this first branch. An intent without an action is ignored.
     */
    private void handleIntents() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String intentLog = "handleIntents: " + intent.getAction();
        QLog.error("widget", intentLog);
        if (intent.getAction() == null) {
            return;
        }
        if ("action_restart_app".equals(intent.getAction())) {
            AppRestarter.restart(getApplicationContext(), MainActivity.class);
        }
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            Note sharedNote = new Note();
            if ("text/plain".equals(intent.getType())) {
                sharedNote.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
            }
            if (!TextUtils.isEmpty(intent.getType()) && intent.getType().startsWith("image/")) {
                Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Attachment attachment = ImageFileFactory.createAttachment(this, uri);
                if (attachment != null) {
                    // The MIME type is always set to image/jpeg, whatever type the shared image
                    // has.
                    attachment.setMime_type("image/jpeg");
                    attachment.setName(DrawableLoader.getFileName(uri));
                }
                sharedNote.addAttachment(attachment);
            }
            AnalyticsLogger.getOrCreate().logShareEvent("outside_send");
            openEditor(sharedNote, true, -1, "outside_share");
            Bundle params = new Bundle();
            params.putString("M_create_from", "outside");
            AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
            AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
            return;
        }
        if (isNoteCreateIntent(intent)) {
            try {
                // The "note" parcelable, else the note_id extra (a notification click carries
                // only the id), which defaults to 0.
                Note note = (Note) intent.getParcelableExtra("note");
                if (note == null) {
                    note = DbHelper.getInstance().getNote(intent.getLongExtra("note_id", 0));
                }
                int type = -1;
                String from = "";

                // type reaches the editor as note_type: 1 checklist, 2 draw, 3 photo, 4 record, 5
                // widget selection, 6 action_widget_bg. It stays -1 for the other actions.
                if ("action_notification_create_checklist".equals(intent.getAction()) || "action_widget_checklist".equals(intent.getAction())) {
                    if ("action_widget_checklist".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Checklist");
                    }
                    if ("action_notification_create_checklist".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logUserEvent("setting_notification_checklist");
                        Bundle params = new Bundle();
                        params.putString("M_create_from", "notify");
                        AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
                        AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
                        from = "noti";
                    }
                    type = 1;
                }
                if ("action_widget_add_new_notes".equals(intent.getAction())) {
                    from = "widget_add_new";
                    Bundle params = new Bundle();
                    params.putString("M_create_from", "widget");
                    AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
                    AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_create");
                }
                if ("action_widget_no_notes_create_new_notes".equals(intent.getAction())) {
                    widgetStyleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launchert_num0_click");
                    from = "action_widget_no_notes_create_new_notes";
                }
                if ("action_notification_create_draw".equals(intent.getAction()) || "action_widget_draw".equals(intent.getAction())) {
                    type = 2;
                    if ("action_widget_draw".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Draw");
                    }
                    if ("action_notification_create_draw".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logUserEvent("setting_notification_draw");
                        Bundle params = new Bundle();
                        params.putString("M_create_from", "notify");
                        AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
                        AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
                        from = "noti";
                    }
                }
                if ("action_notification_create_pics".equals(intent.getAction()) || "action_widget_take_photo".equals(intent.getAction())) {
                    type = 3;
                    if ("action_widget_take_photo".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Photos");
                    }
                    if ("action_notification_create_pics".equals(intent.getAction())) {
                        AnalyticsLogger.getOrCreate().logUserEvent("setting_notification_pic_add");
                        Bundle params = new Bundle();
                        params.putString("M_create_from", "notify");
                        AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
                        AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
                        from = "noti";
                    }
                }
                if ("action_widget_record".equals(intent.getAction())) {
                    AnalyticsLogger.getOrCreate().logEventWithParam("widget_home_quickstar_click", "key_widget", "_Record");
                    type = 4;
                    from = "widget";
                }
                if ("action_select".equals(intent.getAction())) {
                    type = 5;
                    from = "widget";
                    WidgetStyleBean selectedBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                    // A missing widget_style_bean throws here; the catch below swallows it and
                    // nothing opens.
                    note = DbHelper.getInstance().getNote(selectedBean.getNote_id());
                    Fragment listFragment = findFragment(notepad.jishiben.riji.R.id.rn, ListFragment.class);
                    if (listFragment != null) {
                        ((ListFragment) listFragment).setKeyword("action_select");
                    }
                    // A locked note opens only after unlocking. The note is then read again by id,
                    // and an empty Note is used if it has gone. The return keeps the editor from
                    // opening before the unlock.
                    if (note.isLocked()) {
                        if (ThemeHelper.LockStyle.useDialogFragment()) {
                            new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateListener() {
                                @Override
                                public void unlockSucceed(boolean isSet) {
                                    Note unlockedNote = DbHelper.getInstance().getNote(selectedBean.getNote_id());
                                    if (unlockedNote == null) {
                                        unlockedNote = new Note();
                                    }
                                    openEditor(unlockedNote, true, 5, "");
                                }

                                @Override
                                public void setPwdSucceed() {

                                }
                            }).show(getSupportFragmentManager(), "322");
                            return;
                        }
                        new PwdSetupDialog(this, 4, new PwdSetupDialog.UnlockStateListener() {
                            @Override
                            public void unlockSucceed(boolean isSet) {
                                Note unlockedNote = DbHelper.getInstance().getNote(selectedBean.getNote_id());
                                if (unlockedNote == null) {
                                    unlockedNote = new Note();
                                }
                                openEditor(unlockedNote, true, 5, "");
                            }

                            @Override
                            public void setPwdSucceed() {

                            }
                        }).show();
                        return;
                    }
                }
                if ("action_notification_create_new".equals(intent.getAction())) {
                    AnalyticsLogger.getOrCreate().logUserEvent("setting_notification_new");
                    Bundle params = new Bundle();
                    params.putString("M_create_from", "notify");
                    AnalyticsLogger.getOrCreate().logFirebaseEvent("M_create", params);
                    AnalyticsLogger.getOrCreate().logAppEvent("M_create", params);
                    from = "noti";
                }
                if ("action_widget_bg".equals(intent.getAction())) {
                    type = 6;
                }
                // A null note becomes a new empty Note. Any exception in this branch is swallowed
                // and the intent is dropped.
                openEditor(note != null ? note : new Note(), true, type, from);

            } catch (Exception e) {

            }
            return;
        }
        if ("action_send_and_exit".equals(intent.getAction())) {
            saveSharedText(intent);
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            switchToList();
        } else if ("action_shortcut_widget".equals(intent.getAction())) {
            openEditor(new Note(), false, -1, "widget");
        } else if ("action_widget_style_change".equals(intent.getAction())) {
            try {
                AnalyticsLogger.getOrCreate().logUserEvent("widget_theme_settings");

                WidgetStyleBean styleBean = (WidgetStyleBean) intent.getSerializableExtra("widget_style_bean");
                Intent customizeIntent = new Intent(this, WidgetCustomizeActivity.class);
                customizeIntent.putExtra("widget_style_bean", styleBean);
                customizeIntent.setAction("action_widget_style_change");
                startActivitySafely(this, customizeIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The note reaches EditActivity through the static editingNote, not through the intent, so it
     * must be set before the activity starts. It is cleared in onDestroy and on tag changes. A
     * noteType of -1 adds neither note_type nor action_select.
     */
    public void openEditor(Note note, boolean outside, int noteType, String from) {
        Intent intent = new Intent(this, EditActivity.class).putExtra("outside", outside);
        if (noteType != -1) {
            intent.putExtra("note_type", noteType);
            intent.putExtra("action_select", "action_select");
        }
        MainActivity.editingNote = note;
        intent.putExtra("edit_from", from);
        startActivitySafely(this, intent);
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Can be called from any thread; the toast is posted to the UI thread.
     */
    public void showToastAsync(String content) {
        runOnUiThread(() -> showToast(content));
    }

    public void showToastResAsync(int resId) {
        showToastAsync(getString(resId));
    }

    /**
     * tabTitles and tabIcons are filled before setupTabListener reads them, and setupPager runs
     * last.
     */
    private void setupTabStyle() {
        this.tabLayout.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.VISIBLE);
        this.bottomLine.setVisibility(View.VISIBLE);

        this.tabTitles = this.getResources().getStringArray(R.array.array_bottom_tab_title);
        TypedArray typedArray = this.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);
        if (typedArray != null) {
            tabIcons = new int[typedArray.length()];
            for (int i = 0; i < typedArray.length(); i++) {
                this.tabIcons[i] = typedArray.getResourceId(i, -1);
            }
            typedArray.recycle();
        }

        setupTabListener();

        setupPager();
    }

    /**
     * Uses views bound by ButterKnife, so it must follow bind in onCreate.
     */
    private void initViews() {
        saveAdContainer = findViewById(R.id.container);
        categoryContainer = findViewById(R.id.fl_category_container);

        setSupportActionBar(toolbar);
        setToolbarTitle(getString(R.string.app_name));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if (!App.userConfig.isCalendarEntryClicked() && !App.userConfig.isCalendarGuideEnabled()) {
            tagAddImg.setImageResource(R.drawable.g6);
        }
        // One turn (-360°) every 1100 ms, repeated forever, since a repeat count of -1 is
        // ValueAnimator.INFINITE. startSyncAnimation starts it and the sync result cancels it.
        syncAnimator = ObjectAnimator.ofFloat(syncImg, "rotation", new float[]{-360.0f});
        syncAnimator.setDuration(1100);
        syncAnimator.setRepeatCount(-1);
        buildTagList();
        setupTopVipClick();
        setupWindowFlags();

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        bottomLine = findViewById(R.id.bottom_line);
        // Tab mode locks the drawer closed, so only the tabs navigate.
        if (isTabStyleEnabled()) {
            setupTabStyle();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
            if (bottomLine != null) {
                bottomLine.setVisibility(View.GONE);
            }
        }

        tagLayout.setVisibility(isStandaloneMode() ? View.GONE : View.VISIBLE);
        homeTopVip.setVisibility(isStandaloneMode() ? View.GONE : View.VISIBLE);
        if (bottomLine != null) {
            bottomLine.setVisibility(isStandaloneMode() ? View.GONE : View.VISIBLE);
        }
        if (isStandaloneMode()) {
            getToolbar().setNavigationOnClickListener(view -> {
                        finish();
                    }
            );
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void setupTopVipClick() {
        home_vip2_card_view.setOnClickListener(v -> {
            AnalyticsLogger.getOrCreate().logUserEvent("home_iap_click");
            IapLauncher.startIap(MainActivity.this, App.userConfig, "homepage_icon");
        });
    }

    /**
     * Billing is touched only when online and canShowAds() is false. The connection starts at 3000
     * ms and purchases are queried at 4000 ms, so the connection is begun a second before the
     * query.
     */
    private void scheduleTips() {
        if (NetworkUtils.isNetworkConnected(App.instance2) && !App.canShowAds()) {
            BillingManager billingManager = new BillingManager(this);
            try {
                tagLayout.postDelayed(() -> billingManager.loadSubscriptionDetails(), 3000L);
                tagLayout.postDelayed(() -> billingManager.refreshRemoveAdsState(), 4000L);
            } catch (Exception e) {

            }
        }
    }

    private void setupLoginCallbacks() {
        LoginManager.getInstance().addListener(new NoOpLoginCallback() {
            @Override
            public void onSuccess(String result) {
                // The user id update runs on fileExecutor off the main thread; the tag refresh is
                // submitted to the same executor after it.
                ThreadPools.fileExecutor.execute(() -> DbHelper.getInstance().updateUserId());
                refreshTags(MainActivity.this);
            }
        });
        LoginEventManager.getInstance().addLoginListener(() -> onLoginChanged());
        LoginEventManager.getInstance().addLogoutListener(() -> onSyncComplete());
    }

    private TabLayout.Tab createTab() {
        return tabLayout.newTab();
    }

    public TextView addTab(String name, int normalIcon, int position) {
        return addTabView(name, normalIcon, position, null);
    }

    /**
     * Each call reselects tab 0, so adding tabs never changes the visible page. position must not
     * exceed the current tab count.
     */
    public TextView addTabView(String name, int normalIcon, int position, Fragment fragment) {
        tabLayout.addTab(createTab(), position);
        tabLayout.getTabAt(position).setCustomView(R.layout.note_layout_home_menu_item);
        TextView tabNameTv = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
        tabNameTv.setText(name);
        if (normalIcon != 0) {
            tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
            tabNameTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourcesCompat.getDrawable(getResources(), normalIcon, null),
                    null,
                    null
            );
        } else {
            tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
        }
        addPageFragment(position, fragment);
        tabLayout.getTabAt(0).select();

        return tabNameTv;
    }

    /**
     * With a null fragment this only pushes the current list to the adapter again; before
     * setupPager the adapter is null and nothing happens.
     */
    /** Selects the given tab as a tap would, which also turns the pager (DialogAddCategory's tip opens page 3). */
    public void showFragment(int position) {
        tabLayout.getTabAt(position).select();
    }

    public void addPageFragment(int position, Fragment fragment) {
        if (fragment != null) {
            fragments.add(position, fragment);
        }
        if (pageAdapter != null) {
            pageAdapter.setFragments(fragments);
        }
    }

    /**
     * Only the note tab shows the category strip, and calendar and mine also hide the toolbar. A
     * title matching none of these leaves visibility unchanged.
     */
    public void updateTabVisibility(TabLayout tabLayout, TextView tabTv, String title) {

        if (getResources().getString(R.string.main_tab_title_note).equals(title)) {
            categoryContainer.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            setToolbarTitle(getResources().getString(R.string.app_name));
        } else if (getResources().getString(R.string.main_tab_title_folder).equals(title)) {
            categoryContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            setToolbarTitle(title);
        } else if (getResources().getString(R.string.main_tab_title_calendar).equals(title)) {
            categoryContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else if (getResources().getString(R.string.main_tab_title_mine).equals(title)) {
            categoryContainer.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    public void showCalendarGuidePopup() {
        QLog.debug(LOG_TAG, "lambda$showCalendarGuideDialog$13");
        int[] location = new int[2];
        tagAddImg.getLocationOnScreen(location);
        int offsetY = location[1];
        ScreenUtils.dp2px(6);
        categoryPopup = DialogAddCategory.instance.showCalendarTip(tagAddImg, instance);
        // categoryPopup is kept so onDestroy can dismiss it if it is still showing.
        categoryPopup.setOnDismissListener(() -> onCalendarTipDismissed());
    }

    public void onCalendarTipDismissed() {
        if (!App.userConfig.isCalendarEntryClicked()) {
            tagAddImg.setImageResource(R.drawable.g6);
        }
    }

    /**
     * Adapter B selects index 1 because its position 0 is the extra leading item. Exceptions, such
     * as from an empty categories list or a null tagAdapter, are swallowed and leave the selection
     * as it was.
     */
    public void resetTagSelection() {
        try {
            tagRecycler.scrollToPosition(0);
            if (tabTestType != 1) {
                tagAdapter.updateData(tabNames, 0);
            } else {
                if (tagAdapterB != null) {
                    tagAdapterB.updateData(tabNames, 1);
                }
            }
            currentCategory = categories.get(0);
        } catch (Exception e) {

        }
    }

    public boolean isTabStyleEnabled() {
        return getResources().getBoolean(R.bool.app_tab_style_switch);
    }

    public int getNavigationIndex() {
        if (this.navigationDrawer != null) {
            return this.navigationDrawer.getSelectedTab();
        }
        return 0;
    }

    /**
     * Posted to the main looper, so the list receives the intent after the current message rather
     * than inside it. In tab mode the first page must be the ListFragment.
     */
    public void dispatchIntent(Intent intent, boolean fromStartup) {
        Fragment fragment;
        if (isTabStyleEnabled()) {
            fragment = fragments.get(0);
        } else {
            fragment = findFragment(R.id.rn, ListFragment.class);
        }
        if (fragment != null) {
            Fragment listFragment = fragment;
            new Handler(getMainLooper()).post(() -> dispatchIntentToList(listFragment, intent, fromStartup));
        }
    }

    /**
     * A null or unknown url extra matches nothing. Each branch that opens another screen sets
     * skipRateOnce, so the next showPromptDialogs call is skipped.
     */
    private void handleUrlIntent(Intent intent) {
        String urlAction = intent.getStringExtra("url");
        if ("iap_special10".equalsIgnoreCase(urlAction)) {
            skipRateOnce = true;
            IapLauncher.startIap(this, null, "");
        } else if ("iap_special30".equalsIgnoreCase(urlAction)) {
            skipRateOnce = true;
            IapLauncher.startIap(this, null, "");
        } else if ("iap_special50".equalsIgnoreCase(urlAction)) {
            skipRateOnce = true;
            IapLauncher.startIap(this, null, "");
        } else if ("iap_normal".equalsIgnoreCase(urlAction)) {
            skipRateOnce = true;
            IapLauncher.startIap(this, null, "");
        } else if ("edit_draw".equalsIgnoreCase(urlAction)) {
            final Intent editorIntent = new Intent(this, EditActivity.class);
            editorIntent.putExtra("from_daily", DailyReminderReceiver.TYPE_DRAW);
            skipRateOnce = true;
            startActivitySafely(this, editorIntent);
        } else if ("edit_font".equalsIgnoreCase(urlAction)) {
            final Intent editorIntent = new Intent(this, EditActivity.class);
            editorIntent.putExtra("from_daily", DailyReminderReceiver.TYPE_FONT);
            skipRateOnce = true;
            startActivitySafely(this, editorIntent);
        } else if ("edit_emoji".equalsIgnoreCase(urlAction)) {
            final Intent editorIntent = new Intent(this, EditActivity.class);
            editorIntent.putExtra("from_daily", DailyReminderReceiver.TYPE_EMOJI);
            skipRateOnce = true;
            startActivitySafely(this, editorIntent);
        } else if ("edit_backgroud".equalsIgnoreCase(urlAction)) {
            final Intent editorIntent = new Intent(this, EditActivity.class);
            editorIntent.putExtra("from_daily", DailyReminderReceiver.TYPE_BACKGROUND);
            skipRateOnce = true;
            startActivitySafely(this, editorIntent);
        } else if ("pdf".equalsIgnoreCase(urlAction)) {
            final Intent editorIntent = new Intent(MainActivity.this, EditActivity.class);
            skipRateOnce = true;
            startActivitySafely(this, editorIntent);
        } else if ("update".equalsIgnoreCase(urlAction)) {
            // nothing to do for update links
        } else if ("backup".equalsIgnoreCase(urlAction)) {
            final Intent backupIntent = new Intent(MainActivity.this, BackupAndRestoreActivity.class);
            skipRateOnce = true;
            startActivitySafely(this, backupIntent);
        } else if ("3dayoff".equalsIgnoreCase(urlAction)) {
            AnalyticsLogger.getOrCreate().logUserEvent("notify_three_day_off_click");
        } else if ("5dayoff".equalsIgnoreCase(urlAction)) {
            AnalyticsLogger.getOrCreate().logUserEvent("notify_five_day_off_click");
        } else if ("7dayoff".equalsIgnoreCase(urlAction)) {
            AnalyticsLogger.getOrCreate().logUserEvent("notify_seven_day_off_click");
        }
    }

    /**
     * Saves the shared subject and text as a new note and finishes without showing the main
     * screen.
     */
    private void saveSharedText(Intent intent) {
        Note sharedNote = new Note();
        sharedNote.setTitle(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        sharedNote.setContent(intent.getStringExtra(Intent.EXTRA_TEXT));
        DbHelper.getInstance().updateNote(sharedNote, true);
        showToast(getString(R.string.ri), 0);
        finish();
    }

    public Long getCurrentCategoryId() {
        return currentCategoryId;
    }

    /**
     * Called by EventBus, registered in onCreate, for each WidgetEvent. Acts only when this
     * activity was opened by action_widget_no_notes_create_new_notes, which stored
     * widgetStyleBean; the new note id is bound to that widget before the customiser opens.
     */
    public void onEvent(WidgetEvent widgetEvent) {
        if (widgetStyleBean != null && widgetEvent.isCreateNewNotes()) {
            widgetStyleBean.setNote_id(widgetEvent.getNoteId());
            WidgetFirebaseReport widgetFirebaseReport = new WidgetFirebaseReport();
            widgetFirebaseReport.setHomescreen("homescreen");
            widgetFirebaseReport.setHomescreenAdd(true);
            widgetFirebaseReport.setHomescreenAddOk(true);
            Intent intent = new Intent(this, WidgetCustomizeActivity.class);
            intent.setAction("action_widget_no_notes_create_new_notes");
            intent.putExtra("widget_style_bean", widgetStyleBean);
            intent.putExtra("widget_firebase_report", widgetFirebaseReport);
            startActivitySafely(MainActivity.this, intent);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations match, so every configuration change delivered here with a portrait or
        // landscape orientation reloads the list. Only changes the activity handles itself reach
        // this method; others recreate the activity.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dispatchIntent(getIntent(), false);
        }
    }

    /**
     * Back first leaves list selection mode, then closes the drawer; only after that may the
     * activity close, as AppCommonEntryProxy decides.
     */
    @Override
    public void onBackPressed() {
        if (isStandaloneMode()) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = findFragment(R.id.rn, ListFragment.class);
        if (fragment != null) {
            ListFragment listFragment = (ListFragment) fragment;
            if (listFragment.isInSelectionMode()) {
                listFragment.exitSelectionMode();
                return;
            }
            if (getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
                getDrawerLayout().closeDrawer(GravityCompat.START);
                return;
            }
            if (!userConfig.isGuideEnabled() && !userConfig.isSecondRateEnabled()) {
                try {
                    Bundle params = new Bundle();
                    params.putString("path", App.logBuffer.toString());
                    AnalyticsLogger.getOrCreate().logBundleEvent("BC_sidebar_show", params);
                } catch (Exception e) {

                }
            }
            if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
                super.onBackPressed();
            }
        }
        if (AppCommonEntryProxy.mainBackPressedShowEvaluateDialog(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        QLog.debug(LOG_TAG, "MainActivity finish");
        // Lock dialogs are dismissed after super.finish; which dialog exists depends on
        // ThemeHelper.LockStyle.
        super.finish();
        Fragment fragment = findFragment(R.id.rn, ListFragment.class);
        if (fragment == null) {
            return;
        }
        if (ThemeHelper.LockStyle.useDialogFragment()) {
            DialogLockFragment lockDialog = ((ListFragment) fragment).getLockDialog();
            if (lockDialog != null) {
                lockDialog.dismissDialog();
            }
            return;
        }
        PwdSetupDialog pwdDialog = ((ListFragment) fragment).getLockHelper();
        if (pwdDialog != null) {
            pwdDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static fields outlive the activity, so editingNote and currentCategory are cleared here and
     * navigation is reset to "Notes" for the next start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        editingNote = null;
        currentCategory = null;
        isAlive = false;
        preferences.edit().putString("navigation", "Notes").apply();
        if (categoryPopup != null && categoryPopup.isShowing()) {
            categoryPopup.dismiss();
        }
        // Unregistering the EventBus subscriber and the foreground listener stops both from
        // calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeListener(foregroundListener);
    }

    @Override
    public void onSelected(int giftDiscount) {
        AnalyticsLogger.getOrCreate().logUserEvent("Shareapp_diacount_click");
        new BillingManager(this).connectWithSource(null, 0, giftDiscount, "share_dialog_discount10");
    }

    @Override
    public void onShareResult(boolean show) {
        ShareResultHelper.onShareReturn(this);
        this.showShareDiscount = show;
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }


    public ToolbarView getToolbarLayout() {
        return myToolbarLayout;
    }

    /**
     * Null in tab mode, and until the drawer fragment's transaction has executed.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return getCachedFragmentManager().findFragmentById(R.id.a5o) != null ?
                ((NavigationDrawerFragment) getCachedFragmentManager().findFragmentById(R.id.a5o)).drawerToggle : null;
    }

    /**
     * True inside the promo window for users installed at most 1 day ago or more than 14 days ago.
     * An install 5 days old is excluded until 14 days have passed.
     */
    public boolean isChristmasPromoPeriod() {
        return System.currentTimeMillis() >= promoStartDate.getTime()
                && System.currentTimeMillis() <= blackFridayEnd.getTime() && (System.currentTimeMillis()
                - App.userConfig.getInstallTime() <= 86400000L || System.currentTimeMillis() - App.userConfig.getInstallTime() > 1209600000L);
    }

    /**
     * Same install-age rule as isChristmasPromoPeriod, applied over the new-year window.
     */
    public boolean isNewYearPromoPeriod() {
        return System.currentTimeMillis() >= promoSecondStart.getTime()
                && System.currentTimeMillis() <= newYearEnd.getTime() && (System.currentTimeMillis()
                - App.userConfig.getInstallTime() <= 86400000L || System.currentTimeMillis() - App.userConfig.getInstallTime() > 1209600000L);
    }

    /**
     * Needs at least two active notes and shows only once. Setting popupShown makes the first
     * resume's prompt cascade skip its popups.
     */
    private void showAddCategoryDialog(MainActivity activity, boolean show, int type) {
        if (DbHelper.getInstance().getNotesActiveSize() >= 2 && show && !userConfig.isCategoryGuideShown() && DialogThrottle.canShow(userConfig)) {
            DialogAddCategory.instance.showCategoryGuide(activity, false, type);
            DialogThrottle.markShown(userConfig);
            userConfig.setCategoryGuideShown(true);
            popupShown = true;
        }
    }

    /**
     * Requires both canShowAds() and the app-lock setting.
     */
    private void showAppLockIfNeeded() {
        if (App.canShowAds() && userConfig.isAppLockEnabled()) {
            startActivity(new Intent(this, AppLockActivity.class));
        }
    }

    /**
     * Runs only for non-VIP users with the save ad enabled. Gates, in order: the global ad
     * interval in seconds, then at most two per calendar day and one minute apart for this slot.
     * For example, a last ad 45 s ago with a 60 s interval returns early.
     */
    private void showSaveNoteAd() {
        boolean adEnabled = AdManager.getInstance().isSlotEnabled("save_common");
        if (!VipInfoManager.getInstance().getVipInfo().isVip && adEnabled) {
            AdManager.showingAd = true;
            // The difference is truncated to whole seconds before being compared with
            // getAdIntervalSeconds().
            if ((System.currentTimeMillis() - SaveAdTimePrefs.getInstance().getLastAdTime()) / 1000L
                    < AppBaseConfig.getInstance().getAdIntervalSeconds()) {
                return;
            }
            long lastShowTime = SaveNoteAdPrefs.getInstance().getAdTime();
            int showCount = SaveNoteAdPrefs.getInstance().getAdCount();
            // at most two ads a day, at least one minute apart
            if (lastShowTime != 0L) {
                if (isSameDay(new Date(lastShowTime), new Date(System.currentTimeMillis()))) {
                    if (showCount >= 2) {
                        return;
                    }
                    if (System.currentTimeMillis() - lastShowTime < 60000L) {
                        return;
                    }
                } else {
                    // A new day resets the counter; lastShowTime stays as it is until the next
                    // close.
                    SaveNoteAdPrefs.getInstance().setAdCount(0);
                }
            }
            // The global ad time is stamped before the ad is requested, so a failed load still
            // counts toward the interval.
            SaveAdTimePrefs.getInstance().setLastAdTime(System.currentTimeMillis());
            QLog.debug(LOG_TAG, "showSaveNoteAd :");
            FrameLayout container = saveAdContainer;
            if (container == null) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            AdManager.getInstance().showAd(new AdSlotRequest.AdSlotBuilder().setActivity(this).setSlotName("save_common")
                    .setAdCallback(new AdSlotRequest.AdCallback() {
                        @Override
                        public void onAdClose() {
                            AdManager.showingAd = false;
                            getSaveAdContainer(MainActivity.this).setVisibility(View.GONE);
                            QLog.debug(LOG_TAG, "adClose");
                            // The daily count and time advance only when the ad is closed, not on
                            // error.
                            SaveNoteAdPrefs.getInstance().setAdTime(System.currentTimeMillis());
                            SaveNoteAdPrefs.getInstance().setAdCount(SaveNoteAdPrefs.getInstance().getAdCount() + 1);
                            if (!MainActivity.this.isFinishing()) {
                                AdManager.getInstance().preloadNext(MainActivity.this);
                            }
                        }

                        @Override
                        public void onAdSkipped() {
                            QLog.debug(LOG_TAG, "adSkip");
                        }

                        @Override
                        public void onAdError(int code, String message) {
                            AdManager.showingAd = false;
                            getSaveAdContainer(MainActivity.this).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdShow() {
                        }
                    }).build());
        }
    }

    /**
     * commitAllowingStateLoss lets the switch happen even after state has been saved; in that case
     * the transaction can be lost if the activity is restored.
     */
    public void switchToList() {
        FragmentTransaction transaction = getCachedFragmentManager().beginTransaction();
        onFragmentTransaction(transaction, 1);
        transaction.replace(R.id.rn, new ListFragment(), "fragment_list").commitAllowingStateLoss();
        if (getDrawerToggle() != null) {
            getDrawerToggle().setDrawerIndicatorEnabled(false);
        }
        getCachedFragmentManager().getFragments();
    }

    /**
     * Rebuilds the tags, which resets the selection to the first category. Trash, Reminders and
     * Archive are kept as they are; any other navigation is replaced by that first category's
     * value. The three trigger flags are cleared at the end.
     */
    private void restoreNavigation() {
        buildTagList();
        if (!"Trash".equalsIgnoreCase(
                preferences.getString("navigation", "Notes"))
                && !"Reminders".equalsIgnoreCase(
                preferences.getString("navigation", "Notes"))
                && !"Archive".equalsIgnoreCase(
                preferences.getString("navigation", "Notes"))) {
            if (TextUtils.isEmpty(currentNavigation2)) {
                saveNavigation("Notes");
            } else {
                saveNavigation(currentNavigation2);
            }

        }
        dispatchIntent(this.getIntent(), false);
        CategorySettingActivity.categoryChanged = false;
        SyncStatus.forceSyncOnResume = false;
        App.isInitialized = false;
    }

    /**
     * Runs on the main thread: toBlocking().single() waits for the whole category list
     * synchronously. The RecyclerView adapter and layout manager are created only on the first
     * call; later calls refill the lists and notify.
     */
    private void buildTagList() {
        ArrayList<String> tabs = new ArrayList<>();
        ArrayList<Category> tagCategories = new ArrayList();
        final int cateIndex = userConfig.getCateIndex();
        Category homeCate =  cateIndex == -1 ? new Category(100000001L,App.instance2.getResources().getString(R.string.d4),null,"") : new Category(100000001L,App.instance2.getResources().getString(R.string.d4), String.valueOf(cateIndex),"");
        tagCategories.add(homeCate);
        tagCategories.addAll((List) Observable.from(DbHelper.getInstance().getCategories()).map(
                (Func1<Category, Category>) category -> passThroughCategory(category)
        ).toList().toBlocking().single());
        // Here the all-notes entry takes part in the sort, through the description set from
        // cateIndex.
        if (userConfig.getMoveList()) {
            Collections.sort(tagCategories,(Comparator<Category>) (a, b) -> compareCategories(a, b));
        }
        for (int i = 0; i < tagCategories.size(); i++) {
            // Categories named "Home" or "Work", in any case, show a localised label instead of
            // the stored name.
            if ("Home".equalsIgnoreCase(tagCategories.get(i).getName())) {
                tabs.add(App.getAppContext2().getResources().getString(R.string.d_));
            } else if ("Work".equalsIgnoreCase(tagCategories.get(i).getName())) {
                tabs.add(App.getAppContext2().getResources().getString(R.string.dk));
            } else {
                tabs.add(tagCategories.get(i).getName());
            }
        }
        try {
            // Selection always resets to the first entry here, which restoreNavigation relies on.
            currentCategoryId = tagCategories.get(0).getId();
            if (currentCategoryId == 100000001L) {
                currentNavigation2 = "Notes";
            } else {
                currentNavigation2 = String.valueOf(currentCategoryId);
            }
        } catch (Exception e) {

        }

        categories.clear();
        categories.addAll(tagCategories);
        tabNames.clear();
        tabNames.addAll(tabs);
        if (userConfig.isCategoryEntryEnabled()) {
            tabTestType = RemoteConfigHelper.getRemoteDuration("cate_entry");
        }

        QLog.debug(LOG_TAG, "tabTestType : " + tabTestType);
        // tabTestType comes from remote config only when isCategoryEntryEnabled(). A value of 1
        // selects TabAdapterB; anything else selects TabAdapter.
        if (tabTestType == 1) {
            if (tagRecycler.getAdapter() == null) {
                tagAdapterB = new TabAdapterB(this, tabNames, pos -> {
                    QLog.debug(LOG_TAG, "onSelectTag : " + pos);
                    onTagBSelected(tabs, pos);
                }, false);
            }
        } else {
            if (tagRecycler.getAdapter() == null) {
                tagAdapter = new TabAdapter(this, tabNames, pos -> {
                    QLog.debug(LOG_TAG, "onSelectTag : " + pos);
                    onTagSelected(tabs, pos);
                }, false);
            }
        }
        this.calendar_view.setOnClickListener(view -> {
            App.userConfig.setCalendarEntryClicked(true);
            tagAddImg.setImageResource(R.drawable.g5);
            startActivitySafely(MainActivity.this, new Intent(MainActivity.this, CalendarActivity.class));
            App.logBuffer.append("_CC_");
        });
        if (tagRecycler.getLayoutManager() == null) {
            tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        if (tabTestType == 1) {
            if (tagAdapterB != null) {
                if (tagRecycler.getAdapter() == null) {
                    tagRecycler.setAdapter(tagAdapterB);
                } else {
                    tagRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            if (tagRecycler.getAdapter() == null) {
                tagRecycler.setAdapter(tagAdapter);
            } else {
                tagRecycler.getAdapter().notifyDataSetChanged();
            }
        }

        if (ScreenUtils.isTablet(this)) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(12), 0);

            if (tagRecycler.getLayoutManager() == null) {
                tagRecycler.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Also accepts any action containing "action_notification_click". SEND and
     * com.google.android.gm.action.AUTO_SEND count only when a MIME type is set.
     */
    private boolean isNoteCreateIntent(Intent intent) {
        return "action_shortcut".equals(intent.getAction()) || "action_notification_click".equals(intent.getAction()) || "action_widget".equals(intent.getAction()) || "action_widget_take_photo".equals(intent.getAction())
                || "action_notification_create_new".equals(intent.getAction()) || "action_notification_create_checklist".equals(intent.getAction()) || "action_notification_create_draw".equals(intent.getAction())
                || "action_notification_create_pics".equals(intent.getAction()) || "action_widget_checklist".equals(intent.getAction()) || "action_widget_add_new_notes".equals(intent.getAction())
                || "action_widget_no_notes_create_new_notes".equals(intent.getAction()) || "action_widget_bg".equals(intent.getAction()) || "action_widget_record".equals(intent.getAction()) || "action_widget_draw".equals(intent.getAction()) || "action_select".equals(intent.getAction()) || (("android.intent.action.SEND".equals(intent.getAction()) || "com.google.android.gm.action.AUTO_SEND".equals(intent.getAction())) && intent.getType() != null)
                || (intent.getAction() != null && intent.getAction().contains("action_notification_click"));
    }

    public void shareNote(Note note) {
        String title = note.getTitle();
        String content = title + System.getProperty("line.separator") + note.getContent();
        Intent shareIntent = new Intent();
        try {
            if (note.getAttachmentsList().isEmpty()) {
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
            } else if (note.getAttachmentsList().size() == 1) {
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                Attachment attachment = (Attachment) note.getAttachmentsList().get(0);
                shareIntent.setType(attachment.getMime_type());
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileUriUtils.attachmentToUri(attachment));
            } else if (note.getAttachmentsList().size() > 1) {
                shareIntent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> attachments = new ArrayList<>();
                HashMap<String, Boolean> mimeTypes = new HashMap<>();
                for (Attachment attachment : (List<Attachment>) (List) note.getAttachmentsList()) {
                    attachments.add(FileUriUtils.attachmentToUri(attachment));
                    mimeTypes.put(attachment.getMime_type(), true);
                }
                if (mimeTypes.size() > 1) {
                    shareIntent.setType("*/*");
                } else {
                    shareIntent.setType((String) mimeTypes.keySet().toArray()[0]);
                }
                shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM,
                        attachments);
            }
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
            startActivitySafely(MainActivity.this, android.content.Intent.createChooser(shareIntent,
                    getResources().getString(R.string.a0g)));
        } catch (Exception e) {

        }
    }

    /**
     * Prefers the font JSON saved from remote config. The bundled asset is read only if none is
     * saved, even when the saved JSON fails to parse. Language key: "en" when currentLocale is
     * null, "zh_CN" for exactly zh_CN, "zh_TW" for any other zh_ locale, else the first two
     * letters, so "de_AT" gives "de". Runs on a background thread via loadFontsAsync.
     */
    public void loadFontsFromAssets() {
        // font list saved from remote config
        String fontsJson = userConfig.getFontJson();
        if (!TextUtils.isEmpty(fontsJson)) {
            if (currentLocale == null) {
                try {
                    parseFontJson(new JSONObject(fontsJson), "en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (currentLocale.toString().contains("zh_")) {
                    if ("zh_CN".equalsIgnoreCase(currentLocale.toString())) {
                        parseFontJsonForLocale(fontsJson, "zh_CN");
                    } else {
                        parseFontJsonForLocale(fontsJson, "zh_TW");
                    }
                } else {
                    if (!TextUtils.isEmpty(currentLocale.toString()) && currentLocale.toString().length() >= 2) {
                        parseFontJsonForLocale(fontsJson, currentLocale.toString().substring(0, 2));
                    }
                }
            }
            if (fontsParsed.get()) {
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_parse_json_OK");
            }
            return;
        }
        // fall back to the font list bundled in assets
        try {
            InputStream inputStream = App.instance2.getAssets().open("local_fonts_test.json");

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }

            fontsJson = new String(byteArrayOutputStream.toByteArray());
            if (!TextUtils.isEmpty(fontsJson)) {
                try {
                    if (currentLocale == null) {
                        try {
                            parseFontJson(new JSONObject(fontsJson), "en");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (currentLocale.toString().contains("zh_")) {
                            if ("zh_CN".equalsIgnoreCase(currentLocale.toString())) {
                                parseFontJsonForLocale(fontsJson, "zh_CN");
                            } else {
                                parseFontJsonForLocale(fontsJson, "zh_TW");
                            }
                        } else {
                            if (!TextUtils.isEmpty(currentLocale.toString()) && currentLocale.toString().length() >= 2) {
                                parseFontJsonForLocale(fontsJson, currentLocale.toString().substring(0, 2));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * JSONObject.getJSONArray throws JSONException for a missing key rather than returning null,
     * so an absent language ends in the catch here. Remote fonts (local false) have their light
     * and dark thumbnails downloaded into the internal files dir when missing. A malformed entry
     * stops the loop, and fontsParsed is set only when the whole array was read and was non-empty.
     */
    private void parseFontJson(JSONObject result, String currentLangType) {
        FontBean fontBean;
        try {
            JSONArray jsonArray = result.getJSONArray(currentLangType);
            if (jsonArray == null) {
                return;
            }
            if (jsonArray != null && jsonArray.length() == 0) {
                return;
            }
            for (int fontNum = 0; fontNum < jsonArray.length(); fontNum++) {
                JSONObject finalObject = jsonArray.getJSONObject(fontNum);
                fontBean = new FontBean(
                        finalObject.getString("font_name"),
                        finalObject.getString("pic_name"),
                        finalObject.getString("pic_name_dark"),
                        finalObject.getInt("order"),
                        finalObject.getBoolean("vip"),
                        finalObject.getBoolean("local")
                );
                if (!fontBean.isLocal()) {
                    File fontThumbnail = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontBean.getFontAvata());
                    File fontThumbnailDark = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontBean.getFontAvataDark());
                    if (!fontThumbnail.exists()) {
                        ImageFileFactory.downloadIfMissing(fontBean.getFontAvata());
                    }
                    if (!fontThumbnailDark.exists()) {
                        ImageFileFactory.downloadIfMissing(fontBean.getFontAvataDark());
                    }
                }
            }

            if (jsonArray.length() > 0) {
                fontsParsed.set(true);
            }
        } catch (JSONException e) {
            QLog.error("jsonTest", "default json to jsonArray error: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A language key missing from the JSON throws from getJSONArray and lands in the catch, which
     * parses "en" instead.
     */
    private void parseFontJsonForLocale(String json, String langType) {
        try {
            JSONObject result = new JSONObject(json);
            if (result.getJSONArray(langType) != null) {
                parseFontJson(result, langType);
            } else {
                parseFontJson(result, "en");
            }
        } catch (JSONException e) {
            try {
                JSONObject result = new JSONObject(json);
                parseFontJson(result, "en");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    private void loadFontsAsync() {
        App.runInBackground(() -> loadFontsFromAssets());
    }

    /**
     * Runs only when online. The saved font JSON is replaced only when the remote "version" is
     * greater than the stored one. Fonts are parsed only while DetailFragment.fontList is empty.
     */
    private void loadFontsByLanguage() {
        if (NetworkUtils.isNetworkConnected(App.instance2)) {
            String fontsJson = RemoteConfigHelper.getRemoteString("font_by_language");
            if (!TextUtils.isEmpty(fontsJson)) {
                try {
                    int remoteVersion = new JSONObject(fontsJson).getInt("version");
                    if (remoteVersion > userConfig.getFontJsonVersion()) {
                        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_get_json");
                        userConfig.setFontJson(fontsJson);
                        userConfig.setFontJsonVersion(remoteVersion);
                    }
                    if (DetailFragment.fontList.size() == 0) {
                        loadFontsAsync();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (DetailFragment.fontList.size() == 0) {
                    loadFontsAsync();
                }
            }
        }
    }

    /**
     * Shows the day of the month, 1 to 31, on the calendar entry.
     */
    private void updateToday() {
        Calendar mCalendar = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        mCalendar.setTime(curDate);

        int day = mCalendar.get(Calendar.DATE);
        dateOfToday.setText("" + day);
    }

    public void refreshNotes() {
        Fragment fragment = findFragment(R.id.rn, ListFragment.class);
        if (fragment != null) {
            ((ListFragment) fragment).flushPendingActions();
        }

    }

    /**
     * Resets the per-session DetailFragment statics and sets the saved navigation to "Notes" on
     * each create.
     */
    private void setLastOpenTimeAndPrefs() {
        DetailFragment.pendingAttachmentCount = 0;
        DetailFragment.activeCategoryCount = 0;
        startupDone = true;
        navigationReset = false;
        DetailFragment.lastSaveTimestamp = 0L;
        preferences.registerOnSharedPreferenceChangeListener(this);
        preferences.edit().putString("navigation", "Notes").apply();
        userConfig.setLastOpenTime(System.currentTimeMillis());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        prefsChanged = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as dispatchIntent in onResume, see this
        // intent instead of the launch intent.
        setIntent(intent);
        // An actionless intent gets "action_start_app", which handleIntents matches to nothing.
        if (intent.getAction() == null)
            intent.setAction("action_start_app");
        if (intent != null) {
            // A "sync_extra" bundle holding "need_sync" starts an automatic sync, which still
            // depends on isAutoSync().
            Bundle extra = intent.getBundleExtra("sync_extra");
            if (extra != null && extra.containsKey("need_sync")) {
                startSync(0);
            }

            handleUrlIntent(intent);
        }
        int isFromDailyNotification = intent.getIntExtra("from_daily", 0);
        if (intent.getIntExtra("from_daily1", 0) == 1) {
            List list = DbHelper.getInstance().getChecklists();
            if (list != null && list.size() > 0) {
                openEditor((Note) list.get(0), true, -1, "daily_noti");
            }
            AnalyticsLogger.getOrCreate().logUserEvent("noti_checklist_reminder_click");
        }
        if (isFromDailyNotification == 1) {
            openEditor(new Note(), true, -1, "daily_noti");
            AnalyticsLogger.getOrCreate().logUserEvent("noti_daily_reminder_click");
        }

        reportNotificationClick(intent);
        handleIntents();
    }
}
