/*
 * Shows a screen with a toolbar, a vertical list filled by a VolunteerAdapter and a button that
 * opens a prefilled mail draft. onCreate picks a style from the stored theme state, inflates the
 * layout, lets the window draw under the status bar, logs analytics for launches that came from
 * notifications and then wires the views through initViews. Every view lookup goes through a
 * per-activity id cache, so lookups must come after setContentView. Clicks reach onClick, which
 * either finishes the screen or sends the mail intent through startIntentSafely.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.util3.ThemeHelper;
import app.util3.StatusBarHelper;

import app.common.util.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.adapters.VolunteerAdapter;
import notes.pro.android.notepad.view.ToolbarView;

import app.resources.ResourceIds;

import qnet.note.app.R;

public final class TranslateActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Maps view ids to found views; it is created on first use in _$_findCachedViewById.
   */
  private HashMap viewCache;
  
  private UserConfig userConfig;

  /**
   * Sets the toolbar title, a transparent background, a title color that depends on the theme, the
   * back icon and its background, a left click that finishes the activity, and hides the fourth
   * right image. Each step fetches the toolbar again through the cache and is skipped if the
   * layout has no view with that id.
   */
  private final void setupToolbar() {
    ToolbarView titleView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (titleView != null)
      titleView.setToolbarTitle(R.string.xc);
    ToolbarView backgroundView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (backgroundView != null)
      backgroundView.setToolbarLayoutBackColor(0);
    // State 1 sets darkMode directly; state 2 uses the system UI mode; any other value, such as 0,
    // leaves it false, which selects color bd.
    boolean darkMode = App.userConfig.getThemeState() == 1;
    if (!darkMode && App.userConfig.getThemeState() == 2) {
      App app = App.instance;
      // uiMode 33: normal UI type in night mode
      darkMode = ThemeHelper.getUiMode(app) == 33;
    }
    ToolbarView colorView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (colorView != null)
      colorView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),
          darkMode ? notepad.jishiben.riji.R.color.so : notepad.jishiben.riji.R.color.bd));
    ToolbarView leftView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (leftView != null)
      leftView.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
    ToolbarView leftBackgroundView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (leftBackgroundView != null)
      leftBackgroundView.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
    ToolbarView backView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (backView != null)
      backView.setToolbarBackShow(true);
    ToolbarView listenerView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (listenerView != null) {
      TranslateActivity translateActivity = this;
      // Only the left button does anything; action clicks are ignored.
      listenerView.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View leftView) {
              translateActivity.finish();
            }
            
            @Override
            public void onActionClick(View actionView) {}
          });
    } 
    ToolbarView rightView = (ToolbarView)_$_findCachedViewById(ResourceIds.toolbar);
    if (rightView != null)
      rightView.hideRightImageFour(); 
  }
  
  /**
   * The top spacer is sized before the toolbar is styled; both depend on the layout already being
   * inflated.
   */
  private final void initViews() {
    adjustTopLayoutHeight();
    setupToolbar();
    TextView textView = (TextView)_$_findCachedViewById(ResourceIds.feedbackButton);
    if (textView != null)
      textView.setOnClickListener(this); 
    VolunteerAdapter volunteerAdapter = new VolunteerAdapter();
    RecyclerView adapterView = (RecyclerView)_$_findCachedViewById(ResourceIds.volunteerList);
    if (adapterView != null)
      adapterView.setAdapter(volunteerAdapter); 
    RecyclerView layoutView = (RecyclerView)_$_findCachedViewById(ResourceIds.volunteerList);
    if (layoutView != null)
      layoutView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false)); 
  }
  
  /**
   * Adds raw window and system UI flag values so content can extend under the status bar, makes
   * the status bar transparent on API 21 and later, and adds one more window flag on API 23 and
   * later; the version checks keep these calls off older platforms.
   */
  private final void setupWindow() {
    getWindow().addFlags(256);
    Window decorWindow = getWindow();
    View view = decorWindow.getDecorView();
    view.setFitsSystemWindows(true);
    Window uiWindow = getWindow();
    view = uiWindow.getDecorView();
    view.setSystemUiVisibility(1280);
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.setStatusBarColor(0);
    } 
    if (Build.VERSION.SDK_INT >= 23)
      getWindow().addFlags(-2147483648); 
  }
  
  /**
   * Sizes the top spacer to the status bar height, so a 24 px status bar gives a 24 px spacer and
   * the toolbar starts below the bar. Unlike the other lookups, this one has no null check and
   * throws if topLayout is missing.
   */
  private final void adjustTopLayoutHeight() {
    ViewGroup.LayoutParams layoutParams = _$_findCachedViewById(ResourceIds.topLayout).getLayoutParams();
    layoutParams.height = StatusBarHelper.getStatusBarHeight(App.getAppContext());
    View view = _$_findCachedViewById(ResourceIds.topLayout);
    view.setLayoutParams(layoutParams);
  }
  
  /**
   * Creates the cache on first use, then returns the stored view for the id, or finds it and
   * stores it. A miss stores null as well, and a stored null counts as a miss, so an id that is
   * not present costs a findViewById on every call.
   */
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<Object, Object>(); 
    View cached = (View)this.viewCache.get(Integer.valueOf(id));
    View view = cached;
    if (cached == null) {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    } 
    return view;
  }
  
  @Override
  public void onClick(View view) {
    // A null view gives a null id, which matches neither branch, so the click is ignored.
    Integer integer;
    if (view != null) {
      integer = Integer.valueOf(view.getId());
    } else {
      integer = null;
    } 
    if (integer != null && integer.intValue() == -1) {
      finish();
    } else if (integer != null && integer.intValue() == R.id.tb) {
      AnalyticsLogger.Companion.getInstance().logEvent("setting_helups_main_btn_click");
      Intent intent = new Intent("android.intent.action.SEND");
      App app = App.instance;
      String subject = app.getResources().getString(R.string.ig);
      app = App.instance;
      String firstLine = app.getResources().getString(R.string.ih);
      app = App.instance;
      String secondLine = app.getResources().getString(R.string.ii);
      app = App.instance;
      String thirdLine = app.getResources().getString(R.string.ij);
      // With lines A, B and C, the body becomes "A\nB\nC" with no trailing newline.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(firstLine);
      stringBuilder.append("\n");
      stringBuilder.append(secondLine);
      stringBuilder.append("\n");
      stringBuilder.append(thirdLine);
      String body = stringBuilder.toString();
      intent.setType("plain/text");
      intent.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@mail.example" });
      intent.putExtra("android.intent.extra.SUBJECT", subject);
      intent.putExtra("android.intent.extra.TEXT", body);
      // First targets one mail app package; if starting the intent throws, for example because
      // that package cannot handle it, the package is cleared and a chooser with an empty title
      // offers any app that accepts the intent.
      try {
        intent.setPackage("com.google.android.gm");
        startIntentSafely(this, intent);
      } catch (Exception exception) {
        intent.setPackage(null);
        startIntentSafely(this, Intent.createChooser(intent, ""));
      } 
    } 
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int i;
    // The style is set before setContentView so the inflated views use it: state 1 gives xn, state
    // 2 gives xn only when the UI mode is 33, and any other state gives xo.
    if (App.userConfig.getThemeState() != 1) {
      if (App.userConfig.getThemeState() == 2) {
        App app = App.instance;
        i = (ThemeHelper.getUiMode(app) == 33) ? notepad.jishiben.riji.R.style.xn : notepad.jishiben.riji.R.style.xo;
      } else {
        i = notepad.jishiben.riji.R.style.xo;
      } 
    } else {
      i = notepad.jishiben.riji.R.style.xn;
    } 
    setTheme(i);
    setContentView(R.layout.ab);
    setupWindow();
    // Follows the same three-way choice as the style: color bi goes with style xn and color so
    // with xo.
    if (App.userConfig.getThemeState() != 1) {
      if (App.userConfig.getThemeState() == 2) {
        App app = App.instance;
        if (ThemeHelper.getUiMode(app) == 33) {
          i = ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bi);
        } else {
          i = ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so);
        } 
      } else {
        i = ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.so);
      } 
    } else {
      i = ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bi);
    } 
    StatusBarHelper.setLightStatusBar(this, i);
    // When the screen is opened with daily_report == 1, the click is logged with the current date
    // formatted by compactPattern.
    if (getIntent() != null && getIntent().getIntExtra("daily_report", 0) == 1) {
      Bundle bundle = new Bundle();
      Date date = new Date(System.currentTimeMillis());
      bundle.putString("key_noti", DateHelper.formatWithPattern(date, DateHelper.compactPattern));
      AnalyticsLogger.Companion.getInstance().logEventWithParams("daily_notfi_click", bundle);
    } 
    if (getIntent() != null && getIntent().getStringExtra("week") != null) {
      String week;
      Intent intent = getIntent();
      if (intent != null) {
        week = intent.getStringExtra("week");
      } else {
        week = null;
      } 
      if (week != null) {
        String day;
        // Only the value notification_sat logs an event; the switch narrows by hash code and then
        // confirms with equals, so another string with the same hash logs nothing.
        switch (week.hashCode()) {
          default:
            break;
          case 1611863554:
            day = "notification_wed";
            week.equals(day);
            break;
          case 1611861168:
            day = "notification_tue";
            week.equals(day);
            break;
          case 1611859602:
            if (week.equals("notification_sat"))
              AnalyticsLogger.Companion.getInstance().logEvent("daily_notfi_sat1_click"); 
            break;
          case 1611847625:
            day = "notification_fri";
            week.equals(day);
            break;
        } 
      } 
    } 
    // Runs after setContentView and setupWindow because its lookups need the inflated layout.
    initViews();
    AnalyticsLogger.Companion.getInstance().logEvent("setting_helpus_main_show");
  }
  
  /**
   * Any menu item closes the screen; returning true marks the selection as handled.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    finish();
    return true;
  }
  
  /**
   * Writes a debug log line that names the call, then starts the intent unless it is null.
   * Exceptions from startActivity pass to the caller, and onClick relies on this for its fallback
   * to the chooser.
   */
  public static void startIntentSafely(TranslateActivity translateActivity, Intent intent) {
    Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/TranslateActivity;->startActivity(Landroid/content/Intent;)V");
    if (intent != null)
      translateActivity.startActivity(intent); 
  }
  
  /**
   * Builds a UserConfig from the application context when the activity object is created, before
   * onCreate; the theme checks in this class read App.userConfig instead.
   */
  public TranslateActivity() {
    Context context = App.getAppContext();
    this.userConfig = new UserConfig(context);
  }
}
