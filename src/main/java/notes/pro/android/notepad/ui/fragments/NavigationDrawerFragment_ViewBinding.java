/*
 * Connects a NavigationDrawerFragment to the views of its already inflated layout, then detaches
 * it later. The constructor looks up thirty-two views by id under the given root and writes each
 * into a field of the fragment, throwing as soon as one is missing or has the wrong type. unbind
 * sets those same fields back to null and forgets the fragment. The target reference is the only
 * state here, and it is what tells a first unbind from a repeated one, so binding happens once and
 * unbind runs once.
 */
package notes.pro.android.notepad.ui.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import qnet.note.app.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can keep this object and call unbind when its
 * views go away; one instance serves one fragment and one view tree.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; non-null from construction until the first unbind and null
     * afterwards, which is how unbind detects a second call.
     */
    private NavigationDrawerFragment target;

    /**
     * Runs on the main thread after the layout under view is inflated; fields are assigned in
     * source order, so a failing lookup throws and leaves the later fields unassigned.
     */
    @UiThread
    public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment navigationDrawerFragment, View view) {
        this.target = navigationDrawerFragment;
        // findRequiredViewAsType finds the view by id under view, throws IllegalStateException
        // naming the quoted field if it is absent, and casts it to the given class, so removing or
        // retyping a view in the layout fails here rather than at first use.
        navigationDrawerFragment.allImageView = Utils.findRequiredViewAsType(view, R.id.v8, "field 'allImageView'", ImageView.class);
        navigationDrawerFragment.allNotesView = Utils.findRequiredViewAsType(view, R.id.d5, "field 'allNotesView'", LinearLayout.class);
        navigationDrawerFragment.allTextView = Utils.findRequiredViewAsType(view, R.id.ajf, "field 'allTextView'", TextView.class);
        navigationDrawerFragment.archiveImageView = Utils.findRequiredViewAsType(view, R.id.v9, "field 'archiveImageView'", ImageView.class);
        navigationDrawerFragment.archiveNotesView = Utils.findRequiredViewAsType(view, R.id.dl, "field 'archiveNotesView'", LinearLayout.class);
        navigationDrawerFragment.archiveTextView = Utils.findRequiredViewAsType(view, R.id.ajg, "field 'archiveTextView'", TextView.class);
        // findRequiredView only checks that the id exists and returns a plain View, so
        // calendarLayout, followUs and the two red-dot views may be of any view type.
        navigationDrawerFragment.calendarLayout = Utils.findRequiredView(view, R.id.gt, "field 'calendarLayout'");
        navigationDrawerFragment.categoryLayout = Utils.findRequiredViewAsType(view, R.id.h8, "field 'categoryLayout'", LinearLayout.class);
        navigationDrawerFragment.faq = Utils.findRequiredViewAsType(view, R.id.pv, "field 'faq'", LinearLayout.class);
        navigationDrawerFragment.favImageView = Utils.findRequiredViewAsType(view, R.id.vi, "field 'favImageView'", ImageView.class);
        navigationDrawerFragment.favTextView = Utils.findRequiredViewAsType(view, R.id.ajm, "field 'favTextView'", TextView.class);
        navigationDrawerFragment.favoriteNotes = Utils.findRequiredViewAsType(view, R.id.q0, "field 'favoriteNotes'", LinearLayout.class);
        navigationDrawerFragment.fileManagerView = Utils.findRequiredViewAsType(view, R.id.q9, "field 'fileManagerView'", LinearLayout.class);
        navigationDrawerFragment.followUs = Utils.findRequiredView(view, R.id.r4, "field 'followUs'");
        navigationDrawerFragment.imgFacebookRedDot = Utils.findRequiredView(view, R.id.uy, "field 'imgFacebookRedDot'");
        navigationDrawerFragment.img_calendarRedDot = Utils.findRequiredView(view, R.id.vf, "field 'img_calendarRedDot'");
        navigationDrawerFragment.moreAppsView = Utils.findRequiredViewAsType(view, R.id.a4c, "field 'moreAppsView'", LinearLayout.class);
        navigationDrawerFragment.remindImageView = Utils.findRequiredViewAsType(view, R.id.vm, "field 'remindImageView'", ImageView.class);
        navigationDrawerFragment.remindNotesView = Utils.findRequiredViewAsType(view, R.id.aar, "field 'remindNotesView'", LinearLayout.class);
        navigationDrawerFragment.remindTextView = Utils.findRequiredViewAsType(view, R.id.ajs, "field 'remindTextView'", TextView.class);
        navigationDrawerFragment.restoreView = Utils.findRequiredViewAsType(view, R.id.eq, "field 'restoreView'", LinearLayout.class);
        navigationDrawerFragment.settingView = Utils.findRequiredViewAsType(view, R.id.ads, "field 'settingView'", LinearLayout.class);
        navigationDrawerFragment.shareAppsView = Utils.findRequiredViewAsType(view, R.id.adu, "field 'shareAppsView'", LinearLayout.class);
        navigationDrawerFragment.tagLayout = Utils.findRequiredViewAsType(view, R.id.air, "field 'tagLayout'", LinearLayout.class);
        navigationDrawerFragment.themeView = Utils.findRequiredViewAsType(view, R.id.ak5, "field 'themeView'", LinearLayout.class);
        navigationDrawerFragment.trashImageView = Utils.findRequiredViewAsType(view, R.id.vu, "field 'trashImageView'", ImageView.class);
        navigationDrawerFragment.trashNotesView = Utils.findRequiredViewAsType(view, R.id.alr, "field 'trashNotesView'", LinearLayout.class);
        navigationDrawerFragment.trashTextView = Utils.findRequiredViewAsType(view, R.id.ajw, "field 'trashTextView'", TextView.class);
        navigationDrawerFragment.widgetView = Utils.findRequiredViewAsType(view, R.id.aqk, "field 'widgetView'", LinearLayout.class);
        // Adding a bound view means adding a lookup here and a matching null assignment in unbind,
        // or the fragment keeps a reference into a discarded layout.
        navigationDrawerFragment.llJudge = Utils.findRequiredViewAsType(view, R.id.ll_judge, "field 'llJudge'", LinearLayout.class);
        navigationDrawerFragment.llFeedback = Utils.findRequiredViewAsType(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        navigationDrawerFragment.llAbout = Utils.findRequiredViewAsType(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NavigationDrawerFragment navigationDrawerFragment = this.target;
        if (navigationDrawerFragment != null) {
            // Dropping the target first makes any later call find null and throw, marking the
            // binding as spent.
            this.target = null;
            // Each field set in the constructor is nulled here so the fragment stops holding views
            // of a destroyed layout; this list must stay in step with the constructor.
            navigationDrawerFragment.allImageView = null;
            navigationDrawerFragment.allNotesView = null;
            navigationDrawerFragment.allTextView = null;
            navigationDrawerFragment.archiveImageView = null;
            navigationDrawerFragment.archiveNotesView = null;
            navigationDrawerFragment.archiveTextView = null;
            navigationDrawerFragment.calendarLayout = null;
            navigationDrawerFragment.categoryLayout = null;
            navigationDrawerFragment.faq = null;
            navigationDrawerFragment.favImageView = null;
            navigationDrawerFragment.favTextView = null;
            navigationDrawerFragment.favoriteNotes = null;
            navigationDrawerFragment.fileManagerView = null;
            navigationDrawerFragment.followUs = null;
            navigationDrawerFragment.imgFacebookRedDot = null;
            navigationDrawerFragment.img_calendarRedDot = null;
            navigationDrawerFragment.moreAppsView = null;
            navigationDrawerFragment.remindImageView = null;
            navigationDrawerFragment.remindNotesView = null;
            navigationDrawerFragment.remindTextView = null;
            navigationDrawerFragment.restoreView = null;
            navigationDrawerFragment.settingView = null;
            navigationDrawerFragment.shareAppsView = null;
            navigationDrawerFragment.tagLayout = null;
            navigationDrawerFragment.themeView = null;
            navigationDrawerFragment.trashImageView = null;
            navigationDrawerFragment.trashNotesView = null;
            navigationDrawerFragment.trashTextView = null;
            navigationDrawerFragment.widgetView = null;
            navigationDrawerFragment.llJudge = null;
            navigationDrawerFragment.llFeedback = null;
            navigationDrawerFragment.llAbout = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind; a double unbind
        // is treated as a programming error.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
