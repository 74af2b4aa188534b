package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.prefs.ThemeConfig;
import app.theme.catalog.ItemRegistry;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.theme.model.WidgetItem;
import app.util3.KeyboardUtils;
import app.util3.TextSpanUtils;
import app.util3.ThemeHelper;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;

import ext.text.core.format.TextFormatter;
import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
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
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends com.pridelor.libbase.BaseFragment implements TextWatcher, android.view.View.OnClickListener, ViewActions, InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    private TagsAdapter tagsAdapter;
    private WidgetItem colorPicker;
    private ChecklistManager checklistManager;
    private ChecklistManager checklistManager2;
    private Note savedNote;
    public EditActivity activity;
    @BindView(R.id.add_attachment)
    public ImageView addchecklistImg;

    @BindView(R.id.addattachement_text)
    public TextView addchecklistTv;
    private boolean clipboardChanged;

    @BindView(R.id.content)
    public EditText content;

    @BindView(R.id.detail_date)
    public ImageView editDateView;

    @BindView(R.id.iv_back)
    public ImageView exitView;

    public boolean contentChanged = false;
    public int selectedIndex = -1;

    private int exitIconRes = R.drawable.ic_detail_close;

    public Note note;
    /**
     * -1 means no sticky type is waiting to be copied into colorIndex.
     */
    private int pendingStickyType = -1;

    private int colorIndex = -1;
    private String stickyColor = "";
    private String categoryNameText = "";

    private List<Attachment> attachments2 = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    private boolean isAllowed = true;
    private String colorKey = "";
    private String fontName = "";
    private boolean hasFontChanged = false;
    private int editMode = 0;
    private boolean flagged2 = false;

    //Font size
    private int[] fontSizes2 = {12, 14, 16, 18, 20, 24, 30, 36, 40};
    /**
     * Index into fontSizes2; 2 selects 16.
     */
    private int fontSizeIndex = 2;

    private boolean isBold = false;
    private boolean hasHighlights = false;
    private String dateText;
    private boolean boldEnabled;

    @BindView(R.id.searchbar_edittext)
    public android.widget.EditText searchEdit;

    @BindView(R.id.et_search_bar)
    public ConstraintLayout searchLayout;

    @BindView(R.id.title)
    public EditText title;

    @BindView(R.id.detail_top_time)
    public TextView topTimeText;

    @BindView(R.id.cl_detail_wrapper)
    public ConstraintLayout detailWrapperView;

    @Override
    public void onColorSelected(int position, boolean isBackground, WidgetItem item) {
        pendingStickyType = item.getType();
        colorKey = item.getBadge();
        colorPicker = item;
        isAllowed = true;
        // The tint is reset first and is only switched back on for the light backgrounds in the
        // dark theme.
        setUndoRedoTint(false);
        // The old background is cleared before the new one is applied.
        detailWrapperView.setBackground(null);
        if (isBackground) {
            applyBackground(true, item.getType(), "", item);
            if (!item.isChecked()) {
                hasFontChanged = true;
                if (item.getType() == 0) {
                    // color
                    note.setStickyColor(item.getSubtitle());
                    note.setStickyType(0);
                } else {
                    // pendingStickyType was set to this item's type at the top, so this runs
                    // unless the type is -1. It goes back to -1 once copied into colorIndex.
                    if (pendingStickyType != -1) {
                        colorIndex = pendingStickyType;
                        pendingStickyType = -1;
                        note.setStickyType(colorIndex);
                        if (item.getType() == 9) {
                            // 记录背景路径
                            String imagePath = item.getImagePath();
                            categoryNameText = imagePath;
                            stickyColor = imagePath;
                            // savedNote and note must both be non-null whenever a sticky color is
                            // stored.
                            savedNote.setStickyColor(stickyColor);
                            note.setStickyColor(stickyColor);
                        }
                    }
                    if (!TextUtils.isEmpty(categoryNameText)) {
                        stickyColor = categoryNameText;
                        savedNote.setStickyColor(stickyColor);
                        note.setStickyColor(stickyColor);
                    }
                }
                hasFontChanged = true;
            } else {
                // Without ads or a premium build, only the note fields are skipped.
                // applyBackground has already run above, and the styling after this branch still
                // runs with contentChanged set.
                if (!App.canShowAds() && !App.isPremiumBuild()) {
                    isAllowed = false;
                } else {
                    hasFontChanged = true;
                    if (pendingStickyType != -1) {
                        colorIndex = pendingStickyType;
                        pendingStickyType = -1;
                        note.setStickyType(colorIndex);
                        if (item.getType() == 9) {
                            // 记录背景路径
                            stickyColor = item.getImagePath();
                            savedNote.setStickyColor(stickyColor);
                            note.setStickyColor(stickyColor);
                        }
                    }
                    // This runs after the type-9 path is stored, so a non-empty categoryNameText
                    // from an earlier text-color pick replaces that path as the sticky color.
                    if (!TextUtils.isEmpty(categoryNameText)) {
                        stickyColor = categoryNameText;
                        savedNote.setStickyColor(stickyColor);
                        note.setStickyColor(stickyColor);
                    }

                    // 33: night UI mode with the normal UI type
                    if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                        // In the dark theme these two light backgrounds keep the light-variant
                        // icons and undo/redo tint.
                        if ("#ffffffff".equals(note.getStickyColor()) || "#B394C8FF".equals(note.getStickyColor())) {
                            setUndoRedoTint(true);
                            updateCategoryTextColor(1);
                            topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.time_text_light));
                            editDateView.setImageResource(R.drawable.ic_detail_date);
                            exitView.setImageResource(R.drawable.ic_detail_back_dark_new);
                        } else {
                            exitView.setImageResource(exitIconRes);
                        }
                    } else {
                        exitView.setImageResource(R.drawable.ic_detail_close);
                    }
                }
            }
        } else {
            hasFontChanged = true;
            if (content.L丨1丨1丨I()) {
                setLineDrawing(false, "#F3CFB5");
            }
            // The color comes from entryList05 by position, not from item, so position must be a
            // valid index into that list.
            categoryNameText = ItemRegistry.entryList05.get(position).getSubtitle();

            // The whole uiMode value is compared against 33 (night 0x20 | normal type 0x01). Night
            // mode with any other UI type is not treated as dark here.
            if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                // In the dark theme these two light colors get fixed dark status bar colors. Every
                // other color is passed through unchanged.
                if ("#ffffffff".equals(categoryNameText) || "#B394C8FF".equals(categoryNameText)) {
                    setUndoRedoTint(true);
                    if ("#B394C8FF".equals(categoryNameText)) {
                        activity.updateStatusBarColor("#313D4C");
                    } else {
                        activity.updateStatusBarColor("#3D3C3C");
                    }
                } else {
                    activity.updateStatusBarColor(categoryNameText);
                }
            } else {
                activity.updateStatusBarColor(categoryNameText);
            }
            // Sticky type falls back to 0 (plain color) unless the item carried a type.
            note.setStickyType(0);
            if (pendingStickyType != -1) {
                colorIndex = pendingStickyType;
                pendingStickyType = -1;
                note.setStickyType(colorIndex);
            }
            if (!TextUtils.isEmpty(categoryNameText)) {
                stickyColor = categoryNameText;
                savedNote.setStickyColor(stickyColor);
                note.setStickyColor(stickyColor);
            }
            exitView.setImageResource(exitIconRes);
            updateStickyIcons();
            hasFontChanged = true;

        }
        // Set whether or not the background was allowed above.
        contentChanged = true;
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_color_click", "key_click_color", item.getBadge());

        // Toggle text colors and other UI state based on current theme
        boolean isDarkTheme = (App.userConfig.getThemeMode() == 1) ||
                (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33);

        // This styling is chosen from colorKey, the item's badge. For text colors and backgrounds
        // alike, it is not chosen from the stored sticky color.
        if (isDarkTheme) {
            // These backgrounds take the light text style
            if ("#ffffffff".equals(colorKey) || "#B394C8FF".equals(colorKey)
                    || ThemeConfig.INSTANCE.isPremiumBackground(colorKey)
            ) {
                updateThemeColors(true);
                title.setTextColor(ContextCompat.getColor(activity, R.color.title_text_dark));
                content.setTextColor(ContextCompat.getColor(activity, R.color.content_text_dark));
                setTextColorAll(ContextCompat.getColor(activity, R.color.content_text_dark));
                topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.time_text_dark));
                editDateView.setImageResource(R.drawable.ic_detail_date_dark);
                // The exit icon depends on whether the note is still empty.
                if (isNoteEmpty()) {
                    exitView.setImageResource(R.drawable.ic_detail_back_dark_new);
                } else {
                    exitView.setImageResource(R.drawable.ic_detail_back_dark);
                }
                addchecklistImg.setImageResource(R.drawable.ic_add_checklist_dark);
                addchecklistTv.setTextColor(Color.parseColor("#8AFFFFFF"));
                updateCategoryTextColor(2);
                if (tagsAdapter != null) {
                    tagsAdapter.setDarkMode(true);
                    tagsAdapter.notifyDataSetChanged();
                }
            } else {
                updateThemeColors(false);
                title.setTextColor(ContextCompat.getColor(activity, R.color.text_on_light));
                content.setTextColor(ContextCompat.getColor(activity, R.color.text_on_light));
                setTextColorAll(ContextCompat.getColor(activity, R.color.text_on_light));
                topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.time_text_light));
                editDateView.setImageResource(R.drawable.ic_detail_date);
                if (isNoteEmpty()) {
                    exitView.setImageResource(R.drawable.ic_detail_close);
                } else {
                    exitView.setImageResource(R.drawable.ic_detail_back);
                }
                addchecklistImg.setImageResource(R.drawable.ic_add_checklist);
                addchecklistTv.setTextColor(Color.parseColor("#52000000"));
                // Category text style 0 is used for special backgrounds and the two birth_view
                // keys. Every other light background uses style 1.
                if (!ThemeConfig.INSTANCE.isSpecialBackground(stickyColor)
                        && !"birth_view_01".equals(colorKey) && !"birth_view_02".equals(colorKey)) {
                    updateCategoryTextColor(1);
                } else {
                    updateCategoryTextColor(0);
                }
                if (tagsAdapter != null) {
                    tagsAdapter.setDarkMode(false);
                    tagsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Non-dark theme settings
            if (ThemeConfig.INSTANCE.isPremiumBackground(colorKey)) {
                updateThemeColors(true);
                title.setTextColor(ContextCompat.getColor(activity, R.color.title_text_dark));
                content.setTextColor(ContextCompat.getColor(activity, R.color.content_text_dark));
                setTextColorAll(ContextCompat.getColor(activity, R.color.content_text_dark));
                topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.time_text_dark));
                editDateView.setImageResource(R.drawable.ic_detail_date_dark);
                if (isNoteEmpty()) {
                    exitView.setImageResource(R.drawable.ic_detail_back_dark_new);
                } else {
                    exitView.setImageResource(R.drawable.ic_detail_back_dark);
                }

                addchecklistImg.setImageResource(R.drawable.ic_add_checklist_dark);
                addchecklistTv.setTextColor(Color.parseColor("#8AFFFFFF"));
                updateCategoryTextColor(2);
            } else {
                updateThemeColors(false);
                title.setTextColor(ContextCompat.getColor(activity, R.color.text_on_light));
                content.setTextColor(ContextCompat.getColor(activity, R.color.text_on_light));
                setTextColorAll(ContextCompat.getColor(activity, R.color.text_on_light));
                topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.time_text_light));
                editDateView.setImageResource(R.drawable.ic_detail_date);

                if (isNoteEmpty()) {
                    exitView.setImageResource(R.drawable.ic_detail_close);
                } else {
                    exitView.setImageResource(R.drawable.ic_detail_back);
                }

                addchecklistImg.setImageResource(R.drawable.ic_add_checklist);
                addchecklistTv.setTextColor(Color.parseColor("#52000000"));
                if (ThemeConfig.INSTANCE.isSpecialBackground(stickyColor)) {
                    updateCategoryTextColor(0);
                } else {
                    updateCategoryTextColor(1);
                }
            }
        }
    }


    public void logContentEvent(String eventName) {
        String bgName;
        WidgetItem widgetItem = colorPicker;
        if (widgetItem == null) {
            // With no color chosen this session, the default light background key is logged.
            bgName = "#B394C8FF";
        } else {
            bgName = widgetItem.getBadge();
        }
        // note, its title, content, isLocked and isChecklist must be non-null. Lengths and
        // Booleans are read without checks, and only the "[&" count guards an empty content.
        int hasAlarm = !TextUtils.isEmpty(note.getAlarm()) ? 1 : 0;
        // The pin state counts as pinned only when its string form is exactly "1".
        int ispined = TextUtils.equals("1", "" + note.getPinState()) ? 1 : 0;
        TextSpanUtils.applySpans(new SpannableStringBuilder(note.getContent()));
        int num;
        if (!TextUtils.isEmpty(note.getContent())) {
            num = PicPickerLauncher.countOccurrences(note.getContent(), "[&");
        } else {
            num = 0;
        }
        int isLocked = note.isLocked().booleanValue() ? 1 : 0;
        // PNG images among the attachments
        int pngImageCount = 0;
        for (Attachment item : attachments) {
            if ("image/png".equals(item.getMime_type())) {
                pngImageCount++;
            }
        }
        int isChecklist = note.isChecklist().booleanValue() ? 1 : 0;

        // Font information
        String fontInfo = !TextUtils.isEmpty(fontName) ? fontName : "moarope.ttf";

        // Advertising status
        boolean showAds = App.canShowAds();
        String isNoteModify;

        // Detailed format only when clipboardChanged is set and editMode is 0 or 1.
        if (clipboardChanged && (editMode == 0 || editMode == 1)) {

            // Field order is the logged format. This branch has 15 fields, with editMode between
            // num and fontInfo. The branch below has 14 and no editMode. Example with no picker
            // choice: a 5-char title, 12-char content, one attachment and default font give
            // "5%12%1%0%#B394C8FF%0%0%0%0%0%0%0%moarope.ttf%1%0" here.
            isNoteModify = note.getTitle().length()
                    + "%" + note.getContent().length()
                    + "%" + attachments.size()
                    + "%" + isChecklist
                    + "%" + bgName
                    + "%" + hasAlarm
                    + "%" + ispined
                    + "%" + attachments2.size()
                    + "%" + pngImageCount
                    + "%" + isLocked
                    + "%" + num
                    + "%" + editMode
                    + "%" + fontInfo
                    + "%" + (showAds ? 1 : 0)
                    + "%" + (flagged2 ? 1 : 0);
            AnalyticsLogger.getOrCreate().logStringEvent(eventName, "content_new", isNoteModify);
            return;
        }
        isNoteModify = "" + note.getTitle().length()
                + "%" + note.getContent().length()
                + "%" + attachments.size()
                + "%" + (isChecklist == 1 ? 1 : 0)
                + "%" + bgName
                + "%" + hasAlarm
                + "%" + (ispined == 1 ? 1 : 0)
                + "%" + attachments2.size()
                + "%" + pngImageCount
                + "%" + (isLocked == 1 ? 1 : 0)
                + "%" + num
                + "%" + fontInfo
                + "%" + (showAds ? 1 : 0)
                + "%" + (flagged2 ? 1 : 0);
        AnalyticsLogger.getOrCreate().logStringEvent(eventName, "content_new", isNoteModify);
    }

    @Override
    public void applyChecklistColor() {
        // Checklist color is only applied for premium backgrounds. Any exception is dropped, and
        // the second manager is only touched when the first exists.
        if (note != null && ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
            ChecklistManager checklistManager = this.checklistManager;
            if (checklistManager != null) {
                try {
                    checklistManager.ILil.setChecklistColor(true);
                    ChecklistManager manager = checklistManager2;
                    if (manager != null) {
                        manager.ILil.setChecklistColor(true);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    private boolean fontPending;
    private boolean isItalic;

    public void toggleItalic(ImageView imgit, View view) {
        // Background of the italic button for the state it switches to
        if (isItalic) {
            imgit.setBackgroundResource(R.color.tool_unselected_bg);
        } else {
            imgit.setBackgroundResource(R.color.tool_selected_bg);
        }
        isItalic = !isItalic;
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_italic");
    }

    @Override
    public void onPickerRequested() {
        // selectedIndex is set before the picker opens so the value is in place for it.
        selectedIndex = 1011;
        openPicker();
    }

    public void onSearchMenuClicked(BubbleDialog bd, View view) {

        hasHighlights = false;
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
        // The search field takes focus while the soft keyboard stays hidden.
        KeyboardUtils.hideSoftInput(searchEdit);
        int whiteColor = Color.parseColor("#FBF9F7");
        activity.setStatusBarColor(whiteColor, false);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_search");
        // The dialog is dismissed only after the search bar is shown and the event is logged.
        bd.dismiss();
    }

    @Override
    public void onPermissionsDenied(String... strings) {
        super.onPermissionsDenied(strings);
    }


    private Dialog fontDialog;

    public void onFontCancelClicked(View view) {
        // fontDialog must already exist. Pending font choices are cleared before the emoji dialog
        // is shown.
        fontDialog.dismiss();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_cancel");
        dateText = "";
        boldEnabled = false;
        fontPending = false;
        isItalic = false;
        showEmojiDialog();
    }

    public void applyColorSpan(EditText edit, int start, int end, int color, boolean setSelection) {
        // Nothing happens, and the selection is left alone, for a null edit, an empty or reversed
        // range, or an end past the text. Example: with 10 characters, start 2 and end 5 color
        // characters 2 to 4. Then either those are selected or the caret goes to 5.
        if (edit != null && end > start && edit.getEditableText().length() >= end) {
            // Exclusive at both ends, so text typed at either edge of the range does not take the
            // color.
            edit.getEditableText().setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (setSelection) {
                edit.setSelection(start, end);
            } else {
                edit.setSelection(end);
            }
        }
    }

    public void closeToolbarPanels() {
        // Only the bottom bar is null-checked; firstRecommendLayout must be bound.
        firstRecommendLayout.setVisibility(View.GONE);
        if (mBottomBar != null) {
            mBottomBar.setGuideWithWave(-1);
        }
    }

    @Override
    public void resetMode() {
        editMode = 0;
    }


    @BindView(R.id.bottom_bar)
    public InputHelperView mBottomBar;

    @BindView(R.id.first_recommend)
    public View firstRecommendLayout;

    public void alignBottomBar() {
        mBottomBar.setToParentViewLeftMargin(mBottomBar.getLeft());
    }


    public void onFontSizeMinus(TextView fonttv, View view) {
        // Stops at index 0 (12). From the default index 2 (16), one press shows 14. The event is
        // logged even when the size did not change.
        if (fontSizeIndex >= 1) {
            fontSizeIndex--;
            if (fontSizeIndex < fontSizes2.length) {
                fonttv.setText(TextFormatter.toText(Integer.valueOf(fontSizes2[fontSizeIndex])));
            }
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_size_minus");
    }

}
