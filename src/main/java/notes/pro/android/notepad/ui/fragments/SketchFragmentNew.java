/*
 * Runs the sketch canvas, a BrushView, and its tool panels. onCreateView hands the taps to
 * listener objects, which call back into the static on...Click methods that change the brush,
 * shape, colour or panel visibility. After each change to the stroke history, runRefresh dims or
 * lights undo and redo. At start an input picture is read from imageUri, or failing that
 * sketchUri, and posted to the canvas. Saving writes a PNG, puts its uri in editDraws, returns it
 * as the "edit_draws" result and finishes the activity. The three static uris are shared with
 * whatever code opens the screen and reads its result.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.notes.core.feature.editor.sketch.SketchBackButtonClickListener;
import app.notes.core.feature.editor.sketch.SketchBitmapTask;
import app.notes.core.feature.editor.sketch.SketchColorClickListener;
import app.notes.core.feature.editor.sketch.SketchEraserClickListener;
import app.notes.core.feature.editor.sketch.SketchPenClickListener;
import app.notes.core.feature.editor.sketch.SketchRedoButtonClickListener;
import app.notes.core.feature.editor.sketch.SketchRefreshTask;
import app.notes.core.feature.editor.sketch.SketchSaveClickListener;
import app.notes.core.feature.editor.sketch.SketchShapeClickListener;
import app.notes.core.feature.editor.sketch.SketchUndoClickListener;
import app.notes.core.feature.editor.sketch.SketchZoomClickListener;
import butterknife.ButterKnife;
import kotlin.Unit;
import notes.pro.android.notepad.draw.BezierThreeView;
import notes.pro.android.notepad.draw.BrushView;
import notes.pro.android.notepad.models.DrawingBg;
import notes.pro.android.notepad.view.AdContainer;
import notes.pro.android.notepad.view.DrawRoundLineView;
import notes.pro.android.notepad.view.WaveView;
import qnet.note.app.R;

/**
 * The drawing screen shown by DrawActivity: pens, eraser, shapes, colour, zoom, undo and redo on a
 * BrushView. The drawing is saved as a PNG whose uri goes back to the editor in editDraws; a
 * picture to draw on comes in imageUri (from the gallery) or sketchUri (from the editor). The
 * click and task classes of app.notes.core.feature.editor.sketch call the static handlers below.
 */
public class SketchFragmentNew extends Fragment {

    /**
     * Static, so it outlives this fragment; it is set by a successful save and cleared once the
     * result intent holds it.
     */
    public static Uri editDraws;
    /**
     * Takes precedence over sketchUri when both are set; a save clears both.
     */
    public static Uri imageUri;
    public static Uri sketchUri;

    public ImageView undo, redo, imgBack, icPencil, icMakerPen, icEraser, bgContainer, icQianPen, icFountainPen;
    public View pencilLayout, drawBubbleLayout, drawLineLayout, drawBottomLayout, grayBg, guideBg, guideDialog,
            guid_dialog_arrow_view;
    public TextView tvDone, eraseView, scaleTextView;
    public DrawRoundLineView drawRoundLineView2;
    public ImageView imgEraserRound2, mProgressBg, coverView, vipPenImageView, mFountainDisplayView, cancelGridColor,
            imgAddView, abandonImg, saveImg, dotteImg, toolsSwitchView, normalDraw, lineDraw, circleDraw, recDraw,
            guide_img_bg;
    public AppCompatSeekBar seekBar2, seekBarMaker, seekBarEraser, seekBarQianbi, seekBarFountainPen, seekBarDottePen,
            mColorSeekbar;
    public RecyclerView recyclerView2, recentRecycleView, colorPickerCycleView;
    public LinearLayout colorPickerContainer, displayContainer, strokeView, drawingToolsBar;
    public RelativeLayout vipSelectedView, vipActionView;
    /**
     * Every tool, history and save call goes through this canvas.
     */
    public BrushView mBrushView;
    public BezierThreeView mBezierView;
    public CardView backView;
    public ConstraintLayout guideAddImg, imgBottomLayout, imgTopLayout;
    public WaveView waveView, waveAddImg;
    public AdContainer adContainer;

