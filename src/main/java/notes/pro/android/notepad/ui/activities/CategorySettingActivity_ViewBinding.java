/*
 * ButterKnife binding that fills CategorySettingActivity's five view fields from a root view and
 * clears them again. The constructor does all the lookups. unbind nulls the fields and forgets the
 * target, so a second unbind throws.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class CategorySettingActivity_ViewBinding implements Unbinder {
    private CategorySettingActivity target;

    public CategorySettingActivity_ViewBinding(CategorySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent, so a layout
        // that lacks any of these views fails at bind time.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.h5, "field 'mCardView'", CardView.class);
        target.mCateListView = Utils.findRequiredViewAsType(source, R.id.hc, "field 'mCateListView'", RecyclerView.class);
        target.toolbarView = Utils.findRequiredViewAsType(source, notepad.jishiben.riji.R.id.aky, "field 'toolbarView'", ToolbarView.class);
        target.topLayout = Utils.findRequiredView(source, notepad.jishiben.riji.R.id.alf, "field 'topLayout'");
        target.addView = Utils.findRequiredViewAsType(source, R.id.cf, "field 'addView'", CardView.class);
    }

    @Override
    public void unbind() {
        CategorySettingActivity target = this.target;
        // The target is nulled before the fields, which marks this binding as spent for any later
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.mCateListView = null;
        target.toolbarView = null;
        target.topLayout = null;
        target.addView = null;
    }
}
