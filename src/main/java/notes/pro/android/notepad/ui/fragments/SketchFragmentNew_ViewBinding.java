/*
 * Connects a SketchFragmentNew to the views of its inflated layout, then detaches it later. The
 * constructor resolves sixty-two views by id from the given root and stores each in a fragment
 * field. These include image and text views, seek bars, recycler views, layout containers and the
 * app's own view classes, and the constructor throws as soon as one is missing or has the wrong
 * type. unbind nulls every one of those fields and the target reference, and a second call throws,
 * so the fragment binds once, uses the fields while the layout lives, and unbinds once.
 */
package notes.pro.android.notepad.ui.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.draw.BezierThreeView;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DrawRoundLineView;
import notes.pro.android.notepad.view.WaveView;

import qnet.note.app.R;

public class SketchFragmentNew_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; its null state is the only record that
     * unbinding already happened.
     */
    private SketchFragmentNew target;

    /**
     * Assigns fields in source order, so if a lookup throws, the fields before it are set and
     * those after it keep their previous values.
     */
    public SketchFragmentNew_ViewBinding(SketchFragmentNew sketchFragmentNew, View view) {
        this.target = sketchFragmentNew;
        // Each lookup searches the tree under view for the id and throws IllegalStateException
        // with the quoted field description if none is found. It then casts the match to the given
        // class and throws as well if the layout declares an incompatible type.
        sketchFragmentNew.undo = Utils.findRequiredViewAsType(view, R.id.vv, "field 'undo'", ImageView.class);
        sketchFragmentNew.redo = Utils.findRequiredViewAsType(view, R.id.vl, "field 'redo'", ImageView.class);
        sketchFragmentNew.imgBack = Utils.findRequiredViewAsType(view, R.id.v_, "field 'imgBack'", ImageView.class);
        // This id, like those for bgContainer, guideDialog, guid_dialog_arrow_view, waveView and
        // adContainer, comes from the R class in package notepad.jishiben.riji rather than the
        // imported one. The layout must contain views with those ids for binding to succeed.
        sketchFragmentNew.tvDone = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.amm, "field 'tvDone'", TextView.class);
        sketchFragmentNew.icPencil = Utils.findRequiredViewAsType(view, R.id.u3, "field 'icPencil'", ImageView.class);
        sketchFragmentNew.icMakerPen = Utils.findRequiredViewAsType(view, R.id.u1, "field 'icMakerPen'", ImageView.class);
        sketchFragmentNew.icEraser = Utils.findRequiredViewAsType(view, R.id.ty, "field 'icEraser'", ImageView.class);
        sketchFragmentNew.bgContainer = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.e3, "field 'bgContainer'", ImageView.class);
        sketchFragmentNew.icQianPen = Utils.findRequiredViewAsType(view, R.id.u5, "field 'icQianPen'", ImageView.class);
        sketchFragmentNew.icFountainPen = Utils.findRequiredViewAsType(view, R.id.u0, "field 'icFountainPen'", ImageView.class);
        // findRequiredView checks only that the id exists and returns a plain View. pencilLayout,
        // the three draw layouts, grayBg, guideBg and the two guide dialog views are bound this
        // way, so their layout types can change without touching this class.
        sketchFragmentNew.pencilLayout = Utils.findRequiredView(view, R.id.u4, "field 'pencilLayout'");
        // The cast target here is an app view class; the layout must declare that class or a
        // subclass of it, or the lookup's type check throws.
        sketchFragmentNew.drawRoundLineView2 = Utils.findRequiredViewAsType(view, R.id.nj, "field 'drawRoundLineView2'", DrawRoundLineView.class);
        sketchFragmentNew.imgEraserRound2 = Utils.findRequiredViewAsType(view, R.id.vh, "field 'imgEraserRound2'", ImageView.class);
        // Six consecutive seek bars are bound here, and a seventh, mColorSeekbar, comes further
        // down; each must be an AppCompatSeekBar in the layout.
        sketchFragmentNew.seekBar2 = Utils.findRequiredViewAsType(view, R.id.nd, "field 'seekBar2'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarMaker = Utils.findRequiredViewAsType(view, R.id.nc, "field 'seekBarMaker'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarEraser = Utils.findRequiredViewAsType(view, R.id.na, "field 'seekBarEraser'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarQianbi = Utils.findRequiredViewAsType(view, R.id.ne, "field 'seekBarQianbi'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarFountainPen = Utils.findRequiredViewAsType(view, R.id.nb, "field 'seekBarFountainPen'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarDottePen = Utils.findRequiredViewAsType(view, R.id.n_, "field 'seekBarDottePen'", AppCompatSeekBar.class);
        sketchFragmentNew.recyclerView2 = Utils.findRequiredViewAsType(view, R.id.n8, "field 'recyclerView2'", RecyclerView.class);
        sketchFragmentNew.recentRecycleView = Utils.findRequiredViewAsType(view, R.id.aa3, "field 'recentRecycleView'", RecyclerView.class);
        sketchFragmentNew.drawBubbleLayout = Utils.findRequiredView(view, R.id.nk, "field 'drawBubbleLayout'");
        sketchFragmentNew.drawLineLayout = Utils.findRequiredView(view, R.id.nh, "field 'drawLineLayout'");
        sketchFragmentNew.drawBottomLayout = Utils.findRequiredView(view, R.id.n6, "field 'drawBottomLayout'");
        sketchFragmentNew.colorPickerCycleView = Utils.findRequiredViewAsType(view, R.id.ja, "field 'colorPickerCycleView'", RecyclerView.class);
        sketchFragmentNew.colorPickerContainer = Utils.findRequiredViewAsType(view, R.id.jb, "field 'colorPickerContainer'", LinearLayout.class);
        sketchFragmentNew.displayContainer = Utils.findRequiredViewAsType(view, R.id.mt, "field 'displayContainer'", LinearLayout.class);
        sketchFragmentNew.eraseView = Utils.findRequiredViewAsType(view, R.id.p1, "field 'eraseView'", TextView.class);
        sketchFragmentNew.vipSelectedView = Utils.findRequiredViewAsType(view, R.id.ap_, "field 'vipSelectedView'", RelativeLayout.class);
        sketchFragmentNew.vipActionView = Utils.findRequiredViewAsType(view, R.id.b3, "field 'vipActionView'", RelativeLayout.class);
        sketchFragmentNew.mColorSeekbar = Utils.findRequiredViewAsType(view, R.id.je, "field 'mColorSeekbar'", AppCompatSeekBar.class);
        sketchFragmentNew.mProgressBg = Utils.findRequiredViewAsType(view, R.id.a9u, "field 'mProgressBg'", ImageView.class);
        sketchFragmentNew.coverView = Utils.findRequiredViewAsType(view, R.id.k6, "field 'coverView'", ImageView.class);
        sketchFragmentNew.vipPenImageView = Utils.findRequiredViewAsType(view, R.id.ap9, "field 'vipPenImageView'", ImageView.class);
        // mBrushView and mBezierView are cast to BrushView and BezierThreeView from the app's draw
        // package, so renaming or moving those classes requires updating the casts here.
        sketchFragmentNew.mBrushView = Utils.findRequiredViewAsType(view, R.id.g4, "field 'mBrushView'", BrushView.class);
        sketchFragmentNew.mBezierView = Utils.findRequiredViewAsType(view, R.id.f9, "field 'mBezierView'", BezierThreeView.class);
        sketchFragmentNew.mFountainDisplayView = Utils.findRequiredViewAsType(view, R.id.r7, "field 'mFountainDisplayView'", ImageView.class);
        sketchFragmentNew.backView = Utils.findRequiredViewAsType(view, R.id.e2, "field 'backView'", CardView.class);
        sketchFragmentNew.grayBg = Utils.findRequiredView(view, R.id.sb, "field 'grayBg'");
        sketchFragmentNew.guideBg = Utils.findRequiredView(view, R.id.t2, "field 'guideBg'");
        sketchFragmentNew.cancelGridColor = Utils.findRequiredViewAsType(view, R.id.h0, "field 'cancelGridColor'", ImageView.class);
        sketchFragmentNew.guideDialog = Utils.findRequiredView(view, notepad.jishiben.riji.R.id.si, "field 'guideDialog'");
        sketchFragmentNew.guid_dialog_arrow_view = Utils.findRequiredView(view, notepad.jishiben.riji.R.id.sj, "field 'guid_dialog_arrow_view'");
        sketchFragmentNew.guideAddImg = Utils.findRequiredViewAsType(view, R.id.ci, "field 'guideAddImg'", ConstraintLayout.class);
        sketchFragmentNew.imgBottomLayout = Utils.findRequiredViewAsType(view, R.id.vd, "field 'imgBottomLayout'", ConstraintLayout.class);
        sketchFragmentNew.imgTopLayout = Utils.findRequiredViewAsType(view, R.id.vr, "field 'imgTopLayout'", ConstraintLayout.class);
        // waveView and waveAddImg share the WaveView type but resolve their ids from different R
        // classes.
        sketchFragmentNew.waveView = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.aq4, "field 'waveView'", WaveView.class);
        sketchFragmentNew.waveAddImg = Utils.findRequiredViewAsType(view, R.id.aq3, "field 'waveAddImg'", WaveView.class);
        sketchFragmentNew.imgAddView = Utils.findRequiredViewAsType(view, R.id.cd, "field 'imgAddView'", ImageView.class);
        sketchFragmentNew.abandonImg = Utils.findRequiredViewAsType(view, R.id.p, "field 'abandonImg'", ImageView.class);
        sketchFragmentNew.saveImg = Utils.findRequiredViewAsType(view, R.id.ac4, "field 'saveImg'", ImageView.class);
        sketchFragmentNew.dotteImg = Utils.findRequiredViewAsType(view, R.id.tx, "field 'dotteImg'", ImageView.class);
        sketchFragmentNew.strokeView = Utils.findRequiredViewAsType(view, R.id.vo, "field 'strokeView'", LinearLayout.class);
        sketchFragmentNew.scaleTextView = Utils.findRequiredViewAsType(view, R.id.acf, "field 'scaleTextView'", TextView.class);
        sketchFragmentNew.drawingToolsBar = Utils.findRequiredViewAsType(view, R.id.nl, "field 'drawingToolsBar'", LinearLayout.class);
        sketchFragmentNew.toolsSwitchView = Utils.findRequiredViewAsType(view, R.id.ae7, "field 'toolsSwitchView'", ImageView.class);
        sketchFragmentNew.normalDraw = Utils.findRequiredViewAsType(view, R.id.a6a, "field 'normalDraw'", ImageView.class);
        sketchFragmentNew.lineDraw = Utils.findRequiredViewAsType(view, R.id.a00, "field 'lineDraw'", ImageView.class);
        sketchFragmentNew.circleDraw = Utils.findRequiredViewAsType(view, R.id.ir, "field 'circleDraw'", ImageView.class);
        sketchFragmentNew.recDraw = Utils.findRequiredViewAsType(view, R.id.aa2, "field 'recDraw'", ImageView.class);
        sketchFragmentNew.guide_img_bg = Utils.findRequiredViewAsType(view, R.id.sl, "field 'guide_img_bg'", ImageView.class);
        // The last binding; a new field needs a lookup here and a matching null assignment in
        // unbind, or the fragment keeps a reference to a view from a destroyed layout.
        sketchFragmentNew.adContainer = Utils.findRequiredViewAsType(view, notepad.jishiben.riji.R.id.bv, "field 'adContainer'", AdContainer.class);
    }

    /**
     * Releases all sixty-two view references so the fragment does not hold on to a layout that has
     * been torn down; it is meant to be called once per construction.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copies the target into a local, since the field is cleared before the views are.
        SketchFragmentNew sketchFragmentNew = this.target;
        if (sketchFragmentNew != null) {
            // Nulling target first turns any repeated unbind into the exception below instead of a
            // silent second pass.
            this.target = null;
            // The null assignments mirror the constructor's lookups one for one and in the same
            // order, which makes a missed field easy to spot when either list changes.
            sketchFragmentNew.undo = null;
            sketchFragmentNew.redo = null;
            sketchFragmentNew.imgBack = null;
            sketchFragmentNew.tvDone = null;
            sketchFragmentNew.icPencil = null;
            sketchFragmentNew.icMakerPen = null;
            sketchFragmentNew.icEraser = null;
            sketchFragmentNew.bgContainer = null;
            sketchFragmentNew.icQianPen = null;
            sketchFragmentNew.icFountainPen = null;
            sketchFragmentNew.pencilLayout = null;
            sketchFragmentNew.drawRoundLineView2 = null;
            sketchFragmentNew.imgEraserRound2 = null;
            sketchFragmentNew.seekBar2 = null;
            sketchFragmentNew.seekBarMaker = null;
            sketchFragmentNew.seekBarEraser = null;
            sketchFragmentNew.seekBarQianbi = null;
            sketchFragmentNew.seekBarFountainPen = null;
            sketchFragmentNew.seekBarDottePen = null;
            sketchFragmentNew.recyclerView2 = null;
            sketchFragmentNew.recentRecycleView = null;
            sketchFragmentNew.drawBubbleLayout = null;
            sketchFragmentNew.drawLineLayout = null;
            sketchFragmentNew.drawBottomLayout = null;
            sketchFragmentNew.colorPickerCycleView = null;
            sketchFragmentNew.colorPickerContainer = null;
            sketchFragmentNew.displayContainer = null;
            sketchFragmentNew.eraseView = null;
            sketchFragmentNew.vipSelectedView = null;
            sketchFragmentNew.vipActionView = null;
            sketchFragmentNew.mColorSeekbar = null;
            sketchFragmentNew.mProgressBg = null;
            sketchFragmentNew.coverView = null;
            sketchFragmentNew.vipPenImageView = null;
            sketchFragmentNew.mBrushView = null;
            sketchFragmentNew.mBezierView = null;
            sketchFragmentNew.mFountainDisplayView = null;
            sketchFragmentNew.backView = null;
            sketchFragmentNew.grayBg = null;
            sketchFragmentNew.guideBg = null;
            sketchFragmentNew.cancelGridColor = null;
            sketchFragmentNew.guideDialog = null;
            sketchFragmentNew.guid_dialog_arrow_view = null;
            sketchFragmentNew.guideAddImg = null;
            sketchFragmentNew.imgBottomLayout = null;
            sketchFragmentNew.imgTopLayout = null;
            sketchFragmentNew.waveView = null;
            sketchFragmentNew.waveAddImg = null;
            sketchFragmentNew.imgAddView = null;
            sketchFragmentNew.abandonImg = null;
            sketchFragmentNew.saveImg = null;
            sketchFragmentNew.dotteImg = null;
            sketchFragmentNew.strokeView = null;
            sketchFragmentNew.scaleTextView = null;
            sketchFragmentNew.drawingToolsBar = null;
            sketchFragmentNew.toolsSwitchView = null;
            sketchFragmentNew.normalDraw = null;
            sketchFragmentNew.lineDraw = null;
            sketchFragmentNew.circleDraw = null;
            sketchFragmentNew.recDraw = null;
            sketchFragmentNew.guide_img_bg = null;
            sketchFragmentNew.adContainer = null;
            // Returns normally only on the first call for this binding.
            return;
        }
        // Reached when target is already null, meaning unbind already ran; the exception surfaces
        // a double unbind instead of ignoring it.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
