package notes.pro.android.notepad.ui.fragments;

import app.widget.RemoteConfigHelper;
import app.widget.AnalyticsLogger;
import app.util3.DrawableLoader;
import app.util3.ImageFileFactory;
import app.util3.KeyboardUtils;
import app.util3.EditBgUtil;

import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import lib.picker.MediaPicker;
import app.theme.model.WidgetItem;
import bullet.span.BulletKeyHandler;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.editor.checklist.AttachmentEditorListener;
import app.task.AttachmentTask;
import app.util2.AppLog;
import app.ui.widgets.PickerCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.appbase.UserManager;
import com.pridelor.libbase.qlog.QLog;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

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
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

/**
 * Editor screen for one note. It handles text, checklist, font, highlight, attachment, reminder
 * and category callbacks. The static fields below are shared by every instance in the process.
 */
public class DetailFragment extends com.pridelor.libbase.BaseFragment implements TextWatcher,
        View.OnClickListener, ViewActions, InputHook, AttachmentEditorListener,
        FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.CategoryCallback,
        DialogAddCategory.DismissCallback, DialogAddCategory.SelectCallback, DialogAddCategory.InputCallback,
        DialogAddCategory.ResultCallback, InputHelperView.ToolListener {
    public static List<FontBean> fontList = new ArrayList();
    /**
     * Reset to false each time onActivityCreated runs, so a value left by an earlier instance is
     * not carried over.
     */
    public static boolean editMode2 = false;
    /**
     * Not reset in onActivityCreated. When true, the text is restored 800 ms after setup instead
     * of applying firstSegment.
     */
    private static boolean isEditLocked = false;
    public static Uri ringtoneUri = null;
    public static boolean attachmentsChanged2 = false;
    @BindView(R.id.detail_wrapper_view)
    public ConstraintLayout detailWrapperView;
    @BindView(R.id.bottomToolBar)
    public InputHelperView mBottomBar;
    @BindView(R.id.activity_touch_bottom)
    public LinearLayout add_Layout;
    @BindView(R.id.detail_content_view)
    public EditText content;
    @BindView(R.id.layout_container)
    public LinearLayout contentLayout;
    @BindView(R.id.bgImage)
    public ImageView bgImgBottom;
    @BindView(R.id.bgImageEnd)
    public ImageView bgImgBottomEnd;
    @BindView(R.id.bgImageEndLeft)
    public ImageView bgImgBottomEndLeft;
    @BindView(R.id.leftImageEnableBtn)
    public ImageView topLedtImageView;
    @BindView(R.id.rightImageEnableBtn)
    public ImageView topWrapImageView;
    public Note note;
    public boolean contentChanged = false;
    public PicGridAdapter picAdapter;
    public EditActivity activity;
    private Note originalNote;
    private SharedPreferences preferences;
    private BulletKeyHandler attachmentHelper;
    private View bottomView;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());
    private int addIconRes = R.drawable.a4s;
    private int colorIndex = -1;
    private String stickyColor = "";
    private String initialStickyColor = "";
    private String colorKey = "";
    private String fontName = "";
    private boolean isNewNote = true;
    private boolean hasFontChanged = false;
    private String firstSegment = "";
    private List<String> fontNames = new ArrayList();
    private List<String> audioPaths = new ArrayList();
    private List<String> categoryNames2 = new ArrayList();
    private List<Category> categories = new ArrayList();
    private List<AttachmentEditor> checklistItems = new ArrayList();
    private long autoSaveInterval = 2;
    private int attachmentIndex3 = -1;
    private boolean isBold = false;
    private boolean hasNotes = false;
    private List<String> highlightRanges = new ArrayList<>();
    private long reminderTime;
    private Uri attachmentUri;
    private Note savedNote;
    private int defaultPadding = ScreenUtils.dpToPx(16);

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

        WidgetItem currentMaterial = EditBgUtil.Companion.getMaterial(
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

        // Types: 1 starts a checklist, 2 hides the keyboard and bar after 200 ms, 3 opens
        // recording, 4 runs the guide-dismiss path, and 6 opens drawing. Any other value only
        // marks the activity as editing.
        if (getArguments() != null && !activity.isRestored()) {
            if (i == 1) {
                addChecklist();
            } else if (i == 2) {
                mBottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboardAndBar();
                    }
                }, 200L);
            } else if (i == 3) {
                showRecordPanel();
                KeyboardUtils.hideSoftInput(mBottomBar);
            } else if (i == 4) {
                onGuideDismissed();
            } else if (i == 6) {
                showDrawPanel();
                KeyboardUtils.hideSoftInput(content);
            }
            activity.setEditing(true);
        }
        //load font
        if (fontList.size() == 0) {
            loadFonts();
        } else if (!TextUtils.isEmpty(fontName)) {
            selectFont(fontName, true);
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
                attachmentEditor.setIndex(1);
                attachmentEditor.getEditText().setEditTextMenuListener(this);
                checklistItems.add(attachmentEditor);
                contentLayout.addView(attachmentEditor.getRootView(), contentLayout.getChildCount() - 1);
            }
            // If the last item's text contains "[ ]" or "[x]", that text moves into bottomView and
            // the item is dropped. bottomView must be an EditText here.
            if (checklistItems.size() > 1) {
                AttachmentEditor turnView = checklistItems.get(checklistItems.size() - 1);
                if (turnView.getEditText().getEditableText().toString().contains("[ ]") || turnView
                        .getEditText().getEditableText().toString().contains("[x]")) {
                    ((EditText) bottomView).setText(turnView.getText());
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
    public void onActivityResult(int requestCode, int i, Intent intent) {
        // -1 is Activity.RESULT_OK. Every other result code is ignored for all request codes.
        if (i == -1) {
            refreshCursorState();
            QLog.error("rrii", "rington result: " + requestCode);
            if (requestCode == 1) {
                UserManager.getInstance().setLastActionTime(System.currentTimeMillis());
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
                    Intent intent2 = new Intent();
                    intent2.setAction("notes.rington.choose");
                    activity.sendBroadcast(intent2);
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
                                    DrawableLoader.loadFromUri(activity, uri), this)
                                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                        }
                        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_gallery_OK");
                        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_insert_OK");
                        break;
                    case 102:
                        ArrayList pickedUris = new ArrayList();
                        if (intent != null) {
                            List uris2 = MediaPicker.getUris(intent);
                            if (uris2 != null && uris2.size() > 0) {
                                pickedUris.addAll(uris2);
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

    /**
     * Callbacks for recorded-audio items. Deleting happens only after the user confirms.
     */
    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {

        public void deleteAttachment(Attachment attachment2) {
            deleteRecordAttachment(attachment2);
        }

        @Override
        public void playImgClick(Uri uri) {
        }

        @Override
        public void closeImgClick(final Attachment attachment) {
            DialogAddCategory.Companion.showEditDeleteDialog(DetailFragment.this.activity, new DialogAddCategory.ActionCallback() {
                @Override
                public void onConfirm() {
                    deleteAttachment(attachment);
                }
            }, R.string.h_, R.string.h1,
                    R.string.hb);

            // Logged when the dialog is shown, not when deletion is confirmed.
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }
    }

}
