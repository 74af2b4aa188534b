/*
 * Holds typed references to the root FrameLayout and fifteen child views of layout R.layout.a4, so
 * callers reach them without repeated lookups. inflate builds the view tree from that layout and
 * hands it to bind, which looks up each child by id in a fixed order and constructs the holder
 * only when every lookup succeeds. The first missing child ends binding with a
 * NullPointerException naming that id's resource. All fields are final and set once, and getRoot
 * returns the FrameLayout at the top of the tree.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

public final class A4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerViewEmptySupport notesRecyclerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView todayButton;

  @NonNull
  public final ImageView menuButton;

  /**
   * Private, so bind is the only creator and every field is known non-null once an instance
   * exists.
   */
  private A4Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerViewEmptySupport notesRecyclerView,
      @NonNull ImageView iconImage, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull TextView monthText, @NonNull TextView yearText,
      @NonNull ImageView prevButton, @NonNull ImageView nextButton, @NonNull ImageView todayButton,
      @NonNull ImageView menuButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.notesRecyclerView = notesRecyclerView;
    this.iconImage = iconImage;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.monthText = monthText;
    this.yearText = yearText;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.todayButton = todayButton;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from for the root, and
    // the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // while still returning the layout's own root rather than parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.a4, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A4Binding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a break leaves the block it still holds the id that
    // was not found.
    int id;
    // Any failed lookup breaks out to the error path after the block; reaching the return means
    // all fifteen lookups succeeded. For example, if headerLayout is found but nothing carries
    // R.id.a5q, the break leaves id at R.id.a5q and the message names that resource.
    missingId: {
      id = R.id.a0d;
      // Each cast throws ClassCastException if the view with this id has another type; only a null
      // result is routed through the break.
      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.a5q;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ac1;
      RecyclerViewEmptySupport notesRecyclerView = (RecyclerViewEmptySupport) rootView.findViewById(id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.akv;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.alf;
      // Kept as a plain View, so no cast is made and any view type under this id is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.am0;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.aml;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.gr;
      CalendarLayout calendarLayout = (CalendarLayout) rootView.findViewById(id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.gs;
      CalendarView calendarView = (CalendarView) rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.k8;
      TextView monthText = (TextView) rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.k9;
      TextView yearText = (TextView) rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.pp;
      ImageView prevButton = (ImageView) rootView.findViewById(id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.v4;
      ImageView nextButton = (ImageView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.yh;
      ImageView todayButton = (ImageView) rootView.findViewById(id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.yi;
      ImageView menuButton = (ImageView) rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      // The root cast happens only after all children are found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new A4Binding((FrameLayout) rootView, headerLayout, scrollView, notesRecyclerView,
          iconImage, divider, titleText, subtitleText, calendarLayout, calendarView, monthText,
          yearText, prevButton, nextButton, todayButton, menuButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
