package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.ui.dialog.ShareDialog;
import app.event.TextEvent;
import app.ui.widgets.DeleteConfirmListener;
import app.ui.widgets.PickerCallback;
import app.ui.widgets.TagPopupWindow;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.KeyboardUtils;
import app.util3.NoteImageShare;
import app.util3.ProFeatures;
import app.util3.RtlLocaleKt;
import app.util3.WidgetUtils;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import app.common.util.log.Logger;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.neopixl.pixlui.components.edittext.EditText;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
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

import qnet.note.app.R;

@SuppressLint("NonConstantResourceId")
public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback,
        DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
        InputHelperView.EditActionListener {


    public static final boolean DEBUG = false;


    /**
     * Static fields are shared by every DetailFragment instance and outlive any single one.
     */
    public static boolean editMode2 = false;


    public static int fontStyle = 0;

    /**
     * 标题
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.et_title)
    public EditText title;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.mBottomMoreTools)
    public InputHelperView mBottomBar;

    /**
     * 内容
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.et_content)
    public EditText content;


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rc_content_gird)
    public RecyclerView mGridView;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.fragment_layout)
    public View fragment_layout;

    public EditActivity activity;

    @BindView(R.id.category_name)
    public TextView categoryName;

    @BindView(10315)
    public TextView topTimeText;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guid_dialog_arrow_view)
    public View guid_dialog_arrow_view;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guid_emoji_dialog_arrow_view)
    public View guid_emoji_dialog_arrow_view;


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guid_paint_dialog_arrow_view)
    public View guid_paint_dialog_arrow_view;


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guid_voice_dialog_arrow_view)
    public View guid_voice_dialog_arrow_view;


    public Note note;
    public boolean autoSaveEnabled = true;
    private boolean isAlarmSet;
    private boolean isReminderSet = false;
    public boolean contentChanged = false;
    /**
     * This only ever grows during the fragment's life. It is reported when back is pressed without
     * a content change.
     */
    public StringBuffer actionLog = new StringBuffer();
    private UserConfig userConfig = UserConfig.INSTANCE.getInstance(App.getAppContext2());

    /**
     * Runnables posted here always run on the main thread, whatever thread posts them.
     */
    public Handler autoSaveHandler = new Handler(Looper.getMainLooper());
    private CountDownTimer autoSaveTimer3;
    private boolean hasCountedSave = false;
    private long createTime;
    private DetailFragment fragmentListener;

    private TagPopupWindow attachmentHelper2;
    private SharedPreferences preferences;
    private RecordGridAdapter recordAdapter;

    /**
     * 画笔
     */
    private DialogColorFragment colorDialog;

    /**
     * 表情dialog
     */
    private DialogEmojiFragment emojiDialog;

    private Runnable autoSaveRunnable;
    private List<String> fontNames = new ArrayList<>();
    private List<String> categoryNameCache = new ArrayList<>();
    private List<String> categoryNames2 = new ArrayList<>();
    private Handler handler = new Handler();
    private boolean isBold = false;
    private boolean flag2 = false;

    public static boolean created = false;
    private boolean readOnly;
    private boolean finishing;
    private boolean canShowPromo = true;
    private EditText currentEditor;
    private TextView dateText2;

    private Dialog dialog;
    private Dialog fontDialog;

    private static int attachmentIndex2 = -1;


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //恢复
            case R.id.iv_redo:
                redo();
                AnalyticsLogger.getOrCreate().logUserEvent("edit_redo");
                break;

            //撤销
            case R.id.iv_undo:
                clearFocusedText();
                AnalyticsLogger.getOrCreate().logUserEvent("edit_undo");
                break;
            case R.id.iv_back:
                // This is set before every early return, so every back path leaves it set.
                MainActivity.needSaveAdCheck = true;
                if (autoSaveEnabled) {
                    // With no content change, the empty-back events carry actionLog, which gets
                    // "_M" for each More tap. For example, two taps send "_M_M".
                    if (contentChanged) {
                        AnalyticsLogger.getOrCreate().logUserEvent("M_create_success_manual");

                        postOnMainThread("M_create_success");
                    } else {
                        String str = actionLog.toString();
                        Bundle bundle = new Bundle();
                        Bundle bundle2 = new Bundle();
                        bundle.putString("key_back", str);
                        bundle2.putString("key_back_newuser", str);
                        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create_empty_back", bundle2);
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
                if (DbHelper.getInstance().getNotesActiveSize() >= 1 && !App.userConfig.getWidgetDialogShow() && WidgetUtils.canPinWidget(App.instance2) && !flag2 && !userConfig.getWidgetClick()) {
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
                            public void onDismiss() {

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
                        public void onDismiss() {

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
            case R.id.iv_more:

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
            case R.id.more_share:
                if (isAlarmSet) {
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_share_click");
                }
                // This flag is set on every share tap, whether or not isAlarmSet was true.
                isReminderSet = true;

                ShareDialog.getInstance().show(true, false, activity, note, new DialogAddCategory.NoteActionListener() {
                    @Override
                    public void onEdit(Note note) {

                        String shareTitle;
                        // Title and content are set on a new Note built from the current one, not
                        // on this.note.
                        BaseNote tempNote = new Note(DetailFragment.this.note);
                        tempNote.setTitle(getTitleText());
                        tempNote.setContent(getContentText());
                        shareTitle = tempNote.getTitle();
                        StringBuffer shareTitle2 = new StringBuffer();
                        for (int i = 0; i < getTextItems(DetailFragment.this).size(); i++) {
                            String str = ((AttachmentEditor) getTextItems(DetailFragment.this).get(i)).getEditText().getText().toString();
                            shareTitle2.append(str);
                            shareTitle2.append("\n");

                        }


                        String shareContent;
                        // The text is the title, a line separator, the content, then each
                        // attachment editor's text followed by "\n". For example, title "A",
                        // content "b" and items "x", "y" give "A" + separator + "b" + "x\ny\n",
                        // with no separator between the content and the first item.
                        shareContent = shareTitle + System.getProperty("line.separator") + tempNote.getContent() + shareTitle2.toString();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

                        startActivitySafely(DetailFragment.this, Intent.createChooser(shareIntent, getResources().getString(R.string.share_chooser_title)));
                    }

                    @Override
                    public void onEdit2(Note note) {

                        NoteImageShare.shareAudioNote(new Note(DetailFragment.this.note), activity);
                    }

                    @Override
                    public void onDelete(Note note) {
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
                    public void onDelete2(Note note) {
                        String fontName;
                        // A null longitude passes an empty font name to the image task.
                        if (DetailFragment.this.note.getLongitude() != null) {
                            fontName = getFontName2(DetailFragment.this.note.getLongitude());
                        } else {
                            fontName = "";
                        }
                        // The loading dialog is shown before the image task starts.
                        showLoadingDialog(activity);

                        NoteImageShare.runNoteImageTask(DetailFragment.this.note, title, DetailFragment.this.content, activity, mGridView, getTextItems(DetailFragment.this), getEditorView(DetailFragment.this), fontName, getSelectedFont(DetailFragment.this), topTimeText, getAttachments(DetailFragment.this));
                    }

                    public void startActivitySafely(DetailFragment fragment, Intent intent) {
                        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivity(Landroid/content/Intent;)V");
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
                emojiDialog.dismissDialog();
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

        dateText2 = root.findViewById(R.id.tv_content_word_count);
        // The guide arrows use the RTL drawable when the locale is right-to-left.
        guid_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_emoji_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_paint_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);
        guid_voice_dialog_arrow_view.setBackgroundResource(RtlLocaleKt.isRtlLocale() ? R.drawable.guide_arrow_rtl : R.drawable.guide_arrow_ltr);



        // This listener is never removed, so it runs on every layout pass of the fragment layout.
        fragment_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DetailFragment.onEditorLayoutChanged();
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

}
