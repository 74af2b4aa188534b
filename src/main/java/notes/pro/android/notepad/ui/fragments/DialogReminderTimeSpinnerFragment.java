/*
 * Shows hour, minute and AM/PM scroll pickers for choosing a reminder time and returns a 24-hour
 * hour and a minute through TimeCallback. bindViews fills the pickers according to the device's
 * 12- or 24-hour setting and themes them. It then preselects one minute past the current time and
 * attaches listeners that copy each new pick into selectedHour, selectedMinute and ampmPosition.
 * Confirm parses those fields, converts a 12-hour pick to 24-hour form and calls the callback. The
 * clock icon instead opens DialogReminderTimeClockFragment and forwards its result, so
 * setTimeCallback must be called before either path fires.
 */
package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.util3.TimeFormatter;
import app.util3.ResponseDispatcher;
import app.util3.ThemeHelper;

import app.resources.ResourceIds;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.widget.scrollpicker.ScrollPickerView;
import notes.pro.android.notepad.widget.scrollpicker.StringScrollPicker;

import qnet.note.app.R;

public final class DialogReminderTimeSpinnerFragment extends BaseDialogFragment {
   private HashMap viewCache;
   /**
    * The activity passed to the constructor, kept so that each step checking the clock format
    * queries the same context.
    */
   private final FragmentActivity activity;
   private TimeCallback timeCallback;
   private ArrayList<String> hours;
   private ArrayList<String> minutes;
   /**
    * Position 0 holds "AM" and position 1 holds "PM"; ampmPosition indexes into this list.
    */
   private ArrayList<CharSequence> ampm;
   /**
    * Holds the hour label as displayed, 0 to 23 or 1 to 12, and is parsed to an int only on
    * confirm.
    */
   private String selectedHour;
   private String selectedMinute;
   private int ampmPosition;

