package notes.pro.android.notepad.ui.fragments;

import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import app.widget.AnalyticsLogger;
import app.event.WidgetEvent;
import app.widget.listeners.ActivityStackManager;
import app.ui.widgets.PickerCallback;
import bullet.span.BulletKeyHandler;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.util3.KeyboardUtils;
import notes.pro.android.notepad.utils.date2.DateHelper;
import notes.pdf.render.NotePdfRenderer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Attachment;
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
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.GalleryActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.SidebarSelectNotesListActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, InputHook,
        AttachmentEditor.Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.DialogActionListener,
        DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
        DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
        InputHelperView.EditActionListener {

    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {
        @Override
        public void closeImgClick(final Attachment uri) {
            // Deletion runs only when the dialog is confirmed. The event below logs that the
            // dialog was shown, not that anything was deleted.
            DialogAddCategory.INSTANCE.showEditDeleteDialog(activity, new DialogAddCategory.ActionCallback() {
                @Override
                public void onConfirm() {
                    deleteAttachment(uri);
                }
            }, R.string.h_, R.string.h1, R.string.hb);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        public void deleteAttachment(Attachment a) {
            // Delegates to the outer fragment's deleteAttachment.
            DetailFragment.this.deleteAttachment(a);
        }

        @Override
        public void playImgClick(Uri uri) {

        }

    }

    public PicGridAdapter picAdapter;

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
        if ("action_widget_no_notes_create_new_notes".equals(activity.action)
                && DbHelper.getInstance().getNotesActive().size() == 1) {
            WidgetCustomizeActivity.Companion.updateNote(this.note);
            EventBus.getDefault().post(new WidgetEvent(true, this.note.get_id()));
        }
        if ("widget_add_new".equals(activity.action)) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_create_success");
        }
        // A widget-originated edit returns to WidgetCustomizeActivity with the same position and
        // report extras, then closes the sidebar note picker.
        if (activity.widgetInfo != null) {
            AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_note_success");
            WidgetCustomizeActivity.Companion.updateNote(this.note);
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
        // With needsSave set, the save was explicitly requested and the editor leaves right after
        // it completes.
        if (needsSave) {
            goHome();
        }
        canShowPromo = true;
    }

    public static boolean attachmentsChanged2;
    @BindView(10305)
    public EditText content;
    @BindView(9530)
    public LinearLayout contentLayout;
    private boolean finishing;
    @BindView(11409)
    public InputHelperView mBottomBar;
    public Note note;
    private Note originalNote;
    private BulletKeyHandler attachmentHelper;
    public EditActivity activity;
    private boolean isNewNote = true;
    public boolean contentChanged = false;
    private boolean attachmentsChanged = false;
    public boolean needsSave = false;
    public boolean autoSaveEnabled = true;
    private boolean fromCalendar;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());
    private boolean isReminderSet = false;
    private boolean fontChanged = false;
    private boolean hasPendingChange = false;
    private List<Attachment> attachments2 = new ArrayList();
    private List<String> attachmentPaths = new ArrayList();
    private List<Attachment> attachments = new ArrayList();
    private List<AttachmentEditor> checklistItems = new ArrayList();
    private long startTime = System.currentTimeMillis();
    private EditText focusedEditText;
    private View bottomView2;
    private String fontColor = "#001C30";
    private boolean isBold = false;
    public View colorBarView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A rapid repeat tap is consumed by returning true, so the menu action runs only once.
        if (isRapidClick()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean canShowPromo = true;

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
        if (bottomView2 != null) {
            KeyboardUtils.hideSoftInput(bottomView2);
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
                openImagePicker2();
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

}
