package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.prefs.ThemeConfig;
import app.theme.catalog.ItemRegistry;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.theme.model.WidgetItem;
import app.ui.widgets.PickerCallback;
import app.notes.shared.core.ui.menu.EditMenuFragment;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.notes.shared.core.util.BillingResponseCode;
import app.util3.EditBgUtil;
import app.util3.KeyboardUtils;
import app.util3.ThemeHelper;

import lib.editor.base.core.events.EditorCallback;
import app.widget.popup.base.callback.ViewActions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.edit.PhotoEditActivity;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.RecordGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.views.ExpandableHeightGridView;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, EditorCallback, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {
    /**
     * These statics are shared by every instance, so values set here are still present after this
     * fragment is recreated in the same process.
     */
    public static int fontStyle;
    private static boolean contentFocused = false;
    private static int attachmentIndex2 = -1;
    public Note note;
    public ExpandableHeightGridView attachmentGrid;
    public EditActivity activity;
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.exitView)
    public ImageView exitView;
    @BindView(R.id.editDateView)
    public ImageView editDateView;
    @BindView(R.id.topTimeText)
    public TextView topTimeText;
    @BindView(11409)
    public InputHelperView mBottomBar;
    private EditText currentEditor;
    public boolean contentChanged = false;
    public StringBuffer actionLog = new StringBuffer();
    private UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext());
    /**
     * Evaluated once when the fragment is built; a later theme change is not seen here, while
     * togglePin and applyTheme check the theme again on each call.
     */
    private final boolean darkTheme = App.userConfig.getThemeState() == 1 || App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 33;
    private int exitIconRes = R.drawable.is;
    private int pinIcon = R.mipmap.ic_note_edit_top;
    private int colorIndex = -1;
    private String stickyColor = "";
    private List<Attachment> attachments = new ArrayList<>();
    private String colorKey = "";
    private int checklistMode = 0;
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private int attachmentIndex3 = -1;
    private int editMode = 0;
    private boolean isBold = false;
    private boolean flag2 = false;
    private Dialog fontDialog;
    private ChecklistManager checklistManager;
    @BindView(R.id.searchEdit)
    public android.widget.EditText searchEdit;
    @BindView(R.id.searchDelete)
    public ImageView searchDelete;
    @BindView(R.id.firstRecommendLayout)
    public View firstRecommendLayout;
    @BindView(R.id.guide_layout)
    public View guide_layout;
    private EditText focusedEditText;
    private RecordGridAdapter recordAdapter;
    private Dialog dialog;
    private boolean isRecording = false;
    private long editTimestamp;
    private String dateText;
    private int autoSaveCounter;
    private boolean colorChanged;
    private boolean boldEnabled;
    private boolean isItalic;
    private boolean fontPending;
    private boolean pendingState;

    @Override
    public void onCheckListChanged() {
        QLog.debug("DetailFragment", "onCheckListChanged");
        updateChecklistState();
        // Checklist mode is switched off only when the note is a checklist, checklistMode is 1 and
        // the item list has become empty; the edit state is refreshed in every case.
        if (note.isChecklist() && checklistMode == 1 && checklistManager.ILil.getItemSize() == 0) {
            disableChecklist();
        }
        refreshEditState();
    }

    @Override
    public void onEditToolClosed() {
        if (!colorChanged) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_VIP_show_touch");
        }
        colorChanged = false;
        // Nothing is confirmed when no picker is set. A checked picker opens the VIP dialog
        // instead of confirming, unless ads can be shown or this is a premium build.
        if (colorPicker != null) {
            if (!colorPicker.isChecked()) {
                confirmColorSelection();
            } else {
                if (!App.canShowAds() && !App.isPremiumBuild()) {
                    DialogAddCategory.instance.showEditToolVipDialog(activity, this);
                } else {
                    confirmColorSelection();
                }
            }
        }

        // Cleared after every close so a later applyTheme call adds no "_promote" suffix for the
        // old preset.
        attachmentIndex3 = -1;
    }

    private WidgetItem colorPicker;

    public void toggleLock(Note note, ImageView imageView, TextView textView) {
        if (note.isLocked()) {
            // Remove lock
            note.setLocked(Boolean.FALSE);
            imageView.setImageResource(darkTheme ? R.drawable.a8o : R.drawable.a8n);
            textView.setText(R.string.oe);
            Toast.makeText(App.instance, R.string.a53, Toast.LENGTH_SHORT).show();
        } else {
            // Add lock
            note.setLocked(Boolean.TRUE);

            // The pattern password wins over the PIN code. If both are empty, the note is locked
            // with neither copied in.
            if (StringUtils.isNotEmpty(userConfig.getSavePatternPassword())) {
                note.setPattern(userConfig.getSavePatternPassword());
            } else if (StringUtils.isNotEmpty(userConfig.getPwdCode())) {
                note.setLatitude(userConfig.getPwdCode());
            }

            imageView.setImageResource(R.drawable.jr);
            textView.setText(R.string.a50);
            Toast.makeText(App.instance, R.string.al, Toast.LENGTH_SHORT).show();
            // Set only when locking; unlocking leaves it unchanged.
            flag2 = true;
        }
    }

    public void onFontConfirmClick(View v) {
        Bundle data = new Bundle();
        StringBuilder style = new StringBuilder();
        // Each selected part ends with "_", e.g. bold plus underline with dateText "X" gives
        // "Bold_UnderLine_X_"; no selection gives "".
        if (this.boldEnabled) {
            style.append("Bold");
            style.append("_");
        }

        if (this.isItalic) {
            style.append("Italic");
            style.append("_");
        }

        if (this.fontPending) {
            style.append("UnderLine");
            style.append("_");
        }

        if (!TextUtils.isEmpty(this.dateText)) {
            style.append(this.dateText);
            style.append("_");
        }

        data.putString("Key_status_newuser", style.toString());
        AnalyticsLogger.getOrCreate().logNewUserEvent("edit_tool_font_OK", data);

        Bundle edit_tool_font_OK = new Bundle();
        edit_tool_font_OK.putString("Key_status", style.toString());
        AnalyticsLogger.getOrCreate().logEventBundle("edit_tool_font_OK", edit_tool_font_OK);

        // fontDialog must be non-null here; it is dismissed before the emoji dialog opens.
        this.fontDialog.dismiss();
        this.showEmojiDialog();
    }

    public void togglePin(ImageView imageView, TextView textView, View emojiPanel) {
        actionLog.append("_P");
        // Pinning an empty note (no title, content or attachments) does not mark the note as
        // changed.
        if (!TextUtils.isEmpty(note.getTitle()) || !TextUtils.isEmpty(note.getContent()) || note.getAttachmentsList() != null &&
                note.getAttachmentsList().size() > 0) {
            contentChanged = true;
        }

        updateStickyIcons();
        // Flips between 0 and 1; any non-zero state becomes 0.
        note.setIsPined(note.getPinState() == 0 ? 1 : 0);
        imageView.setImageResource(note.getPinState() == 0 ? pinIcon : R.drawable.j7);
        textView.setText(activity.getResources().getString(note.getPinState() == 0 ? R.string.p2 : R.string.p3));

        if (note.getPinState() == 0) {
            if (App.userConfig.getThemeState() == 1 ||
                    App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 33) {
                if (!"#ffffffff".equals(note.getStickyColor()) &&
                        !"#B394C8FF".equals(note.getStickyColor())) {
                    if (!ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                        imageView.setImageResource(pinIcon);
                    }
                }
            } else {
                if (!ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
                    imageView.setImageResource(pinIcon);
                }
            }
        }

        if (note.getPinState() == 0) {
            AnalyticsLogger.getOrCreate().logStringEvent("edit_menu_pin_click", "key_pin_state", "unpin");
            Toast.makeText(App.getAppContext(), R.string.t5,
                    Toast.LENGTH_SHORT).show();
        } else {
            AnalyticsLogger.getOrCreate().logStringEvent("edit_menu_pin_click", "key_pin_state", "pin");
            Toast.makeText(App.getAppContext(), R.string.t7,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void clearSearch(View v) {
        searchEdit.setText("");
        searchDelete.setVisibility(View.GONE);
    }

    public void hideGuide(View v) {
        guide_layout.setVisibility(View.GONE);
    }

    @Override
    public void onBottomDrawClicked() {
        QLog.debug("DetailFragment", "bottomDrawImg");
        if (firstRecommendLayout.getVisibility() == View.VISIBLE) {
            firstRecommendLayout.setVisibility(View.GONE);
            if (this.mBottomBar != null) {
                this.mBottomBar.setGuideWithWave(-1);
            }
        }

        // Focus is stored in statics before the draw screen opens. contentFocused is never set
        // back to false here, and the loop has no break, so the last focused item wins.
        if (content.hasFocus()) {
            contentFocused = true;
        } else {
            for (int i = 0; i < checklistItems.size(); i++) {
                if (checklistItems.get(i).hasFocus()) {
                    attachmentIndex2 = i;
                }
            }
        }

        launchDrawActivity();
        actionLog.append("_DR");
    }

    public void toggleUnderline(ImageView imageView, View emojiPanel) {
        // The background shows the state before the flip: qe is set when underline is being turned
        // off.
        if (fontPending) {
            imageView.setBackgroundResource(R.color.qe);
        } else {
            imageView.setBackgroundResource(R.color.br);
        }

        fontPending = !fontPending;
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_underline");
    }

    public void applyLastFontSize() {
        EditMenuFragment.Callback2.setElapsedTime(autoSaveCounter);
    }

    public void confirmDelete2(BubbleDialog dialog, View emojiPanel) {
        dialog.dismiss();
        DialogAddCategory.instance.showEditDeleteDialog(activity, new DialogAddCategory.ActionCallback() {
            @Override
            public void onConfirm() {
                hideTimeBar();
            }
        }, R.string.h7, R.string.h1, R.string.hb);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_delete");
    }

    public void highlightRange(EditText editText, Editable editable, int start, int end, int color, boolean setSelection) {
        // No-op for a null editable, an empty or reversed range, or end past the length. Bounds
        // are checked on editable, but the span goes on the view's own text. With length 10, start
        // 2 and end 5, chars 2 to 4 are highlighted.
        if (editable != null && end > start && editable.length() >= end) {
            // With EXCLUSIVE_EXCLUSIVE, text typed at either edge of the range is not highlighted.
            editText.getEditableText().setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (setSelection) {
                editText.setSelection(start, end);
            }
        }
    }

    @Override
    public void insertTimestamp() {
        editMode = 1;
        this.mBottomBar.hideClipboardTimer();

        if (focusedEditText != null) {
            try {
                int position = focusedEditText.getSelectionStart();
                Editable editable = focusedEditText.getEditableText();
                // Insert at the cursor when it lies inside the text, otherwise append at the end
                if (position >= 0 && position < editable.length()) {
                    editable.insert(position, BillingResponseCode.format(activity));
                } else {
                    editable.append(BillingResponseCode.format(activity));
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void insertText(String str) {
        // This local shadows the field; unlike insertTimestamp, a cursor of -1 inserts nothing.
        EditText focusedEditText = getFocusedEditText();
        if (focusedEditText != null && !TextUtils.isEmpty(str)) {
            int cursorPos = focusedEditText.getSelectionStart();
            if (cursorPos >= 0 && focusedEditText.getText() != null) {
                focusedEditText.getText().insert(cursorPos, str);
            }
        }
    }

    @Override
    public void selectFontOption(int index, int type) {
        String countryCode = ThemeHelper.getCountryCode(App.instance);

        if (type == 1) {
            // index must fit the list or get() throws before any branch runs. For type 1, an index
            // above 3 keeps the previous fontStyle and attachmentIndex3.
            onColorSelected(1, true, ItemRegistry.entryList13.get(index));
            // Codes "br", "in" and "th" give fontStyle 2, "id" gives 3, and any other code or an
            // empty one gives 5.
            boolean isRTL = "br".equalsIgnoreCase(countryCode) || "in".equalsIgnoreCase(countryCode) || "th".equalsIgnoreCase(countryCode);

            if (index == 0) {
                fontStyle = 5;
                if (!TextUtils.isEmpty(countryCode)) {
                    if (isRTL) {
                        fontStyle = 2;
                    } else if ("id".equalsIgnoreCase(countryCode)) {
                        fontStyle = 3;
                    }
                }

                attachmentIndex3 = 5;
            } else if (index == 1) {
                fontStyle = 5;

                if (!TextUtils.isEmpty(countryCode)) {
                    if (isRTL) {
                        fontStyle = 2;
                    } else if ("id".equalsIgnoreCase(countryCode)) {
                        fontStyle = 3;
                    }
                }

                attachmentIndex3 = 6;
            } else if (index == 2) {
                fontStyle = 0;
                attachmentIndex3 = 4;
            } else if (index == 3) {
                fontStyle = 0;
                attachmentIndex3 = 18;
            }
        } else if (type == 0) {
            this.onColorSelected(1, true, ItemRegistry.entryList12.get(index));
            fontStyle = 1;
            if (index == 0) {
                attachmentIndex3 = 13;
            } else if (index == 1) {
                attachmentIndex3 = 7;
            } else if (index == 2) {
                fontStyle = 0;
                attachmentIndex3 = 20;
            } else if (index == 3) {
                fontStyle = 0;
                attachmentIndex3 = 12;
            }
        } else if (type == 2) {
            onColorSelected(1, true, ItemRegistry.entryList14.get(index));
            fontStyle = 3;
            if (index == 0) {
                attachmentIndex3 = 11;
            } else if (index == 1) {
                attachmentIndex3 = 6;
            } else if (index == 2) {
                attachmentIndex3 = 7;
            } else if (index == 3) {
                attachmentIndex3 = 10;
            }
        } else if (type == 3) {
            onColorSelected(1, true, ItemRegistry.entryList15.get(index));
            fontStyle = 4;
            if (index == 0) {
                attachmentIndex3 = 9;
            } else if (index == 1) {
                attachmentIndex3 = 16;
            } else if (index == 2) {
                attachmentIndex3 = 23;
            } else if (index == 3) {
                attachmentIndex3 = 5;
            }
        } else if (type == 4) {
            onColorSelected(1, true, ItemRegistry.entryList16.get(index));
            fontStyle = 1;
            if (index == 0) {
                attachmentIndex3 = 12;
            } else if (index == 1) {
                attachmentIndex3 = 13;
            } else if (index == 2) {
                attachmentIndex3 = 14;
            } else if (index == 3) {
                attachmentIndex3 = 15;
            }
        }

        // Called for every type, even one matching no branch, where no color has been applied.
        applySelectedFont();
    }

    @Override
    public void resetFontFlag() {
        // Only has an effect while recording.
        if (isRecording) {
            autoSaveCounter = 0;
            refreshFontColor();
        }
    }

    @Override
    public void rememberFocusedEdit() {
        // The keyboard is hidden before the font dialog opens. content takes precedence, and the
        // first focused checklist item wins. If nothing is focused, currentEditor keeps its
        // earlier value.
        KeyboardUtils.hideSoftInput(mBottomBar);
        showFontDialog();
        closeOtherPanels();
        actionLog.append("_A");
        if (content.hasFocus()) {
            currentEditor = content;
        } else {
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor attachmentEditor = checklistItems.get(i);
                if (attachmentEditor.getEditText() != null && attachmentEditor.getEditText().hasFocus()) {
                    currentEditor = attachmentEditor.getEditText();
                    break;
                }
            }
        }
    }

    @Override
    public void onCleanup() {
        super.onCleanup();

        // Dismissed only when still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void deleteAttachment(Attachment attachment) {
        // The adapter is told after the local list changes so the grid matches it; the note's own
        // list is updated afterwards.
        attachments.remove(attachment);
        recordAdapter.notifyDataSetChanged();
        note.removeAttachment(attachment);
        AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_OK");
    }

    public void openPhotoEdit(List attachedFiles) {
        // Only the first file is used, and it must be Parcelable or the cast throws. The result
        // comes back under request code 103.
        if (attachedFiles.size() > 0) {
            Intent intent = new Intent(activity, PhotoEditActivity.class);
            intent.putExtra("IMAGE_URI", (Parcelable) attachedFiles.get(0));
            intent.putExtra("custom_bg", true);
            launchActivityForResult(this, intent, 103);
        }
    }

    public void onEditDateClicked(View view) {
        KeyboardUtils.hideSoftInput(editDateView);
        showDateTimePicker();
    }

    @Override
    public void applyTheme(boolean updateUI) {
        String finalColor = colorKey;
        // "_promote" is added only while a font preset is selected (attachmentIndex3 is not -1)
        // and the key contains "dark", e.g. colorKey "dark_3" gives "theme_dark_3_promote".
        if (attachmentIndex3 != -1) {
            if (finalColor != null && finalColor.contains("dark")) {
                finalColor = colorKey + "_promote";
            }
        }

        String bgColor;
        // When updateUI is true the launch always uses "ad_background", whatever colorKey holds.
        if (updateUI) {
            bgColor = "ad_background";
        } else {
            bgColor = finalColor;
        }

        PicPickerLauncher.launch(activity, App.userConfig, "theme_" + bgColor, false, true);
        if (stickyColor.equals(userConfig.getRememberBgColor()) &&
                colorIndex == userConfig.getRememberBgColorType() && !App.canShowAds()) {
            if (!App.isPremiumBuild()) {
                // The remembered background falls back to a fixed default color with type 0 only
                // when it equals the current one, ads cannot be shown, this is not a premium
                // build, the color is a VIP one and the picker does not allow it.
                if (EditBgUtil.Companion.isVipColor(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType()) && !isColorAllowed(colorPicker)) {
                    stickyColor = "#B3FCDD86";
                    colorIndex = 0;
                }
            }
        }

        if (App.userConfig.getThemeState() == 1 ||
                App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 33) {
            // In dark mode these two sticky colors get icon "it" and skip updateThemeColors; every
            // other color goes through updateThemeColors(false).
            if ("#ffffffff".equals(note.getStickyColor()) ||
                    "#B394C8FF".equals(note.getStickyColor())) {
                exitView.setImageResource(R.drawable.it);
            } else {
                exitView.setImageResource(exitIconRes);
                topTimeText.setTextColor(
                        ContextCompat.getColor(activity, R.color.dm));
                editDateView.setImageResource(R.drawable.iq);
                updateThemeColors(false);
            }
        } else {
            exitView.setImageResource(exitIconRes);
            updateThemeColors(false);
        }

        // Runs after the fallback above, so a reset stickyColor and colorIndex are already in
        // place when the color is loaded.
        loadStickyColor();
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_pic_VIP_upgrade",
                "key_apply_color", "" + colorKey);
    }
}
