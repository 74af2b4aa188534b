/*
 * Holds typed references to the views of the cr layout. inflate builds the view tree and passes
 * its root to bind, which checks each required child by ID and either returns a binding or throws,
 * naming the first ID it could not find.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import notepad.jishiben.riji.R;

public final class CrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alu;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ut;

  private CrBinding(@NonNull FrameLayout rootView, @NonNull TextView alu,
      @NonNull FrameLayout container, @NonNull ImageView ut) {
    this.rootView = rootView;
    this.alu = alu;
    this.container = container;
    this.ut = ut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach set to false, the parent only supplies the root's layout params, and attaching
    // happens below. So a true flag with a null parent fails at addView before bind runs.
    View root = inflater.inflate(R.layout.cr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alu;
      TextView alu = rootView.findViewById(id);
      if (alu == null) {
        break missingId;
      }

      // container is the root itself rather than a child lookup, so getRoot and container return
      // the same object. A root that is not a FrameLayout fails here with ClassCastException
      // instead of the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.ut;
      ImageView ut = rootView.findViewById(id);
      if (ut == null) {
        break missingId;
      }

      return new CrBinding((FrameLayout) rootView, alu, container, ut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
