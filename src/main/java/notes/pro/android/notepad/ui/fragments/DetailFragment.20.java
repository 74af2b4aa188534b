package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.PickerCallback;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.util.date.RecurrenceUtils;
import app.lock.setpw.PwdSetupDialog;
import app.event.NotesListEvent;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

/**
 * Note editor screen. It edits the title, the body and the checklist items, applies text styles,
 * and runs search, reminders, lock and recording from the toolbar and dialogs.
 */
public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions,
        InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener,
        DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
        DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    @BindView(R.id.title)
    public EditText title;
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.scroll_layout)
    public ScrollView scrollView;
    @BindView(R.id.tv_bt_search)
    public TextView searchButton;
    @BindView(R.id.toolbar_search)
    public android.widget.EditText searchEdit;
    @BindView(R.id.ac_edit_bottom_bar)
    public InputHelperView mBottomBar;
    public EditActivity activity;
    private SharedPreferences preferences;
    public Note note;
    private Note originalNote;
    private ChecklistManager checklistManager;
    private boolean fromCalendar;
    private boolean isRecording = false;
    private boolean isDirty = false;
    public boolean contentChanged = false;
    private UserConfig userConfig = UserConfig.Companion.get(App.getAppContext2());
    private int exitIconRes = R.drawable.is;
    private boolean fontChanged = false;
    private boolean hasPendingChange = false;
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    /**
     * Sizes in dp, converted to pixels when applied. Valid indexes are 0 to 8, so the default
     * index 2 gives 16dp.
     */
    private int[] fontSizes2 = new int[]{12, 14, 16, 18, 20, 24, 30, 36, 40};
    private int fontSizeIndex = 2;
    private String fontColor = "#001C30";
    private boolean isBold = false;
    private List<EditText> highlightedViews = new ArrayList<>();
    /**
     * Each entry is a "start,end" pair at the same index as its view in highlightedViews. For
     * example, a match of "milk" in "Buy Milk" is stored as "4,8".
     */
    private List<String> highlightRanges = new ArrayList<>();
    private boolean hasHighlights = false;
    /**
     * Pixel value, used in applySpanStyles as a text size for ranges that end before the end of
     * the text.
     */
    private int defaultPadding = ScreenUtils.dpToPx(16);

    public boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return true too, so the key event is consumed without searching.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_NULL) {
            return true;
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_do_search");
        String keyword = searchEdit.getText().toString().trim().toLowerCase();
        // Search runs only while hasHighlights is true. It is cleared at the end of every search,
        // whether or not anything matched.
        if (keyword.length() <= 0 || !hasHighlights) {
            return true;
        }

        boolean found = false;

        // Search Title
        if (title.getText() != null && title.getText().toString().toLowerCase().contains(keyword)) {
            found = true;
            // Only the first occurrence in each field is highlighted. Matching is case-insensitive
            // because both sides are lowercased.
            int start = title.getText().toString().toLowerCase().indexOf(keyword);
            int end = start + keyword.length();
            highlightRange(title, title.getText(), start, end, Color.parseColor("#FFF52D"), false);
            highlightedViews.add(title);
            highlightRanges.add(start +","+end);
        }

        // Search Content
        if (content.getText() != null && content.getText().toString().toLowerCase().contains(keyword)) {
            found = true;
            int start = content.getText().toString().toLowerCase().indexOf(keyword);
            int end = start + keyword.length();
            highlightRange(content, content.getText(), start, end, Color.parseColor("#FFF52D"), false);
            highlightedViews.add(content);
            highlightRanges.add(start +","+end);
        }

        // Search Checklist
        boolean scrolled = false;
        // Items are checked in list order. Every match is highlighted, but only the first one sets
        // the scroll position.
        for (int i = 0; i < checklistItems.size(); i++) {
            AttachmentEditor item = checklistItems.get(i);
            if (item.getEditable().toString().toLowerCase().contains(keyword)) {
                found = true;
                int start = item.getEditable().toString().toLowerCase().indexOf(keyword);
                int end = start + keyword.length();
                highlightRange(item.getEditText(), item.getEditable(), start, end, Color.parseColor("#FFF52D"), false);
                highlightedViews.add(item.getEditText());
                highlightRanges.add(start +","+end);

                // Scroll to the first matching checklist item only
                if (!scrolled) {
                    int[] pos = new int[2];
                    item.getEditText().getLocationInWindow(pos);
                    // Negative window coordinates are clamped so scrollTo never gets a negative y.
                    if (pos[1] < 0) {
                        pos[1] = 0;
                    }
                    scrollView.scrollTo(0, pos[1]);
                    scrolled = true;
                }
            }
        }

        if (found) {
            searchEdit.clearFocus();
            KeyboardUtils.hideSoftInput(searchEdit);
            AnalyticsLogger.getOrCreate().logUserEvent("edit_do_search_success");
        } else {
            Toast.makeText(App.instance, R.string.vo, Toast.LENGTH_SHORT).show();
        }

        // Runs after both the found and not-found paths, so the next action needs hasHighlights
        // set again.
        hasHighlights = false;
        searchButton.setText(R.string.d0);
        return true;
    }

    public void insertDetailText(Editable editable, int offset) {
        editable.insert(offset, getCurrentDateString());
    }

    public void setItalicSpan(EditText editText, Editable editable, boolean isItalic, int offset, int activeOffset, boolean hasTextChanged) {
        // Does nothing for an empty or reversed range, or a range past the text end, so setSpan
        // and getSpans never see bad offsets.
        if (editable == null || activeOffset <= offset || editable.length() < activeOffset) {
            return;
        }
        if (isItalic) {
            // EXCLUSIVE_INCLUSIVE makes text typed at the range end take the italic, while text
            // typed at the start does not.
            editable.setSpan(new StyleSpan(Typeface.ITALIC), offset, activeOffset, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (hasTextChanged) {
                editText.setSelection(offset, activeOffset);
                return;
            }
            return;
        }
        // Every StyleSpan overlapping the range is removed, including bold ones and spans that
        // only partly overlap.
        for (StyleSpan span : editable.getSpans(offset, activeOffset, StyleSpan.class)) {
            editable.removeSpan(span);
        }
    }

    /**
     * i and i2 are the range start and end, and i3 is the size in pixels. With fontChanged the
     * range stays selected; otherwise the caret moves to i2.
     */
    public void setFontSize(EditText editText, int i, int i2, int i3, boolean fontChanged) {
        if (i2 <= i || editText.getEditableText().length() < i2) {
            return;
        }
        editText.getEditableText().setSpan(new AbsoluteSizeSpan(i3), i, i2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (fontChanged) {
            editText.setSelection(i, i2);
        } else {
            editText.setSelection(i2);
        }
    }

    public void hideKeyboardAndBar() {
        KeyboardUtils.hideSoftInput(mBottomBar);
        onBottomDrawClicked();
    }

    public void saveNewNote() {
        registerSaveListener(this);
        // The two save events are posted only when nothing has been written yet and either the
        // first-write flag is off or createNotesThreshold is 999.
        if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999)
                && !userConfig.getHasWrite()) {
            postOnMainThread("default_edit_save_tool");
            postOnMainThread("default_edit_save_all");
        }
    }

    public void applyReminderAndRecurrence(String reminderTime, SublimeRecurrencePicker.RecurrenceOption recurrence) {
        // The current rule is passed in along with the picked option.
        note.setRecurrenceRule(RecurrenceUtils.toRecurrenceRule(recurrence, note.getRecurrenceRule()));
        // A null or empty time clears the alarm rather than storing an empty string.
        if (TextUtils.isEmpty(reminderTime)) {
            note.setAlarm(null);
        } else {
            note.setAlarm(reminderTime);
        }
        hasPendingChange = true;
        // Notes opened from the calendar skip the list refresh event. The event carries
        // originalNote, not note.
        if (!fromCalendar) {
            EventBus.getDefault().post(new NotesListEvent(Collections.singletonList(originalNote)));
        }
    }

    public void checkLockAndShow(Note note, ImageView imageView, TextView textView) {
        int type = 1;
        // A dialog is shown only when neither a PIN nor a pattern is saved; otherwise the lock is
        // toggled at once.
        if (TextUtils.isEmpty(userConfig.getPwdCode())
                && TextUtils.isEmpty(userConfig.getSavePatternPassword())) {
            if (!TextUtils.isEmpty(userConfig.getPwdCode())
                    || !TextUtils.isEmpty(userConfig.getSavePatternPassword())) {
                if (note.isLocked()) {
                    type = 4;
                }
            }
            // Both dialog types toggle the lock in either callback.
            if (ThemeHelper.Companion.isPixel6()) {
                new DialogLockFragment(activity, type, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {
                        toggleLock(note, imageView, textView);
                    }

                    @Override
                    public void unlockSucceed(boolean z) {
                        toggleLock(note, imageView, textView);
                    }
                })
                        .show(getChildFragmentManager(), "322");
            } else {
                new PwdSetupDialog(activity, type, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {
                        toggleLock(note, imageView, textView);
                    }
                    @Override
                    public void unlockSucceed(boolean z) {
                        toggleLock(note, imageView, textView);
                    }
                }).show();
            }
            return;
        }
        toggleLock(note, imageView, textView);
    }

    public void resetChecklistColor() {
        // Any exception is ignored, including when checklistManager has not been set.
        try {
            checklistManager.checklistView.setChecklistColor(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordToggle() {
        // isDirty flips on every press. Press 1 starts, press 2 pauses, press 3 resumes, and so
        // on. Below API 24, presses after the first only flip the flag.
        isDirty = !isDirty;
        if (!isRecording) {
            isRecording = true;
            prepareRecording();
            startRecording();
        } else if (isDirty) {
            if (Build.VERSION.SDK_INT >= 24) {
                startRecording();
            }
        } else if (Build.VERSION.SDK_INT >= 24) {
            pauseRecording();
        }
    }

    public void onSearchClick(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_do_search");
        String trim = searchEdit.getText().toString().trim().toLowerCase();
        // With an empty keyword or hasHighlights false, this closes the search bar instead of
        // searching.
        if (trim.length() <= 0 || !hasHighlights) {
            closeSearch();
            hasHighlights = false;
            return;
        }

        boolean found = false;

        // Search Title
        if (title.getText().toString().toLowerCase().contains(trim)) {
            found = true;
            int start = title.getText().toString().toLowerCase().indexOf(trim);
            int end = start + trim.length();
            highlightRange(title, title.getText(), start, end, Color.parseColor("#FFF52D"), false);
            highlightedViews.add(title);
            highlightRanges.add(start +","+end);
        }

        // Search Content
        if (content.getText() != null && content.getText().toString().toLowerCase().contains(trim)) {
            found = true;
            int start = content.getText().toString().toLowerCase().indexOf(trim);
            int end = start + trim.length();
            highlightRange(content, content.getText(), start, end, Color.parseColor("#FFF52D"), false);
            highlightedViews.add(content);
            highlightRanges.add(start +","+end);
        }

        // Search Checklist
        boolean scrolled = false;
        for (int i = 0; i < checklistItems.size(); i++) {
            AttachmentEditor item = checklistItems.get(i);
            if (item.getEditable().toString().toLowerCase().contains(trim)) {
                found = true;
                int start = item.getEditable().toString().toLowerCase().indexOf(trim);
                int end = start + trim.length();
                highlightRange(item.getEditText(), item.getEditable(), start, end, Color.parseColor("#FFF52D"), false);
                highlightedViews.add(item.getEditText());
                highlightRanges.add(start +","+end);

                if (!scrolled) {
                    final EditText et = item.getEditText();
                    final int[] pos = new int[2];
                    et.getLocationInWindow(pos);
                    if (pos[1] < 0) {
                        pos[1] = 0;
                    }
                    scrollView.scrollTo(0, pos[1]);
                    scrolled = true;
                }
            }
        }

        if (found) {
            searchEdit.clearFocus();
            KeyboardUtils.hideSoftInput(searchEdit);
            AnalyticsLogger.getOrCreate().logUserEvent("edit_do_search_success");
        } else {
            Toast.makeText(App.instance, R.string.vo, Toast.LENGTH_SHORT).show();
        }
        hasHighlights = false;
        searchButton.setText(R.string.d0);
    }

    /**
     * Each requested style is added as its own span over start..end. Existing spans are not
     * removed, so repeated calls stack them.
     */
    public void applySpanStyles(EditText activeEditText, Editable editable, boolean isBold, boolean isItalic, boolean isUnderline, boolean applyFontSize, String hexColor, int start, int end) {
        if (editable == null || end <= start || editable.length() < end) {
            return;
        }

        if (!TextUtils.isEmpty(hexColor)) {
            // Color.parseColor throws IllegalArgumentException for a malformed hexColor.
            editable.setSpan(new BackgroundColorSpan(Color.parseColor(hexColor)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (isItalic) {
            editable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (isUnderline) {
            editable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (isBold) {
            editable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The chosen size is applied only when the range reaches the end of the text.
        if (applyFontSize && end >= activeEditText.getText().length()) {
            // Clamped to the array bounds 0..8, so a bad index cannot throw.
            if (fontSizeIndex < 0) {
                fontSizeIndex = 0;
            } else if (fontSizeIndex > 8) {
                fontSizeIndex = 8;
            }
            editable.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(fontSizes2[fontSizeIndex])), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            activeEditText.setSelection(end);
        } else if (end < activeEditText.getText().length() && defaultPadding != ScreenUtils.dpToPx(16)) {
            editable.setSpan(new AbsoluteSizeSpan(defaultPadding), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            activeEditText.setSelection(end);
        }

        // The default colour "#001C30" adds no span. Strings starting with "#" are parsed as
        // colour strings, others as a decimal ARGB int, and values that fail to parse are ignored.
        if (!TextUtils.isEmpty(fontColor) && !"#001C30".equalsIgnoreCase(fontColor)) {
            if (fontColor.startsWith("#")) {
                editable.setSpan(new ForegroundColorSpan(Color.parseColor(fontColor)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                try {
                    editable.setSpan(new ForegroundColorSpan(Integer.parseInt(fontColor)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                }
            }
            activeEditText.setSelection(end);
        }
    }

    @Override
    public void setDrawColor(String color) {
        // The body selection takes priority. A checklist item is used only when the body has no
        // selected range.
        EditText activeEditText = content;
        int start = activeEditText.getSelectionStart();
        int end = activeEditText.getSelectionEnd();
        Editable editable = activeEditText.getEditableText();

        // Without a selection in the content, use the first checklist item that has one
        if (end <= start) {
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor item = checklistItems.get(i);
                if (item.getEditText().getSelectionEnd() > item.getEditText().getSelectionStart()) {
                    activeEditText = item.getEditText();
                    start = activeEditText.getSelectionStart();
                    end = activeEditText.getSelectionEnd();
                    editable = activeEditText.getEditableText();
                    break;
                }
            }
        }

        // With no selection in the body or any item, the colour is dropped and no change flags are
        // set.
        if (end > start) {
            highlightRange(activeEditText, editable, start, end, Color.parseColor(color), true);
            contentChanged = true;
            updateStickyIcons();
            fontChanged = true;
        }
    }

    public void onEditFocusClick(View view) {
        closeToolbarPanels();
        // Focus is requested before showing the keyboard, so the keyboard attaches to the body
        // field.
        content.requestFocus();
        KeyboardUtils.showSoftInput(content);
        if (mBottomBar != null) {
            mBottomBar.setBottomGapView(false);
        }
    }

    public void onFontColorClick(View view) {
        showToolPanel(1);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_color_click");
        KeyboardUtils.hideSoftInput(content);
    }
}
