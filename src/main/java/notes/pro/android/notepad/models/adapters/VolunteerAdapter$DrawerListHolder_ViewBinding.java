/*
 * Fills the two TextView fields of a VolunteerAdapter.DrawerListHolder from the row view by id,
 * and clears them again in unbind. The stored holder is nulled on unbind, so a second unbind call
 * throws.
 */
package notes.pro.android.notepad.models.adapters;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import qnet.note.app.R;

public class VolunteerAdapter$DrawerListHolder_ViewBinding implements Unbinder {
    private VolunteerAdapter.DrawerListHolder target;

    public VolunteerAdapter$DrawerListHolder_ViewBinding(VolunteerAdapter.DrawerListHolder drawerListHolder, View view) {
        this.target = drawerListHolder;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted field name appears in that error.
        drawerListHolder.languageName = Utils.findRequiredViewAsType(view, R.id.language_name, "field 'languageName'", TextView.class);
        drawerListHolder.volunteerName = Utils.findRequiredViewAsType(view, R.id.volunteer_name, "field 'volunteerName'", TextView.class);
    }

    @Override
    public void unbind() {
        VolunteerAdapter.DrawerListHolder drawerListHolder = this.target;
        if (drawerListHolder != null) {
            this.target = null;
            drawerListHolder.languageName = null;
            drawerListHolder.volunteerName = null;
            return;
        }
        // Reached only when unbind runs after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
