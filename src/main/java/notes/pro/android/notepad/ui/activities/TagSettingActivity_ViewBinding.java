/*
 * Binds the views of a TagSettingActivity: the constructor looks up each required view by id under
 * the given root and stores it in the activity's fields, and unbind sets those fields back to
 * null. The stored activity reference serves as the bound marker, so unbind works once after
 * construction and throws on any later call.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class TagSettingActivity_ViewBinding implements Unbinder {
  private TagSettingActivity activity;

  public TagSettingActivity_ViewBinding(TagSettingActivity target, View view) {
    this.activity = target;
    target.mCateListView = Utils.findRequiredViewAsType(view, R.id.hc, "field 'mCateListView'", RecyclerView.class);
    target.toolbarView = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.aky, "field 'toolbarView'", ToolbarView.class);
    target.topLayout = Utils.findRequiredView(view, notepad.jishiben.riji.R.id.alf, "field 'topLayout'");
    target.addView = Utils.findRequiredViewAsType(view, R.id.cf, "field 'addView'", CardView.class);
    target.emptyView = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.of, "field 'emptyView'", LinearLayout.class);
  }
  
  @Override
  public void unbind() {
    TagSettingActivity tagSettingActivity = this.activity;
    if (tagSettingActivity != null) {
      // Clearing the reference before the fields means a second unbind call finds null and throws
      // rather than clearing again.
      this.activity = null;
      tagSettingActivity.mCateListView = null;
      tagSettingActivity.toolbarView = null;
      tagSettingActivity.topLayout = null;
      tagSettingActivity.addView = null;
      tagSettingActivity.emptyView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
