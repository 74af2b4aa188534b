package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.prefs.ThemeConfig;
import app.util3.ImageFileFactory;
import app.util3.ViewUtils;
import app.ui.widgets.PickerCallback;

import lib.pixlui.components.edittext.support.InputHook;
import app.common.util.log.Logger;
import app.widget.popup.base.callback.ViewActions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.FontBean;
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
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook,
        AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener,
        PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
        DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener  {
    /**
     * Delay in milliseconds (20 s) before the pending save action runs after a non-empty edit to
     * the main editor.
     */
    private static final long SAVE_DELAY = 20000L;

    /**
     * Static, so the list is shared by every DetailFragment instance; findFontIndex searches it by
     * name.
     */
    public static List<FontBean> fontList = new ArrayList<FontBean>();

    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.guide_layout)
    public View guide_layout;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.input_helper_view)
    public InputHelperView mBottomBar;
    @BindView(R.id.gridView)
    public RecyclerView mGridView;
    @BindView(R.id.top_time_text)
    public TextView topTimeText;
    public EditActivity activity;
    public Note note;
    private Note savedNote;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());

    private View bottomView;
    public boolean contentChanged = false;

    /**
     * -1 means nothing is selected; startRecording3 sets 1002 before calling startPicker.
     */
    public int selectedIndex = -1;

    private int defaultPadding = ScreenUtils.dpToPx(16);
    private List<Attachment> attachments = new ArrayList<Attachment>();
    private String fontName = "";
    private int checklistMode = 0;
    private List<String> categoryNameCache = new ArrayList<String>();
    private List<AttachmentEditor> checklistItems = new ArrayList<AttachmentEditor>();
    /**
     * Static, so the value carries over between fragment instances.
     */
    private static long lastClickTime = 0;
    private String audioFilePath;
    private Handler handler = new Handler();
    private boolean isActive = false;
    private boolean isBold = false;
    private Runnable autoSaveRunnable;
    private TagsAdapter tagsAdapter;
    private RecordGridAdapter recordAdapter;
    private static long lastActionTime = 0;
    private long editTimestamp;
    private long reminderTime;
    /**
     * Static and shared across instances; when set, loadContentBlocks gives checklist items a
     * label instead of highlighted text.
     */
    private static boolean isEditLocked = false;
    private View bottomView2;
    private boolean stateFlag;

    private void startRecording3() {
        this.selectedIndex = 1002;
        startPicker();
    }

    /**
     * True when exactly one of the two sticky colors is null, or when both are non-null and not
     * equal. Two nulls count as unchanged.
     */
    private boolean isStickyColorChanged() {
        if ((note.getStickyColor() == null && savedNote.getStickyColor() != null) || (note.getStickyColor() != null && savedNote.getStickyColor() == null)) {
            return true;
        }
        if ((note.getStickyColor() != null || savedNote.getStickyColor() != null) && (note.getStickyColor() == null || savedNote.getStickyColor() == null || !note.getStickyColor().equals(savedNote.getStickyColor()))) {
            return true;
        }
        return false;
    }

    private void addRecordingAttachment() {
        // A null from createFile shows a toast and returns before anything is attached.
        if (ImageFileFactory.createFile(this.getActivity(), ".amr") == null) {
            Toast.makeText(App.getAppContext2(), R.string.iy, Toast.LENGTH_SHORT).show();
            return;
        }
        Attachment attachment = new Attachment(Uri.fromFile(new File(audioFilePath)), "audio/amr");
        attachment.setLength(editTimestamp);
        addAttachment(attachment);
        // isActive keeps the auto-save from being posted twice; this path waits 10 s, not
        // SAVE_DELAY.
        if (!isActive && null != handler && null != autoSaveRunnable) {
            isActive = true;
            handler.postDelayed(autoSaveRunnable, 10000L);
        }
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
        AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_show");
        // A failed scroll is swallowed so the attachment that was just added stays in place.
        try {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } catch (Exception e) {
        }
    }

    private void showDateTimePicker() {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_date_change_click");
        // The picked time is written to the note as its last modification time, not as a reminder.
        DialogAddCategory.INSTANCE.showReminderDialog(false, note, activity, note.getRecurrenceRule(), R.string.ic, new DialogAddCategory.ReminderListener() {
            @Override
            public void onRecurrenceSet(long reminderTimes, SublimeRecurrencePicker.iIu4e28LLL1_2 recurrenceOption) {
                note.setLastModification(reminderTimes);
                try {
                    // The date-format setting indexes both pattern arrays, so they must have the
                    // same length.
                    String dateFormat = ThemeConfig.datePatterns[App.appConfig.getSettingsDate()];
                    // Dates within the last 365 days use the short pattern
                    if (System.currentTimeMillis() - reminderTimes < 31536000000L) {
                        dateFormat = ThemeConfig.shortDatePatterns[App.appConfig.getSettingsDate()];
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    // The header reads "<date>, <time>", with the time formatted by DateUtils for
                    // the activity's locale.
                    topTimeText.setText(sdf.format(reminderTimes) + ", " + DateUtils.formatDateTime(activity, reminderTimes, DateUtils.FORMAT_SHOW_TIME));
                    setLastEditTime(DetailFragment.this, reminderTimes);
                    AnalyticsLogger.getOrCreate().logUserEvent("edit_date_change_success");
                } catch (Exception e) {

                }
                // This runs even if formatting above threw, so the date change is still treated as
                // an edit.
                contentChanged = true;
                setLayoutChanged(DetailFragment.this, true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static boolean isSearching(DetailFragment fragment) {
        return fragment.boldEnabled;
    }



    /**
     * Returns the main content editor, since loadContentBlocks assigns it to bottomView2.
     */
    public static View getEditorView(DetailFragment fragment) {
        return fragment.bottomView2;
    }

    /**
     * The guide shows at most once. It needs at least two attachments, portrait mode, a note that
     * is not a checklist, and b true. setEditGuideShow(true) stops it from showing again.
     */
    private void showGuideLayout(boolean b) {
        if (attachments.isEmpty() || attachments.size() < 2)
            return;
        if (guide_layout.getVisibility() == View.VISIBLE)
            return;
        if (ScreenUtils.isLandscape(activity))
            return;
        if (userConfig.getEditGuideShow())
            return;
        if (note.isChecklist())
            return;
        if (b) {
            guide_layout.setVisibility(View.VISIBLE);
            guide_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide(v);
                }
            });
            userConfig.setEditGuideShow(true);
            // Example: a 1080 px wide screen at density 3 gives (1080 - 120) / 2 + 18 = 498, so X
            // = 74.7.
            int d = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40)) / 2 + ScreenUtils.dpToPx(6);
            guide_layout.setX(d * 0.15f);
            guide_layout.setY(mGridView.getTop() + d + ScreenUtils.dpToPx(80) + content.getHeight());
        }
    }

    public static void startActivitySafely(DetailFragment fragment, Intent intent) {
        // A null intent is ignored, and nothing is started.
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
    private void loadContentBlocks() {
        // This clears only the cached editor list.
        if (checklistItems.size() > 0)
            checklistItems.clear();
        String content = note.getContent();
        // Blocks are separated by "-#-"; the first one belongs to the main editor
        if (!content.contains("-#-")) {
            this.content.setText(content);
            if (note.getAttachmentsList().size() > 0) {
                int i = 0;
                while (i < note.getAttachmentsList().size()) {
                    if (!"image/png".equalsIgnoreCase(note.getAttachmentsList().get(i).getMime_type()) && !"image/jpeg".equalsIgnoreCase(note.getAttachmentsList().get(i).getMime_type())) {
                        i++;
                    } else {
                        break;
                    }
                }
            }
        } else {
            // String.split drops trailing empty strings. "a-#-" gives ["a"], so one empty
            // checklist item is created. "-#-" gives an empty array, which takes the branch below
            // and leaves the main editor text unchanged.
            String[] strings = content.split("-#-");
            if (strings == null || strings.length < 1) {
                AttachmentEditor checklistView = new AttachmentEditor(activity);
                checklistView.setListener(this);
                checklistView.getEditText().setEditTextMenuListener(this);
                checklistView.setIndex(1);
                bindChecklistMenu(checklistView.getEditText());
                // Items are inserted before the last child, which stays at the bottom of
                // contentLayout.
                contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                checklistItems.add(checklistView);
            } else {
                this.content.setText(strings[0]);
                if (strings.length == 1) {
                    AttachmentEditor checklistView = new AttachmentEditor(activity);
                    checklistView.setListener(this);
                    checklistView.getEditText().setEditTextMenuListener(this);
                    checklistView.setIndex(1);
                    bindChecklistMenu(checklistView.getEditText());
                    contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                    checklistItems.add(checklistView);
                } else {
                    // Block i gets index i, so checklist indexes start at 1, matching their
                    // position after the main-editor block.
                    for (int i = 1; i < strings.length; i++) {
                        AttachmentEditor checklistView = new AttachmentEditor(activity);
                        checklistView.setListener(this);
                        checklistView.getEditText().setEditTextMenuListener(this);
                        checklistView.setIndex(i);
                        // The editor shows trimmed text, but setHighlightedText gets the untrimmed
                        // block.
                        String txt = strings[i].trim();
                        checklistView.getEditText().setText(txt);
                        bindChecklistMenu(checklistView.getEditText());
                        contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                        checklistItems.add(checklistView);
                        if (!TextUtils.isEmpty(txt)) {
                            if (isEditLocked) {
                                checklistView.setLabel(txt);
                            } else {
                                setHighlightedText(checklistView.getEditText(), strings[i]);
                            }
                        }
                    }
                }
            }
        }
        this.content.setOnFocusChangeListener(focusListener);
        this.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onContentTouch2(v, event);
            }
        });
        this.content.setOnTextLinkClickListener(linkListener);
        this.content.I丨iL();
        this.content.addTextChangedListener(new TextWatcher() {
            // These hold the range from onTextChanged. endPos > startPos means text was inserted,
            // and anything else is a deletion.
            public int startPos = 0;
            public int endPos = 0;

            @Override
            public void afterTextChanged(Editable editable) {
                updateStickyIcons();
                // Clearing the editor neither marks the note changed nor schedules a save.
                if (!TextUtils.isEmpty(editable.toString())) {
                    contentChanged = true;
                    if (!DetailFragment.isExporting(DetailFragment.this)) {
                        if (getUiHandler(DetailFragment.this) != null && getPendingAction(DetailFragment.this) != null) {
                            DetailFragment.setPendingSave(DetailFragment.this, true);
                            getUiHandler(DetailFragment.this).postDelayed(getPendingAction(DetailFragment.this), SAVE_DELAY);
                        }
                    }
                }
                if(endPos > startPos) {
                    if (getItemAdapter(DetailFragment.this) != null) {
                        getItemAdapter(DetailFragment.this).handleEnter(DetailFragment.this.content, editable, startPos, endPos);
                    }
                }else{
                    if (getItemAdapter(DetailFragment.this) != null) {
                        getItemAdapter(DetailFragment.this).handleDelete(DetailFragment.this.content, editable, startPos, endPos);
                    }
                }
                boolean normal;
                // Save mode 2 is the only value that turns the normal flag off.
                if (getSaveMode(DetailFragment.this) != 2) {
                    normal = true;
                } else {
                    normal = false;
                }
                // Styles are reapplied only when there are unsaved changes or the margin differs
                // from the 16 dp default.
                if (hasUnsavedChanges() || getMarginPx(DetailFragment.this) != ScreenUtils.dpToPx(16)) {
                    EditText editText = DetailFragment.this.content;
                    // The style position is the selection end, capped at the text length.
                    if (editText.getSelectionEnd() < editText.getEditableText().length()) {
                        applySpanStyles(editText, editText.getEditableText(), isSearching(DetailFragment.this), isRecording(DetailFragment.this), isRestored(DetailFragment.this), normal, getDateText(DetailFragment.this), getFontIndex(DetailFragment.this), editText.getSelectionEnd());
                    } else {
                        applySpanStyles(editText, editText.getEditableText(), isSearching(DetailFragment.this), isRecording(DetailFragment.this), isRestored(DetailFragment.this), normal, getDateText(DetailFragment.this), getFontIndex(DetailFragment.this), editText.getEditableText().length());
                    }
                }
                refreshCursorState();
                setTitleLocked(DetailFragment.this, false);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                scrollOnNewLine();
                if (hasUnsavedChanges() || getMarginPx(DetailFragment.this) != ScreenUtils.dpToPx(16)) {
                    EditText editText = DetailFragment.this.content;
                    // A collapsed cursor inside the text records its offset. A selection or a
                    // cursor at the end records the text length.
                    if (editText.getSelectionStart() == editText.getSelectionEnd() && editText.getSelectionEnd() < editText.getEditableText().length()) {
                        setAttachmentIndex(DetailFragment.this, editText.getSelectionStart());
                    } else {
                        setAttachmentIndex(DetailFragment.this, editText.getEditableText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i is where the change starts and i2 is how many characters were inserted.
                // Inserting 3 characters at offset 5 gives 5..8.
                startPos = i;
                endPos = i + i2;
            }
        });
        bottomView2 = this.content;
        bottomView = new EditText(activity);
        // The single-argument setTextAppearance exists only from API 23, so older devices skip
        // this styling.
        if (Build.VERSION.SDK_INT >= 23) {
            ((EditText) bottomView).setTextAppearance(R.style.ld);
            ((EditText) bottomView).setCustomFont(App.instance2, "moarope.ttf");
            ((EditText) bottomView).setTextColor(App.instance2.getResources().getColor(R.color.q3));
        }
        // The note's checklist flag moves into checklistMode = 1 and is then cleared on the note.
        if (note.isChecklist()) {
            checklistMode = 1;
            note.setChecklist(false);
            ViewUtils.setViewAlpha(bottomView2, 0.0f);
            updateStickyColorUi();
        }
        // The flag was just cleared above, so this always enables the bar.
        mBottomBar.setEnable(!note.isChecklist());
        // content here is the local note text, which shadows the field, not the editor.
        if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(content) && note.getAttachmentsList().isEmpty()) {
            if (userConfig.getEditRecommendLayoutShow() && !isFromReminder()) {
                // The 200 ms delay lets the layout settle before hideKeyboardOnce runs.
                mBottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboardOnce();
                    }
                }, 200);
            }
            mBottomBar.requestLayout();
        }
    }
    private void setupEditText() {
        if (content != null) {
            content.setEditTextMenuListener(this);
        }
        fontName = note.getFontName();
    }
    private final View.OnFocusChangeListener focusListener;
    /**
     * The match is case-insensitive and returns -1 when no font matches. fontName must be
     * non-null.
     */
    private int findFontIndex(String fontName) {
        for (int i = 0; i < fontList.size(); i++) {
            if (fontName.equalsIgnoreCase(fontList.get(i).getFontName())) {
                return i;
            }
        }
        return -1;
    }
    private boolean boldEnabled;

    private void postTextUpdate(String content) {
        // Null or empty text is skipped. Otherwise applySplitText is handed to
        // App.runInBackground.
        if (!TextUtils.isEmpty(content)) {
            App.runInBackground(new Runnable() {
                @Override
                public void run() {
                    applySplitText(content);
                }
            });
        }
    }
}