    /** True once a drawing with strokes has been saved. */
    public boolean changed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sketch, container, false);
        ButterKnife.bind(this, root);
        // Every listener object gets this fragment and calls back into the static handlers below,
        // so the handlers need no instance fields of their own.
        undo.setOnClickListener(new SketchUndoClickListener(this));
        redo.setOnClickListener(new SketchRedoButtonClickListener(this));
        imgBack.setOnClickListener(SketchBackButtonClickListener.INSTANCE);
        tvDone.setOnClickListener(new SketchSaveClickListener(this));
        saveImg.setOnClickListener(new SketchSaveClickListener(this));
        eraseView.setOnClickListener(new SketchEraserClickListener(this));
        // All five pens share one listener type; onPenClick tells them apart by view identity.
        for (View pen : new View[]{icPencil, icMakerPen, icQianPen, icFountainPen, dotteImg}) {
            pen.setOnClickListener(new SketchPenClickListener(this));
        }
        // The eraser icon goes through the pen handler, so it takes part in the pens' single
        // selection; the eraseView text goes through onEraserClick and clears everything.
        icEraser.setOnClickListener(new SketchPenClickListener(this));
        for (View shape : new View[]{normalDraw, lineDraw, circleDraw, recDraw}) {
            shape.setOnClickListener(new SketchShapeClickListener(this));
        }
        toolsSwitchView.setOnClickListener(new SketchColorClickListener(this));
        scaleTextView.setOnClickListener(new SketchZoomClickListener(this));
        // A touch on the canvas while the colour panel is open closes the panel first
        mBrushView.setView(colorPickerContainer);
        // The canvas shows once a pen is chosen: the screen opens with the pencil
        onPenClick(this, icPencil);
        // BrushView reports history changes, zoom changes and zoom animation here.
        mBrushView.setStepCallback(new BrushView.StepCallback() {
            @Override
            public void onStateChanged() {
                // Posted rather than run at once, so the undo and redo alpha is read after the
                // canvas has finished its current step.
                mBrushView.post(new SketchRefreshTask(SketchFragmentNew.this));
            }

            @Override
            public void onScaleChanged(float scale) {
                // Shows the scale as a whole percent, for example 1.5 gives "150%" and 0.333 gives
                // "33%".
                scaleTextView.setText(Math.round(scale * 100) + "%");
            }

            // Nothing needs doing when a zoom animation ends.
            @Override
            public void onZoomAnimated() {
            }
        });
        // A gallery picture wins over the editor's sketch; with neither, the canvas opens blank.
        Uri picture = imageUri != null ? imageUri : sketchUri;
        if (picture != null) {
            try {
                // Decoded at once on the calling thread; the bitmap is applied later by the posted
                // SketchBitmapTask.
                Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), picture);
                mBrushView.post(new SketchBitmapTask(this, bitmap));
            } catch (Exception e) {
                // A new drawing's sketchUri names a file not written yet, so only a picture to edit
                // (imageUri) that cannot be read closes the screen.
                if (imageUri != null) {
                    Toast.makeText(requireContext(), R.string.sketch_picture_open_failed, Toast.LENGTH_LONG).show();
                    requireActivity().finish();
                }
            }
        }
        // Sets the initial undo and redo alpha before any stroke exists.
        runRefresh(this);
        return root;
    }

    /** A tool panel is open: back closes it first. */
    public boolean isColorPanelOpen() {
        return colorPickerContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the colour panel outright; onColorClick toggles it instead.
     */
    public void closeColorPanel() {
        colorPickerContainer.setVisibility(View.GONE);
    }

    /** There are strokes that back would lose without asking. */
    public boolean shouldConfirmDelete() {
        return mBrushView.canUndo();
    }

    public int getDrawStepCount() {
        // Reads the canvas's stroke counter directly rather than its undo history.
        return mBrushView.strokeCount;
    }

    /**
     * Writes the drawing to a PNG in the app's files and puts its uri in editDraws. False when the
     * write failed.
     */
    public boolean saveDraws() {
        Bitmap bitmap = mBrushView.captureView(mBrushView);
        // A null capture counts as success with nothing written, so editDraws and both input uris
        // keep their values.
        if (bitmap == null) {
            return true;
        }
        // Each save writes a new file named after the current milliseconds in the app's private
        // files folder.
        File file = new File(requireContext().getFilesDir(), "sketch_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A compress that reports false is turned into an exception so the same cleanup runs
            // as for an I/O error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG not written");
            }
            editDraws = Uri.fromFile(file);
            // Recorded only after the PNG is written; it is false when the saved canvas had
            // nothing to undo.
            changed = mBrushView.canUndo();
        } catch (Exception e) {
            // Removes a partly written file and clears editDraws, so no uri to a bad file can be
            // returned.
            file.delete();
            editDraws = null;
            Toast.makeText(requireContext(), R.string.sketch_save_failed, Toast.LENGTH_LONG).show();
            // Returning false keeps the user on the screen, since finishWithDrawing stops on it.
            return false;
        }
        // Cleared only after a successful write, so the next opening of the screen does not load
        // this picture again.
        imageUri = null;
        sketchUri = null;
        return true;
    }

    private void finishWithDrawing() {
        if (!saveDraws()) {
            return;
        }
        Activity activity = requireActivity();
        // The extra is read from editDraws before that field is cleared on the next line, so the
        // intent keeps the uri.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("edit_draws", editDraws));
        editDraws = null;
        activity.finish();
    }

    private static void toggle(View view) {
        // VISIBLE becomes GONE and any other state, INVISIBLE included, becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void onUndoClick(SketchFragmentNew fragment, View view) {
        // Each history change is followed by runRefresh so the undo and redo alpha stays current.
        fragment.mBrushView.undo();
        runRefresh(fragment);
    }

    public static void redo(SketchFragmentNew fragment, View view) {
        fragment.mBrushView.redo();
        runRefresh(fragment);
    }

    /**
     * Same as redo; both names reach the same code.
     */
    public static void onRedoClick(SketchFragmentNew fragment, View view) {
        redo(fragment, view);
    }

    /** The eraser tool, or "clear all" from the eraser's panel. */
    public static void onEraserClick(SketchFragmentNew fragment, View view) {
        if (view == fragment.eraseView) {
            // Wipes the whole canvas, unlike the branch below, which only switches the tool.
            fragment.mBrushView.clearAll();
        } else {
            fragment.mBrushView.useEraser();
        }
        runRefresh(fragment);
    }

    public static void onPenClick(SketchFragmentNew fragment, View view) {
        BrushView brush = fragment.mBrushView;
        // Matches by identity; icQianPen, and any view not listed, falls through to the solid
        // brush.
        if (view == fragment.icPencil) {
            brush.usePencil();
        } else if (view == fragment.icMakerPen) {
            brush.useMarkPen();
        } else if (view == fragment.icFountainPen) {
            brush.useFountainPen();
        } else if (view == fragment.dotteImg) {
            brush.useDottedBrush();
        } else if (view == fragment.icEraser) {
            brush.useEraser();
        } else {
            brush.useSolidBrush();
        }
        for (View pen : new View[]{fragment.icPencil, fragment.icMakerPen, fragment.icQianPen, fragment.icFountainPen,
                fragment.dotteImg, fragment.icEraser}) {
            // Exactly the tapped view is marked selected; a view outside this list leaves all six
            // unselected.
            pen.setSelected(pen == view);
        }
    }

    public static void onShapeClick(SketchFragmentNew fragment, View view) {
        // Stays NORMAL for normalDraw and for any view that is not one of the three shapes.
        BrushView.DrawingState state = BrushView.DrawingState.NORMAL;
        if (view == fragment.lineDraw) {
            state = BrushView.DrawingState.LINE;
        } else if (view == fragment.circleDraw) {
            state = BrushView.DrawingState.CIRCLE;
        } else if (view == fragment.recDraw) {
            state = BrushView.DrawingState.RECTANGLE;
        }
        fragment.mBrushView.setDrawingState(state);
        for (View shape : new View[]{fragment.normalDraw, fragment.lineDraw, fragment.circleDraw, fragment.recDraw}) {
            shape.setSelected(shape == view);
        }
    }

    public static void onColorClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.colorPickerContainer);
    }

    public static void onColorSelected(SketchFragmentNew fragment, int color) {
        // Picking a colour also closes the panel, so one tap chooses and dismisses.
        fragment.mBrushView.setBrushColor(color);
        fragment.colorPickerContainer.setVisibility(View.GONE);
    }

    public static void onZoomClick(SketchFragmentNew fragment, View view) {
        fragment.mBrushView.animateZoom();
    }

    public static void onSaveClick(SketchFragmentNew fragment, View view) {
        fragment.finishWithDrawing();
    }

    public static void onBackClick(SketchFragmentNew fragment, View view) {
        // Goes through the activity's back handling rather than finishing the activity directly.
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Reaches the activity through the view's context, which must itself be an Activity for the
     * cast to work.
     */
    public static void onBackButtonClick(View view) {
        ((Activity) view.getContext()).onBackPressed();
    }

    public static void onCloseClick(SketchFragmentNew fragment, View view) {
        fragment.colorPickerContainer.setVisibility(View.GONE);
    }

    public static void onHideMenuClick(SketchFragmentNew fragment, View view) {
        fragment.drawBubbleLayout.setVisibility(View.GONE);
    }

    public static void onDismissGuideClick(SketchFragmentNew fragment, View view) {
        fragment.guideDialog.setVisibility(View.GONE);
        fragment.guideBg.setVisibility(View.GONE);
    }

    public static void onMenuClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.drawBubbleLayout);
    }

    public static void onToolbarClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.drawingToolsBar);
    }

    public static void onExpandClick(SketchFragmentNew fragment, View view) {
        fragment.drawBottomLayout.setVisibility(View.VISIBLE);
    }

    public static void onCollapseClick(SketchFragmentNew fragment, View view) {
        fragment.drawBottomLayout.setVisibility(View.GONE);
    }

    public static void onToggleModeClick(SketchFragmentNew fragment, View view) {
        // Flips the canvas's current drawing mode on and off.
        fragment.mBrushView.setBrushDrawingMode(!fragment.mBrushView.getBrushDrawingMode());
    }

    /**
     * The recent colours and the full picker share one place; each tab shows one list and hides
     * the other.
     */
    public static void onRecentTabClick(SketchFragmentNew fragment, View view) {
        fragment.recentRecycleView.setVisibility(View.VISIBLE);
        fragment.colorPickerCycleView.setVisibility(View.GONE);
    }

    public static void onColorPickerTabClick(SketchFragmentNew fragment, View view) {
        fragment.recentRecycleView.setVisibility(View.GONE);
        fragment.colorPickerCycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the view's own selected state with no effect on the canvas.
     */
    public static void onToggleSelectedClick(View view) {
        view.setSelected(!view.isSelected());
    }

    public static void onScrollToTopClick(SketchFragmentNew fragment, View view) {
        fragment.recyclerView2.scrollToPosition(0);
    }

    public static void onToggleVisibilityClick(View view) {
        toggle(view);
    }

    public static void onResetClick(SketchFragmentNew fragment, View view) {
        // Followed by a refresh because a reset changes what undo and redo can do.
        fragment.mBrushView.resetDrawing();
        runRefresh(fragment);
    }

    public static void onHideVipSelectedClick(SketchFragmentNew fragment, View view) {
        fragment.vipSelectedView.setVisibility(View.GONE);
    }

    public static void onHelpClick(View view) {
        toggle(view);
    }

    public static void onHideViewClick(View view) {
        view.setVisibility(View.GONE);
    }

    public static void onHideVipActionClick(SketchFragmentNew fragment, View view) {
        fragment.vipActionView.setVisibility(View.GONE);
    }

    public static void onStrokePanelClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.strokeView);
    }

    public static void onTextClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.displayContainer);
    }

    public static void onLayerClick(SketchFragmentNew fragment, View view) {
        toggle(fragment.pencilLayout);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Dims undo and redo when there is nothing to undo or redo. */
    public static void runRefresh(SketchFragmentNew fragment) {
        // A full alpha of 1 means the action is available and 0.3 means it is not; each button
        // checks its own state.
        fragment.undo.setAlpha(fragment.mBrushView.canUndo() ? 1f : 0.3f);
        fragment.redo.setAlpha(fragment.mBrushView.hasRedo() ? 1f : 0.3f);
    }

    /**
     * Same as runRefresh; this and the next two names all reach the same code.
     */
    public static void runUpdate(SketchFragmentNew fragment) {
        runRefresh(fragment);
    }

    public static void runPendingUpdate(SketchFragmentNew fragment) {
        runRefresh(fragment);
    }

    public static Object provideState(SketchFragmentNew fragment) {
        runRefresh(fragment);
        // Returns Unit so it can serve callers that expect a Kotlin Unit result.
        return Unit.INSTANCE;
    }

    public static void onRecyclerLayoutReady(SketchFragmentNew fragment) {
        fragment.colorPickerCycleView.scrollToPosition(0);
    }

    public static boolean onDialogKey(SketchFragmentNew fragment, DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only Back on release dismisses the dialog and consumes the key; the press-down and other
        // keys return false and get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public static int compareDrawingBg(DrawingBg first, DrawingBg second) {
        // Sorts ascending by order; Integer.compare avoids the overflow a subtraction could hit,
        // and 3 against 7 gives a negative result.
        return Integer.compare(first.getmOrder(), second.getmOrder());
    }

    public static void applyBitmap(SketchFragmentNew fragment, Bitmap bitmap) {
        // Puts the picture behind the strokes as the canvas background; it is called with the
        // bitmap read in onCreateView.
        fragment.mBrushView.setBackground(bitmap);
    }
}
