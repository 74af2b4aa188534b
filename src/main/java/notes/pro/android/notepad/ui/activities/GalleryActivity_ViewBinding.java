/*
 * Binds the gallery screen's views into fields of a GalleryActivity and later clears them. The
 * constructor looks up each view by id under the given source view and assigns it, and unbind
 * nulls the same fields. The binding holds the target only between those two calls, so unbind must
 * follow construction and may run only once.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.braberia.android.imagegallary.views.GalleryView;

import notes.pro.android.notepad.models.views.InterceptorFrameLayout;

import qnet.note.app.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GalleryActivity target;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is of another type, so the layout must contain all nine ids.
    target.galleryRootView = Utils.findRequiredViewAsType(source, R.id.s1, "field 'galleryRootView'", InterceptorFrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s0, "field 'mViewPager'", GalleryView.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.lm, "field 'mDeleteView'", ImageView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.adw, "field 'mShareView'", ImageView.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.o4, "field 'mEditView'", ImageView.class);
    target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.ga, "field 'bubbleContainer'", FrameLayout.class);
    target.imgImperialCrown = Utils.findRequiredViewAsType(source, R.id.uz, "field 'imgImperialCrown'", ImageView.class);
    target.imgRedDot = Utils.findRequiredViewAsType(source, R.id.v1, "field 'imgRedDot'", ImageView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.fq, "field 'bottom_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryRootView = null;
    target.mViewPager = null;
    target.mDeleteView = null;
    target.mShareView = null;
    target.mEditView = null;
    target.bubbleContainer = null;
    target.imgImperialCrown = null;
    target.imgRedDot = null;
    target.bottom_layout = null;
  }
}
