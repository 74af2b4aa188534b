/*
 * Shows a dialog listing four recurrence labels in a RecyclerView and reports the chosen one as a
 * SublimeRecurrencePicker.RecurrenceOption. Tapping a row records its position and highlights it
 * through the adapter. Confirm maps the stored position to DAILY, WEEKLY, MONTHLY or YEARLY, hands
 * it to the callback and dismisses. Cancel only dismisses. The callback comes from the chainable
 * setSelectCallBack and must be set before Confirm is pressed, because the confirm handler calls
 * it directly.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.resources.ResourceIds;

import java.util.HashMap;

import notes.pro.android.notepad.ui.adapters.ReminderAdapter;
import notes.pro.android.notepad.ui.adapters.ReminderRepeatAdapter;

import qnet.note.app.R;

public final class DialogReminderRepeatFragment extends BaseDialogFragment {
   private HashMap cachedViews2;
   /**
    * Starts at 0, so confirming without tapping a row reports DAILY.
    */
   private int selectedIndex;
   private SelectCallBack selectCallBack;
   /**
    * Positions 0 to 3 of this array must stay in the same order as the cases of the confirm
    * switch, because only the index is passed back.
    */
   private final String[] repeatOptions;
   private ReminderRepeatAdapter reminderRepeatAdapter;

   @Override
   public int getLayoutId() {
      return R.layout.dm;
   }

   @Override
   public void initViews(View view) {
      ((TextView)view.findViewById(ResourceIds.tvCancel)).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            DialogReminderRepeatFragment.this.dismiss();
         }
      }));
      ((TextView)view.findViewById(ResourceIds.tvConfirm)).setOnClickListener((android.view.View.OnClickListener)(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Selected position maps to the recurrence option in list order
            switch(DialogReminderRepeatFragment.access$getSelectedIndex$p(DialogReminderRepeatFragment.this)) {
            case 0:
               DialogReminderRepeatFragment.access$getSelectCallBack$p(DialogReminderRepeatFragment.this).onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.DAILY);
               break;
            case 1:
               DialogReminderRepeatFragment.access$getSelectCallBack$p(DialogReminderRepeatFragment.this).onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.WEEKLY);
               break;
            case 2:
               DialogReminderRepeatFragment.access$getSelectCallBack$p(DialogReminderRepeatFragment.this).onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.MONTHLY);
               break;
            case 3:
               DialogReminderRepeatFragment.access$getSelectCallBack$p(DialogReminderRepeatFragment.this).onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.YEARLY);
            }

            // An index outside 0 to 3 matches no case, so no callback fires, but the dialog is
            // still dismissed.
            DialogReminderRepeatFragment.this.dismiss();
         }
      }));
   }

   @Override
   public void bindViews(View view) {
      // The adapter is rebuilt on each bind with the labels from the constructor and a listener
      // that writes back into this fragment.
      this.reminderRepeatAdapter = new ReminderRepeatAdapter(this.getHostActivity(), this.repeatOptions, new ReminderAdapter.ReminderItemListener() {
         @Override
         public void onItemClick(int position) {
            // Both updates are needed: the field drives the confirm switch, and the adapter call
            // moves the visible highlight.
            DialogReminderRepeatFragment.access$setSelectedIndex$p(DialogReminderRepeatFragment.this, position);
            DialogReminderRepeatFragment.access$getReminderRepeatAdapter$p(DialogReminderRepeatFragment.this).setSelectedPosition(position);
         }
      });
      RecyclerView rvWeeklyTime = (RecyclerView)view.findViewById(ResourceIds.rvRepeat);
      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getHostActivity());
      // Flexbox constant 0 is ROW for direction and FLEX_START for justification, so labels run
      // left to right packed at the start.
      layoutManager.setFlexDirection(0);
      layoutManager.setJustifyContent(0);
      rvWeeklyTime.setLayoutManager(layoutManager);
      ReminderRepeatAdapter adapter = this.reminderRepeatAdapter;
      rvWeeklyTime.setAdapter(adapter);
   }

   /**
    * Returns this so the callback can be chained onto construction before showing.
    */
   public final DialogReminderRepeatFragment setSelectCallBack(SelectCallBack selectCallBack) {
      this.selectCallBack = selectCallBack;
      return this;
   }

   public DialogReminderRepeatFragment(FragmentActivity context) {
      super(context);
      // The labels are resolved once, at construction, from the host activity's resources rather
      // than on each bind.
      this.repeatOptions = new String[]{this.getHostActivity().getResources().getString(R.string.um), this.getHostActivity().getResources().getString(R.string.un), this.getHostActivity().getResources().getString(R.string.p_), this.getHostActivity().getResources().getString(R.string.a7j)};
   }

   /**
    * These static accessors let the anonymous listeners read and write the private fields.
    */
   public static final ReminderRepeatAdapter access$getReminderRepeatAdapter$p(DialogReminderRepeatFragment fragment) {
      return fragment.reminderRepeatAdapter;
   }

   public static final SelectCallBack access$getSelectCallBack$p(DialogReminderRepeatFragment fragment) {
      return fragment.selectCallBack;
   }

   public static final void access$setSelectedIndex$p(DialogReminderRepeatFragment fragment, int selectedIndex) {
      fragment.selectedIndex = selectedIndex;
   }

   public static final int access$getSelectedIndex$p(DialogReminderRepeatFragment fragment) {
      return fragment.selectedIndex;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }

   @Override
   public void clearCachedViews() {
      // The cache is cleared only when it exists, so a null map is skipped.
      if (this.cachedViews2 != null) {
         this.cachedViews2.clear();
      }

   }

   public static interface SelectCallBack {
      void onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption option);
   }
}
