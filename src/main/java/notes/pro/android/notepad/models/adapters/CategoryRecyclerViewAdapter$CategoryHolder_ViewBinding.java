/*
 * Binds the five views of a category row holder by looking each one up in the row view by id and
 * casting it to its widget type, and clears them again on unbind. findRequiredViewAsType fails
 * with the quoted field name when a view is missing.
 */
package notes.pro.android.notepad.models.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import qnet.note.app.R;

public class CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryRecyclerViewAdapter.CategoryHolder target;

  public CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding(
      CategoryRecyclerViewAdapter.CategoryHolder target, View source) {
    this.target = target;

    target.cateName = Utils.findRequiredViewAsType(source, R.id.h7, "field 'cateName'", TextView.class);
    target.editCate = Utils.findRequiredViewAsType(source, R.id.o2, "field 'editCate'", ImageView.class);
    target.cateNumbs = Utils.findRequiredViewAsType(source, R.id.h_, "field 'cateNumbs'", TextView.class);
    target.cateLock = Utils.findRequiredViewAsType(source, R.id.a0y, "field 'cateLock'", ImageView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.a4h, "field 'moveView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryRecyclerViewAdapter.CategoryHolder target = this.target;
    // A second unbind throws, because the first call nulls target. The holder's view fields are
    // then cleared so the views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateName = null;
    target.editCate = null;
    target.cateNumbs = null;
    target.cateLock = null;
    target.moveView = null;
  }
}
