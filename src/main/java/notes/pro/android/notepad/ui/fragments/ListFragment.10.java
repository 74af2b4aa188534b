package notes.pro.android.notepad.ui.fragments;

import app.core.lifecycle.ActivityStack;
import app.event.BooleanEvent;
import app.event.EventMarker;
import app.event.NotesFlagEvent;
import app.ui.widgets.IntSelectionListener;
import app.ui.widgets.PickerCallback;
import app.util3.FileUtil;
import app.util3.NavigationUtils;
import app.util3.ThemeHelper;
import app.widget.AnalyticsLogger;

import com.pridelor.libbase.qlog.QLog;

import android.animation.Animator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.view.ActionMode;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.MyNoteAdapter;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.activities.DataMainActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

import rx.Observable;

public class ListFragment extends BaseFragment implements OnReminderPickedListener, OnViewTouchedListener, PickerCallback,
                                                          IntSelectionListener {

  public static int noteCount;
  public LinearLayout contentLayout;
  private final List<Note> noteList = new ArrayList<>();
  private final UserConfig userConfig = UserConfig.Companion.getHelp(App.getAppContext2());
  private NoteAdapter adapter;

  private StaggeredGridLayoutManager staggeredLayoutManager;

  private String pendingTag;

  private int closestNotePosition;

  // Toolbar
  private ToolbarView toolbar;
  private MainActivity mainActivity;

  private ActionMode actionMode;
  private MenuItem actionMenuItem;
  @BindView(R.id.list)
  public RecyclerViewEmptySupport list;
  @BindView(R.id.empty_list)
  public View emptyLayout;
  @BindView(R.id.ai)
  public TextView emptyTextView;
  @BindView(R.id.aj)
  public View emptyTextViewSupplement;

  @BindView(R.id.xe)
  public ImageView emptyImg;
  private int expandedViewFlag = 0;
  @BindView(R.id.x_)
  public View bubbleBg;

  @BindView(R.id.np)
  public CardView proContainer;
  private LinearLayoutManager layoutManager;
  private SharedPreferences preferences2;
  private boolean hasFontUpdate = false;
  private boolean hasSyncUpdate = false;
  private boolean hasWidgetUpdate = false;
  private int itemLayoutRes;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private int lastSpanCount = 2;
  private long lastClickTime2 = 0;

  /**
   * Each locale group sets its own flag only when all three of its files exist in the internal
   * files dir. A null locale falls into the last group. Flags are never reset to false here, so a
   * later call cannot clear one.
   */
  public void detectDownloadedFonts() {
    if (MainActivity.currentLocale != null && MainActivity.currentLocale.toString().startsWith("ko")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/dongle_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/gam_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/stylish_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasFontUpdate = true;
      }

    } else if (MainActivity.currentLocale != null && MainActivity.currentLocale.toString().startsWith("ja")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/kiwi_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/yuji_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/zen_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasSyncUpdate = true;
      }

    } else if (MainActivity.currentLocale == null || MainActivity.currentLocale.toString().startsWith("en") || MainActivity.currentLocale.toString().startsWith("es") || MainActivity.currentLocale.toString().startsWith("in") || MainActivity.currentLocale.toString().startsWith("ms") || MainActivity.currentLocale.toString().startsWith("nl") || MainActivity.currentLocale.toString().startsWith("pl") || MainActivity.currentLocale.toString().startsWith("pt") || MainActivity.currentLocale.toString().startsWith("th") || MainActivity.currentLocale.toString().startsWith("it")) {
      File file1 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/mea_regular.png");
      File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/neonder_regular.png");
      File file3 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/thenau_regular.png");

      if (file1.exists() && file2.exists() && file3.exists()) {
        hasWidgetUpdate = true;
      }
    }
  }

  private int defaultSpacing = 16;

  /**
   * Counts are logged only once an adapter exists. The same item count goes out under two event
   * names.
   */
  public void trackHomeShow() {
    if (adapter != null) {
      AnalyticsLogger.getOrCreate().logStringEvent("home_notes_show", "note_num", "" + adapter.getItemCount());
      AnalyticsLogger.getOrCreate().logStringEvent("M_home_show", "M_note_num", "" + adapter.getItemCount());
      if (ScreenUtils.isLandscape(mainActivity)) {
        AnalyticsLogger.getOrCreate().logUserEvent("M_home_show_o");
      }
    }

    if (userConfig.getNewUser() == true && !userConfig.getFirstWrite() && !userConfig.getHasWrite()) {
      AnalyticsLogger.getOrCreate().logUserEvent("M_create_show_default");
    }
  }

  /**
   * Reloads from the hosting activity's current intent, so this depends on mainActivity already
   * being set.
   */
  public void onEvent(EventMarker event) {
    loadNotesFromIntent(mainActivity.getIntent(), false);
  }

  public void onEvent(NotesFlagEvent event) {
    // Outside DataMainActivity, the event is dropped while a DataMainActivity is on top of the
    // stack, so the list underneath is not rebuilt.
    if (!mainActivity.isDataMainActivity()) {
      Activity topActivity = ActivityStack.getInstance().getTopActivity();
      if (topActivity != null && topActivity instanceof DataMainActivity) return;
    }
    QLog.debug("ListFragment", "isDataMainActivity : " + mainActivity.isDataMainActivity());

    String navigationCurrent = mainActivity.preferences.getString("navigation", "");
    // Falls back to the isExpandedView resource when the preference is unset. The result is mapped
    // to 1 or 0 so it can be compared with expandedViewFlag.
    int expandedView = preferences2.getBoolean("expanded_view",
        mainActivity.getResources().getBoolean(R.bool.isExpandedView)) ? 1 : 0;
    RecyclerView.LayoutManager layoutManager = list.getLayoutManager();

    QLog.debug("ListFragment", "expanded_view : " + expandedView);

    // Checks the actual view status and switches to the staggered one if needed
    int spanCount = 2;
    int layoutRes;
    // Expanded view uses a staggered grid of 3 spans on large or landscape screens and 2 on a
    // portrait phone. An existing grid is reused by changing its span count.
    if (expandedView == 1) {
      int learningFrom = 3;
      if (!ScreenUtils.isLargeLayout(mainActivity) && !ScreenUtils.isLandscape(mainActivity)) {
        learningFrom = 2;
      }

      if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
        layoutManager = staggeredLayoutManager = new StaggeredGridLayoutManager(learningFrom,
          StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
      } else {
        ((StaggeredGridLayoutManager) layoutManager).setSpanCount(learningFrom);
      }

      spanCount = learningFrom;
      layoutRes = R.layout.ie;
    } else {
      if (ScreenUtils.isLandscape(mainActivity) || ScreenUtils.isLargeLayout(mainActivity)) {
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
          layoutManager = staggeredLayoutManager = new StaggeredGridLayoutManager(2,
            StaggeredGridLayoutManager.VERTICAL);
          list.setLayoutManager(layoutManager);
        } else {
          ((StaggeredGridLayoutManager) layoutManager).setSpanCount(2);
        }
      } else {
        // StaggeredGridLayoutManager is not a LinearLayoutManager, so a grid left from an earlier
        // event is swapped back to the field's linear manager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
          list.setLayoutManager(this.layoutManager);
        }
      }
      layoutRes = R.layout.id;
    }

    noteList.clear();

    int icon = 0;
    int titleByNav = 0;
    int noteNum = event.notes.size();
    if (noteNum > 0) {
      if (bubbleBg != null) {
        bubbleBg.setVisibility(View.GONE);
      }
    }

    // Pinned notes go first
    List<Note> pinNotes = new ArrayList<>();
    List<Note> nPinNotes = new ArrayList<>();
    for (int i = 0; i < noteNum; i++) {
      Note note = event.notes.get(i);
      if (note.getPinState() == 1) {
        pinNotes.add(note);
      } else {
        nPinNotes.add(note);
      }
    }
    noteList.addAll(pinNotes);
    noteList.addAll(nPinNotes);

    // When neither the expanded state nor the span count changed, the current adapter only needs a
    // refresh.
    if (expandedViewFlag == expandedView && lastSpanCount == spanCount) {
      adapter.setFakeUnlock(false);
      adapter.notifyDataSetChanged();
    } else {
      // A new adapter is built only when the item layout resource differs, because existing views
      // were inflated from the old layout.
      if (adapter != null && itemLayoutRes == layoutRes) {
        adapter.notifyDataSetChanged();
      } else {
        itemLayoutRes = layoutRes;
        adapter = new MyNoteAdapter(false, mainActivity, itemLayoutRes, noteList, new NoteAdapter.DeleteListener() {});
        list.setAdapter(adapter);
      }
      adapter.setFakeUnlock(false);
    }
    expandedViewFlag = expandedView;
    // Changes layout based on result
    if (!noteList.isEmpty()) {
      // This static is updated only for a non-empty list, so an empty result leaves the previous
      // count in place.
      noteCount = noteList.size();
      // The closest note position is read only on navigation index 2.
      if (NavigationUtils.isNavigationIndex(2)) {
        closestNotePosition = adapter.getClosestNotePosition();
      }
      emptyLayout.setVisibility(View.INVISIBLE);
      if ("Trash".equals(navigationCurrent) && adapter != null) {
        AnalyticsLogger.getOrCreate().logStringEvent("trash_show", "note_num_trash", "" + adapter.getItemCount());
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Archive".equals(navigationCurrent) && adapter != null) {
        AnalyticsLogger.getOrCreate().logStringEvent("archive_show", "note_num_archive", "" + adapter.getItemCount());
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Reminders".equals(navigationCurrent) && adapter != null) {
        updateBubbleVisibility(false);
        setLockedView(false);
      } else if ("Notes".equals(navigationCurrent)) {
        setLockedView(false);
        updateBubbleVisibility(true);
      } else {
        updateBubbleVisibility(true);
      }

      if (mainActivity != null) {
        BaseCategory mCategory = DbHelper.getInstance().getCategory(mainActivity.getCurrentCategoryId());
        // In a locked category the list is hidden, except in Trash and Reminders.
        if (mCategory != null && mCategory.getLocked() == 1 && !"Trash".equals(navigationCurrent) && !"Reminders".equals(navigationCurrent)) {
          list.setVisibility(View.GONE);
        }
      }
    } else {
      // The default empty icon is overridden by country code: "jp" uses its own icon, and us, de
      // and tw count as custom countries. An empty code keeps the default and leaves
      // isCustomCountry false.
      icon = R.drawable.a3h;
      String countryCode = ThemeHelper.getCountryCode(App.instance);
      boolean isCustomCountry = false;

      if (!TextUtils.isEmpty(countryCode)) {
        isCustomCountry = "us".equals(countryCode) || "de".equals(countryCode) || "tw".equals(countryCode);

        if ("jp".equals(countryCode)) {
          icon = R.drawable.a3j;
        } else {
          if (isCustomCountry) {
            icon = R.drawable.a3k;
          }
        }
      }

      // A flagged event shows the Archive empty state whatever the navigation value is.
      if ("Archive".equals(navigationCurrent) || event.isFlag()) {
        if (proContainer != null) {
          proContainer.setVisibility(View.GONE);
        }
        updateBubbleVisibility(false);
        AnalyticsLogger.getOrCreate().logStringEvent("archive_show", "note_num_archive", "0");
        showEmptyMessage(R.string.b6, R.drawable.a04);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Trash".equals(navigationCurrent)) {
        AnalyticsLogger.getOrCreate().logStringEvent("trash_show", "note_num_trash", "0");
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.a4p, R.drawable.ac7);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Reminders".equals(navigationCurrent)) {
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.uj, R.drawable.a3o);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else if ("Favorites".equals(navigationCurrent)) {
        updateBubbleVisibility(false);
        showEmptyMessage(R.string.r4, R.drawable.a3s);
        setEmptyActionVisible(false);
        setLockedView(false);
      } else {
        if ("Notes".equals(navigationCurrent)) {
          setLockedView(false);
          showEmptyMessage(R.string.a3e, R.drawable.a3h);
        }

        // Built synchronously. toBlocking().single() waits for the one list that toList emits.
        List<Category> categorys = Observable.from(DbHelper.getInstance().getCategories())
          .map(item -> identityCategoryMap(item)).toList().toBlocking().single();
        Category homeCategoty = null;
        Category workCategoty = null;
        // If several categories share the name Home or Work, the last one wins. Matching ignores
        // case.
        for (int i = 0; i < categorys.size(); i++) {
          if ("Home".equalsIgnoreCase(((Category) categorys.get(i)).getName())) {
            homeCategoty = (Category) categorys.get(i);
          }
          if ("Work".equalsIgnoreCase(((Category) categorys.get(i)).getName())) {
            workCategoty = ((Category) categorys.get(i));
          }
        }
        // Specific titles and icons need both Home and Work to exist. The navigation value is
        // compared with the category id as text. The "jp" icon overrides both.
        if (homeCategoty != null && workCategoty != null) {
          if (navigationCurrent.equalsIgnoreCase(String.valueOf(homeCategoty.getId()))) {
            titleByNav = R.string.o3;
            icon = isCustomCountry ? R.drawable.a3l : R.drawable.a3i;
          } else if (navigationCurrent.equalsIgnoreCase(String.valueOf(workCategoty.getId()))) {
            titleByNav = R.string.o4;
            icon = isCustomCountry ? R.drawable.a3m : R.drawable.a3n;
          } else {
            titleByNav = R.string.o2;
          }
          if ("jp".equals(countryCode)) {
            icon = R.drawable.a3j;
          }
        } else {
          titleByNav = R.string.o2;
        }

        updateBubbleVisibility(true);

        // The full message and empty action are shown only after a first write with
        // createNotesThreshold not 999, or once the user has written. Otherwise only the icon and
        // main text are shown.
        if ((userConfig.getFirstWrite() && MainActivity.createNotesThreshold != 999) || userConfig.getHasWrite()) {
          showEmptyMessage(titleByNav, icon);
          setEmptyActionVisible(true);
        } else {
          emptyImg.setImageResource(icon);
          emptyTextView.setVisibility(View.VISIBLE);
          emptyTextViewSupplement.setVisibility(View.GONE);
          emptyLayout.setVisibility(View.VISIBLE);
        }
      }

      if (mainActivity != null) {
        BaseCategory mCategory = DbHelper.getInstance().getCategory(mainActivity.getCurrentCategoryId());
        // A locked category hides the empty layout, except in Archive, Trash and Reminders, which
        // differs from the non-empty case above.
        if (mCategory != null && mCategory.getLocked() == 1 && !"Archive".equals(navigationCurrent) && !"Trash".equals(navigationCurrent) && !"Reminders".equals(navigationCurrent)) {
          emptyLayout.setVisibility(View.GONE);
        }
      }
    }
    // A null navigation id is treated as -1 so it can still be compared with the stored id.
    long id = -1;
    if (NavigationUtils.getNavigationId() == null) {
      id = -1L;
    } else {
      id = NavigationUtils.getNavigationId();
    }
    // The list jumps to the top only when the navigation id changed since the previous event, so a
    // refresh of the same list keeps its scroll position. Because the stored value starts at 0,
    // the first event with id -1 also scrolls.
    if (id != lastClickTime2 && noteList.size() > 0) {
      list.scrollToPosition(0);
    }
    lastClickTime2 = id;
  }

  public void onEvent(BooleanEvent event) {
    setLockedView(event.enabled);
  }

  private void resetSelection() {
  }

  public void onDone() {

  }

  public void onDataRefresh() {

  }

  @Override
  public void onPageReady() {

  }

  public class BubbleAnimationListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
      // The bubble background is shown only when homepageListValue is 0.
      if (MainActivity.homepageListValue == 0) {
        bubbleBg.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Posting to the view defers the refresh until after this listener callback returns.
      bubbleBg.post(new Runnable() {
        @Override
        public void run() {
          refreshAfterAnimation();
        }
      });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void refreshAfterAnimation() {
      cancelRefresh();
      postRefresh();
    }
  }

  public static Category identityCategory(Category item) {
    return item;
  }

  public static Category identityCategoryMap(Category item) {
    return item;
  }

  public static Category identityCategoryList(Category item) {
    return item;
  }

  @Override
  public void onIntervalChanged(int interval) {
  }

  @Override
  public void onEnabledChanged(boolean enabled) {
  }

  @Override
  public void onTitleChanged(String title) {
  }
}