   /**
    * The lists created in the constructor are only appended to here. Hour labels are unpadded, so
    * the 24-hour list holds "0" to "23" and the 12-hour list holds "1" to "12".
    */
   private final void populatePickers(View view) {
      if (ResponseDispatcher.is24HourClock(this.activity)) {
         for (int hour = 0; hour <= 23; hour++) {
            this.hours.add("" + String.valueOf(hour));
         }
      } else {
         for (int hour = 1; hour <= 12; hour++) {
            this.hours.add("" + String.valueOf(hour));
         }
      }

      for (int minute = 0; minute <= 59; minute++) {
         StringBuilder builder;
         // Only minute 0 is padded, giving "00". The rest are "1" to "59", so each label sits at
         // the position equal to its value, and Integer.parseInt reads "00" as 0.
         if (minute == 0) {
            builder = new StringBuilder();
            builder.append(String.valueOf(minute));
            builder.append("0");
         } else {
            builder = new StringBuilder();
            builder.append(String.valueOf(minute));
            builder.append("");
         }

         this.minutes.add(builder.toString());
      }

      this.ampm.add("AM");
      this.ampm.add("PM");
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerHour)).setData(this.hours);
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setData(this.minutes);
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setData(this.ampm);
   }

   @Override
   public void bindViews(View view) {
      this.populatePickers(view);
      View amPmLayout;
      int visibility;
      // The clock format is checked again here, so the hidden AM/PM column matches the hour list
      // built just before.
      if (ResponseDispatcher.is24HourClock(this.activity)) {
         amPmLayout = view.findViewById(ResourceIds.am_pm_layout);
         // GONE, so the AM/PM column takes no space in 24-hour mode.
         visibility = View.GONE;
      } else {
         amPmLayout = view.findViewById(ResourceIds.am_pm_layout);
         visibility = View.VISIBLE;
      }

      amPmLayout.setVisibility(visibility);
      // Theme mode 1 is dark; mode 2 follows the system night mode (ui mode 33)
      boolean darkTheme = App.userConfig.getThemeMode() == 1
            || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.app) == 33);
      if (!darkTheme) {
         // Opaque black text, translucent black for unselected items
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerHour)).setColors(-16777216, 1207959552);
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setColors(-16777216, 1207959552);
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setColors(-16777216, 1207959552);
         view.findViewById(ResourceIds.ivClock).setBackgroundResource(R.drawable.m8);
      } else {
         // Opaque white text, translucent white for unselected items
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerHour)).setColors(-1, 1224736767);
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setColors(-1, 1224736767);
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setColors(-1, 1224736767);
         view.findViewById(ResourceIds.ivClock).setBackgroundResource(R.drawable.m9);
      }

      // Syncing runs before the listeners are attached, and it writes the selection fields itself,
      // so the fields hold the preselected time even if the user confirms without scrolling.
      this.syncPickersWithCurrentTime(view);
      this.setupPickerListeners(view);
   }

   @Override
   public void clearCachedViews() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public int getLayoutId() {
      return R.layout.dp;
   }

   /**
    * Hour and minute listeners store the label text, while the AM/PM listener stores the position.
    * Scrolling notifications are ignored, and only a settled selection updates state.
    */
   private final void setupPickerListeners(View view) {
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerHour)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
         @Override
         public void onScrolling(boolean scrolling) {
         }

         @Override
         public void onSelected(ScrollPickerView<?> scrollPickerView, int position) {
            DialogReminderTimeSpinnerFragment.this.selectedHour = scrollPickerView.getSelectedItem().toString();
         }
      });
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
         @Override
         public void onScrolling(boolean scrolling) {
         }

         @Override
         public void onSelected(ScrollPickerView<?> scrollPickerView, int position) {
            DialogReminderTimeSpinnerFragment.this.selectedMinute = scrollPickerView.getSelectedItem().toString();
         }
      });
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
         @Override
         public void onScrolling(boolean scrolling) {
         }

         @Override
         public void onSelected(ScrollPickerView<?> scrollPickerView, int position) {
            DialogReminderTimeSpinnerFragment.this.ampmPosition = position;
         }
      });
   }

   public final void syncPickersWithCurrentTime(View view) {
      // A 24-hour hour H sits at position H; a 12-hour hour h sits at h - 1 because that list
      // starts at 1, e.g. 3 PM selects label "3" at position 2.
      // The hour advances when the next minute wraps past 59.
      int hour24 = (Integer.parseInt(TimeFormatter.INSTANCE.getHour24()) + (Integer.parseInt(TimeFormatter.INSTANCE.getMinute()) + 1 > 59 ? 1 : 0)) % 24;
      // Maps the 24-hour hour onto 1 to 12, e.g. 0 gives 12 and 13 gives 1. Example at 23:59:
      // hour24 becomes 0, which selects position 0 in 24-hour mode or label "12" at position 11 in
      // 12-hour mode.
      int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
      this.selectedHour = ResponseDispatcher.is24HourClock(this.activity) ? String.valueOf(hour24) : String.valueOf(hour12);
      ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerHour)).setSelectedPosition(ResponseDispatcher.is24HourClock(this.activity) ? hour24 : hour12 - 1, false);
      // Preselect the next minute, wrapping to 0 after 59
      if (Integer.parseInt(TimeFormatter.INSTANCE.getMinute()) + 1 > 59) {
         // "0" rather than the label "00"; both parse to 0 on confirm.
         this.selectedMinute = "0";
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setSelectedPosition(0, false);
      } else {
         // E.g. at 10:41 the field becomes "42" and the picker moves to position 42, whose label
         // is "42".
         this.selectedMinute = String.valueOf(Integer.parseInt(TimeFormatter.INSTANCE.getMinute()) + 1);
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerMinute)).setSelectedPosition(Integer.parseInt(TimeFormatter.INSTANCE.getMinute()) + 1, false);
      }

      // Taken from the 24-hour hour whatever the display format: hours 12–23 select PM and 0–11
      // select AM.
      if (hour24 >= 12) {
         this.ampmPosition = 1;
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setSelectedPosition(1, false);
      } else {
         this.ampmPosition = 0;
         ((StringScrollPicker)view.findViewById(ResourceIds.viewsScrollPickerAmPm)).setSelectedPosition(0, false);
      }

   }

   /**
    * The lists stay empty until bindViews fills them. Both selection fields start at "0" so they
    * always parse, even before syncing.
    */
   public DialogReminderTimeSpinnerFragment(FragmentActivity context) {
      super(context);
      this.activity = context;
      this.hours = new ArrayList();
      this.minutes = new ArrayList();
      this.ampm = new ArrayList();
      this.selectedHour = "0";
      this.selectedMinute = "0";
   }

   /**
    * These static accessors expose the private selection state and callback to the anonymous click
    * and selection listeners.
    */
   public static final int access$getAmpmPosition$p(DialogReminderTimeSpinnerFragment fragment) {
      return fragment.ampmPosition;
   }

   public static final void access$setAmpmPosition$p(DialogReminderTimeSpinnerFragment fragment, int ampmPosition) {
      fragment.ampmPosition = ampmPosition;
   }

   public static final String access$getSelectedHour$p(DialogReminderTimeSpinnerFragment fragment) {
      return fragment.selectedHour;
   }

   public static final void access$setSelectedHour$p(DialogReminderTimeSpinnerFragment fragment, String selectedHour) {
      fragment.selectedHour = selectedHour;
   }

   public static final String access$getSelectedMinute$p(DialogReminderTimeSpinnerFragment fragment) {
      return fragment.selectedMinute;
   }

   public static final TimeCallback access$getTimeCallback$p(DialogReminderTimeSpinnerFragment fragment) {
      return fragment.timeCallback;
   }

   public static final void access$setSelectedMinute$p(DialogReminderTimeSpinnerFragment fragment, String selectedMinute) {
      fragment.selectedMinute = selectedMinute;
   }

   public static final FragmentActivity access$getActivity$p(DialogReminderTimeSpinnerFragment fragment) {
      return fragment.activity;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }

   public final DialogReminderTimeSpinnerFragment setTimeCallback(TimeCallback timeCallback) {
      this.timeCallback = timeCallback;
      return this;
   }

   @Override
   public void initViews(View view) {
      view.findViewById(ResourceIds.tvCancel).setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            DialogReminderTimeSpinnerFragment.this.dismiss();
         }
      });
      // The clock path bypasses this dialog's own selection: the clock dialog's hour and minute go
      // to timeCallback unchanged, then this dialog closes.
      view.findViewById(ResourceIds.ivClock).setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The event is logged before the clock dialog is shown, on every click.
            AnalyticsLogger.Companion.getLogger().logUserEvent("reminder_spinner_2clock");
            (new DialogReminderTimeClockFragment(DialogReminderTimeSpinnerFragment.this.getHostActivity(), new DialogReminderTimeClockFragment.TimeCallback() {
               @Override
               public void onTimeSet(int hourOfDay, int minute) {
                  DialogReminderTimeSpinnerFragment.access$getTimeCallback$p(DialogReminderTimeSpinnerFragment.this).onTimeSelected(hourOfDay, minute);
                  DialogReminderTimeSpinnerFragment.this.dismiss();
               }
            })).show(DialogReminderTimeSpinnerFragment.this.getHostActivity().getSupportFragmentManager(), "DialogReminderTimeClockFragment");
         }
      });
      view.findViewById(ResourceIds.tvConfirm).setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            DialogReminderTimeSpinnerFragment fragment = DialogReminderTimeSpinnerFragment.this;
            // In 24-hour mode the labels are parsed directly, e.g. hour "15" and minute "7" give
            // 15:07.
            if (ResponseDispatcher.is24HourClock(DialogReminderTimeSpinnerFragment.access$getActivity$p(fragment))) {
               DialogReminderTimeSpinnerFragment.access$getTimeCallback$p(fragment).onTimeSelected(Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedHour$p(fragment)), Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedMinute$p(fragment)));
            } else {
               // Convert the 12-hour selection to a 24-hour value
               int hour = Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedHour$p(fragment));
               // With PM selected an hour below 12 gains 12, e.g. 3 PM gives 15; with AM, 12
               // becomes 0 and other hours are passed as displayed.
               if (DialogReminderTimeSpinnerFragment.access$getAmpmPosition$p(fragment) == 1) {
                  if (Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedHour$p(fragment)) < 12) {
                     hour += 12;
                  }
               } else if (Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedHour$p(fragment)) == 12) {
                  hour = 0;
               }

               // The minute is parsed the same way in both modes; only the hour needed conversion.
               DialogReminderTimeSpinnerFragment.access$getTimeCallback$p(fragment).onTimeSelected(hour, Integer.parseInt(DialogReminderTimeSpinnerFragment.access$getSelectedMinute$p(fragment)));
            }

            // Dismissal follows the callback on both branches, so the receiver sees the time while
            // this dialog still exists.
            fragment.dismiss();
         }
      });
   }

   /**
    * When called from confirm, hourOfDay is always in the range 0 to 23.
    */
   public static interface TimeCallback {
      void onTimeSelected(int hourOfDay, int minute);
   }
}
