package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.PickerCallback;
import app.theme.model.WidgetFirebaseReport;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import common.base.text.format.TextFormat;

import Ilil.u4e28u4e28u4e281u4e28.IL1Iii.IL1Iii.Iu4e28L.IL1Iii;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.braberia.android.checklistview.widgets.EditTextMultiLineNoEnter;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetTutorial;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        IL1Iii, Ilil.Lu4e28lLLL.IL1Iii.IL1Iii.IL1Iii.IL1Iii, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener
        , HighLightAdadpter1.HighLightListener1, OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
        DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, KeyboardActionListener {

    public Note note;

    private android.app.Dialog dialog;
    public EditActivity activity;

    public boolean needsSave = false;

    private boolean isRecording = false;

    public boolean contentChanged = false;


    private ChecklistManager checklistManager;

    private ChecklistManager checklistManager2;

    public static boolean created = false;

    private UserConfig userConfig = UserConfig.Companion.create(App.getAppContext2());

    private int defaultIconRes = R.drawable.fh;
    private int categoryArrowRes = R.drawable.fj;

    private List<Attachment> attachments2 = new ArrayList<>();

    /**
     * This is static and is set after attachment and tag changes, so it is shared across
     * instances.
     */
    public static boolean attachmentsChanged2 = false;

    public android.content.Context context = null;


    private boolean fontChanged = false, attachmentsChanged = false;


    private String firstSegment = "";


    private List<String> audioPaths = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    /**
     * Valid indices are 0..8. onFontSizePlus hard-codes 8 as the last index, and hasUnsavedChanges
     * hard-codes 2 as the default.
     */
    private int[] fontSizes2 = {12, 14, 16, 18, 20, 24, 30, 36, 40};

    // index into fontSizes2; 2 is the default size
    private int fontSizeIndex = 2;
    private String fontColor = "#001C30";
    private boolean isBold = false;
    public ArrayList<String> tags = new ArrayList<>();

    private int defaultPadding = ScreenUtils.dpToPx(16);
    private String dateText;
    private boolean boldEnabled;
    private boolean isItalic;
    private boolean fontPending;

    @BindView(R.id.content)
    public EditText content;


    @BindView(R.id.bottom_bar)
    public InputHelperView mBottomBar;

    @BindView(R.id.first_recommend_layout)
    public View firstRecommendLayout;


    @BindView(R.id.guide_paint_dialog)
    public View guide_paint_dialog;
    @BindView(R.id.guid_paint_dialog_arrow_view)
    public View guid_paint_dialog_arrow_view;

    @BindView(8676)
    public RecyclerView tagRecycleView;

    @Override
    public void updateArrowMargin(int i, int rightMargin) {
        int[] location = new int[2];
        guide_paint_dialog.getLocationOnScreen(location);
        int x = location[0];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guid_paint_dialog_arrow_view.getLayoutParams();
        if (ScreenUtils.isLandscape(activity)) {
            layoutParams.rightMargin = rightMargin;
        } else {
            // centre the arrow on the screen
            layoutParams.rightMargin = (int) (ScreenUtils.getScreenWidth() * 0.5 - ScreenUtils.dpToPx(34));
        }
        guid_paint_dialog_arrow_view.setLayoutParams(layoutParams);
    }

    public void onEmojiClick(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("time_emoji_click");
        firstRecommendLayout.setVisibility(View.GONE);
        if (null != mBottomBar) {
            mBottomBar.setEmojiBottomGapView(false);
        }
        content.requestFocus();
        showKeyboard();
    }

    public void onWidgetClick(View view) {
        // When widgets cannot be pinned, only the tutorial opens, and the widget-click flag stays
        // unset.
        if (!ThemeHelper.canPinWidget(App.instance)) {
            startActivitySafely(this, new Intent(activity, WidgetTutorial.class));
            return;
        }
        userConfig.setWidgetClick(true);

        WidgetCustomizeActivity.Companion.setSharedStyleBean(note);

        WidgetFirebaseReport report = new WidgetFirebaseReport();
        report.setEdit("edit");
        report.setEditAdd(true);
        report.setEditAddOk(true);
        startActivitySafely(this, new Intent(activity, WidgetSelectActivity.class)
                .putExtra("is_sidebar", false)
                .putExtra("widget_firebase_report", report));
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_widget");

    }

    public void saveWithLoading() {
        if (context != null) {
            // The dialog is shown on the calling thread before exportPdf starts on a new worker
            // thread. Nothing happens when context is null.
            showLoadingDialog(activity);
            new Thread(this::exportPdf).start();
        }
    }

    public void showTagsDialog(BubbleDialog mPopup, View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_tags");
        mPopup.dismiss();
        DialogAddCategory.Companion.showTagDialog(activity, userConfig.getTags(), true, new DialogAddCategory.TagListener() {
            @Override
            public void tagDeleted(String tag) {

            }

            @Override
            public void tagAdded(String tag) {
                AnalyticsLogger.getOrCreate().logUserEvent("edit_more_tags_added");
                String userTags = getUserConfig(DetailFragment.this).getTags();
                if (null != userTags) {
                    if (!userTags.contains(tag)) {

                        // The user's tags are one comma-joined string. Checking for a trailing
                        // comma avoids writing ",,". contains is a substring test, so a tag found
                        // inside an existing tag is not appended. When the stored string is null,
                        // nothing is stored.
                        if (userTags.endsWith(",")) {
                            getUserConfig(DetailFragment.this).setTags(userTags + tag);
                        } else {
                            getUserConfig(DetailFragment.this).setTags(userTags + "," + tag);
                        }

                    }
                }

                String noteTagsStr = note.getTags();
                // Duplicates are checked against the in-memory tags list, not the note's tag
                // string. The two must stay in step.
                if (!tags.contains(tag)) {
                    if (TextUtils.isEmpty(noteTagsStr)) {
                        note.setTags(tag);
                    } else {
                        note.setTags(noteTagsStr + "," + tag);
                    }
                    tags.add(tag);
                    if (null != getTagAdapter(DetailFragment.this)) {
                        getTagAdapter(DetailFragment.this).notifyDataSetChanged();
                    }
                    if (tagRecycleView.getVisibility() != View.VISIBLE) {
                        tagRecycleView.setVisibility(View.VISIBLE);
                    }
                    setLayoutChanged(DetailFragment.this, true);
                    attachmentsChanged2 = true;
                }
                // This runs whether or not the tag was new.
                KeyboardUtils.setAdjustResize(activity);


            }

            @Override
            public void tagEdited(String oldTag, String newTag) {

            }
        });
    }

    @Override
    public void onAttachmentsMoved(List<Attachment> fromAttachments, int fromPosition, int toPosition, List<Attachment> toAttachments) {

        // The sort values are renumbered 0..n-1 in the new list order before re-adding.
        for (int i = 0; i < fromAttachments.size(); i++) {
            fromAttachments.get(i).setSort(i);
        }

        // Every entry of toAttachments is removed from the note before fromAttachments is added
        // back. The note then holds the moved list once and in its new order.
        for (int i = 0; i < toAttachments.size(); i++) {
            note.removeAttachment(toAttachments.get(i));
        }

        for (int i = 0; i < fromAttachments.size(); i++) {
            note.addAttachment(fromAttachments.get(i));
        }
        attachmentsChanged = true;
        // The false flag is passed only here. registerSaveListener passes true.
        saveNote(this::onNoteSaved, false);
        attachmentsChanged2 = true;

    }

    @Override
    public void adjustGuideMargin() {
        if (ScreenUtils.isLargeLayout(activity)) {
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) guide_paint_dialog.getLayoutParams();
            // This centres a 284 dp wide guide. At 1080 px wide and density 3, (1080 - 852) / 2 =
            // 114 px. It applies only on large layouts.
            mLayoutParams.rightMargin = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(284)) / 2;
        }

    }

    public void enableChecklistMode() {
        setArchived(true);
    }

    // first segment is kept, the rest are applied to the checklist items in order
    public void applySplitText(String splitText) {
        // The pattern escapes "+" because split takes a regex. For "a+b+c" with one checklist
        // item, firstSegment is "a", item 0 gets "b", and "c" is dropped because there is no item
        // 1. String.split also drops trailing empty segments, and an empty input yields one empty
        // segment.
        List<String> splitList = java.util.Arrays.asList(splitText.split("\\+"));
        if (splitList.size() > 0) {
            for (int i = 0; i < splitList.size(); i++) {
                if (i == 0) {
                    firstSegment = splitList.get(i);
                } else {
                    int checkItemIndex = i - 1;
                    if (checkItemIndex < checklistItems.size()) {
                        AttachmentEditor mAttachmentEditor = checklistItems.get(checkItemIndex);
                        applyAddressText(mAttachmentEditor.getEditText(), mAttachmentEditor.getEditText().getEditableText(), splitList.get(i), true);
                    }
                }
            }
        }

    }


    public void registerSaveListener(OnNoteSaved onNoteSaved) {
        // This does nothing while the fragment is detached, so no save happens and the listener is
        // never called.
        if (!isAdded()) {
            return;
        }
        // created is static, so it is shared by every instance of this fragment.
        if (contentChanged) {
            created = true;
        }
        needsSave = true;
        saveNote(onNoteSaved, true);
    }


    public void showLoadingDialog(Context context) {
        // The dialog is built once and reused, so it stays bound to the first context passed in.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            if (null != dialog.getWindow()) {
                // A transparent window background leaves only the loading layout visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
        }
        dialog.show();
    }

    public void updateAttachments() {
        showAttachments(attachments2);
    }


    public boolean hasUnsavedChanges() {
        // These defaults must match the field initialisers: index 2 is 16 in fontSizes2, and the
        // colour is compared case-insensitively. If a default changes there, change it here too,
        // or a fresh note reports unsaved changes.
        return fontSizeIndex != 2
                || boldEnabled
                || isItalic
                || fontPending
                || !"#001C30".equalsIgnoreCase(fontColor)
                || !TextUtils.isEmpty(dateText);
    }


    public void openImagePicker() {
        Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.IL1Iii.ILil(this).IL1Iii(Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.I1I.ofImage(), false)
                .ILil(true).l丨Li1LL(1).I丨L(getResources().getDimensionPixelSize(R.dimen.em)).Ll丨1(0.85F)
                .Ilil(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil.IL1Iii())
                .丨il(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL.ILil_2() {
                    @Override
                    public void IL1Iii(List<Uri> list, List<String> list1) {}
                }).ILL(true).iI丨LLL1(true).I1I(102);
    }


    public void disableSecondaryChecklistColor() {
        // Any exception, including a null manager, is swallowed, so the colour is simply left
        // unchanged.
        try {
            checklistManager2.ILil.setChecklistColor(false);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showTextTools() {
        // In checklist mode, text goes into every focused field found across both managers and the
        // items. Otherwise it goes into content when that has focus, else into focused items.
        if (note.isChecklist()) {
            if (checklistManager != null) {
                if (null != checklistManager.ILil) {
                    EditTextMultiLineNoEnter focusEditText = (EditTextMultiLineNoEnter) checklistManager.ILil.getFocusEditText();
                    if (focusEditText != null) {
                        insertTextAtCursor(focusEditText);
                    }
                }
            }
            if (checklistManager2 != null) {
                if (null != checklistManager2.ILil) {
                    EditTextMultiLineNoEnter focusEditText = (EditTextMultiLineNoEnter) checklistManager2.ILil.getFocusEditText();
                    if (focusEditText != null) {
                        insertTextAtCursor(focusEditText);
                    }
                }
            }
            for (int i = 0; i < checklistItems.size(); i++) {
                if (checklistItems.get(i).hasFocus()) {
                    // The insert position is the selection start, so a selected range is not
                    // replaced.
                    insertDetailText(checklistItems.get(i).getEditable(), checklistItems.get(i).getEditText().getSelectionStart());
                }
            }

        } else {
            if (content != null) {
                if (content.hasFocus()) {
                    insertDetailText(content.getEditableText(), content.getSelectionStart());
                } else {
                    for (int i = 0; i < checklistItems.size(); i++) {
                        if (checklistItems.get(i).hasFocus()) {
                            insertDetailText(checklistItems.get(i).getEditable(), checklistItems.get(i).getEditText().getSelectionStart());
                        }
                    }
                }
            }
        }
    }

    public void setChecklistColor(boolean isFirstList) {
        try {

            // A null checklistManager throws before checklistManager2 is reached, and the catch
            // then skips both.
            checklistManager.ILil.setChecklistColor(isFirstList);
            if (checklistManager2 != null) {
                checklistManager2.ILil.setChecklistColor(isFirstList);
            }
        } catch (Exception ignored) {

        }
    }

    public void onFontSizePlus(TextView size_tv, View divider) {
        // The index stops at 8, the last entry (40). The length check guards the array read if the
        // table shrinks. The event is logged even when the size is already at its maximum.
        if (fontSizeIndex < 8) {
            fontSizeIndex++;
            if (fontSizeIndex < fontSizes2.length)
                size_tv.setText(TextFormat.valueOf(fontSizes2[fontSizeIndex]));
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_size_plus");
    }


    @Override
    public void setEditable(boolean isBold) {
        int editStart = this.content.getSelectionStart();
        int editEnd = this.content.getSelectionEnd();
        Editable editable = this.content.getEditableText();
        EditText editText = this.content;
        // no selection in the main text: use the first checklist item that has one
        if (editEnd <= editStart) {
            // Only a forward selection (end > start) counts. Only the first checklist item with
            // such a selection is styled.
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor item = checklistItems.get(i);
                if (item.getEditText().getSelectionEnd() > item.getEditText().getSelectionStart()) {
                    editStart = item.getEditText().getSelectionStart();
                    editEnd = item.getEditText().getSelectionEnd();
                    editable = item.getEditText().getEditableText();
                    editText = item.getEditText();
                    break;
                }
            }
        }
        if (editEnd > editStart) {
            setBoldSpan(editText, editable, isBold, editStart, editEnd, true);
            contentChanged = true;
            fontChanged = true;
            updateStickyIcons();

        }
        // This is logged whether or not a span was applied.
        AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_bold");
    }

    @Override
    public void setFontSize(int size) {
        int editStart = this.content.getSelectionStart();
        int editEnd = this.content.getSelectionEnd();
        Editable editable = this.content.getEditableText();
        EditText editText = this.content;
        if (editEnd <= editStart) {
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor item = checklistItems.get(i);
                if (item.getEditText().getSelectionEnd() > item.getEditText().getSelectionStart()) {
                    editStart = item.getEditText().getSelectionStart();
                    editEnd = item.getEditText().getSelectionEnd();
                    editText = item.getEditText();
                    break;
                }
            }
        }
        if (editEnd > editStart && editable != null) {
            // Existing size spans in the range are removed first so the new size does not stack on
            // an older one. Spans are read and changed through editText, so a checklist item's own
            // text is the one edited.
            AbsoluteSizeSpan[] spans1 = editText.getText().getSpans(editStart, editEnd, AbsoluteSizeSpan.class);
            for (AbsoluteSizeSpan span : spans1) {
                editText.getText().removeSpan(span);
            }
            // The chosen size is treated as dp and converted to pixels.
            applyFontSizeSpan(editText, editStart, editEnd, ScreenUtils.dpToPx(size), true);
            contentChanged = true;
            fontChanged = true;
        }
        // Unlike setEditable, the icons refresh even when nothing was selected.
        updateStickyIcons();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_h1");


    }

    public void enableSecondaryChecklistColor() {
        try {
            checklistManager2.ILil.setChecklistColor(true);
        } catch (Exception ignored) {

        }
    }


    public void postOnMainThread(String logMessage) {
        // logContentEvent is handed to App.runInBackground.
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                logContentEvent(logMessage);
            }
        });
    }


    public void enablePrimaryChecklistColor() {
        try {
            checklistManager.ILil.setChecklistColor(true);
        } catch (Exception ignored) {

        }
    }
}
