/*
 * Abstract base for a photo-editing screen. On creation it sets a theme, gets the image from the
 * subclass, closes at once if there is none, and otherwise inflates the layout, binds views and
 * shows the image. Toolbar clicks switch between doodle, highlight, text and crop tools through
 * the abstract setDrawMode and restyle the tool icons. Undo, redo, save, cancel and rotate are
 * handed to the subclass. Two sliders change the photo view's alpha and show a blurred copy of the
 * source, storing the results in the public opacity and brightness fields.
 */
package notes.pro.android.notepad.edit;

import app.common.core.base.photo.editor.DrawMode;
import app.util3.BlurHelper;
import app.util3.ThemeHelper;
import app.widget.AnalyticsLogger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.edit.view.PhotoView;
import notes.pro.android.notepad.models.listeners.OnDrawChangedListener;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.ui.adapters.EditColorDrawAdapter;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

/**
 * Subclasses supply the bitmap, pen colour, draw mode, undo and redo history, rotation, saving and
 * cancelling. The activity itself is the listener for clicks, the text dialog's show and dismiss,
 * photo view dismiss and draw changes, colour picks and the category confirm callback.
 */
public abstract class EditBaseActivity extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, PhotoTextEditDialog.OnTextEditListener, PhotoView.OnDismissListener, OnDrawChangedListener, EditColorDrawAdapter.OnColorSelectListener, DialogAddCategory.ConfirmListener {
    private SeekBar alphaSeekBar;
    private ImageButton undoButton;
    private ImageButton redoButton;
    private Bitmap sourceBitmap;
    private View panelView;
    private SeekBar brightnessSeekBar;
    public ConstraintLayout mainLayout;
    private LinearLayout subToolBar;
    public Dialog confirmDialog;
    private ImageView doodleIcon;
    private ImageView highlightIcon;
    private ImageView textIcon;
    public PhotoView photoView;
    private ViewSwitcher viewSwitcher;
    private ViewSwitcher optionSwitcher;
    public LinearLayout bottomPanel;
    private TextView opacityLabel;
    public LinearLayout drawBar;
    private TextView textLabel;
    public LinearLayout footerBar;
    private TextView highlightLabel;
    private TextView doodleLabel;
    private TextView brightnessLabel;
    private TextView cropLabel;
    private RecyclerView colorList;
    private EditColorDrawAdapter colorAdapter;
    private ImageView cropIcon;
    public TextView alphaLabel;
    private PhotoTextEditDialog textDialog;
    private ImageView rotateLeftIcon, rotateRightIcon;
    /**
     * Starts fully opaque; the alpha slider sets it to 1 minus progress/100.
     */
    public float opacity = 1.0F;
    /**
     * Holds the last blur slider value, which is at least 1 once the slider has moved; it stays 0
     * until then.
     */
    public int brightness = 0;

    /**
     * Mode 1 always selects style h9, and mode 2 selects it only when the system reports night
     * mode; every other case gets h8. onCreate calls this before setContentView, so the inflated
     * views use the chosen theme.
     */
    private void applyTheme() {
        // 33 is the night UI mode value reported by ThemeHelper
        if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }

    /**
     * Each button is dimmed to 0.4 while its stack is empty and shown at full alpha once it has
     * entries. If the photo view or its image is null, both buttons keep their previous alpha.
     */
    private void updateUndoRedoAlpha() {
        if (photoView != null && photoView.getmImage() != null) {
            if (photoView.getmImage().undoStack.size() < 1) {
                undoButton.setAlpha(0.4F);
            } else {
                undoButton.setAlpha(1.0F);
            }
            if (photoView.getmImage().redoStack.size() < 1) {
                redoButton.setAlpha(0.4F);
            } else {
                redoButton.setAlpha(1.0F);
            }
        }
    }

