package notes.pro.android.notepad.ui.fragments;

import Iu4e28L.ILil.Iu4e28iL_2;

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

/**
 * Binds the sketch screen's tools, seek bars, colour pickers, guide overlays and ad container into
 * fields of a SketchFragmentNew. The list of fields cleared in unbind() must match the list set
 * here, one for one.
 */
public class SketchFragmentNew_ViewBinding implements Unbinder {
    private SketchFragmentNew target;

    public SketchFragmentNew_ViewBinding(SketchFragmentNew sketchFragmentNew, View view) {
        // The target is stored before the lookups, so unbind() treats the fragment as bound from
        // here on.
        this.target = sketchFragmentNew;
        sketchFragmentNew.undo = Iu4e28iL_2.l丨Li1LL(view, R.id.vv, "field 'undo'", ImageView.class);
        sketchFragmentNew.redo = Iu4e28iL_2.l丨Li1LL(view, R.id.vl, "field 'redo'", ImageView.class);
        sketchFragmentNew.imgBack = Iu4e28iL_2.l丨Li1LL(view, R.id.v_, "field 'imgBack'", ImageView.class);
        // This id comes from notepad.jishiben.riji.R, not the imported qnet.note.app.R. The same
        // holds for bgContainer, guideDialog, guid_dialog_arrow_view, waveView and adContainer.
        // Changing the import does not affect these fully qualified references, and every such id
        // must still be found inside this view.
        sketchFragmentNew.tvDone = Iu4e28iL_2.l丨Li1LL(view, notepad.jishiben.riji.R.id.amm, "field 'tvDone'", TextView.class);
        sketchFragmentNew.icPencil = Iu4e28iL_2.l丨Li1LL(view, R.id.u3, "field 'icPencil'", ImageView.class);
        sketchFragmentNew.icMakerPen = Iu4e28iL_2.l丨Li1LL(view, R.id.u1, "field 'icMakerPen'", ImageView.class);
        sketchFragmentNew.icEraser = Iu4e28iL_2.l丨Li1LL(view, R.id.ty, "field 'icEraser'", ImageView.class);
        sketchFragmentNew.bgContainer = Iu4e28iL_2.l丨Li1LL(view, notepad.jishiben.riji.R.id.e3, "field 'bgContainer'", ImageView.class);
        sketchFragmentNew.icQianPen = Iu4e28iL_2.l丨Li1LL(view, R.id.u5, "field 'icQianPen'", ImageView.class);
        sketchFragmentNew.icFountainPen = Iu4e28iL_2.l丨Li1LL(view, R.id.u0, "field 'icFountainPen'", ImageView.class);
        // pencilLayout, the draw layouts, grayBg, guideBg and the guide dialog fields use Ilil,
        // which takes no class argument. The other fields go through l丨Li1LL with an explicit
        // class.
        sketchFragmentNew.pencilLayout = Iu4e28iL_2.Ilil(view, R.id.u4, "field 'pencilLayout'");
        sketchFragmentNew.drawRoundLineView2 = Iu4e28iL_2.l丨Li1LL(view, R.id.nj, "field 'drawRoundLineView2'", DrawRoundLineView.class);
        sketchFragmentNew.imgEraserRound2 = Iu4e28iL_2.l丨Li1LL(view, R.id.vh, "field 'imgEraserRound2'", ImageView.class);
        sketchFragmentNew.seekBar2 = Iu4e28iL_2.l丨Li1LL(view, R.id.nd, "field 'seekBar2'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarMaker = Iu4e28iL_2.l丨Li1LL(view, R.id.nc, "field 'seekBarMaker'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarEraser = Iu4e28iL_2.l丨Li1LL(view, R.id.na, "field 'seekBarEraser'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarQianbi = Iu4e28iL_2.l丨Li1LL(view, R.id.ne, "field 'seekBarQianbi'", AppCompatSeekBar.class);
        sketchFragmentNew.seekBarFountainPen = Iu4e28iL_2.l丨Li1LL(view, R.id.nb, "field 'seekBarFountainPen'", AppCompatSeekBar.class);
        // One seek bar per pen kind: pencil, marker, eraser, fountain pen and the two others. Each
        // has its own id, so a new pen kind needs its own id and field here.
        sketchFragmentNew.seekBarDottePen = Iu4e28iL_2.l丨Li1LL(view, R.id.n_, "field 'seekBarDottePen'", AppCompatSeekBar.class);
        sketchFragmentNew.recyclerView2 = Iu4e28iL_2.l丨Li1LL(view, R.id.n8, "field 'recyclerView2'", RecyclerView.class);
        sketchFragmentNew.recentRecycleView = Iu4e28iL_2.l丨Li1LL(view, R.id.aa3, "field 'recentRecycleView'", RecyclerView.class);
        sketchFragmentNew.drawBubbleLayout = Iu4e28iL_2.Ilil(view, R.id.nk, "field 'drawBubbleLayout'");
        sketchFragmentNew.drawLineLayout = Iu4e28iL_2.Ilil(view, R.id.nh, "field 'drawLineLayout'");
        sketchFragmentNew.drawBottomLayout = Iu4e28iL_2.Ilil(view, R.id.n6, "field 'drawBottomLayout'");
        sketchFragmentNew.colorPickerCycleView = Iu4e28iL_2.l丨Li1LL(view, R.id.ja, "field 'colorPickerCycleView'", RecyclerView.class);
        sketchFragmentNew.colorPickerContainer = Iu4e28iL_2.l丨Li1LL(view, R.id.jb, "field 'colorPickerContainer'", LinearLayout.class);
        sketchFragmentNew.displayContainer = Iu4e28iL_2.l丨Li1LL(view, R.id.mt, "field 'displayContainer'", LinearLayout.class);
        sketchFragmentNew.eraseView = Iu4e28iL_2.l丨Li1LL(view, R.id.p1, "field 'eraseView'", TextView.class);
        sketchFragmentNew.vipSelectedView = Iu4e28iL_2.l丨Li1LL(view, R.id.ap_, "field 'vipSelectedView'", RelativeLayout.class);
        sketchFragmentNew.vipActionView = Iu4e28iL_2.l丨Li1LL(view, R.id.b3, "field 'vipActionView'", RelativeLayout.class);
        sketchFragmentNew.mColorSeekbar = Iu4e28iL_2.l丨Li1LL(view, R.id.je, "field 'mColorSeekbar'", AppCompatSeekBar.class);
        sketchFragmentNew.mProgressBg = Iu4e28iL_2.l丨Li1LL(view, R.id.a9u, "field 'mProgressBg'", ImageView.class);
        sketchFragmentNew.coverView = Iu4e28iL_2.l丨Li1LL(view, R.id.k6, "field 'coverView'", ImageView.class);
        sketchFragmentNew.vipPenImageView = Iu4e28iL_2.l丨Li1LL(view, R.id.ap9, "field 'vipPenImageView'", ImageView.class);
        // The custom drawing views are requested by their own classes, BrushView and
        // BezierThreeView. The ids must therefore point at elements of those classes in the
        // layout.
        sketchFragmentNew.mBrushView = Iu4e28iL_2.l丨Li1LL(view, R.id.g4, "field 'mBrushView'", BrushView.class);
        sketchFragmentNew.mBezierView = Iu4e28iL_2.l丨Li1LL(view, R.id.f9, "field 'mBezierView'", BezierThreeView.class);
        sketchFragmentNew.mFountainDisplayView = Iu4e28iL_2.l丨Li1LL(view, R.id.r7, "field 'mFountainDisplayView'", ImageView.class);
        sketchFragmentNew.backView = Iu4e28iL_2.l丨Li1LL(view, R.id.e2, "field 'backView'", CardView.class);
        sketchFragmentNew.grayBg = Iu4e28iL_2.Ilil(view, R.id.sb, "field 'grayBg'");
        sketchFragmentNew.guideBg = Iu4e28iL_2.Ilil(view, R.id.t2, "field 'guideBg'");
        sketchFragmentNew.cancelGridColor = Iu4e28iL_2.l丨Li1LL(view, R.id.h0, "field 'cancelGridColor'", ImageView.class);
        sketchFragmentNew.guideDialog = Iu4e28iL_2.Ilil(view, notepad.jishiben.riji.R.id.si, "field 'guideDialog'");
        sketchFragmentNew.guid_dialog_arrow_view = Iu4e28iL_2.Ilil(view, notepad.jishiben.riji.R.id.sj, "field 'guid_dialog_arrow_view'");
        sketchFragmentNew.guideAddImg = Iu4e28iL_2.l丨Li1LL(view, R.id.ci, "field 'guideAddImg'", ConstraintLayout.class);
        sketchFragmentNew.imgBottomLayout = Iu4e28iL_2.l丨Li1LL(view, R.id.vd, "field 'imgBottomLayout'", ConstraintLayout.class);
        sketchFragmentNew.imgTopLayout = Iu4e28iL_2.l丨Li1LL(view, R.id.vr, "field 'imgTopLayout'", ConstraintLayout.class);
        // waveView and waveAddImg are both requested as WaveView, but their ids come from
        // different R classes.
        sketchFragmentNew.waveView = Iu4e28iL_2.l丨Li1LL(view, notepad.jishiben.riji.R.id.aq4, "field 'waveView'", WaveView.class);
        sketchFragmentNew.waveAddImg = Iu4e28iL_2.l丨Li1LL(view, R.id.aq3, "field 'waveAddImg'", WaveView.class);
        sketchFragmentNew.imgAddView = Iu4e28iL_2.l丨Li1LL(view, R.id.cd, "field 'imgAddView'", ImageView.class);
        sketchFragmentNew.abandonImg = Iu4e28iL_2.l丨Li1LL(view, R.id.p, "field 'abandonImg'", ImageView.class);
        sketchFragmentNew.saveImg = Iu4e28iL_2.l丨Li1LL(view, R.id.ac4, "field 'saveImg'", ImageView.class);
        sketchFragmentNew.dotteImg = Iu4e28iL_2.l丨Li1LL(view, R.id.tx, "field 'dotteImg'", ImageView.class);
        sketchFragmentNew.strokeView = Iu4e28iL_2.l丨Li1LL(view, R.id.vo, "field 'strokeView'", LinearLayout.class);
        sketchFragmentNew.scaleTextView = Iu4e28iL_2.l丨Li1LL(view, R.id.acf, "field 'scaleTextView'", TextView.class);
        sketchFragmentNew.drawingToolsBar = Iu4e28iL_2.l丨Li1LL(view, R.id.nl, "field 'drawingToolsBar'", LinearLayout.class);
        sketchFragmentNew.toolsSwitchView = Iu4e28iL_2.l丨Li1LL(view, R.id.ae7, "field 'toolsSwitchView'", ImageView.class);
        sketchFragmentNew.normalDraw = Iu4e28iL_2.l丨Li1LL(view, R.id.a6a, "field 'normalDraw'", ImageView.class);
        sketchFragmentNew.lineDraw = Iu4e28iL_2.l丨Li1LL(view, R.id.a00, "field 'lineDraw'", ImageView.class);
        sketchFragmentNew.circleDraw = Iu4e28iL_2.l丨Li1LL(view, R.id.ir, "field 'circleDraw'", ImageView.class);
        sketchFragmentNew.recDraw = Iu4e28iL_2.l丨Li1LL(view, R.id.aa2, "field 'recDraw'", ImageView.class);
        sketchFragmentNew.guide_img_bg = Iu4e28iL_2.l丨Li1LL(view, R.id.sl, "field 'guide_img_bg'", ImageView.class);
        sketchFragmentNew.adContainer = Iu4e28iL_2.l丨Li1LL(view, notepad.jishiben.riji.R.id.bv, "field 'adContainer'", AdContainer.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SketchFragmentNew sketchFragmentNew = this.target;
        if (sketchFragmentNew != null) {
            // The target is cleared before the fields, so a repeated call reaches the exception
            // below rather than nulling the fields again.
            this.target = null;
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
            // After this point the fragment holds no references to views from the bound hierarchy.
            sketchFragmentNew.adContainer = null;
            return;
        }
        // Thrown on every call after the first successful unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
