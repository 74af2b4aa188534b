/*
 * Hosts a sketch screen. On creation it reads the "promote" int extra into noteType and makes sure
 * MainActivity has an editing note, creating one in the current category when a category is set.
 * It then puts a SketchFragmentNew carrying that type into the layout container. Back presses
 * follow a fixed order: close an open colour panel; otherwise finish at once when the fragment
 * needs no confirmation; otherwise show a confirm dialog. That dialog's confirm branch saves the
 * drawing, returns the static editDraws with result code -1 and logs the step count, while both
 * branches clear editDraws before finishing.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.ui.widgets.DeleteConfirmListener;
import app.util3.ThemeHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import notes.pro.android.notepad.view.DialogAddCategory;

public class DrawActivity extends BaseActivity {
    /**
     * Stays 0 until onCreate reads the "promote" extra, which yields -1 when the extra is absent;
     * the fragment receives it as "note_type".
     */
    public int noteType = 0;

    /**
     * Created with the activity, so every back press and dialog callback refers to this same
     * instance.
     */
    private SketchFragmentNew sketchFragment = new SketchFragmentNew();

    private Context attachedContext = null;

    private FragmentManager fragmentManager;

    /**
     * Static accessor that the anonymous dialog listener uses to reach the fragment through the
     * captured activity.
     */
    public static SketchFragmentNew getSketchFragment(DrawActivity drawActivity) {
        return drawActivity.sketchFragment;
    }

    /**
     * Fetches the support fragment manager on first use and reuses the cached one on later calls.
     */
    private FragmentManager lazyFragmentManager() {
        if (this.fragmentManager == null) {
            this.fragmentManager = getSupportFragmentManager();
        }
        return this.fragmentManager;
    }

    private void showSketchFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("note_type", this.noteType);
        try {
            // Make sure there is a note to draw into, placed in the current category if any
            if (MainActivity.editingNote == null) {
                Note note = new Note();
                Category category = MainActivity.currentCategory;
                if (category != null) {
                    note.setCategory(category);
                }
                MainActivity.editingNote = note;
            }
        } catch (Exception e) {
        }
        // Arguments are set before the transaction commits, so the fragment already has note_type
        // when it is created.
        this.sketchFragment.setArguments(bundle);
        // replace removes any fragment already in the container instead of stacking a second one
        // on top.
        lazyFragmentManager().beginTransaction().replace(R.id.rn, this.sketchFragment).commit();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        this.attachedContext = context;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // An open colour panel is closed first and keeps the activity open; the next back press
        // re-checks the state.
        if (this.sketchFragment != null && this.sketchFragment.isColorPanelOpen()) {
            this.sketchFragment.closeColorPanel();
        } else if (this.sketchFragment == null || !this.sketchFragment.shouldConfirmDelete()) {
            // Clearing the shared static draws keeps the next sketch session from starting with
            // this session's edits.
            SketchFragmentNew.editDraws = null;
            finish();
        } else {
            final DrawActivity activity = this;
            DialogAddCategory.Companion.showCustomConfirmDialog(this, qnet.note.app.R.string.i1, qnet.note.app.R.string.i0, qnet.note.app.R.string.ia, new DeleteConfirmListener() {
                @Override
                public void confirmDelete() {
                    DrawActivity.getSketchFragment(activity).saveDraws();
                    if (DrawActivity.getSketchFragment(activity).changed) {
                        DetailFragment.isEditing = true;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("edit_draws", SketchFragmentNew.editDraws);
                    // -1 is Activity.RESULT_OK, and the intent holds the editDraws value read just
                    // before it is cleared below.
                    activity.setResult(-1, intent);
                    SketchFragmentNew.editDraws = null;
                    Bundle bundle = new Bundle();
                    // Turns the step count into text, so a count of 12 is logged as "12".
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(DrawActivity.getSketchFragment(activity).getDrawStepCount());
                    bundle.putString("key_draw_step", sb.toString());
                    AnalyticsLogger.getOrCreate().logEventAndNewUser("edit_num_draw_step", bundle);
                    activity.finish();
                }

                @Override
                public void doNothing() {
                    SketchFragmentNew.editDraws = null;
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (App.userConfig.getAppMode() != 1 && App.userConfig.getAppMode() == 2) {
            ThemeHelper.getUiMode(App.instance);
        }
        setTheme(R.style.h8);
        setContentView(qnet.note.app.R.layout.a6);
        ButterKnife.bind(this);
        // An intent without the "promote" extra leaves noteType at -1 rather than 0.
        if (getIntent() != null) {
            this.noteType = getIntent().getIntExtra("promote", -1);
        }
        showSketchFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
