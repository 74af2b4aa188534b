/*
 * Binds the views of a ListFragment's inflated layout to its fields and releases them again,
 * following the ButterKnife Unbinder contract. The constructor resolves every field from the
 * source view by resource id, casting to the field's type where one is given, and throws when a
 * required view is missing. unbind nulls the same fields so the fragment no longer holds views
 * after its layout is gone; it may be called only once per binding.
 */
package notes.pro.android.notepad.ui.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import notes.pro.android.notepad.models.views.InterceptorLinearLayout;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.view.AdContainer;

import qnet.note.app.R;

public class ListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are bound. The constructor sets it and unbind sets it to null,
     * which is how a repeated unbind is detected.
     */
    private ListFragment target;

    /**
     * Must run on the main thread. source is the root view searched for every id, so all thirty
     * ids must be present in it.
     */
    @UiThread
    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field; ButterKnife puts it into the
        // exception message when the id is missing or the view has the wrong type.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.bv, "field 'adContainer'", AdContainer.class);
        // Calls without a class argument return a plain View, for fields that need no more
        // specific type.
        target.bubbleBg = Utils.findRequiredView(source, R.id.g_, "field 'bubbleBg'");
        target.createChecklistNotes = Utils.findRequiredViewAsType(source, R.id.k_, "field 'createChecklistNotes'", LinearLayout.class);
        target.createDrawNotes = Utils.findRequiredViewAsType(source, R.id.ka, "field 'createDrawNotes'", LinearLayout.class);
        target.createListView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'createListView'", LinearLayout.class);
        target.createTextNotes = Utils.findRequiredViewAsType(source, R.id.ke, "field 'createTextNotes'", LinearLayout.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.oe, "field 'emptyImg'", ImageView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.of, "field 'emptyLayout'");
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.og, "field 'emptyTextView'", TextView.class);
        target.emptyTextViewSupplement = Utils.findRequiredView(source, R.id.oh, "field 'emptyTextViewSupplement'");
        target.fabLayoutA = Utils.findRequiredView(source, R.id.pr, "field 'fabLayoutA'");
        target.fontBannerContainer = Utils.findRequiredViewAsType(source, R.id.r5, "field 'fontBannerContainer'", CardView.class);
        target.fontButton = Utils.findRequiredViewAsType(source, R.id.ki, "field 'fontButton'", CardView.class);
        target.handCoverLayout = Utils.findRequiredViewAsType(source, R.id.t4, "field 'handCoverLayout'", ConstraintLayout.class);
        target.handTextView = Utils.findRequiredViewAsType(source, R.id.t5, "field 'handTextView'", TextView.class);
        target.leftFontImg = Utils.findRequiredViewAsType(source, R.id.zg, "field 'leftFontImg'", ImageView.class);
        // The list and the root use custom view classes from the app's models.views package, so
        // the layout must declare those exact types or the cast fails.
        target.list = Utils.findRequiredViewAsType(source, R.id.a05, "field 'list'", RecyclerViewEmptySupport.class);
        target.listCoverView = Utils.findRequiredView(source, R.id.k5, "field 'listCoverView'");
        target.listRoot = Utils.findRequiredViewAsType(source, R.id.a09, "field 'listRoot'", InterceptorLinearLayout.class);
        target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.pq, "field 'mFloatingBtn'", ImageView.class);
        target.mLockContainer = Utils.findRequiredViewAsType(source, R.id.a10, "field 'mLockContainer'", LinearLayout.class);
        target.mUnlockAction = Utils.findRequiredViewAsType(source, R.id.anb, "field 'mUnlockAction'", TextView.class);
        target.mainFontImg = Utils.findRequiredViewAsType(source, R.id.a1k, "field 'mainFontImg'", ImageView.class);
        target.proContainer = Utils.findRequiredViewAsType(source, R.id.a9y, "field 'proContainer'", CardView.class);
        target.promoteAction = Utils.findRequiredViewAsType(source, R.id.kj, "field 'promoteAction'", CardView.class);
        target.rightFontImg = Utils.findRequiredViewAsType(source, R.id.abd, "field 'rightFontImg'", ImageView.class);
        target.syncBanner = Utils.findRequiredViewAsType(source, R.id.aie, "field 'syncBanner'", CardView.class);
        target.syncTryButton = Utils.findRequiredViewAsType(source, R.id.kk, "field 'syncTryButton'", CardView.class);
        target.widgetNewReleaseView = Utils.findRequiredViewAsType(source, R.id.aqq, "field 'widgetNewReleaseView'", CardView.class);
        target.widgetTryButton = Utils.findRequiredViewAsType(source, R.id.kl, "field 'widgetTryButton'", CardView.class);
    }


    /**
     * CallSuper requires any subclass that overrides this to call through, so these fields still
     * get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ListFragment target = this.target;
        // A second call finds target already null and throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding drops its own reference first, and the fields are then cleared through a
            // local copy held only for this call.
            this.target = null;

            // Every field set in the constructor is cleared here. A field added to one list must
            // be added to the other, or the fragment keeps a reference to a view from a destroyed
            // layout.
            target.adContainer = null;
            target.bubbleBg = null;
            target.createChecklistNotes = null;
            target.createDrawNotes = null;
            target.createListView = null;
            target.createTextNotes = null;
            target.emptyImg = null;
            target.emptyLayout = null;
            target.emptyTextView = null;
            target.emptyTextViewSupplement = null;
            target.fabLayoutA = null;
            target.fontBannerContainer = null;
            target.fontButton = null;
            target.handCoverLayout = null;
            target.handTextView = null;
            target.leftFontImg = null;
            target.list = null;
            target.listCoverView = null;
            target.listRoot = null;
            target.mFloatingBtn = null;
            target.mLockContainer = null;
            target.mUnlockAction = null;
            target.mainFontImg = null;
            target.proContainer = null;
            target.promoteAction = null;
            target.rightFontImg = null;
            target.syncBanner = null;
            target.syncTryButton = null;
            target.widgetNewReleaseView = null;
            target.widgetTryButton = null;
        }
    }
}
