package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.theme.model.LinkText;
import app.drive.sync.GoogleSignInHelper;
import app.ui.widgets.PickerCallback;
import app.prefs.ThemeConfig;
import app.media.model.MediaFile;
import app.util3.EditBgUtil;
import app.util3.FileUriUtils;
import app.util3.ImageFileFactory;
import app.util3.IntentUtils;
import app.util3.KeyboardUtils;
import app.util3.NetworkUtils;
import app.util3.RtlLocaleKt;

import editor.rich.text.core.ui.attachment.AttachmentEditor;
import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.R;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.QnetGalleryActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

/**
 * Editor screen for one note. It handles the text, checklist items, attachments, styling tools,
 * guides and permission results through the listeners it implements.
 */
public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    private EditText focusedEditText;

    @BindView(R.id.content)
    public EditText content;

    @BindView(R.id.title)
    public EditText title;

    private boolean readOnly;
    private long reminderTime;

    @BindView(R.id.guide_key_arrow_view)
    public View guid_dialog_arrow_view;

    @BindView(R.id.guide_dialog)
    public View guide_dialog;

    @BindView(R.id.guide_emoji_key_arrow_view)
    public View guid_emoji_dialog_arrow_view;

    @BindView(R.id.guide_emoji_dialog)
    public View guide_emoji_dialog;

    @BindView(R.id.guide_first_recommend_layout)
    public View firstRecommendLayout;

    @BindView(R.id.mBottomBar)
    public InputHelperView mBottomBar;

    @BindView(10742)
    public RecyclerView mGridView;

    @BindView(R.id.fragment_layout)
    public View fragment_layout;

    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());

    public int focusedIndex = -1;
    public int selectedIndex = -1;
    private long lastClickTime;
    private int cursorPosition;
    private int currentPosition;

    public EditActivity activity;
    public Note note;
    private Note savedNote;

    public boolean flagged = false;
    public boolean contentChanged = false;
    private boolean isAllowed = true;
    private String stickyColor = "";
    private String pendingStickyColor = "";
    private int colorIndex = -1;
    private int pendingStickyType = -1;
    private boolean colorChanged;
    private String colorKey = "";
    private String fontName = "";
    private String fontColor = "#001C30";
    private boolean fontChanged =false;
    private boolean isBold = false;

    private List<String> itemTexts = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();


    @Override
    public void onAttachmentClick(Attachment attachment, int position) {
        Uri uri = ImageFileFactory.getShareableUri(attachment);
        if ("file/*".equals(attachment.getMime_type())) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, FileUriUtils.getMimeType(activity, uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (IntentUtils.isIntentAvailable(activity.getApplicationContext(), intent, null)) {
                startActivitySafely(this, intent);
            }
        } else if ("image/jpeg".equals(attachment.getMime_type()) || "image/png".equals(attachment.getMime_type())
                || "video/mp4".equals(attachment.getMime_type())) {
            // clickedIndex is the position within the filtered media list, not the full attachment
            // list. Example: attachments [pdf, jpg A, png B] with B clicked give mediaList [A, B]
            // and index 1. If the clicked attachment is not found, the index stays 0.
            int clickedIndex = 0;
            GalleryActivity.currentNote = note;
            ArrayList<MediaFile> mediaList = new ArrayList<>();
            Iterator<? extends MediaFile> iterator = note.getAttachmentsList().iterator();
            while (iterator.hasNext()) {
                MediaFile item = iterator.next();
                if (!"image/jpeg".equals(item.getMime_type()) && !"image/png".equals(item.getMime_type())
                        && !"video/mp4".equals(item.getMime_type())) {
                    continue;
                }
                mediaList.add(item);
                if (item.equals(attachment)) {
                    clickedIndex = mediaList.size() - 1;
                }
            }
            // Any failure while launching the gallery is swallowed, and the preview event is then
            // not logged.
            try {
                Intent intent = new Intent(activity, QnetGalleryActivity.class);
                intent.putExtra("gallery_clicked_image", clickedIndex);
                startActivityForResult2(activity, intent, 333);
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_preview");
            } catch (Exception e) {}
        }
    }

    public boolean isRapidClick() {
        long nowTime = SystemClock.elapsedRealtime();
        // lastClickTime advances only on an accepted click, so repeated taps within 1000 ms never
        // extend the window. It starts at 0.
        if (nowTime - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }
    
    @Override
    public boolean onBackPressed() {

        // Back resets the bottom bar's selection state with size 0 and returns false.
        mBottomBar.updateSelectionState(false, fontColor, 0);
        return false;
    }

    
    @Override
    public void applyUnderline(boolean b) {
        // The main content selection wins. Otherwise the first checklist editor with a non-empty
        // selection is used. With no selection anywhere nothing changes, but the event is still
        // logged.
        int selStart = content.getSelectionStart();
        int selEnd = content.getSelectionEnd();
        Editable editable = content.getEditableText();
        if (selEnd <= selStart) {
            for(int i=0;i<checklistItems.size();i++){
                AttachmentEditor item = checklistItems.get(i);
                if(item.getEditText().getSelectionEnd()>item.getEditText().getSelectionStart()){
                     selStart = item.getEditText().getSelectionStart();
                     selEnd = item.getEditText().getSelectionEnd();
                    editable = item.getEditText().getEditableText();
                    break;
                }
            }
        }
        if (selEnd > selStart) {
            setUnderlineSpan(editable,b,selStart,selEnd);
            contentChanged = true;
            fontChanged = true;
            updateStickyIcons();
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_underline");
    }

    public void onEditorFocusChange(View v, boolean hasFocus) {
        checkClipboard(hasFocus);
    }
    

    
    public void dismissRecommendAndFocus(View view) {
        this.firstRecommendLayout.setVisibility(View.GONE);
        if (mBottomBar != null) {
            this.mBottomBar.setGuideWithWave(-1);
        }
        this.content.requestFocus();
        KeyboardUtils.showSoftInput(this.content);
        if (mBottomBar != null) {
            mBottomBar.setPaintBottomGapView(false);
        }
    }

    /**
     * The last checklist editor is stretched so the stack fills the fragment. bottom adds up the
     * content, grid and every earlier item's editor and list. Example: fragment 2000, content 600,
     * grid 200, one earlier item 300 + 100 gives the last editor a minimum height of 800. With no
     * checklist items, content alone takes the full fragment height.
     */
    public void updateContentMinHeight() {
        if(checklistItems.size()>0){
            int bottom = content.getHeight()+mGridView.getHeight();
            for(int i=0;i<checklistItems.size();i++){
                if(i==checklistItems.size()-1){
                    android.widget.EditText editText = checklistItems.get(i).getEditText();
                    if(fragment_layout.getHeight()>bottom){
                        editText.setMinHeight(fragment_layout.getHeight()- bottom);
                    }

                }else{
                    bottom = bottom+checklistItems.get(i).getEditText().getHeight()+checklistItems.get(i).getRecyclerView().getHeight();
                }
            }
        }else{
            content.setMinHeight(fragment_layout.getHeight());
        }
    }

    @Override
    public void onToolClick(int type) {
        DialogAddCategory.Companion.showToolDialog(activity, this, fontColor, type);
        // For type 2 the keyboard is hidden after the dialog is shown.
        if (type == 2) {
            KeyboardUtils.hideSoftInput(content);
        }
    }

    // Shows the font size of the current selection in the bottom bar and remembers which editor holds it.
    @Override
    public boolean onFontSizeClick() {
        int selStart = content.getSelectionStart();
        int selEnd = content.getSelectionEnd();
        Editable editable = content.getEditableText();
        if (selEnd <= selStart) {
            for(int i=0;i<checklistItems.size();i++){
                AttachmentEditor item = checklistItems.get(i);
                if(item.getEditText().getSelectionEnd()>item.getEditText().getSelectionStart()){
                    selStart = item.getEditText().getSelectionStart();
                    selEnd = item.getEditText().getSelectionEnd();
                    editable = item.getEditText().getEditableText();
                    break;
                }
            }
        }
        if (selEnd > selStart) {
            // Only the span at the first selected character is read, so a mixed-size selection
            // reports the first size.
            AbsoluteSizeSpan[] spans = editable.getSpans(selStart, selStart + 1, AbsoluteSizeSpan.class);
            if (spans.length > 0) {
                int size = spans[0].getSize();
                mBottomBar.updateSelectionState(true, fontColor, size);
                if (content.hasFocus()) {
                    for(int i=0;i<checklistItems.size();i++){
                        AttachmentEditor item = checklistItems.get(i);
                        if (item.getEditText() != null && item.getEditText().hasFocus()) {
                            focusedEditText = item.getEditText();
                            return false;
                        }
                    }
                    return false;
                }
                focusedEditText = content;
                return false;
            }
        }
        // The bar shows size 0 when nothing is selected or the selection has no size span.
        mBottomBar.updateSelectionState(true, fontColor, 0);
        content.hasFocus();
        return false;
    }

    private ArrayList<String> categoryNames = new ArrayList<>();


    private List<Category> categories = new ArrayList<>();
    /**
     * Duplicate names are rejected by exact string match.
     */
    @Override
    public void onTitleChanged(String newTitle) {
        if (categoryNames.contains(newTitle)) {
            Toast.makeText(App.getAppContext2(), "This Category is already exist!", Toast.LENGTH_SHORT).show();
        } else {
            categoryNames.add(newTitle);
            Category category = new Category();
            category.setName(newTitle);
            if (userConfig.getMoveList()) {
                // The description is the list size minus 2 after adding. Example: a fourth name
                // gives "2".
                category.setDescription(String.valueOf(categoryNames.size() - 2));
            } else {
                category.setDescription(null);
            }
            // The category id is the current time in milliseconds.
            category.setId(Calendar.getInstance().getTimeInMillis());
            category.setColor(String.valueOf(-8268550));
            categories.add(category);
            DbHelper.getInstance().updateCategory(category);
            note.setCategory(category);
            CategorySettingActivity.categoryChanged = true;
            userConfig.setHasCreate(true);
            AnalyticsLogger.getOrCreate().logStringEvent("category_add_OK", "key_category", newTitle);
        }
    }


    @Override
    public void dismiss() {
        refreshCursorState();
    }


    /**
     * colorChanged is set even when the pending values are not applied. A pending type is consumed
     * (reset to -1), while a pending color stays as it is. savedNote must be non-null whenever a
     * pending color exists.
     */
    public void confirmColorSelection() {
        refreshCursorState();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_VIP_show_check");
        colorChanged = true;
        if (App.canShowAds() || App.isPremiumBuild() || isAllowed) {
            if (pendingStickyType != -1) {
                colorIndex = pendingStickyType;
                pendingStickyType = -1;
                note.setStickyType(colorIndex);
            }
            if (!TextUtils.isEmpty(pendingStickyColor)) {
                stickyColor = pendingStickyColor;
                savedNote.setStickyColor(stickyColor);
                note.setStickyColor(stickyColor);
            }
            userConfig.setRememberBgColor(stickyColor);
            userConfig.setRememberBgColorType(colorIndex);
        }
        // Without ads or premium, a remembered sticky color is replaced only in this fragment's
        // fields. The note and the remembered config keep their values.
        if (!(App.canShowAds() || App.isPremiumBuild()) && EditBgUtil.Companion.isStickyColor(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType())) {
            stickyColor = "#B3FCDD86";
            colorIndex = 0;
        }
        
        updateStickyIcons();
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_color_check", "key_apply_color", colorKey + "");
    }

    @Override
    public void adjustEmojiGuideMargins(View emojiIcon, int emojiMargin, int key_margin) {
        if (ScreenUtils.isLargeLayout(activity)) {
            // This centers a 322dp-wide guide. Example: a 1080px screen at density 3 gives (1080 -
            // 966) / 2 = 57px.
            int i = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(322)) / 2;
            ((ConstraintLayout.LayoutParams) this.guide_emoji_dialog.getLayoutParams()).rightMargin = i;
        } else if (ScreenUtils.isLandscape(activity)) {
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.guide_emoji_dialog.getLayoutParams();
            if (RtlLocaleKt.isRtlLocale()) {
                layoutParams3.setMarginEnd(key_margin);
            }else{
                layoutParams3.rightMargin = key_margin;
            }
            this.guide_emoji_dialog.setLayoutParams(layoutParams3);
        }
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.guid_emoji_dialog_arrow_view.getLayoutParams();
        if (!ScreenUtils.isLandscape(activity)) {
            // In portrait the arrow sits 285dp from the left edge. In landscape the supplied
            // margin is used, as an end margin under RTL.
            layoutParams4.rightMargin = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(285);
        } else if (RtlLocaleKt.isRtlLocale()) {
            layoutParams4.setMarginEnd(emojiMargin);
        } else {
            layoutParams4.rightMargin = emojiMargin;
        }
        this.guid_emoji_dialog_arrow_view.setLayoutParams(layoutParams4);

    }

    public void onVoiceDialogClick(View view) {
        if (mBottomBar != null) {
            mBottomBar.setPaintBottomGapView(false);
        }
        onGuideDismissed();
        userConfig.setRecordBtnClick(true);
        AnalyticsLogger.getOrCreate().logUserEvent("time_voice_dialog_click");
    }

    public String getFontName2(double fontPosition) {
        String fontName;
        try {
            // The position is truncated to an int, and an out-of-range index falls back to
            // "moarope.ttf".
            fontName = ThemeConfig.FONT_FILE_NAMES[(int) fontPosition];
        } catch (Exception e) {
            fontName = "moarope.ttf";
        }
        // A non-empty fontName field overrides the looked-up name in every case.
        if (!TextUtils.isEmpty(this.fontName)) {
            return this.fontName;
        }
        return fontName;
    }

    public void insertRecognizedText(boolean fonticon, Editable editable, int start, LinkText linkText) {
        // A font icon goes in as a spannable. Otherwise plain source text goes in, and only when
        // it is non-empty.
        if (fonticon) {
            editable.insert(start, linkText.createSpannable());
        } else if (!TextUtils.isEmpty(linkText.getSource())) {
            editable.insert(start, linkText.getSource());
        }
    }


    public void tryAutoBackup() {
        // Backup needs unsaved changes, the ads build, a network connection and a signed-in
        // account. Permission is requested only if sync or backup auto mode is on.
        if (!hasNoChanges() && App.canShowAds() && NetworkUtils.isNetworkConnected(activity) && GoogleSignInHelper.getLastAccount(activity) != null) {
            if (!(userConfig.getSyncAutoSwitch() || userConfig.getBackupAutoSwitch())) {
                return;
            }
            requestPermission();
            AnalyticsLogger.getOrCreate().logUserEvent("auto_backup_start");
        }


    }


    @Override
    public void setActive(boolean active) {
        checkClipboard(active);
    }

    /**
     * Request codes wait in selectedIndex (audio: 1002, 1011) and focusedIndex (storage: 1003,
     * 1001). Each is reset to -1 once its permission is granted, so one grant runs its action only
     * once.
     */
    @Override
    public void onPermissionsGranted(String... strArr) {
        super.onPermissionsGranted(strArr);
        for (String str : strArr) {
            if (str.equals(Manifest.permission.RECORD_AUDIO)) {
                if (selectedIndex != -1) {
                    if (selectedIndex == 1002) {
                        startRecording2();
                    } else if (selectedIndex == 1011) {
                        mBottomBar.showCopyPopup();
                    }
                }
                selectedIndex = -1;
            } else if (str.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (focusedIndex != -1) {
                    if (focusedIndex == 1003) {
                        openImagePicker();
                    } else if (focusedIndex == 1001) {
                        openImagePicker2();
                    }
                }
                focusedIndex = -1;
            }
        }
    }

    public String getTitleText() {
        if (title == null) return "";
        // This never returns null, even before the title view is bound.
        return !TextUtils.isEmpty(title.getText()) ? title.getText().toString() : "";
    }

    public void onToolbarItemClick(View view) {
        refreshChecklist();
    }

    // A touch that ends close to where it started counts as a tap.
    public boolean onContentTouch(View view, MotionEvent event) {
        int ey = (int) event.getY();
        int ex = (int) event.getX();
        // 0 and 1 are ACTION_DOWN and ACTION_UP. The down position is kept in cursorPosition (y)
        // and currentPosition (x).
        if (event.getAction() == 0) {
            cursorPosition = ey;
            currentPosition = ex;
            return false;
        } else if (event.getAction() == 1) {
            // Movement under 4px on both axes counts as a tap. Every branch returns false.
            if (Math.abs(ey - cursorPosition) < 4 && Math.abs(ex - currentPosition) < 4) {
                clearFocusOnLastItem();
            }
            return false;
        } else {
            return false;
        }
    }

    

    @Override
    public void onUndoRedoChanged(boolean isUndo, boolean isRedo) {
        setUndoRedoState(isUndo, isRedo);
    }

    @Override
    public void adjustGuideMargins(int padMargin, int phoneMargin) {
        if (ScreenUtils.isLandscape(activity)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.guide_dialog.getLayoutParams();
            if (RtlLocaleKt.isRtlLocale()) {
                params.setMarginEnd(padMargin);
            }else{
                params.rightMargin = padMargin;
            }
            this.guide_dialog.setLayoutParams(params);
        }
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) this.guid_dialog_arrow_view.getLayoutParams();
        if (ScreenUtils.isLandscape(activity)) {
            params1.rightMargin = phoneMargin;
        } else {
            // In portrait the arrow sits 330dp from the left edge.
            params1.rightMargin = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(330);
        }
        this.guid_dialog_arrow_view.setLayoutParams(params1);
    }
}
