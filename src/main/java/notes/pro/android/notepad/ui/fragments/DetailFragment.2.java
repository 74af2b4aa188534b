package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import app.widget.RemoteConfigHelper;
import notes.pro.android.notepad.view.EditActionListener;
import app.prefs.ThemeConfig;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.notes.core.common.editor.state.EditorState;
import app.util3.FileUtil;
import app.util3.ImageFileFactory;
import app.util3.KeyboardUtils;
import app.util3.NetworkUtils;
import app.util3.TextSpanUtils;
import app.util3.ThemeHelper;

import ui.checklist.view.base.color.ColorListener;
import ui.checklist.view.base.lines.ChecklistView;
import ui.checklist.view.base.lines.KeyEventSource;
import lib.pixlui.components.edittext.support.InputHook;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.braberia.android.checklistview.models.ChecklistManager;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.qlog.QLog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import notes.pro.android.notepad.App;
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
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        ColorListener, InputHook, AttachmentEditor.Listener, FontAdadpter.FontSelectedListener,
    FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, EditActionListener,
    DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener,
    DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener,
        InputHelperView.HelperListener {

    private static final String TAG = "DetailFragment";
    public EditActivity activity;
    private View bottomView2;
    @BindView(10305)
    public EditText content;
    public Note note;
    public boolean contentChanged = false;
    public Handler autoSaveHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.category)
    public TextView categoryName;
    @BindView(R.id.detail_title)
    public EditText title;
    public static boolean created = false;
    private List<Attachment> attachments = new ArrayList<>();
    private String fontName = "";
    private FontBean selectedFont = null;
    private String address = "";
    public Context context = null;
    private int currentState = 0;
    private StringBuilder addressBuilder = new StringBuilder();
    private List<AttachmentEditor> checklistItems = new ArrayList<>();
    private boolean fontPending = false;
    private static boolean contentFocused = false;
    /**
     * Static, so the loaded font list is shared by all instances and outlives this fragment.
     */
    public static List<FontBean> fontList = new ArrayList<>();
    private static long lastFontIndex = 0L;
    public static int activeCategoryCount = 0;
    private long createTime;
    private EditorState editorState;
    private Dialog progressDialog;
    private int backgroundRes = R.drawable.fh;
    private boolean pendingRefresh = false;
    private boolean firstLoad = true;
    /**
     * Converted from 16dp when the fragment is constructed.
     */
    private int defaultPadding = ScreenUtils.dp2px(16);
    private final View.OnFocusChangeListener focusListener;
    private int autoSaveCounter;
    private boolean keyboardShown;

    private void applyAddressText(EditText editText, Editable editable, String str, boolean z) {
        // A null editable or empty text skips the work. Span application runs off the main thread
        // through SpanApplier.
        if (editable != null && !TextUtils.isEmpty(str)) {
            App.runInBackground(new SpanApplier(str, editable, editText, z));
        }
    }

    /**
     * Runs on the timer's thread. The counter is increased before each autoSave call.
     */
    private TimerTask createAutoSaveTask() {
        return new TimerTask() {
            public void run() {
                DetailFragment.incrementAutoSaveCounter(DetailFragment.this);
                DetailFragment.this.autoSave();
            }
        };
    }

    private void applyTypefaceToItems(Typeface typeface) {
        for (int i = 0; i < this.checklistItems.size(); i++) {
            this.checklistItems.get(i).applyTypeface(typeface);
        }
    }

    /**
     * Returns true as soon as one item is both checked and has non-empty text, and false for an
     * empty list, despite the name.
     */
    private boolean isChecklistEmpty() {
        boolean z = false;
        for (int i = 0; i < this.checklistItems.size(); i++) {
            z = this.checklistItems.get(i).isChecked() & (true ^ TextUtils.isEmpty(this.checklistItems.get(i).getContentText()));
            if (z) {
                break;
            }
        }
        return z;
    }

    /**
     * Appends to the static fontList. A remote font is listed only once both its light and dark
     * preview images are in the internal files dir. Otherwise the missing images are requested and
     * the font is left out of this pass.
     */
    private void loadFontsFromJson(JSONObject jSONObject, String str) {
        try {
            JSONArray jSONArray = jSONObject.getJSONArray(str);
            if (jSONArray != null) {
                if (jSONArray == null || jSONArray.length() != 0) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        FontBean fontBean = new FontBean(jSONObject2.getString("font_name"), jSONObject2.getString("pic_name"), jSONObject2.getString("pic_name_dark"), jSONObject2.getInt("order"), jSONObject2.getBoolean("vip"), jSONObject2.getBoolean("local"));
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
                return DetailFragment.this.onEditorAction2(textView, i, keyEvent);
            }
        });
        // Any title edit marks the note as changed and refreshes sticky icons and cursor state.
        this.title.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                DetailFragment.this.updateStickyIcons();
                DetailFragment.this.contentChanged = true;
                DetailFragment.this.refreshCursorState();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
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
            // Any failure here is ignored, including bottomView2 not being a ChecklistView, so
            // only the refresh is skipped.
            if (this.note.isChecklist()) {
                ((ChecklistView) this.bottomView2).refreshLayout();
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
        StringBuilder out2 = new StringBuilder();
        out2.append(this.context.getCacheDir().getAbsolutePath());
        out2.append(File.separator);
        out2.append("notePdf");
        File pdfDir = new File(out2.toString());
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
    private void applyFontName(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // One Typeface instance is shared by the title, the content and every checklist
                // row.
                Typeface createFromAsset = Typeface.createFromAsset(this.activity.getAssets(), str);
                this.content.setTypeface(createFromAsset);
                this.title.setTypeface(createFromAsset);
                applyTypefaceToItems(createFromAsset);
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
    private void updateCategoryTextColor(int i) {
        if (i == 0 || i == 1) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.dm));
        } else if (i == 2) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.rz));
        } else if (i == 3) {
            this.categoryName.setTextColor(ContextCompat.getColor(this.activity, R.color.dm));
        }
    }

    /**
     * Checks in priority order: title, then content, then the first checklist row that has focus.
     * At most one field is affected.
     */
    private void clearFocusedText() {
        if (this.title != null && this.title.hasFocus()) {
            this.title.l丨Li1LL();
        } else if (this.content != null && this.content.hasFocus()) {
            this.content.l丨Li1LL();
        } else if (this.checklistItems.size() > 0) {
            for (int i = 0; i < this.checklistItems.size(); i++) {
                EditText editText = this.checklistItems.get(i).getEditText();
                if (editText.hasFocus()) {
                    editText.l丨Li1LL();
                    return;
                }
            }
        }
    }

    private boolean hasUnsavedChanges() {
        // Needs at least one of the two address values to be non-empty.
        boolean z = !TextUtils.isEmpty(this.address) || !TextUtils.isEmpty(this.addressBuilder.toString());
        // The comparison ignores case, so "A" against "a" counts as unchanged.
        return z && this.address != null && !this.address.equalsIgnoreCase(this.addressBuilder.toString());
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

    public static boolean setFontPending(DetailFragment fragment, boolean z) {
        fragment.fontPending = z;
        return z;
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
    public static int incrementAutoSaveCounter(DetailFragment fragment) {
        return fragment.autoSaveCounter++;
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
            ChecklistView checklistView = manager.ILil;
            if (checklistView != null) {
                int i = 0;
                while (i < checklistView.getChildCount()) {
                    // The index advances inside the try, so the first failing row stops the whole
                    // pass and later rows keep their old text.
                    try {
                        KeyEventSource keyEventSource = checklistView.getChildAt(i);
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
}
