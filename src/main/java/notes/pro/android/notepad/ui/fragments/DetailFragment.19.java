package notes.pro.android.notepad.ui.fragments;

import app.drive.sync.GoogleSignInHelper;
import app.widget.AnalyticsLogger;
import app.event.NotesListEvent;
import app.core.common.base.data.task.SaveNoteTask;
import app.ui.widgets.PickerCallback;
import app.core.common.base.helper.text.NoteTextHelper;
import app.prefs2.SyncHintPrefs;
import app.util.date.RecurrenceUtils;
import notes.pro.android.notepad.utils.date2.DateHelper;
import app.util3.KeyboardUtils;
import app.util3.NetworkUtils;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import app.widget.popup.base.callback.ViewActions;
import lib.sdk.core.log.CallLogger;
import editor.rich.text.core.ui.attachment.Listener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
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
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions,
        Listener, AttachmentEditor.EditorListener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved,
        OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
        InputHelperView.EditActionListener {
    public boolean needsSave = false;
    public boolean contentChanged = false;
    
    private static boolean isEditLocked = false;
    
    public Note note;
    public EditActivity activity;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());


    @BindView(10305)
    public EditText content;

    @BindView(10310)
    public EditText title;

    @BindView(10308)
    public ViewGroup root;

    @BindView(8346)
    public ImageView reminderView;

    private RecordGridAdapter recordAdapter;
    private String stickyColor = "";
    private boolean fromCalendar;
    private boolean isNewNote = true;
    private boolean hasCountedSave = false;

    private ChecklistManager checklistManager;
    private ChecklistManager checklistManager2;
    private List<String> fontNames =new ArrayList<>();
    private List<String> categoryNameCache =new ArrayList<>();
    private ArrayList<String> categoryNames=new ArrayList<>();
    private StringBuilder addressBuilder =new StringBuilder();

    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private int[] fontSizes2={12,14,16,18,20,24,30,36,40};

    private boolean isBold=false;
    private boolean canShowPromo=true;
    private Timer autoSaveTimer;
    private Note savedNote;
    private Note originalNote;

    public static boolean editMode2 =false;

    private String firstSegment="";
    private boolean isLocked;
    public static Uri ringtoneUri;
    public static boolean attachmentsChanged2;
    private boolean fontChanged =false;
    private boolean hasFontChanged=false;
    private boolean attachmentsChanged=false;
    private boolean hasPendingChange=false;
    private boolean readOnly;

    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {
        public void onDeleteConfirmed(Attachment attachment) {
            DetailFragment.this.deleteAttachment(attachment);
        }

        @Override
        public void closeImgClick(final Attachment attachment) {
            // The attachment is deleted only from the confirm callback. The analytics event below
            // is logged when the dialog shows, not when the delete happens.
            DialogAddCategory.instance.showDeleteDialog(DetailFragment.this.activity, new DialogAddCategory.DeleteConfirmListener() {
                @Override
                public void onConfirm() {
                    onDeleteConfirmed(attachment);
                }
            }, R.string.h_, R.string.h1, R.string.hb);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        @Override
        public void playImgClick(Uri uri) {}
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

            String records = buildChecklistText();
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
            finishEditing();
        }else if(hasNoChanges()&&!activity.forceSave&&!hasChangesToSave()&&!attachmentsChanged){
            if(needsSave){
                finishEditing();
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
                    if(checklistManager!=null&&checklistManager.checklistView!=null){
                        num=checklistManager.checklistView.getItemSize();
                    }
                    if(checklistManager2!=null&&checklistManager2.checklistView!=null){
                        num+=checklistManager2.checklistView.getItemSize();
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
            boolean shouldHintSync= hasUnsavedChanges2();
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
                // Posted to root with a short delay so auto-save is enabled after the current UI
                // work.
                root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableAutoSave();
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
                        enableSwipeGesture();
                    }
                }, 100);
            }
            // editMode2 is static, so every instance of this fragment sees the last value set
            // here.
            editMode2 = NoteTextHelper.isEditMode(contentText,activity.editState,note);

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
                    CallLogger.log("SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/fragments/DetailFragment;->startActivityForResult(Landroid/content/Intent;I)V");
                    // A null intent is ignored rather than started.
                    if (intent != null) {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void onRecurrenceSet(long j, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                    // The ringtone name is stored only if a ringtone was picked earlier.
                    // ringtoneUri is static and survives across instances.
                    if (ringtoneUri != null) DetailFragment.getUserConfig(DetailFragment.this).setRingtonName(ringtoneUri.toString());
                    DetailFragment.this.note.setRecurrenceRule(RecurrenceUtils.toRecurrenceRule(recurrenceOption, DetailFragment.this.note.getRecurrenceRule()));
                    DetailFragment.this.note.setAlarm(j);
                    DetailFragment.setKeyboardShown(DetailFragment.this, true);

                    Toast.makeText(App.instance2, R.string.wj, Toast.LENGTH_SHORT).show();
                    AnalyticsLogger.getOrCreate().logUserEvent("edit_reminder_OK");
                    // Outside edit mode no save will follow, so the list is refreshed through the
                    // event bus with the note from getOriginalNote.
                    if(!DetailFragment.isInEditMode(DetailFragment.this)) {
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
            DialogAddCategory.instance.showAlarmDialog(note, activity, new DialogAddCategory.AlarmDialogListener() {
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



}