    /**
     * Uses findViewById throughout, so it must run after setContentView or every lookup fails. It
     * also registers this activity as the photo view's draw and dismiss listener, which drives the
     * undo and redo refresh.
     */
    private void bindViews() {
        photoView = (PhotoView) this.findViewById(R.id.ul);
        photoView.setDrawListener(this);
        photoView.setDismissLister(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.apz);
        optionSwitcher = (ViewSwitcher) findViewById(R.id.aq0);
        mainLayout = findViewById(R.id.a8l);
        alphaSeekBar = this.findViewById(R.id.a7_);
        opacityLabel = findViewById(R.id.a79);
        brightnessLabel = findViewById(R.id.da);
        bottomPanel = this.findViewById(R.id.aca);
        alphaLabel = findViewById(R.id.acb);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress is a transparency percentage: at progress 25, alpha is 0.75 and
                // the label reads "25%".
                float alpha = 1.0F - progress / 100.0F;
                photoView.setAlpha(alpha);
                opacity = alpha;
                opacityLabel.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnalyticsLogger.getOrCreate().logUserEvent("custom_pic_op_change");
            }
        });
        brightnessSeekBar = findViewById(R.id.d7);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1, so the label never shows less than 4% and brightness
                // never goes back to 0.
                if (progress < 1) {
                    progress = 1;
                }
                // Each change blurs a fresh bitmap from loadSourceBitmap, not the image on screen,
                // so blur does not build up across moves. It also replaces whatever the photo view
                // was showing.
                photoView.setImageBitmap(BlurHelper.blurBitmap(getApplicationContext(), loadSourceBitmap(), progress));
                // The label is four times the progress, so progress 10 shows "40%".
                brightnessLabel.setText((progress * 4) + "%");
                brightness = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnalyticsLogger.getOrCreate().logUserEvent("custom_pic_am_change");
            }
        });
        panelView = this.findViewById(R.id.zc);
        cropIcon = this.findViewById(R.id.kf);
        doodleIcon = this.findViewById(R.id.a8c);
        highlightIcon = this.findViewById(R.id.a1l);
        textIcon = this.findViewById(R.id.ajn);
        subToolBar = this.findViewById(R.id.an7);
        doodleLabel = this.findViewById(R.id.a8e);
        highlightLabel = findViewById(R.id.a1m);
        cropLabel = findViewById(R.id.kg);
        textLabel = findViewById(R.id.ajv);
        colorList = findViewById(R.id.jd);
        rotateLeftIcon = this.findViewById(R.id.abt);
        rotateRightIcon = this.findViewById(R.id.abu);
        rotateLeftIcon.setOnClickListener(this);
        rotateRightIcon.setOnClickListener(this);
        redoButton = this.findViewById(R.id.g9);
        undoButton = this.findViewById(R.id.g8);
        // Both buttons start dimmed because no history exists yet; updateUndoRedoAlpha raises them
        // later.
        redoButton.setAlpha(0.4F);
        undoButton.setAlpha(0.4F);
        colorAdapter = new EditColorDrawAdapter(this, this);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        // Kept invisible until the doodle or highlight tool is picked.
        colorList.setVisibility(View.INVISIBLE);
        drawBar = this.findViewById(R.id.o5);
        footerBar = this.findViewById(R.id.abv);
    }

    /**
     * An empty hook that onCreate calls after the views are bound and before the image is set, so
     * an override can reach bound views.
     */
    public void setupHooks() {
    }

    @Override
    public void onColorSelected(int position) {
        // Receives the chosen colour value, not its position; setPaintSize sets it as the pen colour.
        setPaintSize(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tool branch marks its own icon and label active in green and resets the other three
        // to translucent white. Doodle and highlight show the colour list and sub toolbar, crop
        // hides both, and text leaves them as they are.
        if (id == R.id.a8f) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_pen");
            colorList.setVisibility(View.VISIBLE);
            subToolBar.setVisibility(View.VISIBLE);
            setDrawMode(DrawMode.DOODLE);
            doodleIcon.setImageResource(R.drawable.kw);
            doodleLabel.setTextColor(Color.parseColor("#2dbd5f"));
            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));
            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));
            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.a1n) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_highlight");
            colorList.setVisibility(View.VISIBLE);
            subToolBar.setVisibility(View.VISIBLE);
            setDrawMode(DrawMode.MARKPEN);
            highlightIcon.setImageResource(R.drawable.ky);
            highlightLabel.setTextColor(Color.parseColor("#2dbd5f"));
            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));
            doodleIcon.setImageResource(R.drawable.kv);
            doodleLabel.setTextColor(Color.parseColor("#B3ffffff"));
            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.ajq) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_text");
            // The draw mode is set to NONE before the text dialog opens. The text icon is then
            // restyled in green, although activateTextTool uses blue.
            setDrawMode(DrawMode.NONE);
            showTextDialog();
            doodleIcon.setImageResource(R.drawable.kv);
            doodleLabel.setTextColor(Color.parseColor("#B3ffffff"));
            cropIcon.setImageResource(R.drawable.ku);
            cropLabel.setTextColor(Color.parseColor("#B3ffffff"));
            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));
            textIcon.setImageResource(R.drawable.ni);
            textLabel.setTextColor(Color.parseColor("#2dbd5f"));
        } else if (id == R.id.kh) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_crop");
            colorList.setVisibility(View.INVISIBLE);
            subToolBar.setVisibility(View.GONE);
            setDrawMode(DrawMode.CLIP);
            cropIcon.setImageResource(R.drawable.kt);
            cropLabel.setTextColor(Color.parseColor("#2dbd5f"));
            highlightIcon.setImageResource(R.drawable.kx);
            highlightLabel.setTextColor(Color.parseColor("#B3ffffff"));
            doodleIcon.setImageResource(R.drawable.kv);
            doodleLabel.setTextColor(Color.parseColor("#B3ffffff"));
            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (id == R.id.g9) {
            redo();
            // Refreshes the button alpha right after the history changes, because undo and redo do
            // not pass through onDrawChanged here.
            updateUndoRedoAlpha();
        } else if (id == R.id.g8) {
            undo();
            updateUndoRedoAlpha();
        } else if (id == R.id.amm) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_save");
            // The mode is switched to DOODLE before saveImage runs, so the subclass saves with
            // that mode active.
            setDrawMode(DrawMode.DOODLE);
            saveImage();
        } else if (id == R.id.amj) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_edit_cancel");
            cancelEdit();
        } else if (id == R.id.abt) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_rotate_left");
            // true means rotate left, false means rotate right.
            rotatePhoto(true);
        } else if (id == R.id.abu) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_rotate_right");
            rotatePhoto(false);
        }
    }

    public abstract void setPaintSize(int size);

    public abstract Bitmap loadSourceBitmap();

    public abstract void rotatePhoto(boolean left);

    public abstract void saveImage();

    public abstract void cancelEdit();

    public abstract void setDrawMode(DrawMode mode);

    public abstract void redo();

    public abstract void undo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        // The source is loaded before any layout is inflated. With a null bitmap the screen
        // finishes, and the return keeps bindViews and later steps from running against views that
        // were never inflated.
        sourceBitmap = loadSourceBitmap();
        if (sourceBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.f8);
        bindViews();
        setupHooks();
        // Shows the unmodified source; the sliders later derive their output from
        // loadSourceBitmap.
        photoView.setImageBitmap(sourceBitmap);
        getWindow().setStatusBarColor(Color.parseColor("#262628"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Restores the switcher that onShow hid; showTextDialog registers both callbacks on the
        // text dialog.
        viewSwitcher.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrawChanged() {
        // Runs whenever the photo view reports a drawing change, keeping undo and redo alpha in
        // step with the stacks.
        updateUndoRedoAlpha();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        viewSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void activateTextTool() {
        // The null checks skip restyling if the views are not bound yet. This path colours the
        // label blue, while onClick uses green for the active tool.
        if (textIcon != null && textLabel != null) {
            textIcon.setImageResource(R.drawable.ni);
            textLabel.setTextColor(Color.parseColor("#62A2F8"));
        }
    }

    public void showTextDialog() {
        // The dialog is built once and reused, so its show and dismiss listeners are attached only
        // on first creation.
        if (textDialog == null) {
            textDialog = new PhotoTextEditDialog(this, this);
            textDialog.setOnShowListener(this);
            textDialog.setOnDismissListener(this);
        }
        textDialog.show();
    }

    @Override
    public void deactivateTextTool() {
        if (textIcon != null && textLabel != null) {
            textIcon.setImageResource(R.drawable.nh);
            textLabel.setTextColor(Color.parseColor("#B3ffffff"));
        }
    }

    public void resetCropAfterDelay() {
        // Posts onto the sub toolbar's handler, so switchToClipMode runs on the UI thread about
        // 800 ms later.
        subToolBar.postDelayed(new Runnable() {

            @Override
            public void run() {
                switchToClipMode();
            }
        }, 800);
    }

    public void switchToClipMode() {
        // Hides the sub toolbar as the crop branch of onClick does, but leaves the icon styling
        // and colour list unchanged.
        subToolBar.setVisibility(View.GONE);
        setDrawMode(DrawMode.CLIP);
    }

    public void showOptionPage(int page) {
        // A negative page hides the option panel. Any other value is used as a child index of
        // optionSwitcher, so it must name an existing child.
        if (page < 0) {
            panelView.setVisibility(View.GONE);
        } else {
            optionSwitcher.setDisplayedChild(page);
            panelView.setVisibility(View.VISIBLE);
        }
    }

    // Shows the option page matching the current draw mode; CLIP leaves the panel unchanged
    public void updatePanelForMode() {
        switch (photoView.getMode()) {
            case DOODLE :
                showOptionPage(0);
                break;
            case MARKPEN :
                showOptionPage(0);
                break;
            // DOODLE and MARKPEN share page 0, and MOSAIC uses page 1.
            case MOSAIC :
                showOptionPage(1);
                break;
            case NONE :
                showOptionPage(-1);
                break;
            default :
                break;
        }
    }
}
