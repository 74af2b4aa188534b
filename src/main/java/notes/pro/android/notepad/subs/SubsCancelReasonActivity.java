/*
 * First step of the subscription cancel flow, which asks the user to pick one of five reasons
 * before going on. Each reason item gets a listener built with its index, and a pick checks only
 * that item's radio button, records a 1-based reason number and enables the next button. Next
 * opens SubsCancelConfirmActivity and logs analytics events that include the reason number. The
 * screen registers on the default EventBus and finishes on EVT_GLOBAL_SUBS_QA_FINISH, which the
 * confirm screen posts, so both screens close together.
 */
package notes.pro.android.notepad.subs;

import app.subs.CancelReasonSubmitListener;
import app.subs.CancelReasonClickListener;
import app.util3.StatusBarHelper;

import app.common.util.log.Logger;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.view.ToolbarView;

import app.widget.AnalyticsLogger;
import app.event.ObjectEvent;

public class SubsCancelReasonActivity extends BaseActivity
{
   /**
    * 1-based number of the chosen reason, 0 until one is picked; submitReason appends it to an
    * analytics event name.
    */
   private int selectedReason;
   /**
    * Assigned in setupNextButton and null before then, which is why selectReason checks it.
    */
   private View nextButton;
   private final void setupToolbar() {
      ToolbarView toolbar = (ToolbarView)this.findViewById(R.id.aku);
      toolbar.setToolbarLayoutBackColor(0);
      toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.bd));
      toolbar.setToolbarLeftResources(R.drawable.fb);
      toolbar.setToolbarLeftBackground(R.drawable.p2);
      toolbar.setToolbarBackShow(true);
      final SubsCancelReasonActivity activity = this;
      toolbar.setOnToolbarClickListener((ToolbarView.ToolbarListener)(new ToolbarView.ToolbarListener()
      {
         public void onLeftClick(View param1) {
            activity.finish();
         }

         public void onActionClick(View param1) {
         }
      }));
      toolbar.hideRightImageFour();
   }

   /**
    * Next starts disabled and is enabled by the first reason pick; no code here disables it again.
    */
   private final void setupNextButton() {
      nextButton = this.findViewById(qnet.note.app.R.id.ah4);
      nextButton.setEnabled(false);
      nextButton.setOnClickListener((View.OnClickListener)(new CancelReasonClickListener(this)));
   }

   private final void setupReasonOptions() {
      final View itemOne = this.findViewById(qnet.note.app.R.id.agu);
      final View itemTwo = this.findViewById(qnet.note.app.R.id.agw);
      final View itemThree = this.findViewById(qnet.note.app.R.id.agy);
      final View itemFour = this.findViewById(qnet.note.app.R.id.ah0);
      final View itemFive = this.findViewById(qnet.note.app.R.id.ah2);
      final RadioButton radioOne = (RadioButton)this.findViewById(qnet.note.app.R.id.agv);
      final RadioButton radioTwo = (RadioButton)this.findViewById(qnet.note.app.R.id.agx);
      final RadioButton radioThree = (RadioButton)this.findViewById(qnet.note.app.R.id.agz);
      final RadioButton radioFour = (RadioButton)this.findViewById(qnet.note.app.R.id.ah1);
      final RadioButton radioFive = (RadioButton)this.findViewById(qnet.note.app.R.id.ah3);
      // Items and radio buttons are added in the same order, so index ii names a matching pair,
      // and each item's listener is built with its own index.
      final ArrayList<View> itemViews = new ArrayList();
      itemViews.add(itemOne);
      itemViews.add(itemTwo);
      itemViews.add(itemThree);
      itemViews.add(itemFour);
      itemViews.add(itemFive);
      ArrayList<RadioButton> radioButtons = new ArrayList();
      radioButtons.add(radioOne);
      radioButtons.add(radioTwo);
      radioButtons.add(radioThree);
      radioButtons.add(radioFour);
      radioButtons.add(radioFive);
      int count = itemViews.size();

      for(int ii = 0; ii < count; ++ii) {
         ((View)itemViews.get(ii)).setOnClickListener((View.OnClickListener)(new CancelReasonSubmitListener(this, itemViews, radioButtons, ii)));
      }

   }

   public static void startActivitySafely(SubsCancelReasonActivity activity, Intent intent) {
      Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsCancelReasonActivity;->startActivity(Landroid/content/Intent;)V");
      if(intent != null) {
         activity.startActivity(intent);
      }
   }

   public static void onReasonClicked(SubsCancelReasonActivity subsActivity, ArrayList<View> itemLayouts, ArrayList<RadioButton> radioButtons, int currentTag, View view) {
      subsActivity.selectReason(itemLayouts, radioButtons, currentTag, view);
   }

   public static void onNextClicked(SubsCancelReasonActivity subsActivity, View view) {
      subsActivity.submitReason(view);
   }

   /**
    * Checks only the pair at currentTag and clears all others, so the five options act as one
    * group. For example, currentTag 2 checks the third radio button and sets selectedReason to 3.
    * Both lists must be the same length, or get on the radio list can throw.
    */
   private final void selectReason(ArrayList<View> itemLayouts, ArrayList<RadioButton> radioButtons, int currentTag, View view) {
      int count = itemLayouts.size();

      for(int ii = 0; ii < count; ++ii) {
         View itemView = (View)itemLayouts.get(ii);
         RadioButton radioButton = (RadioButton)radioButtons.get(ii);
         if(ii == currentTag) {
            selectedReason = ii + 1;
            itemView.setSelected(true);
            radioButton.setChecked(true);
            if(nextButton != null) {
               nextButton.setEnabled(true);
            }
         } else {
            itemView.setSelected(false);
            radioButton.setChecked(false);
         }
      }
   }

   /**
    * Opens the confirm screen without finishing this one, so going back returns here. It then logs
    * a general event and one carrying the reason, such as "subscription_cancel_q_c_3" for the
    * third option.
    */
   private final void submitReason(View view) {
      Intent intent = new Intent(this, SubsCancelConfirmActivity.class);
      startActivitySafely(this, intent);

      AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_q_c");
      AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_q_c_" + selectedReason);
   }

   /**
    * Applies the same window setup as the confirm screen: a transparent status bar color from API
    * 21 and the extra window flag from API 23.
    */
   private final void setupWindow() {
      this.getWindow().addFlags(256);
      this.getWindow().getDecorView().setFitsSystemWindows(true);
      this.getWindow().getDecorView().setSystemUiVisibility(1280);
      if(Build.VERSION.SDK_INT >= 21) {
         this.getWindow().setStatusBarColor(0);
      }

      if(Build.VERSION.SDK_INT >= 23) {
         this.getWindow().addFlags(-2147483648);
      }

   }

   /**
    * Reason options are wired before nextButton is looked up; the null check in selectReason
    * covers a pick made before that lookup.
    */
   public void initUi() {
      setupToolbar();
      setupReasonOptions();
      setupNextButton();
      AnalyticsLogger.getOrCreate().logUserEvent("subscription_cancel_q_show");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(qnet.note.app.R.layout.aj);
      Application application = App.instance;
      if(application != null) {
         StatusBarHelper.setLightStatusBar(this, application.getResources().getColor(R.color.so));
      }

      this.setupWindow();
      // Registering lets the finish event posted by the confirm screen close this screen too;
      // onDestroy unregisters it.
      EventBus.getDefault().register(this);
      this.initUi();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onDestroy() {
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   public void onEvent(ObjectEvent event) {
      // The "" concatenation turns a null value into "null", so it fails the match instead of
      // throwing.
      if(TextUtils.equals("EVT_GLOBAL_SUBS_QA_FINISH", "" + event.value)) {
         this.finish();
      }

   }
}
