/*
 * Fills the three view fields of a DrawerRecyclerViewAdapter.DrawerListHolder by finding each one
 * by id in the source view and checking its type, then clears them on unbind. All lookups happen
 * in the constructor, so a missing or wrongly typed view fails right away.
 */
package notes.pro.android.notepad.models.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import qnet.note.app.R;

public class DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding implements Unbinder {
  private DrawerRecyclerViewAdapter.DrawerListHolder target;

  public DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding(
      DrawerRecyclerViewAdapter.DrawerListHolder target, View source) {
    this.target = target;

    target.menuImage = Utils.findRequiredViewAsType(source, R.id.a3a, "field 'menuImage'", ImageView.class);
    target.imgSelectBg = Utils.findRequiredViewAsType(source, R.id.vn, "field 'imgSelectBg'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'menuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerRecyclerViewAdapter.DrawerListHolder target = this.target;
    // The target field records whether the holder is still bound: it is nulled below, so a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuImage = null;
    target.imgSelectBg = null;
    target.menuTitle = null;
  }
}
