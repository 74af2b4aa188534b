package notes.pro.android.notepad.ui.fragments;

import app.widget.RemoteConfigHelper;
import app.widget.AnalyticsLogger;
import app.util3.NoteThemes;
import app.util3.EditBgUtil;
import notes.pdf.render.NotePrintAdapter;
import app.notes.common.core.sync.drive.DriveSyncManager;
import app.theme.model.WidgetItem;
import app.ui.widgets.PickerCallback;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import app.widget.popup.base.callback.ViewActions;
import lib.pixlui.components.edittext.support.InputHook;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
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
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ViewActions, InputHook,
        AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback,
        DialogAddCategory.DialogActionListener,
        DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
        DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
        InputHelperView.EditActionListener {
    private Note savedNote;
    public Note note;
    private Note originalNote;
    public EditActivity activity2;
    @BindView(9129)
    public LinearLayout add_Layout;

    private boolean hasNotes = false;

    @BindView(R.id.mBottomBar2)
    public InputHelperView mBottomBar;
    @BindView(10310)
    public EditText title;
    @BindView(10305)
    public EditText content;
    private TagsAdapter tagsAdapter;
    @BindView(10313)
    public TextView categoryName;
    @BindView(9535)
    public ImageView content_undo;
    @BindView(9531)
    public ImageView content_redo;
    @BindView(10476)
    public ImageView editDateView;
    private SharedPreferences preferences;
    public boolean needsSave = false;
    private ChecklistManager checklistManager2;
    private int addIconRes = R.drawable.a4s;
    public boolean autoSaveEnabled = true;

    private UserConfig userConfig = UserConfig.Companion.get(App.getAppContext2());
    private String colorKey = "";
    private Double longitude = 0d;

    private List<String> fontNames = new ArrayList();
    private List<String> categoryNames2 = new ArrayList();
    private List<AttachmentEditor> checklistItems = new ArrayList<AttachmentEditor>();
    private boolean isActive;
    private CountDownTimer autoSaveTimer3;
    private Handler handler = new Handler();
    private boolean flagged2 = false;
    private int cursorIndex = 0;
    private String defaultBgColor = "";

    private boolean isActive2 = false;

    private List<String> highlightRanges = new ArrayList<String>();
    private boolean colorChanged;

    private Timer autoSaveTimer;

    private double currentFontSize;
     private Runnable autoSaveRunnable;
    private boolean guideShown;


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
    public static ChecklistManager getChecklistManager(DetailFragment fragment) {
        return fragment.checklistManager2;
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

        // When flagged2 is set, calendar-create is forced to 1; otherwise it is taken from
        // savedNote.
        note.setCalendarCreate(flagged2 ? 1 : savedNote.getCalendarCreate());
         if (savedNote != null) {
            note.setIsPined(savedNote.getPinState());

             String stickyColor2 = savedNote.getStickyColor();
             if (stickyColor2 != null){


                 note.setStickyColor(savedNote.getStickyColor());
                 note.setStickyType(savedNote.getStickyType());

                 // Backgrounds are only picked for a blank note: no title, no content and no
                 // attachments. A note with any content keeps its own sticky colour.
                 if (TextUtils.isEmpty(note.getTitle()) && TextUtils.isEmpty(note.getContent()) && note.getAttachmentsList().isEmpty()) {
                     WidgetItem findHomeBgString = EditBgUtil.Companion .findHomeBgString(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType());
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
             WidgetItem findHomeBgString2 = EditBgUtil.Companion .findHomeBgString(userConfig.getRememberBgColor(), userConfig.getRememberBgColorType());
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
        if ("new_release".equalsIgnoreCase(this.activity2.action) || this.activity2.notifyCode == DailyReminderReceiver.newsTickerCode) {
            showPromoDialog();
            guideShown = true;
            if (this.activity2.notifyCode == DailyReminderReceiver.newsTickerCode) {
                AnalyticsLogger.getOrCreate().logUserEvent("notify_new_stick_bg_click");
            }

        }

        showGuides();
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
            showGuide();

        }
        handleNotificationClick();

    }

    private void setArchived(boolean archived) {
        // A note with no id cannot be archived here, so the screen returns home instead.
        if (note.get_id() == null) {
            returnHome();
            return;
        }

        note.setArchived(archived);
        needsSave = true;

        saveNote(this, true);
        Toast.makeText(activity2, R.string.rb, Toast.LENGTH_SHORT).show();

    }

    private void requestPermission() {
        DriveSyncManager.getInstance().start(1, this.activity2, new BackupListener(), true);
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

}
