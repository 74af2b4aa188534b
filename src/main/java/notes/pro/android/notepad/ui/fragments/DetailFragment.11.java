package notes.pro.android.notepad.ui.fragments;

import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.util2.AppLog;
import app.ui.widgets.PickerCallback;
import app.task.AttachmentTask;
import app.widget.AnalyticsLogger;
import app.util3.BgDrawableLoader;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.util3.RtlLocaleKt;
import app.util3.TextHelper;
import app.util3.IntentUtils;

import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.RecordGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements OnReminderPickedListener, OnAttachingFileListener,
    PickerCallback, DialogAddCategory.CateListener,DialogAddCategory.DialogActionListener,DialogAddCategory.AddCategoryListener,DialogAddCategory.ValueListener,OnNoteSaved,View.OnClickListener, DialogAddCategory.BackgroundDialogListener,HighLightAdadpter1.HighLightListener1,
        TextWatcher, FontAdadpter.FontSelectedListener, InputHook, InputHelperView.EditActionListener, AttachmentEditor.Listener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, ViewActions {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static boolean editMode2 = false;
    @BindView(11409)
    public InputHelperView mBottomBar;
    @BindView(10305)
    public EditText content;

    @BindView(8089)
    public ImageView moreView;
    public Note note;
    private Note originalNote;
    private Note savedNote;
    private long lastEditTime;
    @BindView(10520)
    public ImageView exitView;
    @BindView(8234)
    public ImageView pinView;
    @BindView(8346)
    public ImageView reminderView;
    @BindView(9537)
    public ScrollView scrollView;
    public EditActivity activity;
    private SharedPreferences preferences;
    @BindView(9535)
    public ImageView content_undo;
    @BindView(9531)
    public ImageView content_redo;
    @BindView(9530)
    public LinearLayout contentLayout;
    private UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext2());
    private int exitIconRes = R.drawable.is;
    private String address = "";
    private boolean guideShown2 = false;
    private boolean guideShown;
    private boolean isNewNote = true;
    @BindView(10788)
    public View guide_emoji_dialog;
    @BindView(10818)
    public View guide_paint_dialog;
    @BindView(10844)
    public View guide_voice_dialog;
    @BindView(10779)
    public View guide_dialog;
    @BindView(10589)
    public View firstRecommendLayout;
    @BindView(10843)
    public View themeGuideImageView;

    private List<String> categoryNameCache = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private int imageCount = 0;
    private long startTime = System.currentTimeMillis();

    private boolean flagged2=false;
    private boolean isModified = false;

    /**
     * A note with a title, content or at least one attachment counts as existing, and no creation
     * event is logged. Otherwise the same source, defaulting to "Home" without an activity, goes
     * to both the regular and the new-user event.
     */
    private void trackCreateIfEmpty() {
        if (!TextUtils.isEmpty(note.getTitle()) || !TextUtils.isEmpty(note.getContent()) ||
                (note.getAttachmentsList() != null && note.getAttachmentsList().size() > 0)) {
            isNewNote = false;
            return;
        }

        Bundle newBundle = new Bundle();
        Bundle oldBundle = new Bundle();
        String source = activity != null ? activity.createFrom : "Home";
        newBundle.putString("create_from_newuser", source);
        oldBundle.putString("create_from", source);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create_show", oldBundle);
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create_show", newBundle);
    }

    /**
     * Returns the fragment's own list, so callers see and change the live checklist items.
     */
    public static List getChecklistItems(DetailFragment fragment) {
        return fragment.checklistItems;
    }

    private void handleSharedIntent(Intent i) {
        if (!i.hasExtra(Intent.EXTRA_STREAM)) {
            return;
        }
        Object stream = i.getExtras().get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            // Getting attachment from intent
            Uri uri = i.getParcelableExtra(Intent.EXTRA_STREAM);
            // Gmail's auto-send action skips the single attachment, but a multi-stream intent
            // below is still attached in full.
            if (!"com.google.android.gm.action.AUTO_SEND".equals(i.getAction())) {
                new AttachmentTask(this, uri, BgDrawableLoader.getMimeType(activity, uri), this).execute();
            }
            return;
        }
        // Multiple attachments received
        ArrayList<Uri> uris = i.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for (Uri mUri : uris) {
            new AttachmentTask(this, mUri, BgDrawableLoader.getMimeType(activity, mUri), this).execute();
        }
    }

    private void readIntentExtras() {
        Intent i = activity.getIntent();

        flagged2 = i.getBooleanExtra("isCalendarActivityComeIn", false);
        long selectionTime = i.getLongExtra("calendarSelectionTime", 0L);
        // A calendar selection time replaces the default start time only when positive; a missing
        // extra reads as 0 and keeps the fragment's creation time.
        if (selectionTime > 0L) {
            startTime = selectionTime;
        }

        // Action to be performed if coming from a merge notes request
        if (IntentUtils.hasAction(i, "action_merge")) {
            savedNote = new Note();
            originalNote = new Note(savedNote);
            try {
                // When the argument cannot be read, the note falls back to the main screen's
                // editing note, but only while a current category is set; otherwise it starts
                // empty.
                note = getArguments().getParcelable("note");
            } catch (Exception e) {
                if (MainActivity.currentCategory != null) {
                    note = MainActivity.editingNote;
                } else {
                    note = new Note();
                }
            }
        }

        // Action to be performed if editing a note
        if (IntentUtils.hasAnyAction(i, "action_shortcut", "action_notification_click")) {
            // A missing note_id looks up id 0.
            savedNote = DbHelper.getInstance().getNote(i.getLongExtra("note_id", 0L));
            try {
                originalNote = new Note(savedNote);
                note = new Note(savedNote);
            } catch (NullPointerException e) {
            }
        }

        // Actions fired from home screen widgets
        if (IntentUtils.hasAnyAction(i, "action_widget", "action_widget_take_photo",
                "action_widget_checklist", "action_widget_draw", "action_widget_record", "action_widget_bg")) {

            // Checks if was invoked from a widget anchored to a category and assigns that category to a new note
            if (i.hasExtra("widget_id")) {
                // The category comes from the preference stored under "widget_" plus the widget
                // id. A missing or non-numeric value leaves the note as it was, and a non-numeric
                // one is also logged.
                String widgetId = i.getExtras().get("widget_id").toString();
                String categoryId = TextHelper.extractCategoryId(preferences.getString("widget_" + widgetId, ""));
                if (categoryId != null) {
                    try {
                        Category category = DbHelper.getInstance().getCategory(Long.parseLong(categoryId));
                        // Any note built by an earlier branch is replaced by a fresh note carrying
                        // the widget's category.
                        note = new Note();
                        note.setCategory(category);
                    } catch (NumberFormatException e) {
                        AppLog.logException("Category with not-numeric value!", e);
                    }
                }
            }

            // Checks vs taking new photo action
            if (IntentUtils.hasAction(i, "action_widget_take_photo")) {

                // Every tool-opening widget action sets guideShown2 before the tool starts; the
                // checklist action does not.
                guideShown2 = true;
                takePhoto();
            } else if (IntentUtils.hasAction(i, "action_widget_checklist")) {

                openChecklist();
            } else if (IntentUtils.hasAction(i, "action_widget_record")) {
                guideShown2 = true;
                onGuideDismissed() ;
            } else if (IntentUtils.hasAction(i, "action_widget_draw")) {
                guideShown2 = true;
                onBottomDrawClicked() ;
            } else if (IntentUtils.hasAction(i, "action_widget_bg")) {
                guideShown2 = true;
                openBackground();
            }

            // Only the plain widget action counts as a quick-start click.
            if (IntentUtils.hasAction(i, "action_widget")) {
                AnalyticsLogger.getOrCreate().logStringEvent("widget_home_quickstar_click", "key_widget", "_New");
            }
        }
        if (IntentUtils.hasAction(i, "action_select")) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_home_single_click");
        }


        if (IntentUtils.hasAction(i, "action_fab_take_photo")) {
            takePhoto();
        }

        // Check if is launched from a processed shared content (from third party app)
        if (IntentUtils.hasAnyAction(i, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE,
                "com.google.android.gm.action.AUTO_SEND")) {
            // Shared content is taken only when it carries a MIME type. The subject becomes the
            // title and the text becomes the content, each only when present, and streams are
            // attached afterwards.
            if (i.getType() != null) {
                if (note == null) {
                    note = new Note();
                }
                String title = i.getStringExtra(Intent.EXTRA_SUBJECT);
                if (title != null) {
                    note.setTitle(title);
                }
                String content = i.getStringExtra(Intent.EXTRA_TEXT);
                if (content != null) {
                    note.setContent(content);
                }
                handleSharedIntent(i);
            }
        }

        IntentUtils.hasAnyAction(i, Intent.ACTION_MAIN, "action_widget_show_list", "action_shortcut_widget", "action_widget");

        if (IntentUtils.hasAnyAction(i, "action_widget", "action_shortcut_widget", "action_widget_take_photo")) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_create_show");
        }
        // Empties intent action
        i.setAction(null);

    }

    /**
     * Stores the value as the image count and returns it unchanged.
     */
    public static int setScrollOffset(DetailFragment detailFragment, int i) {
        detailFragment.imageCount = i;
        return i;
    }

    private void moveCursorToEnd(EditText editText) {
        try {
            // Placing the selection at the text length puts the cursor after the last character;
            // any failure is ignored and the cursor stays where it was.
            editText.setSelection(editText.getText().length());
        } catch (Exception ex) {

        }
    }

    // Toggles the note lock, which needs a password to be set first
    private void toggleLock() {
        // Locking needs a stored password; without one, a hint is shown and the lock state is not
        // touched.
        if (preferences.getString("password", null) == null) {
            Toast.makeText(App.getAppContext2(), R.string.sm, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(App.getAppContext2(), R.string.vg, Toast.LENGTH_SHORT).show();
        BaseNote baseNote = note;
        baseNote.setLocked(!baseNote.isLocked());
        note.setPasswordChecked(true);
    }

    /**
     * Does nothing unless L丨1丨1丨I() holds and at least one checklist item exists.
     */
    private void focusLastItem() {
        if (!content.L丨1丨1丨I() || checklistItems.size() <= 0) return;

        //首先获取最后一个checklist的数据和编辑框，并去掉高度限制。
        EditText lastEditText = checklistItems.get(checklistItems.size()-1).getEditText();
        content.setMinHeight(0);

        // 由于最后一个已经获取了，所以去掉最后一个多余的item
        List<AttachmentEditor> delayData = new ArrayList<>();
        // The loop stops one short, so delayData holds every item except the last, which is handed
        // over separately.
        for (int i = 0; i < checklistItems.size()-1; i++) {
            android.widget.EditText editText = checklistItems.get(i).getEditText();
            delayData.add(checklistItems.get(i));
            editText.setMinHeight(0); //去掉限制，一次设置所有的。
        }
        com.neopixl.pixlui.components.edittext.EditText finalLastEditText = lastEditText;
        // The height adjustment runs 200 ms later on the UI thread, after the min-height resets
        // above have been requested.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustLineHeight(delayData, finalLastEditText);
            }
        },200L);
    }

    // Shows the theme guide once, with a country specific background where available
    private void showThemeGuide() {
        // 0 only for a left-to-right locale in portrait; any other case blocks the guide.
        int excluded = !RtlLocaleKt.isRtl() && !ScreenUtils.isLandscape(activity) ? 0 : 1;
        String country = ThemeHelper.getCountryCode(App.instance);
        // Users in kr, th or de see the guide only once they have at least two active notes.
        // Everyone also needs the guide not yet stored as shown, not shown in this fragment, and
        // the layout check above to pass.
        if ((TextUtils.isEmpty(country) || !"kr".equals(country) && !"th".equals(country) && !"de".equals(country)
                || DbHelper.getInstance().getNotesActive().size() >= 2) && !userConfig.isThemeGuideShown()
                && !guideShown && excluded == 0) {
            // Stored as shown before anything is displayed, so the guide appears at most once even
            // if a later step fails.
            userConfig.setThemeGuideShown(true);
            InputHelperView mBottomBar = this.mBottomBar;
            if (mBottomBar != null) {
                mBottomBar.setBottomGapView(true);
            }
            AnalyticsLogger.getOrCreate().logUserEvent("time_red_bg_show");
            if (!TextUtils.isEmpty(country)) {
                int background;
                if ("us".equalsIgnoreCase(country)) {
                    background = R.drawable.a1g;
                } else if ("tw".equalsIgnoreCase(country)) {
                    background = R.drawable.a1f;
                } else if ("br".equalsIgnoreCase(country)) {
                    background = R.drawable.a17;
                } else if ("gb".equalsIgnoreCase(country)) {
                    background = R.drawable.a18;
                } else if ("id".equalsIgnoreCase(country)) {
                    background = R.drawable.a19;
                } else if ("in".equalsIgnoreCase(country)) {
                    background = R.drawable.a1a;
                } else if ("jp".equalsIgnoreCase(country)) {
                    background = R.drawable.a1b;
                } else if ("mx".equalsIgnoreCase(country)) {
                    background = R.drawable.a1c;
                } else if ("ph".equalsIgnoreCase(country)) {
                    background = R.drawable.a1d;
                } else if ("th".equalsIgnoreCase(country)) {
                    background = R.drawable.a1e;
                } else {
                    background = 0;
                }
                // A country without its own image keeps the layout's default background.
                if (background != 0) {
                    themeGuideImageView.setBackgroundResource(background);
                }
            }
            guide_dialog.setVisibility(View.VISIBLE);
            this.mBottomBar.setGuideWithWave(6);
            guide_emoji_dialog.setVisibility(View.GONE);
            guide_paint_dialog.setVisibility(View.GONE);
            guide_voice_dialog.setVisibility(View.GONE);
            firstRecommendLayout.setVisibility(View.VISIBLE);
            // On tablets, the right margin centres a 282 dp dialog. For example, on a 1200 px
            // screen at density 2, (1200 - 564) / 2 = 318 px.
            if (ScreenUtils.isTablet(activity)) {
                ((ConstraintLayout.LayoutParams) guide_dialog.getLayoutParams()).rightMargin =
                        (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(282)) / 2;
            }
            // Blocks a second showing while this fragment lives.
            guideShown = true;
            // The keyboard is hidden while the guide is up.
            KeyboardUtils.hideSoftInput(content);
            firstRecommendLayout.setOnClickListener(v -> onFirstRecommendClick(v));
            guide_dialog.setOnClickListener(v -> onGuideDialogClick(v));
        }
    }

    private void setupViews() {

        // The creation event is only checked when a note exists.
        if (note != null) {
            trackCreateIfEmpty();
        }

        setupSearchListeners();

        pinView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        reminderView.setOnClickListener(this);
        content_undo.setOnClickListener(this);
        content_redo.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        initFields();
        setupTitleField();
        loadContentBlocks();
        loadAttachments();

        refreshHeader();
        setupEditListeners();
        updateCategoryName();
        setupEditText();
        applyBackground(false, note.getStickyType(), note.getStickyColor(), null);

        if (note != null) {
            mBottomBar.setIsLocked(this.note.isLocked());
            address = note.getAddress();
            postTextUpdate(address);
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onContentTouch(v, event);
            }
        });
    }

    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {

        @Override
        public void playImgClick(Uri mUri) {

        }

        @Override
        public void closeImgClick(Attachment mAttachment) {
            // The attachment is deleted only after the user confirms. The show event below is
            // logged as soon as the dialog opens, whether or not deletion follows.
            DialogAddCategory.instance.showEditDeleteDialog(activity, new DialogAddCategory.ActionCallback() {
                @Override
                public void onConfirm() {
                    deleteAttachment(mAttachment);
                }
            },  R.string.h_, R.string.h1, R.string.hb);

            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        public void deleteAttachment(Attachment attachment) {
            // The outer-class qualifier is needed here; an unqualified call would resolve to this
            // same method and recurse.
            DetailFragment.this.deleteAttachment(attachment);
        }
    }
}
