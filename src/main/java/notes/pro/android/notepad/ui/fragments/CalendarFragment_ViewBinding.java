/*
 * Binds CalendarFragment's view fields to views found by resource id under a source root, and
 * clears them again on unbind. The constructor assigns every field in one pass. unbind nulls the
 * same fields and drops the target, and it may succeed only once per binding.
 */
package notes.pro.android.notepad.ui.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class CalendarFragment_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; null marks the bindings as already cleared.
    */
   private CalendarFragment target;

   @UiThread
   public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
      this.target = target;
      // Each lookup fails with an exception if the id is missing or the view has the wrong type.
      // The quoted text names the field in that message.
      target.list = Utils.findRequiredViewAsType(source, R.id.ac1, "field 'list'", RecyclerViewEmptySupport.class);
      target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.gr, "field 'mCalendarLayout'", CalendarLayout.class);
      target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.gs, "field 'mCalendarView'", CalendarView.class);
      target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.pp, "field 'mFloatingBtn'", ImageView.class);
      target.mImgSearchExpand = Utils.findRequiredViewAsType(source, R.id.v4, "field 'mImgSearchExpand'", ImageView.class);
      target.mImg_month_next = Utils.findRequiredViewAsType(source, R.id.yh, "field 'mImg_month_next'", ImageView.class);
      target.mImg_month_pre = Utils.findRequiredViewAsType(source, R.id.yi, "field 'mImg_month_pre'", ImageView.class);
      target.mLlNoNotesText = Utils.findRequiredViewAsType(source, R.id.a0d, "field 'mLlNoNotesText'", LinearLayout.class);
      target.mToolbar_back = Utils.findRequiredViewAsType(source, R.id.akv, "field 'mToolbar_back'", ImageView.class);
      target.mTvDate = Utils.findRequiredViewAsType(source, R.id.am0, "field 'mTvDate'", TextView.class);
      target.mTv_current_day = Utils.findRequiredViewAsType(source, R.id.aml, "field 'mTv_current_day'", TextView.class);
      target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.a5q, "field 'nestedScrollView'", NestedScrollView.class);
      // topView is kept as a plain View, so no type check is applied to it.
      target.topView = Utils.findRequiredView(source, R.id.alf, "field 'topView'");
   }

   @CallSuper
   public void unbind() {
      CalendarFragment target = this.target;
      // A second call to unbind reaches this branch and throws instead of doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target reference is dropped before its fields are nulled, so this binding no longer
         // holds the fragment.
         this.target = null;
         target.list = null;
         target.mCalendarLayout = null;
         target.mCalendarView = null;
         target.mFloatingBtn = null;
         target.mImgSearchExpand = null;
         target.mImg_month_next = null;
         target.mImg_month_pre = null;
         target.mLlNoNotesText = null;
         target.mToolbar_back = null;
         target.mTvDate = null;
         target.mTv_current_day = null;
         target.nestedScrollView = null;
         target.topView = null;
      }
   }
}
