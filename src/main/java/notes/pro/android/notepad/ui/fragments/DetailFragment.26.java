package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.util3.ThreadPools;
import app.util3.TextHelper;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import shared.lib.app.base.cloud.backup.BackupCallback;
import shared.lib.app.base.cloud.backup.BackupManager;
import shared.lib.app.base.widget.editor.attachment.AttachmentEditorListener;
import lib.pixlui.components.edittext.support.InputHook;
import ext.state.model.PageState;
import app.widget.popup.base.callback.ViewActions;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.DragEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.adapters.RecordGridAdapter;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, InputHook, AttachmentEditorListener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, PickerCallback, DialogAddCategory.CateListener, DialogAddCategory.AddCategoryListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.DialogActionListener, InputHelperView.EditActionListener {
    /**
     * Five minutes, or 300000 ms. If the last tip was at time t, a status change at t plus 4
     * minutes shows no toast and one at t plus 6 minutes does. Exactly 300000 ms later still shows
     * none, because the check is strictly greater.
     */
    private static final long MIN_BACKUP_INTERVAL_MS = 5 * 60 * 1000L;

    private static final int REQUEST_PERMISSION_GALLERY = 1003;
    public EditActivity activity;
    private ChecklistManager checklistManager2;
    private boolean isNewNote = true;
    private int checklistMode = 0;
    private boolean fontChanged = false;
    private List<String> fontNames = new ArrayList<>();
    private List<String> categoryNames2 = new ArrayList<>();
    private int attachmentIndex3 = -1;
    private boolean isBold = false;
    public boolean flagged = false;
    private boolean readOnly;
    private boolean isSubmitting;

    public static boolean acceptDrag(View view, DragEvent dragEvent) {
        return true;
    }

    public static void noOp() {
    }

    public static Category passCategory(Category category) {
        return category;
    }

    @Override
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
    public void onItemSelected(int position) {
    }

    @Override
    public void onEnabledChanged(boolean z) {
    }

    @Override
    public void onHelperClosed() {
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
    }

    public class FormatRunnable implements Runnable {
        public final String string;
        public final Editable editable;
        public final EditText editText;
        public final boolean string2;

        public FormatRunnable(final String string, final Editable editable, final EditText editText, final boolean string2) {
            this.string = string;
            this.editable = editable;
            this.editText = editText;
            this.string2 = string2;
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
            DetailFragment.this.applyHighlightSpan(editText, editable, currentStart, currentEnd, value, false);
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
                DetailFragment.this.setBoldSpan2(editText, editable, true, start, end, false);
            }
        }
    }

    public class BackupListener implements BackupCallback {
        public void saveLastBackupTime() {
            try {
                long lastBackupTime = BackupManager.getLastBackupTime();
                // A time of 0 counts as no backup yet, and neither preference is touched. The time
                // is written before the checked flag, each in its own edit.
                if (lastBackupTime != 0L) {
                    DetailFragment.getPreferences(DetailFragment.this).edit().putLong("settings_last_backup_time", lastBackupTime).apply();
                    DetailFragment.getPreferences(DetailFragment.this).edit().putBoolean("settings_last_backup_checked", true).apply();
                }
            } catch (NullPointerException e) {
            }
        }

        @Override
        public void onError(final int n) {
        }

        @Override
        public void onProgress(final int n) {
        }

        @Override
        public void onResult(final BackupManager.BackupResult result) {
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

    public class RecordActions implements RecordGridAdapter.RecordGridActionInterface {

        /**
         * The outer class is named explicitly because this method has the same name; an
         * unqualified call would resolve to this method and recurse without end.
         */
        public void deleteAttachment(final Attachment attachment) {
            DetailFragment.this.deleteAttachment(attachment);
        }

        @Override
        public void closeImgClick(final Attachment attachment) {
            // The attachment is deleted only when the dialog is confirmed.
            DialogAddCategory.Companion.showEditDeleteDialog(DetailFragment.this.activity, new DialogAddCategory.ActionCallback() {
                @Override
                public void onConfirm() {
                    RecordActions.this.deleteAttachment(attachment);
                }
            }, R.string.h_, R.string.h1, R.string.hb);
            // Logged when the dialog opens, whether or not the deletion follows.
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete_show");
        }

        @Override
        public void playImgClick(Uri uri) {
        }
    }

}
