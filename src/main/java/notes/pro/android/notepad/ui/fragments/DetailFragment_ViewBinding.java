/*
 * Connects a fragment to the views of its inflated layout and later releases them. The constructor
 * takes the fragment and the root view, looks up each view by resource id, and writes it into a
 * field of the fragment. unbind() sets those same fields back to null and drops the stored
 * fragment, so the views can be freed once the layout is gone. The constructor must run first, and
 * unbind() may run only once per instance. A second call fails instead of passing silently.
 */
package notes.pro.android.notepad.ui.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.neopixl.pixlui.components.edittext.EditText;

import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

/**
 * Its Unbinder type lets the fragment keep it as a plain handle and call unbind() when its view is
 * torn down.
 */
public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment that the constructor filled in. It is non-null from construction until
     * unbind() runs, and null afterwards, which is how a repeated unbind() is detected.
     */
    private DetailFragment boundFragment;

    /**
     * Marked for the UI thread because it reads views of a live layout. Every lookup is a required
     * lookup: if an id is missing from rootView, or a view has the wrong class, ButterKnife throws
     * IllegalStateException and the fragment is left partly bound. The quoted "field '...'" string
     * only names the failing field in that error message.
     */
    @UiThread
    public DetailFragment_ViewBinding(DetailFragment detailFragment, View rootView) {
        // Kept before the lookups so unbind() knows which fragment's fields to clear.
        this.boundFragment = detailFragment;
        // findRequiredViewAsType searches under rootView by id and casts the result to the given
        // class. For example, the view with id R.id.cj must be a LinearLayout, or binding stops
        // with an error here.
        detailFragment.add_Layout = Utils.findRequiredViewAsType(rootView, R.id.cj, "field 'add_Layout'", LinearLayout.class);
        detailFragment.addchecklistImg = Utils.findRequiredViewAsType(rootView, R.id.cg, "field 'addchecklistImg'", ImageView.class);
        detailFragment.addchecklistTv = Utils.findRequiredViewAsType(rootView, R.id.ch, "field 'addchecklistTv'", TextView.class);
        // This binds the ViewStub itself, not the layout it may later inflate. Code that inflates
        // the stub has to use the view that inflation returns rather than expecting this field to
        // change.
        detailFragment.attachmentsBelow = Utils.findRequiredViewAsType(rootView, R.id.lv, "field 'attachmentsBelow'", ViewStub.class);
        detailFragment.bgImgBottom = Utils.findRequiredViewAsType(rootView, R.id.o1, "field 'bgImgBottom'", ImageView.class);
        detailFragment.bgImgBottomEnd = Utils.findRequiredViewAsType(rootView, R.id.o0, "field 'bgImgBottomEnd'", ImageView.class);
        detailFragment.bgImgBottomEndLeft = Utils.findRequiredViewAsType(rootView, R.id.nz, "field 'bgImgBottomEndLeft'", ImageView.class);
        // findRequiredView does no cast, so this field is typed only as View and code that uses it
        // must not rely on a narrower class.
        detailFragment.blockedView = Utils.findRequiredView(rootView, R.id.fg, "field 'blockedView'");
        detailFragment.categoryImg = Utils.findRequiredViewAsType(rootView, R.id.ha, "field 'categoryImg'", ImageView.class);
        detailFragment.categoryName = Utils.findRequiredViewAsType(rootView, R.id.m4, "field 'categoryName'", TextView.class);
        // The content field expects the EditText from the pixlui library. The search box further
        // down expects the platform android.widget.EditText, so the two text fields are not
        // interchangeable in layout changes.
        detailFragment.content = Utils.findRequiredViewAsType(rootView, R.id.lw, "field 'content'", EditText.class);
        detailFragment.contentLayout = Utils.findRequiredViewAsType(rootView, R.id.js, "field 'contentLayout'", LinearLayout.class);
        detailFragment.content_redo = Utils.findRequiredViewAsType(rootView, R.id.jt, "field 'content_redo'", ImageView.class);
        detailFragment.content_undo = Utils.findRequiredViewAsType(rootView, R.id.jv, "field 'content_undo'", ImageView.class);
        detailFragment.detailTopView = Utils.findRequiredViewAsType(rootView, R.id.m5, "field 'detailTopView'", RelativeLayout.class);
        detailFragment.detailWrapperView = Utils.findRequiredViewAsType(rootView, R.id.m7, "field 'detailWrapperView'", ConstraintLayout.class);
        detailFragment.detail_content_card = Utils.findRequiredView(rootView, R.id.lx, "field 'detail_content_card'");
        detailFragment.editDateView = Utils.findRequiredViewAsType(rootView, R.id.o3, "field 'editDateView'", ImageView.class);
        detailFragment.exitView = Utils.findRequiredViewAsType(rootView, R.id.p5, "field 'exitView'", ImageView.class);
        detailFragment.firstRecommendLayout = Utils.findRequiredView(rootView, R.id.qj, "field 'firstRecommendLayout'");
        detailFragment.fragment_layout = Utils.findRequiredView(rootView, R.id.rp, "field 'fragment_layout'");
        detailFragment.guid_dialog_arrow_view = Utils.findRequiredView(rootView, R.id.sj, "field 'guid_dialog_arrow_view'");
        detailFragment.guid_emoji_dialog_arrow_view = Utils.findRequiredView(rootView, R.id.so, "field 'guid_emoji_dialog_arrow_view'");
        detailFragment.guid_paint_dialog_arrow_view = Utils.findRequiredView(rootView, R.id.ss, "field 'guid_paint_dialog_arrow_view'");
        detailFragment.guid_voice_dialog_arrow_view = Utils.findRequiredView(rootView, R.id.sz, "field 'guid_voice_dialog_arrow_view'");
        detailFragment.guide_dialog = Utils.findRequiredView(rootView, R.id.si, "field 'guide_dialog'");
        detailFragment.guide_emoji_dialog = Utils.findRequiredView(rootView, R.id.sm, "field 'guide_emoji_dialog'");
        detailFragment.guide_layout = Utils.findRequiredView(rootView, R.id.t3, "field 'guide_layout'");
        detailFragment.guide_paint_dialog = Utils.findRequiredView(rootView, R.id.sr, "field 'guide_paint_dialog'");
        detailFragment.guide_voice_dialog = Utils.findRequiredView(rootView, R.id.sy, "field 'guide_voice_dialog'");
        // The bottom bar must be the app's own InputHelperView. Swapping it for a standard widget
        // in the layout would break binding at this line.
        detailFragment.mBottomBar = Utils.findRequiredViewAsType(rootView, R.id.w4, "field 'mBottomBar'", InputHelperView.class);
        detailFragment.mGridView = Utils.findRequiredViewAsType(rootView, R.id.sc, "field 'mGridView'", RecyclerView.class);
        detailFragment.moreView = Utils.findRequiredViewAsType(rootView, R.id.a4b, "field 'moreView'", ImageView.class);
        detailFragment.pinView = Utils.findRequiredViewAsType(rootView, R.id.a8p, "field 'pinView'", ImageView.class);
        detailFragment.reminderView = Utils.findRequiredViewAsType(rootView, R.id.aas, "field 'reminderView'", ImageView.class);
        // Only typed as ViewGroup, so any container class in the layout satisfies it.
        detailFragment.root = Utils.findRequiredViewAsType(rootView, R.id.lz, "field 'root'", ViewGroup.class);
        detailFragment.scrollView = Utils.findRequiredViewAsType(rootView, R.id.jx, "field 'scrollView'", ScrollView.class);
        detailFragment.searchButton = Utils.findRequiredViewAsType(rootView, R.id.h1, "field 'searchButton'", TextView.class);
        detailFragment.searchDelete = Utils.findRequiredViewAsType(rootView, R.id.act, "field 'searchDelete'", ImageView.class);
        detailFragment.searchEdit = Utils.findRequiredViewAsType(rootView, R.id.aco, "field 'searchEdit'", android.widget.EditText.class);
        detailFragment.searchLayout = Utils.findRequiredViewAsType(rootView, R.id.acw, "field 'searchLayout'", ConstraintLayout.class);
        detailFragment.tagRecycleView = Utils.findRequiredViewAsType(rootView, R.id.aiw, "field 'tagRecycleView'", RecyclerView.class);
        detailFragment.themeGuideImageView = Utils.findRequiredView(rootView, R.id.sx, "field 'themeGuideImageView'");
        detailFragment.title = Utils.findRequiredViewAsType(rootView, R.id.m1, "field 'title'", EditText.class);
        detailFragment.topCategoryArrow = Utils.findRequiredViewAsType(rootView, R.id.m2, "field 'topCategoryArrow'", ImageView.class);
        detailFragment.topCategoryLayout = Utils.findRequiredView(rootView, R.id.m3, "field 'topCategoryLayout'");
        detailFragment.topLedtImageView = Utils.findRequiredViewAsType(rootView, R.id.vs, "field 'topLedtImageView'", ImageView.class);
        detailFragment.topTimeText = Utils.findRequiredViewAsType(rootView, R.id.m6, "field 'topTimeText'", TextView.class);
        detailFragment.topToolBar = Utils.findRequiredViewAsType(rootView, R.id.al7, "field 'topToolBar'", RelativeLayout.class);
        // Each lookup here has a matching null assignment in unbind(). A new bound field needs a
        // line in both places, or its view stays referenced after unbind.
        detailFragment.topWrapImageView = Utils.findRequiredViewAsType(rootView, R.id.vt, "field 'topWrapImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the fragment's fields are cleared.
        DetailFragment detailFragment = this.boundFragment;
        // A null reference means unbind() already ran, so a double release is reported as an error
        // instead of being ignored.
        if (detailFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding holds no link to the fragment even while the per-field
        // clearing is still running.
        this.boundFragment = null;
        // Sets each view field to null in the same order the constructor assigned them, so the
        // fragment keeps no views from the destroyed layout.
        detailFragment.add_Layout = null;
        detailFragment.addchecklistImg = null;
        detailFragment.addchecklistTv = null;
        detailFragment.attachmentsBelow = null;
        detailFragment.bgImgBottom = null;
        detailFragment.bgImgBottomEnd = null;
        detailFragment.bgImgBottomEndLeft = null;
        detailFragment.blockedView = null;
        detailFragment.categoryImg = null;
        detailFragment.categoryName = null;
        detailFragment.content = null;
        detailFragment.contentLayout = null;
        detailFragment.content_redo = null;
        detailFragment.content_undo = null;
        detailFragment.detailTopView = null;
        detailFragment.detailWrapperView = null;
        detailFragment.detail_content_card = null;
        detailFragment.editDateView = null;
        detailFragment.exitView = null;
        detailFragment.firstRecommendLayout = null;
        detailFragment.fragment_layout = null;
        detailFragment.guid_dialog_arrow_view = null;
        detailFragment.guid_emoji_dialog_arrow_view = null;
        detailFragment.guid_paint_dialog_arrow_view = null;
        detailFragment.guid_voice_dialog_arrow_view = null;
        detailFragment.guide_dialog = null;
        detailFragment.guide_emoji_dialog = null;
        detailFragment.guide_layout = null;
        detailFragment.guide_paint_dialog = null;
        detailFragment.guide_voice_dialog = null;
        detailFragment.mBottomBar = null;
        detailFragment.mGridView = null;
        detailFragment.moreView = null;
        detailFragment.pinView = null;
        detailFragment.reminderView = null;
        detailFragment.root = null;
        detailFragment.scrollView = null;
        detailFragment.searchButton = null;
        detailFragment.searchDelete = null;
        detailFragment.searchEdit = null;
        detailFragment.searchLayout = null;
        detailFragment.tagRecycleView = null;
        detailFragment.themeGuideImageView = null;
        detailFragment.title = null;
        detailFragment.topCategoryArrow = null;
        detailFragment.topCategoryLayout = null;
        detailFragment.topLedtImageView = null;
        detailFragment.topTimeText = null;
        detailFragment.topToolBar = null;
        // After this line the fragment's bound fields are all null until a new binding is built
        // with the constructor.
        detailFragment.topWrapImageView = null;
    }
}
