package notes.pro.android.notepad.ui.fragments;

import ad.mediation.base.AdAdapter;

import app.widget.AnalyticsLogger;
import app.ui.widgets.BitmapEffects;
import app.util3.FileUtil;
import app.util3.KeyboardUtils;
import app.util3.WidgetNoteUpdater;
import app.ui.dialog.PicPickDialog;
import app.ui.widgets.PickerCallback;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import org.json.JSONException;
import org.json.JSONObject;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, InputHook, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback,
        DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
        DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    public static boolean attachmentsChanged2;
    public static int fontStyle;
    public static List<FontBean> fontList = new ArrayList<>();
    public static int currentFontSizeIndex = 0;
    public static boolean created = false;
    private static long lastClickTime = 0;
    private EditText currentEditor;
    public Note note;
    public EditActivity activity;
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.attachment_contain)
    public LinearLayout contentLayout;
    @BindView(R.id.content_redo)
    public ImageView content_redo;
    @BindView(R.id.content_undo)
    public ImageView content_undo;
    @BindView(R.id.firstRecommendLayout)
    public View firstRecommendLayout;
    private DialogColorFragment colorDialog;
    private Dialog fontDialog;
    private ChecklistManager checklistManager;
    @BindView(R.id.toolbar)
    public InputHelperView mBottomBar;
    @BindView(R.id.search_edit)
    public android.widget.EditText searchEdit;
    @BindView(R.id.search_layout)
    public ConstraintLayout searchLayout;
    @BindView(R.id.tag_recycle_view)
    public RecyclerView tagRecycleView;
    private DialogEmojiFragment emojiDialog;
    public boolean contentChanged = false;
    public StringBuffer actionLog = new StringBuffer();
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());
    private String fontName = "";
    private FontBean selectedFont = null;
    private Double longitude = 0.0;
    private boolean isNewNote = true;
    private int checklistMode = 0;
    private boolean fontChanged = false;
    private StringBuilder addressBuilder = new StringBuilder();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private int attachmentIndex3 = -1;
    private String fontColor = "#001C30";
    private boolean isBold = false;
    public EditText contentText = content;
    public ArrayList<String> tags = new ArrayList<>();
    private List<EditText> highlightedViews = new ArrayList<>();
    private List<String> highlightRanges = new ArrayList<>();
    private boolean hasHighlights = false;
    private double currentFontSize;
    private boolean boldEnabled;
    private Runnable pendingRunnable;

    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {
        public void removeAttachment(Attachment attachment) {
            DetailFragment.this.deleteAttachment(attachment);
        }

        @Override
        public void closeImgClick(final Attachment attachment) {
            // The attachment is removed only after the user confirms. The event below is logged
            // when the dialog is shown, not on delete.
            DialogAddCategory.instance.showEditDeleteDialog(DetailFragment.this.activity, new DialogAddCategory.ActionCallback() {
                @Override
                public void onConfirm() {
                    removeAttachment(attachment);
                }
            }, R.string.h_, R.string.h1, R.string.hb);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        @Override
        public void playImgClick(Uri uri) {
        }
    }

    public void setUndoRedoState(boolean undoable, boolean redoable) {
        // Disabled buttons are dimmed to 30% opacity as well as made non-clickable.
        content_undo.setAlpha(undoable ? 1.0f : 0.3f);
        content_redo.setAlpha(redoable ? 1.0f : 0.3f);
        content_undo.setEnabled(undoable);
        content_redo.setEnabled(redoable);
    }

    public void clearSearch() {
        searchEdit.setText("");
        if (searchEdit.hasFocus()) {
            searchEdit.clearFocus();
            KeyboardUtils.hideSoftInput(searchEdit);
        }
        activity.setStatusBarColor(Color.parseColor("#000000"), true);

        searchLayout.setVisibility(View.GONE);
        // highlightedViews and highlightRanges are parallel lists, so entry i of one matches entry
        // i of the other. Each range is stored as "start,end", for example "4,9".
        if (highlightedViews.size() > 0) {
            for (int i = 0; i < highlightedViews.size(); i++) {
                AppCompatEditText itemAt = (EditText) highlightedViews.get(i);
                String[] split = highlightRanges.get(i).split(",");
                // A malformed range with other than two parts is skipped; a non-numeric part would
                // throw NumberFormatException.
                if (split.length == 2) {
                    int start = Integer.parseInt(split[0]);
                    int end = Integer.parseInt(split[1]);
                    BackgroundColorSpan[] spans = itemAt.getText().getSpans(start, end, BackgroundColorSpan.class);
                    int length = spans.length;
                    int i1 = 0;
                    while (true) {
                        if (i1 >= length) {
                            break;
                        }
                        BackgroundColorSpan backgroundColorSpan = spans[i1];
                        int i2 = Color.parseColor("#FFF52D");
                        int backgroundColor = backgroundColorSpan.getBackgroundColor();
                        if (i2 == backgroundColor) {
                            itemAt.getText().removeSpan(backgroundColorSpan);
                            // Only the first span in the range with the search highlight colour is
                            // removed. Other background colours the user applied are kept.
                            break;
                        }
                        i1++;
                    }
                }
            }
        }
        highlightedViews.clear();
        highlightRanges.clear();
        hasHighlights = false;
    }

    @Override
    public void markBoldChanged() {
        isBold = true;
    }

    public void setBoldSpan(EditText editText, Editable editable, boolean applyBold, int from, int to, boolean select) {
        if (editable != null && to > from) {
            // An empty or reversed range, a null editable, or an end beyond the text length is
            // ignored without any error.
            if (editable.length() < to) {
                return;
            }
            if (applyBold) {
                // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text typed right at the end of the
                // range also turns bold, while text typed at its start does not.
                editable.setSpan(new StyleSpan(Typeface.BOLD), from, to, 33);
                if (select)
                    editText.setSelection(from, to);
            } else {
                // Every StyleSpan that touches the range is removed whole, including italic spans
                // and any part lying outside from..to.
                StyleSpan[] spans = editable.getSpans(from, to, StyleSpan.class);
                int length = spans.length;
                for (int i = 0; i < length; i++) {
                    editable.removeSpan(spans[i]);
                }
            }
        }
    }

    public void handleBackExit() {
        // When nothing changed, this only registers for the save callback and logs events. The
        // explicit saveNewNote call happens only in the changed branch.
        if (!contentChanged) {
            registerSaveListener(this);
            postOnMainThread("edit_save_back");
            postOnMainThread("edit_save_all");
            AnalyticsLogger.getOrCreate().logStringEvent("edit_default_color", "key_bg_color", note.getStickyColor());
            // The default-colour events are logged once when no custom colour was used or the
            // category id is 999.
            if ((!userConfig.hasUsedCustomColor() || MainActivity.currentCategoryId == 999) && !userConfig.isDefaultEventLogged()) {
                postOnMainThread("default_edit_save_back");
                postOnMainThread("default_edit_save_all");
            }
            AnalyticsLogger.getOrCreate().logUserEvent("edit_back");
        } else {
            // The static flag is set before saving, so it is already true when the save runs.
            created = true;
            postOnMainThread("edit_save_check");
            postOnMainThread("edit_save_all");
            AnalyticsLogger.getOrCreate().logStringEvent("edit_default_color", "key_bg_color", note.getStickyColor());
            saveNewNote();
            if (isNewNote) {
                AnalyticsLogger.getOrCreate().logUserEvent("edit_save_new_create");
            }

        }
    }

    public void enableChecklistColor() {
        // Any failure, such as no checklist manager yet, is ignored.
        try {
            checklistManager.checklistView.setChecklistColor(true);
        } catch (Exception e) {
        }
    }

    public void ensureDialogVisible() {
        // The dialog is reopened only if it was already created and is now hidden.
        if (emojiDialog != null && emojiDialog.getDialog() != null) {
            if (!emojiDialog.getDialog().isShowing()) {
                showEmojiDialog();
            }
        }
    }

    @Override
    public void onAutoSave() {
        loadStickyColor();
    }

    public void loadFontList() {
        String json = userConfig.getFontsConfig();
        if (!TextUtils.isEmpty(json)) {
            Locale locale = MainActivity.appLocale;
            // Locale mapping: null gives "en"; an exact zh_CN (any case) gives "zh_CN"; any other
            // zh_ locale gives "zh_TW"; otherwise the first two characters are used, for example
            // "fr_FR" gives "fr".
            if (locale == null) {
                JSONObject fontJo;
                try {
                    fontJo = new JSONObject(json);
                    loadFontsFromJson(fontJo, "en");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (locale.toString().contains("zh_")) {
                if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                    loadFontsForLocale(json, "zh_CN");
                } else {
                    loadFontsForLocale(json, "zh_TW");
                }
            } else if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2)
                loadFontsForLocale(json, locale.toString().substring(0, 2));
        } else {
            // With no stored font config, the bundled asset is read in 4096-byte chunks. Any
            // failure here is swallowed and leaves the font list as it was.
            try {
                InputStream inputStream = App.instance2.getAssets().open("local_fonts_test.json");
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bArr, 0, read);
                }
                // Decodes with the platform default charset.
                String str = new String(outputStream.toByteArray());
                if (!TextUtils.isEmpty(str)) {
                    try {
                        Locale locale2 = MainActivity.appLocale;
                        if (locale2 == null) {
                            try {
                                loadFontsFromJson(new JSONObject(str), "en");
                            } catch (JSONException sio) {
                                sio.printStackTrace();
                            }
                        } else if (locale2.toString().contains("zh_")) {
                            if ("zh_CN".equalsIgnoreCase(locale2.toString())) {
                                loadFontsForLocale(str, "zh_CN");
                            } else {
                                loadFontsForLocale(str, "zh_TW");
                            }
                        } else if (!TextUtils.isEmpty(locale2.toString()) && locale2.toString().length() >= 2)
                            loadFontsForLocale(str, locale2.toString().substring(0, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClipboardCheck(boolean dismissKeyboard) {
        checkClipboard(dismissKeyboard);
    }

    public void syncLocationAddress() {
        EditText editText = content;
        // Spans are serialized first; addressBuilder is read only after that.
        serializeSpans(editText, editText.getEditableText(), false);
        try {
            String address = addressBuilder.toString();
            // An empty address never clears the one already on the note.
            if (!TextUtils.isEmpty(address)) {
                note.setAddress(address);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onChecklistToggled() {
        closeToolbarPanels();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_checklist");
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
        if (!note.isChecklist()) {
            initChecklist();
            refreshBottomBar();
            if (checklistItems.size() == 0) {
                AttachmentEditor editor = new AttachmentEditor(activity);
                bindChecklistMenu(editor.getEditText());
                editor.setListener(this);
                editor.getEditText().setEditTextMenuListener(this);
                checklistItems.add(editor);
                // The new editor goes in before the last child, so that last view stays at the
                // bottom of the layout.
                contentLayout.addView(editor.getRootView(), contentLayout.getChildCount() - 1);
            }
            checklistMode = 1;
        } else {
            // checklistMode 1 means the checklist was just switched on. Toggling again while it is
            // still empty goes through setChecklistMode; mode 2 skips this branch entirely.
            if (checklistMode == 1 && isChecklistEmpty()) {
                setChecklistMode(true);
            } else if (checklistMode != 2) {
                refreshBottomBar();
                // Only an untouched first item is removed, meaning no attachments and empty text.
                // Anything typed is kept.
                if (checklistItems.size() > 0 && checklistItems.get(0).getAttachmentCount() == 0 &&
                        TextUtils.isEmpty(checklistItems.get(0).getEditable())) {
                    contentLayout.removeView(checklistItems.get(0).getRootView());
                    checklistItems.remove(checklistItems.get(0));
                }
                checklistMode = 0;
                // When leaving checklist mode, the stored address is applied to the main content
                // text again.
                if (!TextUtils.isEmpty(note.getAddress())) {
                    EditText editText6 = content;
                    applyAddressText(editText6, editText6.getEditableText(), note.getAddress(), true);
                }
            }
        }
        if (!userConfig.isKeyboardPinned()) {
            KeyboardUtils.hideInput(mBottomBar);
        }
    }

    public void toggleBoldButton(ImageView boldView, View parentLayout) {
        // The background reflects the state before the toggle; boldEnabled is flipped afterwards.
        if (boldEnabled) {
            boldView.setBackgroundResource(R.color.qe);
        } else {
            boldView.setBackgroundResource(R.color.br);
        }
        boldEnabled = !boldEnabled;
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_bold");
    }

    @Override
    public void showColorDialog() {
        long nowTime = System.currentTimeMillis();
        // ignore repeated taps within one second
        if (nowTime - lastClickTime < 1000) return;
        lastClickTime = nowTime;
        actionLog.append("_T");
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_color");
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
        KeyboardUtils.hideSoftInput(mBottomBar);
        colorDialog = null;
        int stickyColor = findColorIndex(note.getStickyColor());
        // A value other than -1 in attachmentIndex3 takes precedence over the note's own sticky
        // colour.
        int left = attachmentIndex3;
        if (left != -1) {
            stickyColor = left;
        }

        // A pending size index is copied into the static fontStyle for the dialog, then reset to 0
        // below so it is used only once.
        if (currentFontSizeIndex != 0) {
            fontStyle = currentFontSizeIndex;
        }

        // If creating or showing the dialog fails, the error is swallowed and the clean-up below
        // still runs.
        try {
            colorDialog = new DialogColorFragment(activity, stickyColor, this, fontStyle);
            colorDialog.show(getChildFragmentManager(), "312");
        } catch (Exception e) {
        }
        firstRecommendLayout.setVisibility(View.GONE);
        closeToolbarPanels();
        currentFontSizeIndex = 0;
    }


    public void exitEditor(AdAdapter adAdapter) {
        // The pending-exit flag is cleared before the ad is shown and the activity is finished.
        activity.setExitPending(false);
        adAdapter.show2("edit", getActivity());
        activity.finish();
    }

    public void onColorButtonClick(View colorButton) {
        AnalyticsLogger.getOrCreate().logUserEvent("time_red_bg_click");
        closeToolbarPanels();
        if (mBottomBar != null) {
            mBottomBar.setBottomGapView(false);
        }
        showColorDialog();
    }

    @Override
    public void onChoosePic() {
        QLog.debug("DetailFragment", "choosePic");
        actionLog.append("_I");
        KeyboardUtils.hideSoftInput(mBottomBar);
        PicPickDialog.getInstance().showPicPickDialog(activity, this);
        KeyboardUtils.setAdjustResize(activity);
    }

    public void showNoteOptions() {
        WidgetNoteUpdater.refreshWidgetsForNote(note, activity);
    }

    public void confirmTagDelete(final String tag) {
        DialogAddCategory.instance.showCustomConfirmDialog(activity, R.string.hc, R.string.d0, R.string.a7l, new BitmapEffects() {
            @Override
            public void confirmDelete() {
                // Removes only the first matching tag if duplicates exist.
                tags.remove(tag);

                if (DetailFragment.getTagAdapter(DetailFragment.this) != null)
                    DetailFragment.getTagAdapter(DetailFragment.this).notifyDataSetChanged();

                if (tags.size() == 0) {
                    tagRecycleView.setVisibility(View.GONE);
                }
                // Tags are joined with a trailing comma, for example ["a","b"] gives "a,b,"; no
                // tags gives "".
                StringBuilder sb = new StringBuilder("");
                for (int i = 0; i < tags.size(); i++) {
                    sb.append(DetailFragment.this.tags.get(i)).append(",");
                }
                DetailFragment.this.note.setTags(sb.toString());
                DetailFragment.setLayoutChanged(DetailFragment.this, true);
                DetailFragment.attachmentsChanged2 = true;
            }

            @Override
            public void doNothing() {

            }
        });
    }

    public void setUnderlineSpan(Editable editable, boolean applyUnderline, int from, int to) {
        if (editable != null && to > from) {
            if (editable.length() < to) {
                return;
            }
            if (applyUnderline) {
                // Same flag 33 as bold: the underline grows with text typed at the end of the
                // range.
                editable.setSpan(new UnderlineSpan(), from, to, 33);
                return;
            }
            // Each underline touching the range is removed whole, even the part outside from..to.
            UnderlineSpan[] spans = editable.getSpans(from, to, UnderlineSpan.class);
            int length = spans.length;
            for (int i = 0; i < length; i++) {
                editable.removeSpan(spans[i]);
            }
        }
    }

    @Override
    public void finishExit(String tag) {
        handleBackExit();
    }

    @Override
    public void fontColorDialogDismiss() {
        if (currentEditor != null) {
            // The keyboard returns, and currentEditor is cleared, only when a font dialog exists
            // and is no longer showing. Otherwise the editor is kept for a later dismiss.
            if (fontDialog != null && !fontDialog.isShowing()) {
                KeyboardUtils.showSoftInputSimple(currentEditor);
                currentEditor = null;
            }
        }
    }

    @Override
    public void fontColorPickerShow(int from) {
        DialogAddCategory dialogAddCategory = DialogAddCategory.instance;
        dialogAddCategory.dismissDialog();
        dialogAddCategory.showColorPicker(activity, this, fontColor, from);
    }

    @Override
    public void fontFileApply(FontBean fontFile) {
        fontChanged = true;
        selectedFont = fontFile;
        note.setFontName(fontFile.getFontName());
        fontName = fontFile.getFontName();
        contentChanged = true;
        // The font file is looked up by its name directly under the internal files directory.
        applyTypefaceFile(new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontFile.getFontName()));
    }

    @Override
    public void fontSelected(int position) {
        fontChanged = true;
        // The list position is stored as the font size and, below, on the note through
        // setLongitude.
        currentFontSize = position;
        FontBean tempFont = fontList.get(position);
        selectedFont = tempFont;
        // Fallback name used when the list entry at this position is null. A position outside
        // fontList throws.
        String fontNamex = "moarope.ttf";
        if (tempFont != null) {
            // A VIP font without entitlement is not written to the note, but it is still applied
            // and saved below, so the user sees a preview.
            if (tempFont.isVip() && !App.canShowAds() && !App.isPremiumBuild()) {
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_VIP");
            } else {
                longitude = Double.valueOf(currentFontSize);
                note.setLongitude(longitude);
                note.setFontName(tempFont.getFontName());
                fontName = tempFont.getFontName();
            }
            fontNamex = tempFont.getFontName();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_" + fontNamex);
        }
        applyFontName(fontNamex);
        saveNote(this, false);
    }

    public void markModified() {
        checkClipboard(true);
    }

}
