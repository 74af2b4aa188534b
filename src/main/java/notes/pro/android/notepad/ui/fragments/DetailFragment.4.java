package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.ui.widgets.KeyboardVisibilityDetector;
import app.ui.widgets.PickerCallback;
import lib.pixlui.components.edittext.support.InputHook;
import lib.monitor.core.logging.CallLogger;
import app.widget.popup.base.callback.ViewActions;
import app.ui.widgets.TagPopupWindow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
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
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

/**
 * Editor screen for one note. It implements the callbacks of the dialogs, adapters and editors it
 * creates so they can report back to this fragment directly.
 */
public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, AttachmentEditor.Listener,
                                                            HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, PickerCallback,
                                                            DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
                                                            DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
                                                            ViewActions, InputHook, FontAdadpter.FontSelectedListener,FontColorAdadpter.FontColorListener,
                                                            OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, InputHelperView.EditActionListener{

    public EditActivity activity;
    public Note note;
    private boolean isDirty = false;
    private MediaRecorder mediaRecorder = null;
    private ArrayList<String> categoryNames = new ArrayList<>();
    private boolean boldEnabled;
    private boolean isItalic;
    public boolean fontDialogShowing;
    private boolean fontPending;
    private boolean lastCheckedState;
    private ChecklistManager checklistManager;
    private Dialog fontDialog;
    private RecordGridAdapter recordAdapter;
    private TextView dateText2;
    public View colorBarView;
    private boolean isMultiPhoto = false;
    @BindView(R.id.content)
    public EditText content;
    @BindView(R.id.title)
    public EditText title;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.attachmentsBelow)
    public ViewStub attachmentsBelow;
    public ExpandableHeightGridView attachmentGrid;
    @BindView(R.id.mBottomBar)
    public InputHelperView mBottomBar;
    @BindView(R.id.bgImgAl)
    public ImageView bgImgBottomEndLeft;
    @BindView(R.id.bgImgR)
    public ImageView bgImgBottomEnd;
    @BindView(R.id.bgImgB)
    public ImageView bgImgBottom;
    @BindView(R.id.guide_voice_dialog)
    public View guide_voice_dialog;//语音启动引导

    public int focusedIndex = -1;
    private String fontName = "";
    private boolean isNewNote = true;
    private int checklistMode = 0;
    private boolean hasPendingChange = false;
    private List<AttachmentEditor> checklistItems = new ArrayList<AttachmentEditor>();
    /**
     * Static, so the count is shared by every DetailFragment instance rather than kept per note.
     */
    public static int pendingAttachmentCount = 0;

    private Handler handler = new Handler();
    private long startTime = System.currentTimeMillis();

    /**
     * Sizes are in ascending order, and fontSizeIndex points into this array. The default index 2
     * selects 16.
     */
    private int[] fontSizes2 = {12, 14, 16, 18, 20, 24, 30, 36, 40};
    private int fontSizeIndex = 2;
    /**
     * Stored either as a "#RRGGBB" string or as a decimal integer string; showFontDialog reads
     * both forms.
     */
    private String fontColor = "#001C30";
    private Timer autoSaveTimer;
    private double currentFontSize;
    private String dateText;

    private void showFontDialog() {
        fontDialogShowing = false;
        fontDialog = new Dialog(activity, R.style.k7);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.eg, null);
        ImageView bold = (ImageView) rootView.findViewById(R.id.d2);
        ImageView italic = (ImageView) rootView.findViewById(R.id.d0);
        ImageView underline = (ImageView) rootView.findViewById(R.id.d1);
        bold.setBackgroundResource(boldEnabled ? R.color.br : R.color.qe);
        italic.setBackgroundResource(isItalic ? R.color.br : R.color.qe);
        underline.setBackgroundResource(fontPending ? R.color.br : R.color.qe);

        // Holds the size reported by an AbsoluteSizeSpan, not an array position. -1 means no span
        // was found at the caret.
        int sizeIndex = -1;
        if (content != null && content.hasFocus()) {
            int startIndex = content.getSelectionEnd();
            // The caret is pulled back to the length of the trimmed text before it. For "ab  "
            // with the caret at 4, the trimmed prefix has length 2, so the span lookup reads the
            // character before position 2 instead of a trailing space.
            if (startIndex > 0) {
                int spanLength =0;
                if(content.getEditableText().toString().trim() != null){
                    spanLength =  content.getEditableText().toString()
                            .substring(0, startIndex).trim().length();
                    if(startIndex > spanLength){
                        startIndex = spanLength;
                    }
                }

                // Requires at least two characters before the caret, so a span on the first
                // character alone is never read. getSpans(start - 1, start) returns spans covering
                // the character just before the caret, and the last one returned is used.
                if (startIndex > 1) {
                    AbsoluteSizeSpan[] sizeSpans = content.getEditableText().getSpans(startIndex - 1, startIndex, AbsoluteSizeSpan.class);
                    if (null != sizeSpans && sizeSpans.length > 0) {
                        AbsoluteSizeSpan spanPosition = sizeSpans[sizeSpans.length - 1];
                        sizeIndex = (int) spanPosition.getSize();
                    }
                }
            }
        } else {
            // Only the first focused checklist item is examined; the loop stops there whether or
            // not a span was found.
            for (int i = 0; i < checklistItems.size(); i++) {
                AttachmentEditor attachmentEditor = checklistItems.get(i);
                if (attachmentEditor != null
                        && attachmentEditor.getEditText().hasFocus()) {
                    int startIndex = attachmentEditor.getEditText().getSelectionEnd();
                    if (startIndex > 0) {
                        if(attachmentEditor.getEditText().toString() != null
                                && attachmentEditor.getEditText().toString().trim() != null
                                && attachmentEditor.getEditText().toString().length() > startIndex){
                            int spanLength = attachmentEditor.getEditText().toString()
                                    .substring(0, startIndex).trim().length();
                            if(startIndex > spanLength){
                                startIndex = spanLength;
                            }
                        }

                        if (startIndex > 1) {
                            AbsoluteSizeSpan[] sizeSpans = attachmentEditor.getEditText().getEditableText().getSpans(startIndex - 1, startIndex, AbsoluteSizeSpan.class);
                            if (null != sizeSpans && sizeSpans.length > 0) {
                                AbsoluteSizeSpan spanPosition = sizeSpans[sizeSpans.length - 1];
                                int textSize = (int) spanPosition.getSize();
                            }
                        }
                    }
                    break;
                }

            }
        }

        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBoldButton(bold, v);
            }
        });

        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItalic(italic, v);
            }
        });

        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnderline(underline, v);
            }
        });

        final ImageView fontSizePlus = (ImageView) rootView.findViewById(R.id.rj);
        final ImageView fontSizeMinus = (ImageView) rootView.findViewById(R.id.r6);
        final TextView fontSizeTxt = (TextView) rootView.findViewById(R.id.aec);


        // Maps the span size to a position. An unmatched size falls back to position 2 (16). When
        // no span was found and the default size is still selected, the label keeps its layout
        // text.
        if (sizeIndex != -1) {
            int sizePosition = 2;
            for (int i = 0; i < fontSizes.length; i++) {
                if (sizeIndex == fontSizes[i]) {
                    sizePosition = i;
                    break;
                }
            }
            fontSizeTxt.setText(TagPopupWindow.formatNumber(fontSizes2[sizePosition]));
        } else if (fontSizeIndex != 2) {
            fontSizeTxt.setText(TagPopupWindow.formatNumber(fontSizes2[fontSizeIndex]));
        }


        fontSizePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontSizePlus(fontSizeTxt, v);
            }
        });
        fontSizeMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontSizeMinus(fontSizeTxt, v);
            }
        });


        View colorPicker = rootView.findViewById(R.id.r_);
        colorBarView = rootView.findViewById(R.id.ra);

        // An empty color resets to the default so the color bar always gets a value. A decimal
        // string that fails to parse leaves the bar's background unchanged.
        if (TextUtils.isEmpty(fontColor)) fontColor = "#001C30";
        if (colorBarView != null && fontColor != null){
            if (fontColor.startsWith("#")) {
                colorBarView.setBackgroundColor(Color.parseColor(fontColor));
            } else {
                try {
                    colorBarView.setBackgroundColor(Integer.parseInt(fontColor));
                } catch (Exception e) {
                }
            }
        }

        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onFontColorClick(v);
            }
        });



        View cancel = rootView.findViewById(R.id.m9);
        View save = rootView.findViewById(R.id.mg);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontCancelClicked(v);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFontDialogClick(v);
            }
        });

        RecyclerView rvFont = (RecyclerView) rootView.findViewById(R.id.rf);
        RecyclerView rvhl = (RecyclerView) rootView.findViewById(R.id.te);

        // index ends up 0 when dateText is empty or not in the list, and list position + 1
        // otherwise. For example, a match at position 3 passes 4 to the adapter.
        int index = -1;
        if (!TextUtils.isEmpty(dateText)) {
            List<String> filter_ids = Arrays.asList(HighLightAdadpter.Companion.getFontIdsRes());
            index = filter_ids.indexOf(dateText);
            //-1 not have
            index = index + 1;
        }

        HighLightAdadpter highLightAdadpter = new HighLightAdadpter(activity, index, this);
        rvhl.setAdapter(highLightAdadpter);
        // Highlight choices are laid out in rows of 7.
        rvhl.setLayoutManager(new GridLayoutManager(activity, 7));

        // Landscape uses one horizontal row of fonts; portrait uses a 3-column grid.
        if(ScreenUtils.isLandscape(activity)){
            rvFont.setLayoutManager(new LinearLayoutManager(activity,
                    LinearLayoutManager.HORIZONTAL,false));
        }else {
            rvFont.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        // By default the selection comes from currentFontSize, truncated. Any font name other than
        // the default "moarope.ttf" is looked up by name instead.
        int selectedIndex = (int) currentFontSize;
        if (!TextUtils.isEmpty(fontName) && !"moarope.ttf".equalsIgnoreCase(fontName)) {
            selectedIndex = findFontIndex(fontName);
        }
        FontAdadpter fontAdapter = new FontAdadpter(activity, selectedIndex ,this);
        rvFont.setAdapter(fontAdapter);

        fontDialog.setContentView(rootView);
        Window window = fontDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        wlp.y = 0;
        // The dialog spans the full screen width.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) measures with UNSPECIFIED on both axes, so the portrait height is the
        // content's natural height. Landscape uses a fixed 184dp instead.
        rootView.measure(0, 0);
        if(ScreenUtils.isLandscape(activity)){
            wlp.height = ScreenUtils.dpToPx(184);
        }else {
            wlp.height = rootView.getMeasuredHeight();
        }
        wlp.alpha = 1.0f;
        window.setAttributes(wlp);
        fontDialog.show();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_show");
    }


    /**
     * Recording list actions. Closing only shows a confirmation dialog; the attachment is removed
     * only from onConfirm.
     */
    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {
        @Override
        public void playImgClick(Uri position) {
        }

        @Override
        public void closeImgClick(final Attachment attachment) {
            DialogAddCategory.instance.showEditDeleteDialog(
                    activity, new DialogAddCategory.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            deleteAttachment(attachment);
                        }
                    },  R.string.h_, R.string.h1, R.string.hb);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        public void deleteAttachment(final Attachment attachment) {
            removeAttachment(attachment);
        }
    }


    /**
     * Static accessors that read or write private state of the fragment passed in.
     */
    public static ChecklistManager getChecklistManager2(DetailFragment detailFragment) {
        return detailFragment.checklistManager;
    }

    /**
     * The call is logged even when the intent is null, but the activity is started only for a
     * non-null intent.
     */
    public static void startActivityForResult2(EditActivity editActivity, Intent intent, int i) {
        CallLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/EditActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            editActivity.startActivityForResult(intent, i);
        }
    }


    /**
     * Counts characters, not words. The note text, the checklist item texts and the checklist text
     * are joined, then "-#-", newlines and "[ ]" are removed. For example, "ab\n[ ]c" counts 3.
     */
    private void updateWordCount() {
        String contentTxt = "";
        if(checklistItems.size() == 0){
            contentTxt = getContentText();
        }else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getContentText());
            for (int i = 0; i < checklistItems.size(); i++) {
                if (!TextUtils.isEmpty(checklistItems.get(i).getText())) {
                    stringBuffer.append(checklistItems.get(i).getText());
                }
            }
            if (!TextUtils.isEmpty(buildChecklistText())) {
                stringBuffer.append(buildChecklistText());
            }

            contentTxt = stringBuffer.toString();
        }

        // Nothing is shown until both the count view and the activity exist.
        if (dateText2 != null && activity != null){
            if (!TextUtils.isEmpty(contentTxt)) {
                contentTxt = contentTxt.replace("-#-","").replace("\n","").replace("[ ]","");
                dateText2.setText(activity.getResources()
                        .getString(R.string.note_content_word_count, contentTxt.length()));
            }else {
                dateText2.setText(activity.getResources().getString(R.string.note_content_word_count, 0));
            }
        }
    }


    /**
     * Both keyboard show and hide request a layout of the bottom bar so it is placed again against
     * the new window size.
     */
    private void setupEditListeners() {
        KeyboardVisibilityDetector mKeyboardTitleOb = new KeyboardVisibilityDetector(title);
        mKeyboardTitleOb.addListener(new KeyboardVisibilityDetector.VisibilityListener() {
            @Override
            public void onKeyboardHidden() {
                mBottomBar.requestLayout();
            }

            @Override
            public void onKeyboardShown(int height) {
                mBottomBar.requestLayout();
            }
        });

        //语音弹框
        guide_voice_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoiceDialogClick(v);
            }
        });
    }


    /**
     * A ViewStub can be inflated only once; calling this a second time throws, because the stub is
     * no longer in its parent. The grid is looked up under root after inflation.
     */
    private void showAttachments(List<Attachment> attachmentsList) {
        attachmentsBelow.inflate();
        attachmentGrid = (ExpandableHeightGridView) root.findViewById(R.id.sd);
        recordAdapter = new RecordGridAdapter(activity, attachmentsList, new RecordActions());
        attachmentGrid.setAdapter(recordAdapter);
        attachmentGrid.setGridNumColumns(1);
    }


    /**
     * Marks the note dirty, then starts a task every 1000 ms after a 1000 ms delay. Each call
     * assigns a new Timer to autoSaveTimer.
     */
    private void startRecording() {
        isDirty = true;
        refreshContent2();
        autoSaveTimer = new Timer();
        autoSaveTimer.scheduleAtFixedRate(createAutoSaveTask(), 1000, 1000);

        try {
            // MediaRecorder.resume exists only from API 24. The check admits levels above N only,
            // and any exception from resume is ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                mediaRecorder.resume();
            }
        }catch (Exception e){}

    }

    public static Handler getUiHandler(DetailFragment detailFragment) {
        return detailFragment.handler;
    }

    public static ArrayList getAttachmentPaths(DetailFragment detailFragment) {
        return detailFragment.categoryNames;
    }

    /**
     * Writes hasPendingChange, not any keyboard state, and returns the value passed in.
     */
    public static boolean setKeyboardShown(DetailFragment detailFragment, boolean z) {
        detailFragment.hasPendingChange = z;
        return z;
    }

    /**
     * Marks the fragment's own note as checked; the argument is not read.
     */
    private void onPasswordVerified(Note note2) {
        note.setPasswordChecked(true);
        refreshAfterPassword();
    }

    private void addEditText() {
        AttachmentEditor attachmentEditor = new AttachmentEditor(activity);
        bindChecklistMenu(attachmentEditor.getEditText());
        attachmentEditor.setListener(this);
        attachmentEditor.getEditText().setEditTextMenuListener(this);
        checklistItems.add(attachmentEditor);
        // New editors go just before the last child of contentLayout, or before the last two when
        // checklistMode is 2. With 5 children that is index 4, or 3 in mode 2.
        int index = contentLayout.getChildCount() - 1;
        if (checklistMode == 2) {
            index = contentLayout.getChildCount() - 2;
        }
        contentLayout.addView(attachmentEditor.getRootView(), index);
    }

    /**
     * Assigning the index also applies it immediately.
     */
    private void setFocusedIndex(int focusedIndex) {
        this.focusedIndex = focusedIndex;
        applyFocusedIndex();
    }

    /**
     * Writes startTime and returns the value passed in.
     */
    public static long setLastEditTime(DetailFragment detailFragment, long j) {
        detailFragment.startTime = j;
        return j;
    }

    /**
     * Keyboard detection by height: diff is the root view height minus the visible frame height,
     * so it grows when the keyboard opens.
     */
    private void setupKeyboardListener() {
        final View activityRootView = activity.getWindow().getDecorView();
        if (activityRootView != null) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private final Rect r = new Rect();

                @Override
                public void onGlobalLayout() {
                    activityRootView.getWindowVisibleDisplayFrame(r);
                    int diff = activityRootView.getRootView().getHeight() - r.height();
                    // Acts only when diff differs from the last stored offset, so repeated layouts
                    // with the same height do nothing.
                    if (diff != getScrollOffset(DetailFragment.this)) {
                        // When the height difference grows, the bottom background images are
                        // hidden unless the auto-save flag is set. The flag is then cleared either
                        // way. When it shrinks, the images are shown again.
                        if (getScrollOffset(DetailFragment.this) < diff) {
                            if(!isAutoSave(DetailFragment.this)){
                                bgImgBottomEnd.setVisibility(View.GONE);
                                bgImgBottom.setVisibility(View.GONE);
                                bgImgBottomEndLeft.setVisibility(View.GONE);
                            }
                            setAutoSave(DetailFragment.this,false);
                        } else {
                            bgImgBottomEnd.setVisibility(View.VISIBLE);
                            bgImgBottom.setVisibility(View.VISIBLE);
                            bgImgBottomEndLeft.setVisibility(View.VISIBLE);
                        }
                        // Stores the new difference so the next layout is compared against it.
                        setScrollOffset(DetailFragment.this, diff);
                    }
                }
            });
        }
    }

}
