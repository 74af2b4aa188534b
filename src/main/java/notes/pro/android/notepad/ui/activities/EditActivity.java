package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.widget.handlers.SidebarSelectWidgetEmptyNoteBean;
import butterknife.BindView;
import butterknife.ButterKnife;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.view.DialogAddCategory;
import qnet.note.app.R;

/**
 * Hosts the note editor, DetailFragment. The note to edit comes from MainActivity.editingNote
 * (null: a new note); the intent's extras become the fragment's arguments. The fragment reads this
 * activity's public fields and paints the editor's background through it.
 */
public class EditActivity extends BaseActivity {

    @BindView(R.id.e3)
    public ImageView backgroundImag;
    @BindView(R.id.ny)
    public ConstraintLayout editContainer;
    @BindView(R.id.a0j)
    public RelativeLayout loading_ad;

    /** The notification or push code ("from_daily"), 0 when none. */
    public int action;
    public int launchSource;
    public int pendingAction;
    public int notifyCode;
    /** Where the editor was opened from ("edit_from"), "Home" by default. */
    public String createFrom = "Home";
    public String releaseTag;
    /** True when the note was opened from outside the list ("outside"). */
    public boolean editState;
    public boolean forceSave;
    public boolean widgetDialogPending;
    public SidebarSelectWidgetEmptyNoteBean widgetInfo;

    private DetailFragment detailFragment;
    private Fragment currentFragment;
    private boolean restored;
    private boolean editing;
    private boolean exitPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        restored = savedInstanceState != null;
        Intent intent = getIntent();
        action = intent.getIntExtra("from_daily", 0);
        launchSource = action;
        pendingAction = action;
        notifyCode = action;
        if (intent.getStringExtra("edit_from") != null) {
            createFrom = intent.getStringExtra("edit_from");
        }
        releaseTag = createFrom;
        editState = intent.getBooleanExtra("outside", false);
        widgetInfo = (SidebarSelectWidgetEmptyNoteBean) intent.getSerializableExtra("sidebar_select_widget_empty_note");
        // The list passes "action_select" as an extra; the fragment looks for it as the action
        if (intent.getStringExtra("action_select") != null) {
            intent.setAction(intent.getStringExtra("action_select"));
        }
        detailFragment = (DetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
        if (detailFragment == null) {
            detailFragment = new DetailFragment();
            detailFragment.setArguments(intent.getExtras() != null ? intent.getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.ny, detailFragment, "detail").commit();
        }
        currentFragment = detailFragment;
        // The editor prints and writes PDFs with the context its host hands it
        detailFragment.setContext(this);
    }

    /** Back leaves the editor the way its back button does (save, prompts, exit). */
    @Override
    public void onBackPressed() {
        if (detailFragment.isAdded() && detailFragment.exitView != null) {
            detailFragment.exitView.performClick();
            return;
        }
        super.onBackPressed();
    }

    public boolean isRestored() {
        return restored;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setExitPending(boolean exitPending) {
        this.exitPending = exitPending;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public void setBgColor(String color) {
        backgroundImag.setImageDrawable(null);
        editContainer.setBackgroundColor(Color.parseColor(color));
    }

    public void setBgDrawable(Drawable drawable) {
        backgroundImag.setImageDrawable(null);
        editContainer.setBackground(drawable);
    }

    /** Shows the drawable as a picture behind the editor (show) or removes it. */
    public void setBgImage(boolean show, Drawable drawable) {
        backgroundImag.setImageDrawable(show ? drawable : null);
    }

    public void setBgImageUri(boolean show, Uri uri) {
        backgroundImag.setImageURI(show ? uri : null);
    }

    public void setBackgroundImage(boolean show, Uri uri) {
        setBgImageUri(show, uri);
    }

    public void updateStatusBarColor(String color) {
        setStatusBarColor(Color.parseColor(color), false);
    }

    /** lightIcons: dark status bar icons are turned off, for a dark bar. */
    public void setStatusBarColor(int color, boolean lightIcons) {
        getWindow().setStatusBarColor(color);
    }

    /** Offers to add a home-screen widget for the note just left. */
    public void showWidgetDialog(Note note) {
        DialogAddCategory.Companion.showAddWidgetDialog(this, false, new DialogAddCategory.AddWidgetDialogListener() {
            @Override
            public void onAddWidget() {
                startActivity(new Intent(EditActivity.this, WidgetSelectActivity.class));
            }

            @Override
            public void onDismiss() {
                widgetDialogPending = false;
            }
        });
    }
}
