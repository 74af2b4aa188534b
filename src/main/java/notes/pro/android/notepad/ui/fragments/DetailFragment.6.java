package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.util3.RtlLocaleKt;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.ui.widgets.PickerCallback;

import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import sdk.util.base.trace.CallLogger;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.NoteInfoBean;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.PicGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.models.views.ExpandableHeightGridView;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.dialog.NoteInfoDialog;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends
        BaseFragment implements
        TextWatcher,
        FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1,
        InputHelperView.EditActionListener,
        View.OnClickListener,
        ViewActions,
        InputHook,
        AttachmentEditor.Listener,
        OnAttachingFileListener,
        OnNoteSaved,
        OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener{

    public static final boolean DEBUG = false;

    private Dialog dialog;
    private UserConfig userConfig = UserConfig.factory.getInstance(App.getAppContext2());
    private MediaRecorder mediaRecorder = null;

    private long editTimestamp;
    private long createdAt;

    /**
     * Bound to the main looper so posted auto-save work runs on the UI thread, where the views are
     * touched.
     */
    public Handler autoSaveHandler = new Handler(Looper.getMainLooper());
    private Note savedNote;
    private EditActivity activity;

    private boolean readOnly;

    private boolean fromCalendar;
    private boolean isCheckedList;
    private long autoSavePeriod;
    public Note note;
    @BindView(R.id.search_edit)
    public android.widget.EditText searchEdit;
    @BindView(R.id.search_delete)
    public ImageView searchDelete;
    @BindView(R.id.search_button)
    public TextView searchButton;

    public ExpandableHeightGridView attachmentGrid;
    public static boolean editMode2 = false;


    @BindView(R.id.note_content)
    public EditText content;

    @BindView(R.id.first_recommend_layout)
    public View firstRecommendLayout;

    @BindView(R.id.guide_dialog)
    public View guide_dialog;

    @BindView(R.id.guide_emoji_dialog)
    public View guide_emoji_dialog;

    @BindView(R.id.guide_voice_dialog)
    public View guide_voice_dialog;

    @BindView(R.id.guide_paint_dialog)
    public View guide_paint_dialog;
    public PicGridAdapter picAdapter;
    public int selectedIndex = -1;
    private int defaultIconRes = R.drawable.fh;
    private double currentFontSize;
    @BindView(R.id.input_helper_view)
    public InputHelperView mBottomBar;

    private List<Attachment> attachments2 = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    private boolean guideShown2 = false;
    private boolean promoDialogShown;
    private boolean paintGuideShown;
    private List<String> fontNames = new ArrayList<>();
    private List<String> categoryNameCache = new ArrayList<>();
    private List<String> audioPaths = new ArrayList<>();
    private String audioFilePath;
    private List<AttachmentEditor> checklistItems = new ArrayList<>();

    private TextView dateText2;
    private long autoSaveInterval2 = 2L;
    private boolean isBold = false;
    private boolean flag2 = false;
    private boolean canShowPromo = true;
    private boolean lockRedDot;
    private boolean reminderRedDot;
    private boolean otherRedDot;
    private boolean pdfRedDot;

    private static final String TAG = "DetailFragment";
    private final View.OnFocusChangeListener focusListener;

    /**
     * Shows at most the feature guides, red dots and promo dialogs that are due
     * for the current number of notes and the stored guide states.
     */
    private void showFeatureGuides() {
        // Guides are skipped for right-to-left locales and on large screens.
        boolean skipGuides;
        if (!RtlLocaleKt.isRtl() && !ScreenUtils.isLargeScreen(activity)) {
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
            firstRecommendLayout.setOnClickListener(v -> onPaintGuideBackgroundClick(v));
            guide_paint_dialog.setOnClickListener(v -> onPaintGuideClick(v));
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
            firstRecommendLayout.setOnClickListener(v -> onEmojiGuideBackgroundClick(v));
            guide_emoji_dialog.setOnClickListener(v -> onEmojiGuideClick(v));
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
            setMoreMenuRed(true);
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
                setMoreMenuRed(true);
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
                setMoreMenuRed(true);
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
                || !note.getStickyColor().equalsIgnoreCase(savedNote.getStickyColor()) || hasAttachmentChanges() || hasFormatChanges();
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
        CallLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivityForResult(Landroid/content/Intent;I)V");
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

        NoteInfoDialog.newInstance9(noteInfoBean).showDialog(getChildFragmentManager());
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


}
