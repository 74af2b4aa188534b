/*
 * Gives SearchNotesActivity's view fields their values from the layout and clears them again,
 * using ButterKnife's Unbinder contract. The constructor fills each field by resource id through
 * Utils.findRequiredViewAsType, which throws if a view is missing or of the wrong class, using the
 * quoted field description in its message. unbind() sets the same fields back to null and may run
 * only once per binding.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zhy.view.flowlayout.TagFlowLayout;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class SearchNotesActivity_ViewBinding implements Unbinder {
    private SearchNotesActivity target;

    @UiThread
    public SearchNotesActivity_ViewBinding(SearchNotesActivity target) {
        // Uses the window's decor view as the search root, so it only works after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchNotesActivity_ViewBinding(SearchNotesActivity target, View source) {
        // The target is kept so that unbind() can later clear the same instance.
        this.target = target;

        target.cancleView = Utils.findRequiredViewAsType(source, R.id.h1, "field 'cancleView'", TextView.class);
        target.colorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ji, "field 'colorsRecyclerView'", RecyclerView.class);
        target.deleteView = Utils.findRequiredViewAsType(source, R.id.act, "field 'deleteView'", ImageView.class);
        target.editTextView = Utils.findRequiredViewAsType(source, R.id.aco, "field 'editTextView'", EditText.class);
        target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.od, "field 'emptyDesc'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.of, "field 'emptyView'", LinearLayout.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.r3, "field 'flowLayout'", TagFlowLayout.class);
        target.notesRecycleView = Utils.findRequiredViewAsType(source, R.id.a6l, "field 'notesRecycleView'", RecyclerViewEmptySupport.class);
        target.resetView = Utils.findRequiredViewAsType(source, R.id.ab3, "field 'resetView'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.acz, "field 'scrollView'", ScrollView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ail, "field 'tagLayout'", TagFlowLayout.class);
        target.tagTitle = Utils.findRequiredViewAsType(source, R.id.aiz, "field 'tagTitle'", TextView.class);
        target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.an4, "field 'typeRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchNotesActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding no longer points at the
        // activity.
        this.target = null;

        // Each field is set back to null, so the activity no longer refers to the views it was
        // bound to.
        target.cancleView = null;
        target.colorsRecyclerView = null;
        target.deleteView = null;
        target.editTextView = null;
        target.emptyDesc = null;
        target.emptyView = null;
        target.flowLayout = null;
        target.notesRecycleView = null;
        target.resetView = null;
        target.scrollView = null;
        target.tagLayout = null;
        target.tagTitle = null;
        target.typeRecyclerView = null;
    }
}
