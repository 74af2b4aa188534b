/*
 * Builds a FAQ screen: an expandable list of question titles, each opening a multi-line answer.
 * onCreate picks a theme from the user's theme mode and inflates the layout. It then lets the
 * window draw behind a transparent status bar, colors that bar, and logs a notification event when
 * the screen was opened with the daily_report extra. After that it sizes the top layout, sets up
 * the toolbar and fills the list. Every view lookup goes through findViewCached, which keeps
 * findViewById results in viewCache. The adapter's listener expands and collapses groups, because
 * the list's own group clicks are consumed.
 */
package notes.pro.android.notepad.faq;

import app.feedback.CheckGroupAdapter;
import app.feedback.FeedbackMailer;
import app.resources.ResourceIds;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.widget.AnalyticsLogger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public final class FaqActivity extends BaseActivity {
   /**
    * Maps a view id, boxed as an Integer, to the View found for it. It is null until the first
    * findViewCached call creates it.
    */
   private HashMap viewCache;

   // Sizes the top layout to the status bar height
   private final void applyTopLayoutHeight() {
      int topLayoutId = ResourceIds.top_layout;
      ViewGroup.LayoutParams params = this.findViewCached(topLayoutId).getLayoutParams();
      // The height equals the status bar height, so content below the top layout starts just under
      // the bar that the window now draws behind.
      params.height = StatusBarHelper.getStatusBarHeight(App.getAppContext2());
      View topLayout = this.findViewCached(topLayoutId);
      // Passing the params back makes the view request a new layout; changing the height field
      // alone would not resize it on screen.
      topLayout.setLayoutParams(params);
   }

   private final void setupToolbar() {
      ToolbarView toolbar = (ToolbarView)this.findViewCached(ResourceIds.toolbar);
      // If the layout has no toolbar view, all toolbar setup is skipped.
      if (toolbar != null) {
         toolbar.setToolbarTitle(R.string.ju);
         toolbar.setToolbarLayoutBackColor(0);
         Context context;
         int colorRes;

         // Theme mode 1 is dark, 2 follows the system (uiMode 33 = night)
         if (App.userConfig.getThemeMode() != 1) {
            // A theme mode other than 1 or 2 gets the same title color as mode 2 in light mode
            // (bd). The dark cases get so.
            if (App.userConfig.getThemeMode() == 2) {
               App app = App.instance2;
               if (ThemeHelper.getUiMode(app) == 33) {
                  context = App.getAppContext2();
                  colorRes = notepad.jishiben.riji.R.color.so;
               } else {
                  context = App.getAppContext2();
                  colorRes = notepad.jishiben.riji.R.color.bd;
               }
            } else {
               context = App.getAppContext2();
               colorRes = notepad.jishiben.riji.R.color.bd;
            }
         } else {
            context = App.getAppContext2();
            colorRes = notepad.jishiben.riji.R.color.so;
         }

         toolbar.setToolbarTitleColor(ContextCompat.getColor(context, colorRes));
         toolbar.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
         toolbar.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
         toolbar.hideRightImageFour();
         toolbar.setToolbarBackShow(true);
         toolbar.setToolbarRightBtn1Show(true);
         toolbar.setToolbarRightBtn1Res(R.drawable.ix);
         // The back button closes this screen; the action callback does nothing.
         toolbar.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View view) {
               FaqActivity.this.finish();
            }

            @Override
            public void onActionClick(View view) {
            }
         });
         toolbar.setOnToolbarRightClickListener(new ToolbarView.ToolbarRightListener() {
            @Override
            public void onRightNineClick(View v) {
            }

            @Override
            public void onRightEightClick(View v) {
            }

            @Override
            public void onRightOneClick(View v) {
               // Right button 1 opens a feedback email and then logs the event. The other
               // right-side callbacks are empty.
               FeedbackMailer.sendFeedbackEmail(FaqActivity.this);
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_feedback_mail");
            }

            @Override
            public void onRightTwoClick(View v) {
            }

            @Override
            public void onRightFourClick(View v) {
            }

            @Override
            public void onRightFiveClick(View v) {
            }
         });
      }

   }

   private final void configureWindow() {
      // FLAG_LAYOUT_IN_SCREEN places the window over the whole screen to match the layout flags
      // below.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      this.getWindow().getDecorView().setFitsSystemWindows(true);
      // Layout fullscreen and stable, so content draws behind the status bar
      this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      int sdkInt = Build.VERSION.SDK_INT;
      // setStatusBarColor exists only from API 21. A transparent color lets the top layout show
      // through.
      if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
         this.getWindow().setStatusBarColor(Color.TRANSPARENT);
      }

      if (sdkInt >= Build.VERSION_CODES.M) {
         // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in order to paint its own status bar
         // color.
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      }

   }

   private final void setupFaqList() {
      // titles and answers are parallel lists: the adapter pairs entry i of one with entry i of
      // the other. Both must keep the same order and length, 8 entries each here.
      ArrayList titles = new ArrayList();
      ArrayList answers = new ArrayList();
      titles.add(this.getResources().getString(R.string.jv));
      titles.add(this.getResources().getString(R.string.jz));
      titles.add(this.getResources().getString(R.string.k4));
      titles.add(this.getResources().getString(R.string.k_));
      titles.add(this.getResources().getString(R.string.kl));
      titles.add(this.getResources().getString(R.string.ke));
      titles.add(this.getResources().getString(R.string.kj));
      titles.add(this.getResources().getString(R.string.kp));
      // Each answer joins several string resources with newlines. This one has three lines, so its
      // row shows a three-line paragraph.
      answers.add(this.getResources().getString(R.string.jw) + "\n" + this.getResources().getString(R.string.jx) + "\n" + this.getResources().getString(R.string.jy));
      answers.add(this.getResources().getString(R.string.k0) + "\n" + this.getResources().getString(R.string.k1) + "\n" + this.getResources().getString(R.string.k2) + "\n" + this.getResources().getString(R.string.k3));
      answers.add(this.getResources().getString(R.string.k5) + "\n" + this.getResources().getString(R.string.k6) + "\n" + this.getResources().getString(R.string.k7) + "\n" + this.getResources().getString(R.string.k8) + "\n" + this.getResources().getString(R.string.k9));
      answers.add(this.getResources().getString(R.string.ka) + "\n" + this.getResources().getString(R.string.kb) + "\n" + this.getResources().getString(R.string.kc) + "\n" + this.getResources().getString(R.string.kd));
      answers.add(this.getResources().getString(R.string.km) + "\n" + this.getResources().getString(R.string.kn) + "\n" + this.getResources().getString(R.string.ko));
      answers.add(this.getResources().getString(R.string.kf) + "\n" + this.getResources().getString(R.string.kg) + "\n" + this.getResources().getString(R.string.kh) + "\n" + this.getResources().getString(R.string.ki));
      answers.add(this.getResources().getString(R.string.kk));
      answers.add(this.getResources().getString(R.string.kq) + "\n" + this.getResources().getString(R.string.kr) + "\n" + this.getResources().getString(R.string.ks));
      // The same adapter is set on the list and given the click listener below. Group 0 is
      // expanded at start, so the first answer shows open.
      CheckGroupAdapter adapter = new CheckGroupAdapter(titles, answers);
      int listId = ResourceIds.faq_list;
      ((ExpandableListView)this.findViewCached(listId)).setAdapter(adapter);
      ((ExpandableListView)this.findViewCached(listId)).expandGroup(0);
      // The adapter calls this when a group is tapped. It logs the tap, toggles that group, then
      // selects the group so the list scrolls to it.
      adapter.setListener(new CheckGroupAdapter.OnGroupClickListener() {
         public void onGroupClick(View view, int groupPosition) {
            // Only positions 0 to 6 log a FAQ_click event. The eighth group (position 7) logs
            // nothing but still toggles.
            switch(groupPosition) {
            case 0:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_1");
               break;
            case 1:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_2");
               break;
            case 2:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_3");
               break;
            case 3:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_4");
               break;
            case 4:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_5");
               break;
            case 5:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_6");
               break;
            case 6:
               AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_click_7");
            }

            // The toggle reads the list's current state each time, because the list's own
            // expand-on-click is disabled below.
            if (((ExpandableListView)FaqActivity.this.findViewCached(ResourceIds.faq_list)).isGroupExpanded(groupPosition)) {
               ((ExpandableListView)FaqActivity.this.findViewCached(ResourceIds.faq_list)).collapseGroup(groupPosition);
            } else {
               ((ExpandableListView)FaqActivity.this.findViewCached(ResourceIds.faq_list)).expandGroup(groupPosition);
            }

            ((ExpandableListView)FaqActivity.this.findViewCached(ResourceIds.faq_list)).setSelectedGroup(groupPosition);
         }
      });
      // Group clicks are consumed here; the adapter's listener handles expanding
      ((ExpandableListView)this.findViewCached(listId)).setOnGroupClickListener(NoOpGroupClickListener.INSTANCE);
   }

   /**
    * Looks the id up in viewCache first and calls findViewById only on a miss, storing what it
    * finds. A null result is stored too, but get returns null for it again, so a missing view is
    * searched for on every call.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int resId;
      // The theme follows the same rule as the toolbar color: mode 1, or mode 2 with night uiMode
      // 33, gives the dark style xn. Every other case gives xo.
      if (App.userConfig.getThemeMode() != 1) {
         if (App.userConfig.getThemeMode() == 2) {
            App app = App.instance2;
            if (ThemeHelper.getUiMode(app) == 33) {
               resId = notepad.jishiben.riji.R.style.xn;
            } else {
               resId = notepad.jishiben.riji.R.style.xo;
            }
         } else {
            resId = notepad.jishiben.riji.R.style.xo;
         }
      } else {
         resId = notepad.jishiben.riji.R.style.xn;
      }

      // setTheme must run before setContentView so the layout inflates with the chosen style.
      this.setTheme(resId);
      this.setContentView(R.layout.a8);
      // Window flags and the status bar color are applied once the content view exists.
      this.configureWindow();
      Context context;
      // The status bar color follows the same branches: bi in the two dark cases, so in all
      // others.
      if (App.userConfig.getThemeMode() != 1) {
         if (App.userConfig.getThemeMode() == 2) {
            if (ThemeHelper.getUiMode(App.instance2) == 33) {
               context = App.getAppContext2();
               resId = notepad.jishiben.riji.R.color.bi;
            } else {
               context = App.getAppContext2();
               resId = notepad.jishiben.riji.R.color.so;
            }
         } else {
            context = App.getAppContext2();
            resId = notepad.jishiben.riji.R.color.so;
         }
      } else {
         context = App.getAppContext2();
         resId = notepad.jishiben.riji.R.color.bi;
      }

      StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(context, resId));
      Intent intent = this.getIntent();
      // getIntExtra defaults to 0, so only a launch that explicitly passes daily_report=1 logs the
      // notification click. A null intent is skipped.
      if (intent != null && intent.getIntExtra("daily_report", 0) == 1) {
         Bundle params = new Bundle();
         // key_noti holds the current time formatted with DateHelper.compactPattern.
         params.putString("key_noti", DateHelper.formatWithPattern(new Date(System.currentTimeMillis()), DateHelper.compactPattern));
         AnalyticsLogger.companion.getInstance().logEventAndNewUser("daily_notfi_click", params);
      }

      // These three run after setContentView because each one finds its views through
      // findViewCached. Before inflation those lookups would find nothing.
      this.applyTopLayoutHeight();
      this.setupToolbar();
      this.setupFaqList();
      // This is logged on every onCreate, which includes the activity being recreated after a
      // configuration change.
      AnalyticsLogger.companion.getInstance().logUserEvent("FAQ_show");
   }
}
