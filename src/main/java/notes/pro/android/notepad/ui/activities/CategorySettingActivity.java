/*
 * Screen that lists note categories, lets the user reorder them through a drag helper, add new
 * ones through a dialog and open a purchase flow. onCreate sets the theme and window and binds
 * views with ButterKnife. loadCategories then builds the lists and the adapter that
 * setupRecyclerView attaches, so that order must hold. categories and categoryNames are parallel
 * lists, where index i in both refers to the same category, and the names list serves as the
 * duplicate check when adding. Adding writes the database first, then appends to both lists,
 * refreshes the adapter and sets the static categoryChanged flag.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.theme.model.WidgetItem;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.SimpleItemTouchHelperCallback;
import notes.pro.android.notepad.models.adapters.CategoryRecyclerViewAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

import rx.Observable;

public class CategorySettingActivity extends BaseActivity
        implements CategoryRecyclerViewAdapter.CateLockListener{

    @BindView(R.id.hc)
    public RecyclerView mCateListView;
    @BindView(R.id.cf)
    public CardView addView;
    @BindView(R.id.h5)
    public CardView mCardView;
    @BindView(notepad.jishiben.riji.R.id.aky)
    public ToolbarView toolbarView;
    @BindView(notepad.jishiben.riji.R.id.alf)
    public View topLayout;


    private CategoryRecyclerViewAdapter categoryAdapter;

    /**
     * Display names in the same order as categories, with "Home" and "Work" replaced by localized
     * strings.
     */
    private List<String> categoryNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();
    /**
     * Read once, when the activity object is constructed.
     */
    private UserConfig userConfig = UserConfig.factory.get(App.getAppContext2());

    /**
     * Reset to false in onCreate and set to true after a category is added; it is static, so it
     * outlives this instance.
     */
    public static boolean categoryChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks h9 for theme state 1, or state 2 with getUiMode returning 33, and h8 otherwise,
        // the same choice as CalendarActivity.
        int themeToApply = (App.userConfig.getThemeState() != 1 && (App.userConfig.getThemeState() != 2 || ThemeHelper.getUiMode(App.instance2) != 33)) ? notepad.jishiben.riji.R.style.h8 : notepad.jishiben.riji.R.style.h9;
        setTheme(themeToApply);

        setContentView(R.layout.a5);

        setupWindow();
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.bi));
        } else {
            StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext2(), notepad.jishiben.riji.R.color.so));
        }
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the helper calls below use the bound fields.
        ButterKnife.bind(this);
        adjustTopLayoutHeight();
        initToolbar();
        categoryChanged = false;
        // Loads the Categories from the Database into an Array/ListAdapter
        loadCategories();
        // Sets up the RecyclerView/CardAdapter
        setupRecyclerView(this);
        AnalyticsLogger.getOrCreate().logUserEvent("category_show");
        if (userConfig!= null) {
            // Records that this screen has been opened; the flag is only ever set, never cleared
            // here.
            if (!userConfig.getHasClickAdded())userConfig.setHasClickAdded( true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
        private void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams lp = topLayout.getLayoutParams();
        // Sizes the spacer view to the status bar height, since setupWindow lets content draw
        // under the bar.
        lp.height = StatusBarHelper.getStatusBarHeight(App.getAppContext2());
        topLayout.setLayoutParams(lp);
    }
    private void initToolbar() {
        this.toolbarView.setToolbarTitle(R.string.dn);

        toolbarView.setToolbarLayoutBackColor(0);
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) ? notepad.jishiben.riji.R.color.so : notepad.jishiben.riji.R.color.bd));
        this.toolbarView.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        this.toolbarView.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
        this.toolbarView.setToolbarBackShow(true);
        this.toolbarView.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {

            @Override
            public void onActionClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                CategorySettingActivity.this.finish();
            }
        });

        this.toolbarView.hideRightImageFour();
    }

    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    // Handles Loading Categories
    private void loadCategories() {
        int cateNo = this.userConfig.getCateIndex();
        Category home;
        // Both branches give the home entry the fixed id 100000001L. Its description holds the
        // saved category index, or null when that index is -1, and compareByOrder then treats it
        // as equal to any entry.
        if (cateNo == -1) home = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), null, "");
        else home = new Category(100000001L, App.instance2.getResources().getString(notepad.jishiben.riji.R.string.a4_), String.valueOf(cateNo), "");

        categories.add(home);

        // Blocks on the database query and maps each row through toCategory, which returns the
        // same object, so the list keeps the database order.
        List<Category> categoriesList = (List) Observable.from(DbHelper.getInstance().getCategories()).
                map(CategorySettingActivity::toCategory)
                .toList().toBlocking().single();

       for (int i = 0; i < categoriesList.size(); i++) {
            categories.add(categoriesList.get(i));
        }

        // Sorting happens only when the move-list option is on; Collections.sort is stable, so
        // entries that compare equal keep their current order.
        if (this.userConfig.getMoveList()) {
            Collections.sort(categories, CategorySettingActivity::compareByOrder);
        }

        for (int i = 0; i < this.categories.size(); i++) {
            // Matching is case-insensitive, so a stored "HOME" also shows the localized name.
            if ("Home".equalsIgnoreCase(this.categories.get(i).getName())) {
                this.categoryNames.add(App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.d_));
            } else if ("Work".equalsIgnoreCase(this.categories.get(i).getName())) {
                this.categoryNames.add(App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.dk));
            } else {
                this.categoryNames.add(this.categories.get(i).getName());
            }
        }

        // Created here so that setupRecyclerView can hand it to the touch helper and the
        // RecyclerView.
        categoryAdapter = new CategoryRecyclerViewAdapter(this, categories, this);
    }

    private static Category identity(final Category cate) {
        return cate;
    }

    public static Category toCategory(final Category kind) {
        return identity(kind);
    }

    // Orders categories by the numeric position kept in their description; unparsable ones count as equal
    private static int compareByOrder(Category category, Category other) {
        try {
            // Example: descriptions "3" and "1" give diff 2 and return 1; a null or non-numeric
            // description throws inside the try and falls through to 0.
            int diff = Integer.parseInt(category.getDescription()) - Integer.parseInt(other.getDescription());
            if (diff > 0) {
                return 1;
            }
            if (diff < 0) {
                return -1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    // Static entry points for app.widget.listeners (CategoryComparator, CategoryClickListener, CategorySettingClickListener)
    public static int compareCategories(Category category, Category other) {
        return compareByOrder(category, other);
    }

    public static void onAddClick(CategorySettingActivity activity, View view) {
        activity.showAddCategoryDialog(view);
    }

    public static void onIapClick(CategorySettingActivity activity, View view) {
        activity.startPurchase(view);
    }

    // Handles Setting Up The RecyclerView
    private void setupRecyclerView(Context context) {

        // Both the touch helper and the RecyclerView work on the one adapter built in
        // loadCategories.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(categoryAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);


        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mCateListView.setLayoutManager(layoutManager);
        mCateListView.setAdapter(categoryAdapter);
        touchHelper.attachToRecyclerView(mCateListView);

        // On large or landscape screens the add button gets a fixed 350 dp width, converted to
        // pixels.
        if(ScreenUtils.isLargeLayout(context) || ScreenUtils.isLandscape(context)) {
            addView.getLayoutParams().width = ScreenUtils.dpToPx(350);
        }

        addView.setOnClickListener(this::showAddCategoryDialog);


        mCardView.setOnClickListener(this::startPurchase);
    }




    private void startPurchase(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("category_iap_click");
        // Logs the click before launching the picker with the "edit_category_page" source tag.
        PicPickerLauncher.launch(this, App.userConfig, "edit_category_page");

    }


    @Override
    public void lockClicked() {
        // Called by the adapter through CateLockListener.
        DialogAddCategory.Companion.showCategoryLockDialog(this);
    }


    private void showAddCategoryDialog(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("category_add_click");
        DialogAddCategory.Companion.showPromoteCategoryDialog(this, new PickerCallback() {

            @Override
            public void onTitleChanged(String title) {
                // Exact, case-sensitive check against the display names; a duplicate title is
                // ignored and gives no feedback.
                if (!CategorySettingActivity.this.categoryNames.contains(title)) {
                    //To add new Category
                    Category newCategory = new Category();
                    newCategory.setName(title);
                    // With move-list on, the new position is the current count: with five names
                    // the description is "5", so the category sorts last.
                    newCategory.setDescription(CategorySettingActivity.this.userConfig.getMoveList() ? String.valueOf(CategorySettingActivity.this.categoryNames.size()) : null);
                    // The current time in milliseconds serves as the id.
                    newCategory.setId(Calendar.getInstance().getTimeInMillis());
                    newCategory.setColor(String.valueOf(-8268550));


                    // The database is written before the in-memory lists, and both lists gain the
                    // entry together so that their indexes stay aligned.
                    DbHelper.getInstance().updateCategory(newCategory);

                    AnalyticsLogger.getOrCreate().logStringEvent("category_add_OK", "key_category", title);
                    CategorySettingActivity.categoryChanged = true;

                    CategorySettingActivity.this.categories.add(newCategory);
                    CategorySettingActivity.this.categoryNames.add(title);
                    CategorySettingActivity.this.categoryAdapter.notifyDataSetChanged();
                    CategorySettingActivity.this.userConfig.setHasCreate(true);
                }
            }

            // Only onTitleChanged acts; the other callbacks are left empty.
            @Override
            public void onIntervalChanged(int value) {
            }

            @Override
            public void onFrequencyChanged(int value) {
            }

            @Override
            public void onEndSelected(int count, boolean dateChanged, WidgetItem item) {
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onDone() {
            }
        }, true, null, false, null);
    }
}
