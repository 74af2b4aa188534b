/*
 * Lets the user view, add, rename and delete tags, which are stored in UserConfig as one
 * comma-separated string. loadTags splits that string into tagList, and TagAdadpter displays the
 * list with this activity as its TagListener, so edit and delete actions from list rows arrive in
 * tagEdited and tagDeleted. Adding goes through a DialogAddCategory with its own listener, which
 * appends to both the list and the stored string. Renames and deletions rewrite the whole string
 * through saveTags and start background tasks. The static helpers renameTagFromInner and deleteTag
 * rewrite the tag strings of stored notes through DbHelper. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.widget.listeners.TagSettingSaveTask;
import app.widget.listeners.TagSettingClickListener;
import app.widget.listeners.TagSettingTask;
import app.widget.listeners.TagSettingRefreshTask;
import app.event.NotesFlagEvent;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.util3.StatusBarHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.TagAdadpter;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class TagSettingActivity extends BaseActivity implements DialogAddCategory.TagListener {

    private TagAdadpter tagAdapter;


    @BindView(notepad.jishiben.riji.R.id.aky)
    public ToolbarView toolbarView;

    @BindView(notepad.jishiben.riji.R.id.of)
    public LinearLayout emptyView;

    @BindView(R.id.hc)
    public RecyclerView mCateListView;

    @BindView(R.id.cf)
    public CardView addView;

    @BindView(notepad.jishiben.riji.R.id.alf)
    public View topLayout;

    /**
     * In-memory copy of the stored tags, in stored order; the adapter shows this exact list
     * instance.
     */
    private List<String> tagList = new ArrayList<>();

    /**
     * Taken once at construction from the application context and shared by all tag reads and
     * writes here.
     */
    private UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same light or dark test as elsewhere in the app, applied before setContentView so the
        // layout uses the style.
        setTheme(App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33)? notepad.jishiben.riji.R.style.h9 : notepad.jishiben.riji.R.style.h8);

        setContentView(R.layout.al);

        setupStatusBar();

        StatusBarHelper.setLightStatusBar(this, ContextCompat.getColor(App.getAppContext(),(App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33))? notepad.jishiben.riji.R.color.bi: notepad.jishiben.riji.R.color.so));


        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since it resizes the bound topLayout.
        adjustTopLayoutHeight();


        setupToolbar();

        // Must come before initViews, which attaches the adapter created here, and before the
        // analytics bundle reads tagList.size().
        loadTags();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews(this);

        Bundle bundle = new Bundle();
        // The tag count is sent as a string, for example "3" for three tags.
        bundle.putString("tag_num", String.valueOf(tagList.size()));
        AnalyticsLogger.getOrCreate().logEventAndNewUser("tag_page_show", bundle);


    }

    private void adjustTopLayoutHeight() {
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // The spacer's height matches the status bar, so the toolbar sits below the transparent
        // bar that setupStatusBar draws under.
        layoutParams.height = StatusBarHelper.getStatusBarHeight(App.getAppContext());
        topLayout.setLayoutParams(layoutParams);
    }


    private void setupToolbar() {
        toolbarView.setToolbarTitle(R.string.a12);
        toolbarView.setToolbarLayoutBackColor(0);



        boolean isLightTheme =  App.userConfig.getThemeState() == 1 ||(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2)== 33);

        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(),isLightTheme?  notepad.jishiben.riji.R.color.so: notepad.jishiben.riji.R.color.bd));
        toolbarView.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        toolbarView.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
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

    private void setupStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= 23)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }


    /**
     * Example: "work,,home," splits into work, empty, home (split drops the trailing empty piece),
     * and the empty piece is skipped, giving [work, home]. Duplicate names are kept.
     */
    private void loadTags() {
        String tags = userConfig.getTags();
        if (!TextUtils.isEmpty(tags)) {
            String tagner[] = tags.split(",");

            for (int i = 0; i < tagner.length; i++) {
                if (!TextUtils.isEmpty(tagner[i])) {
                    tagList.add(tagner[i]);

                }
            }
        }
        tagAdapter=new TagAdadpter(this,tagList,this);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(Context context) {

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCateListView.setLayoutManager(linearLayoutManager);

        mCateListView.setAdapter(tagAdapter);


        // The add card is fixed at 350 dp wide on large screens or in landscape, and keeps its
        // layout width otherwise.
        if(ScreenUtils.isLargeLayout(context) || ScreenUtils.isLandscape(context)) {
            addView.getLayoutParams().width = ScreenUtils.dpToPx(350);
        }

        addView.setOnClickListener(new TagSettingClickListener(this));


        // The empty view only appears here; adding the first tag hides it again.
        if (tagList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public static void handleAddClick(TagSettingActivity activity, View view) {
        activity.showAddTagDialog(view);
    }

    private void showAddTagDialog(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("tag_add_click");

        DialogAddCategory.instance.showTagDialog(TagSettingActivity.this, "", false,
                new DialogAddCategory.TagListener() {
                    @Override
                    public void tagAdded(String tag) {
                        AnalyticsLogger.getOrCreate().logUserEvent("tag_add_OK");

                        KeyboardUtils.setAdjustResize(TagSettingActivity.this);

                        // An exact, case-sensitive match ignores a duplicate name silently.
                        if (!tagList.contains(tag)) {

                            tagList.add(tag);


                            // Appends to the stored string rather than rewriting it from tagList.
                            // Example: "work," plus "home" gives "work,home", and "work" plus
                            // "home" gives "work,home" too, because the separator is added only
                            // when missing.
                            StringBuilder tags = new StringBuilder(userConfig.getTags());

                            if (!userConfig.getTags().endsWith(",")) {
                                tags.append(",");
                            }

                            tags.append(tag);

                            userConfig.setTags(tags.toString());

                            if (emptyView.getVisibility() == View.VISIBLE) {
                                emptyView.setVisibility(View.GONE);
                            }

                            // Redraws the whole list, because the adapter holds tagList itself.
                            tagAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void tagDeleted(String tag) {

                    }

                    @Override
                    public void tagEdited(String oldTag, String newTag) {

                    }
                }
        );

    }


    private void refreshTags() {
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus registration needs a public onEvent method on the subscriber; this one receives
     * NotesFlagEvent and does nothing with it.
     */
    public void onEvent(NotesFlagEvent notesFlagEvent) {

    }


    /**
     * Static bridge for outside tasks to redraw the private adapter.
     */
    public static void notifyTagsChanged(TagSettingActivity activity) {
        activity.refreshTags();
    }


    /**
     * Renames in place, so the tag keeps its position in the list and in the saved string.
     */
    @Override
    public void tagEdited(String oldTag, String newTag) {
        int position = tagList.indexOf(oldTag);
        tagList.set(position, newTag);

        //我们应该查找所有笔记正在使用的oldTag以更新为newTag
        App.runInBackground(new TagSettingSaveTask(this, oldTag, newTag));
        // Flags DetailFragment that note data changed.
        DetailFragment.attachmentsChanged2 = true;
        // Rewrites the whole stored string from tagList.
        saveTags();
    }

    @Override
    public void tagAdded(String tag) {

    }

    @Override
    public void tagDeleted(String tag) {
        // Removes only the first equal entry.
        tagList.remove(tag);

        if (tagList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        tagAdapter.notifyDataSetChanged();
        //从笔记中删除标签
        App.runInBackground(new TagSettingTask(tag));

        saveTags();

    }

    /**
     * Runs DB reads and writes on the calling thread and then posts TagSettingRefreshTask to the
     * UI thread. Example: renaming work to job turns "work,homework" into "job,homework"; the
     * contains check also matches homework, but replaceTagToken changes only whole tokens.
     */
    private void renameTagInNotes(String oldTag, String newTag) {

        // getNotesByTags gives candidate notes; the contains check and token replacement below
        // decide what actually changes.
        List<Note> notes = DbHelper.getInstance(App.instance2).getNotesByTags(oldTag);


        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note == null || note.getTags() == null) {
                continue;
            }

            if (note.getTags().contains(oldTag)) {

                note.setTags(replaceTagToken(note.getTags(), oldTag, newTag));

                DbHelper.getInstance().updateNote(note, false);

            }
        }

        runOnUiThread(new TagSettingRefreshTask(this));
    }

    public static void renameTagFromInner(TagSettingActivity activity, String elementToEdit, String newName) {
        activity.renameTagInNotes(elementToEdit, newName);
    }


    /**
     * Example: deleting b turns a note's "a,b,c" into "a,,c", because the token becomes empty
     * instead of being removed.
     */
    private static void deleteTagFromNotes(String tag) {
        List<Note> notes = DbHelper.getInstance(App.instance2).getNotesByTags(tag);

        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note == null || note.getTags() == null) {
                continue;
            }

            if (note.getTags().contains(tag)) {

                note.setTags(replaceTagToken(note.getTags(), tag, ""));

                DbHelper.getInstance().updateNote(note, false);

            }
        }

        // Set once after all notes are updated, so DetailFragment sees the change.
        DetailFragment.attachmentsChanged2 = true;
    }

    public static void deleteTag(String tag) {
        deleteTagFromNotes(tag);
    }

    private static String replaceTagToken(String tags, String oldTag, String newTag) {
        // The limit of -1 keeps trailing empty pieces, so "a,b," becomes a, b, empty and joins
        // back to "a,b,", keeping every separator.
        String[] parts = tags.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(oldTag)) {
                parts[i] = newTag;
            }
        }
        return TextUtils.join(",", parts);
    }


    /**
     * Each tag is followed by a comma; [work, home] becomes "work,home,", so the add dialog's
     * endsWith check adds no extra separator after it.
     */
    private void saveTags() {

        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < tagList.size(); i++) {
            tags.append(tagList.get(i));
            tags.append(",");
        }
        userConfig.setTags(tags.toString());
    }

    /**
     * These accessors return the activity's live objects for use by outside listener and task
     * classes.
     */
    public static List getTagList(TagSettingActivity activity) {
        return activity.tagList;
    }


    public static TagAdadpter getTagAdapter(TagSettingActivity activity) {
        return activity.tagAdapter;
    }

    public static UserConfig getUserConfig(TagSettingActivity activity) {
        return activity.userConfig;
    }
}
