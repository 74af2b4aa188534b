package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import app.util3.FileUtil;
import app.util3.KeyboardUtils;
import app.util3.NoteImageShare;
import notes.pdf.render.NotePrintAdapter;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;

import bullet.span.BulletEditHelper;
import bullet.span.BulletKeyHandler;
import bullet.span.BulletLineInfo;
import editor.core.base.common.text.bullet.BulletStyle;

import editor.rich.text.core.ui.attachment.AttachmentEditor;

import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.qlog.QLog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends com.pridelor.libbase.BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1, OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener,
        DialogAddCategory.CateListener, DialogAddCategory.OptionListener, DialogAddCategory.SelectListener,
        DialogAddCategory.ResultListener, InputHelperView.EditActionListener {

    @BindView(R.id.content)
    public com.neopixl.pixlui.components.edittext.EditText content;
    @BindView(R.id.fragment_layout)
    public View fragment_layout;
    @BindView(R.id.topTimeText)
    public TextView topTimeText;
    @BindView(R.id.searchLayout)
    public ConstraintLayout searchLayout;
    @BindView(R.id.searchEdit)
    public android.widget.EditText searchEdit;

    @BindView(R.id.toolBar)
    public InputHelperView mBottomBar;
    private View bottomView2;

    private BulletKeyHandler attachmentHelper;
    public Note note;
    public EditActivity activity;

    private ChecklistManager checklistManager2;
    @BindView(R.id.mGridView)
    public RecyclerView mGridView;

    @BindView(R.id.title)
    public com.neopixl.pixlui.components.edittext.EditText title;

    public boolean contentChanged = false;
    private UserConfig userConfig = UserConfig.Companion.instance(App.getAppContext());

    private List<Attachment> attachments = new ArrayList<Attachment>();
    private boolean attachmentsChanged = false;

    /**
     * Static, so a change flagged in any instance stays visible to all of them until reset.
     */
    public static boolean attachmentsChanged2;
    private List<AttachmentEditor> checklistItems = new ArrayList<AttachmentEditor>();

    private Timer autoSaveTimer2;

    private boolean fontChanged = false;
    private boolean fontPending;
    private FontBean selectedFont = null;
    private String fontName = "";
    private int cursorIndex = 0;
    /**
     * 2 is the default size index; onBulletTextChanged treats any other value as a resize.
     */
    private int fontSizeIndex = 2;
    private boolean isBold = false;
    private boolean isSubmitting;
    private boolean isMultiPhoto;
    private String dateText;
    private long createdAt;
    private boolean boldEnabled;
    private boolean isItalic;
    private String highlightColor = "#F3CFB5";
    private int defaultPadding = ScreenUtils.dpToPx(16);
    public Context context = null;
    private boolean freeTrialShown = false;

    @Override
    public void onConfirm() {
        long dd = RemoteConfigHelper.getRemoteDuration("edit_bg_free_try");
        // The trial dialog is offered only when the remote value is exactly 1, ads cannot be
        // shown, and this fragment instance has not shown it yet.
        if (dd == 1L
                && !App.canShowAds() && !freeTrialShown) {
            // A counter value of 0 or 2 shows the trial dialog; any other value loads the sticky
            // color directly. Starting at 0, the first call shows the dialog (0 to 1), the next
            // loads the color (1 to 2), the third shows it again (2 to 3), and every later call
            // only loads the color.
            if (userConfig.getFreeTry() != 0 && userConfig.getFreeTry() != 2) {
                loadStickyColor();
            } else {
                DialogAddCategory.BgTrialDialog.show(activity, this);
                freeTrialShown = true;
            }
            // The counter advances on every call through this branch, including calls where the
            // dialog was not shown.
            userConfig.setFreeTry(userConfig.getFreeTry() + 1);
        } else {
            loadStickyColor();
        }
    }

    public void onReminderEvent() {
        // Only these two reminder codes act here; any other pending action is ignored.
        if (activity.pendingAction == DailyReminderReceiver.reminderCode16) {
            NoteImageShare.runNoteImageTask(note, title, content,
                    activity,
                    mGridView,
                    checklistItems,
                    bottomView2,
                    note.getLongitude() != null ? getFontName2(note.getLongitude().doubleValue()) : "",
                    selectedFont,
                    topTimeText, attachments);

        } else if (activity.pendingAction == DailyReminderReceiver.reminderCode19) {
            saveWithLoading();
        }
    }

    @Override
    public void applyBullet(BulletStyle info) {
        if (info != null) {
            android.widget.EditText target = null;
            // The content field takes precedence; otherwise the first focused checklist item is
            // the target.
            if (content.hasFocus()) {
                target = content;
            } else {
                for (int i = 0; i < checklistItems.size(); i++) {
                    AttachmentEditor item = checklistItems.get(i);
                    if (item.getEditText().hasFocus()) {
                        target = item.getEditText();
                        break;
                    }
                }
            }
            // With no focused editor, only a message is shown and the text stays unchanged.
            if (target == null) {
                if ("Dots".equals(info.getType())) {
                    Toast.makeText(App.instance2, R.string.cg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(App.instance2, R.string.s0, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Editable txt = target.getEditableText();
            if (txt == null) return;
            if (info != null) {
                String type = info.getType();
                if (txt.length() <= 0) {
                    // Empty text: start a bullet on a zero-width space
                    txt.insert(0, "\u200b");
                    MyBulletSpan myBulletSpan = new MyBulletSpan(target, type, 1, 1);
                    // Inclusive at both ends so text typed beside the marker joins the bullet. The
                    // marker span stays on the single zero-width character.
                    txt.setSpan(myBulletSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    txt.setSpan(myBulletSpan.markerSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return;
                }
                BulletLineInfo currentLineInfo = BulletEditHelper.createBulletInfoAtCursor(target);
                if (currentLineInfo != null) {
                    BulletLineInfo prevLineInfo = BulletEditHelper.findBulletInfoBefore(target, currentLineInfo.getLineNumber());
                    // An empty line gets a zero-width space first, so the spans have one character
                    // to cover.
                    if (currentLineInfo.getLineStart() == currentLineInfo.getLineEnd()) {
                        int curLineNumber = 1;
                        int curLineLevel = -1;
                        // The number and level carry over only from a previous bullet of the same
                        // type. Otherwise numbering starts at 1, and -1 marks the level as still
                        // unknown.
                        if (prevLineInfo != null && prevLineInfo.hasType(type)) {
                            MyBulletSpan curLineSpan = prevLineInfo.getBulletSpan();
                            if (curLineSpan != null) {
                                curLineNumber = curLineSpan.getNumber();
                                curLineLevel = curLineSpan.getLevel();
                            }
                        }
                        if (curLineLevel == -1) {
                            curLineLevel = BulletEditHelper.getNextBulletLevel(target);
                        }
                        txt.insert(currentLineInfo.getLineStart(), "\u200b");
                        // After the insert, the line range covers just the inserted character.
                        currentLineInfo.setLineEnd(currentLineInfo.getLineStart() + 1);
                        MyBulletSpan myBulletSpan = new MyBulletSpan(target, type, curLineNumber, curLineLevel);
                        txt.setSpan(myBulletSpan, currentLineInfo.getLineStart(), currentLineInfo.getLineEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        txt.setSpan(myBulletSpan.markerSpan, currentLineInfo.getLineStart(), currentLineInfo.getLineStart() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        MyBulletSpan currentLineExistingSpan = currentLineInfo.getBulletSpan();
                        if (currentLineExistingSpan == null) {
                            int curLineNumber = 1;
                            int curLineLevel = -1;
                            if (prevLineInfo != null && prevLineInfo.hasType(type)) {
                                MyBulletSpan curLineSpan = prevLineInfo.getBulletSpan();
                                if (curLineSpan != null) {
                                    curLineNumber = curLineSpan.getNumber();
                                    curLineLevel = curLineSpan.getLevel();
                                }
                            }
                            if (curLineLevel == -1) {
                                curLineLevel = BulletEditHelper.getNextBulletLevel(target);
                            }
                            try {
                                txt.insert(currentLineInfo.getLineStart(), "\u200b");
                                currentLineInfo.setLineEnd(currentLineInfo.getLineStart() + 1);
                                MyBulletSpan myBulletSpan = new MyBulletSpan(target, type, curLineNumber, curLineLevel);
                                txt.setSpan(myBulletSpan, currentLineInfo.getLineStart(), currentLineInfo.getLineEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                txt.setSpan(myBulletSpan.markerSpan, currentLineInfo.getLineStart(), currentLineInfo.getLineStart() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Inserting a bullet among existing ones shifts the following
                                // numbers at this level.
                                BulletEditHelper.renumberBullets(target, curLineLevel);
                            } catch (Exception ignored) {
                            }

                        } else {
                            String curLineExistingType = currentLineExistingSpan.getType();
                            // Applying the line's own type toggles the bullet off. Both spans are
                            // removed, then the level is renumbered to close the gap.
                            if (type.equals(curLineExistingType)) {
                                txt.removeSpan(currentLineExistingSpan);
                                txt.removeSpan(currentLineExistingSpan.markerSpan);
                                BulletEditHelper.renumberBullets(target, currentLineExistingSpan.getLevel());
                            } else {
                                // A different type converts the bullets at this level instead of
                                // stacking a second span.
                                BulletEditHelper.refreshBullets(target, type, currentLineExistingSpan.getLevel());
                            }

                        }
                    }
                }
            } else if (txt.length() > 0) {
                MyBulletSpan currentLineExistingSpan = BulletEditHelper.createBulletInfoAtCursor(target).getBulletSpan();
                if (currentLineExistingSpan != null) {
                    txt.removeSpan(currentLineExistingSpan);
                    txt.removeSpan(currentLineExistingSpan.markerSpan);
                    BulletEditHelper.renumberBullets(target, currentLineExistingSpan.getLevel());
                }

            }
        }
    }


    public void applyFont(FontBean bean) {
        // A local font is applied by name only when the note already has a font name. Other fonts
        // load from a file of the bean's name in the internal files directory.
        if (bean.isLocal()) {
            if (!TextUtils.isEmpty(note.getFontName())) {
                applyFontName(fontName);
            }
        } else {
            String path = FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + bean.getFontName();
            File file = new File(path);
            applyFontFile(file);
        }
    }

    @Override
    public boolean onSelectionChanged(int selStart, int selEnd) {

        // isBold is set on a touch-down in onContentTouch2 and cleared after each text change. The
        // size lookup therefore runs only between a touch and the next edit.
        if (isBold) {
            // Resets to 16dp in pixels; a size span found before the caret replaces this value.
            defaultPadding = ScreenUtils.dpToPx(16);

            if (!content.hasFocus()) {
                for (int i = 0; i < checklistItems.size(); i++) {
                    AttachmentEditor item = checklistItems.get(i);
                    if (item.getEditText().hasFocus()) {
                        if (selEnd > 0) {
                            // Pulls the caret back past trailing whitespace when it is not at the
                            // end of the text. For example, with "ab  cd" and selEnd 4, the prefix
                            // "ab  " trims to length 2, so the size is read from the 'b'.
                            if ((item.getEditText().getEditableText().toString() != null && item.getEditText().getEditableText().toString().trim() != null) && (item.getEditText().getEditableText().toString().length() > selEnd)) {
                                int nonSpaceIndex = item.getEditText().getEditableText().toString().substring(0, selEnd).trim().length();
                                selEnd = nonSpaceIndex < selEnd ? nonSpaceIndex : selEnd;
                            }

                            // Spans are read only when at least two characters precede the
                            // adjusted caret. The last span overlapping the previous character
                            // wins.
                            if (selEnd > 1) {
                                AbsoluteSizeSpan[] spans = item.getEditText().getEditableText().getSpans(selEnd - 1, selEnd, AbsoluteSizeSpan.class);
                                if (spans != null && spans.length > 0) {
                                    AbsoluteSizeSpan lastSpan = spans[spans.length - 1];
                                    defaultPadding = lastSpan.getSize();
                                }
                            }
                            break;

                        } else {
                            break;
                        }

                    }
                }

            } else {

                if (selEnd > 0) {
                    if ((content.getEditableText().toString() != null && content.getEditableText().toString().trim() != null) && (content.getEditableText().toString().length() > selEnd)) {
                        int nonSpaceIndex = content.getEditableText().toString().substring(0, selEnd).trim().length();
                        selEnd = nonSpaceIndex < selEnd ? nonSpaceIndex : selEnd;
                    }

                    if (selEnd > 1) {
                        AbsoluteSizeSpan[] spans = content.getEditableText().getSpans(selEnd - 1, selEnd, AbsoluteSizeSpan.class);
                        if (spans != null && spans.length > 0) {
                            AbsoluteSizeSpan lastSpan = spans[spans.length - 1];
                            defaultPadding = lastSpan.getSize();
                        }
                    }

                }
            }

            // Search results follow the caret only while the search bar is visible.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                refreshSearch();
            }
        }

        // Always false, whether or not a size was found.
        return false;
    }

    public boolean onContentTouch2(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isBold = true;
        }

        return false;
    }

    public void setContext(Context con) {
        context = con;
    }

    @Override
    public void applyItalic(boolean isItalic) {
        int contentSelStart = content.getSelectionStart();
        int contentSelEnd = content.getSelectionEnd();

        Editable activeEditable = content.getEditableText();
        EditText activeEditText = content;

        // Without a range in the content, the first checklist item with a non-empty selection is
        // used. With no selection anywhere, nothing is styled but the event is still logged.
        if (contentSelEnd <= contentSelStart) {
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor item = checklistItems.get(i);
                if (item.getEditText().getSelectionEnd() > item.getEditText().getSelectionStart()) {
                    contentSelStart = item.getEditText().getSelectionStart();
                    contentSelEnd = item.getEditText().getSelectionEnd();
                    activeEditable = item.getEditText().getEditableText();
                    activeEditText = item.getEditText();
                    break;
                }
            }
        }

        if (contentSelEnd > contentSelStart) {
            setBoldSpan2(activeEditText, activeEditable, isItalic, contentSelStart, contentSelEnd, true);
            this.contentChanged = true;
            this.fontChanged = true;
            updateStickyIcons();
        }

        AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_italic");

    }

    public  void printNote() {
        // Nothing is printed until setContext has supplied a context.
        if (context == null) return;
        // Millisecond resolution keeps job names distinct even when two prints start within the
        // same second.
        String fileNameStr = "note_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + ".pdf";
        PrintManager printManager = (PrintManager) this.context.getSystemService(Context.PRINT_SERVICE);
        NotePrintAdapter printAdapter =
                new NotePrintAdapter(context, fileNameStr, note, new Editable.Factory().newEditable(content.getEditableText()), checklistItems, selectedFont);
        printManager.print(fileNameStr, printAdapter,
                new PrintAttributes.Builder()
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .build());
    }


    @Override
    public void onPicSourceChosen(int type) {
        QLog.debug("DetailFragment", "choosePicSource : " + type);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_add_pic");

        // Source 1 opens the picker only with storage read permission; source 0 captures a photo.
        // Other values do nothing.
        if (type == 1) {
            KeyboardUtils.hideSoftInput(mBottomBar);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker2();
            } else {
                setFocusedIndex(1001);
            }
        } else if (type == 0) {
            captureImage();
        }
    }


    public void exportPdfFromMenu(View view, BubbleDialog dialog, View unused) {
        userConfig.setPdfClick(true);
        userConfig.setTimeEditPdfRed(2);
        isMultiPhoto = false;
        updateMoreIcon(false);
        view.setVisibility(View.INVISIBLE);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_pdf");
        // Both branches dismiss the menu. Only the first one prints right away.
        if (App.canShowAds() || App.isPremiumBuild()) {
            printNote();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_more_pdf_vip");
        } else {
            PicPickerLauncher.open(activity, App.userConfig, "pdf");
        }
        dialog.dismiss();
    }

    public boolean isSearchFocused() {
        return searchEdit.hasFocus();
    }

    public boolean onEditorAction2(TextView textView, int keyCode, KeyEvent event) {
        // When the title is configured to keep focus, the action is left alone. Otherwise the
        // caret jumps to the end of the content.
        if (userConfig.shouldKeepTitleFocus()) {
            return false;
        }
        content.requestFocus();
        content.setSelection(content.getText().length());
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }

    public void toggleFavorite(TextView label, ImageView icon, View anchor) {
        // Only 1 counts as favorite; any other value becomes 1.
        if (note.getFavorite() == 1) {
            note.setFavorite(0);
            label.setText(R.string.ap);
            icon.setImageResource(R.drawable.h0);
            Toast.makeText(App.instance2, R.string.v1, Toast.LENGTH_SHORT).show();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_more_remove_fav");
        } else {
            note.setFavorite(1);
            label.setText(R.string.v0);
            icon.setImageResource(R.drawable.gz);
            Toast.makeText(App.instance2, R.string.aq, Toast.LENGTH_SHORT).show();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_more_add_fav");
        }
        attachmentsChanged = true;
        // The static flag is shared by every instance of this fragment, unlike the instance field
        // above.
        attachmentsChanged2 = true;
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_search");
    }

    @Override
    public void onBulletTextChanged(Editable s, EditText editText, int count, int start, int before, int after) {

        // An equal-length replacement counts as a deletion; only a growing text goes through enter
        // handling.
        if (after <= before) {
            if (attachmentHelper != null)
                attachmentHelper.handleDelete(editText, s, before, after);
        } else {
            if (attachmentHelper != null)
                attachmentHelper.handleEnter(editText, s, before, after);
        }

        boolean isFontResize = false;

        // Index 2 is the default size; any other index marks the typed text for resizing.
        if (fontSizeIndex != 2) {
            isFontResize = true;
        }

        // Styles are applied only while there are unsaved changes or dateText is set.
        if (hasUnsavedChanges() || !TextUtils.isEmpty(dateText)) {
            // The style end is the caret when it lies before the end of the content text.
            // Otherwise it is the full length of the edited field.
            if (editText.getSelectionEnd() < content.getEditableText().length()) {
                applySpanStyles(
                        editText,
                        s,
                        boldEnabled,
                        isItalic,
                        fontPending,
                        isFontResize,
                        dateText,
                        count,
                        editText.getSelectionEnd()
                );
            } else {
                applySpanStyles(
                        editText,
                        s,
                        boldEnabled,
                        isItalic,
                        fontPending,
                        isFontResize,
                        dateText,
                        count,
                        editText.getEditableText().length()
                );
            }
        }

        // Clears the touch flag so selection changes stop reading size spans until the next
        // touch-down.
        isBold = false;

    }


    public void enableChecklistColor2() {
        // Any exception, including one from an unset manager, is ignored and the checklist color
        // stays as it was.
        try {

            checklistManager2.ILil.setChecklistColor(true);
        } catch (Exception e) {

        }
    }

    public void disableChecklistColor() {
        try {

            checklistManager2.ILil.setChecklistColor(false);
        } catch (Exception e) {

        }
    }

    public void adjustLineHeight(List checklistItems, EditText content) {

        // getHeight is 0 before layout, so this sum is only meaningful after the views have been
        // measured.
        int totalHeight = this.content.getHeight() + mGridView.getHeight();
        for (int i = 0; i < checklistItems.size(); i++) {
            totalHeight = totalHeight + ((AttachmentEditor) checklistItems.get(i)).getEditText().getHeight()
                    + ((AttachmentEditor) checklistItems.get(i)).getRecyclerView().getHeight();
        }

        // The minimum height is set only when the layout is taller than the summed views. For
        // example, a 1200px layout and a 900px total give a minimum of 300px.
        if (this.fragment_layout.getHeight() > totalHeight) {
            content.setMinHeight(this.fragment_layout.getHeight() - totalHeight);
        }

        content.setDrawLine(true);
        content.setLineColor(this.highlightColor);
        content.invalidate();

    }
}
