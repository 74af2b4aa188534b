package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.widgets.DeleteConfirmListener;
import app.ui.widgets.PickerCallback;
import app.ui.widgets.TagPopupWindow;
import app.util3.FileUtil;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import bullet.span.BulletKeyHandler;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.support.helper.SupportHelper;
import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.app.Activity;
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
import notes.pro.android.notepad.models.adapters.InputHelperHighlightAdapter;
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
import common.page.support.ImageFileSaver;
import qnet.note.app.R;
import app.widget.RemoteConfigHelper;
import app.prefs.ThemeConfig;
import app.notes.core.common.editor.state.EditorState;
import app.util3.ImageFileFactory;
import app.util3.NetworkUtils;
import app.util3.TextSpanUtils;
import checklist.widget.core.base.views.ChecklistView;
import checklist.widget.core.base.views.CheckListViewItem;
import checklist.widget.core.base.listeners.CheckListChangedListener;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.DragEvent;
import android.view.KeyEvent;
import androidx.core.content.ContextCompat;
import com.pridelor.libbase.qlog.QLog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util3.NoteThemes;
import app.util3.EditBgUtil;
import notes.pdf.render.NotePrintAdapter;
import app.lib.common.core.drive.sync.CloudBackupSync;
import app.theme.model.WidgetItem;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.widget.Toast;
import java.io.IOException;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.MainActivity;
import app.ui.widgets.KeyboardVisibilityDetector;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Arrays;
import app.speech.recognition.RecordDialog;
import app.util3.FileUriUtils;
import androidx.core.view.ViewCompat;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.ui.activities.DrawActivity;
import app.util3.RtlLocaleKt;
import notes.pro.android.notepad.models.NoteInfoBean;
import notes.pro.android.notepad.ui.dialog.NoteInfoDialog;
import notes.pro.android.notepad.view.bubble.BubbleDialog;
import app.util3.IntentUtils;
import app.util3.AttachmentSortComparator;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.QnetGalleryActivity;
import notes.pro.android.notepad.view.ItemDragCallback;
import notes.pro.android.notepad.view.ScrollGridLayoutManager;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.core.common.feature.notes.wave.WaveDirection;
import app.util3.ProFeatures;
import app.util3.TextHelper;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
import app.util3.ClipboardUtils;
import app.util3.AlarmScheduler;
import app.util2.AppLog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.core.graphics.ColorUtils;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import org.apache.commons.lang3.StringUtils;
import app.util3.ViewUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import app.task.AttachmentTask;
import android.os.Bundle;
import app.ui.widgets.RecurrenceListener;
import app.theme.model.LinkText;
import com.braberia.android.checklistview.widgets.EditTextMultiLineNoEnter;
import rx.Observable;
import app.drive.sync.GoogleSignInHelper;
import app.media.model.MediaFile;
import android.Manifest;
import android.os.SystemClock;
import java.util.Iterator;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import app.theme.catalog.ItemRegistry;
import android.os.Parcelable;
import android.text.Spannable;
import notes.pro.android.notepad.edit.PhotoEditActivity;
import ad.mediation.base.AdAdapter;
import app.util3.WidgetNoteUpdater;
import app.ui.dialog.PicPickDialog;
import androidx.appcompat.widget.AppCompatEditText;
import java.io.ByteArrayOutputStream;
import app.util3.NoteImageShare;
import bullet.span.BulletEditHelper;
import bullet.span.BulletLineInfo;
import editor.core.base.common.text.bullet.BulletStyle;
import android.content.pm.PackageManager;
import android.print.PrintManager;
import android.text.Spanned;
import app.theme.model.WidgetFirebaseReport;
import android.graphics.drawable.ColorDrawable;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetTutorial;
import app.util3.BitmapUtils;
import app.util3.DrawableLoader;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import com.youth.banner.util.BannerUtils;
import app.event.NotesListEvent;
import app.core.common.base.data.task.SaveNoteTask;
import app.prefs2.SyncHintPrefs;
import app.util.date.RecurrenceUtils;
import notes.pro.android.notepad.utils.date2.DateHelper;
import android.os.AsyncTask;
import de.greenrobot.event.EventBus;
import app.lock.setpw.PwdSetupDialog;
import android.view.inputmethod.EditorInfo;
import lib.picker.MediaPicker;
import com.pridelor.libbase.appbase.UserManager;
import java.util.Objects;
import app.ui.dialog.ShareDialog;
import app.event.TextEvent;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import butterknife.ButterKnife;
import app.event.WidgetEvent;
import app.widget.listeners.ActivityStackManager;
import notes.pdf.render.NotePdfRenderer;
import android.view.MenuItem;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;
import app.util3.ThreadPools;
import app.drive.sync.model.SyncCallback;
import app.drive.sync.model.SyncStatus;
import ext.state.model.PageState;
import app.notes.lib.common.support.text.ParseUtils;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
        InputHelperHighlightAdapter.InputHighlightListener, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener,
        PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
        DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener, CheckListChangedListener {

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
     * Pixel sizes for the same dp steps as fontSizesDp, so an index means the same step in both
     * arrays. Valid indexes are 0 to 8; for example index 2 is 16 dp. They are computed once when
     * the class loads.
     */
    public static int[] fontSizes = { ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(16),
            ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(30),
            ScreenUtils.dpToPx(36), ScreenUtils.dpToPx(40) };
    private int editMode = 0;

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

    private View primaryBodyView;

    private long reminderTime;

    private TextView wordCountText;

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

    private ChecklistManager secondaryChecklistManager;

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

    private ChecklistManager primaryChecklistManager;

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

    private boolean openedFromCalendar = false;

    private int attachmentIndex3 = -1;

    private long autoSaveInterval = 2L;

    private int imageCount = 0;

    private long lastRecordTime = 0L;

    private int editCount = 0;

    private long startTime = System.currentTimeMillis();

    public boolean flagged = false;

    private int cursorIndex = 0;

    private String voipToken = "";

    private boolean hasNotes = false;

    /**
     * Sizes in dp, parallel to fontSizes. The default index 2 selects 16.
     */
    private int[] fontSizesDp = { 12, 14, 16, 18, 20, 24, 30, 36, 40 };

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
                    for (int i = 0; i < getChecklistItems(DetailFragment.this).size(); i++) {
                        EditText editText = ((AttachmentEditor) getChecklistItems(DetailFragment.this).get(i))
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
                                Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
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

    private Timer amplitudeTimer;
    private Timer recordingClockTimer;
    private long amplitudePeriod;
    private int recordingSeconds;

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

    private static final String TAG = "DetailFragment";
    private String fontName = "";
    private int currentState = 0;
    private static long lastFontIndex = 0L;
    private EditorState editorState;
    private Dialog progressDialog;
    private int backgroundRes = R.drawable.fh;
    private boolean pendingRefresh = false;
    private boolean firstLoad = true;
    private boolean keyboardShown;
    private int addIconRes = R.drawable.a4s;
    private CountDownTimer autoSaveTimer3;
    private String defaultBgColor = "";

    private boolean isActive2 = false;
    private boolean lastCheckedState;
    private Dialog fontDialog;
    public ExpandableHeightGridView attachmentGrid;//语音启动引导

    public int focusedIndex = -1;
    private static int lastPosition = -1;

    private int exitIconRes = R.drawable.is;
    private int defaultIconRes = R.drawable.fh;
    private int categoryArrowRes = R.drawable.fj;

    private boolean isLoaded = false;
    private boolean cursorVisible = false;
    private int marginPx = ScreenUtils.dpToPx(16);
    private boolean isChecked;
    private boolean isExpanded;

    private boolean readOnly;
    public static boolean editMode2 = false;
    public int selectedIndex = -1;
    private boolean promoDialogShown;
    private boolean paintGuideShown;
    private long autoSaveInterval2 = 2L;
    private boolean lockRedDot;
    private boolean reminderRedDot;
    private boolean otherRedDot;
    private boolean pdfRedDot;
    public static boolean attachmentsChanged2 = false;
    public static boolean refreshPending = false;
    private boolean ii1 = false;
    private int pinIcon = R.mipmap.ic_note_edit_top;
    private Runnable delayedRunnable;
    private boolean stateFlag;
    /**
     * These statics are shared by every instance of the fragment.
     */
    public static int sharedState = 0;
    private WidgetItem colorPicker;
    private EditText focusedEditText;
    private boolean firstShow = true;
    private String originalStickyColor = "";
    private List<String> stringList = new ArrayList<>();
    private int displayMode = 2;
    private boolean processing = false;
    private String pendingText = "";
    public ArrayList<String> tags = new ArrayList<>();
    /**
     * Delay in milliseconds (20 s) before the pending save action runs after a non-empty edit to
     * the main editor.
     */
    private static final long SAVE_DELAY = 20000L;

    private View secondaryBodyView;
    private static long lastActionTime = 0;
    private boolean isModified = false;
	// Time of the last emoji panel opening, used to ignore repeated taps
	private static long getFontIndex = 0;
	private TagPopupWindow attachmentHelper2;
    private String pendingStickyColor = "";
    private int pendingStickyType = -1;

    private List<String> itemTexts = new ArrayList<>();
    private boolean pendingState;
    public EditText contentText = content;
    private Runnable pendingRunnable;

    private BulletKeyHandler attachmentHelper;
    private boolean isSubmitting;


    private String firstSegment = "";
    private String initialStickyColor = "";
    private boolean finishing;
    private boolean optionEnabled = false;
    private boolean modeActive;
    private double scaleValue;
    /**
     * Five minutes, or 300000 ms. If the last tip was at time t, a status change at t plus 4
     * minutes shows no toast and one at t plus 6 minutes does. Exactly 300000 ms later still shows
     * none, because the check is strictly greater.
     */
    private static final long MIN_BACKUP_INTERVAL_MS = 5 * 60 * 1000L;

    private static final int REQUEST_PERMISSION_GALLERY = 1003;

	public static Attachment attachment = null;

	private boolean modified = false;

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
        amplitudeTimer = new Timer();
        recordingClockTimer = new Timer();
        amplitudePeriod = 75L;
        recordingSeconds = 0;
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
                if (!needsSave && isAutoSave(DetailFragment.this)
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
                        setReminderTime(DetailFragment.this, 40L);
                    }
                    setAutoSave(DetailFragment.this, true);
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
        ChecklistManager manager = secondaryChecklistManager;
        if (manager == null) {
            return "";
        }
        manager.setShowDeleteIcon(true).setMoveCheckedOnBottom(true);
        return manager.getText();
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
                    applyFontName(fontName);
                    return;
                }
                loadTypefaceFromFile(new File(FileUtil.getFontDir().getAbsolutePath() + "/" + selectedFont.getFontName()));
                return;
            }
        }
    }

    // Returns true and shows the VIP dialog when the user is not a VIP
    private boolean needsVip() {
        if (VipInfoManager.getInstance().getVipInfo().isVip) {
            return false;
        }
        PicPickerLauncher.launch(activity, userConfig, null);
        return true;
    }

    /**
     * Returns the fragment's own list, not a copy, so callers see and cause changes to it.
     */
    public static List getCategories(DetailFragment fragment) {
        return fragment.categories;
    }

    private void applyAddressText(EditText editText, Editable editable, String spec, boolean deferred) {
        // A null editable or empty text skips the work. Span application runs off the main thread
        // through SpanApplier.
        if (editable != null && !TextUtils.isEmpty(spec)) {
            App.runInBackground(new SpanApplier(spec, editable, editText, deferred));
        }
    }

    /**
     * Runs on the timer's thread. The counter is increased before each showRecordingElapsedTime call.
     */
    private TimerTask createRecordingClockTask() {
        return new TimerTask() {
            public void run() {
                DetailFragment.incrementRecordingSeconds(DetailFragment.this);
                DetailFragment.this.showRecordingElapsedTime();
            }
        };
    }

    private void applyTypefaceToItems(Typeface typeface) {
        for (int i = 0; i < this.checklistItems.size(); i++) {
            this.checklistItems.get(i).setTypeface(typeface);
        }
    }

    /**
     * Returns true as soon as one item is both focused and has non-empty text, and false for an
     * empty list, despite the name.
     */
    private boolean isChecklistEmpty() {
        boolean focusedWithText = false;
        for (int i = 0; i < this.checklistItems.size(); i++) {
            focusedWithText = this.checklistItems.get(i).hasFocus() & (true ^ TextUtils.isEmpty(this.checklistItems.get(i).getText()));
            if (focusedWithText) {
                break;
            }
        }
        return focusedWithText;
    }

    /**
     * Appends to the static fontList. A remote font is listed only once both its light and dark
     * preview images are in the internal files dir. Otherwise the missing images are requested and
     * the font is left out of this pass.
     */
    private void loadFontsFromJson(JSONObject fontsJson, String localeKey) {
        try {
            JSONArray fonts = fontsJson.getJSONArray(localeKey);
            if (fonts != null) {
                if (fonts == null || fonts.length() != 0) {
                    for (int i = 0; i < fonts.length(); i++) {
                        JSONObject fontJson = fonts.getJSONObject(i);
                        FontBean fontBean = new FontBean(fontJson.getString("font_name"), fontJson.getString("pic_name"), fontJson.getString("pic_name_dark"), fontJson.getInt("order"), fontJson.getBoolean("vip"), fontJson.getBoolean("local"));
                        if (!fontBean.isLocal()) {
                            File file = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontBean.getFontAvata());
                            File file2 = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontBean.getFontAvataDark());
                            if (file.exists() && file2.exists()) {
                                fontList.add(fontBean);
                            } else {
                                if (!file.exists()) {
                                    String fontAvata = fontBean.getFontAvata();
                                    ImageFileFactory.downloadIfMissing(fontAvata);
                                }
                                if (!file2.exists()) {
                                    String fontAvataDark = fontBean.getFontAvataDark();
                                    ImageFileFactory.downloadIfMissing(fontAvataDark);
                                }
                            }
                        } else {
                            fontList.add(fontBean);
                        }
                        // Matching is case-insensitive. If several entries match, each one posts
                        // applyFont and the last one ends up as selectedFont.
                        if (fontBean.getFontName().equalsIgnoreCase(this.fontName)) {
                            this.selectedFont = fontBean;
                            // Applying a font touches views, so it is posted to the UI thread.
                            // postRefresh runs font loading in the background.
                            this.activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    DetailFragment.this.applyFont(fontBean);
                                }
                            });
                        }
                    }
                    // Sorting happens once, after all entries are added. A JSONException partway
                    // through skips it and leaves earlier additions in place.
                    Collections.sort(fontList, new Comparator<FontBean>() {
                        public int compare(FontBean fontBean, FontBean fontBean2) {
                            return DetailFragment.compareFontOrder(fontBean, fontBean2);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            QLog.error("jsonTest", "default json to jsonArray error: " + e.toString());
            e.printStackTrace();
        }
    }

    public static boolean getKeyboardShown(DetailFragment fragment) {
        return fragment.keyboardShown;
    }

    public static EditorState getEditorState(DetailFragment fragment) {
        return fragment.editorState;
    }

    private void setupTitleField() {
        if (!TextUtils.isEmpty(this.note.getTitle())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.note.getTitle());
            TextSpanUtils.applySpans(spannableStringBuilder);
            this.title.setText(spannableStringBuilder);
        }
        this.title.setOnDragListener(new View.OnDragListener() {
            public boolean onDrag(View view, DragEvent dragEvent) {
                return DetailFragment.acceptDrag(view, dragEvent);
            }
        });
        this.title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return DetailFragment.this.onTitleEditorAction(textView, i, keyEvent);
            }
        });
        // Any title edit marks the note as changed and refreshes sticky icons and cursor state.
        this.title.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                DetailFragment.this.updateStickyIcons();
                DetailFragment.this.contentChanged = true;
                DetailFragment.this.refreshCursorState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.title.setOnFocusChangeListener(this.focusListener);
    }

    public static Dialog getProgressDialog(DetailFragment fragment) {
        return fragment.progressDialog;
    }

    public static boolean isFirstLoad(DetailFragment fragment) {
        return fragment.firstLoad;
    }

    /**
     * Every path hides the keyboard, finishes the activity and returns true. activeCategoryCount
     * is increased only on the paths that reach the end of the method.
     */
    private boolean goHome() {
        KeyboardUtils.hideSoftInput(this.content);
        String countryCode = ThemeHelper.getCountryCode(App.instance2);
        // True when the device country, lowercased, is listed in ThemeConfig.promoRegions. An
        // empty country code never matches.
        boolean z = !TextUtils.isEmpty(countryCode) && ThemeConfig.promoRegions.contains(countryCode.toLowerCase());
        boolean z2 = false;
        AnalyticsLogger.getOrCreate().logAdCome("notes_edit_back_inter");
        // The interstitial branch needs a release build, interstitials enabled in userConfig, and
        // a remote "edit_back_inter_switch" value of exactly 0.
        if (!App.isDebugBuild() && App.userConfig.isInterstitialEnabled() && RemoteConfigHelper.getRemoteDuration("edit_back_inter_switch") == 0L) {
            QLog.debug(TAG, "notes_edit_back_inter");
            AnalyticsLogger.getOrCreate().logAdOpen("notes_edit_back_inter");
            // a visit shorter than 30 seconds counts as too short
            if (System.currentTimeMillis() - this.createTime < 30000) {
                z2 = true;
            }
            if (z2) {
                AnalyticsLogger.getOrCreate().logUserEvent("view_edit_too_short");
            }
            // In a promo region, a new user or a short visit finishes at once and returns before
            // the counter increase below.
            if (!z || (!App.userConfig.isNewUser() && !z2)) {
                // A large layout in landscape also returns early, after logging only a user event.
                if (!ScreenUtils.isLargeLayout(this.activity) || !ScreenUtils.isLandscape(this.activity)) {
                    if (NetworkUtils.isNetworkConnected(App.instance2)) {
                        QLog.debug(TAG, "NetworkUtils.isNetworkConnected(App.app)");
                        AnalyticsLogger.getOrCreate().logAdWithNetwork("notes_edit_back_inter");
                        this.activity.finish();
                    } else {
                        QLog.debug(TAG, "notes_edit_back_inter else");
                        AnalyticsLogger.getOrCreate().logAdNoNetwork("notes_edit_back_inter");
                        this.activity.finish();
                    }
                } else {
                    QLog.debug(TAG, "ScreenUtils.isPad(this.mainActivity) && ScreenUtils.isScreenOriatationLandscap(this.mainActivity)");
                    AnalyticsLogger.getOrCreate().logUserEvent("ad_notes_edit_back_inter_come_orie");
                    this.activity.finish();
                    return true;
                }
            } else {
                QLog.debug(TAG, "z && (App.userConfig.getNewUser() || z2");
                this.activity.finish();
                return true;
            }
        } else {
            QLog.debug(TAG, "edit_back_inter_switch");
            AnalyticsLogger.getOrCreate().logAdClose("notes_edit_back_inter");
            this.activity.finish();
        }
        activeCategoryCount++;
        QLog.debug(TAG, "goHome end");
        return true;
    }

    /**
     * Only the last checklist row's min height is reset. With no rows, the content field is reset
     * instead.
     */
    private void resetChecklistMinHeight() {
        if (this.checklistItems.size() > 0) {
            for (int i = 0; i < this.checklistItems.size(); i++) {
                if (i == this.checklistItems.size() - 1) {
                    this.checklistItems.get(i).getEditText().setMinHeight(0);
                }
            }
            return;
        }
        this.content.setMinHeight(0);
    }

    public static FontBean getSelectedFont(DetailFragment fragment) {
        return fragment.selectedFont;
    }

    private void refreshChecklist() {
        refreshCursorState();
        try {
            // Any failure here is ignored, including primaryBodyView not being a ChecklistView, so
            // only the refresh is skipped.
            if (this.note.isChecklist()) {
                ((ChecklistView) this.primaryBodyView).refreshLayout();
            }
        } catch (Exception e) {
        }
    }

    private void exportPdf() {
        StringBuilder out = new StringBuilder();
        out.append("note_");
        // The timestamp goes down to milliseconds, so repeated exports get distinct names like
        // note_yyyyMMdd_HHmmss_SSS.pdf. The date pattern uses the default locale.
        out.append(new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()));
        out.append(".pdf");
        String pdfName = out.toString();
        StringBuilder pdfDirPath = new StringBuilder();
        pdfDirPath.append(this.context.getCacheDir().getAbsolutePath());
        pdfDirPath.append(File.separator);
        pdfDirPath.append("notePdf");
        File pdfDir = new File(pdfDirPath.toString());
        // The result of mkdirs is not checked. Success is judged below only by whether the file
        // exists.
        pdfDir.mkdirs();
        File pdfFile = new File(pdfDir, pdfName);
        // The content is copied into a new Editable, so the export works on a snapshot and not on
        // the live field.
        exportPdf(this.context, this.note, new Editable.Factory().newEditable(this.content.getEditableText()), this.checklistItems, this.selectedFont, pdfFile);
        if (pdfFile.exists()) {
            // UI follow-up is posted to the main-looper handler. On failure the only action is
            // dismissing the progress dialog, if one exists.
            this.autoSaveHandler.post(() -> sharePdf(pdfFile));
        } else {
            this.autoSaveHandler.post(new Runnable() {
                public void run() {
                    if (DetailFragment.getProgressDialog(DetailFragment.this) != null) {
                        DetailFragment.getProgressDialog(DetailFragment.this).dismiss();
                    }
                }
            });
        }
    }

    /**
     * The name is treated as an asset path. An empty name, or any failure while loading, leaves
     * the current typefaces unchanged.
     */
    private void applyFontName(String fontPath) {
        try {
            if (!TextUtils.isEmpty(fontPath)) {
                // One Typeface instance is shared by the title, the content and every checklist
                // row.
                Typeface typeface = Typeface.createFromAsset(this.activity.getAssets(), fontPath);
                this.content.setTypeface(typeface);
                this.title.setTypeface(typeface);
                applyTypefaceToItems(typeface);
            }
        } catch (Exception e) {
        }
    }

    public static int getBackgroundRes(DetailFragment fragment) {
        return fragment.backgroundRes;
    }

    public static List setAttachments(DetailFragment fragment, List list) {
        fragment.attachments = list;
        return list;
    }

    public static int getCurrentState(DetailFragment fragment) {
        return fragment.currentState;
    }

    /**
     * States 0, 1 and 3 use one color and state 2 another. Any other value leaves the text color
     * as it is.
     */
    private void updateCategoryTextColor(int state) {
        if (state == 0 || state == 1) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.dm));
        } else if (state == 2) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.rz));
        } else if (state == 3) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.dm));
        }
    }

    /**
     * Checks in priority order: title, then content, then the first checklist row that has focus.
     * At most one field is affected.
     */
    private void undoFocusedField() {
        if (this.title != null && this.title.hasFocus()) {
            this.title.undo();
        } else if (this.content != null && this.content.hasFocus()) {
            this.content.undo();
        } else if (this.checklistItems.size() > 0) {
            for (int i = 0; i < this.checklistItems.size(); i++) {
                EditText editText = this.checklistItems.get(i).getEditText();
                if (editText.hasFocus()) {
                    editText.undo();
                    return;
                }
            }
        }
    }


    public boolean hasActiveTextStyle() {
        // These defaults must match the field initialisers: index 2 is 16 in fontSizesDp, and the
        // colour is compared case-insensitively. If a default changes there, change it here too,
        // or a fresh note reports unsaved changes.
        return fontSizeIndex != 2
                || boldEnabled
                || isItalic
                || fontPending
                || !"#001C30".equalsIgnoreCase(fontColor)
                || !TextUtils.isEmpty(dateText);
    }

    /**
     * Shows the keyboard and puts the cursor at the end of the last checklist row. With no rows,
     * the content field is used.
     */
    private void clearFocusOnLastItem() {
        if (this.checklistItems.size() == 0) {
            KeyboardUtils.showSoftInput(this.content);
            moveCursorToEnd(this.content);
            return;
        }
        AttachmentEditor viewHolder = this.checklistItems.get(this.checklistItems.size() - 1);
        KeyboardUtils.showSoftInput(viewHolder.getEditText());
        moveCursorToEnd(viewHolder.getEditText());
    }

    public static boolean setFontPending(DetailFragment fragment, boolean pending) {
        fragment.fontPending = pending;
        return pending;
    }

    private void postRefresh() {
        App.runInBackground(new Runnable() {
            public void run() {
                DetailFragment.this.loadFontList();
            }
        });
    }

    private void showEmojiDialog() {
        EditText editText = getFocusedEditText();
        // Does nothing when no field is focused.
        if (editText != null) {
            KeyboardUtils.showSoftInputSimple(editText);
        }
    }

    // returns the counter value before it was increased
    public static int incrementRecordingSeconds(DetailFragment fragment) {
        return fragment.recordingSeconds++;
    }

    public static boolean isFontPending(DetailFragment fragment) {
        return fragment.fontPending;
    }

    public static String getCurrentDateText() {
        // HH gives 24-hour time, and M and d are not zero-padded. The current default locale is
        // used each call.
        return new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 HH:mm", Locale.getDefault()).format(new Date());
    }

    private void applySpansToChecklist(ChecklistManager manager) {
        if (manager != null) {
            // If either manager or this view is null, no spans are applied.
            ChecklistView checklistView = manager.checklistView;
            if (checklistView != null) {
                int i = 0;
                while (i < checklistView.getChildCount()) {
                    // The index advances inside the try, so the first failing row stops the whole
                    // pass and later rows keep their old text.
                    try {
                        CheckListViewItem keyEventSource = checklistView.getChildAt(i);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(keyEventSource.getText());
                        TextSpanUtils.applySpans(spannableStringBuilder);
                        keyEventSource.getEditText().setText(spannableStringBuilder);
                        i++;
                    } catch (Exception unused) {
                        return;
                    }
                }
            }
        }
    }


     public static void exportPdf(Context context, Note note, Editable content, List<AttachmentEditor> attachmentList, FontBean fontBean, File pdfDir) {
        // A4 at 300 dpi, colour, with no minimum margins.
        PrintAttributes attr = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setResolution(new PrintAttributes.Resolution("pdf", "print", 300, 300)).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, attr);
        ParcelFileDescriptor fd = null;
        try {
            // CREATE and TRUNCATE make an existing file empty before writing, so a failed write
            // leaves that file empty or partly written.
            fd = ParcelFileDescriptor.open(pdfDir, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            new NotePrintAdapter(context, pdfDir.getName(), note, content, attachmentList, fontBean);
            NotePrintAdapter.writePdf(context, pdfDocument, attr, note, fd, new CancellationSignal());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The document is closed before the descriptor, and errors while closing the
            // descriptor are ignored.
            pdfDocument.close();
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ex) {

                }
            }
        }

    }
    public static ChecklistManager getSecondaryChecklistManager(DetailFragment fragment) {
        return fragment.secondaryChecklistManager;
    }



    private void setUndoRedoTint(boolean isWhite) {
        if (isWhite) {
            // -1 is opaque white and -16777216 is opaque black as ARGB colour ints.
            content_undo.setColorFilter(-1);
            content_redo.setColorFilter(-1);
        } else {
            content_undo.setColorFilter(-16777216);
            content_redo.setColorFilter(-16777216);
        }
    }

    private void initNote() {
        editDateView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DetailFragment.this.onEditDateClicked(view);
            }
        });
        add_Layout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DetailFragment.this.onToolbarItemClick(view);
            }
        });

        readIntentExtras();

        // Each of the three notes is built only when still null, so calling this again keeps the
        // existing state. savedNote comes first, originalNote is built from it, and note is built
        // from originalNote, so this order must stay.
        if (savedNote == null) {
            if (MainActivity.editingNote != null) {
                savedNote = MainActivity.editingNote;
            } else {
                savedNote = new Note();
                if (MainActivity.currentCategory != null) {
                    savedNote.setCategory(MainActivity.currentCategory);
                }
            }
        }
        if (originalNote == null) {
            originalNote = new Note(savedNote);
        }
        if (note == null) {
            note = new Note(originalNote);
        }

        // When openedFromCalendar is set, calendar-create is forced to 1; otherwise it is taken from
        // savedNote.
        note.setCalendarCreate(openedFromCalendar ? 1 : savedNote.getCalendarCreate());
         if (savedNote != null) {
            note.setIsPined(savedNote.getPinState());

             String stickyColor2 = savedNote.getStickyColor();
             if (stickyColor2 != null){


                 note.setStickyColor(savedNote.getStickyColor());
                 note.setStickyType(savedNote.getStickyType());

                 // Backgrounds are only picked for a blank note: no title, no content and no
                 // attachments. A note with any content keeps its own sticky colour.
                 if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent()) && note.getAttachmentsList().isEmpty()) {
                     WidgetItem findHomeBgString = EditBgUtil.Companion .getMatchingItem(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType());
                     // The remembered colour needs the remember switch on plus one of: ads
                     // allowed, premium build, a colour that does not match the check in
                     // EditBgUtil, or a colour that isColorAllowed accepts. Otherwise the fixed
                     // default below is used.
                     if (userConfig.getRememberSwitch() && TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent()) && note.getAttachmentsList().isEmpty() && (App.canShowAds() || App.isPremiumBuild() || !EditBgUtil.Companion.isColorMatch(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType()) || isColorAllowed(findHomeBgString))) {
                         note.setStickyColor(userConfig.getRememberBgColor());
                         note.setStickyType(userConfig.getRememberBgColorType());
                         savedNote.setStickyColor(userConfig.getRememberBgColor());
                         savedNote.setStickyType(userConfig.getRememberBgColorType());
                         if (!userConfig.getHasWrite()) {
                             // Remote config may supply a default background; its type is stored one-based
                             try {
                                  defaultBgColor = RemoteConfigHelper.getRemoteString("edit_default_bg_1068");
                                 cursorIndex = (int) RemoteConfigHelper.getRemoteDuration("edit_default_bg_type_1068");
                                 // A remote type of 0 means unset and leaves the remembered colour
                                 // in place. For example, a remote type of 3 is stored as sticky
                                 // type 2.
                                 if (!TextUtils.isEmpty(defaultBgColor) && cursorIndex != 0) {
                                     note.setStickyColor(defaultBgColor);
                                     note.setStickyType(cursorIndex -1);
                                 }
                             } catch (Exception e) {}

                         }
                     } else {

                         // Fallback background with type 0, written to both copies so they start
                         // out equal.
                         note.setStickyColor("#B3FCDD86");
                         note.setStickyType(0);
                         savedNote.setStickyColor("#B3FCDD86");
                         savedNote.setStickyType(0);

                     }
                     userConfig.setStickTest(true);


                 }
             }

        } else {
             note.setIsPined(0);
             WidgetItem findHomeBgString2 = EditBgUtil.Companion .getMatchingItem(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType());
             // Each remembered-background setting is written to both note and savedNote, so the
             // two agree on the starting colour.
             if (userConfig.getRememberSwitch() && TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent()) && note.getAttachmentsList().isEmpty()
                     || App.canShowAds() || App.isPremiumBuild() || !EditBgUtil.Companion.isColorMatch(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType()) || isColorAllowed(findHomeBgString2)) {
                 note.setStickyColor(userConfig.getRememberBgColor());
                 note.setStickyType(userConfig.getRememberBgColorType());
                 savedNote.setStickyColor(userConfig.getRememberBgColor());
                 savedNote.setStickyType(userConfig.getRememberBgColorType());
             }
         }


        // A locked note that has not passed the password check goes to the password flow. Setup
        // stops here, so no views are filled until it is verified.
        if (note.isLocked() && !note.isPasswordChecked()) {
            onPasswordVerified(note);
            return;
        }

        // A null longitude counts as 0, and currentFontSize takes the same value.
        longitude = note.getLongitude() == null ? 0.0d : note.getLongitude();

        currentFontSize = longitude;
        applyStickyColorDefault(savedNote);

        loadTags();
         setupViews();
        // The promo shows for a "new_release" action (any case) or the news-ticker notification,
        // but only the notification path logs the event.
        if ("new_release".equalsIgnoreCase(this.activity.releaseTag) || this.activity.notifyCode == DailyReminderReceiver.newsTickerCode) {
            DialogAddCategory.Companion.showPromoDialog(activity, new DeleteConfirmListener() {
                @Override
                public void doNothing() {
                }

                @Override
                public void confirmDelete() {
                    showThemePanel();
                }
            });
            guideShown = true;
            if (this.activity.notifyCode == DailyReminderReceiver.newsTickerCode) {
                AnalyticsLogger.getOrCreate().logUserEvent("notify_new_stick_bg_click");
            }

        }

        showFeatureGuides();
        // Auto-save stays enabled only for a blank note.
        if (!(TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent()) && note.getAttachmentsList().size() == 0)) {
            autoSaveEnabled = false;

        }

        // The show-once button appears when this note is locked or no locked notes exist.
        if (savedNote.isLocked() || DbHelper.getInstance().getNotesWithLock(true).size() <= 0) {
            mBottomBar.setIsShowOnceBtn(true);
        }
        QLog.error("sssss", "notes size: " + hasNotes);
        if (hasNotes == false) {
            showThemeGuide();

        }
        handleNotificationClick();

    }

    private void setArchived(boolean archived) {
        // A note with no id cannot be archived here, so the screen returns home instead.
        if (note.get_id() == null) {
            goHome();
            return;
        }

        note.setArchived(archived);
        needsSave = true;

        saveNote(this, true);
        Toast.makeText(activity, R.string.rb, Toast.LENGTH_SHORT).show();

    }

    private void requestPermission() {
        CloudBackupSync.getInstance().startBackup(1, this.activity, new BackupListener());
    }

    public static SharedPreferences getPreferences(DetailFragment fragment) {
        return fragment.preferences;
    }

     private void updateCategoryName() {
        if (note.getCategory() == null) {
            return;
        }
        // The stored names "Home" and "Work" show localised labels, and an empty name shows a
        // default label. A null category leaves the label unchanged.
        if ("Home".equals(note.getCategory().getName())) {
            categoryName.setText(App.getAppContext2().getResources().getString(R.string.d_));
        } else if ("Work".equals(note.getCategory().getName())) {
            categoryName.setText(App.getAppContext2().getResources().getString(R.string.dk));
        } else if (TextUtils.isEmpty(note.getCategory().getName())) {
            categoryName.setText(App.getAppContext2().getResources().getString(R.string.dl));
        } else {
            categoryName.setText(note.getCategory().getName());

        }
    }

    private void insertAttachment(Attachment to_add) {

        boolean addNew = false;
        // With focus in title or content, no checklist items, or a focused checklist edit text,
        // the attachment goes at order 0. An empty list also gets a fresh edit text, which is then
        // focused.
        if (title.hasFocus() || content.hasFocus() || checklistItems.size() == 0 || (note
                .isChecklist() && hasFocusedEditText())) {
            to_add.setOrder(0);
            addAttachment(to_add);
            if (checklistItems.size() == 0) {
                addEditText();
                focusLastItem();
            }

        } else {
            // Scans from the last item to the first. A focused empty item gives its attachment to
            // the previous item, or to the note when it is the first item, with order i. A focused
            // non-empty item keeps the attachment itself with order i+1. For example, with 3 items
            // and the non-empty item 2 focused, the order is 3 and a new edit text is appended.
            for (int i = checklistItems.size() - 1; i >= 0; i--) {
                if (checklistItems.get(i).hasFocus()) {
                    if (TextUtils.isEmpty(checklistItems.get(i).getText())) {
                        to_add.setOrder(i);
                        if (i == 0) {
                            to_add.setOrder(0);
                            addAttachment(to_add);
                        } else {

                            to_add.setOrder(i);
                            checklistItems.get(i - 1).addAttachment(to_add);
                        }
                        addNew = false;
                    } else {

                        to_add.setOrder(i + 1);
                        checklistItems.get(i).addAttachment(to_add);
                        addNew = true;
                    }
                    note.addAttachment(to_add);
                    if (i == checklistItems.size() - 1 && addNew) {
                        addEditText();
                        focusLastItem();
                    }
                }
            }
        }
        // Auto-save is only scheduled while isActive is false, so repeated inserts post one run 10
        // seconds after the first.
        if (isActive || handler == null || autoSaveRunnable == null) {
            return;
        }
        isActive = true;
        handler.postDelayed(autoSaveRunnable, 10000);
    }

    public static TagsAdapter getTagAdapter(DetailFragment fragment) {
        return fragment.tagsAdapter;
    }

    // Returns the position in the matching theme table offset by 100, or -1 if not found
    public static int findColorIndex(String targetColor) {
        int index = 0;
        if (TextUtils.isEmpty(targetColor)) {
            return -1;
        }
        // Values starting with "#" are checked against COLORS first and fall through to
        // BACKGROUND_NAMES when no colour matches. Both tables use the same +100 offset, so the
        // result alone does not show which table matched; for example, COLORS[2] gives 102. Null
        // or empty input gives -1.
        if (targetColor.startsWith("#")) {
            for (int i = 0; i < NoteThemes.COLORS.length; i++) {
                if (NoteThemes.COLORS[i].equals(targetColor)) {
                    return i + 100;
                }
            }

        }

        while (true) {
            if (index >= NoteThemes.BACKGROUND_NAMES.length) {
                return -1;
            }
            if (NoteThemes.BACKGROUND_NAMES[index].equals(targetColor)) {
                return index + 100;
            }
            index++;
        }
    }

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
            fontSizeTxt.setText(String.valueOf(fontSizesDp[sizePosition]));
        } else if (fontSizeIndex != 2) {
            fontSizeTxt.setText(String.valueOf(fontSizesDp[fontSizeIndex]));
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
                onFontConfirmClick(v);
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
        // measure(0, 0) measures with UNSPECIFIED on both axes, which lays the lists out at once.
        // In portrait the window wraps the content inside the dialog background's insets (the
        // content's own height left them out and cut the fonts). Landscape uses a fixed 184dp.
        rootView.measure(0, 0);
        if(ScreenUtils.isLandscape(activity)){
            wlp.height = ScreenUtils.dpToPx(184);
        }else {
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
    public static ChecklistManager getPrimaryChecklistManager(DetailFragment detailFragment) {
        return detailFragment.primaryChecklistManager;
    }

    /**
     * The call is logged even when the intent is null, but the activity is started only for a
     * non-null intent.
     */
    public static void startActivityForResultSafely(EditActivity editActivity, Intent intent, int requestCode) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/EditActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            editActivity.startActivityForResult(intent, requestCode);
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
            if (!TextUtils.isEmpty(getChecklistContent())) {
                stringBuffer.append(getChecklistContent());
            }

            contentTxt = stringBuffer.toString();
        }

        // Nothing is shown until both the count view and the activity exist.
        if (wordCountText != null && activity != null){
            if (!TextUtils.isEmpty(contentTxt)) {
                contentTxt = contentTxt.replace("-#-","").replace("\n","").replace("[ ]","");
                wordCountText.setText(activity.getResources()
                        .getString(R.string.note_content_word_count, contentTxt.length()));
            }else {
                wordCountText.setText(activity.getResources().getString(R.string.note_content_word_count, 0));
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
        recordAdapter.timeColor = content.getCurrentTextColor();
        attachmentGrid.setAdapter(recordAdapter);
        attachmentGrid.setGridNumColumns(1);
    }


    /**
     * Marks the note dirty, then starts a task every 1000 ms after a 1000 ms delay. Each call
     * assigns a new Timer to recordingClockTimer.
     */
    private void resumeRecording() {
        isDirty = true;
        refreshRecordingProgress();
        recordingClockTimer = new Timer();
        recordingClockTimer.scheduleAtFixedRate(createRecordingClockTask(), 1000, 1000);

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
    public static boolean setKeyboardShown(DetailFragment detailFragment, boolean pending) {
        detailFragment.hasPendingChange = pending;
        return pending;
    }

    /**
     * Marks the fragment's own note as checked; the argument is not read.
     */
    private void onPasswordVerified(Note note2) {
        note.setPasswordChecked(true);
        initNote();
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
        dispatchPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Writes startTime and returns the value passed in.
     */
    public static long setLastEditTime(DetailFragment detailFragment, long time) {
        detailFragment.startTime = time;
        return time;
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

    public static int getPendingCount(DetailFragment detailFragment) {
        return detailFragment.imageCount;
    }

    public static List getPendingNames(DetailFragment detailFragment) {
        return detailFragment.fontNames;
    }

    public static int getMarginPx(DetailFragment detailFragment) {
        return detailFragment.marginPx;
    }

    /**
     * Returns the value it stores, like the other static setters here, so a call can be used
     * inside an expression.
     */
    public static boolean setCursorVisible(DetailFragment detailFragment, boolean visible) {
        detailFragment.cursorVisible = visible;
        return visible;
    }

    /**
     * Returns the sign of the order difference: orders 3 and 7 give -1, 7 and 3 give 1, and equal
     * orders give 0. Any exception, such as a null bean, leaves diff at 0, so the pair sorts as
     * equal.
     */
    public static int compareFontOrder(FontBean fontBean, FontBean fontBean2) {
        int diff = 0;
        try {
            diff = fontBean.getOrder() - fontBean2.getOrder();
        } catch (Exception ignored) {
        }
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    public static List getAttachments(DetailFragment detailFragment) {
        return detailFragment.attachments;
    }

    /** Where the last typing started: the style of the new text is applied from here. */
    public static int getFontIndex(DetailFragment detailFragment) {
        return detailFragment.attachmentIndex;
    }

    public static String getSubtitleText(DetailFragment detailFragment) {
        return detailFragment.linkUrl;
    }

    public static String setSubtitleText(DetailFragment detailFragment, String link) {
        detailFragment.linkUrl = link;
        return link;
    }

    public static boolean isAutoSave(DetailFragment detailFragment) {
        return detailFragment.autoSave;
    }

    public static boolean setAutoSave(DetailFragment detailFragment, boolean autoSave) {
        detailFragment.autoSave = autoSave;
        return autoSave;
    }

    public static int setAttachmentIndex(DetailFragment detailFragment, int index) {
        detailFragment.attachmentIndex = index;
        return index;
    }

    public static long setReminderTime(DetailFragment detailFragment, long time) {
        detailFragment.reminderTime = time;
        return time;
    }

    /**
     * The flag is cleared before anything can throw. Any exception in this block is swallowed, so
     * a failure in one step skips the later ones, including the counter reset. Both timers are
     * cancelled even when no recorder was running.
     */
    private void stopRecording() {
        try {
            isRecording = false;
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                // This is the elapsed recording time in milliseconds, taken between stop and
                // release. For example, createdAt 1000 and now 6000 give 5000.
                editTimestamp = Calendar.getInstance().getTimeInMillis() - this.createdAt;
                mediaRecorder.release();
                mediaRecorder = null;
            }
            recordingClockTimer.cancel();
            amplitudeTimer.cancel();
            recordingSeconds = 0;
        } catch (Exception ignored) {
        }
    }


    /**
     * In light mode the category color depends on savedNote, so savedNote must be non-null
     * whenever note is.
     */
    private void updateThemeColors(final boolean darkMode) {
        if (note == null) {
            return;
        }

        setUndoRedoTint(darkMode);

        if (darkMode) {
            updateCategoryTextColor(2);
        } else {
            updateCategoryTextColor(!ThemeConfig.INSTANCE.isSpecialBackground(savedNote.getStickyColor()) ? 1 : 0);
        }

        // The more icon uses a separate variant when any of these four flags is set.
        if (isChecked || isMultiPhoto || isAlarmSet || isLocked) {
            moreView.setImageResource(darkMode ? R.drawable.k6 : R.drawable.k3);
        } else {
            moreView.setImageResource(darkMode ? R.drawable.k5 : R.drawable.k2);
        }

        mBottomBar.setSavingTextColor(darkMode);

        topCategoryArrow.setImageResource(darkMode ? R.drawable.fi : R.drawable.fh);
        categoryImg.setImageResource(darkMode ? R.drawable.hi : R.drawable.hg);
        // These are kept so later icon updates use the same light or dark variants chosen here.
        defaultIconRes = darkMode ? R.drawable.fi : R.drawable.fh;
        categoryArrowRes = darkMode ? R.drawable.fk : R.drawable.fj;

        // Colors are #AARRGGBB strings. Hints use partly transparent white or black; for example,
        // #5CFFFFFF is white at alpha 0x5C, about 36%.
        title.setHintTextColor(darkMode ? Color.parseColor("#5CFFFFFF") : Color.parseColor("#3D000000"));
        title.setTextColor(Color.parseColor(darkMode ? "#F0FFFFFF" : "#DF000000"));
        content.setHintTextColor(darkMode ? Color.parseColor("#5CFFFFFF") : Color.parseColor("#3D000000"));
        content.setTextColor(darkMode ? Color.parseColor("#E0FFFFFF") : Color.parseColor("#001C30"));
        if (recordAdapter != null) {
            recordAdapter.timeColor = content.getCurrentTextColor();
            recordAdapter.notifyDataSetChanged();
        }

        setTextColorAll(darkMode ? Color.parseColor("#E0FFFFFF") : Color.parseColor("#001C30"));

        topTimeText.setTextColor(ContextCompat.getColor(activity, darkMode ? R.color.sc : R.color.dm));
        if (wordCountText != null) wordCountText.setTextColor(topTimeText.getCurrentTextColor());
        editDateView.setImageResource(darkMode ? R.drawable.ir : R.drawable.iq);

        addchecklistImg.setImageResource(darkMode ? R.drawable.fy : R.drawable.a4q);
        addchecklistTv.setTextColor(Color.parseColor(darkMode ? "#8AFFFFFF" : "#52000000"));
        pinView.setImageResource(darkMode ? R.drawable.lw : R.drawable.lv);

        // The checklist tint is applied 150 ms later through exitView's message queue, not in this
        // pass.
        exitView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setChecklistColor(darkMode);
            }
        }, 150);

        if (tagsAdapter != null) {
            tagsAdapter.setDarkMode(darkMode);
            tagsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * If file creation fails, a toast is shown and the method stops before any fragment
     * transaction.
     */
    private void launchDrawActivity() {
        File imageFile = ImageFileFactory.createFile(activity, ".png");
        if (imageFile == null) {
            Toast.makeText(App.getAppContext2(), R.string.iy, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            attachmentUri = Uri.fromFile(imageFile);
            this.activity.onFragmentTransaction(this.activity.getSupportFragmentManager().beginTransaction(), 1);
            activity.setCurrentFragment(null);
            // The sketch Uri is set in a static field before the launch with request code 4. Any
            // exception here is swallowed with no message.
            SketchFragmentNew.sketchUri = attachmentUri;
            startActivityForResultSafely(this, new Intent(this.activity, DrawActivity.class).putExtra("promote", activity.launchSource), 4);
        } catch (Exception e) {
        }
    }

    private void captureImage() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        try {
            File imageFile = ImageFileFactory.createFile(activity, ".jpeg");
            if (imageFile == null) {
                Toast.makeText(App.getAppContext2(), R.string.iy, Toast.LENGTH_SHORT).show();
                return;
            }

            // The camera gets a content Uri with read permission granted. "output" is the extra
            // under which the camera app writes the full-size image. Request code 1 identifies
            // this result.
            attachmentUri = FileUriUtils.toContentUri(imageFile);

            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra("output", attachmentUri);
            startActivityForResultSafely(this, cameraIntent, 1);
        } catch (Exception e) {
            Toast.makeText(App.getAppContext2(), R.string.iy, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Any sticky color change marks the note as changed, whichever branch runs below.
     */
    private void updateStickyColorUi() {
        this.contentChanged = true;
        // Light style: only premium backgrounds get the light icons
        if (!(App.userConfig.getStyleType() == 1 || (App.userConfig.getStyleType() == 2 && ThemeHelper.getUiMode(App.appContext) == 33))) {
            if (ThemeConfig.INSTANCE.isPremiumBackground(this.note.getStickyColor())) {
                this.exitView.setImageResource(R.drawable.it);
                this.addchecklistImg.setImageResource(R.drawable.fy);
                this.addchecklistTv.setTextColor(Color.parseColor("#8AFFFFFF"));
                this.exitView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enablePrimaryChecklistColor();
                    }
                }, 150);
            } else {
                this.exitView.setImageResource(exitIconRes);
                this.addchecklistImg.setImageResource(R.drawable.a4q);
                this.addchecklistTv.setTextColor(Color.parseColor("#52000000"));
                if (this.note.isChecklist()) {
                    this.exitView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearChecklistColor();
                        }
                    }, 150);
                }
            }
        } else if ("#ffffffff".equals(this.note.getStickyColor()) || "#B394C8FF".equals(this.note.getStickyColor()) || ThemeConfig.INSTANCE.isPremiumBackground(this.note.getStickyColor())) {
            // This branch is reached only by an exact, case-sensitive string match or a premium
            // background, so "#FFFFFFFF" does not count as white here.
            this.exitView.setImageResource(R.drawable.it);

            this.addchecklistImg.setImageResource(R.drawable.fy);
            this.addchecklistTv.setTextColor(Color.parseColor("#8AFFFFFF"));
            this.exitView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableChecklistColor();
                }
            }, 150);
        } else {
            this.addchecklistImg.setImageResource(R.drawable.a4q);
            this.exitView.setImageResource(exitIconRes);
            this.addchecklistTv.setTextColor(Color.parseColor("#52000000"));
            if (this.note.isChecklist()) {
                this.exitView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetChecklistColor();
                    }
                }, 150);
            }
        }


        // This runs after every branch, always with the close icon and the checklist layout shown.
        updateChecklistView(true, true);
    }


    /**
     * Despite the name, this returns true when the note holds something: a non-empty title or
     * content, or, when both are empty, at least one attachment. It returns false for a null note
     * or a note with nothing in it.
     */
    private boolean isNoteEmpty() {
        // Title and content both empty
        if (note == null) {
            return false;
        } else if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent())) {
            // If new note has no attachments
            return note.getAttachmentsList() != null && note.getAttachmentsList().size() > 0;
        } else {
            return true;
        }
    }

    private Attachment findAttachmentByUri(Uri uri) {
        if (note != null && note.getAttachmentsList().size() > 0) {
            for (int i = 0; i < note.getAttachmentsList().size(); i++) {
                Attachment attachment = (Attachment) note.getAttachmentsList().get(i);
                if (attachment.getUri().equals(uri)) {
                    return attachment;
                }
            }
        }
        return null;
    }

    /**
     * Only the presence and size of the two lists are compared, so swapping one attachment for
     * another keeps the count and reports no change. Both note and savedNote must be non-null.
     */
    private boolean hasAttachmentsChanged() {
        // If there are new attachments
        if (note.getAttachmentsList() == null && savedNote.getAttachmentsList() != null) {
            return true;
        } else if (note.getAttachmentsList() != null && savedNote.getAttachmentsList() == null) {
            return true;
        } else if (note.getAttachmentsList() == null && savedNote.getAttachmentsList() == null) {
            return false;
        } else if (note.getAttachmentsList() == null || savedNote.getAttachmentsList() == null) {
            return false;
            // If number of attachments changed
        } else return note.getAttachmentsList().size() != savedNote.getAttachmentsList().size();
    }

    private boolean hasFocusedEditText() {
        // primaryChecklistManager must already exist; this method does not create it.
        return primaryChecklistManager.checklistView.getFocusEditText() != null;
    }

    /**
     * Returns true for a "new_release" tag in any letter case, or when launchSource equals one of
     * the DailyReminderReceiver codes.
     */
    private boolean isFromReminder() {
        if ("new_release".equalsIgnoreCase(this.activity.releaseTag) || this.activity.launchSource == DailyReminderReceiver.newsTickerCode || this.activity.launchSource == DailyReminderReceiver.newEmojiCode || this.activity.launchSource == DailyReminderReceiver.newFontCode || this.activity.launchSource == DailyReminderReceiver.newDrawBgCode || this.activity.launchSource == DailyReminderReceiver.newPensCode) {
            return true;
        } else {
            return false;
        }
    }


    private void initChecklist() {
        // The buffer is reset before the background sync starts. No sync starts when content is
        // not bound.
        addressBuilder = new StringBuilder();
        if (content != null) {
            App.runInBackground(new Runnable() {
                @Override
                public void run() {
                    syncLocationAddress();
                }
            });
        }
    }

    /**
     * Copies the body's text color, hint colors and typeface onto the given field. A failure is
     * ignored and the remaining steps are skipped.
     */
    private void bindChecklistMenu(EditText editText) {
        try {
            editText.setTextColor(content.getCurrentTextColor());
            editText.setHintTextColor(content.getHintTextColors());
            editText.setTypeface(content.getTypeface());
        } catch (Exception ignored) {

        }
    }

    /**
     * This task runs on the Timer's own thread. The recorder is read twice and can become null in
     * between. Any exception is dropped, and that tick skips its wave update.
     * MediaRecorder.getMaxAmplitude reports the peak since the previous call.
     */
    private TimerTask createAmplitudeTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (getMediaRecorder(DetailFragment.this) != null) {
                    try {
                        RecordDialog.INSTANCE.updateWave(getMediaRecorder(DetailFragment.this).getMaxAmplitude());
                    } catch (Exception ignored) {

                    }
                }
            }
        };
    }

    private void updateChecklistView(boolean showCloseIcon, boolean isShown) {
        // The manager is created lazily on first use.
        if (primaryChecklistManager == null) {
            primaryChecklistManager = new ChecklistManager(activity);
        }
        primaryChecklistManager.setMoveCheckedOnBottom(isShown).setNewEntryText(" ")
                .setShowDeleteIcon(showCloseIcon).setId(App.userConfig.isDefaultEnabled() ? 1 : 0);
        primaryChecklistManager.setTextWatcher(fragmentListener);
        primaryChecklistManager.setCheckListChangedListener(fragmentListener);
        // A non-null view from the manager replaces primaryBodyView and flips the note's checklist
        // flag, so each swap toggles the mode once. A null result leaves both unchanged.
        View boundView = primaryChecklistManager.bindView(primaryBodyView);
        if (boundView != null) {
            primaryChecklistManager.replaceView(primaryBodyView, boundView);
            primaryBodyView = boundView;
            // Focus moves to the new view only when the note body is empty.
            if (TextUtils.isEmpty(note.getContent())) {
                primaryBodyView.requestFocus();
            }
            // Animates the new view to full opacity and normal scale.
            ViewCompat.animate(primaryBodyView).alpha(1).scaleXBy(0).scaleX(1).scaleYBy(0).scaleY(1);
            note.setChecklist(!note.isChecklist());
        }
        // When hidden, primaryBodyView is cast to EditText and given focusListener, so it must be an
        // EditText in that case.
        if (isShown) {
            add_Layout.setVisibility(View.VISIBLE);
            applySpansToChecklist(primaryChecklistManager);
        } else {
            ((EditText) primaryBodyView).setOnFocusChangeListener(focusListener);
            add_Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most the feature guides, red dots and promo dialogs that are due
     * for the current number of notes and the stored guide states.
     */
    private void showFeatureGuides() {
        // Guides are skipped for right-to-left locales and on large screens.
        boolean skipGuides;
        if (!RtlLocaleKt.isRtlLocale() && !ScreenUtils.isLargeScreen(activity)) {
            skipGuides = false;
        } else {
            skipGuides = true;
        }
        String countryCode = ThemeHelper.getCountryCode(App.context);
        boolean paintRegion;
        // The paint guide region covers these three country codes; an empty code falls outside it.
        if (!TextUtils.isEmpty(countryCode) && ("kr".equals(countryCode) || "th".equals(countryCode) || "de".equals(countryCode))) {
            paintRegion = true;
        } else {
            paintRegion = false;
        }
        int notesActiveSize = DbHelper.getInstance().getNotesActiveSize();
        boolean guideShownNow;
        // Outside the paint regions this skips the guide only when there are fewer than 2 active
        // notes; inside them the note count never blocks it. It is also skipped once the paint red
        // state is 2, a promo was already shown, a guide step is in progress, guides are skipped
        // for the layout, or paint was used.
        if (!paintRegion && (paintRegion || notesActiveSize < 2) || userConfig.getPaintRedState() == 2 || promoDialogShown
                || userConfig.getGuideStep() != 0 || skipGuides || userConfig.isPaintUsed()) {
            guideShownNow = false;
        } else {
            guideShown2 = true;
            mBottomBar.setThemeImgRed(false);
            userConfig.setPaintRedShown(true);
            if (mBottomBar != null) {
                mBottomBar.setPaintBottomGapView(true);
            }
            // Storing state 2 here is what makes the paint guide appear at most once, because the
            // condition above rejects state 2.
            userConfig.setPaintRedState(2);
            guide_dialog.setVisibility(View.GONE);
            guide_emoji_dialog.setVisibility(View.GONE);
            guide_voice_dialog.setVisibility(View.GONE);
            guide_paint_dialog.setVisibility(View.VISIBLE);
            mBottomBar.setGuideWithWave(3);
            AnalyticsLogger.getInstance().logEvent("time_edit_draw_bg_show");
            paintGuideShown = true;
            firstRecommendLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(content);
            firstRecommendLayout.setOnClickListener(v -> dismissRecommendAndFocus(v));
            guide_paint_dialog.setOnClickListener(v -> onDrawClick(v));
            // Each feature resets the shared edit count only the first time it is shown, so the
            // next feature's threshold counts edits made after that point.
            if (!userConfig.isPaintCountReset()) {
                userConfig.setEditCount(0);
                userConfig.setPaintCountReset(true);
            }
            AnalyticsLogger.getInstance().logEvent("time_red_draw_show");
            guideShownNow = true;
        }
        // Promos are only for non-premium users. Because promoDialogShown is set by whichever
        // promo runs, at most one promo dialog opens per call, and the paint guide blocks all of
        // them.
        if (!App.isPremiumUser() && !paintGuideShown && notesActiveSize >= 3 && !promoDialogShown && !userConfig.isFirstPromoShown()) {
            promoDialogShown = true;
            guideShown2 = true;
            DialogAddCategory.Companion.show(activity, this, 0);
            userConfig.setFirstPromoShown(true);
            userConfig.setFirstPromoTime(System.currentTimeMillis());
        }
        if (!App.isPremiumUser() && !promoDialogShown && !paintGuideShown && userConfig.isFirstPromoShown() && !userConfig.isSecondPromoShown()
                && System.currentTimeMillis() - userConfig.getFirstPromoTime() > 259200000L) {
            promoDialogShown = true;
            guideShown2 = true;
            userConfig.setSecondPromoShown(true);
            userConfig.setSecondPromoTime(System.currentTimeMillis());
            DialogAddCategory.Companion.show(activity, this, 1);
        }
        if (!App.isPremiumUser() && !promoDialogShown && !paintGuideShown && userConfig.isSecondPromoShown() && !userConfig.isThirdPromoShown()
                && System.currentTimeMillis() - userConfig.getSecondPromoTime() > 172800000L) {
            promoDialogShown = true;
            guideShown2 = true;
            userConfig.setThirdPromoShown(true);
            userConfig.setThirdPromoTime(System.currentTimeMillis());
            DialogAddCategory.Companion.show(activity, this, 2);
        }
        if (!App.isPremiumUser() && !promoDialogShown && !paintGuideShown && !userConfig.isFourthPromoShown() && userConfig.isThirdPromoShown()
                && System.currentTimeMillis() - userConfig.getThirdPromoTime() > 172800000L) {
            promoDialogShown = true;
            guideShown2 = true;
            userConfig.setFourthPromoShown(true);
            userConfig.setFourthPromoTime(System.currentTimeMillis());
            DialogAddCategory.Companion.show(activity, this, 3);
        }
        if (!App.isPremiumUser() && !promoDialogShown && !paintGuideShown && userConfig.isFourthPromoShown() && !userConfig.isFifthPromoShown()
                && System.currentTimeMillis() - userConfig.getFourthPromoTime() > 172800000L) {
            promoDialogShown = true;
            guideShown2 = true;
            // Unlike the earlier steps, no time is stored for the fifth promo, since nothing after
            // it waits on one.
            userConfig.setFifthPromoShown(true);
            DialogAddCategory.Companion.show(activity, this, 4);
        }
        // The font red dot needs a plain note, at least 3 active notes, and either 3 edits since
        // the last reset or a red state of 1. It only counts as a shown guide on the call that
        // resets the edit count.
        if (!note.isChecklist() && notesActiveSize >= 3 && userConfig.getFontRedState() != 2 && !userConfig.isFontUsed()
                && (userConfig.getEditCount() >= 3 || userConfig.getFontRedState() == 1)) {
            mBottomBar.setThemeHint(false, false);
            mBottomBar.setFontImgRed(true);
            if (!userConfig.isFontCountReset()) {
                userConfig.setEditCount(0);
                userConfig.setFontCountReset(true);
                guideShownNow = true;
            }
            AnalyticsLogger.getInstance().logEvent("time_red_font_show");
        }
        if (notesActiveSize >= 3 && !paintGuideShown && !promoDialogShown && !userConfig.isEmojiGuideShown() && !skipGuides && !userConfig.isEmojiUsed()) {
            guideShown2 = true;
            if (mBottomBar != null) {
                mBottomBar.setEmojiBottomGapView(true);
            }
            guide_dialog.setVisibility(View.GONE);
            guide_emoji_dialog.setVisibility(View.VISIBLE);
            guide_voice_dialog.setVisibility(View.GONE);
            mBottomBar.setGuideWithWave(5);
            firstRecommendLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(content);
            AnalyticsLogger.getInstance().logEvent("time_emoji_show");
            firstRecommendLayout.setOnClickListener(v -> dismissEmojiRecommendAndFocus(v));
            guide_emoji_dialog.setOnClickListener(v -> onEmojiClick(v));
            userConfig.setEmojiGuideShown(true);
            guideShownNow = true;
        }
        // The record guide runs only if nothing earlier in this call set guideShownNow. That keeps
        // it from covering the paint or emoji overlay.
        if (notesActiveSize >= 5 && !userConfig.isRecordUsed() && !skipGuides && !guideShownNow && !App.instance.isGuideDisabled()) {
            mBottomBar.setEmojiImgRed(false);
            guide_dialog.setVisibility(View.GONE);
            guide_emoji_dialog.setVisibility(View.GONE);
            guide_voice_dialog.setVisibility(View.VISIBLE);
            mBottomBar.setGuideWithWave(2);
            firstRecommendLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(content);
            if (!userConfig.isRecordCountReset()) {
                userConfig.setEditCount(0);
                userConfig.setRecordCountReset(true);
            }
            AnalyticsLogger.getInstance().logEvent("time_record_guide_show");
            guideShownNow = true;
        }
        if (notesActiveSize >= 6 && userConfig.getPicRedState() != 2 && !userConfig.isPicUsed()
                && (userConfig.getEditCount() >= 3 || userConfig.getPicRedState() == 1)) {
            mBottomBar.setRecordImgRed(false);
            mBottomBar.setPicImgRed(true);
            if (!userConfig.isPicCountReset()) {
                userConfig.setEditCount(0);
                userConfig.setPicCountReset(true);
            }
            AnalyticsLogger.getInstance().logEvent("time_red_pic_show");
            guideShownNow = true;
        }
        // The lock dot needs at least 7 notes, 24 hours (86400000 ms) since first use, and 2
        // edits. Storing red state 1 keeps it showing on later calls without the edit count.
        if (notesActiveSize >= 7 && System.currentTimeMillis() - userConfig.getFirstUseTime() >= 86400000L && userConfig.getLockRedState() != 2
                && !userConfig.isLockUsed() && (userConfig.getEditCount() >= 2 || userConfig.getLockRedState() == 1)) {
            mBottomBar.setPicImgRed(false);
            userConfig.setLockRedState(1);
            updateMoreIcon(true);
            // Lock, PDF and reminder share the more-menu dot. Each sets its own flag and clears
            // the others, so the last matching block in this method decides which one is marked.
            lockRedDot = true;
            pdfRedDot = false;
            otherRedDot = false;
            reminderRedDot = false;
            if (!userConfig.isLockCountReset()) {
                userConfig.setEditCount(0);
                userConfig.setLockCountReset(true);
            }
            AnalyticsLogger.getInstance().logEvent("time_red_lock_show");
            guideShownNow = true;
        }
        // The PDF dot waits 48 hours since first use, and the reminder dot below waits 72 hours.
        // Both need at least 1 edit or a stored red state of 1.
        if (notesActiveSize >= 8 && System.currentTimeMillis() - userConfig.getFirstUseTime() >= 172800000L
                && userConfig.getPdfRedState() != 2 && !userConfig.isPdfUsed()) {
            if (userConfig.getEditCount() >= 1 || userConfig.getPdfRedState() == 1) {
                updateMoreIcon(true);
                userConfig.setPdfRedState(1);
                pdfRedDot = true;
                lockRedDot = false;
                otherRedDot = false;
                reminderRedDot = false;
                if (!userConfig.isPdfCountReset()) {
                    userConfig.setEditCount(0);
                    userConfig.setPdfCountReset(true);
                }
                guideShownNow = true;
            }
            AnalyticsLogger.getInstance().logEvent("time_red_pdf_show");
        }
        if (notesActiveSize >= 9 && System.currentTimeMillis() - userConfig.getFirstUseTime() >= 259200000L && userConfig.getRemindRedState() != 2
                && !userConfig.isRemindUsed()) {
            if (userConfig.getEditCount() >= 1 || userConfig.getRemindRedState() == 1) {
                updateMoreIcon(true);
                userConfig.setRemindRedState(1);
                reminderRedDot = true;
                lockRedDot = false;
                pdfRedDot = false;
                otherRedDot = false;
                if (!userConfig.isRemindCountReset()) {
                    userConfig.setEditCount(0);
                    userConfig.setRemindCountReset(true);
                }
                guideShownNow = true;
            }
            AnalyticsLogger.getInstance().logEvent("time_red_remind_show");
        }
        // The theme hint is the fallback. It appears only when no guide or dot was shown in this
        // call and neither guides nor theme hints are disabled.
        if (!App.instance.isGuideDisabled() && !guideShownNow && !App.instance.isThemeHintDisabled()) {
            if (mBottomBar != null) {
                mBottomBar.setThemeHint(true, true);
            }
        }
    }

    /**
     * Title, content and sticky colour are compared ignoring case, so a change only in letter case
     * does not count as a modification.
     */
    private boolean isNoteModified() {
        return !note.getTitle().equalsIgnoreCase(savedNote.getTitle())
                || !note.getContent().equalsIgnoreCase(savedNote.getContent()) || note.getPinState() != savedNote.getPinState()
                || note.isLocked() != savedNote.isLocked() || note.getCategory() != savedNote.getCategory()
                || !note.getStickyColor().equalsIgnoreCase(savedNote.getStickyColor()) || hasAttachmentsChanged() || isStickyColorChanged();
    }

    /**
     * Static setter that returns the value it stores, so callers can use it inline.
     */
    public static boolean setCanShowPromo(DetailFragment fragment, boolean canShowPromo) {
        fragment.canShowPromo = canShowPromo;
        return canShowPromo;
    }

    /**
     * Every attachment is added to the note. One with no MIME type stops there and goes into
     * neither list.
     */
    private void addAttachment(Attachment attachment) {
        note.addAttachment(attachment);
        if (attachment.getMime_type() == null) {
            return;
        }
        // AMR audio is kept apart from the picture grid list, so it never triggers the guide or
        // refreshes the grid adapter.
        if (attachment.getMime_type().equals("audio/amr")) {
            attachments2.add(attachment);
            return;
        }
        attachments.add(attachment);
        // The guide layout appears once the grid holds two or more attachments.
        if (attachments.size() >= 2) {
            showGuideLayout(true);
        }
        // The adapter may not exist yet; the list is still updated and will be shown when it is
        // created.
        if (picAdapter != null) {
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null intent is ignored and no activity is started, but the call is still logged.
     */
    public static void startActivityForResultSafely(DetailFragment fragment, Intent intent, int requestCode) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    private void setupSearchListeners() {
        // When deleting the search text
        searchDelete.setOnClickListener(v -> clearSearch(v));
        // Change top-right button's text and function
        searchButton.setOnClickListener(v -> onSearchClick(v));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        // listener on edittext
        searchEdit.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(
                            final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                    // A non-empty query switches the button text, shows the delete icon and shows
                    // the cursor. An empty query switches the text back and hides the cursor.
                    @Override
                    public void afterTextChanged(final Editable s) {

                        if (s.toString().length() > 0) {
                            searchButton.setText(R.string.vn);
                            searchDelete.setVisibility(View.VISIBLE);
                            DetailFragment.setCursorVisible(DetailFragment.this, true);
                        } else {
                            searchButton.setText(R.string.d0);
                            DetailFragment.setCursorVisible(DetailFragment.this, false);
                        }
                    }
                });
    }

    /**
     * The colour is applied only when lines are enabled, so disabling keeps the last colour for
     * the next time. The same setting is copied to every checklist item editor so all rows match
     * the main content.
     */
    private void setLineDrawing(boolean b, String  hex) {
        content.setDrawLine(b);
        if(b) {
            content.setLineColor(hex);
        }
        // Redraw so the line change appears without waiting for another layout pass.
        content.invalidate();

        if (checklistItems.size() > 0) {
            for (int i = 0; i < checklistItems.size(); ++i) {
                AttachmentEditor attachmentEditor = checklistItems.get(i);
                EditText editText = attachmentEditor.getEditText();
                editText.setDrawLine(b);
                if(b) {
                    editText.setLineColor(hex);
                }
                editText.invalidate();
            }
        }

    }

    private void showNoteInfo(BubbleDialog bubbleDialog, View view) {

        // The bubble is dismissed first so it does not stay over the info dialog.
        if (bubbleDialog != null) {
            bubbleDialog.dismiss();
        }
        // A note that has no stored creation or modification time shows the current time instead.
        long creation = note.getCreation() == null ? System.currentTimeMillis() : note.getCreation();

        long lastModification = note.getLastModification() == null ? System.currentTimeMillis() : note.getLastModification();

        NoteInfoBean noteInfoBean = new NoteInfoBean(countCharacters(), creation, lastModification);

        NoteInfoDialog.newInstance(noteInfoBean).showDialog(getChildFragmentManager());
    }

    public static boolean isReadOnly(DetailFragment fragment) {
        return fragment.readOnly;
    }

    /**
     * Plain notes get a disabled bottom bar and their sticky colour refreshed. Checklists enable
     * the bar and rebuild the checklist view.
     */
    private void refreshBottomBar() {

        if (!note.isChecklist()) {
            updateStickyColorUi();
            mBottomBar.setEnable(false);
        } else {
            mBottomBar.setEnable(true);
            updateChecklistView(true, false);
        }

    }

    /**
     * Reloads attachments and checklist items
     */
    private void loadAttachments() {
        attachments.clear();
        attachments2.clear();
        boolean needSort = false;
        for (int i = 0; i < this.note.getAttachmentsList().size(); i++) {
            // Each entry has its own try, so an entry that throws is skipped and the remaining
            // ones still load.
            try {
                Attachment attachment = (Attachment) savedNote.getAttachmentsList().get(i);
                if (attachment != null) {
                    // AMR audio attachments go only to attachments2, so they never appear in the
                    // picture grid or in a checklist item.
                    if ("audio/amr".equals(attachment.getMime_type())) {
                        attachments2.add(attachment);
                    } else {
                        // Order 0 means the attachment belongs to the picture grid. A non-zero
                        // order ties it to the checklist item whose getType() equals that order.
                        if (attachment.getOrder() == 0) {
                            attachments.add(attachment);
                            // A single grid attachment with a non-zero sort value is enough to
                            // have the whole grid list sorted further down.
                            if (attachment.getSort() != 0) {
                                needSort = true;
                            }
                        }
                        if (attachment.getOrder() != 0) {
                            // An order past the number of checklist items is clamped to that
                            // count, so 5 with 3 items becomes 3. The clamped value is written
                            // back to the attachment.
                            if (attachment.getOrder() > this.checklistItems.size()) {
                                attachment.setOrder(this.checklistItems.size());
                            }
                            for (int j = 0; j < this.checklistItems.size(); j++) {
                                if (this.checklistItems.get(j).getType() == attachment.getOrder()) {
                                    this.checklistItems.get(j).addAttachment(attachment);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // This runs inside the loop, so the guide appears as soon as the second grid
            // attachment is added.
            if (this.attachments.size() >= 2) {
                showGuideLayout(true);
            }
        }
        // When the last checklist item holds attachments, a fresh editor is appended so there is
        // still a text field after them. It is inserted before the last child of contentLayout so
        // that child stays at the end.
        if (!(this.checklistItems.size() <= 0 || this.checklistItems.get(this.checklistItems.size() - 1).getAttachmentCount() <= 0)) {
            AttachmentEditor editor = new AttachmentEditor(this.activity);
            editor.getEditText().setOnTextLinkClickListener(this.linkListener);
            editor.getEditText().enableLinkify();
            bindChecklistMenu(editor.getEditText());
            editor.setListener(this);
            editor.getEditText().setEditTextMenuListener(this);
            this.contentLayout.addView(editor.getRootView(), this.contentLayout.getChildCount() - 1);
            this.checklistItems.add(editor);
        } else if (this.checklistItems.size() > 0 && this.checklistItems.size() - 1 == 0 && TextUtils.isEmpty(this.checklistItems.get(this.checklistItems.size() - 1).getText()) && this.attachments.size() == 0) {
            this.contentLayout.removeView(this.checklistItems.get(this.checklistItems.size() - 1).getRootView());
            this.checklistItems.remove(this.checklistItems.get(this.checklistItems.size() - 1));
        }
        // updateAttachments runs 500 ms later, after the views added or removed above are in
        // place.
        this.contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                DetailFragment.this.updateAttachments();
            }
        }, 500);

        // Resort handling if needed
        this.mGridView = this.root.findViewById(R.id.sc);
        if (needSort) {
            Collections.sort(attachments, new AttachmentSortComparator());
        }


        this.picAdapter = new PicGridAdapter(activity, attachments);
        this.picAdapter.updateGradId();
        ScrollGridLayoutManager layoutManager;
        // Landscape uses 4 columns. Portrait uses 3 on a large layout and 2 otherwise.
        if (ScreenUtils.isLandscape(this.activity)) {
            layoutManager = new ScrollGridLayoutManager(this.activity, 4, 1, false);
        }else{
            int spanCount = 3;
            if (!ScreenUtils.isLargeLayout(this.activity)) {
                spanCount = 2;
            }
            layoutManager = new ScrollGridLayoutManager(this.activity, spanCount, 1, false);
        }
        // Without a grid view, the adapter is still created and its callback set, but nothing is
        // displayed or draggable.
        if (this.mGridView != null) {
            this.mGridView.setLayoutManager(layoutManager);
            this.mGridView.setAdapter(this.picAdapter);
            new ItemTouchHelper(new ItemDragCallback(this.picAdapter)).attachToRecyclerView(this.mGridView);
        }
        this.picAdapter.setOnListCallbackListener(new PicGridAdapter.OnListCallback() {
            @Override
            public void onItemClick(View v, Attachment attachment, int position) {
                guide_layout.setVisibility(View.GONE);
                if (attachment != null) {
                    Uri uri = FileUriUtils.attachmentToUri(attachment);

                    // Generic files open in an external viewer with read and write grants. Nothing
                    // starts if no app can handle the intent.
                    if ("file/*".equals(attachment.getMime_type())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, ImageFileFactory.getMimeType(activity, uri));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        if (IntentUtils.supportsIntent(activity.getApplicationContext(), intent, null)) {
                            openInFragment(DetailFragment.this, intent);
                        }
                    } else if ("image/jpeg".equals(attachment.getMime_type()) ||"image/png".equals(attachment.getMime_type()) || "video/mp4".equals(attachment.getMime_type())) {
                        // no ends as the clicked item's position among the note's images and
                        // videos. With [jpeg, amr, png], clicking the png gives 1.
                        int no = 0;
                        GalleryActivity.note = note;
                        List<Attachment> random = new ArrayList<>();
                        for (Attachment a : note.getAttachmentsList()) {

                            if ("image/jpeg".equals(a.getMime_type()) || "image/png".equals(a.getMime_type()) || "video/mp4".equals(a.getMime_type())) {
                                random.add(attachment);
                                if (a.equals(attachment)){
                                    no = random.size()-1;
                                }

                            }

                        }
                        try {

                            Intent galleryIntent = new Intent(activity, QnetGalleryActivity.class);
                            // The gallery reads the starting position from
                            // "gallery_clicked_image". The note is handed over through the static
                            // GalleryActivity.note.
                            galleryIntent.putExtra("gallery_clicked_image", no);
                            // The result comes back to EditActivity under request code 333. Any
                            // failure to start is swallowed.
                            openInActivity(activity, galleryIntent, 333);
                            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_preview");
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onItemDragFinished(List<Attachment> newlist, int fromPos, int toPos) {
                // Sort values are renumbered from 1 in the dragged order, so three items get 1, 2,
                // 3.
                int t =0;
                for (Attachment a : newlist) {
                    t++;
                    a.setSort(t);
                }
                // The previous list is removed from the note before the new list replaces it.
                // Re-adding afterwards leaves the note holding the dragged order.
                for(int l=0 ; l<getAttachments(DetailFragment.this).size();l++){
                    note.removeAttachment((Attachment) getAttachments(DetailFragment.this).get(l) );
                }
                setAttachments(DetailFragment.this, newlist);
                for(int l=0 ; l<getAttachments(DetailFragment.this).size();l++){
                    note.addAttachment((Attachment) getAttachments(DetailFragment.this).get(l) );
                }
                setLayoutChanged(DetailFragment.this, true);
                DetailFragment.this.saveNote(new OnNoteSaved() {
                    @Override
                    public void onNoteSaved(Note mFinalNote) {
                        DetailFragment.this.onNoteSaved(mFinalNote);
                    }
                }, false);
                // The static flag lets other screens see that attachments changed, independent of
                // this instance.
                attachmentsChanged2 = true;
            }

            @Override
            public void onItemLongClick() {
                guide_layout.setVisibility(View.GONE);
            }

            public void openInActivity(EditActivity activity, Intent it, int requestCode) {
                // SafeDK instrumentation trace
                Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/EditActivity;->startActivityForResult(Landroid/content/Intent;I)V");
                // A null intent is ignored.
                if (it != null) {
                    activity.startActivityForResult(it, requestCode);
                }
            }

            public void openInFragment(DetailFragment detailFragment, Intent intent) {
                // SafeDK instrumentation trace
                Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
                // A null intent is ignored.
                if (intent != null) {
                    detailFragment.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shares the given PDF file through a chooser.
     */
    private void sharePdf(File outputFile) {
            // The dialog is dismissed before the chooser covers the screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The authority must be the package name plus ".authority", and the file must sit
            // under a path configured for that provider. Otherwise FileProvider throws.
            Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".authority", outputFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            Intent chooserIntent = Intent.createChooser(shareIntent, "分享 PDF 文件");
            startActivity(chooserIntent);


    }

    private void refreshRecordingProgress() {

        showRecordingElapsedTime();
        rescheduleAmplitudeTimer();

    }

    public static Note getOriginalNote(DetailFragment fragment) {
        return fragment.originalNote;
    }

    public static UserConfig getUserConfig(DetailFragment detailFragment) {
        return detailFragment.userConfig;
    }

    /**
     * Returns the value it was given, so it can be used inline.
     */
    public static boolean setLayoutChanged(DetailFragment fragment, boolean attachmentsChanged) {
        fragment.attachmentsChanged = attachmentsChanged;
        return attachmentsChanged;
    }

    /**
     * True as soon as any checklist item has focus. False when there are no items.
     */
    private boolean hasUnsavedText() {
        boolean hasFocus = false;
        for (int i = 0; i < this.checklistItems.size(); i++) {
            hasFocus = this.checklistItems.get(i).hasFocus();
            if (hasFocus) {
                break;
            }
        }
        return hasFocus;
    }

    public static long getNoteId(DetailFragment detailFragment) {
        return detailFragment.reminderTime;
    }

    /**
     * Applies an attachment change handed over through static fields, then clears them so it is
     * applied only once.
     */
    private void applyPendingAttachment() {
        if (isEditing) {
            if (currentAttachment != null) {
                int orders = currentAttachment.getOrder();
                // Order 0 is a grid attachment, so the grid is rebuilt by setting the adapter
                // again.
                if (orders == 0) {
                    if (this.mGridView != null) {
                        this.picAdapter.notifyDataSetChanged();
                        this.mGridView.setAdapter(this.picAdapter);
                    }
                } else if (orders >= 1 && this.checklistItems != null && this.checklistItems.size() > orders - 1) {
                    this.checklistItems.get(orders - 1).refresh();
                }
                this.attachmentsChanged = true;
                attachmentsChanged2 = true;
            } else if (this.mGridView != null) {
                this.picAdapter.notifyDataSetChanged();
                this.mGridView.setAdapter(this.picAdapter);
            }
        }
        // Cleared even when isEditing was false, so stale state never carries into the next call.
        isEditing = false;
        currentAttachment = null;
    }

    /**
     * Appends one comma-terminated token per span to addressBuilder: bullets as "z"/"d" plus line
     * offset, then u, c, h, f, s and r ranges as "start/end[/value]". For example, an underline
     * over 3..8 gives "u3/8," and a bold StyleSpan over 0..5 gives "s0/5/1,". This method only
     * appends, so output from earlier calls stays in the builder. A null editable writes nothing.
     */
    private void serializeSpans(EditText editText, Editable editable, boolean isSpan) {
        if (editable != null) {
            UnderlineSpan[] uSpan = editable.getSpans(0, editable.length(), UnderlineSpan.class);
            BackgroundColorSpan[] bgSpan = editable.getSpans(0, editable.length(), BackgroundColorSpan.class);
            RelativeSizeSpan[] rlSpan = editable.getSpans(0, editable.length(), RelativeSizeSpan.class);
            AbsoluteSizeSpan[] fontSpan = editable.getSpans(0, editable.length(), AbsoluteSizeSpan.class);
            ForegroundColorSpan[] fontColorSpan = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
            StyleSpan[] sSpan = editable.getSpans(0, editable.length(), StyleSpan.class);
            MyBulletSpan[] myBulletSpans = editable.getSpans(0, editable.length(), MyBulletSpan.class);
            // Bullets are keyed by span start only, so a second bullet starting at the same offset
            // is skipped.
            if (myBulletSpans != null) {
                attachmentPaths.clear();
                for (int i = 0; i < myBulletSpans.length; i++) {
                    if (myBulletSpans[i] != null) {
                        // Bullet styles other than "digital" and "Dots" leave the marker empty.
                        // Their start is still recorded, but no token is written.
                        String marker = "";
                        if ("digital".equalsIgnoreCase(myBulletSpans[i].getStyle())) {
                            marker = "z";
                        } else if ("Dots".equalsIgnoreCase(myBulletSpans[i].getStyle())) {
                            marker = "d";
                        }
                        int start = editable.getSpanStart(myBulletSpans[i]);
                        // The token stores the start of the line containing the span, not the span
                        // start itself.
                        int lineStart = TextHelper.getLineStartOffset(editText, start);
                        if (!attachmentPaths.contains(start + "")) {
                            attachmentPaths.add(start + "");
                            try {
                                if (!TextUtils.isEmpty(marker)) {
                                    addressBuilder.append(marker).append(lineStart).append(",");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (uSpan != null) {
                // Each key list is cleared at the start of its own pass, so duplicate detection
                // works only within a single call.
                audioPaths2.clear();
                for (UnderlineSpan u : uSpan) {
                    if (u != null) {
                        int start = editable.getSpanStart(u);
                        int end = editable.getSpanEnd(u);
                        // The key is start and end joined without a separator. Empty or reversed
                        // ranges (end <= start) are neither recorded nor written.
                        if (!audioPaths2.contains(start + "" + end)) {
                            if (end > start) {
                                audioPaths2.add(start + "" + end);
                                try {
                                    addressBuilder.append("u").append(start).append("/").append(end).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (fontColorSpan != null) {
                categoryNames2.clear();
                for (ForegroundColorSpan u : fontColorSpan) {
                    if (u != null) {
                        int start = editable.getSpanStart(u);
                        int end = editable.getSpanEnd(u);
                        if (!categoryNames2.contains(start + "" + end)) {
                            if (end > start) {
                                categoryNames2.add(start + "" + end);
                                try {
                                    // The color is written as the raw int from
                                    // getForegroundColor(), so it may be negative for opaque
                                    // colors.
                                    addressBuilder.append("c").append(start).append("/").append(end).append("/").append(u.getForegroundColor()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (bgSpan != null) {
                audioPaths.clear();
                for (BackgroundColorSpan b : bgSpan) {
                    if (b != null) {
                        int start = editable.getSpanStart(b);
                        int end = editable.getSpanEnd(b);
                        if (!audioPaths.contains(start + "" + end)) {
                            if (end > start) {
                                audioPaths.add(start + "" + end);
                                try {
                                    addressBuilder.append("h").append(start).append("/").append(end).append("/").append(b.getBackgroundColor()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (fontSpan != null) {
                fontNames.clear();
                for (AbsoluteSizeSpan f : fontSpan) {
                    if (f != null) {
                        int start = editable.getSpanStart(f);
                        int end = editable.getSpanEnd(f);
                        if (!fontNames.contains(start + "" + end)) {
                            if (end > start) {
                                fontNames.add(start + "" + end);
                                try {
                                    addressBuilder.append("f").append(start).append("/").append(end).append("/").append(f.getSize()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (sSpan != null) {
                categoryNameCache.clear();
                for (StyleSpan s : sSpan) {
                    if (s != null) {
                        int start = editable.getSpanStart(s);
                        int end = editable.getSpanEnd(s);
                        // The style is part of this key, so bold and italic over the same range
                        // produce two tokens. A repeated identical style is written once.
                        if (!categoryNameCache.contains(start + "" + end + s.getStyle())) {
                            if (end > start) {
                                categoryNameCache.add(start + "" + end + s.getStyle());
                                try {
                                    addressBuilder.append("s").append(start).append("/").append(end).append("/").append(s.getStyle()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // This pass and the trailing "+" are nested inside the StyleSpan check, so they
                // run only when sSpan is non-null.
                if (rlSpan != null) {
                    imagePaths.clear();
                    for (RelativeSizeSpan r : rlSpan) {
                        if (r != null) {
                            int start = editable.getSpanStart(r);
                            int end = editable.getSpanEnd(r);
                            if (!imagePaths.contains(start + "" + end)) {
                                if (end > start) {
                                    // Only relative sizes from 1.1 to 1.6 inclusive are written.
                                    // For example, 1.3 over 2..9 gives "r2/9/1.3,".
                                    if (r.getSizeChange() >= 1.1f && r.getSizeChange() <= 1.6f) {
                                        try {
                                            addressBuilder.append("r").append(start).append("/").append(end).append("/").append(r.getSizeChange()).append(",");
                                        } catch (Exception e) {
                                        }
                                    }
                                    // The key is recorded even when the size was out of range and
                                    // nothing was written. A later span with the same start and
                                    // end is then skipped even if its size is in range.
                                    imagePaths.add(start + "" + end);
                                }
                            }
                        }
                    }
                }
                // isSpan appends "+" after all of this call's tokens, marking where its output
                // ends in the shared builder.
                if (isSpan) {
                    try {
                        addressBuilder.append("+");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void showMoreDialog() {
        View conv = LayoutInflater.from(activity).inflate(R.layout.cq, null);
        ImageView lockImageView = conv.findViewById(R.id.xi);
        View lineHolder2 = conv.findViewById(R.id.aau);
        View checklistView = conv.findViewById(R.id.a13);
        View exportPdfBubble = conv.findViewById(R.id.a8a);
        TextView pinTextView = conv.findViewById(R.id.xt);
        pinTextView.setText(activity.getResources().getString(note.getPinState() == 0 ? R.string.p2 : R.string.p3));
        ImageView archiveImageView = conv.findViewById(R.id.xj);
        archiveImageView.setImageResource(R.mipmap.ic_note_edit_archive);
        ImageView pinImageView = conv.findViewById(R.id.xk);
        pinImageView.setImageResource(note.getPinState() == 0 ? pinIcon : R.drawable.j7);
        ImageView exportPdf = conv.findViewById(R.id.xm);
        ImageView timerImg = conv.findViewById(R.id.y9);
        timerImg.setImageResource(darkTheme ? R.drawable.a85 : R.drawable.a84);
        ConstraintLayout timerLock = conv.findViewById(R.id.x2);
        ImageView export = conv.findViewById(R.id.xl);
        ImageView fb1 = (ImageView) conv.findViewById(R.id.xw);
        ImageView fb2 = (ImageView) conv.findViewById(R.id.a16);
        // The two views are hidden when App.canShowAds() returns true.
        if (App.canShowAds()) {
            fb1.setVisibility(View.GONE);
            fb2.setVisibility(View.GONE);
        }
        // A note whose category is locked gets no time-lock row. This is the same view that later
        // receives the removeTimeLock listener.
        if (note.getCategory() != null && note.getCategory().getLocked() == 1) {
            timerLock.setVisibility(View.GONE);
        }
        TextView lockTextView = conv.findViewById(R.id.xr);
        BubbleDialog bb = new BubbleDialog(getContext())
                .setContentView(conv)
                .setAnchorView(moreView)
                .setArrowPosition(BubbleDialog.Position.TOP)
                .setOutsideTouchable()
                .setAnimDirection(WaveDirection.UP_AND_DOWN);
        // The checklist entry is shown only for unlocked notes, and only when isCheckedList is
        // set.
        if (note.isLocked()) {
            lockImageView.setImageResource(R.drawable.jr);
            lockTextView.setText(R.string.a50);
        } else {
            if (isCheckedList) checklistView.setVisibility(View.VISIBLE);
            lockImageView.setImageResource(R.mipmap.ic_note_edit_lock);
            lockTextView.setText(R.string.oe);
        }
        ((ImageView) conv.findViewById(R.id.xn)).setImageResource(darkTheme ? R.drawable.a4w : R.drawable.a4v);
        if (isLocked) {
            lineHolder2.setVisibility(View.VISIBLE);
        }

        final BubbleDialog mBubbleDialog = bb;
        conv.findViewById(R.id.y1).setOnClickListener(v -> {
            onSearchMenuClicked(mBubbleDialog, v);
        });
        ImageView isFavoriteIcon = conv.findViewById(R.id.x9);
        TextView isFavoriteText = conv.findViewById(R.id.x_);
        if (note.getFavorite() == 1) {
            isFavoriteText.setText(R.string.v0);
            isFavoriteIcon.setImageResource(R.drawable.gz);
        }
        conv.findViewById(R.id.xa).setOnClickListener(v -> {
            toggleFavorite(isFavoriteText, isFavoriteIcon, v);
        });
        conv.findViewById(R.id.x2).setOnClickListener(v -> {
            removeTimeLock(checklistView, lockImageView, lockTextView, mBubbleDialog, v);
        });
        ViewGroup viewGroup = conv.findViewById(R.id.x3);
        // Archive is hidden for notes already archived or in trash. Delete, below, is hidden only
        // for trashed notes.
        if (note.isTrashed() || note.isArchived()) {
            viewGroup.setVisibility(View.GONE);
        }
        viewGroup.setOnClickListener(v -> {
            onArchiveClick(mBubbleDialog, v);
        });
        conv.findViewById(R.id.x4).setOnClickListener(v -> {
            togglePin(pinImageView, pinTextView, v);
        });
        ViewGroup deleteViewGroup = conv.findViewById(R.id.x5);
        if (note.isTrashed()) {
            deleteViewGroup.setVisibility(View.GONE);
        }
        deleteViewGroup.setOnClickListener(v -> {
            confirmMoveToTrash(mBubbleDialog, v);
        });
        if (exportPdf != null) {
            exportPdf.setImageResource(R.mipmap.ic_note_edit_pdf);
        }
        if (isMultiPhoto) {
            exportPdfBubble.setVisibility(View.VISIBLE);
        }
        conv.findViewById(R.id.x6).setOnClickListener(v -> {
            exportPdfFromMenu(exportPdfBubble, mBubbleDialog, v);
        });
        conv.findViewById(R.id.x7).setOnClickListener(v -> {
            onReminderBubbleClick(lineHolder2, mBubbleDialog, v);
        });
        conv.findViewById(R.id.y_).setOnClickListener(v -> {
            onWidgetClick(v);
        });
        conv.findViewById(R.id.wi).setOnClickListener(v -> {
            showTagsDialog(mBubbleDialog, v);
        });
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_dialog_show");
        // A failure to show the bubble is swallowed, and the menu is simply not shown. The info
        // listener below is attached either way.
        try {
            bb.show();
        } catch (Exception e) {
        }
        // This row is optional in the layout, so its listener is bound only when the view exists.
        View cl_note_info = conv.findViewById(R.id.cl_note_info);
        if (cl_note_info != null) {
            cl_note_info.setOnClickListener(v -> {
                showNoteInfo(bb, v);
            });
        }
    }

    private void handleNotificationClick() {
        // Only the first matching action runs. Each branch both opens a panel and logs its own
        // notification event.
        if (activity.action == DailyReminderReceiver.newEmojiCode) {
            showEmojiPanel();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_emoji_click");
            return;
        }
        if (activity.action == DailyReminderReceiver.newFontCode) {
            showFontDialog();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_font_click");
        } else if (activity.action == DailyReminderReceiver.newDrawBgCode) {
            dismissPopup();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_bg_click");
        } else if (activity.action == DailyReminderReceiver.newPensCode) {
            dismissPopup();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_pen_click");
        } else if (activity.action == 1) {
            showPicPanel();
        } else if (activity.action == DailyReminderReceiver.reminderCode12) {
            onGuideDismissed();
        } else if (activity.action == DailyReminderReceiver.wedThreeCode) {
            showPicPanel();
        } else if (activity.action == 1) {
            showRecordPanel();
        }
    }

    private void toggleLock2(final Note note, ImageView lockImageView, TextView lockTextView) {
        if (note.isLocked()) AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_more_unlock");
        boolean locken = true;
        // The flag passed to the dialog becomes false when the saved note is unlocked and at least
        // one locked note already exists. Note that this reads savedNote, not the note argument.
        if (!savedNote.isLocked() && DbHelper.getInstance().getNotesWithLock(true).size() > 0) {
            locken = false;
        }
        //是否锁加判断
        if (!note.isLocked() && !App.canShowAds() && !App.isPremiumBuild()
                && ProFeatures.getInstance().isAllowed("lock")) {
            DialogAddCategory.Companion.showIapLockDialog(
                    activity,
                    locken,
                    false,
                    new DialogAddCategory.ConfirmListener() {
                        @Override
                        public void onPositive() {
                            // Trying the feature continues the same lock flow as the unrestricted
                            // path.
                            checkLockAndShow(note, lockImageView, lockTextView);
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                        }

                        @Override
                        public void onNegative() {
                            // Declining opens the purchase screen tagged "lock" instead of
                            // locking.
                            PicPickerLauncher.openPurchase(activity, App.userConfig, "lock");
                        }
                    }
            );
        } else {
            checkLockAndShow(note, lockImageView, lockTextView);
        }
    }

    /**
     * Static accessor for the private field. It returns whatever is currently assigned, with no
     * check.
     */
    public static Runnable getDelayedRunnable(DetailFragment fragment) {
        return fragment.delayedRunnable;
    }

    /**
     * True only if every check passes. A null sticky color counts as a change, and pin state is
     * compared with savedNote, not originalNote.
     */
    private boolean hasNoChanges() {
        return !this.note.isChanged(this.originalNote) && this.note.getPinState() == this.savedNote.getPinState()
                && this.note.getStickyColor() != null && this.note.getStickyColor().equals(this.originalStickyColor)
                && !this.fontChanged;
    }

    private void removeAttachment(Attachment attachment) {
        // Audio attachments ("audio/amr") are tracked in attachments2, and all others in
        // attachments. With a null mime type, neither list changes, but the note still drops the
        // attachment.
        if (attachment.getMime_type() != null) {
            if (attachment.getMime_type().equals("audio/amr")) {
                this.attachments2.remove(attachment);
            } else {
                this.attachments.remove(attachment);
            }
        }
        this.note.removeAttachment(attachment);
    }

    private void updateMoreIcon(boolean showDot) {
        // theme state 1 always counts. State 2 defers to the value ThemeHelper.getUiMode reports.
        boolean darkTheme = App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33);
        // A premium background, or one of the two listed colors under that theme, uses the k6/k5
        // pair; anything else uses k3/k2. showDot picks the first icon of each pair.
        if ((this.note != null && ThemeConfig.INSTANCE.isPremiumBackground(this.note.getStickyColor()))
                || (darkTheme && ("#ffffffff".equals(this.note.getStickyColor()) || "#B394C8FF".equals(this.note.getStickyColor())))) {
            if (showDot) {
                this.moreView.setImageResource(R.drawable.k6);
            } else {
                this.moreView.setImageResource(R.drawable.k5);
            }
        } else if (showDot) {
            this.moreView.setImageResource(R.drawable.k3);
        } else {
            this.moreView.setImageResource(R.drawable.k2);
        }
    }

    private void setTrashed(boolean trashed) {
        if (this.note.get_id() == null) {
            goHome();
        }
        this.note.setTrashed(Boolean.valueOf(trashed));
        this.needsSave = true;
        // Trashing cancels the note's alarm. Restoring schedules alarms from originalNote, not
        // from the edited note.
        if (trashed) {
            AlarmScheduler.cancelAlarm(App.getAppContext2(), this.note);
        } else {
            AlarmScheduler.scheduleAlarms(App.getAppContext2(), this.originalNote);
        }
        saveNote(this, false);
        // The backup is posted 500 ms later on the handler instead of running inline after
        // saveNote.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DetailFragment.this.tryAutoBackup();
            }
        }, 500);
    }

    private void loadFontsForLocale(String json, String localeKey) {
        try {
            JSONObject fontsJson = new JSONObject(json);
            // A missing or non-array key makes getJSONArray throw, so the catch block does the
            // fallback to "en". If that also fails, both exceptions are only printed and no fonts
            // are loaded.
            if (fontsJson.getJSONArray(localeKey) != null) {
                loadFontsFromJson(fontsJson, localeKey);
            } else {
                loadFontsFromJson(fontsJson, "en");
            }
        } catch (JSONException e) {
            try {
                loadFontsFromJson(new JSONObject(json), "en");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is made each time. The
     * task runs at once (delay 0) and then every amplitudePeriod ms, which must be above zero.
     * amplitudeTimer must already exist.
     */
    private void rescheduleAmplitudeTimer() {
        this.amplitudeTimer.cancel();
        this.amplitudeTimer = new Timer();
        this.amplitudeTimer.scheduleAtFixedRate(createAmplitudeTask(), 0, this.amplitudePeriod);
    }

    public static String getPendingText(DetailFragment fragment) {
        return fragment.pendingText;
    }

    private void startRecordingToNewFile() {
        this.isRecording = true;
        File file = ImageFileFactory.createFile(this.activity, ".amr");
        if (file != null) {
            // The recorder is configured once and reused; only the output file changes per
            // recording. It records at 96 kbps and 44.1 kHz.
            if (this.mediaRecorder == null) {
                this.mediaRecorder = new MediaRecorder();
                this.mediaRecorder.setAudioSource(1);
                this.mediaRecorder.setOutputFormat(2);
                this.mediaRecorder.setAudioEncoder(3);
                this.mediaRecorder.setAudioEncodingBitRate(96000);
                this.mediaRecorder.setAudioSamplingRate(44100);
            }
            this.audioFilePath = file.getAbsolutePath();
            this.mediaRecorder.setOutputFile(this.audioFilePath);
            try {
                // createdAt is stamped just before prepare, so it marks the recording start.
                // prepare and start failures are only logged.
                this.createdAt = Calendar.getInstance().getTimeInMillis();
                this.mediaRecorder.prepare();
                this.mediaRecorder.start();
            } catch (Exception e) {
                AppLog.logException("prepare() failed", e);
            }
        }
    }

    /**
     * The static setters return the value they assign so it can be used inline.
     */
    public static boolean setFirstShow(DetailFragment fragment, boolean firstShow) {
        fragment.firstShow = firstShow;
        return firstShow;
    }

    private void loadTags() {
        String tags = this.note.getTags();
        List arrayList = new ArrayList();
        if (tags != null) {
            // Empty entries are skipped, so "a,,b" adds "a" and "b". Tags are appended to
            // this.tags, which is not cleared here.
            arrayList = Arrays.asList(tags.split(","));
            for (int i = 0; i < arrayList.size(); i++) {
                if (!TextUtils.isEmpty((CharSequence) arrayList.get(i))) {
                    this.tags.add((String) arrayList.get(i));
                }
            }
        }
        // split drops trailing empty strings, so input like ",," gives no entries. In that case
        // the whole non-empty string is added as a single tag.
        if (arrayList.size() == 0 && !TextUtils.isEmpty(tags)) {
            this.tags.add(tags);
        }
        this.tagsAdapter = new TagsAdapter(this.activity, this.tags, new TagsAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                DetailFragment.this.confirmTagDelete(tag);
            }
        });
        this.tagRecycleView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.tagRecycleView.setAdapter(this.tagsAdapter);
        // The list is only made visible here; it is never hidden when there are no tags.
        if (this.tags.size() > 0) {
            this.tagRecycleView.setVisibility(View.VISIBLE);
        }
    }

    private void loadStickyColor() {
        if (this.stickyColor.equals(this.userConfig.getRememberBgColor()) && this.colorIndex == this.userConfig.getRememberBgColorType()) {
            EditBgUtil.Companion companion = EditBgUtil.Companion;
            WidgetItem findHomeBgString = companion.getMatchingItem(this.stickyColor, this.colorIndex);
            // The remembered color is reset to the default (index 0) only when none of these
            // apply: ads can show, the build is premium, or the color is unlocked. isColorMatch
            // must also hold.
            if (!(App.canShowAds() || App.isPremiumBuild() || isColorAllowed(findHomeBgString)
                    || !companion.isColorMatch(this.userConfig.getRememberBgColor(), this.userConfig.getRememberBgColorType()))) {
                this.stickyColor = "#B3FCDD86";
                this.colorIndex = 0;
            }
        }
        this.colorPicker = EditBgUtil.Companion.getMatchingItem(this.stickyColor, this.colorIndex);
        applyBackground(false, this.colorIndex, this.stickyColor, null);
        // colorKey is cleared after the background is applied from stickyColor and colorIndex.
        this.colorKey = "";
        updateStickyIcons();
    }

    /**
     * Title, content, then checklist fields are checked in that order. redo() is called on the first
     * focused one; nothing happens when none has focus.
     */
    private void redoFocusedField() {
        EditText editText = this.title;
        if (editText == null || !editText.hasFocus()) {
            editText = this.content;
            if (editText == null || !editText.hasFocus()) {
                if (this.checklistItems.size() > 0) {
                    for (int i = 0; i < this.checklistItems.size(); i++) {
                        editText = this.checklistItems.get(i).getEditText();
                        if (editText.hasFocus()) {
                            editText.redo();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
        editText.redo();
    }

    private void loadTypefaceFromFile(File file) {
        // If the font file cannot be loaded, the current typefaces stay as they are.
        try {
            Typeface createFromFile = Typeface.createFromFile(file);
            this.content.setTypeface(createFromFile);
            this.title.setTypeface(createFromFile);
            applyTypefaceToItems(createFromFile);
        } catch (Exception unused) {
        }
    }

    public static List getStringList(DetailFragment fragment) {
        return fragment.stringList;
    }

    public static boolean getFirstShow(DetailFragment fragment) {
        return fragment.firstShow;
    }

    private void pauseRecording() {
        this.recordingClockTimer.cancel();
        this.amplitudeTimer.cancel();
        this.isDirty = false;
        // MediaRecorder.pause exists only from API 24. Below that the recorder is not paused here,
        // and pause errors are ignored. Both timers are cancelled and must be recreated before
        // reuse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                this.mediaRecorder.pause();
            } catch (Exception unused) {
            }
        }
    }

    private void checkClipboard(boolean active) {
        if (active) {
            if (this.activity.getWindow().getDecorView().findFocus() instanceof EditText) {
                this.focusedEditText = (EditText) this.activity.getWindow().getDecorView().findFocus();
            }
            if (StringUtils.isEmpty(App.userConfig.getClipboardContent())) {
                if (StringUtils.isEmpty(ClipboardUtils.getClipboardText(this.activity))) {
                    this.clipboardChanged = false;
                } else {
                    this.clipboardChanged = true;
                    App.userConfig.setClipboardContent(ClipboardUtils.getClipboardText(this.activity));
                }
            } else if (ClipboardUtils.getClipboardText(this.activity).equals(App.userConfig.getClipboardContent())) {
                this.clipboardChanged = false;
            } else {
                this.clipboardChanged = true;
                App.userConfig.setClipboardContent(ClipboardUtils.getClipboardText(this.activity));
            }
            // The clipboard view on the bottom bar shows only if the clip changed and the
            // clipboard switch is on.
            if (this.clipboardChanged && App.userConfig.getClipboardSwitch()) {
                this.mBottomBar.setClipboardViewDisplayTime(this.note.getStickyColor());
            }
        }
    }

    private void setHighlightedText(EditText editText, String text) {
        // Null or empty text clears the field without applying spans.
        if (TextUtils.isEmpty(text)) {
            editText.setText("");
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        TextSpanUtils.applySpans(spannableStringBuilder);
        editText.setText(spannableStringBuilder);
    }

    public static int getDisplayMode(DetailFragment fragment) {
        return fragment.displayMode;
    }

    public static String setPendingText(DetailFragment fragment, String text) {
        fragment.pendingText = text;
        return text;
    }

    private void applyStickyColorDefault(Note note) {
        // Only sticky type 0 is normalized. A null color becomes "#B394C8FF" in both the field and
        // the note.
        if (note.getStickyType() != 0) {
            return;
        }
        if (note.getStickyColor() == null) {
            this.stickyColor = "#B394C8FF";
            note.setStickyColor("#B394C8FF");
            return;
        }
        // colorIndex is taken from the stored value before any legacy key below is rewritten.
        this.colorIndex = EditBgUtil.Companion.getColorType(note.getStickyColor());
        // Legacy "color_select" keys are replaced by their color values.
        if (note.getStickyColor().startsWith("color_select")) {
            String stickyColor = note.getStickyColor();
            switch (stickyColor) {
                case "color_select1":
                    this.stickyColor = "#B394C8FF";
                    note.setStickyColor("#B394C8FF");
                    break;
                case "color_select2":
                    this.stickyColor = "#B3B7B7FF";
                    note.setStickyColor("#B3B7B7FF");
                    break;
                case "color_select4":
                    this.stickyColor = "#B3FFACBC";
                    note.setStickyColor("#B3FFACBC");
                    break;
                case "color_select6":
                    this.stickyColor = "#B3FCDD86";
                    note.setStickyColor("#B3FCDD86");
                    break;
                // Unlisted "color_select" keys are left unchanged.
                default:
                    break;
            }
        }
    }

    // Counts the note's characters, leaving out checklist markers and line breaks.
    private int countCharacters() {
        String contentText;
        // With checklist items, the content text, each non-empty item and the built checklist text
        // are joined before counting.
        if (this.checklistItems.size() == 0) {
            contentText = getContentText();
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getContentText());
            for (int i = 0; i < this.checklistItems.size(); i++) {
                if (!TextUtils.isEmpty(this.checklistItems.get(i).getText())) {
                    stringBuffer.append(this.checklistItems.get(i).getText());
                }
            }
            if (!TextUtils.isEmpty(getChecklistContent())) {
                stringBuffer.append(getChecklistContent());
            }
            contentText = stringBuffer.toString();
        }
        if (!TextUtils.isEmpty(contentText)) {
            // Checklist markers and line breaks are removed before counting. For example,
            // "-#-ab\n[ ]c" becomes "abc", which counts 3.
            contentText = contentText.replace("-#-", "").replace("\n", "").replace("[ ]", "");
        }
        return TextUtils.isEmpty(contentText) ? 0 : contentText.length();
    }

    public static boolean isExporting(DetailFragment fragment) {
        return fragment.processing;
    }

    public static boolean setProcessing(DetailFragment fragment, boolean processing) {
        fragment.processing = processing;
        return processing;
    }

    private boolean isColorAllowed(WidgetItem widgetItem) {
        // Unlocked backgrounds are stored comma-separated and matched against the badge exactly. A
        // null item is never allowed.
        return widgetItem != null && Arrays.asList(this.userConfig.getUnlockedBg().split(",")).contains(widgetItem.getBadge());
    }

    private void insertTextAtCursor(EditText editText) {
        if (editText != null) {
            Editable editableText = editText.getEditableText();
            int selectionStart = editText.getSelectionStart();
            // The date is inserted at selection start only when that position lies within the
            // text. A null editText is ignored.
            if (editableText.length() >= selectionStart) {
                editableText.insert(selectionStart, DetailFragment.getCurrentDateText());
            }
        }
    }

    private void setTextColorAll(int color) {
        for (int i = 0; i < this.checklistItems.size(); i++) {
            this.checklistItems.get(i).getEditText().setTextColor(color);
            try {
                // The hint uses the same color at alpha 64 of 255, about 25% opacity.
                this.checklistItems.get(i).getEditText().setHintTextColor(ColorUtils.setAlphaComponent(color, 64));
            } catch (IllegalArgumentException unused) {
            }
        }
    }

    /**
     * Decodes the image at uri and writes it to file as PNG. An unopenable source or an
     * undecodable image writes nothing. Write errors are swallowed.
     */
    public static void saveImageToFile(File file, Uri uri) {
        Uri fromFile = Uri.fromFile(file);
        InputStream openInputStream;
        try {
            openInputStream = App.instance2.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            openInputStream = null;
        }
        if (!(fromFile == null || openInputStream == null)) {
            Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream);
            if (decodeStream != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(fromFile.getPath()));
                    decodeStream.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    private void startRecordingAfterPermission() {
        this.selectedIndex = 1002;
        requestRecordAudio();
    }

    /**
     * True when exactly one of the two sticky colors is null, or when both are non-null and not
     * equal. Two nulls count as unchanged.
     */
    private boolean isStickyColorChanged() {
        if ((note.getStickyColor() == null && savedNote.getStickyColor() != null) || (note.getStickyColor() != null && savedNote.getStickyColor() == null)) {
            return true;
        }
        if ((note.getStickyColor() != null || savedNote.getStickyColor() != null) && (note.getStickyColor() == null || savedNote.getStickyColor() == null || !note.getStickyColor().equals(savedNote.getStickyColor()))) {
            return true;
        }
        return false;
    }

    private void addRecordingAttachment() {
        // A null from createFile shows a toast and returns before anything is attached.
        if (ImageFileFactory.createFile(this.getActivity(), ".amr") == null) {
            Toast.makeText(App.getAppContext2(), R.string.iy, Toast.LENGTH_SHORT).show();
            return;
        }
        Attachment attachment = new Attachment(Uri.fromFile(new File(audioFilePath)), "audio/amr");
        attachment.setLength(editTimestamp);
        addAttachment(attachment);
        // isActive keeps the auto-save from being posted twice; this path waits 10 s, not
        // SAVE_DELAY.
        if (!isActive && null != handler && null != autoSaveRunnable) {
            isActive = true;
            handler.postDelayed(autoSaveRunnable, 10000L);
        }
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
        AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_show");
        // A failed scroll is swallowed so the attachment that was just added stays in place.
        try {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } catch (Exception e) {
        }
    }

    private void showDateTimePicker() {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_date_change_click");
        // The picked time is written to the note as its last modification time, not as a reminder.
        DialogAddCategory.INSTANCE.showReminderDialog(false, note, activity, note.getRecurrenceRule(), R.string.ic, new DialogAddCategory.ReminderListener() {
            @Override
            public void onRecurrenceSet(long reminderTimes, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                note.setLastModification(reminderTimes);
                try {
                    // The date-format setting indexes both pattern arrays, so they must have the
                    // same length.
                    String dateFormat = ThemeConfig.datePatterns[App.appConfig.getSettingsDate()];
                    // Dates within the last 365 days use the short pattern
                    if (System.currentTimeMillis() - reminderTimes < 31536000000L) {
                        dateFormat = ThemeConfig.shortDatePatterns[App.appConfig.getSettingsDate()];
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    // The header reads "<date>, <time>", with the time formatted by DateUtils for
                    // the activity's locale.
                    topTimeText.setText(sdf.format(reminderTimes) + ", " + DateUtils.formatDateTime(activity, reminderTimes, DateUtils.FORMAT_SHOW_TIME));
                    setLastEditTime(DetailFragment.this, reminderTimes);
                    AnalyticsLogger.getOrCreate().logUserEvent("edit_date_change_success");
                } catch (Exception e) {

                }
                // This runs even if formatting above threw, so the date change is still treated as
                // an edit.
                contentChanged = true;
                setLayoutChanged(DetailFragment.this, true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static boolean isSearching(DetailFragment fragment) {
        return fragment.boldEnabled;
    }



    /**
     * Returns the main content editor, since loadContentBlocks assigns it to primaryBodyView.
     */
    public static View getEditorView(DetailFragment fragment) {
        return fragment.primaryBodyView;
    }

    /**
     * The guide shows at most once. It needs at least two attachments, portrait mode, a note that
     * is not a checklist, and b true. setEditGuideShow(true) stops it from showing again.
     */
    private void showGuideLayout(boolean b) {
        if (attachments.isEmpty() || attachments.size() < 2)
            return;
        if (guide_layout.getVisibility() == View.VISIBLE)
            return;
        if (ScreenUtils.isLandscape(activity))
            return;
        if (userConfig.getEditGuideShow())
            return;
        if (note.isChecklist())
            return;
        if (b) {
            guide_layout.setVisibility(View.VISIBLE);
            guide_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide(v);
                }
            });
            userConfig.setEditGuideShow(true);
            // Example: a 1080 px wide screen at density 3 gives (1080 - 120) / 2 + 18 = 498, so X
            // = 74.7.
            int d = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40)) / 2 + ScreenUtils.dpToPx(6);
            guide_layout.setX(d * 0.15f);
            guide_layout.setY(mGridView.getTop() + d + ScreenUtils.dpToPx(80) + content.getHeight());
        }
    }

    public static void startActivitySafely(DetailFragment fragment, Intent intent) {
        // A null intent is ignored, and nothing is started.
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
    private void loadContentBlocks() {
        // This clears only the cached editor list.
        if (checklistItems.size() > 0)
            checklistItems.clear();
        String content = note.getContent();
        // Blocks are separated by "-#-"; the first one belongs to the main editor
        if (!content.contains("-#-")) {
            this.content.setText(content);
            if (note.getAttachmentsList().size() > 0) {
                int i = 0;
                while (i < note.getAttachmentsList().size()) {
                    if (!"image/png".equalsIgnoreCase(note.getAttachmentsList().get(i).getMime_type()) && !"image/jpeg".equalsIgnoreCase(note.getAttachmentsList().get(i).getMime_type())) {
                        i++;
                    } else {
                        break;
                    }
                }
            }
        } else {
            // String.split drops trailing empty strings. "a-#-" gives ["a"], so one empty
            // checklist item is created. "-#-" gives an empty array, which takes the branch below
            // and leaves the main editor text unchanged.
            String[] strings = content.split("-#-");
            if (strings == null || strings.length < 1) {
                AttachmentEditor checklistView = new AttachmentEditor(activity);
                checklistView.setListener(this);
                checklistView.getEditText().setEditTextMenuListener(this);
                checklistView.setType(1);
                bindChecklistMenu(checklistView.getEditText());
                // Items are inserted before the last child, which stays at the bottom of
                // contentLayout.
                contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                checklistItems.add(checklistView);
            } else {
                this.content.setText(strings[0]);
                if (strings.length == 1) {
                    AttachmentEditor checklistView = new AttachmentEditor(activity);
                    checklistView.setListener(this);
                    checklistView.getEditText().setEditTextMenuListener(this);
                    checklistView.setType(1);
                    bindChecklistMenu(checklistView.getEditText());
                    contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                    checklistItems.add(checklistView);
                } else {
                    // Block i gets index i, so checklist indexes start at 1, matching their
                    // position after the main-editor block.
                    for (int i = 1; i < strings.length; i++) {
                        AttachmentEditor checklistView = new AttachmentEditor(activity);
                        checklistView.setListener(this);
                        checklistView.getEditText().setEditTextMenuListener(this);
                        checklistView.setType(i);
                        // The editor shows trimmed text, but setHighlightedText gets the untrimmed
                        // block.
                        String txt = strings[i].trim();
                        checklistView.getEditText().setText(txt);
                        bindChecklistMenu(checklistView.getEditText());
                        contentLayout.addView(checklistView.getRootView(), contentLayout.getChildCount() - 1);
                        checklistItems.add(checklistView);
                        if (!TextUtils.isEmpty(txt)) {
                            if (isEditLocked) {
                                checklistView.setLabel(txt);
                            } else {
                                setHighlightedText(checklistView.getEditText(), strings[i]);
                            }
                        }
                    }
                }
            }
        }
        this.content.setOnFocusChangeListener(focusListener);
        this.content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onContentTouch(v, event);
            }
        });
        this.content.setOnTextLinkClickListener(linkListener);
        this.content.enableLinkify();
        this.content.addTextChangedListener(new TextWatcher() {
            // These hold the range from onTextChanged. endPos > startPos means text was inserted,
            // and anything else is a deletion.
            public int startPos = 0;
            public int endPos = 0;

            @Override
            public void afterTextChanged(Editable editable) {
                updateStickyIcons();
                // Clearing the editor neither marks the note changed nor schedules a save.
                if (!TextUtils.isEmpty(editable.toString())) {
                    contentChanged = true;
                    if (!DetailFragment.isExporting(DetailFragment.this)) {
                        if (getUiHandler(DetailFragment.this) != null && getDelayedRunnable(DetailFragment.this) != null) {
                            DetailFragment.setKeyboardShown(DetailFragment.this, true);
                            getUiHandler(DetailFragment.this).postDelayed(getDelayedRunnable(DetailFragment.this), SAVE_DELAY);
                        }
                    }
                }
                if(endPos > startPos) {
                    if (getItemAdapter(DetailFragment.this) != null) {
                        getItemAdapter(DetailFragment.this).handleEnter(DetailFragment.this.content, editable, startPos, endPos);
                    }
                }else{
                    if (getItemAdapter(DetailFragment.this) != null) {
                        getItemAdapter(DetailFragment.this).handleDelete(DetailFragment.this.content, editable, startPos, endPos);
                    }
                }
                boolean normal;
                // Save mode 2 is the only value that turns the normal flag off.
                if (getDisplayMode(DetailFragment.this) != 2) {
                    normal = true;
                } else {
                    normal = false;
                }
                // Styles are reapplied only when a text style is active or the margin differs
                // from the 16 dp default.
                if (hasActiveTextStyle() || getMarginPx(DetailFragment.this) != ScreenUtils.dpToPx(16)) {
                    EditText editText = DetailFragment.this.content;
                    // The style position is the selection end, capped at the text length.
                    if (editText.getSelectionEnd() < editText.getEditableText().length()) {
                        applySpanStyles(editText, editText.getEditableText(), isSearching(DetailFragment.this), isRecording(DetailFragment.this), isFontPending(DetailFragment.this), normal, getDateText(DetailFragment.this), getFontIndex(DetailFragment.this), editText.getSelectionEnd());
                    } else {
                        applySpanStyles(editText, editText.getEditableText(), isSearching(DetailFragment.this), isRecording(DetailFragment.this), isFontPending(DetailFragment.this), normal, getDateText(DetailFragment.this), getFontIndex(DetailFragment.this), editText.getEditableText().length());
                    }
                }
                refreshCursorState();
                setProcessing(DetailFragment.this, false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                scrollOnNewLine();
                if (hasActiveTextStyle() || getMarginPx(DetailFragment.this) != ScreenUtils.dpToPx(16)) {
                    EditText editText = DetailFragment.this.content;
                    // A collapsed cursor inside the text records its offset. A selection or a
                    // cursor at the end records the text length.
                    if (editText.getSelectionStart() == editText.getSelectionEnd() && editText.getSelectionEnd() < editText.getEditableText().length()) {
                        setAttachmentIndex(DetailFragment.this, editText.getSelectionStart());
                    } else {
                        setAttachmentIndex(DetailFragment.this, editText.getEditableText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start is where the change starts and count is how many characters were inserted.
                // Inserting 3 characters at offset 5 gives 5..8.
                startPos = start;
                endPos = start + count;
            }
        });
        primaryBodyView = this.content;
        secondaryBodyView = new EditText(activity);
        // The single-argument setTextAppearance exists only from API 23, so older devices skip
        // this styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((EditText) secondaryBodyView).setTextAppearance(R.style.ld);
            ((EditText) secondaryBodyView).setCustomFont(App.instance2, "moarope.ttf");
            ((EditText) secondaryBodyView).setTextColor(App.instance2.getResources().getColor(R.color.q3));
        }
        // The note's checklist flag moves into checklistMode = 1 and is then cleared on the note.
        if (note.isChecklist()) {
            checklistMode = 1;
            note.setChecklist(false);
            ViewUtils.setViewAlpha(primaryBodyView, 0.0f);
            updateStickyColorUi();
        }
        // The flag was just cleared above, so this always enables the bar.
        mBottomBar.setEnable(!note.isChecklist());
        // content here is the local note text, which shadows the field, not the editor.
        if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(content) && note.getAttachmentsList().isEmpty()) {
            if (userConfig.getEditRecommendLayoutShow() && !isFromReminder()) {
                // The 200 ms delay lets the layout settle before showKeyboardOnce runs.
                mBottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboardOnce();
                    }
                }, 200);
            }
            mBottomBar.requestLayout();
        }
    }
    private void setupEditText() {
        if (content != null) {
            content.setEditTextMenuListener(this);
        }
        fontName = note.getFontName();
    }
    /**
     * The match is case-insensitive and returns -1 when no font matches. fontName must be
     * non-null.
     */
    private int findFontIndex(String fontName) {
        for (int i = 0; i < fontList.size(); i++) {
            if (fontName.equalsIgnoreCase(fontList.get(i).getFontName())) {
                return i;
            }
        }
        return -1;
    }

    private void postTextUpdate(String content) {
        // Null or empty text is skipped. Otherwise applySplitText is handed to
        // App.runInBackground.
        if (!TextUtils.isEmpty(content)) {
            App.runInBackground(new Runnable() {
                @Override
                public void run() {
                    applySplitText(content);
                }
            });
        }
    }

    /**
     * A note with a title, content or at least one attachment counts as existing, and no creation
     * event is logged. Otherwise the same source, defaulting to "Home" without an activity, goes
     * to both the regular and the new-user event.
     */
    private void trackCreateIfEmpty() {
        if (!TextUtils.isEmpty(note.getTitle()) || !TextUtils.isEmpty(note.getContent()) ||
                (note.getAttachmentsList() != null && note.getAttachmentsList().size() > 0)) {
            isNewNote = false;
            return;
        }

        Bundle newBundle = new Bundle();
        Bundle oldBundle = new Bundle();
        String source = activity != null ? activity.createFrom : "Home";
        newBundle.putString("create_from_newuser", source);
        oldBundle.putString("create_from", source);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create_show", oldBundle);
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create_show", newBundle);
    }

    /**
     * Returns the fragment's own list, so callers see and change the live checklist items.
     */
    public static List getChecklistItems(DetailFragment fragment) {
        return fragment.checklistItems;
    }

    private void handleSharedIntent(Intent intent) {
        if (!intent.hasExtra(Intent.EXTRA_STREAM)) {
            return;
        }
        Object stream = intent.getExtras().get(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            // Getting attachment from intent
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Gmail's auto-send action skips the single attachment, but a multi-stream intent
            // below is still attached in full.
            if (!"com.google.android.gm.action.AUTO_SEND".equals(intent.getAction())) {
                new AttachmentTask(this, uri, DrawableLoader.getFileName(uri), this).execute();
            }
            return;
        }
        // Multiple attachments received
        ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for (Uri mUri : uris) {
            new AttachmentTask(this, mUri, DrawableLoader.getFileName(mUri), this).execute();
        }
    }

    private void readIntentExtras() {
        Intent intent = activity.getIntent();

        openedFromCalendar = intent.getBooleanExtra("isCalendarActivityComeIn", false);
        long selectionTime = intent.getLongExtra("calendarSelectionTime", 0L);
        // A calendar selection time replaces the default start time only when positive; a missing
        // extra reads as 0 and keeps the fragment's creation time.
        if (selectionTime > 0L) {
            startTime = selectionTime;
        }

        // Action to be performed if coming from a merge notes request
        if (IntentUtils.hasAction(intent, "action_merge")) {
            savedNote = new Note();
            originalNote = new Note(savedNote);
            try {
                // When the argument cannot be read, the note falls back to the main screen's
                // editing note, but only while a current category is set; otherwise it starts
                // empty.
                note = getArguments().getParcelable("note");
            } catch (Exception e) {
                if (MainActivity.currentCategory != null) {
                    note = MainActivity.editingNote;
                } else {
                    note = new Note();
                }
            }
        }

        // Action to be performed if editing a note
        if (IntentUtils.hasAnyAction(intent, "action_shortcut", "action_notification_click")) {
            // A missing note_id looks up id 0.
            savedNote = DbHelper.getInstance().getNote(intent.getLongExtra("note_id", 0L));
            try {
                originalNote = new Note(savedNote);
                note = new Note(savedNote);
            } catch (NullPointerException e) {
            }
        }

        // Actions fired from home screen widgets
        if (IntentUtils.hasAnyAction(intent, "action_widget", "action_widget_take_photo",
                "action_widget_checklist", "action_widget_draw", "action_widget_record", "action_widget_bg")) {

            // Checks if was invoked from a widget anchored to a category and assigns that category to a new note
            if (intent.hasExtra("widget_id")) {
                // The category comes from the preference stored under "widget_" plus the widget
                // id. A missing or non-numeric value leaves the note as it was, and a non-numeric
                // one is also logged.
                String widgetId = intent.getExtras().get("widget_id").toString();
                String categoryId = TextHelper.extractCategoryId(preferences.getString("widget_" + widgetId, ""));
                if (categoryId != null) {
                    try {
                        Category category = DbHelper.getInstance().getCategory(Long.parseLong(categoryId));
                        // Any note built by an earlier branch is replaced by a fresh note carrying
                        // the widget's category.
                        note = new Note();
                        note.setCategory(category);
                    } catch (NumberFormatException e) {
                        AppLog.logException("Category with not-numeric value!", e);
                    }
                }
            }

            // Checks vs taking new photo action
            if (IntentUtils.hasAction(intent, "action_widget_take_photo")) {

                // Every tool-opening widget action sets guideShown2 before the tool starts; the
                // checklist action does not.
                guideShown2 = true;
                captureImage();
            } else if (IntentUtils.hasAction(intent, "action_widget_checklist")) {

                showRecordPanel();
            } else if (IntentUtils.hasAction(intent, "action_widget_record")) {
                guideShown2 = true;
                onGuideDismissed() ;
            } else if (IntentUtils.hasAction(intent, "action_widget_draw")) {
                guideShown2 = true;
                dismissPopup() ;
            } else if (IntentUtils.hasAction(intent, "action_widget_bg")) {
                guideShown2 = true;
                showThemePanel();
            }

            // Only the plain widget action counts as a quick-start click.
            if (IntentUtils.hasAction(intent, "action_widget")) {
                AnalyticsLogger.getOrCreate().logStringEvent("widget_home_quickstar_click", "key_widget", "_New");
            }
        }
        if (IntentUtils.hasAction(intent, "action_select")) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_home_single_click");
        }


        if (IntentUtils.hasAction(intent, "action_fab_take_photo")) {
            captureImage();
        }

        // Check if is launched from a processed shared content (from third party app)
        if (IntentUtils.hasAnyAction(intent, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE,
                "com.google.android.gm.action.AUTO_SEND")) {
            // Shared content is taken only when it carries a MIME type. The subject becomes the
            // title and the text becomes the content, each only when present, and streams are
            // attached afterwards.
            if (intent.getType() != null) {
                if (note == null) {
                    note = new Note();
                }
                String title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                if (title != null) {
                    note.setTitle(title);
                }
                String content = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (content != null) {
                    note.setContent(content);
                }
                handleSharedIntent(intent);
            }
        }

        IntentUtils.hasAnyAction(intent, Intent.ACTION_MAIN, "action_widget_show_list", "action_shortcut_widget", "action_widget");

        if (IntentUtils.hasAnyAction(intent, "action_widget", "action_shortcut_widget", "action_widget_take_photo")) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_create_show");
        }
        // Empties intent action
        intent.setAction(null);

    }

    /**
     * Stores the value as the image count and returns it unchanged.
     */
    public static int getScrollOffset(DetailFragment detailFragment) {
        return detailFragment.imageCount;
    }

    public static BulletKeyHandler getItemAdapter(DetailFragment detailFragment) {
        return detailFragment.attachmentHelper;
    }

    public static int setScrollOffset(DetailFragment detailFragment, int count) {
        detailFragment.imageCount = count;
        return count;
    }

    private void moveCursorToEnd(EditText editText) {
        try {
            // Placing the selection at the text length puts the cursor after the last character;
            // any failure is ignored and the cursor stays where it was.
            editText.setSelection(editText.getText().length());
        } catch (Exception ex) {

        }
    }

    // Toggles the note lock, which needs a password to be set first
    private void toggleLock() {
        // Locking needs a stored password; without one, a hint is shown and the lock state is not
        // touched.
        if (preferences.getString("password", null) == null) {
            Toast.makeText(App.getAppContext2(), R.string.sm, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(App.getAppContext2(), R.string.vg, Toast.LENGTH_SHORT).show();
        BaseNote baseNote = note;
        baseNote.setLocked(!baseNote.isLocked());
        note.setPasswordChecked(true);
    }

    /**
     * Does nothing unless isDrawLine() holds and at least one checklist item exists.
     */
    private void focusLastItem() {
        if (!content.isDrawLine() || checklistItems.size() <= 0) return;

        //首先获取最后一个checklist的数据和编辑框，并去掉高度限制。
        EditText lastEditText = checklistItems.get(checklistItems.size()-1).getEditText();
        content.setMinHeight(0);

        // 由于最后一个已经获取了，所以去掉最后一个多余的item
        List<AttachmentEditor> delayData = new ArrayList<>();
        // The loop stops one short, so delayData holds every item except the last, which is handed
        // over separately.
        for (int i = 0; i < checklistItems.size()-1; i++) {
            android.widget.EditText editText = checklistItems.get(i).getEditText();
            delayData.add(checklistItems.get(i));
            editText.setMinHeight(0); //去掉限制，一次设置所有的。
        }
        com.neopixl.pixlui.components.edittext.EditText finalLastEditText = lastEditText;
        // The height adjustment runs 200 ms later on the UI thread, after the min-height resets
        // above have been requested.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustLineHeight(delayData, finalLastEditText);
            }
        },200L);
    }

    // Shows the theme guide once, with a country specific background where available
    private void showThemeGuide() {
        // 0 only for a left-to-right locale in portrait; any other case blocks the guide.
        int excluded = !RtlLocaleKt.isRtlLocale() && !ScreenUtils.isLandscape(activity) ? 0 : 1;
        String country = ThemeHelper.getCountryCode(App.instance);
        // Users in kr, th or de see the guide only once they have at least two active notes.
        // Everyone also needs the guide not yet stored as shown, not shown in this fragment, and
        // the layout check above to pass.
        if ((TextUtils.isEmpty(country) || !"kr".equals(country) && !"th".equals(country) && !"de".equals(country)
                || DbHelper.getInstance().getNotesActive().size() >= 2) && !userConfig.isThemeGuideShown()
                && !guideShown && excluded == 0) {
            // Stored as shown before anything is displayed, so the guide appears at most once even
            // if a later step fails.
            userConfig.setThemeGuideShown(true);
            InputHelperView mBottomBar = this.mBottomBar;
            if (mBottomBar != null) {
                mBottomBar.setBottomGapView(true);
            }
            AnalyticsLogger.getOrCreate().logUserEvent("time_red_bg_show");
            if (!TextUtils.isEmpty(country)) {
                int background;
                if ("us".equalsIgnoreCase(country)) {
                    background = R.drawable.a1g;
                } else if ("tw".equalsIgnoreCase(country)) {
                    background = R.drawable.a1f;
                } else if ("br".equalsIgnoreCase(country)) {
                    background = R.drawable.a17;
                } else if ("gb".equalsIgnoreCase(country)) {
                    background = R.drawable.a18;
                } else if ("id".equalsIgnoreCase(country)) {
                    background = R.drawable.a19;
                } else if ("in".equalsIgnoreCase(country)) {
                    background = R.drawable.a1a;
                } else if ("jp".equalsIgnoreCase(country)) {
                    background = R.drawable.a1b;
                } else if ("mx".equalsIgnoreCase(country)) {
                    background = R.drawable.a1c;
                } else if ("ph".equalsIgnoreCase(country)) {
                    background = R.drawable.a1d;
                } else if ("th".equalsIgnoreCase(country)) {
                    background = R.drawable.a1e;
                } else {
                    background = 0;
                }
                // A country without its own image keeps the layout's default background.
                if (background != 0) {
                    themeGuideImageView.setBackgroundResource(background);
                }
            }
            guide_dialog.setVisibility(View.VISIBLE);
            this.mBottomBar.setGuideWithWave(6);
            guide_emoji_dialog.setVisibility(View.GONE);
            guide_paint_dialog.setVisibility(View.GONE);
            guide_voice_dialog.setVisibility(View.GONE);
            firstRecommendLayout.setVisibility(View.VISIBLE);
            // On tablets, the right margin centres a 282 dp dialog. For example, on a 1200 px
            // screen at density 2, (1200 - 564) / 2 = 318 px.
            if (ScreenUtils.isTablet(activity)) {
                ((ConstraintLayout.LayoutParams) guide_dialog.getLayoutParams()).rightMargin =
                        (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(282)) / 2;
            }
            // Blocks a second showing while this fragment lives.
            guideShown = true;
            // The keyboard is hidden while the guide is up.
            KeyboardUtils.hideSoftInput(content);
            firstRecommendLayout.setOnClickListener(v -> onEditFocusClick(v));
            guide_dialog.setOnClickListener(v -> onColorButtonClick(v));
        }
    }

    private void setupViews() {

        // The creation event is only checked when a note exists.
        if (note != null) {
            trackCreateIfEmpty();
        }

        setupSearchListeners();

        pinView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        reminderView.setOnClickListener(this);
        content_undo.setOnClickListener(this);
        content_redo.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        setupKeyboardListener();
        setupTitleField();
        loadContentBlocks();
        loadAttachments();

        refreshHeader();
        setupEditListeners();
        updateCategoryName();
        setupEditText();
        applyBackground(false, note.getStickyType(), note.getStickyColor(), null);

        if (note != null) {
            mBottomBar.setIsLocked(this.note.isLocked());
            address = note.getAddress();
            postTextUpdate(address);
        }

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onScrollViewTouch(v, event);
            }
        });
    }


	private void refreshHeader() {

		String formatDate = ThemeConfig.datePatterns[App.userConfig.getDateFormatIndex()];

		// Notes modified within the last year use the shorter date pattern
		if (note.getLastModification() == null
				|| (System.currentTimeMillis() - note.getLastModification()) < 365 * 24 * 60 * 60 * 1000L)
			formatDate = ThemeConfig.shortDatePatterns[App.userConfig.getDateFormatIndex()];


    	// Without a modification time, the header shows startTime, which is the moment this
    	// fragment was created.
    	if (note.getLastModification() != null)
    		startTime = note.getLastModification();

    	SimpleDateFormat sdf;

		sdf = new SimpleDateFormat(formatDate);

		String datTimeStr = sdf.format(new Date(startTime));
		String timeText = DateUtils.formatDateTime(activity, startTime, DateUtils.FORMAT_SHOW_TIME);

		topTimeText.setText(datTimeStr+", "+timeText);



		// The first two labels fill picker positions 0 and 1, so category names start at position
		// 2, matching the offset used in setupCategoryPicker.
		List<String> cate=new ArrayList<>();
		cate.add(App.getAppContext2().getResources().getString(R.string.ab));
		cate.add(App.getAppContext2().getResources().getString(R.string.a4_));
		List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> passCategory(category)).toList().toBlocking().single();
		for (int i=0;i<categories.size();i++){
			// Categories stored as "Home" or "Work" (any case here) are shown under localized
			// labels instead of their stored names.
			if ("Home".equalsIgnoreCase(categories.get(i).getName())){
				cate.add(App.getAppContext2().getResources().getString(R.string.d_));
			}else if ("Work".equalsIgnoreCase(categories.get(i).getName())){
				cate.add(App.getAppContext2().getResources().getString(R.string.dk));
			}else {
				cate.add(categories.get(i).getName());
			}
		}
		// Kept so the picker can map a chosen position back to a Category object.
		this.categories=categories;
		categoryNames.clear();
		categoryNames = (ArrayList<String>) cate;
		// With no category the picker preselects position 1; indexOf yields -1 when the stored
		// name is not among the labels.
		int selected = 1;
		if (note.getCategory() != null)
			selected = categoryNames.indexOf(note.getCategory().getName());
		setupCategoryPicker(categoryNames,selected);
		topCategoryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCategoryClick(v);
			}
		});

	}

	/**
	 * Only exact image/jpeg, image/png and video/mp4 MIME types count; any other type, including
	 * other image formats, is left out.
	 */
	private List<Attachment> getMediaAttachments() {
		List<Attachment> list = new ArrayList<>();
		for (int i = 0; i < note.getAttachmentsList().size(); i++) {
			Attachment attachment = (Attachment) note.getAttachmentsList().get(i);
			if ("image/jpeg".equals(attachment.getMime_type()) || "image/png".equals(attachment.getMime_type())
					|| "video/mp4".equals(attachment.getMime_type())) {
				list.add(attachment);
			}
		}
		return list;
	}

	public static String getDateText(DetailFragment fragment) {
		return fragment.dateText;
	}

	/**
	 * Returns the value it stored, so the call can be used inside an expression.
	 */
	public static long setLastSaveTime(DetailFragment detailFragment,long p){
		detailFragment.lastRecordTime=p;
		return p;
	}

	// Position 0 adds a new category, position 1 clears it, later positions map to categories[position - 2]
	private void setupCategoryPicker(ArrayList<String> names, int selected) {
		attachmentHelper2 = new TagPopupWindow(activity, names, selected, topCategoryLayout, new TagPopupWindow.TagSelectListener() {
			@Override
			public void onTagSelected(int position) {
				if (position == 0) {
					AnalyticsLogger.getOrCreate().logEvent("edit_add_category");
					DialogAddCategory dialog = DialogAddCategory.INSTANCE;
					dialog.showPromoteCategoryDialog(activity, DetailFragment.this, true, categoryName, false, DetailFragment.this);
				} else if (position == 1) {
					// Clears the category only when the label list has at least two entries.
					if (position <= getAttachmentPaths(DetailFragment.this).size() - 1) {
						note.setCategory(null);
						categoryName.setText(R.string.av);
						AnalyticsLogger.getOrCreate().logEventParam("edit_select_category_click", "key_select", "All");
					}
				} else if (position <= getAttachmentPaths(DetailFragment.this).size() - 1) {
					// Skips the two fixed entries: position 2 selects categories[0], position 5
					// selects categories[3].
					int index = position - 2;
					note.setCategory((Category) getCategories(DetailFragment.this).get(index));
					if ("Home".equals(((Category) getCategories(DetailFragment.this).get(index)).getName())) {
						categoryName.setText(App.getAppContext2().getResources().getString(R.string.d_));
					} else if ("Work".equals(((Category) getCategories(DetailFragment.this).get(index)).getName())) {
						categoryName.setText(App.getAppContext2().getResources().getString(R.string.dk));
					} else {
						categoryName.setText(((Category) getCategories(DetailFragment.this).get(index)).getName());
					}
					AnalyticsLogger.getOrCreate().logEventParam("edit_select_category_click", "key_select",
							((Category) getCategories(DetailFragment.this).get(index)).getName());
				}
			}

			@Override
			public void dismiss() {
				// Restores the arrow icon whenever the popup closes, whether or not an item was
				// picked.
				topCategoryArrow.setImageResource(getBackgroundRes(DetailFragment.this));
			}
		});
	}

	private boolean isNoteChangedFromOriginal() {
		return note.isChanged(originalNote);
	}


	private void setChecklistMode(boolean enable) {
		int theme = App.userConfig.isDarkTheme() ? 1 : 0;

		// Inserts secondaryBodyView just before the layout's last child, so that child stays at the end.
		this.contentLayout.addView(secondaryBodyView, this.contentLayout.getChildCount() - 1);

		// Reuses an existing manager, so its listeners and settings are set again on the same
		// object.
		secondaryChecklistManager = (secondaryChecklistManager != null) ? secondaryChecklistManager : new ChecklistManager(activity);
		secondaryChecklistManager.setMoveCheckedOnBottom(true)
				.setNewEntryText(" ")
				.setShowDeleteIcon(true)
				.setId(theme);

		secondaryChecklistManager.setTextWatcher(fragmentListener);
		secondaryChecklistManager.setCheckListChangedListener(fragmentListener);
		View newView = null;
		// If binding fails, newView stays null and the view swap below is skipped.
		try {
			newView = secondaryChecklistManager.bindView(secondaryBodyView);
		} catch (Exception e) {
			AppLog.logException("Error switching checklist view", e);
		}



		// Skipped in dark theme, or when following a system that is in night mode
		if ((App.userConfig.getThemeMode() == 1) || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 0x21)){
		}else {
			if (ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
				// The color change waits 150 ms before running.
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						enableSecondaryChecklistColor();
					}

				}, 150);
			} else if (note.isChecklist()) {
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						disableSecondaryChecklistColor();
					}

				}, 150);
			}

			// The view is swapped and checklistMode set to 2 only when binding produced a view.
			if (newView != null) {
				secondaryChecklistManager.replaceView(secondaryBodyView, newView);
				secondaryBodyView = newView;
				checklistMode = 2;
				ViewCompat.animate(newView)
						.alpha(1)
						.scaleXBy(0)
						.scaleX(1)
						.scaleYBy(0)
						.scaleY(1);
			}

			applySpansToChecklist(secondaryChecklistManager);

		}


		// Runs for every sticky color except the two listed and the premium backgrounds, whatever
		// the theme mode.
		if (!"#ffffffff".equals(note.getStickyColor()) && !"#B394C8FF".equals(note.getStickyColor()) && !ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {

			if (note.isChecklist()) {
				exitView.postDelayed(new Runnable() {
					@Override
					public void run() {
						disableChecklistColor();
					}
				}, 150);
			}
			applySpansToChecklist(secondaryChecklistManager);

		}
		// Posted on every call, independent of the theme and color checks above.
		exitView.postDelayed(new Runnable() {
			@Override
			public void run() {
				enableChecklistColor2();
			}
		}, 150);
		// Spans may be applied up to three times in one call, once per branch that ran.
		applySpansToChecklist(secondaryChecklistManager);

	}

	public static long getLastSaveTime(DetailFragment fragment) {
		return fragment.lastRecordTime;
	}

	public static boolean isRecording(DetailFragment fragment) {
		return fragment.isItalic;
	}

	public static MediaRecorder getMediaRecorder(DetailFragment fragment) {
		return fragment.mediaRecorder;
	}

	private void buildAddress() {
		// Rebuilt from scratch each call, so the result reflects only the current text.
		addressBuilder = new StringBuilder();
		if (content != null) {
			// The content is serialized first, then each checklist item in order. The flag is true
			// for every piece except the last one.
			serializeSpans(content, content.getEditableText(), checklistItems.size() != 0);
			for (int i = 0; i < checklistItems.size(); i++) {
				serializeSpans(checklistItems.get(i).getEditText(), checklistItems.get(i).getEditText().getEditableText(), i != checklistItems.size() - 1);
			}
			try {
				String address = addressBuilder.toString();
				// An empty result leaves the note's previous address unchanged.
				if (!TextUtils.isEmpty(address)) {
					note.setAddress(address);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Title wins over content, then the first focused checklist item; returns null when nothing
	 * has focus.
	 */
	private EditText getFocusedEditText() {
		if (title != null && title.hasFocus()) {
			return title;
		} else if (content != null && content.hasFocus()) {
			return content;
		} else {
			for (int i = 0; i < checklistItems.size(); i++) {
				AttachmentEditor ck = checklistItems.get(i);
				if (ck != null && ck.getEditText().hasFocus()) {
					return ck.getEditText();
				}
			}
		}
		return null;
	}

	@Override
	public void show() {
		loadStickyColor();
	}

	public void insertAtCursor(EditText editText, LinkText linkText, boolean checked) {
		if (editText != null) {

				final Editable editable = editText.getEditableText();
				int start = editText.getSelectionStart();
				// A cursor beyond the end of the text makes this return without inserting.
				if (editable.length() < start) return;

				// Inserts the spannable form when checked, otherwise the plain source text, and
				// nothing when that source is empty.
				if (checked) {
					editable.insert(start, linkText.createSpannable());
				} else {
					if (!TextUtils.isEmpty(linkText.getSource()))
						editable.insert(start, linkText.getSource());
				}
			}
	}

	@Override
	public void showEmojiPanel() {
		long currentTimeMillis = System.currentTimeMillis();
		// The timestamp is static, so the one-second window is shared by all instances of this
		// fragment.
		if (currentTimeMillis - getFontIndex < 1000) {
			return;
		}
		getFontIndex = currentTimeMillis;
		if (firstRecommendLayout != null) {
			firstRecommendLayout.setVisibility(View.GONE);
			if (mBottomBar != null) {
				mBottomBar.setGuideWithWave(-1);
			}
		}
		// The soft keyboard is hidden before the dialog opens.
		KeyboardUtils.hideSoftInput(mBottomBar);
		emojiDialog  = null;
		emojiDialog = new DialogEmojiFragment(activity, 0, new RecurrenceListener() {
			@Override
			public void onCancelled() {

			}
			@Override
			public void onRuleChanged(LinkText linkText, boolean spannable) {
				// Both events share one name and differ only in their bundle key.
				Bundle bundle = new Bundle();
				bundle.putString("emoji_key", linkText.getSource());
				AnalyticsLogger.getOrCreate().logEventBundle("edit_tool_emoji_insert", bundle);
				Bundle newUserBundle = new Bundle();
				newUserBundle.putString("emoji_key_newuser", linkText.getSource());
				AnalyticsLogger.getOrCreate().logEventBundle("edit_tool_emoji_insert", newUserBundle);
				// The title takes priority; otherwise the emoji goes to the checklist or the
				// content, depending on the note type.
				if (title.hasFocus()) {
					final Editable editable = title.getEditableText();
					int start = title.getSelectionStart();
					if (spannable) {
						editable.insert(start, linkText.createSpannable());
					} else {
						if (!TextUtils.isEmpty(linkText.getSource()))
							editable.insert(start, linkText.getSource());
					}
				}else {
					// Both checklist managers and every text item are checked, so each one that
					// reports focus receives the insert.
					if (note.isChecklist()) {
						if (getPrimaryChecklistManager(DetailFragment.this) != null && getPrimaryChecklistManager(DetailFragment.this).checklistView != null) {
							EditTextMultiLineNoEnter editTextIntercept = (EditTextMultiLineNoEnter) getPrimaryChecklistManager(DetailFragment.this).checklistView.getFocusEditText();
							if (editTextIntercept != null) {
								insertAtCursor(editTextIntercept, linkText, spannable);
							}
						}
						if (getSecondaryChecklistManager(DetailFragment.this) != null && getSecondaryChecklistManager(DetailFragment.this).checklistView != null) {
							EditTextMultiLineNoEnter editTextIntercept = (EditTextMultiLineNoEnter) getSecondaryChecklistManager(DetailFragment.this).checklistView.getFocusEditText();
							if (editTextIntercept != null) {
								insertAtCursor(editTextIntercept, linkText, spannable);
							}
						}
						for (int i = 0; i < getChecklistItems(DetailFragment.this).size(); i++) {
							AttachmentEditor item = (AttachmentEditor) getChecklistItems(DetailFragment.this).get(i);
							if (item.hasFocus()) {
								insertRecognizedText(spannable, item.getEditable(), item.getEditText().getSelectionStart(), linkText);
							}
						}
					}else {
						// When content lacks focus, the first focused text item and any later
						// focused ones each get the insert.
						if (content != null) {
							if (content.hasFocus()) {
								insertRecognizedText(spannable, content.getEditableText(), content.getSelectionStart(), linkText);
							}else {
								for (int i = 0; i < getChecklistItems(DetailFragment.this).size(); i++) {
									AttachmentEditor item = (AttachmentEditor) getChecklistItems(DetailFragment.this).get(i);
									if (item.hasFocus()) {
										insertRecognizedText(spannable, item.getEditable(), item.getEditText().getSelectionStart(), linkText);
									}
								}
							}
						}
					}
				}

			}
		});
		if (emojiDialog != null) {
			// The dialog is shown through the child fragment manager under the tag "226".
			emojiDialog.show(getChildFragmentManager(), "226");
		}
	}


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
            GalleryActivity.note = note;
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
                startActivityForResultSafely(activity, intent, 333);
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
    public boolean isBatching() {

        // Resets the bottom bar's selection state with size 0 and returns false.
        mBottomBar.updateSelectionState(false, fontColor, 0);
        return false;
    }

    
    @Override
    public void setColorToggle(boolean b) {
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
    public void showColorPicker(int type) {
        DialogAddCategory.Companion.showColorPicker(activity, this, fontColor, type);
        // For type 2 the keyboard is hidden after the dialog is shown.
        if (type == 2) {
            KeyboardUtils.hideSoftInput(content);
        }
    }

    // Shows the font size of the current selection in the bottom bar and remembers which editor holds it.
    @Override
    public boolean isComposing() {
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
        if (!(App.canShowAds() || App.isPremiumBuild()) && EditBgUtil.Companion.isColorMatch(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType())) {
            stickyColor = "#B3FCDD86";
            colorIndex = 0;
        }
        
        updateStickyIcons();
        AnalyticsLogger.getOrCreate().logStringEvent("edit_tool_color_check", "key_apply_color", colorKey + "");
    }

    @Override
    public void showPopupAt(View emojiIcon, int emojiMargin, int key_margin) {
        if (ScreenUtils.isLargeLayout(activity)) {
            // This centers a 322dp-wide guide. Example: a 1080px screen at density 3 gives (1080 -
            // 966) / 2 = 57px.
            int i = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(322)) / 2;
            ((ConstraintLayout.LayoutParams) this.guide_emoji_dialog.getLayoutParams()).rightMargin = i;
        } else if (ScreenUtils.isLandscape(activity)) {
            ConstraintLayout.LayoutParams guideParams = (ConstraintLayout.LayoutParams) this.guide_emoji_dialog.getLayoutParams();
            if (RtlLocaleKt.isRtlLocale()) {
                guideParams.setMarginEnd(key_margin);
            }else{
                guideParams.rightMargin = key_margin;
            }
            this.guide_emoji_dialog.setLayoutParams(guideParams);
        }
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) this.guid_emoji_dialog_arrow_view.getLayoutParams();
        if (!ScreenUtils.isLandscape(activity)) {
            // In portrait the arrow sits 285dp from the left edge. In landscape the supplied
            // margin is used, as an end margin under RTL.
            arrowParams.rightMargin = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(285);
        } else if (RtlLocaleKt.isRtlLocale()) {
            arrowParams.setMarginEnd(emojiMargin);
        } else {
            arrowParams.rightMargin = emojiMargin;
        }
        this.guid_emoji_dialog_arrow_view.setLayoutParams(arrowParams);

    }

    public void onVoiceDialogClick(View view) {
        if (mBottomBar != null) {
            mBottomBar.setPaintBottomGapView(false);
        }
        onGuideDismissed();
        userConfig.setRecordBtnClick(true);
        AnalyticsLogger.getOrCreate().logUserEvent("time_voice_dialog_click");
    }

    public String getFontFileName(double fontPosition) {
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
    public void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                if (selectedIndex != -1) {
                    if (selectedIndex == 1002) {
                        startRecordingToNewFile();
                    } else if (selectedIndex == 1011) {
                        mBottomBar.showCopyPopup();
                    }
                }
                selectedIndex = -1;
            } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (focusedIndex != -1) {
                    if (focusedIndex == 1003) {
                        openImagePicker();
                    } else if (focusedIndex == 1001) {
                        openAttachmentImagePicker();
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
    public boolean onScrollViewTouch(View view, MotionEvent event) {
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
    public void setComposing(boolean isUndo, boolean isRedo) {
        setUndoRedoState(isUndo, isRedo);
    }

    @Override
    public void showPopupBelow(int padMargin, int phoneMargin) {
        if (ScreenUtils.isLandscape(activity)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.guide_dialog.getLayoutParams();
            if (RtlLocaleKt.isRtlLocale()) {
                params.setMarginEnd(padMargin);
            }else{
                params.rightMargin = padMargin;
            }
            this.guide_dialog.setLayoutParams(params);
        }
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) this.guid_dialog_arrow_view.getLayoutParams();
        if (ScreenUtils.isLandscape(activity)) {
            arrowParams.rightMargin = phoneMargin;
        } else {
            // In portrait the arrow sits 330dp from the left edge.
            arrowParams.rightMargin = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(330);
        }
        this.guid_dialog_arrow_view.setLayoutParams(arrowParams);
    }

    @Override
    public void onCheckListChanged() {
        QLog.debug("DetailFragment", "onCheckListChanged");
        contentChanged = true;
        // Checklist mode is switched off only when the note is a checklist, checklistMode is 1 and
        // the item list has become empty; the edit state is refreshed in every case.
        if (note.isChecklist() && checklistMode == 1 && primaryChecklistManager.checklistView.getItemSize() == 0) {
            setChecklistMode(true);
        }
        refreshCursorState();
    }

    @Override
    public void onCancel() {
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

        // Cleared after every close so a later onBackgroundChanged call adds no "_promote" suffix for the
        // old preset.
        attachmentIndex3 = -1;
    }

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
    public void dismissPopup() {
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

    public void showRecordingElapsedTime() {
        RecordDialog.INSTANCE.setElapsedTime(recordingSeconds);
    }

    public void confirmMoveToTrash(BubbleDialog dialog, View emojiPanel) {
        dialog.dismiss();
        DialogAddCategory.instance.showEditDeleteDialog(activity, new DialogAddCategory.ActionCallback() {
            @Override
            public void onConfirm() {
                moveToTrash();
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
    public void startAutoPaste() {
        editMode = 1;
        this.mBottomBar.hideClipboardTimer();

        if (focusedEditText != null) {
            try {
                int position = focusedEditText.getSelectionStart();
                Editable editable = focusedEditText.getEditableText();
                // Insert at the cursor when it lies inside the text, otherwise append at the end
                if (position >= 0 && position < editable.length()) {
                    editable.insert(position, ClipboardUtils.getClipboardText(activity));
                } else {
                    editable.append(ClipboardUtils.getClipboardText(activity));
                }
            } catch (Exception e) {}
        }
    }

    @Override
    public void insertVoiceText(String text) {
        // This local shadows the field; unlike startAutoPaste, a cursor of -1 inserts nothing.
        EditText focusedEditText = getFocusedEditText();
        if (focusedEditText != null && !TextUtils.isEmpty(text)) {
            int cursorPos = focusedEditText.getSelectionStart();
            if (cursorPos >= 0 && focusedEditText.getText() != null) {
                focusedEditText.getText().insert(cursorPos, text);
            }
        }
    }

    @Override
    public void onRangeChanged(int index, int type) {
        String countryCode = ThemeHelper.getCountryCode(App.instance);

        if (type == 1) {
            // index must fit the list or get() throws before any branch runs. For type 1, an index
            // above 3 keeps the previous fontStyle and attachmentIndex3.
            onEndSelected(1, true, ItemRegistry.entryList13.get(index));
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
            this.onEndSelected(1, true, ItemRegistry.entryList12.get(index));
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
            onEndSelected(1, true, ItemRegistry.entryList14.get(index));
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
            onEndSelected(1, true, ItemRegistry.entryList15.get(index));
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
            onEndSelected(1, true, ItemRegistry.entryList16.get(index));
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
        showThemePanel();
    }

    @Override
    public void cancelClipboard() {
        // Only has an effect while recording.
        if (isRecording) {
            recordingSeconds = 0;
            stopRecording();
        }
    }

    @Override
    public void showFontPanel() {
        // The keyboard is hidden before the font dialog opens. content takes precedence, and the
        // first focused checklist item wins. If nothing is focused, currentEditor keeps its
        // earlier value.
        KeyboardUtils.hideSoftInput(mBottomBar);
        showFontDialog();
        closeToolbarPanels();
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
    public void hide() {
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
            startActivityForResultSafely(this, intent, 103);
        }
    }

    public void onEditDateClicked(View view) {
        KeyboardUtils.hideSoftInput(editDateView);
        showDateTimePicker();
    }

    @Override
    public void onBackgroundChanged(boolean updateUI) {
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
                if (EditBgUtil.Companion.isColorMatch(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType()) && !isColorAllowed(colorPicker)) {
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
                    int j = 0;
                    while (true) {
                        if (j >= length) {
                            break;
                        }
                        BackgroundColorSpan backgroundColorSpan = spans[j];
                        int searchHighlightColor = Color.parseColor("#FFF52D");
                        int backgroundColor = backgroundColorSpan.getBackgroundColor();
                        if (searchHighlightColor == backgroundColor) {
                            itemAt.getText().removeSpan(backgroundColorSpan);
                            // Only the first span in the range with the search highlight colour is
                            // removed. Other background colours the user applied are kept.
                            break;
                        }
                        j++;
                    }
                }
            }
        }
        highlightedViews.clear();
        highlightRanges.clear();
        hasHighlights = false;
    }

    @Override
    public void onTextEdited() {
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
            if ((!userConfig.hasUsedCustomColor() || (MainActivity.instance != null && MainActivity.instance.getCurrentCategoryId() == 999)) && !userConfig.isDefaultEventLogged()) {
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
            primaryChecklistManager.checklistView.setChecklistColor(true);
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
    public void onReset() {
        loadStickyColor();
    }

    public void loadFontList() {
        String json = userConfig.getFontsConfig();
        if (!TextUtils.isEmpty(json)) {
            Locale locale = MainActivity.currentLocale;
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
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Decodes with the platform default charset.
                String localFontsJson = new String(outputStream.toByteArray());
                if (!TextUtils.isEmpty(localFontsJson)) {
                    try {
                        Locale locale = MainActivity.currentLocale;
                        if (locale == null) {
                            try {
                                loadFontsFromJson(new JSONObject(localFontsJson), "en");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (locale.toString().contains("zh_")) {
                            if ("zh_CN".equalsIgnoreCase(locale.toString())) {
                                loadFontsForLocale(localFontsJson, "zh_CN");
                            } else {
                                loadFontsForLocale(localFontsJson, "zh_TW");
                            }
                        } else if (!TextUtils.isEmpty(locale.toString()) && locale.toString().length() >= 2)
                            loadFontsForLocale(localFontsJson, locale.toString().substring(0, 2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFocusChanged(boolean dismissKeyboard) {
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
    public void showRecordPanel() {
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
                    applyAddressText(content, content.getEditableText(), note.getAddress(), true);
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
    public void showThemePanel() {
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
        adAdapter.show("edit", getActivity());
        activity.finish();
    }

    public void onColorButtonClick(View colorButton) {
        AnalyticsLogger.getOrCreate().logUserEvent("time_red_bg_click");
        closeToolbarPanels();
        if (mBottomBar != null) {
            mBottomBar.setBottomGapView(false);
        }
        showThemePanel();
    }

    @Override
    public void showPicPanel() {
        QLog.debug("DetailFragment", "choosePic");
        actionLog.append("_I");
        KeyboardUtils.hideSoftInput(mBottomBar);
        PicPickDialog.INSTANCE.showPicPickDialog(activity, this);
        KeyboardUtils.setAdjustResize(activity);
    }

    public void showNoteOptions() {
        WidgetNoteUpdater.refreshWidgetsForNote(note, activity);
    }

    public void confirmTagDelete(final String tag) {
        DialogAddCategory.instance.showCustomConfirmDialog(activity, R.string.hc, R.string.d0, R.string.a7l, new DeleteConfirmListener() {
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
        loadTypefaceFromFile(new File(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + fontFile.getFontName()));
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
                    primaryBodyView,
                    note.getLongitude() != null ? getFontFileName(note.getLongitude().doubleValue()) : "",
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
                        if (prevLineInfo != null && prevLineInfo.matchesText(type)) {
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
                            if (prevLineInfo != null && prevLineInfo.matchesText(type)) {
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
                                BulletEditHelper.resetBullets(target, curLineLevel);
                            } catch (Exception ignored) {
                            }

                        } else {
                            String curLineExistingType = currentLineExistingSpan.getBulletType();
                            // Applying the line's own type toggles the bullet off. Both spans are
                            // removed, then the level is renumbered to close the gap.
                            if (type.equals(curLineExistingType)) {
                                txt.removeSpan(currentLineExistingSpan);
                                txt.removeSpan(currentLineExistingSpan.markerSpan);
                                BulletEditHelper.resetBullets(target, currentLineExistingSpan.getLevel());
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
                    BulletEditHelper.resetBullets(target, currentLineExistingSpan.getLevel());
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
            loadTypefaceFromFile(file);
        }
    }

    @Override
    public boolean handleKey(int selStart, int selEnd) {

        // isBold is set on a touch-down in onContentTouch and cleared after each text change. The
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
                onSearchAction(searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
            }
        }

        // Always false, whether or not a size was found.
        return false;
    }

    public boolean onContentTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isBold = true;
        }

        return false;
    }

    public void setContext(Context con) {
        context = con;
    }

    @Override
    public void setFontSizeEnabled(boolean isItalic) {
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
            setItalicSpan(activeEditText, activeEditable, isItalic, contentSelStart, contentSelEnd, true);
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
    public void onIntervalChanged(int type) {
        QLog.debug("DetailFragment", "choosePicSource : " + type);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_add_pic");

        // Source 1 opens the picker only with storage read permission; source 0 captures a photo.
        // Other values do nothing.
        if (type == 1) {
            KeyboardUtils.hideSoftInput(mBottomBar);
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openAttachmentImagePicker();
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

    public boolean onTitleEditorAction(TextView textView, int keyCode, KeyEvent event) {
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
    public void onTextAfterChange(Editable s, EditText editText, int count, int start, int before, int after) {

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

        // Styles are applied only while a text style is active or dateText is set.
        if (hasActiveTextStyle() || !TextUtils.isEmpty(dateText)) {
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

            secondaryChecklistManager.checklistView.setChecklistColor(true);
        } catch (Exception e) {

        }
    }

    public void disableChecklistColor() {
        try {

            secondaryChecklistManager.checklistView.setChecklistColor(false);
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

    @Override
    public void showSizeBar(int i, int rightMargin) {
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
        KeyboardUtils.showSoftInput(content);
    }

    public void onWidgetClick(View view) {
        // When widgets cannot be pinned, only the tutorial opens, and the widget-click flag stays
        // unset.
        if (!ThemeHelper.canPinWidget(App.instance)) {
            startActivitySafely(this, new Intent(activity, WidgetTutorial.class));
            return;
        }
        userConfig.setWidgetClick(true);

        WidgetCustomizeActivity.Companion.setNote(note);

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
    public void hidePopup() {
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


    public void openImagePicker() {
        Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.ImagePicker.forFragment(this).offer(Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.MimeTypes.ofImage(), false)
                .countPicks(true).maxSelectable(1).thumbnailSize(getResources().getDimensionPixelSize(R.dimen.em)).thumbnailScale(0.85F)
                .imageEngine(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil.ThumbnailLoader())
                .setPickListener(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL.PickListener() {
                    @Override
                    public void onPicked(List<Uri> uris, List<String> paths) {}
                }).offerOriginalSize(true).hideToolbarOnSingleTap(true).openForResult(102);
    }


    public void disableSecondaryChecklistColor() {
        // Any exception, including a null manager, is swallowed, so the colour is simply left
        // unchanged.
        try {
            secondaryChecklistManager.checklistView.setChecklistColor(false);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void showTextTools() {
        // In checklist mode, text goes into every focused field found across both managers and the
        // items. Otherwise it goes into content when that has focus, else into focused items.
        if (note.isChecklist()) {
            if (primaryChecklistManager != null) {
                if (null != primaryChecklistManager.checklistView) {
                    EditTextMultiLineNoEnter focusEditText = (EditTextMultiLineNoEnter) primaryChecklistManager.checklistView.getFocusEditText();
                    if (focusEditText != null) {
                        insertTextAtCursor(focusEditText);
                    }
                }
            }
            if (secondaryChecklistManager != null) {
                if (null != secondaryChecklistManager.checklistView) {
                    EditTextMultiLineNoEnter focusEditText = (EditTextMultiLineNoEnter) secondaryChecklistManager.checklistView.getFocusEditText();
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

            // A null primaryChecklistManager throws before secondaryChecklistManager is reached, and the catch
            // then skips both.
            primaryChecklistManager.checklistView.setChecklistColor(isFirstList);
            if (secondaryChecklistManager != null) {
                secondaryChecklistManager.checklistView.setChecklistColor(isFirstList);
            }
        } catch (Exception ignored) {

        }
    }

    public void onFontSizePlus(TextView size_tv, View divider) {
        // The index stops at 8, the last entry (40). The length check guards the array read if the
        // table shrinks. The event is logged even when the size is already at its maximum.
        if (fontSizeIndex < 8) {
            fontSizeIndex++;
            if (fontSizeIndex < fontSizesDp.length)
                size_tv.setText(String.valueOf(fontSizesDp[fontSizeIndex]));
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_size_plus");
    }


    @Override
    public void setStyleEnabled(boolean isBold) {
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
            AbsoluteSizeSpan[] sizeSpans = editText.getText().getSpans(editStart, editEnd, AbsoluteSizeSpan.class);
            for (AbsoluteSizeSpan span : sizeSpans) {
                editText.getText().removeSpan(span);
            }
            // The chosen size is treated as dp and converted to pixels.
            setFontSize(editText, editStart, editEnd, ScreenUtils.dpToPx(size), true);
            contentChanged = true;
            fontChanged = true;
        }
        // Unlike setEditable, the icons refresh even when nothing was selected.
        updateStickyIcons();
        AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_h1");


    }

    public void enableSecondaryChecklistColor() {
        try {
            secondaryChecklistManager.checklistView.setChecklistColor(true);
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
            primaryChecklistManager.checklistView.setChecklistColor(true);
        } catch (Exception ignored) {

        }
    }

    /**
     * 设置编辑页背景
     *
     * @param limit    是否重新解析背景 id
     * @param position 背景item position
     * @param id       背景id
     * @param item     背景 item
     */
    public void applyBackground(boolean limit, int position, String id, WidgetItem item) {

        // Default tint, also used as the fallback when id is null. A null id with an attached
        // activity only sets this tint and returns, before any view is reset.
        String color = "#B3FCDD86";
        if ((id == null) && (activity != null)) {
            activity.setBgColor(color);
            return;
        }
        // The switch below dereferences item, so this lookup from id and position must yield an
        // item whenever the caller passes none.
        if (item == null) {
            item = EditBgUtil.Companion.getMatchingItem(id, position);
        }
        // With limit set, the colour or resource name comes from the item and is also kept in
        // categoryNameText. Without it, the id itself is used as the colour or resource name.
        if (limit) {
            color = EditBgUtil.Companion.getBackgroundString(activity, item);
            categoryNameText = color;
        } else {
            color = id;
        }

        Drawable drawable = null;
        // Any non-empty value other than a color_select key is taken as a drawable resource name.
        // color_select keys are mapped to #AARRGGBB strings instead. For example "color_select4"
        // becomes "#B3FFACBC", where B3 = 179/255, about 70% alpha. Other color_select keys keep
        // their name and get no drawable.
        if (!TextUtils.isEmpty(color) && !color.startsWith("color_select")) {
            drawable = DrawableLoader.loadDrawable(activity, color);
        } else {
            if (color.equals("color_select4")) {
                color = "#B3FFACBC";
            } else if (color.equals("color_select6")) {
                color = "#B3FCDD86";
            } else if (color.equals("color_select2")) {
                color = "#B3B7B7FF";
            } else if (color.equals("color_select1")) {
                color = "#B394C8FF";
            }
        }

        // For names starting with "grid_color" the drawable is set as loaded. For every other
        // "grid_" name it is cast to BitmapDrawable and tiled, so those resources must load as
        // bitmaps.
        if (!TextUtils.isEmpty(color) && color.startsWith("grid_")) {
            int isSet = 1;
            if (color.startsWith("grid_color")) {
                isSet = 0;
            }
            if (isSet == 0) {
                if (drawable != null) {
                    activity.setBgDrawable(drawable);
                }
            } else if (drawable != null) {
                BitmapDrawable bgDrawable = (BitmapDrawable) drawable;
                if (bgDrawable != null) {
                    activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bgDrawable.getBitmap())));
                }
            }
        }

        // Every call first clears the wrapper background, the bottom, top and end images, the
        // undo/redo tint and the toolbar colour. Each case below sets only the views it uses, so
        // nothing from the previous background is left behind. A type with no case, such as 8,
        // ends with only this reset applied.
        detailWrapperView.setBackground(null);
        bgImgBottom.setImageDrawable(null);
        bgImgBottomEnd.setImageDrawable(null);
        bgImgBottomEndLeft.setImageDrawable(null);
        topLedtImageView.setImageDrawable(null);
        topWrapImageView.setImageDrawable(null);

        // Dark branches turn the undo/redo tint back on; every other path keeps it off.
        setUndoRedoTint(false);
        setTopToolbarColor("");

        switch (item.getType()) {
            case 0://颜色背景
                // && binds tighter than ||, so this reads as themeMode == 1 || (themeMode == 2 &&
                // uiMode == 33). Theme mode 2 takes the dark path only together with that UI mode;
                // mode 1 always takes it.
                if (App.userConfig.getThemeMode() == 1 || App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33) {
                    if (!"#ffffffff".equals(color) && !"#B394C8FF".equals(color)) {
                        exitView.setImageResource(R.drawable.fc);
                        // The gradient list is read at index 0 and 1, so a non-null result must
                        // hold at least two entries.
                        List<String> gradientColors = ThemeConfig.getPureBgGradient(color);
                        if (gradientColors != null) {
                            setTopToolbarColor(gradientColors.get(1));
                            // On API 22 and below the second gradient entry becomes the
                            // background; newer versions use the first.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                activity.setBgColor(gradientColors.get(1));
                            } else {
                                activity.setBgColor(gradientColors.get(0));
                            }
                        } else {
                            activity.setBgColor(color);
                        }

                        if (tagsAdapter != null) {
                            tagsAdapter.setDarkMode(false);
                            tagsAdapter.notifyDataSetChanged();
                        }

                        content.isDrawLine();

                        title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                        content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                        setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                    }

                    // Dark styling always follows the block above, so the background, text colours
                    // and exit icon set there are replaced here. Only the toolbar tint from the
                    // gradient and the changes made by content.isDrawLine() can outlast it.
                    setTopToolbarColor("#0AFBF9F7");
                    activity.setBgColor("#121214");

                    setUndoRedoTint(true);
                    title.setTextColor(ContextCompat.getColor(activity, R.color.so));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
                    topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
                    editDateView.setImageResource(R.drawable.ir);
                    exitView.setImageResource(R.drawable.fd);
                    updateThemeColors(true);
                    if (tagsAdapter != null) {
                        tagsAdapter.setDarkMode(true);
                        tagsAdapter.notifyDataSetChanged();
                    }
                    // Ends the dark path; the light handling below runs only when the theme
                    // condition is false.
                    break;
                }
                // Pure white and "#B394C8FF" switch the theme colours back to light.
                if ("#ffffffff".equals(color) || "#B394C8FF".equals(color)) {
                    updateThemeColors(false);
                }
                List<String> gradientColors = ThemeConfig.getPureBgGradient(color);
                if (gradientColors != null) {
                    setTopToolbarColor(gradientColors.get(1));
                    activity.setBgColor(gradientColors.get(0));
                } else {
                    activity.setBgColor(color);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                break;
            case 1://图片背景
                if (drawable != null) {
                    activity.setBgDrawable(drawable);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 2:
                // For type 2, a background starting with '#' is a colour and anything else is a
                // drawable name. An empty background falls to the tiled-bitmap branch instead.
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    if (item.getSubtitle().startsWith("#")) {
                        activity.setBgColor(item.getSubtitle());
                    } else {
                        Drawable copy = DrawableLoader.loadDrawable(activity, item.getSubtitle());
                        activity.setBgDrawable(copy);
                    }

                    // Highlight colour comes from the background, compared case-insensitively:
                    // "#fefbff" gives "#BEE2FF", and any unlisted background gives "#F5F4F4". It
                    // is kept in highlightColor for later calls.
                    String currentColor;
                    if ("#FEFBFF".equalsIgnoreCase(item.getSubtitle())) {
                        currentColor = "#BEE2FF";
                    } else if ("#FEFBF0".equalsIgnoreCase(item.getSubtitle())) {
                        currentColor = "#F3CFB5";
                    } else if ("#2F2F2F".equalsIgnoreCase(item.getSubtitle())) {
                        currentColor = "#767676";
                    } else {
                        currentColor = "#F5F4F4";
                    }

                    highlightColor = currentColor;

                    // 初始化字体
                    TextPaint paint = new TextPaint();
                    paint.setTextSize(BannerUtils.dp2px(16));
                    paint.setAntiAlias(true); // 使用抗锯齿功能
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    // Font order: an asset named from note.getLongitude(), or "moarope.ttf" when
                    // that is null. Then selectedFont from the internal files dir. If both fail,
                    // the paint keeps the default typeface.
                    try {
                        Typeface typeface = Typeface.createFromAsset(App.instance2.getAssets(), note.getLongitude() != null ? getFontFileName(note.getLongitude()) : "moarope.ttf");
                        paint.setTypeface(typeface);
                    } catch (Exception e) {
                        if (selectedFont != null) {
                            try {
                                Typeface typeface = Typeface.createFromFile(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + selectedFont.getFontName());
                                paint.setTypeface(typeface);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Deferred 300 ms on fragment_layout's message queue, so the min height is
                    // computed after this method returns and pending layout has run.
                    fragment_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateContentMinHeight();
                        }
                    }, 300);

                    // The only place line drawing is switched on, and only for type 2 with a
                    // non-empty background. The other types turn it off with "#F3CFB5" when
                    // content.isDrawLine() is true.
                    setLineDrawing(true, highlightColor);
                } else {
                    if (drawable != null) {
                        BitmapDrawable bgDrawable = (BitmapDrawable) drawable;
                        if (bgDrawable != null) {
                            activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bgDrawable.getBitmap())));
                        }
                    }

                    title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                    if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                        updateCategoryTextColor(0);
                    }

                    if (content.isDrawLine()) {
                        setLineDrawing(false, "#F3CFB5");
                    }
                }
                break;
            case 3:
                // Hex values are applied as colours; anything else goes through setBgImage with
                // the drawable loaded above, which is null for color_select keys.
                if (color.startsWith("#")) {
                    activity.setBgColor(color);
                } else {
                    activity.setBgImage(true, drawable);
                }

                // These three names put the bottom image in the left-end slot; all others use the
                // end slot.
                if (TextUtils.equals("img_special24_bg", color) || TextUtils.equals("img_special_pet01", item.getThumbUrl()) || TextUtils.equals("img_special_shopping11_n", item.getThumbUrl())) {
                    bgImgBottomEndLeft.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                } else {
                    bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 4:

                if (drawable != null) {
                    activity.setBgImage(true, drawable);
                }

                detailWrapperView.setBackground(DrawableLoader.loadDrawable(activity, item.getDescription()));
                bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));

                title.setTextColor(ContextCompat.getColor(activity,R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity,R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity,R.color.bi));
                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 9:
                if (!TextUtils.isEmpty(item.getImagePath())) {
                    if (item.getImagePath().startsWith("#")) {
                        activity.setBgColor(item.getImagePath());
                    } else {
                        Drawable bgImageDrawable = DrawableLoader.loadDrawable(activity, item.getImagePath());
                        if (bgImageDrawable != null) {
                            activity.setBgImage(true, bgImageDrawable);
                        }
                    }
                }

                // Failures while loading the wrapper or bottom images are swallowed, so the top
                // image and text colour steps below still run.
                try {
                    detailWrapperView.setBackground(DrawableLoader.loadDrawable(activity, item.getDescription()));
                    // Listed bottom images are shown unscaled in the end slot. All others are
                    // scaled to screen width in portrait and placed in bgImgBottom.
                    if ("img_special_love01_bottom".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_special_easter04_bottom".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_special_pet04".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_shopping_bottom17".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_paper_bottom01".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_paper_bottom04".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_paper_bottom03".equalsIgnoreCase(item.getThumbUrl()) ||
                            "img_special_music02".equalsIgnoreCase(item.getThumbUrl())) {
                        bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                    } else {
                        try {
                            int screenWidth = ScreenUtils.getScreenWidth();
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getThumbUrl());
                            if (bitmapDrawable != null) {
                                // In landscape the unscaled drawable goes to bgImgBottomEnd, not
                                // to the bgImgBottom view used in portrait.
                                if (ScreenUtils.isLandscape(activity)) {
                                    bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                                } else {
                                    Bitmap scaledBitmap = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                                    if (scaledBitmap != null) {
                                        // The view height follows the scaled bitmap so the image
                                        // is not cropped or letterboxed by a stale height.
                                        ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                        layoutParams.height = scaledBitmap.getHeight();
                                        bgImgBottom.setLayoutParams(layoutParams);
                                        bgImgBottom.setImageBitmap(scaledBitmap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                        }
                    }

                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(item.getKey())) {
                    Drawable topDrawable = DrawableLoader.loadDrawable(activity, item.getKey());
                    if (topDrawable != null) {
                        // Only "left" and "wrap" (any case) place the top image; any other gravity
                        // shows none.
                        if ("left".equalsIgnoreCase(item.getIconUrl())) {
                            topLedtImageView.setImageDrawable(topDrawable);
                        } else if ("wrap".equalsIgnoreCase(item.getIconUrl())) {
                            topWrapImageView.setImageDrawable(topDrawable);
                        }
                    }
                }

                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 5:
                // Type 5 always uses the colour as the background. The bottom image is
                // width-scaled in portrait, with the same unscaled fallback as type 9.
                activity.setBgColor(color);
                try {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getThumbUrl());
                    if (bitmapDrawable != null) {
                        if (ScreenUtils.isLandscape(activity)) {
                            bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                        } else {
                            Bitmap scaledBitmap = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                            if (scaledBitmap != null) {
                                ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                layoutParams.height = scaledBitmap.getHeight();
                                bgImgBottom.setLayoutParams(layoutParams);
                                bgImgBottom.setImageBitmap(scaledBitmap);
                            }
                        }
                    }
                } catch (Exception e) {
                    bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                // Premium ids get dark text here, and the same styling is applied again after the
                // switch.
                if (ThemeConfig.INSTANCE.isPremiumBackground(id)) {
                    title.setTextColor(ContextCompat.getColor(activity, R.color.so));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
                    topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
                    editDateView.setImageResource(R.drawable.ir);
                    exitView.setImageResource(R.drawable.fd);
                    updateThemeColors(true);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 6:
                if (drawable == null) {
                    // drawable 为空时这里会抛出 NullPointerException
                    activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(((BitmapDrawable) null).getBitmap())));
                } else {
                    title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                    ThemeConfig.INSTANCE.isSpecialBackground(color);

                    content.isDrawLine();
                }
                break;
            case 7: /**将图片缩放底部*/
                if (drawable != null) {
                    activity.setBgImage(true, drawable);
                }

                try {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getThumbUrl());
                    // Landscape is checked before the null check, so the unscaled drawable is set
                    // even when the cast result is null.
                    if (ScreenUtils.isLandscape(activity)) {
                        bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                    } else {
                        int screenWidth = ScreenUtils.getScreenWidth();
                        if (bitmapDrawable != null) {
                            Bitmap scaledBitmap = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                            if (scaledBitmap != null) {
                                ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                layoutParams.height = scaledBitmap.getHeight();
                                bgImgBottom.setLayoutParams(layoutParams);
                                bgImgBottom.setImageBitmap(scaledBitmap);
                            }
                        }
                    }
                } catch (Exception e) {
                    bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getThumbUrl()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.isDrawLine()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 10: /**根据唯一标识本地读取缓存*/
            {
                // For type 10 the id is the file name inside the app's external files folder; the
                // file's existence is not checked here.
                File bgFile = new File(activity.getExternalFilesDir(null), id);
                Uri imageUri = Uri.fromFile(bgFile);
                activity.setBgImageUri(true, imageUri);
            }
            break;
        }

        // Runs after every case, including type 10 and types with no case.
        if (!content.isDrawLine()) {
            resetChecklistMinHeight();
        }

        // This runs after the switch for every type, so premium ids always end up with these text
        // colours and icons, whatever the case set before.
        if (ThemeConfig.INSTANCE.isPremiumBackground(id)) {
            title.setTextColor(ContextCompat.getColor(activity, R.color.so));
            content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
            setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
            topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
            editDateView.setImageResource(R.drawable.ir);
            exitView.setImageResource(R.drawable.fd);
            updateThemeColors(true);
        }
    }

    public void saveNote(OnNoteSaved mOnNoteSaved, boolean isGoBack) {
        QLog.debug("DetailFragment", "saveNote start");
        note.setTitle(getTitleText());
        String contentText = getContentText();
        if (checklistItems.size() == 0) {
            note.setContent(contentText);
        } else {
            // Checklist content is one string joined with "-#-". It holds the body first, then one
            // segment per checklist item, then the records text. For example, body "a" with items
            // "x", "" (with an attachment) and "" (without) gives "a-#-x-#- -#-". The empty item
            // without an attachment leaves no segment.
            StringBuffer contentBuffer = new StringBuffer();
            contentBuffer.append(contentText);
            contentBuffer.append("-#-");
            boolean isNeedAppend = true;
            for (int i = 0; i < checklistItems.size(); i++) {
                String text =
                        checklistItems.get(i).getText();
                if (!TextUtils.isEmpty(text)) {
                    isNeedAppend = false;
                    contentBuffer.append(text);
                    contentBuffer.append("-#-");
                } else {
                    // An empty item that holds attachments still gets a " " segment, so its
                    // position is kept for those attachments.
                    if (checklistItems.get(i).getAttachmentCount() > 0) {
                        contentBuffer.append(" ");
                        contentBuffer.append("-#-");
                    }
                }
            }

            String records = getChecklistContent();
            if (!TextUtils.isEmpty(records)) {
                // If no item had text, a " " segment goes in before the records, so the records
                // never sit directly after the body.
                if (isNeedAppend) {
                    contentBuffer.append(" ");
                    contentBuffer.append("-#-");
                }

                contentBuffer.append(records);
            }

            note.setContent(contentBuffer.toString());
        }

        buildAddress();
        // Blank-note branch. The note counts as blank when it has no title, no attachments, no
        // attachment change, and content that is empty or only the bare "-#-" separator. A blank
        // note is trashed only if it had something before, so an untouched new note is never
        // saved. A content of just "-#-" is non-empty for the check on the next line.
        if(needsSave&&TextUtils.isEmpty(note.getTitle())&&(TextUtils.isEmpty(note.getContent())||"-#-".equals(note.getContent().trim()))&&note.getAttachmentsList().isEmpty()&&!attachmentsChanged){
            if(!TextUtils.isEmpty(savedNote.getTitle())||!TextUtils.isEmpty(note.getContent())||!savedNote.getAttachmentsList().isEmpty()){
                note.setTrashed(true);
                new SaveNoteTask(mOnNoteSaved, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
                attachmentsChanged2=true;
            }
            goHome();
        }else if(hasNoChanges()&&!activity.forceSave&&!isNoteChangedFromOriginal()&&!attachmentsChanged){
            if(needsSave){
                goHome();
            }
        }else {
            if(isNoteModified()||note.isArchived()||note.isTrashed()||hasFontChanged||fontChanged||attachmentsChanged||hasPendingChange){
                attachmentsChanged2=true;
            }
            note.setAttachmentsListOld(originalNote.getAttachmentsList());

            // Saves of an entirely blank note skip the analytics and the streak update below.
            if (!(title.getText().toString().isEmpty()&&TextUtils.isEmpty(contentText)&&TextUtils.isEmpty(note.getContent())&&(note.getAttachmentsList()==null || note.getAttachmentsList().size()==0)&&(recordAdapter == null || recordAdapter.getCount() == 0)&&TextUtils.equals(stickyColor, note.getStickyColor())&&!attachmentsChanged)) {

                if (note.isChecklist()) {
                    int num=0;
                    if(primaryChecklistManager!=null&&primaryChecklistManager.checklistView!=null){
                        num=primaryChecklistManager.checklistView.getItemSize();
                    }
                    if(secondaryChecklistManager!=null&&secondaryChecklistManager.checklistView!=null){
                        num+=secondaryChecklistManager.checklistView.getItemSize();
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("item_num",""+num);
                    AnalyticsLogger.getOrCreate().logEventBundle("checklist_item_num",bundle);
                }
                canShowPromo=false;
                CalendarFragment.createSuccessPending=true;
                // The daily streak is counted at most once per fragment, only for new notes, and
                // only on the first save of a calendar day, or when no note was ever recorded
                // (time 0).
                if (isNewNote&&!hasCountedSave) {
                    int i=DateHelper.Companion.daysBetween(new Date(App.userConfig.getLastNotesTime()), new Date(System.currentTimeMillis()));
                    if (App.userConfig.getLastNotesTime() == 0 || i >= 1) {
                        App.userConfig.setSeriesNotesNum(App.userConfig.getSeriesNotesNum() + 1);
                        // Only the medal band that matches the new count is set. Bands start at 2,
                        // 5, 10, 20, 40, 70, 100, 200 and 365. For example, a count of 7 sets
                        // level 2, and a count of 1 sets nothing.
                        if (App.userConfig.getSeriesNotesNum() >= 2 && App.userConfig.getSeriesNotesNum() < 5) {
                            App.userConfig.setMedalL1Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 5 && App.userConfig.getSeriesNotesNum() < 10) {
                            App.userConfig.setMedalL2Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 10 && App.userConfig.getSeriesNotesNum() < 20) {
                            App.userConfig.setMedalL3Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 20 && App.userConfig.getSeriesNotesNum() < 40) {
                            App.userConfig.setMedalL4Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 40 && App.userConfig.getSeriesNotesNum() < 70) {
                            App.userConfig.setMedalL5Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 70 && App.userConfig.getSeriesNotesNum() < 100) {
                            App.userConfig.setMedalL6Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 100 && App.userConfig.getSeriesNotesNum() < 200) {
                            App.userConfig.setMedalL7Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 200 && App.userConfig.getSeriesNotesNum() < 365) {
                            App.userConfig.setMedalL8Reached(true);
                        } else if (App.userConfig.getSeriesNotesNum() >= 365) {
                            App.userConfig.setMedalL9Reached(true);
                        }
                    }
                }
                // This runs for existing notes too. Editing an old note therefore moves the
                // last-notes time forward, and a new note later that same day adds nothing to the
                // streak.
                App.userConfig.setLastNotesTime(System.currentTimeMillis());
                hasCountedSave=true;
            }
            // The sync-hint preference is set before the lock-only check. A lock-only change still
            // records it, but the task gets false.
            boolean shouldHintSync= isNoteChangedFromOriginal();
            if(shouldHintSync){
                SyncHintPrefs.getInstance().setSaveNote(true);
            }
            if(note.isOnlyLockedChanged(originalNote)){
                QLog.debug("DetailFragment","isOnlyLockedChanged");
                shouldHintSync=false;
            }
            // The save runs on a pool thread, so the code after this line runs while the write may
            // still be in progress.
            new SaveNoteTask(mOnNoteSaved, shouldHintSync).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
            if(!userConfig.getHasWrite()) {
                // Posted to root with a short delay so hasWrite is set after the current UI
                // work.
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markHasWrite();
                    }
                }, 100);
                userConfig.setSaveNoteFirst(true);
            }
            // This note count is read while the save task may still be running. It may or may not
            // include the note being saved, and the threshold is compared one lower.
            if(!userConfig.getFirstWrite()&&DbHelper.getInstance().getNotesActive().size()>= MainActivity.createNotesThreshold-1){
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markFirstWrite();
                    }
                }, 100);
            }
            // editMode2 is static, so every instance of this fragment sees the last value set
            // here.
            editMode2 = PicPickerLauncher.shouldExitOnBack(preferences, contentText, activity.editState, note);

            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoteOptions();
                }
            }, 300);

            // Backup starts only when ads can show, the device is online, an account is signed in,
            // and sync or backup auto-switch is on.
            if (!hasNoChanges()) {
                if (App.canShowAds()) {
                    if(NetworkUtils.isNetworkConnected(activity) && GoogleSignInHelper.getLastAccount(activity) != null && (this.userConfig.getSyncAutoSwitch() || this.userConfig.getBackupAutoSwitch())){
                        requestPermission();
                        AnalyticsLogger.getOrCreate().logUserEvent("auto_backup_start");
                    }
                }
            }
        }
        QLog.debug("DetailFragment", "saveNote end");
    }

    public void restoreContent() {
        // Re-applies each checklist item's highlight from its label before the body text is
        // restored.
        for (int i = 0; i < checklistItems.size(); i++) {
            AttachmentEditor checklistItemInfo = checklistItems.get(i);
            setHighlightedText(checklistItemInfo.getEditText(), checklistItems.get(i).getLabel());
        }

        if (!TextUtils.isEmpty(firstSegment)) {
            EditText et = content;
            applyAddressText(et, et.getEditableText(), this.firstSegment, true);
        }
        // isEditLocked is static and shared by all instances. It is cleared only after all text is
        // restored.
        isEditLocked = false;
    }

    public void onReminderBubbleClick(View v, BubbleDialog bubbleDialog, View clickedView) {
        userConfig.setReminderClick(true);
        if (isLocked) {
            AnalyticsLogger.getOrCreate().logUserEvent("time_red_remind_click");
        }
        v.setVisibility(View.INVISIBLE);
        userConfig.setTimeEditRemindRed(2);
        isLocked = false;
        updateMoreIcon(false);
        contentChanged = true;
        updateStickyIcons();
        KeyboardUtils.hideSoftInput(reminderView);
        // A note without an alarm gets the reminder dialog. A note with an alarm gets the alarm
        // dialog instead.
        if (note.getAlarm() == null) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_reminder_show");
            DialogAddCategory.instance.showReminderDialog(true, note, activity, note.getRecurrenceRule(), R.string.aj, new DialogAddCategory.ReminderListener() {
                public void startPickerActivity(DetailFragment fragment, Intent intent, int requestCode) {
                    Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivityForResult(Landroid/content/Intent;I)V");
                    // A null intent is ignored rather than started.
                    if (intent != null) {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void onRecurrenceSet(long alarmTime, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                    // The ringtone name is stored only if a ringtone was picked earlier.
                    // ringtoneUri is static and survives across instances.
                    if (ringtoneUri != null) DetailFragment.getUserConfig(DetailFragment.this).setRingtonName(ringtoneUri.toString());
                    DetailFragment.this.note.setRecurrenceRule(RecurrenceUtils.toRecurrenceRule(recurrenceOption, DetailFragment.this.note.getRecurrenceRule()));
                    DetailFragment.this.note.setAlarm(alarmTime);
                    DetailFragment.setKeyboardShown(DetailFragment.this, true);

                    Toast.makeText(App.instance2, R.string.wj, Toast.LENGTH_SHORT).show();
                    AnalyticsLogger.getOrCreate().logUserEvent("edit_reminder_OK");
                    // Outside edit mode no save will follow, so the list is refreshed through the
                    // event bus with the note from getOriginalNote.
                    if(!editMode2) {
                        List<Note> newNotes = Collections.singletonList(DetailFragment.getOriginalNote(DetailFragment.this));
                        EventBus.getDefault().post(new NotesListEvent(newNotes));
                    }
                }

                @Override
                public void onCancel() {
                    // Start ringtone picker
                    Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                    // 4 is the Android ringtone-picker alarm type. Results return with request
                    // code 7.
                    intent.putExtra("android.intent.extra.ringtone.TYPE", 4);
                    intent.putExtra("android.intent.extra.ringtone.TITLE", App.instance2.getResources().getString(R.string.zg));
                    startPickerActivity(DetailFragment.this, intent, 7);
                }
            });
        } else {
            DialogAddCategory.instance.showAlarmDialog(note, activity, new DialogAddCategory.CategoryPickListener() {
                @Override
                public void onCategoryPicked(String s, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                    applyReminderAndRecurrence(s, recurrenceOption);
                }
            });
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_reminder");
        // The bubble is dismissed last, after the dialog has been opened from it.
        bubbleDialog.dismiss();
    }

    public boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return true too, so the key event is consumed without searching.
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_NULL) {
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
        editable.insert(offset, getCurrentDateText());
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
     * sizePx is the size in pixels. With fontChanged the range stays selected; otherwise the
     * caret moves to end.
     */
    public void setFontSize(EditText editText, int start, int end, int sizePx, boolean fontChanged) {
        if (end <= start || editText.getEditableText().length() < end) {
            return;
        }
        editText.getEditableText().setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (fontChanged) {
            editText.setSelection(start, end);
        } else {
            editText.setSelection(end);
        }
    }

    public void hideKeyboardAndBar() {
        KeyboardUtils.hideSoftInput(mBottomBar);
        dismissPopup();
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
                    public void unlockSucceed(boolean isManuallyInput) {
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
                    public void unlockSucceed(boolean succeed) {
                        toggleLock(note, imageView, textView);
                    }
                }).show();
            }
            return;
        }
        toggleLock(note, imageView, textView);
    }

    public void resetChecklistColor() {
        // Any exception is ignored, including when primaryChecklistManager has not been set.
        try {
            primaryChecklistManager.checklistView.setChecklistColor(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void hideClipboard() {
        // isDirty flips on every press. Press 1 starts, press 2 pauses, press 3 resumes, and so
        // on. Below API 24, presses after the first only flip the flag.
        isDirty = !isDirty;
        if (!isRecording) {
            isRecording = true;
            startRecordingAfterPermission();
            resumeRecording();
        } else if (isDirty) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resumeRecording();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pauseRecording();
        }
    }

    public void onSearchClick(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_do_search");
        String trim = searchEdit.getText().toString().trim().toLowerCase();
        // With an empty keyword or hasHighlights false, this closes the search bar instead of
        // searching.
        if (trim.length() <= 0 || !hasHighlights) {
            clearSearch();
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
            editable.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(fontSizesDp[fontSizeIndex])), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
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
        showColorPicker(1);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_color_click");
        KeyboardUtils.hideSoftInput(content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A zero from remote config falls back to 2, the same value as the field's initializer.
        autoSaveInterval = RemoteConfigHelper.getRemoteDuration("ad_create_notes_interval");

        reminderTime = RemoteConfigHelper.getRemoteLong("remote_edit_auto_save_time");
        if (autoSaveInterval == 0) {
            autoSaveInterval = 2;
        }
        isNewNote = true;
        attachmentsChanged2 = false;
        hasFontChanged = false;
        editMode2 = false;
        activity = (EditActivity) getActivity();
        this.preferences = activity.preferences;

        // Restores the working copy, the reference copies and the camera output Uri. The Uri must
        // survive recreation because requestCode 1 reads it when the camera returns. If reading
        // fails, the remaining fields keep their current values, and initNote runs either way.
        if (savedInstanceState != null) {
            try {
                this.note = savedInstanceState.getParcelable("noteTmp");
                originalNote = savedInstanceState.getParcelable("note");
                savedNote = savedInstanceState.getParcelable("noteOriginal");
                this.attachmentUri = savedInstanceState.getParcelable("attachmentUri");
            } catch (Exception e) {

            }


        }

        // Deferred with post so the bar is aligned after the current setup work has finished, not
        // while views are still being built.
        if (ScreenUtils.isLandscape(activity)) {
            mBottomBar.post(new Runnable() {
                @Override
                public void run() {
                    alignBottomBar();
                }
            });
        }

        attachmentHelper = new BulletKeyHandler();
        int i = -1;
        // note_type is read only on a fresh launch. On restore, i stays -1, so none of the type
        // branches further down run.
        if (getArguments() != null && !activity.isRestored()) {
            i = getArguments().getInt("note_type");
            QLog.error("ssss", "get type: " + i);
            if (i == 1 || i == 2) {
                hasNotes = true;
            }
        }
        initNote();

        // Relies on initNote leaving savedNote non-null.
        initialStickyColor = savedNote.getStickyColor();
        this.stickyColor = savedNote.getStickyColor();
        this.colorIndex = savedNote.getStickyType();

        WidgetItem currentMaterial = EditBgUtil.Companion.getMatchingItem(
                this.stickyColor, this.colorIndex);
        // The remembered background replaces the note's own colour when any of these holds: the
        // remember switch is on and the note has no title, content or attachments; ads can show;
        // it is a premium build; the remembered colour and type do not match; or isColorAllowed
        // accepts the current material.
        if ((userConfig.getRememberSwitch()
                && TextUtils.isEmpty(note.getTitle())
                && TextUtils.isEmpty(note.getContent())
                && note.getAttachmentsList().isEmpty()

        ) || App.canShowAds()
                || App.isPremiumBuild()
                || !EditBgUtil.Companion.isColorMatch(
                userConfig.getRememberBgColor(),
                userConfig.getRememberBgColorType()
        )
                || isColorAllowed(currentMaterial)) {
            this.initialStickyColor = userConfig.getRememberBgColor();
            this.stickyColor = userConfig.getRememberBgColor();
            this.colorIndex = userConfig.getRememberBgColorType();
        }

        setHasOptionsMenu(true);
        setRetainInstance(false);

        // Types: 1 starts a checklist, 2 hides the keyboard and bar after 200 ms, 3 takes a
        // picture, 4 runs the guide-dismiss path, and 6 opens drawing. Any other value only
        // marks the activity as editing.
        if (getArguments() != null && !activity.isRestored()) {
            if (i == 1) {
                showRecordPanel();
            } else if (i == 2) {
                mBottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboardAndBar();
                    }
                }, 200L);
            } else if (i == 3) {
                captureImage();
                KeyboardUtils.hideSoftInput(mBottomBar);
            } else if (i == 4) {
                onGuideDismissed();
            } else if (i == 6) {
                dismissPopup();
                KeyboardUtils.hideSoftInput(content);
            }
            activity.setEditing(true);
        }
        //load font
        if (fontList.size() == 0) {
            loadFontList();
        } else if (!TextUtils.isEmpty(fontName)) {
            applyFont(fontName, true);
        }


        if (userConfig.shouldCountEdits()) {
            userConfig.setEditCount(userConfig.getEditCount() + 1);
        }

        if (!note.isChecklist()) {
            setHighlightedText(content, content.getText().toString());
            if (isEditLocked) {
                content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreContent();
                    }
                }, 800);

            } else if (!TextUtils.isEmpty(firstSegment)) {
                applyAddressText(this.content, this.content.getEditableText(), firstSegment, true);
            }
        } else {
            // A checklist always gets at least one item. It is inserted before the layout's last
            // child so that child stays at the end. With no children the index is -1, which
            // appends.
            if (checklistItems.size() == 0) {
                AttachmentEditor attachmentEditor = new AttachmentEditor(activity);
                bindChecklistMenu(attachmentEditor.getEditText());

                attachmentEditor.setListener(this);
                attachmentEditor.setType(1);
                attachmentEditor.getEditText().setEditTextMenuListener(this);
                checklistItems.add(attachmentEditor);
                contentLayout.addView(attachmentEditor.getRootView(), contentLayout.getChildCount() - 1);
            }
            // If the last item's text contains "[ ]" or "[x]", that text moves into secondaryBodyView and
            // the item is dropped. secondaryBodyView must be an EditText here.
            if (checklistItems.size() > 1) {
                AttachmentEditor turnView = checklistItems.get(checklistItems.size() - 1);
                if (turnView.getEditText().getEditableText().toString().contains("[ ]") || turnView
                        .getEditText().getEditableText().toString().contains("[x]")) {
                    ((EditText) secondaryBodyView).setText(turnView.getText());
                    contentLayout.removeView(turnView.getRootView());
                    checklistItems.remove(turnView);
                    setChecklistMode(true);
                }
            }
        }
        add_Layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onReminderEvent();
            }
        }, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK is ignored for all request codes.
        if (resultCode == Activity.RESULT_OK) {
            refreshCursorState();
            QLog.error("rrii", "rington result: " + requestCode);
            if (requestCode == 1) {
                UserManager.getInstance().setLastAdShowTime(System.currentTimeMillis());
                // Uses the Uri prepared before the camera was launched. It may have been restored
                // from saved state.
                insertAttachment(new Attachment(attachmentUri, "image/jpeg"));
                contentChanged = true;
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_camera_OK");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_insert_OK");
            } else if (requestCode == 3) {
                note.setPasswordChecked(true);
                toggleLock();
            } else if (requestCode == 4) {
                Uri drawnImage = intent.getParcelableExtra("edit_draws");
                if (drawnImage != null) {
                    insertAttachment(new Attachment(drawnImage, "image/png"));
                }
            } else if (requestCode == 5) {
                Toast.makeText(App.getAppContext2(), R.string.ds, Toast.LENGTH_SHORT).show();
                note.setCategory(intent.getParcelableExtra("category"));
            } else if (requestCode == 6) {
                Toast.makeText(App.getAppContext2(), R.string.ri, Toast.LENGTH_SHORT).show();
            } else if (requestCode == 7) {
                // Standard ringtone picker extra. A null pick leaves the previous ringtoneUri
                // unchanged and sends no broadcast.
                Uri pickedUri = intent.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
                if (pickedUri != null) {
                    // Stored statically and announced by broadcast so other components can read
                    // the choice.
                    ringtoneUri = pickedUri;
                    Intent ringtoneIntent = new Intent();
                    ringtoneIntent.setAction("notes.rington.choose");
                    activity.sendBroadcast(ringtoneIntent);
                }
            } else {
                switch (requestCode) {
                    case 101:
                        ArrayList uriList = new ArrayList();
                        if (intent != null) {
                            List uris = MediaPicker.getUris(intent);
                            if (uris != null && uris.size() > 0) {
                                uriList.addAll(uris);
                            }
                        }
                        // One AttachmentTask per picked Uri, run on the serial executor so images
                        // are processed one at a time in pick order. Each result comes back
                        // through onAttachingFileFinished or onAttachingFileErrorOccurred.
                        Iterator it = uriList.iterator();
                        while (it.hasNext()) {
                            Uri uri = (Uri) it.next();
                            new AttachmentTask(this, uri,
                                    DrawableLoader.getFileName(uri), this)
                                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                        }
                        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_gallery_OK");
                        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_insert_OK");
                        break;
                    case 102:
                        ArrayList pickedUris = new ArrayList();
                        if (intent != null) {
                            List uris = MediaPicker.getUris(intent);
                            if (uris != null && uris.size() > 0) {
                                pickedUris.addAll(uris);
                            }
                        }

                        // Opened after 500 ms. The list may be empty when the picker returned
                        // nothing.
                        content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openPhotoEdit(pickedUris);
                            }
                        }, 500);

                        break;
                    case 103:
                        // Only results tagged as coming from PhotoEditActivity are applied.
                        if (intent != null && Objects.equals(intent.getStringExtra("edit_images_where"),
                                "PhotoEditActivity")) {
                            Uri editImages = intent.getParcelableExtra("edit_images");
                            if (editImages != null) {
                                // Clears every background layer and resets toolbar tinting before
                                // the edited image is shown.
                                detailWrapperView.setBackground(null);
                                bgImgBottom.setImageDrawable(null);
                                bgImgBottomEnd.setImageDrawable(null);
                                bgImgBottomEndLeft.setImageDrawable(null);
                                topLedtImageView.setImageDrawable(null);
                                topWrapImageView.setImageDrawable(null);
                                setUndoRedoTint(false);
                                setTopToolbarColor("");
                                //write image to file
                                activity.setBackgroundImage(true, editImages);

                                // If no file can be created, the screen already shows the new
                                // background, but the note keeps its old sticky type and colour.
                                File newImageFile = ImageFileFactory.createFile(activity, ".png");
                                if (newImageFile == null) {
                                    Toast.makeText(App.getAppContext2(),
                                            R.string.iy,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The image is written on a background thread. The note records
                                // only the file name, with sticky type 10 marking an image
                                // background. The file may not exist yet when the next lines run.
                                App.runInBackground(new Runnable() {
                                    @Override
                                    public void run() {
                                        DetailFragment.saveImageToFile(newImageFile, editImages);
                                    }
                                });
                                note.setStickyType(10);
                                note.setStickyColor(newImageFile.getName());
                            }

                        }
                        break;
                    default:
                        AppLog.logInfo("Wrong element choosen: " + requestCode);
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        QLog.debug("DetailFragment", "onAttach");
    }

    @Override
    public void onAttachingFileErrorOccurred(Attachment attachment) {
        // Only an attachment still on the note is removed, so a repeated error report changes
        // nothing.
        if (this.note.getAttachmentsList().contains(attachment)) {
            removeAttachment(attachment);
            this.picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachingFileFinished(Attachment attachment) {
        // Marked as changed before inserting, so the note counts as modified even if inserting
        // triggers a save.
        this.contentChanged = true;
        insertAttachment(attachment);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //恢复
            case R.id.jt:
                redoFocusedField();
                AnalyticsLogger.getOrCreate().logUserEvent("edit_redo");
                break;

            //撤销
            case R.id.jv:
                undoFocusedField();
                AnalyticsLogger.getOrCreate().logUserEvent("edit_undo");
                break;
            case R.id.p5:
                // This is set before every early return, so every back path leaves it set.
                MainActivity.needSaveAdCheck = true;
                if (autoSaveEnabled) {
                    // With no content change, the empty-back events carry actionLog, which gets
                    // "_M" for each More tap. For example, two taps send "_M_M".
                    if (contentChanged) {
                        AnalyticsLogger.getOrCreate().logUserEvent("M_create_success_manual");

                        postOnMainThread("M_create_success");
                    } else {
                        String actionText = actionLog.toString();
                        Bundle bundle = new Bundle();
                        Bundle newUserBundle = new Bundle();
                        bundle.putString("key_back", actionText);
                        newUserBundle.putString("key_back_newuser", actionText);
                        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create_empty_back", newUserBundle);
                        AnalyticsLogger.getOrCreate().logEventBundle("M_create_empty_back", bundle);
                        AnalyticsLogger.getOrCreate().logUserEvent("M_create_empty_back_manual");
                    }
                }
                // When this returns true, the screen exits before any widget, category or lock
                // prompt is considered.
                if (PicPickerLauncher.shouldExitOnBack(preferences, getContentText(), activity.editState, note)) {
                    handleBackExit();
                    return;
                }

                // The widget prompt needs at least one active note, a widget that can be pinned,
                // no earlier widget dialog, no widget click and flag2 false. The pending flag is
                // set before handleBackExit, and the dialog is shown after it.
                if (DbHelper.getInstance().getNotesActiveSize() >= 1 && !App.userConfig.getWidgetDialogShow() && ThemeHelper.canPinWidget(App.instance2) && !flag2 && !userConfig.getWidgetClick()) {
                    activity.widgetDialogPending = true;
                    handleBackExit();
                    activity.showWidgetDialog(note);
                    return;
                }


                //in checklist 不做下面的判断
                if (note.isChecklist()) {


                    //备忘录多于2个、首次使用超过24小时且没有带锁的备忘录时，推荐加锁（检查清单也计算在内）
                    if (!App.canShowAds() && DbHelper.getInstance().getNotesActive().size() > 2 && System.currentTimeMillis() - userConfig.getFirstTime() > 24 * 3600 * 1000 && DbHelper.getInstance().getNotesWithLock(true).size() == 0 && (!userConfig.getLockGuideShow() && !userConfig.getLockClick())) {

                        if (!ProFeatures.getInstance().isAllowed("lock")) {
                            handleBackExit();
                            return;
                        }

                        AnalyticsLogger.getOrCreate().logUserEvent("lock_promote_show");


                        DialogAddCategory.instance.showIapLockDialog(activity, true, false, new DialogAddCategory.ConfirmListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                                AnalyticsLogger.getOrCreate().logUserEvent("lock_promote_click");

                                PicPickerLauncher.openProPage(activity, App.userConfig, "lock");
                            }
                        });
                        // Setting the flag as soon as the dialog is shown makes the lock prompt
                        // appear at most once, because both lock checks require it to be false.
                        userConfig.setLockGuideShow(true);

                    } else {
                        handleBackExit();
                    }
                    return;
                }


                if (autoSaveEnabled && DbHelper.getInstance().getNotesActive().size() > 10 && !userConfig.getHasCreate() && !userConfig.getTagShow()) {

                    AnalyticsLogger.getOrCreate().logUserEvent("edit_category_promote_show");

                    DialogAddCategory.instance.showCheckDialog(activity,
                            R.string.category_promote_title,
                            R.string.category_promote_content,
                            R.string.category_promote_confirm,
                            new DeleteConfirmListener() {
                                @Override
                                public void confirmDelete() {

                                    AnalyticsLogger.getOrCreate().logUserEvent("edit_category_promote_click");

                                    DialogAddCategory.instance.showPromoteCategoryDialog(activity, DetailFragment.this, true, categoryName, true, DetailFragment.this);
                                }

                                @Override
                                public void doNothing() {
                                    handleBackExit();
                                }
                            });

                    // Clearing autoSaveEnabled makes this branch fail its own condition, so a
                    // second back press does not show the category prompt again. It also skips the
                    // create-success and empty-back analytics above.
                    autoSaveEnabled = false;
                    return;
                }

                // This is the same lock prompt as the checklist path, but without the lock-click
                // check and without the promote analytics.
                if (!App.canShowAds() && DbHelper.getInstance().getNotesActive().size() > 2 && System.currentTimeMillis() - userConfig.getFirstTime() > 24 * 3600 * 1000 && DbHelper.getInstance().getNotesWithLock(true).size() == 0 && (!userConfig.getLockGuideShow())) {
                    if (!ProFeatures.getInstance().isAllowed("lock")) {
                        handleBackExit();
                        return;
                    }

                    DialogAddCategory.instance.showIapLockDialog(activity, true, false, new DialogAddCategory.ConfirmListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                            PicPickerLauncher.openProPage(activity, App.userConfig, "lock");
                        }
                    });
                    userConfig.setLockGuideShow(true);
                } else {
                    handleBackExit();
                }


                break;
            case R.id.a4b:

                //隐藏键盘
                // 当软键盘显示且当前焦点在activity中的某个View并且是EditText的时候，隐藏键盘
                if (KeyboardUtils.isSoftInputActive(activity) && activity.getWindow().getDecorView().findFocus() instanceof EditText) {
                    KeyboardUtils.hideSoftInput(activity.getWindow().getDecorView().findFocus());
                }

                // Only the first badge that is set, checked in the order lock, pdf, remind, is
                // cleared here. All three log the same event name.
                if (userConfig.getTimeEditLockRed() == 1) {
                    updateMoreIcon(false);
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_pdf_click");
                } else if (userConfig.getTimeEditPdfRed() == 1) {
                    updateMoreIcon(false);
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_pdf_click");
                } else if (userConfig.getTimeEditRemindRed() == 1) {
                    updateMoreIcon(false);
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_pdf_click");
                }

                actionLog.append("_M");


                AnalyticsLogger.getOrCreate().logUserEvent("edit_more_click");
                showMoreDialog();

                break;


            //更多下面的分享
            case R.id.a8p: // the toolbar's share button (pinView), which registers this listener
            case R.id.more_share:
                if (isAlarmSet) {
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_share_click");
                }
                // This flag is set on every share tap, whether or not isAlarmSet was true.
                isReminderSet = true;

                ShareDialog.getInstance().show(true, false, activity, note, new DialogAddCategory.NoteActionListener() {
                    @Override
                    public void onShareTextOnly(Note note) {

                        String shareTitle;
                        // Title and content are set on a new Note built from the current one, not
                        // on this.note.
                        BaseNote tempNote = new Note(DetailFragment.this.note);
                        tempNote.setTitle(getTitleText());
                        tempNote.setContent(getContentText());
                        shareTitle = tempNote.getTitle();
                        StringBuffer checklistText = new StringBuffer();
                        for (int i = 0; i < getChecklistItems(DetailFragment.this).size(); i++) {
                            String itemText = ((AttachmentEditor) getChecklistItems(DetailFragment.this).get(i)).getEditText().getText().toString();
                            checklistText.append(itemText);
                            checklistText.append("\n");

                        }


                        String shareContent;
                        // The text is the title, a line separator, the content, then each
                        // attachment editor's text followed by "\n". For example, title "A",
                        // content "b" and items "x", "y" give "A" + separator + "b" + "x\ny\n",
                        // with no separator between the content and the first item.
                        shareContent = shareTitle + System.getProperty("line.separator") + tempNote.getContent() + checklistText.toString();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

                        startActivitySafely(DetailFragment.this, Intent.createChooser(shareIntent, getResources().getString(R.string.share_chooser_title)));
                    }

                    @Override
                    public void onShareRecordingOnly(Note note) {

                        NoteImageShare.shareAudioNote(new Note(DetailFragment.this.note), activity);
                    }

                    @Override
                    public void onShareImageOnly(Note note) {
                        NoteImageShare.shareAttachments(new Note(DetailFragment.this.note), activity);
                    }

                    @Override
                    public void onExportPdf(Note note) {
                        // PDF export runs only when ads can be shown or the build is premium.
                        // Otherwise the pro page opens with "pdf".
                        if (!App.canShowAds() && !App.isPremiumBuild()) {
                            PicPickerLauncher.openProPage(activity, App.userConfig, "pdf");
                        } else {

                            exportPdf();
                        }
                    }

                    @Override
                    public void onSaveAsPicture(Note note) {
                        String fontName;
                        // A null longitude passes an empty font name to the image task.
                        if (DetailFragment.this.note.getLongitude() != null) {
                            fontName = getFontFileName(DetailFragment.this.note.getLongitude());
                        } else {
                            fontName = "";
                        }
                        // The loading dialog is shown before the image task starts.
                        showLoadingDialog(activity);

                        Note imageNote = new Note(DetailFragment.this.note);
                        imageNote.setTitle(getTitleText());
                        NoteImageShare.runNoteImageTask(imageNote, title, DetailFragment.this.content, activity, mGridView, getChecklistItems(DetailFragment.this), getEditorView(DetailFragment.this), fontName, getSelectedFont(DetailFragment.this), topTimeText, getAttachments(DetailFragment.this));
                    }

                    public void startActivitySafely(DetailFragment fragment, Intent intent) {
                        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
                        // A null intent is ignored instead of being started.
                        if (intent != null) {
                            fragment.startActivity(intent);
                        }
                    }
                });

                AnalyticsLogger.getOrCreate().logUserEvent("edit_more_share");
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait changes close the open dialogs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (emojiDialog != null) {
                emojiDialog.dismissSafely();
            }
            if (colorDialog != null) {
                colorDialog.dismissSafely();
            }
            if (fontDialog != null) {
                // Any exception from dismissing the font dialog is ignored, so a configuration
                // change never fails here.
                try {
                    if (fontDialog.isShowing()) {
                        fontDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.debug("DetailFragment", "onCreate");

        // created and fontStyle are static and shared by all instances, so each new fragment
        // resets them.
        fragmentListener = this;
        created = false;
        fontStyle = 0;
        createTime = System.currentTimeMillis();
    }

    /** The editor has no view model; its view comes from onCreateView. */
    @Override
    public void initViewModel() {
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return new ImageFileSaver(R.layout.fragment_detail, 0, null);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @SuppressLint({"WrongConstant", "SetTextI18", "NewApi"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        QLog.debug("DetailFragment", "onCreateView");

        // attachToRoot is false because the fragment returns root and the container attaches it.
        @SuppressLint("InflateParams") View root = inflater.inflate(R.layout.fragment_detail, container,
                false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, root);


        mBottomBar.setInterface(this);
        mBottomBar.setHightListener(this);

        wordCountText = root.findViewById(R.id.tv_content_word_count);
        // The guide arrows use the RTL drawable when the locale is right-to-left.
        guid_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_emoji_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_paint_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_voice_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);



        // This listener is never removed, so it runs on every layout pass of the fragment layout.
        fragment_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DetailFragment.noOp();
            }
        });


        QLog.debug("DetailFragment", "onCreateView end");

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback, the pending autosave runnable and the autosave timer are stopped so none of
        // them runs after destruction.
        if (recordAdapter != null) {
            recordAdapter.destoryPlay();
        }

        if (handler != null && autoSaveRunnable != null) {
            handler.removeCallbacks(autoSaveRunnable);
        }

        if (autoSaveTimer3 != null) {
            autoSaveTimer3.cancel();
        }

        QLog.debug("DetailFragment", "onDestroy");
    }


    public void onEventMainThread(TextEvent event) {
        // This replaces the whole content with the current text, a line separator and the event
        // text.
        content.setText(getContentText() + System.getProperty("line.separator") + event.text);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onNoteSaved(Note note) {
        if (isNewNote) {
            // The year, month and day of startTime and of now are each parsed from formatted
            // strings and compared in that order. The first field that is greater logs the
            // future-creation event, for example month 7 against month 6.
            int yearc = Integer.parseInt(DateHelper.formatMillis(startTime, DateHelper.YEAR_PATTERN));
            int monthc = Integer.parseInt(DateHelper.formatMillis(startTime, DateHelper.MONTH_PATTERN));
            int dayc = Integer.parseInt(DateHelper.formatMillis(startTime, DateHelper.DAY_PATTERN));
            int yeare = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.YEAR_PATTERN));
            int monthe = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.MONTH_PATTERN));
            int daye = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.DAY_PATTERN));
            if (yearc > yeare)
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create_success");
            else if (monthc > monthe)
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create_success");
            else if (dayc > daye)
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create_success");
        }

        // The widget is bound to this note only when it came from the widget's empty-state create
        // action and is now the sole active note.
        if ("action_widget_no_notes_create_new_notes".equals(activity.createFrom)
                && DbHelper.getInstance().getNotesActive().size() == 1) {
            WidgetCustomizeActivity.Companion.setNote(this.note);
            EventBus.getDefault().post(new WidgetEvent(true, this.note.get_id()));
        }
        if ("widget_add_new".equals(activity.createFrom)) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_create_success");
        }
        // A widget-originated edit returns to WidgetCustomizeActivity with the same position and
        // report extras, then closes the sidebar note picker.
        if (activity.widgetInfo != null) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_success");
            WidgetCustomizeActivity.Companion.setNote(this.note);
            Intent intent = new Intent(activity, WidgetCustomizeActivity.class);
            intent.putExtra("select_widget_position",
                    activity.widgetInfo.getSelectWidgetPosition());
            intent.putExtra("is_point_report",
                    activity.widgetInfo.isPointReport());
            intent.putExtra("widget_firebase_report",
                    activity.widgetInfo.getWidgetFirebaseReport());
            startActivitySafely(this, intent);
            ActivityStackManager.getInstance().finishActivitiesOfClass(SidebarSelectNotesListActivity.class);
        }
        // The saved state becomes the new baseline copy for this note.
        originalNote = new Note(note);
        refreshPending = true; // the home list reloads when it resumes
        // With needsSave set, the save was explicitly requested and the editor leaves right after
        // it completes.
        if (needsSave) {
            goHome();
        }
        canShowPromo = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A rapid repeat tap is consumed by returning true, so the menu action runs only once.
        if (isRapidClick()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume so events are received only while resumed.
        EventBus.getDefault().unregister(this);
        // onResume resets this to false.
        fromCalendar = true;
        // The auto-save on pause runs only when no explicit save is pending. The explicit path
        // finishes in onNoteSaved instead.
        if (!needsSave) {
            saveNote(this, false);
            // isReminderSet suppresses the auto-save analytics and is reset to false on every
            // resume.
            if (!isReminderSet) {
                postOnMainThread("edit_save_auto_home");
                postOnMainThread("edit_save_all");
                AnalyticsLogger.getOrCreate().logStringEvent("edit_default_color", "key_bg_color", note.getStickyColor());
                if ((!userConfig.getFirstWrite() || MainActivity.createNotesThreshold == 999L) && !userConfig.getHasWrite() && userConfig.getSaveNoteFirst()) {
                    postOnMainThread("default_edit_save_auto_home");
                    postOnMainThread("default_edit_save_all");
                }

                if (contentChanged && autoSaveEnabled) {
                    AnalyticsLogger.getOrCreate().logUserEvent("M_create_success_auto");
                    postOnMainThread("M_create_success");
                }
            }
        }
        if (primaryBodyView != null) {
            KeyboardUtils.hideSoftInput(primaryBodyView);
        }
    }

    @Override
    public void onRecurrenceReminderPicked(String state) {
        note.setRecurrenceRule(state);
    }

    @Override
    public void onReminderPicked(long reminder) {
        note.setAlarm(reminder);
        // Marks the note as having an unsaved change. A recurrence pick alone does not set this
        // flag.
        hasPendingChange=true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // An empty grantResults array, as from a cancelled request, is treated as a denial.
            // Codes 1001 and 1003 open the image pickers, and denial of those is silent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAttachmentImagePicker();
            }
        } else if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mBottomBar.showCopyPopup();
            } else {
                Toast.makeText(App.appContext, R.string.r3, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1004) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mBottomBar.startVoiceInput(hasUnsavedText() || (content != null && content.hasFocus()));
            } else {
                Toast.makeText(App.appContext, R.string.r3, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.debug("DetailFragment", "onresume");
        this.isReminderSet = false;
        this.fromCalendar = false;
        // Applies deletions made in GalleryActivity, then clears its static list so each deletion
        // is handled once.
        if (GalleryActivity.deletedUris.size() > 0) {
            int index;
            for (int i = 0; i < GalleryActivity.deletedUris.size(); i++) {
                try {
                    Attachment deletedAttachment = findAttachmentByUri(GalleryActivity.deletedUris.get(i));
                    if (deletedAttachment != null) {
                        index = deletedAttachment.getOrder();
                        // Order n >= 1 maps to checklistItems[n - 1]. Order 0 attachments are only
                        // removed through removeAttachment below.
                        if (index >= 1) {
                            AttachmentEditor editor = checklistItems.get(index - 1);
                            editor.removeAttachment(deletedAttachment);
                            // A checklist item is dropped only when it has neither text nor
                            // attachments left.
                            if (TextUtils.isEmpty(editor.getEditText().getText().toString())
                                    && editor.getAttachmentCount() == 0) {
                                checklistItems.remove(editor);
                                contentLayout.removeView(editor.getRootView());
                            }
                        }
                        removeAttachment(deletedAttachment);
                    }
                } catch (Exception ex) {
                    ;
                }
                picAdapter.notifyDataSetChanged();
            }
            GalleryActivity.deletedUris.clear();
        }
        // editedIndices index into getMediaAttachments(), and editedUris is parallel to it by
        // position i. Either early return below skips the rest of onResume, including EventBus
        // registration, and leaves both gallery lists uncleared.
        if (GalleryActivity.editedIndices.size() > 0) {
            List<Attachment> attachmentList = getMediaAttachments();
            if (attachmentList.size() == 0) {
                return;
            } else {
                int index = 0;
                for (int i = 0; i < GalleryActivity.editedIndices.size(); i++) {
                    try {
                        // If the lookup throws, index keeps its previous value, which is 0 on the
                        // first pass.
                        index = GalleryActivity.editedIndices.get(i);
                    } catch (Exception ignored) {
                    }
                    if (index > attachmentList.size() - 1) {
                        return;
                    }
                    Attachment currentAttachment = attachmentList.get(index);
                    int order = currentAttachment.getOrder();
                    // Order 0 means a top-level attachment in attachments. Order n means it
                    // belongs to checklistItems[n - 1].
                    if (order == 0) {
                        for (int j = 0; j < attachments.size(); j++) {
                            // Matching is by reference, not equals, so only this exact Attachment
                            // instance is replaced.
                            if (currentAttachment == attachments.get(j)) {
                                currentAttachment.setUri(GalleryActivity.editedUris.get(i));
                                // An edited PNG is relabelled image/jpeg. Other mime types are
                                // kept.
                                if ("image/png".equals(currentAttachment.getMime_type())) {
                                    currentAttachment.setMime_type("image/jpeg");
                                }
                                attachments.set(j, currentAttachment);
                            }
                        }
                        picAdapter.notifyDataSetChanged();
                    } else {
                        order--;
                        if (order < checklistItems.size()) {
                            AttachmentEditor editor = checklistItems.get(order);
                            for (int j = 0; j < editor.getAttachmentCount(); j++) {
                                if (currentAttachment == editor.getAttachmentList().get(j)) {
                                    currentAttachment.setUri(GalleryActivity.editedUris.get(i));
                                    if ("image/png".equals(currentAttachment.getMime_type())) {
                                        currentAttachment.setMime_type("image/jpeg");
                                    }
                                    editor.replaceAttachment(currentAttachment, j);
                                }
                            }
                        }
                    }

                    contentChanged = true;
                }
                attachmentsChanged = true;
                // Rebuilds the note's attachment list in a fixed order: top-level attachments,
                // then each checklist item's attachments in item order, then attachments2. If all
                // are empty, the note's existing list is left untouched.
                ArrayList<Attachment> list = new ArrayList();
                if (attachments.size() > 0) {
                    list.addAll(attachments);
                }
                attachmentsChanged2 = true;
                for (int i = 0; i < checklistItems.size(); i++) {
                    if (checklistItems.get(i).getAttachmentCount() > 0) {
                        list.addAll(checklistItems.get(i).getAttachmentList());
                    }
                }
                if (attachments2.size() > 0) {
                    list.addAll(attachments2);
                }
                if (list.size() > 0) {
                    note.setAttachmentsList(new ArrayList());
                    for (int i = 0; i < list.size(); i++) {
                        note.addAttachment(list.get(i));
                    }
                }
                GalleryActivity.editedIndices.clear();
                GalleryActivity.editedUris.clear();
            }
        }

        // If an EditText holds focus on resume, markModified is posted to run after the current
        // message rather than immediately.
        if (activity.getWindow().getDecorView().findFocus() instanceof EditText) {
            focusedEditText = (EditText) activity.getWindow().getDecorView().findFocus();
            focusedEditText.post(new Runnable() {
                @Override
                public void run() {
                    markModified();
                }
            });
        }

        EventBus.getDefault().register(this);
        applyPendingAttachment();
        // Pending dot bullets are applied once and the static flag is then cleared.
        if (content != null && NotePdfRenderer.hasDotBullets) {
            NotePdfRenderer.applyDotBullets(content.getEditableText(), false);
            NotePdfRenderer.hasDotBullets = false;
        }
        // The dialog visibility check is delayed 200 ms after resume.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                ensureDialogVisible();
            }
        }, 200L);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void updateFontColor(String color, int fontSize) {
        // fontSize 1 selects the toolbar colour-bar path. Any other value colours the selected
        // text.
        if (fontSize == 1) {
            if (!TextUtils.isEmpty(color)) {
                fontColor = color;
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_color_click");
            }
            if (colorBarView != null) {
                // Colours are either "#..." strings for Color.parseColor or decimal ARGB integers.
                // An unparsable value leaves the bar unchanged, but the dialog is still dismissed
                // and the event logged.
                if (color.startsWith("#")) {
                    colorBarView.setBackgroundColor(Color.parseColor(fontColor));
                } else {
                    try {
                        int iColor = Integer.parseInt(color);
                        colorBarView.setBackgroundColor(iColor);
                    } catch (Exception e) {
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_bg_color", color);
            DialogAddCategory category = DialogAddCategory.INSTANCE;
            category.dismissDialog();
            category.clear();
            AnalyticsLogger.getOrCreate().logEventAndNewUser("edit_tool_font_color_select", bundle);
        } else {
            int selectionStart = content.getSelectionStart();
            int selectionEnd = content.getSelectionEnd();
            EditText checkItem = content;
            // With no range selected in content, the first checklist item holding a non-empty
            // selection is coloured instead. A cursor at position 0 skips this search.
            if (selectionEnd <= selectionStart && selectionStart != 0) {
                for (int i = 0; i < checklistItems.size(); i++) {
                    AttachmentEditor item = checklistItems.get(i);
                    if (item.getEditText().getSelectionEnd() > item.getEditText().getSelectionStart()) {
                        selectionStart = item.getEditText().getSelectionStart();
                        selectionEnd = item.getEditText().getSelectionEnd();
                        checkItem = item.getEditText();
                        break;
                    }
                }
            }
            if (selectionEnd > selectionStart) {
                // Existing foreground spans in the range are removed first so the new colour does
                // not stack on an older one.
                for (ForegroundColorSpan span : checkItem.getText().getSpans(
                        selectionStart, selectionEnd, ForegroundColorSpan.class)) {
                    checkItem.getText().removeSpan(span);
                }
                if (color.startsWith("#")) {
                    applyColorSpan(checkItem, selectionStart, selectionEnd, Color.parseColor(color), true);
                } else {
                    try {
                        int iColor = Integer.parseInt(color);
                        applyColorSpan(checkItem, selectionStart, selectionEnd, iColor, true);
                    } catch (Exception e) {
                    }
                }
                // The change flags are set only when a range was actually coloured.
                contentChanged = true;
                fontChanged = true;
            }
            Bundle bundle = new Bundle();
            bundle.putString("key_bg_color", color);
            AnalyticsLogger.getOrCreate().logEventAndNewUser("edit_select_font_color_select", bundle);
        }
        updateStickyIcons();
    }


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
    public void updateInputHighlightColor(String color) {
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
            for (Object span : object) {
                ssb.removeSpan(span);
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
            primaryChecklistManager.checklistView.setChecklistColor(false);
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

    public void markHasWrite() {
        userConfig.setHasWrite(true);
    }

    public void moveToTrash() {
        setTrashed(true);
    }

    public void markFirstWrite() {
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
            if (primaryChecklistManager == null) {
                return "";
            }
            // These flags are set on the manager before every read of the checklist text.
            primaryChecklistManager.setShowDeleteIcon(true)
                .setMoveCheckedOnBottom(true);
            return primaryChecklistManager.getText();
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
            if (primaryChecklistManager.countUnchecked() > lastLineCount) {
                scrollView.scrollBy(0, 60);
            }
            lastLineCount = primaryChecklistManager.countUnchecked();
        } else {
            int child = content.getLineCount();
            if (child > lastLineCount) {
                scrollView.scrollBy(0, 60);
            }
            lastLineCount = content.getLineCount();
        }
    }

    public void openAttachmentImagePicker() {
        Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.ImagePicker.forFragment(this)
            .offer(Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.MimeTypes.ofImage(),
                false).countPicks(true).maxSelectable(9).thumbnailSize(getResources().getDimensionPixelSize(R.dimen.em)).thumbnailScale(0.85f)
            .imageEngine(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil.ThumbnailLoader()).setPickListener(new Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL.PickListener() {

            @Override
            public void onPicked(List<Uri> uriList, List<String> pathList) {

            }
        }).offerOriginalSize(true).hideToolbarOnSingleTap(true).showCamera(false).openForResult(101);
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
                enableChecklistMode();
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
    public void onPasteFinished() {
        // The attachment is added only when a recorder exists. stopRecording runs either way.
        if (mediaRecorder != null) {
            refreshCursorState();
            AnalyticsLogger.getOrCreate()
                .logStringEvent("edit_tool_record_success"
                    , "Key_length", recordingSeconds + "");
            addRecordingAttachment();
        }
        stopRecording();
    }

    public void updateStickyIcons() {
        if (App.userConfig.getThemeState() == 1
            || (App.userConfig.getThemeState() == 2
            && ThemeHelper.getUiMode(App.appContext) == 33)) {

            // These are exact, case-sensitive string matches against the sticky color. The premium
            // check also looks at colorKey. A plain colour (type 0) is drawn as the dark #121214 by
            // night (loadStickyColor), so it takes the dark text colours too.
            if (note.getStickyType() == 0 || "#ffffffff".equals(note.getStickyColor())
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
        dismissPopup();
        AnalyticsLogger.getOrCreate()
            .logUserEvent("time_red_draw_click");
    }

    public void dismissEmojiRecommendAndFocus(View view) {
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

    @Override
    public void onEndSelected(int position, boolean isBackground, WidgetItem item) {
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
            if (content.isDrawLine()) {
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
                    + "%" + (openedFromCalendar ? 1 : 0);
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
                + "%" + (openedFromCalendar ? 1 : 0);
        AnalyticsLogger.getOrCreate().logStringEvent(eventName, "content_new", isNoteModify);
    }

    public void applyChecklistColor() {
        // Checklist color is only applied for premium backgrounds. Any exception is dropped, and
        // the second manager is only touched when the first exists.
        if (note != null && ThemeConfig.INSTANCE.isPremiumBackground(note.getStickyColor())) {
            ChecklistManager primaryChecklistManager = this.primaryChecklistManager;
            if (primaryChecklistManager != null) {
                try {
                    primaryChecklistManager.checklistView.setChecklistColor(true);
                    ChecklistManager manager = secondaryChecklistManager;
                    if (manager != null) {
                        manager.checklistView.setChecklistColor(true);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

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
    public boolean isRecording() {
        // selectedIndex is set before the permission request so the grant opens the record dialog.
        selectedIndex = 1011;
        requestRecordAudio();
        return isRecording;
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
    public void onClipboardExpired() {
        editMode = 0;
    }

    public void alignBottomBar() {
        mBottomBar.setToParentViewLeftMargin(mBottomBar.getLeft());
    }


    public void onFontSizeMinus(TextView fonttv, View view) {
        // Stops at index 0 (12). From the default index 2 (16), one press shows 14. The event is
        // logged even when the size did not change.
        if (fontSizeIndex >= 1) {
            fontSizeIndex--;
            if (fontSizeIndex < fontSizesDp.length) {
                fonttv.setText(String.valueOf(fontSizesDp[fontSizeIndex]));
            }
        }
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font_size_minus");
    }

    public static boolean acceptDrag(View view, DragEvent dragEvent) {
        return true;
    }

    public static void noOp() {
    }

    public static Category passCategory(Category category) {
        return category;
    }

    public PageState getPageState() {
        return null;
    }

    @Override
    public void onDone() {
        // Without either flag, the picker is reached through the custom background dialog. Only
        // that dialog's background-changed callback launches it, and its confirm does nothing.
        if (App.canShowAds() || App.isPremiumBuild()) {
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                // Without read permission the picker is not opened here. The request code goes to
                // setFocusedIndex instead.
                setFocusedIndex(REQUEST_PERMISSION_GALLERY);
            }
        } else {
            DialogAddCategory.Companion.showCustomBgDialog(getActivity(), new DialogAddCategory.BackgroundDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onBackgroundChanged(boolean selected) {
                    PicPickerLauncher.launch(DetailFragment.this.activity, App.userConfig, "custom_bg", false, true);
                }
            });
        }
    }

    public void applyRelativeSize(Editable editable, float type, int start, int end) {
        // Skips a null editable, an empty or reversed range, and a range past the end of the text,
        // where setSpan would throw. With a length of 5, the range 2..5 is styled, while 2..6 and
        // 3..3 are skipped.
        if (editable == null || end <= start || editable.length() < end) {
            return;
        }
        // Exclusive at both ends, so text typed at either edge of the range does not take the
        // size.
        editable.setSpan(new RelativeSizeSpan(type), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onFrequencyChanged(int position) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onEditorTouched() {
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
    }

    public class BackupListener implements SyncCallback {
        public void saveLastBackupTime() {
            try {
                long lastBackupTime = CloudBackupSync.getLastBackupTime();
                // A time of 0 counts as no backup yet, and neither preference is touched. The time
                // is written before the checked flag, each in its own edit.
                if (lastBackupTime != 0L) {
                    DetailFragment.getPreferences(DetailFragment.this).edit().putLong("settings_last_backup_time", lastBackupTime).apply();
                    DetailFragment.getPreferences(DetailFragment.this).edit().putBoolean("settings_last_backup_checked", true).apply();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(final int n) {
        }

        @Override
        public void onProgress(final int n) {
        }

        @Override
        public void onResult(final SyncStatus.SyncOutcome result) {
        }

        @Override
        public void onStatusChanged(final boolean b, final int n) {
            // The success toast is shown at most once per interval.
            if (DetailFragment.getUserConfig(DetailFragment.this).getLastBackupTipTime() == 0L || System.currentTimeMillis() - DetailFragment.getUserConfig(DetailFragment.this).getLastBackupTipTime() > MIN_BACKUP_INTERVAL_MS) {
                // The tip time is stored before the toast, so the next interval starts from now. A
                // stored 0 counts as never shown.
                DetailFragment.getUserConfig(DetailFragment.this).setLastBackupTipTime(System.currentTimeMillis());
                Toast.makeText(App.getAppContext2(), R.string.bd, Toast.LENGTH_SHORT).show();
            }
            // Runs on every status change, whatever the arguments and whether or not the toast was
            // shown.
            DetailFragment.getUserConfig(DetailFragment.this).setAutoBackupDone(true);
            AnalyticsLogger.getOrCreate().logUserEvent("auto_backup_ok");
            // The preference writes run on the background pool, off the thread that delivered the
            // callback.
            ThreadPools.background.execute(this::saveLastBackupTime);
        }
    }

	// Parses a comma-separated style spec and applies each entry to the editor on the UI thread.
	public class SpanApplier implements Runnable {

		public final EditText editor;
		public final Editable editable;
		public final boolean deferred;
		public final String spec;

		public SpanApplier(String spec, Editable editable, EditText editor, boolean deferred) {
			this.spec = spec;
			this.editor = editor;
			this.editable = editable;
			this.deferred = deferred;
		}

        public void onInsertText(EditText editText, int currentStart, int currentEnd, int currentColor) {
            DetailFragment.this.applyColorSpan(editText, currentStart, currentEnd, currentColor, false);
        }

        public void onAbsoluteSpanChanged(AbsoluteSizeSpan[] absoluteSpans, EditText editText, int start, int end, int fontSize) {
            // A size is applied only where no absolute size span exists yet. Null and empty arrays
            // are treated alike, and existing spans are left unchanged.
            if (absoluteSpans == null) {
                DetailFragment.this.setFontSize(editText, start, end, fontSize, false);
            } else if (absoluteSpans.length == 0) {
                DetailFragment.this.setFontSize(editText, start, end, fontSize, false);
            }
        }

        public void onTextDeleted(EditText editText, int currentStart, int currentEnd, int appliedColor) {
            DetailFragment.this.applyColorSpan(editText, currentStart, currentEnd, appliedColor, false);
        }

        public void onUnderlineChanged(Editable editable, int start, int end) {
            DetailFragment.this.setUnderlineSpan(editable, true, start, end);
        }

        public void onFormatChanged(EditText editText, Editable editable, int currentStart, int currentEnd, int value) {
            DetailFragment.this.highlightRange(editText, editable, currentStart, currentEnd, value, false);
        }

        public void applyDigitStyle(String text, Editable editable, EditText editText, int selectionStart) {
            // Only "d", in either case, picks dots. Any other text, null included, picks digital
            // numbering.
            if ("d".equalsIgnoreCase(text)) {
                TextHelper.applyNumbering(editable, editText, "Dots", selectionStart);
            } else {
                TextHelper.applyNumbering(editable, editText, "digital", selectionStart);
            }
        }

        public void onRelativeSpanChanged(RelativeSizeSpan[] relativeSpans, Editable editable, float newSize, int currentStart, int currentEnd) {
            // Same rule as for absolute sizes: a size is applied only when no relative size span
            // is present.
            if (relativeSpans == null) {
                DetailFragment.this.applyRelativeSize(editable, newSize, currentStart, currentEnd);
            } else if (relativeSpans.length == 0) {
                DetailFragment.this.applyRelativeSize(editable, newSize, currentStart, currentEnd);
            }
        }

        public void onListStyleChanged(int listStyle, EditText editText, Editable editable, int start, int end) {
            // Values other than 1 and 2 change nothing.
            if (listStyle == 1) {
                DetailFragment.this.setBoldSpan(editText, editable, true, start, end, false);
            } else if (listStyle == 2) {
                DetailFragment.this.setItalicSpan(editText, editable, true, start, end, false);
            }
        }

		/**
		 * Entries are a letter followed by "/"-separated fields, for example "f0/5/18,u2/4"; f, c,
		 * h, s and r take start/end/value, u takes start/end.
		 */
		@Override
		public void run() {
			// Empty entries, such as those from ",,", are skipped below.
			ArrayList<String> l = new ArrayList<String>(Arrays.asList(spec.split(",")));
			ArrayList<String> deferred = new ArrayList<>();
			for (int i = 0; i < l.size(); i++) {
				String s = l.get(i);
				if (TextUtils.isEmpty(s))
					continue;
				if (s.startsWith("f")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start == -1 || end == -1) {
								// An unparsable start or end stops the whole scan, not just this
								// entry, so later entries are neither applied nor collected; -1
								// marks a failed parse.
								break;
							}
							// Integer.parseInt throws NumberFormatException on a non-numeric size,
							// which leaves run before the key sets below are cleared.
							final int size = Integer.parseInt(ints[2]);
							// Start and end are joined with no separator, so start 4 and end 10
							// give "410"; a key already seen in this run is applied only once.
							String spanKey = start + "" + end;
							if (!getPendingNames(DetailFragment.this).contains(spanKey)) {
								// Spans are read on the calling thread before posting, so the UI
								// callback gets the spans present at parse time.
								final AbsoluteSizeSpan spans[] = editable.getSpans(start, end, AbsoluteSizeSpan.class);
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onAbsoluteSpanChanged(spans, editor, start, end, size);
									}
								});
								getPendingNames(DetailFragment.this).add(spanKey);
							}
						}
					}
				} else if (s.startsWith("c")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int color = ParseUtils.parseNumber(ints[2]);
							// A third field starting with "#" goes to onTextDeleted; anything else
							// must be a plain integer or parseInt throws.
							if (!TextUtils.isEmpty(ints[2]) && ints[2].startsWith("#")) {
								if (start != -1 && end != -1 && color != -1)
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onTextDeleted(editor, start, end, color);
										}
									});
							} else {
								final int value = Integer.parseInt(ints[2]);
								if (start != -1 && end != -1 && value != -1) {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onInsertText(editor, start, end, value);
										}
									});
								}
							}

						}
					}
				} else if (s.startsWith("h")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int value = ParseUtils.parseNumber(ints[2]);
							if (start != -1 && end != -1 && value != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onFormatChanged(editor, editable, start, end, value);
									}
								});
							}
						}
					}
				} else if (s.startsWith("u")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 2) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start != -1 && end != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onUnderlineChanged(editable, start, end);
									}
								});
							}
						}
					}
				} else if (s.startsWith("s")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							final int value = ParseUtils.parseNumber(ints[2]);
							if (start != -1 && end != -1 && value != -1) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onListStyleChanged(value, editor, editable, start, end);
									}
								});
							}
						}
					}
				} else if (s.startsWith("r")) {
					s = s.substring(1);
					if (!TextUtils.isEmpty(s)) {
						String[] ints = s.split("/");
						if (ints != null && ints.length == 3) {
							final int start = ParseUtils.parseNumber(ints[0]);
							final int end = ParseUtils.parseNumber(ints[1]);
							if (start == -1 || end == -1) {
								// As in the "f" branch, a bad range ends the scan for every
								// remaining entry, and a non-numeric size makes Float.parseFloat
								// throw.
								break;
							}
							final float size = Float.parseFloat(ints[2]);

							String spanKey = start + "" + end;
							if (!getStringList(DetailFragment.this).contains(spanKey)) {
								final RelativeSizeSpan spans[] = editable.getSpans(start, end, RelativeSizeSpan.class);
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onRelativeSpanChanged(spans, editable, size, start, end);
									}
								});
								getStringList(DetailFragment.this).add(spanKey);
							}
						}
					}
				} else if (s.startsWith("d") || s.startsWith("z")) {
					// Entries starting with "d" or "z" are held back so they reach the UI thread
					// after every other entry.
					deferred.add(s);
				}

			}
			// this.deferred is the constructor flag, shadowed by the local list of the same name;
			// when the flag is false, collected "d" and "z" entries are dropped.
			if (this.deferred && deferred.size() > 0) {
				for (int i = 0; i < deferred.size(); i++) {
					String value = deferred.get(i);
					final String datum = value.substring(1);
					final String type = value.substring(0, 1);
					if (!TextUtils.isEmpty(datum)) {
						// Unlike the other entries, a -1 result is not filtered out here.
						final int referenceIdx = ParseUtils.parseNumber(datum);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								applyDigitStyle(type, editable, editor, referenceIdx);
							}
						});
					}

				}
			}
			// The keys only last for one run, so the same range is applied again on the next run.
			getStringList(DetailFragment.this).clear();
			getPendingNames(DetailFragment.this).clear();
		}

	}}
