package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.TagPopupWindow;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.prefs.ThemeConfig;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.util3.ProFeatures;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import Ilil.u4e28u4e28u4e281u4e28.IL1Iii.IL1Iii.Iu4e28L.IL1Iii;
import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import java.util.ArrayList;
import java.util.Arrays;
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
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

/**
 * Editor screen for a single note. It serves as the listener for the bottom bar, the font, color
 * and highlight adapters, the category dialogs and the attachment editors, so most methods here
 * are callbacks fired from those views.
 */
public class DetailFragment extends com.pridelor.libbase.BaseFragment implements TextWatcher,
    View.OnClickListener, IL1Iii, Ilil.Lu4e28lLLL.IL1Iii.IL1Iii.IL1Iii.IL1Iii, AttachmentEditor.Listener,
    FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
    HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener,
    PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
    DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
    DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    public boolean contentChanged = false;

    public StringBuffer actionLog = new StringBuffer();

    @BindView(11409)
    public InputHelperView mBottomBar;

    @BindView(10589)
    public View firstRecommendLayout; //首次引导
    public EditActivity activity;

    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getInstance());
    @BindView(R.id.b9a)
    public EditText content;
    private MediaRecorder mediaRecorder = null;
    
    private int lastLineCount = 1;
    /**
     * Computed once, when the fragment is created. updateStickyIcons rereads the same condition on
     * every call, so the two can disagree if the theme changes while this screen is open.
     */
    private final boolean darkTheme = App.userConfig.getThemeState() == 1
        || App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.appContext) == 33;


    @BindView(R.id.b9o)
    public ViewGroup root;
    @BindView(R.id.b9h)
    public ScrollView scrollView;

    @BindView(R.id.bad)
    public ImageView topCategoryArrow;
    @BindView(10315)
    public TextView topTimeText;
    @BindView(8761)
    public RelativeLayout topToolBar;
    @BindView(10476)
    public ImageView editDateView;


    @BindView(R.id.bbq)
    public ImageView exitView;

    public Note note;
    private long createTime;

    private TagPopupWindow attachmentHelper2;
    private Dialog fontDialog;
    private ChecklistManager checklistManager;
    private int exitIconRes = R.drawable.is;
    private int categoryArrowRes = R.drawable.fj;
    private String colorKey = "";
    private boolean guideShown2 = false;
    private boolean fontChanged = false;
    private ArrayList<String> categoryNames = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private Handler handler = new Handler();
    private boolean optionEnabled = false;
    private boolean modeActive;
    private int autoSaveCounter;
    private double scaleValue;
    private String highlightColor;
    private boolean isCheckedList;


    @Override
    public void updateHighLightColor(String color) {

        // Empty input and these two colors are never gated. Any other color goes through the lock
        // check first.
        if (!TextUtils.isEmpty(color) && !"#7AFFA88D".equalsIgnoreCase(color)
            && !"#7AFFF52C".equalsIgnoreCase(color)) {
            if (!App.canShowAds() && !App.isPremiumBuild() && ProFeatures.getInstance()
                .isLocked("font_color")) {
                // Errors are swallowed so the picker launch below is still tried, even when
                // fontDialog is null or already gone.
                try {
                    fontDialog.dismiss();
                } catch (Exception ignored) {
                }
                try {
                    // The suffix is the color's 1-based position in getFontIds. A color at index 2
                    // gives "highlight_3", and a color not in the list gives "highlight_0".
                    PicPickerLauncher.launch(activity, App.userConfig, "highlight_"
                        + (Arrays.asList(HighLightAdadpter.Companion.getFontIds()).indexOf(color) + 1));
                } catch (Exception ignored) {
                }
            } else {
                highlightColor = color;
            }
        } else {
            highlightColor = color;
        }
        // This runs on both branches, even when the locked path left highlightColor unchanged.
        contentChanged = true;
        updateStickyIcons();
        AnalyticsLogger.getOrCreate()
            .logUserEvent("edit_tool_font_highlight");
    }

    @Override
    public void updateHighLightColor1(String color) {
        // Empty, fully transparent and the two listed colors skip the gate. Any other color
        // returns early when neither check passes, so no spans, fontChanged or bottom-bar color
        // are touched.
        if (TextUtils.isEmpty(color) || "#00000000".equalsIgnoreCase(color)
            || "#7AFFA88D".equalsIgnoreCase(color) || "#7AFFF52C".equalsIgnoreCase(color)) {
        } else {
            if (!App.canShowAds() && !App.isPremiumBuild()) {
                PicPickerLauncher.launch(activity, App.userConfig, "highlight");
                return;
            }
        }
        int startSelection = content.getSelectionStart();
        int endSelection = content.getSelectionEnd();
        Editable ssb = content.getEditableText();
        EditText contentText = content;
        // When the main editor has no selection, the first checklist item with a non-empty
        // selection becomes the target instead. Its text and range replace the defaults.
        if (endSelection <= startSelection) {//当前正文EditText未选中
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor listItem = checklistItems.get(i);
                if (listItem.getEditText()
                    .getSelectionEnd() > listItem.getEditText()
                    .getSelectionStart()) {
                    startSelection = listItem.getEditText()
                        .getSelectionStart();
                    endSelection = listItem.getEditText()
                        .getSelectionEnd();
                    ssb = listItem.getEditText()
                        .getEditableText();
                    contentText = listItem.getEditText();
                    break;
                }
            }
        }
        if (endSelection > startSelection) {//当前EditText有被选中的字符
            // getSpans returns every span that intersects the range. Each one is removed whole,
            // including any part outside the selection, before the new color is applied. An empty
            // color becomes transparent, which leaves the range with no visible highlight.
            BackgroundColorSpan[] object = ssb.getSpans(startSelection, endSelection, BackgroundColorSpan.class);
            for (Object obj1 : object) {
                ssb.removeSpan(obj1);
            }
            highlightRange(contentText, ssb, startSelection, endSelection
                , TextUtils.isEmpty(color) ? Color.parseColor("#00000000")
                    : Color.parseColor(color), true);
            
            contentChanged = true;
            updateStickyIcons();
            AnalyticsLogger.getOrCreate()
                .logUserEvent("edit_select_font_highlight");
        }
        // This is set even when nothing was selected and no span changed.
        fontChanged = true;
        if (mBottomBar != null) {
            // Transparent is shown on the bar as "#FFA88D". An empty color is passed through
            // unchanged.
            if ("#00000000".equals(color)) {
                mBottomBar.setDisplayColor("#FFA88D");
            } else {
                mBottomBar.setDisplayColor(color);
            }
        }
    }

    @Override
    public void checkRecordPermission() {
        // 1004 is the request code. When permission is already held, voice input starts right
        // away, flagged true if there is unsaved text or the content field has focus.
        if (ThemeHelper.requestAudioPermission(this, 1004)) {
            mBottomBar.startVoiceInput(hasUnsavedText() || (content != null && content.hasFocus()));
        } else {
            Toast.makeText(App.appContext, R.string.r3, Toast.LENGTH_SHORT)
                .show();
        }
    }

    public void clearChecklistColor() {
        try {
            checklistManager.checklistView.setChecklistColor(false);
        } catch (Exception ignored) {
        }
    }

    public void removeTimeLock(View redPointLock, ImageView topLock,
                               TextView topLockText, BubbleDialog bubbleDialog, View v) {
        userConfig.setLockClick(true);
        // This is logged only while isCheckedList is still true, so it must come before the flag
        // is cleared below.
        if (isCheckedList) {
            AnalyticsLogger.getOrCreate()
                .logUserEvent("time_red_lock_click");
        }
        redPointLock.setVisibility(View.INVISIBLE);
        userConfig.setTimeEditLockRed(2);
        updateMoreIcon(false);
        isCheckedList = false;
        if (topLock != null) {
            topLock.setImageResource(darkTheme ? R.drawable.a8o : R.drawable.a8n);
        }
        AnalyticsLogger.getOrCreate()
            .logUserEvent("edit_top_lock_click");
        toggleLock2(note, topLock, topLockText);
        bubbleDialog.dismiss();
    }

    public void enableAutoSave() {
        userConfig.setHasWrite(true);
    }

    public void hideTimeBar() {
        setTrashed(true);
    }

    public void enableSwipeGesture() {
        userConfig.setFirstWrite(true);
    }

    public String getContentText() {
        // A non-checklist note reads the view with id lw and yields "" when that view is not an
        // EditText of either type. A checklist note yields "" until the manager exists.
        if (!note.isChecklist()) {
            View child = root.findViewById(R.id.lw);
            String contentText = "";
            if (child instanceof EditText) {
                contentText = ((EditText) child).getText()
                    .toString();
            } else if (child instanceof android.widget.EditText) {
                contentText = ((android.widget.EditText) child).getText()
                    .toString();
            }
            return contentText;
        } else {
            if (checklistManager == null) {
                return "";
            }
            // These flags are set on the manager before every read of the checklist text.
            checklistManager.setShowDeleteIcon(true)
                .setMoveCheckedOnBottom2(true);
            return checklistManager.getText();
        }
    }

    public void refreshCursorState() {
        updateWordCount();
        // The auto-save timer is restarted only after the first 2000 ms since createTime.
        // Cancelling first keeps a single pending run on the handler.
        if ((System.currentTimeMillis() - createTime) > 2000) {
            mBottomBar.cancelAutoSave(handler);
            mBottomBar.startAutoSave(handler);
        }
    }

    public void scrollOnNewLine() {        
        if (note.isChecklist()) {
            // The view scrolls 60 px only when the count grew since the last call. For example, 3
            // to 4 scrolls once and 4 to 4 does not. lastLineCount starts at 1 and is shared by
            // both modes.
            if (checklistManager.countUnchecked() > lastLineCount) {
                scrollView.scrollBy(0, 60);
            }
            lastLineCount = checklistManager.countUnchecked();
        } else {
            int child = content.getLineCount();
            if (child > lastLineCount) {
                scrollView.scrollBy(0, 60);
            }
            lastLineCount = content.getLineCount();
        }
    }

    public void openImagePicker2() {
        Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.IL1Iii.ILil(this)
            .IL1Iii(Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.I1I.ofImage(),
                false).ILil(true).l丨Li1LL(9).I丨L(getResources().getDimensionPixelSize(R.dimen.em)).Ll丨1(0.85f)
            .Ilil(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil.IL1Iii()).丨il(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL.ILil_2() {

            @Override
            public void IL1Iii(List<Uri> uriList, List<String> pathList) {

            }
        }).ILL(true).iI丨LLL1(true).IL1Iii(false).I1I(101);
    }

    public void onCategoryClick(View v) {
        if (KeyboardUtils.isSoftInputActive(activity)) {
            View view = activity.getWindow()
                .getDecorView()
                .findFocus();
            if (view instanceof com.neopixl.pixlui.components.edittext.EditText) {
                KeyboardUtils.hideSoftInput(activity.getWindow()
                    .getDecorView()
                    .findFocus());
            }
        }
        AnalyticsLogger.getOrCreate()
            .logUserEvent("edit_select_category");
        // This defaults to 1 for a note without a category. indexOf gives -1 when the name is not
        // in categoryNames.
        int selected = 1;
        if (note.getCategory() != null) {
            selected = categoryNames.indexOf(note.getCategory()
                .getName());
        }
        setupCategoryPicker(categoryNames, selected);
        topCategoryArrow.setImageResource(categoryArrowRes);
        attachmentHelper2.show();
    }

    public void showKeyboardOnce() {
        // guideShown2 limits this to one keyboard show per fragment instance.
        if (!guideShown2) {
            KeyboardUtils.showSoftInput(content);
            guideShown2 = true;
        }
    }

    public void onArchiveClick(BubbleDialog bubbleDialog, View v) {
        bubbleDialog.dismiss();
        DialogAddCategory.Companion.showEditDeleteDialog(activity, new DialogAddCategory.ActionCallback() {
            @Override
            public void onConfirm() {
                archiveNote();
            }
        }, R.string.b5, R.string.b4, R.string.rb);
        AnalyticsLogger.getOrCreate()
            .logUserEvent("edit_more_archive");
    }

    public void setTopToolbarColor(String color) {
        if (TextUtils.isEmpty(color)) {
            // An empty color clears the background to 0. Color.parseColor throws
            // IllegalArgumentException on any string it cannot parse.
            topToolBar.setBackgroundColor(0);
        } else {
            topToolBar.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void onRecordFinished() {
        // The attachment is added only when a recorder exists. stopRecording runs either way.
        if (mediaRecorder != null) {
            refreshCursorState();
            AnalyticsLogger.getOrCreate()
                .logStringEvent("edit_tool_record_success"
                    , "Key_length", autoSaveCounter + "");
            addRecordingAttachment();
        }
        stopRecording();
    }

    public void updateStickyIcons() {
        if (App.userConfig.getThemeState() == 1
            || (App.userConfig.getThemeState() == 2
            && ThemeHelper.getUiMode(App.appContext) == 33)) {

            // These are exact, case-sensitive string matches against the sticky color. The premium
            // check also looks at colorKey.
            if ("#ffffffff".equals(note.getStickyColor())
                || "#B394C8FF".equals(note.getStickyColor())
                    || ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())
                || ThemeConfig.INSTANCE.isPremiumBackground(colorKey)) {
                exitView.setImageResource(R.drawable.it);

                updateThemeColors(true);
            } else {
                exitView.setImageResource(exitIconRes);
                topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.dm));
                editDateView.setImageResource(R.drawable.iq);
                updateThemeColors(false);
            }
        } else {
            // With the light theme, a premium background changes only the exit icon and skips
            // updateThemeColors.
            if (ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())
                || ThemeConfig.INSTANCE.isPremiumBackground(colorKey)) {
                exitView.setImageResource(R.drawable.it);
            } else {
                exitView.setImageResource(exitIconRes);
                updateThemeColors(false);
            }
        }
    }

    @Override
    public boolean onGuideDismissed() {
        // The guide and its wave are hidden only if the guide is still showing. "_R" is appended
        // on every call, and the method always returns false.
        if (firstRecommendLayout.getVisibility() == View.VISIBLE) {
            firstRecommendLayout.setVisibility(View.GONE);
            if (mBottomBar != null) {
                mBottomBar.setGuideWithWave(-1);//取消引导水波纹
            }
        }
        actionLog.append("_R");
        closeToolbarPanels();
        DialogAddCategory.Companion.showAudioDialog(activity, this);
        return false;
    }

    public void onDrawClick(View v) {
        if (mBottomBar != null) {
            mBottomBar.setPaintBottomGapView(false);
        }
        content.requestFocus();
        onBottomDrawClicked();
        AnalyticsLogger.getOrCreate()
            .logUserEvent("time_red_draw_click");
    }

    public void onEmojiClick2(View view) {
        firstRecommendLayout.setVisibility(View.GONE);
        if (mBottomBar != null) {
            mBottomBar.setGuideWithWave(-1);//取消引导水波纹
        }
        content.requestFocus();
        KeyboardUtils.showSoftInput(content);
        if (mBottomBar != null) {
            mBottomBar.setEmojiBottomGapView(false);
        }
    }
}
