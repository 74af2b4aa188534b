package notes.pro.android.notepad.ui.fragments;

import app.core.common.base.util.BillingResponseCode;
import app.util3.ImageFileFactory;
import app.util3.ThemeHelper;
import app.util3.AlarmScheduler;
import app.util3.TextSpanUtils;
import app.util3.EditBgUtil;
import app.util2.AppLog;
import app.prefs.ThemeConfig;
import app.theme.model.WidgetItem;
import app.ui.widgets.PickerCallback;
import editor.rich.text.core.ui.attachment.AttachmentEditor;

import app.widget.popup.base.callback.ViewActions;
import ext.events.core.api.listener.EditorEventListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions,
        EditorEventListener, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback,
        DialogAddCategory.OnCategoryAddListener, DialogAddCategory.OnCategoryDeleteListener,
        DialogAddCategory.OnCategoryRenameListener, DialogAddCategory.OnCategorySelectListener,
        DialogAddCategory.OnDialogDismissListener, InputHelperView.OnInputActionListener {
    /**
     * These statics are shared by every instance of the fragment.
     */
    public static int sharedState = 0;
    public static boolean isEditing = false;
    public static Attachment currentAttachment = null;
    private String audioFilePath;
    private TagsAdapter tagsAdapter;
    public Note note;
    private Note originalNote;
    private WidgetItem colorPicker;
    public EditActivity activity;
    @BindView(10305)
    public EditText content;
    private long createdAt;
    private Note savedNote;
    private boolean clipboardChanged;
    @BindView(11409)
    public InputHelperView mBottomBar;
    @BindView(8089)
    public ImageView moreView;
    @BindView(8676)
    public RecyclerView tagRecycleView;
    @BindView(10310)
    public EditText title;
    private EditText focusedEditText;
    public boolean needsSave = false;
    private boolean isRecording = false;
    private boolean isDirty = false;
    private boolean firstShow = true;
    private UserConfig userConfig = UserConfig.Companion.getInstance(App.getAppContext2());
    private MediaRecorder mediaRecorder = null;
    private int colorIndex = -1;
    private String stickyColor = "";
    private String originalStickyColor = "";
    private List<Attachment> attachments2 = new ArrayList<>();
    private List<Attachment> attachments = new ArrayList<>();
    private String colorKey = "";
    private boolean fontChanged = false;
    private List<String> stringList = new ArrayList<>();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private Handler handler = new Handler();
    private int selectedIndex = -1;
    private int displayMode = 2;
    private boolean processing = false;
    private String pendingText = "";
    public ArrayList<String> tags = new ArrayList<>();
    private Timer autoSaveTimer2;
    private Timer autoSaveTimer;
    private long autoSavePeriod;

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

    private void updateMoreIcon(boolean z) {
        // theme state 1 always counts. State 2 defers to the value ThemeHelper.getUiMode reports.
        boolean z2 = App.userConfig.getThemeState() == 1
                || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33);
        // A premium background, or one of the two listed colors under that theme, uses the k6/k5
        // pair; anything else uses k3/k2. z picks the first icon of each pair.
        if ((this.note != null && ThemeConfig.isPremiumBackground(this.note.getStickyColor()))
                || (z2 && ("#ffffffff".equals(this.note.getStickyColor()) || "#B394C8FF".equals(this.note.getStickyColor())))) {
            if (z) {
                this.moreView.setImageResource(R.drawable.k6);
            } else {
                this.moreView.setImageResource(R.drawable.k5);
            }
        } else if (z) {
            this.moreView.setImageResource(R.drawable.k3);
        } else {
            this.moreView.setImageResource(R.drawable.k2);
        }
    }

    private void setTrashed(boolean z) {
        if (this.note.get_id() == null) {
            goHome();
        }
        this.note.setTrashed(Boolean.valueOf(z));
        this.needsSave = true;
        // Trashing cancels the note's alarm. Restoring schedules alarms from originalNote, not
        // from the edited note.
        if (z) {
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

    private void loadFontsForLocale(String s, String str) {
        try {
            JSONObject jSONObject = new JSONObject(s);
            // A missing or non-array key makes getJSONArray throw, so the catch block does the
            // fallback to "en". If that also fails, both exceptions are only printed and no fonts
            // are loaded.
            if (jSONObject.getJSONArray(str) != null) {
                loadFontsFromJson(jSONObject, str);
            } else {
                loadFontsFromJson(jSONObject, "en");
            }
        } catch (JSONException e) {
            try {
                loadFontsFromJson(new JSONObject(s), "en");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is made each time. The
     * task runs at once (delay 0) and then every autoSavePeriod ms, which must be above zero.
     * autoSaveTimer2 must already exist.
     */
    private void rescheduleAutoSave() {
        this.autoSaveTimer2.cancel();
        this.autoSaveTimer2 = new Timer();
        this.autoSaveTimer2.scheduleAtFixedRate(createAmplitudeTask(), 0, this.autoSavePeriod);
    }

    public static String getPendingText(DetailFragment fragment) {
        return fragment.pendingText;
    }

    private void startRecording2() {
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
    public static boolean setFirstShow(DetailFragment fragment, boolean z) {
        fragment.firstShow = z;
        return z;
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
            public void onTagClick(String str) {
                DetailFragment.this.confirmTagDelete(str);
            }
        });
        this.tagRecycleView.setLayoutManager(new LinearLayoutManager(this.activity, 0, false));
        this.tagRecycleView.setAdapter(this.tagsAdapter);
        // The list is only made visible here; it is never hidden when there are no tags.
        if (this.tags.size() > 0) {
            this.tagRecycleView.setVisibility(0);
        }
    }

    private void loadStickyColor() {
        if (this.stickyColor.equals(this.userConfig.getRememberBgColor()) && this.colorIndex == this.userConfig.getRememberBgColorType()) {
            EditBgUtil.Companion companion = EditBgUtil.Companion;
            WidgetItem findHomeBgString = companion.findHomeBgString(this.stickyColor, this.colorIndex);
            // The remembered color is reset to the default (index 0) only when none of these
            // apply: ads can show, the build is premium, or the color is unlocked. isColorMatch
            // must also hold.
            if (!(App.canShowAds() || App.isPremiumBuild() || isColorAllowed(findHomeBgString)
                    || !companion.isColorMatch(this.userConfig.getRememberBgColor(), this.userConfig.getRememberBgColorType()))) {
                this.stickyColor = "#B3FCDD86";
                this.colorIndex = 0;
            }
        }
        this.colorPicker = EditBgUtil.Companion.findHomeBgString(this.stickyColor, this.colorIndex);
        applyBackground(false, this.colorIndex, this.stickyColor, null);
        // colorKey is cleared after the background is applied from stickyColor and colorIndex.
        this.colorKey = "";
        updateStickyIcons();
    }

    /**
     * Title, content, then checklist fields are checked in that order. Ilil is called on the first
     * focused one; nothing happens when none has focus.
     */
    private void clearFocusedInput() {
        EditText editText = this.title;
        if (editText == null || !editText.hasFocus()) {
            editText = this.content;
            if (editText == null || !editText.hasFocus()) {
                if (this.checklistItems.size() > 0) {
                    for (int i = 0; i < this.checklistItems.size(); i++) {
                        editText = this.checklistItems.get(i).getEditText();
                        if (editText.hasFocus()) {
                            editText.Ilil();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
        editText.Ilil();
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
        this.autoSaveTimer.cancel();
        this.autoSaveTimer2.cancel();
        this.isDirty = false;
        // MediaRecorder.pause exists only from API 24. Below that the recorder is not paused here,
        // and pause errors are ignored. Both timers are cancelled and must be recreated before
        // reuse.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                this.mediaRecorder.pause();
            } catch (Exception unused) {
            }
        }
    }

    private void checkClipboard(boolean z) {
        if (z) {
            if (this.activity.getWindow().getDecorView().findFocus() instanceof EditText) {
                this.focusedEditText = (EditText) this.activity.getWindow().getDecorView().findFocus();
            }
            if (StringUtils.isEmpty(App.userConfig.getClipboardContent())) {
                if (StringUtils.isEmpty(BillingResponseCode.getClipboardText(this.activity))) {
                    this.clipboardChanged = false;
                } else {
                    this.clipboardChanged = true;
                    App.userConfig.setClipboardContent(BillingResponseCode.getClipboardText(this.activity));
                }
            } else if (BillingResponseCode.getClipboardText(this.activity).equals(App.userConfig.getClipboardContent())) {
                this.clipboardChanged = false;
            } else {
                this.clipboardChanged = true;
                App.userConfig.setClipboardContent(BillingResponseCode.getClipboardText(this.activity));
            }
            // The clipboard view on the bottom bar shows only if the clip changed and the
            // clipboard switch is on.
            if (this.clipboardChanged && App.userConfig.getClipboardSwitch()) {
                this.mBottomBar.setClipboardViewDisplayTime(this.note.getStickyColor());
            }
        }
    }

    private void setHighlightedText(EditText editText, String str) {
        // Null or empty text clears the field without applying spans.
        if (TextUtils.isEmpty(str)) {
            editText.setText("");
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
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
            if (!TextUtils.isEmpty(buildChecklistText())) {
                stringBuffer.append(buildChecklistText());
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

    public static boolean setProcessing(DetailFragment fragment, boolean z) {
        fragment.processing = z;
        return z;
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
                editableText.insert(selectionStart, DetailFragment.currentDateString());
            }
        }
    }

    private void setTextColorAll(int i) {
        for (int i2 = 0; i2 < this.checklistItems.size(); i2++) {
            this.checklistItems.get(i2).getEditText().setTextColor(i);
            try {
                // The hint uses the same color at alpha 64 of 255, about 25% opacity.
                this.checklistItems.get(i2).getEditText().setHintTextColor(ColorUtils.setAlphaComponent(i, 64));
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

}
