/*
 * Shows the user's subscriptions as a list built from a JSON string kept in the app's preferences.
 * onCreate sets up the window and views, registers with EventBus, and then setupContent parses the
 * stored JSON on a background thread and posts the result to the main thread for the adapter. A
 * BillingManager is also created and asked to load subscription details one second later, and
 * again after each resume, but only while the network is connected. An ObjectEvent whose value
 * reads EVT_BILLING_SUBS_DATA_UPDATED makes the screen re-read the stored JSON and redraw the
 * list. The cancel button logs an analytics event and opens a cancellation-reason screen.
 */
package notes.pro.android.notepad.subs;

import app.widget.AnalyticsLogger;
import app.event.ObjectEvent;
import app.subs.PurchaseInfo;
import billing.purchase.BillingManager;
import app.util3.NetworkUtils;
import app.util3.StatusBarHelper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.SubsAdapter;
import notes.pro.android.notepad.view.ToolbarView;

//订阅列表
public class SubsListActivity extends BaseActivity {

    private SubsAdapter adapter;
    private View emptyView;
    private View cancelButton;

    /**
     * Created lazily in initPresenter and set to null in onDestroy. Because requestPresenterLoad
     * checks for null, a delayed refresh that runs after destruction does nothing.
     */
    private BillingManager presenter;

    private TextView statusText;


    //订阅取消理由的
    private void openCancelReason(View v) {
        AnalyticsLogger.getInstance().logEvent("subscription_cancel");
        startActivitySafely(this, new Intent(this, SubsCancelReasonActivity.class));
    }

    private void initBilling() {
        // Parsing runs off the main thread, and loadSubscriptions hands its result back through
        // runOnUiThread, so views are only touched on the UI thread.
        App.runInBackground(() -> loadSubscriptions());
    }

    /**
     * Lets the content draw behind the status bar. The transparent status-bar colour needs API 21,
     * and the system-bar background flag is only added from API 23.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    //暂未处理
    private static void recordEvent(PurchaseInfo subsBean, int type) {
    }

    private void scheduleRefresh() {
        // Waits 1000 ms on the app's main handler before asking the presenter to load. Each call
        // posts its own request, so onCreate followed by onResume queues two loads.
        App.instance.getMainHandler().postDelayed(() -> requestPresenterLoad(), 1000L);
    }

    //记录调用后再启动页面
    public static void startActivitySafely(SubsListActivity activity, Intent intent) {
        app.common.util.log.Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsListActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void loadSubscriptions() {
        String localSubs = App.prefs.getLocalSubs();
        ArrayList<PurchaseInfo> list = new ArrayList<>();
        try {
            // Invalid JSON throws and is swallowed here. That exception, a null result or an empty
            // array all leave the list empty.
            List<PurchaseInfo> filtered = new Gson().fromJson(localSubs, new TypeToken<ArrayList<PurchaseInfo>>(){}.getType());
            if (filtered != null && filtered.size() > 0) {
                list.addAll(filtered);
            }
        } catch (Exception e) {
        }
        // The list is always a fresh ArrayList, even when parsing fails, so updateList never
        // receives null.
        runOnUiThread(() -> updateList(list));
    }

    private void initToolbar() {
        ToolbarView toolbar = (ToolbarView) findViewById(R.id.aku);
        toolbar.setToolbarTitle(qnet.note.app.R.string.wv);
        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        toolbar.setToolbarLeftResources(R.drawable.fb);
        toolbar.setToolbarLeftBackground(R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        toolbar.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View leftView) {
                finish();
            }

            @Override
            public void onActionClick(View actionView) {
            }
        });
        toolbar.hideRightImageFour();
    }

    private void updateList(ArrayList<PurchaseInfo> list) {
        // Does nothing until initRecyclerView has created the adapter. setupContent creates it
        // before initBilling starts the load.
        if (adapter != null) {
            adapter.setItems(list);
            if (emptyView != null) {
                // Zero items hides both views, and any other size shows them. Only emptyView is
                // null-checked, because bindViews assigns both views together.
                emptyView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                cancelButton.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(qnet.note.app.R.id.ahb);
        adapter = new SubsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.instance, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setListener(SubsListActivity::recordEvent);
    }

    private void requestPresenterLoad() {
        // The load is skipped after onDestroy and while offline. It is not retried until the next
        // call to scheduleRefresh.
        if (presenter != null && NetworkUtils.isNetworkConnected(App.instance)) {
            presenter.loadSubscriptionDetails();
        }
    }

    private void bindViews() {
        emptyView = findViewById(qnet.note.app.R.id.ahc);
        cancelButton = findViewById(qnet.note.app.R.id.agj);
        statusText = findViewById(qnet.note.app.R.id.aeg);
        cancelButton.setOnClickListener(this::openCancelReason);
    }

    private void initPresenter() {
        if (presenter == null) {
            // One BillingManager is kept per activity instance. A repeated call reuses it but
            // still schedules another refresh.
            presenter = new BillingManager(this);
        }
        scheduleRefresh();
    }

    /**
     * Views are created and bound before the background load starts, so the posted updateList call
     * finds the adapter and buttons in place.
     */
    public void setupContent() {
        initToolbar();
        initRecyclerView();
        bindViews();
        initBilling();
        initPresenter();
        AnalyticsLogger.getInstance().logEvent("subscription_main_show");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(qnet.note.app.R.layout.ak);
        setupWindow();
        if (App.instance != null) {
            StatusBarHelper.setStatusBarColor3(this, App.instance.getResources().getColor(R.color.so));
        }
        // Registering lets onEvent receive ObjectEvents from the default bus.
        EventBus.getDefault().register(this);
        setupContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
    }

    public void onEvent(ObjectEvent event) {
        // Appending "" turns any value into text before the comparison, so a null value becomes
        // "null" and does not match.
        if (TextUtils.equals("EVT_BILLING_SUBS_DATA_UPDATED", event.value + "")) {
            // Re-reads the preferences JSON instead of taking data from the event.
            initBilling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume queues another delayed load, including the first resume after onCreate.
        scheduleRefresh();
    }

    // The entry points of the app.subs runnables and listeners.
    public static void requestLoad(SubsListActivity activity) { activity.requestPresenterLoad(); }
    public static void showList(SubsListActivity activity, ArrayList<PurchaseInfo> list) { activity.updateList(list); }
    public static void handleCancelClick(SubsListActivity activity, View v) { activity.openCancelReason(v); }
    /**
     * Unlike initBilling, this runs the parse on the caller's thread.
     */
    public static void refreshList(SubsListActivity activity) { activity.loadSubscriptions(); }
    public static void reportEvent(PurchaseInfo subsBean, int type) { recordEvent(subsBean, type); }
}
