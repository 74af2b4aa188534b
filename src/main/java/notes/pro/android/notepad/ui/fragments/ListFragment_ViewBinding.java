package notes.pro.android.notepad.ui.fragments;

import Iu4e28L.ILil.Iu4e28iL_2;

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

/**
 * Butter Knife binding that assigns the view fields of ListFragment from the given source view.
 * unbind clears them again.
 */
public class ListFragment_ViewBinding implements Unbinder {
    private ListFragment target;

    /**
     * Each field gets the view with the matching id from source. The quoted text labels which
     * field the lookup is for.
     */
    @UiThread
    public ListFragment_ViewBinding(ListFragment target, View source) {
        this.target = target;

        target.adContainer = Iu4e28iL_2.l丨Li1LL(source, R.id.bv, "field 'adContainer'", AdContainer.class);
        target.bubbleBg = Iu4e28iL_2.Ilil(source, R.id.g_, "field 'bubbleBg'");
        target.createChecklistNotes = Iu4e28iL_2.l丨Li1LL(source, R.id.k_, "field 'createChecklistNotes'", LinearLayout.class);
        target.createDrawNotes = Iu4e28iL_2.l丨Li1LL(source, R.id.ka, "field 'createDrawNotes'", LinearLayout.class);
        target.createListView = Iu4e28iL_2.l丨Li1LL(source, R.id.kb, "field 'createListView'", LinearLayout.class);
        target.createTextNotes = Iu4e28iL_2.l丨Li1LL(source, R.id.ke, "field 'createTextNotes'", LinearLayout.class);
        target.emptyImg = Iu4e28iL_2.l丨Li1LL(source, R.id.oe, "field 'emptyImg'", ImageView.class);
        target.emptyLayout = Iu4e28iL_2.Ilil(source, R.id.of, "field 'emptyLayout'");
        target.emptyTextView = Iu4e28iL_2.l丨Li1LL(source, R.id.og, "field 'emptyTextView'", TextView.class);
        target.emptyTextViewSupplement = Iu4e28iL_2.Ilil(source, R.id.oh, "field 'emptyTextViewSupplement'");
        target.fabLayoutA = Iu4e28iL_2.Ilil(source, R.id.pr, "field 'fabLayoutA'");
        target.fontBannerContainer = Iu4e28iL_2.l丨Li1LL(source, R.id.r5, "field 'fontBannerContainer'", CardView.class);
        target.fontButton = Iu4e28iL_2.l丨Li1LL(source, R.id.ki, "field 'fontButton'", CardView.class);
        target.handCoverLayout = Iu4e28iL_2.l丨Li1LL(source, R.id.t4, "field 'handCoverLayout'", ConstraintLayout.class);
        target.handTextView = Iu4e28iL_2.l丨Li1LL(source, R.id.t5, "field 'handTextView'", TextView.class);
        target.leftFontImg = Iu4e28iL_2.l丨Li1LL(source, R.id.zg, "field 'leftFontImg'", ImageView.class);
        target.list = Iu4e28iL_2.l丨Li1LL(source, R.id.a05, "field 'list'", RecyclerViewEmptySupport.class);
        target.listCoverView = Iu4e28iL_2.Ilil(source, R.id.k5, "field 'listCoverView'");
        target.listRoot = Iu4e28iL_2.l丨Li1LL(source, R.id.a09, "field 'listRoot'", InterceptorLinearLayout.class);
        target.mFloatingBtn = Iu4e28iL_2.l丨Li1LL(source, R.id.pq, "field 'mFloatingBtn'", ImageView.class);
        target.mLockContainer = Iu4e28iL_2.l丨Li1LL(source, R.id.a10, "field 'mLockContainer'", LinearLayout.class);
        target.mUnlockAction = Iu4e28iL_2.l丨Li1LL(source, R.id.anb, "field 'mUnlockAction'", TextView.class);
        target.mainFontImg = Iu4e28iL_2.l丨Li1LL(source, R.id.a1k, "field 'mainFontImg'", ImageView.class);
        target.proContainer = Iu4e28iL_2.l丨Li1LL(source, R.id.a9y, "field 'proContainer'", CardView.class);
        target.promoteAction = Iu4e28iL_2.l丨Li1LL(source, R.id.kj, "field 'promoteAction'", CardView.class);
        target.rightFontImg = Iu4e28iL_2.l丨Li1LL(source, R.id.abd, "field 'rightFontImg'", ImageView.class);
        target.syncBanner = Iu4e28iL_2.l丨Li1LL(source, R.id.aie, "field 'syncBanner'", CardView.class);
        target.syncTryButton = Iu4e28iL_2.l丨Li1LL(source, R.id.kk, "field 'syncTryButton'", CardView.class);
        target.widgetNewReleaseView = Iu4e28iL_2.l丨Li1LL(source, R.id.aqq, "field 'widgetNewReleaseView'", CardView.class);
        target.widgetTryButton = Iu4e28iL_2.l丨Li1LL(source, R.id.kl, "field 'widgetTryButton'", CardView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        ListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields. A repeated unbind therefore sees null and
            // throws instead of running twice.
            this.target = null;

            // Every field bound in the constructor is nulled here. A field added there must also
            // be cleared here, or it keeps holding the old view.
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
