/*
 * Shows, in a staggered grid, the notes that carry one tag, which arrives as the "tags" intent
 * extra. onCreate applies the theme and status bar, reads the tag, then calls initRecyclerView,
 * which loads the matching notes from DbHelper and hands that list to a NoteAdapter. Taps reach
 * handleItemClick through TagNotesItemClickListener. A locked note opens only after an unlock
 * dialog succeeds; any other note opens at once. Each time it opens a note, it places the note in
 * MainActivity.editingNote and then starts EditActivity. The static helpers let outside listener
 * and runnable classes reach the private list and empty-state logic.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.listeners.TagNotesItemClickListener;
import app.widget.listeners.SilentDeleteListener;
import app.widget.listeners.TagNotesRunnable;
import app.lock.setpw.PwdSetupDialog;
import app.util3.ThemeHelper;
import app.util3.StatusBarHelper;
import app.common.util.log.Logger;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.ToolbarView;

public class TagNotesActivity extends BaseActivity {


    /**
     * Notes shown by the grid; openNote indexes this list with the adapter position, so both must
     * hold the same list.
     */
    private List<Note> mNotes = new ArrayList<>();
    private NoteAdapter noteAdapter;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Stays empty when no "tags" extra was given; initRecyclerView then shows the empty state
     * instead of querying.
     */
    private String mTags="";


    @BindView(R.id.a6l)
    public RecyclerViewEmptySupport notesRecycleView;

    @BindView(R.id.od)
    public TextView emptyDesc;
    @BindView(R.id.of)
    public LinearLayout emptyView;

    @BindView(R.id.aky)
    public ToolbarView toolbarView;

    /**
     * Must run after ButterKnife.bind and after mTags is read, because it uses the bound views and
     * the tag.
     */
    private void initRecyclerView() {

        // Lets the RecyclerView skip relayout of itself when only item contents change.
        notesRecycleView.setHasFixedSize(true);

        //add Listener
        RecyclerViewItemClickSupport.addTo(notesRecycleView).setOnItemClickListener(new TagNotesItemClickListener(this));

        //init
        int i = ScreenUtils.isLandscape(this)==true?4:2;
        // Four columns in landscape and two otherwise, stacked vertically.
        gridLayoutManager
                = new StaggeredGridLayoutManager(i, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the grid never moves items between columns to close gaps, so
        // cards keep their place while scrolling.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // set LayoutManager
        notesRecycleView.setLayoutManager(gridLayoutManager);
        // Without an animator, adapter changes redraw at once with no fade or move animations.
        notesRecycleView.setItemAnimator(null);

        if(!TextUtils.isEmpty(mTags)) {
            // Replaces the initial empty list with the query result; this must happen before the
            // adapter is built so the adapter and openNote share one list.
            mNotes = DbHelper.getInstance(this).getNotesByTags(mTags);

            // When the tag is set but no note matches, nothing here shows the empty view;
            // updateEmptyView covers that case later.
            if (mNotes.size() > 0) {
                notesRecycleView.setVisibility(View.VISIBLE);

            }
        } else {
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
        }

        // Takes the same mNotes instance, so a later reassignment of mNotes would leave the
        // adapter showing the old list.
        noteAdapter = new NoteAdapter(false, this, R.layout.ie, mNotes, SilentDeleteListener.INSTANCE);


        // set adapter
        notesRecycleView.setAdapter(noteAdapter);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Static entry point for TagNotesItemClickListener, which cannot call the private openNote.
     */
    public static void handleItemClick(TagNotesActivity activity, RecyclerView parent, int pos, View view) {
        activity.openNote(parent, pos, view);
    }

    private void openNote(RecyclerView parent, int pos, View view) {
        Intent intent;

        // pos comes from the clicked adapter position and indexes mNotes directly.
        if(mNotes.get(pos).isLocked()) {

            // Depending on this ThemeHelper check, the unlock prompt is either a
            // DialogLockFragment shown through the fragment manager or a PwdSetupDialog shown on
            // its own; both open the note in unlockSucceed.
            if (ThemeHelper.INSTANCE.isPixel6()) {
                // Declaring the dialog
                final DialogLockFragment alert = new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean justVerify) {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        try {
                            Intent intent = new Intent(TagNotesActivity.this, EditActivity.class);
                            // The note travels to EditActivity through this static field, not
                            // through the intent, so it must be set before the activity starts.
                            MainActivity.editingNote = mNotes.get(pos);
                            launchActivity(TagNotesActivity.this, intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void setPwdSucceed() {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                    }
                });
                alert.show(getSupportFragmentManager(), "322");
            } else {
                final PwdSetupDialog alert = new PwdSetupDialog(this, 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void unlockSucceed(boolean justVerify) {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        try {
                            Intent intent = new Intent(TagNotesActivity.this, EditActivity.class);
                            MainActivity.editingNote = mNotes.get(pos);
                            launchActivity(TagNotesActivity.this, intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void setPwdSucceed() {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);


                    }


                });

                alert.show();
            }
        }
        else
        {
            intent = new Intent(this, EditActivity.class);

            // Unlocked notes skip any prompt and open straight away.
            MainActivity.editingNote = mNotes.get(pos);
            launchActivity(this, intent);
        }
    }

    /**
     * Ignores a null intent rather than passing it to startActivity.
     */
    public static void launchActivity(TagNotesActivity activity, Intent intent) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/TagNotesActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null)
            activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light theme when the stored theme state is 1, or when it is 2 and ThemeHelper.getUiMode
        // returns 33; onCreate and setupToolbar each repeat the same test.
        boolean isLightTheme = App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33);
        if (isLightTheme) {
            // Only the light theme sets an explicit status bar colour here; setupStatusBar later
            // makes the bar transparent.
            StatusBarHelper.setStatusBarColor3(this, ContextCompat.getColor(App.getAppContext(), R.color.fu));
        }
        // Called before setContentView so the inflated layout picks up the chosen style.
        setTheme(isLightTheme ? R.style.h9 : R.style.h8);

        setContentView(qnet.note.app.R.layout.am);

        setupStatusBar();

        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(),(App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33))? R.color.bi: R.color.so));


        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Without a non-empty tag, the toolbar is left unconfigured and mTags stays empty.
        if(getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("tags")))
        {
            mTags=getIntent().getStringExtra("tags");
            setupToolbar(mTags);
        }

        // Runs last so it sees the tag just stored in mTags.
        initRecyclerView();

    }



    /**
     * The title is the raw tag string, and the back arrow closes the screen.
     */
    private void setupToolbar(String  tags) {
        toolbarView.setToolbarTitle(tags);
        toolbarView.setToolbarLayoutBackColor(0);



        boolean isLightTheme =  App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33);

        // Title colour follows the same light or dark test as onCreate.
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),isLightTheme?  R.color.so: R.color.bd));
        toolbarView.setToolbarLeftResources(R.drawable.fb);
        toolbarView.setToolbarLeftBackground(R.drawable.p2);

        toolbarView.setToolbarBackShow(true);


        toolbarView.setOnToolbarClickListener(new ToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onActionClick(View view) {

            }
        });

        toolbarView.invalidate();


    }

    /**
     * Lays content out under a transparent status bar; the calls on the Window need API 21 and API
     * 23, hence the version checks.
     */
    private void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= 23)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }



    @Override
    public void onDestroy() {


        super.onDestroy();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Schedules TagNotesRunnable 200 ms later on the list's message queue, on every resume,
        // not only the first.
        notesRecycleView.postDelayed(new TagNotesRunnable(this), 200);
    }


    /**
     * Static bridge so outside classes can run the private updateEmptyView.
     */
    public static void callUpdateEmptyView(TagNotesActivity activity) {
        activity.updateEmptyView();
    }

    /**
     * Only ever switches to the empty state; it never hides the empty view again when notes exist.
     */
    private void updateEmptyView() {
        // empty
        if (mNotes.size() == 0) {
            notesRecycleView.setVisibility(View.GONE);
            emptyDesc.setText(R.string.vt);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hands out the live list itself, not a copy, as a raw List.
     */
    public static List getNotes(TagNotesActivity activity) {
        return activity.mNotes;
    }
}
