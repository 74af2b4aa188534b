package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.DeleteConfirmListener;
import app.ui.widgets.PickerCallback;
import app.ui.widgets.TagPopupWindow;
import app.ui.widgets.vip.VipDialogHelper;
import app.util3.FileUtil;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import bullet.span.BulletKeyHandler;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.editor.item.EditorItemListener;
import app.support.helper.SupportHelper;
import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import app.common.util.log.Logger;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.linkify.LinkClickListener;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.PicGridAdapter;
import notes.pro.android.notepad.models.adapters.RecordGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.views.ExpandableHeightGridView;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook, EditorItemListener, FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener,
        PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
        DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {

    /**
     * Static fields are shared by every DetailFragment instance and keep their values when a
     * fragment is recreated.
     */
    public static long lastSaveTimestamp;

    public static boolean isEditing;

    public static int fontStyle;

    public static final boolean DEBUG = false;

    public static Uri ringtoneUri;

    private static final String LOG_TAG = "DetailFragment";

    public static List<FontBean> fontList = new ArrayList<>();

    private static boolean isEditLocked = false;

    public static boolean recordAudio2 = false;

    public static int currentFontSizeIndex = 0;

    /**
     * Pixel sizes for the same dp steps as fontSizes2, so an index means the same step in both
     * arrays. Valid indexes are 0 to 8; for example index 2 is 16 dp. They are computed once when
     * the class loads.
     */
    public static int[] fontSizes = { ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(16),
            ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(30),
            ScreenUtils.dpToPx(36), ScreenUtils.dpToPx(40) };

    public static boolean editMode = false;

    public static Attachment currentAttachment = null;

    public static int pendingAttachmentCount = 0;

    public static int activeCategoryCount = 0;

    private static boolean contentFocused = false;
    private static int attachmentIndex2 = -1;
    public static boolean created = false;
    private static long lastClickTime = 0L;

    private static long lastEditTime = 0L;

    private EditText title2;

    private String audioFilePath;

    private TagsAdapter tagsAdapter;

    public Note note;

    private long createTime;

    private RecordGridAdapter recordAdapter;

    private Note originalNote;

    public PicGridAdapter picAdapter;

    private long savedStartTime;

    private SharedPreferences preferences;

    private BulletKeyHandler bulletKeyHandler;

    private View bottomView2;

    private long reminderTime;

    private TextView dateText2;

    public ExpandableHeightGridView attachmentGridView;

    private SupportHelper supportHelper;

    private int cursorPosition;

    public View colorBarView;

    public EditActivity activity;

    @BindView(9129)
    public LinearLayout add_Layout;
    @BindView(9113)
    public ImageView addchecklistImg;
    @BindView(9114)
    public TextView addchecklistTv;
    @BindView(10304)
    public ViewStub attachmentsBelow;
    @BindView(10474)
    public ImageView bgImgBottom;
    @BindView(10473)
    public ImageView bgImgBottomEnd;
    @BindView(10471)
    public ImageView bgImgBottomEndLeft;
    @BindView(9294)
    public View blockedView;
    @BindView(9379)
    public ImageView categoryImg;
    @BindView(10313)
    public TextView categoryName;
    @BindView(10305)
    public EditText content;
    @BindView(9530)
    public LinearLayout contentLayout;
    @BindView(9531)
    public ImageView content_redo;
    @BindView(9535)
    public ImageView content_undo;
    @BindView(10314)
    public RelativeLayout detailTopView;
    @BindView(10316)
    public ConstraintLayout detailWrapperView;
    @BindView(10306)
    public View detail_content_card;
    @BindView(10476)
    public ImageView editDateView;
    @BindView(10520)
    public ImageView exitView;
    @BindView(10589)
    public View firstRecommendLayout;
    @BindView(10709)
    public View fragment_layout;
    @BindView(10783)
    public View guid_dialog_arrow_view;
    @BindView(10793)
    public View guid_emoji_dialog_arrow_view;
    @BindView(10822)
    public View guid_paint_dialog_arrow_view;
    @BindView(10845)
    public View guid_voice_dialog_arrow_view;
    @BindView(10779)
    public View guide_dialog;
    @BindView(10788)
    public View guide_emoji_dialog;
    @BindView(10850)
    public View guide_layout;
    @BindView(10818)
    public View guide_paint_dialog;
    @BindView(10844)
    public View guide_voice_dialog;

    private Uri attachmentUri;

    private long createdAt;

    private DialogColorFragment colorDialog;

    private TagPopupWindow tagPopupWindow;

    private DetailFragment fragmentListener;

    private View toolbarView;

    private long editTimestamp;

    private Dialog dialog;

    private ChecklistManager checklistManager2;

    private CountDownTimer countDownTimer;

    private Note savedNote;

    private boolean isRecording;

    /**
     * Tracks whether the note has unsaved changes.
     */
    private boolean isDirty;

    @BindView(11409)
    public InputHelperView mBottomBar;
    @BindView(10742)
    public RecyclerView mGridView;
    @BindView(8089)
    public ImageView moreView;
    @BindView(8234)
    public ImageView pinView;
    @BindView(8346)
    public ImageView reminderView;
    @BindView(10308)
    public ViewGroup root;
    @BindView(9537)
    public ScrollView scrollView;
    @BindView(9370)
    public TextView searchButton;
    @BindView(8450)
    public ImageView searchDelete;
    @BindView(8445)
    public android.widget.EditText searchEdit;
    @BindView(8476)
    public ConstraintLayout searchLayout;
    @BindView(8676)
    public RecyclerView tagRecycleView;
    @BindView(10843)
    public View themeGuideImageView;
    @BindView(10310)
    public EditText title;
    @BindView(10311)
    public ImageView topCategoryArrow;
    @BindView(10312)
    public View topCategoryLayout;
    @BindView(11397)
    public ImageView topLedtImageView;
    @BindView(10315)
    public TextView topTimeText;
    @BindView(8761)
    public RelativeLayout topToolBar;
    @BindView(11398)
    public ImageView topWrapImageView;

    private DialogEmojiFragment emojiDialog;

    private int currentPosition;

    private EditText currentEditor;

    private Dialog extraDialog;

    private ChecklistManager checklistManager;

    public boolean needsSave = false;

    public boolean autoSaveEnabled = true;

    private boolean isReminderSet = false;

    private boolean fromCalendar = false;

    private boolean clipboardChanged = false;

    public boolean contentChanged = false;

    private boolean autoSave = true;

    public StringBuffer actionLog = new StringBuffer();

    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext());

    private MediaRecorder mediaRecorder = null;

    private int lastLineCount = 1;

    /**
     * Always posts to the main thread, whatever thread creates the fragment.
     */
    public Handler autoSaveHandler = new Handler(Looper.getMainLooper());

    public int focusedIndex2 = -1;

    public int selectedPosition = -1;

    // Theme state 1 is night; state 2 follows the system night mode
    private final boolean darkTheme = App.userConfig.getThemeState() == 1
            || App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33;

    private int themeIcon = R.drawable.is;

    private int attachmentIcon = R.mipmap.ic_note_edit_top;

    private int addIcon = R.drawable.a4s;

    private int defaultIcon = R.drawable.fh;

    private int categoryIcon = R.drawable.fj;

    private int stickyType = -1;

    private int colorIndex = -1;

    private String stickyColor = "";

    private String categoryNameText = "";

    private String tempText = "";

    private List<Attachment> attachments2 = new ArrayList<>();

    private List<Attachment> attachments = new ArrayList<>();

    private boolean isAllowed = true;

    private String videoDuration = "";

    private String colorKey = "";

    private FontBean selectedFont = null;

    private Double longitude = 0.0;

    private String address = "";

    private boolean guideShown2 = false;

    private boolean isNewNote = true;

    private boolean hasCountedSave = false;

    public Context context = null;

    private int checklistMode = 0;

    private int attachmentIndex = 0;

    private boolean fontChanged = false;

    private boolean hasFontChanged = false;

    private boolean attachmentsChanged = false;

    private boolean hasPendingChange = false;

    private String exportPassword = "";

    private List<String> imagePaths = new ArrayList<>();
    private List<String> audioPaths2 = new ArrayList<>();
    private List<String> fontNames = new ArrayList<>();
    private List<String> categoryNameCache = new ArrayList<>();
    private List<String> audioPaths = new ArrayList<>();
    private List<String> categoryNames2 = new ArrayList<>();
    private List<String> attachmentPaths = new ArrayList<>();

    private ArrayList<String> categoryNames = new ArrayList<>();

    private StringBuilder addressBuilder = new StringBuilder();

    private List<AttachmentEditor> checklistItems = new ArrayList<>();

    private List<Category> categories = new ArrayList<>();

    /**
     * Bound to the looper of the thread that builds the fragment, unlike autoSaveHandler.
     */
    private Handler handler = new Handler();

    private boolean flagged2 = false;

    private int attachmentIndex3 = -1;

    private long autoSaveInterval = 2L;

    private int imageCount = 0;

    private long lastRecordTime = 0L;

    private int editCount = 0;

    private long startTime = System.currentTimeMillis();

    private boolean flagged = false;

    private int cursorIndex = 0;

    private String voipToken = "";

    private boolean hasNotes = false;

    /**
     * Sizes in dp, parallel to fontSizes. The default index 2 selects 16.
     */
    private int[] fontSizes2 = { 12, 14, 16, 18, 20, 24, 30, 36, 40 };

    private int fontSizeIndex = 2;

    private String fontColor = "#001C30";

    private boolean isBold = false;

    private boolean flag2 = false;

    private String linkUrl = "";

    /**
     * Field initializers run before views are bound, so this starts out null. onLinkClick assigns
     * it before it is used.
     */
    public EditText lastFocusedEditText = content;

    private String highlightColor = "#F3CFB5";

    public boolean highlightActive = false;

    private boolean hasHighlights = false;

    private LinkClickListener linkListener = new LinkClickListener() {

        @Override
        public void onLinkClick(View view, String link, String text) {
            // Handles a tapped link only in text notes; checklist notes ignore it, as do empty
            // links.
            if (!TextUtils.isEmpty(link) && !note.isChecklist()) {
                // Checks the main content editor first. If it lacks focus, the first focused text
                // item takes its place, so the keyboard is hidden and later shown again on the
                // editor the user was in.
                if (!(lastFocusedEditText = content).hasFocus()) {
                    for (int i = 0; i < getTextItems(DetailFragment.this).size(); i++) {
                        EditText editText = ((AttachmentEditor) getTextItems(DetailFragment.this).get(i))
                                .getEditText();
                        if (editText.hasFocus()) {
                            lastFocusedEditText = editText;
                            break;
                        }
                    }
                }

                setSubtitleText(DetailFragment.this, link);

                if (!link.startsWith("http") && !link.startsWith("www")) {
                    if (link.contains("www")) {
                        int index = getSubtitleText(DetailFragment.this).indexOf("www", 0);
                        setSubtitleText(DetailFragment.this, link.substring(index));
                    } else if (link.contains("http")) {
                        int index = getSubtitleText(DetailFragment.this).indexOf("http", 0);
                        setSubtitleText(DetailFragment.this, link.substring(index));
                    }
                }

                // The keyboard is hidden before the link dialog opens. The edit choice reopens it
                // on the same editor.
                KeyboardUtils.hideSoftInput(lastFocusedEditText);

                DialogAddCategory.INSTANCE.showLinkDialog(activity,
                        getSubtitleText(DetailFragment.this), new DeleteConfirmListener() {

                            // Starts the given intent through the fragment, ignoring a null intent
                            public void launchIntent(DetailFragment fragment, Intent intent) {
                                Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
                                if (intent != null) {
                                    fragment.startActivity(intent);
                                }
                            }

                            @Override
                            public void confirmDelete() {
                                AnalyticsLogger.getOrCreate().logUserEvent("edit_url_open");
                                try {
                                    if (!TextUtils.isEmpty(getSubtitleText(DetailFragment.this))) {
                                        if (!getSubtitleText(DetailFragment.this).startsWith("http")) {
                                            setSubtitleText(DetailFragment.this,
                                                    "http://" + getSubtitleText(DetailFragment.this));
                                        }
                                        // Any exception from parsing or starting the intent is
                                        // swallowed, for example when no app can handle
                                        // ACTION_VIEW, so a bad link never crashes the editor.
                                        launchIntent(DetailFragment.this,
                                                new Intent(Intent.ACTION_VIEW, Uri.parse(getSubtitleText(DetailFragment.this))));
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void doNothing() {
                                AnalyticsLogger.getOrCreate().logUserEvent("edit_url_edit");
                                try {
                                    KeyboardUtils.showSoftInputSimple(lastFocusedEditText);
                                } catch (Exception ignored) {
                                }
                            }
                        });

                // Logged after the dialog is requested, on every accepted link tap, whatever the
                // user then picks.
                AnalyticsLogger.getOrCreate().logUserEvent("edit_url_click");
            }
        }
    };

    public ArrayList<String> pendingTags = new ArrayList<>();

    private List<EditText> highlightedViews = new ArrayList<>();

    private List<String> highlightRanges = new ArrayList<>();

    private boolean promoShown = false;

    private boolean canShowPromo = true;

    private int defaultPadding = ScreenUtils.dpToPx(16);

    private final View.OnFocusChangeListener focusListener;

    private boolean colorChanged;

    private Timer autoSaveTimer2;
    private Timer autoSaveTimer;
    private long autoSavePeriod;
    private int autoSaveCounter;

    private double currentFontSize;

    private String dateText;

    private boolean isItalic;
    private boolean boldEnabled;
    private boolean fontPending;
    public boolean fontDialogShowing;
    private boolean guideShown;
    private boolean guideVisible;
    private boolean isCheckedList;
    private boolean isLocked;
    private boolean isActive;
    private boolean isAlarmSet;

    private Runnable autoSaveRunnable;

    private boolean isMultiPhoto;
    private boolean darkMode;
    private boolean freeTrialShown;
    private boolean isPaused;

    public DetailFragment() {
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                onEditorFocusChange(view, hasFocus);
            }
        };
        colorChanged = false;
        // Each java.util.Timer starts its own background thread as soon as it is built, so every
        // instance holds two such threads.
        autoSaveTimer2 = new Timer();
        autoSaveTimer = new Timer();
        autoSavePeriod = 75L;
        autoSaveCounter = 0;
        currentFontSize = 0.0;
        dateText = "";
        isItalic = false;
        boldEnabled = false;
        fontPending = false;
        fontDialogShowing = false;
        guideShown = false;
        guideVisible = false;
        isCheckedList = false;
        isLocked = false;
        isActive = false;
        isAlarmSet = false;
        // Runs as a self-rescheduling loop. It posts itself again only after a successful save, so
        // a run whose condition fails ends the loop until it is posted again from elsewhere.
        autoSaveRunnable = new Runnable() {
            @Override
            public void run() {
                // Saves at most every 40 seconds and only when the note has some content
                if (!needsSave && isSaveEnabled(DetailFragment.this)
                        && System.currentTimeMillis() - getLastSaveTime(DetailFragment.this) >= 40000L
                        && (!TextUtils.isEmpty(note.getTitle())
                        || !TextUtils.isEmpty(getContentText())
                        || !note.getAttachmentsList().isEmpty())) {
                    // The save must happen before the timestamp update, so the 40 000 ms gap is
                    // measured from this save.
                    saveNote(DetailFragment.this, false);
                    setLastSaveTime(DetailFragment.this, System.currentTimeMillis());
                    // Values of 20 or less also call setRecordStartTime with 40; larger values
                    // skip it.
                    if (getNoteId(DetailFragment.this) <= 20L) {
                        setRecordStartTime(DetailFragment.this, 40L);
                    }
                    setEnabledFlag(DetailFragment.this, true);
                    // The next run is delayed by getNoteId seconds, so 20 gives 20 000 ms. A value
                    // of 0 or less posts it for immediate execution.
                    getUiHandler(DetailFragment.this)
                            .postDelayed(this, getNoteId(DetailFragment.this) * 1000L);
                }
            }
        };
        isMultiPhoto = false;
        darkMode = false;
        freeTrialShown = false;
        isPaused = false;
    }

    /**
     * Returns "" when no checklist manager exists. Otherwise the manager is configured with both
     * calls before its text is read.
     */
    private String getChecklistContent() {
        ChecklistManager manager = checklistManager;
        if (manager == null) {
            return "";
        }
        manager.L丨1丨1丨I(true).Lil(true);
        return checklistManager.I丨iL();
    }

    /**
     * Uses the first font whose name matches ignoring case. selectedFont is set even when load is
     * false, which only records the choice without applying it. With no match, selectedFont and
     * the typeface are left unchanged.
     */
    private void applyFont(String fontName, boolean load) {
        for (int i = 0; i < fontList.size(); i++) {
            if (fontName.equalsIgnoreCase(fontList.get(i).getFontName())) {
                FontBean bean = selectedFont = fontList.get(i);
                if (!load) {
                    return;
                }
                // Local fonts are applied by name. Others are loaded from a file in the font
                // directory named exactly after getFontName, not after the fontName argument.
                if (bean.isLocal()) {
                    setLocalFont(fontName);
                    return;
                }
                loadFontFile(new File(FileUtil.getFontDir().getAbsolutePath() + "/" + selectedFont.getFontName()));
                return;
            }
        }
    }

    // Returns true and shows the VIP dialog when the user is not a VIP
    private boolean needsVip() {
        if (VipInfoManager.getInstance().getVipInfo().isVip) {
            return false;
        }
        VipDialogHelper.showVipDialog(activity, null, null);
        return true;
    }

    /**
     * Returns the fragment's own list, not a copy, so callers see and cause changes to it.
     */
    public static List getCategories(DetailFragment fragment) {
        return fragment.categories;
    }
}
