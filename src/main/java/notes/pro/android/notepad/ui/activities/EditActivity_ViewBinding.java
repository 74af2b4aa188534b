/*
 * Binds three views of EditActivity by id into its fields and clears them again. Each lookup is
 * required, so a missing or wrongly typed view throws while the binding is constructed. The
 * one-argument constructor searches from the window's decor view. unbind nulls the target, so a
 * second unbind throws IllegalStateException.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import qnet.note.app.R;

public class EditActivity_ViewBinding implements Unbinder {
    private EditActivity target;

    @UiThread
    public EditActivity_ViewBinding(EditActivity editActivity) {
        // Searching from the decor view lets any view in the activity's window match the ids.
        this(editActivity, editActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        EditActivity editActivity = this.target;
        if (editActivity != null) {
            // Nulling the target first is what sends a repeated unbind call to the throw below.
            this.target = null;
            editActivity.backgroundImag = null;
            editActivity.editContainer = null;
            editActivity.loading_ad = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public EditActivity_ViewBinding(EditActivity editActivity, View view) {
        this.target = editActivity;
        // The quoted description is used in the exception message when the view is absent or has
        // another type.
        editActivity.backgroundImag = Utils.findRequiredViewAsType(view, R.id.e3, "field 'backgroundImag'", ImageView.class);
        editActivity.editContainer = Utils.findRequiredViewAsType(view, R.id.ny, "field 'editContainer'", ConstraintLayout.class);
        editActivity.loading_ad = Utils.findRequiredViewAsType(view, R.id.a0j, "field 'loading_ad'", RelativeLayout.class);
    }
}
