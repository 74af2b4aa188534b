package notes.pro.android.notepad.ui.fragments;

import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.prefs.ThemeConfig;
import app.ui.widgets.PickerCallback;
import app.speech.recognition.RecordDialog;
import app.util3.FileUriUtils;
import app.util3.ImageFileFactory;
import app.util3.ThemeHelper;

import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.DrawActivity;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, PickerCallback, InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved,
        OnReminderPickedListener, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener, ViewActions {
    private static int lastPosition = -1;
    public Note note;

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
    public static boolean setCursorVisible(DetailFragment detailFragment, boolean z) {
        detailFragment.cursorVisible = z;
        return z;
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

    public static int setAttachmentIndex(DetailFragment detailFragment, int i) {
        detailFragment.attachmentIndex = i;
        return i;
    }

    public static long setReminderTime(DetailFragment detailFragment, long time) {
        detailFragment.reminderTime = time;
        return time;
    }

    @BindView(10315)
    public TextView topTimeText;
    @BindView(9379)
    public ImageView categoryImg;
    public EditActivity activity;
    @BindView(10476)
    public ImageView editDateView;

    @BindView(10520)
    public ImageView exitView;

    @BindView(10311)
    public ImageView topCategoryArrow;
    @BindView(10310)
    public EditText title;
    private int attachmentIndex = 0;
    private long reminderTime;
    private TagsAdapter tagsAdapter;
    private List<Attachment> attachments = new ArrayList();
    private List<String> fontNames = new ArrayList();
    private List<String> categoryNameCache =new ArrayList<>() ;

    @BindView(9129)
    public LinearLayout add_Layout;

    @BindView(11409)
    public InputHelperView mBottomBar;

    @BindView(10305)
    public EditText content;

    private long editTimestamp;
    private long createdAt;

    @BindView(8089)
    public ImageView moreView;
    @BindView(8234)
    public ImageView pinView;

    private View bottomView2;

    private StringBuilder addressBuilder = new StringBuilder();
    private static long lastClickTime = 0;

    @BindView(9113)
    public ImageView addchecklistImg;

    @BindView(9114)
    public TextView addchecklistTv;
    private ChecklistManager checklistManager;

    private Uri attachmentUri;

    private Note savedNote;
    private DetailFragment fragmentListener;
    private boolean isRecording = false, isDirty = false;
    public boolean contentChanged = false;
    private MediaRecorder mediaRecorder = null;

    private int exitIconRes = R.drawable.is;
    private int defaultIconRes = R.drawable.fh;
    private int categoryArrowRes = R.drawable.fj;

    private boolean isLoaded = false;
    private boolean cursorVisible = false;
    private int marginPx = ScreenUtils.dpToPx(16);
    private final View.OnFocusChangeListener focusListener;
    private Timer autoSaveTimer2;
    private Timer autoSaveTimer;
    private int autoSaveCounter;
    private boolean isChecked, isLocked, isAlarmSet, isMultiPhoto;
    private boolean isExpanded;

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
            autoSaveTimer.cancel();
            autoSaveTimer2.cancel();
            autoSaveCounter = 0;
        } catch (Exception ignored) {
        }
    }

    private int imageCount = 0;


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
            updateCategoryTextColor(!ThemeConfig.isSpecialBackground(savedNote.getStickyColor()) ? 1 : 0);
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

        setTextColorAll(darkMode ? Color.parseColor("#E0FFFFFF") : Color.parseColor("#001C30"));

        topTimeText.setTextColor(ContextCompat.getColor(activity, darkMode ? R.color.sc : R.color.dm));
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
            EditActivity fragmentListener1 = this.activity;
            fragmentListener1.onFragmentTransaction(fragmentListener1.getSupportFragmentManager().beginTransaction(), 1);
            activity.setCurrentFragment(null);
            // The sketch Uri is set in a static field before the launch with request code 4. Any
            // exception here is swallowed with no message.
            SketchFragmentNew.sketchUri = attachmentUri;
            launchActivityForResult(this, new Intent(this.activity, DrawActivity.class).putExtra("promote", activity.launchSource), 4);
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
            launchActivityForResult(this, cameraIntent, 1);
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
            if (ThemeConfig.isPremiumBackground(this.note.getStickyColor())) {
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
        } else if ("#ffffffff".equals(this.note.getStickyColor()) || "#B394C8FF".equals(this.note.getStickyColor()) || ThemeConfig.isPremiumBackground(this.note.getStickyColor())) {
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
                // Uris are compared by reference, so an equal Uri held in a different object does
                // not match and the method returns null.
                if (attachment.getUri() == uri) {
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
        // checklistManager must already exist; this method does not create it.
        return checklistManager.ILil.getFocusEditText() != null;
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
                        RecordDialog.instance.updateWave(getMediaRecorder(DetailFragment.this).getMaxAmplitude());
                    } catch (Exception ignored) {

                    }
                }
            }
        };
    }

    private void updateChecklistView(boolean showCloseIcon, boolean isShown) {
        // The manager is created lazily on first use.
        if (checklistManager == null) {
            checklistManager = new ChecklistManager(activity);
        }
        checklistManager.Lil(isShown).ILL(" ")
                .L丨1丨1丨I(showCloseIcon).丨il(App.userConfig.isDefaultEnabled() ? 1 : 0);
        checklistManager.IL1Iii(fragmentListener);
        checklistManager.IL丨丨l(fragmentListener);
        // A non-null view from the manager replaces bottomView2 and flips the note's checklist
        // flag, so each swap toggles the mode once. A null result leaves both unchanged.
        View a2 = checklistManager.ILil(bottomView2);
        if (a2 != null) {
            checklistManager.lIi丨I(bottomView2, a2);
            bottomView2 = a2;
            // Focus moves to the new view only when the note body is empty.
            if (TextUtils.isEmpty(note.getContent())) {
                bottomView2.requestFocus();
            }
            // Animates the new view to full opacity and normal scale.
            ViewCompat.animate(bottomView2).alpha(1).scaleXBy(0).scaleX(1).scaleYBy(0).scaleY(1);
            note.setChecklist(!note.isChecklist());
        }
        // When hidden, bottomView2 is cast to EditText and given focusListener, so it must be an
        // EditText in that case.
        if (isShown) {
            add_Layout.setVisibility(View.VISIBLE);
            applySpansToChecklist(checklistManager);
        } else {
            ((EditText) bottomView2).setOnFocusChangeListener(focusListener);
            add_Layout.setVisibility(View.GONE);
        }
    }

}
