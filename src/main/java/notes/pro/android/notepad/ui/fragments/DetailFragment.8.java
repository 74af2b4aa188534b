package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.ui.widgets.PickerCallback;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.core.common.feature.notes.wave.WaveDirection;
import app.util3.ThemeHelper;
import app.util3.ProFeatures;
import app.util3.TextHelper;

import lib.pixlui.components.edittext.support.InputHook;
import app.widget.popup.base.callback.ViewActions;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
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
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;
import notes.pro.android.notepad.view.bubble.BubbleDialog;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions,
        InputHook, AttachmentEditor.Listener,
        FontAdadpter.FontSelectedListener,
        FontColorAdadpter.FontColorListener,
        HighLightAdadpter.HighLightListener,
        HighLightAdadpter1.HighLightListener1,
        OnAttachingFileListener,
        OnNoteSaved, OnReminderPickedListener, PickerCallback,
        DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener,
        DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener,
        DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {
    public Note note;
    public EditActivity activity;
    private Note savedNote;
    @BindView(8089)
    public ImageView moreView;
    /**
     * Computed once when the fragment is created, so a later theme or night-mode change only takes
     * effect on a new instance. && binds tighter than ||: mode 1 is enough on its own, and mode 2
     * also needs the uiMode check.
     */
    private final boolean darkTheme = App.userConfig.getThemeMode() == 1
            || App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.appContext) == 33;

    private int exitIconRes = R.drawable.is;
    private int pinIcon = R.mipmap.ic_note_edit_top;
    private List<String> imagePaths = new ArrayList<>();
    private List<String> audioPaths2 = new ArrayList<>();
    private List<String> fontNames = new ArrayList<>();
    private List<String> categoryNameCache = new ArrayList<>();
    private List<String> audioPaths = new ArrayList<>();
    private List<String> categoryNames2 = new ArrayList<>();
    private List<String> attachmentPaths = new ArrayList<>();
    private StringBuilder addressBuilder = new StringBuilder();
    private boolean isBold = false;
    private boolean isCheckedList;
    private boolean isLocked;
    private boolean isMultiPhoto;
    private Runnable delayedRunnable;
    private boolean stateFlag;

    /**
     * Appends one comma-terminated token per span to addressBuilder: bullets as "z"/"d" plus line
     * offset, then u, c, h, f, s and r ranges as "start/end[/value]". For example, an underline
     * over 3..8 gives "u3/8," and a bold StyleSpan over 0..5 gives "s0/5/1,". This method only
     * appends, so output from earlier calls stays in the builder. A null editable writes nothing.
     */
    private void serializeSpans(EditText editText, Editable editable, boolean isSpan) {
        if (editable != null) {
            UnderlineSpan[] uSpan = editable.getSpans(0, editable.length(), UnderlineSpan.class);
            BackgroundColorSpan[] bgSpan = editable.getSpans(0, editable.length(), BackgroundColorSpan.class);
            RelativeSizeSpan[] rlSpan = editable.getSpans(0, editable.length(), RelativeSizeSpan.class);
            AbsoluteSizeSpan[] fontSpan = editable.getSpans(0, editable.length(), AbsoluteSizeSpan.class);
            ForegroundColorSpan[] fontColorSpan = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
            StyleSpan[] sSpan = editable.getSpans(0, editable.length(), StyleSpan.class);
            MyBulletSpan[] myBulletSpans = editable.getSpans(0, editable.length(), MyBulletSpan.class);
            // Bullets are keyed by span start only, so a second bullet starting at the same offset
            // is skipped.
            if (myBulletSpans != null) {
                attachmentPaths.clear();
                for (int i = 0; i < myBulletSpans.length; i++) {
                    if (myBulletSpans[i] != null) {
                        // Bullet styles other than "digital" and "Dots" leave the marker empty.
                        // Their start is still recorded, but no token is written.
                        String marker = "";
                        if ("digital".equalsIgnoreCase(myBulletSpans[i].getStyle())) {
                            marker = "z";
                        } else if ("Dots".equalsIgnoreCase(myBulletSpans[i].getStyle())) {
                            marker = "d";
                        }
                        int start = editable.getSpanStart(myBulletSpans[i]);
                        // The token stores the start of the line containing the span, not the span
                        // start itself.
                        int lineStart = TextHelper.getLineStartOffset(editText, start);
                        if (!attachmentPaths.contains(start + "")) {
                            attachmentPaths.add(start + "");
                            try {
                                if (!TextUtils.isEmpty(marker)) {
                                    addressBuilder.append(marker).append(lineStart).append(",");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            if (uSpan != null) {
                // Each key list is cleared at the start of its own pass, so duplicate detection
                // works only within a single call.
                audioPaths2.clear();
                for (UnderlineSpan u : uSpan) {
                    if (u != null) {
                        int start = editable.getSpanStart(u);
                        int end = editable.getSpanEnd(u);
                        // The key is start and end joined without a separator. Empty or reversed
                        // ranges (end <= start) are neither recorded nor written.
                        if (!audioPaths2.contains(start + "" + end)) {
                            if (end > start) {
                                audioPaths2.add(start + "" + end);
                                try {
                                    addressBuilder.append("u").append(start).append("/").append(end).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (fontColorSpan != null) {
                categoryNames2.clear();
                for (ForegroundColorSpan u : fontColorSpan) {
                    if (u != null) {
                        int start = editable.getSpanStart(u);
                        int end = editable.getSpanEnd(u);
                        if (!categoryNames2.contains(start + "" + end)) {
                            if (end > start) {
                                categoryNames2.add(start + "" + end);
                                try {
                                    // The color is written as the raw int from
                                    // getForegroundColor(), so it may be negative for opaque
                                    // colors.
                                    addressBuilder.append("c").append(start).append("/").append(end).append("/").append(u.getForegroundColor()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (bgSpan != null) {
                audioPaths.clear();
                for (BackgroundColorSpan b : bgSpan) {
                    if (b != null) {
                        int start = editable.getSpanStart(b);
                        int end = editable.getSpanEnd(b);
                        if (!audioPaths.contains(start + "" + end)) {
                            if (end > start) {
                                audioPaths.add(start + "" + end);
                                try {
                                    addressBuilder.append("h").append(start).append("/").append(end).append("/").append(b.getBackgroundColor()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (fontSpan != null) {
                fontNames.clear();
                for (AbsoluteSizeSpan f : fontSpan) {
                    if (f != null) {
                        int start = editable.getSpanStart(f);
                        int end = editable.getSpanEnd(f);
                        if (!fontNames.contains(start + "" + end)) {
                            if (end > start) {
                                fontNames.add(start + "" + end);
                                try {
                                    addressBuilder.append("f").append(start).append("/").append(end).append("/").append(f.getSize()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
            if (sSpan != null) {
                categoryNameCache.clear();
                for (StyleSpan s : sSpan) {
                    if (s != null) {
                        int start = editable.getSpanStart(s);
                        int end = editable.getSpanEnd(s);
                        // The style is part of this key, so bold and italic over the same range
                        // produce two tokens. A repeated identical style is written once.
                        if (!categoryNameCache.contains(start + "" + end + s.getStyle())) {
                            if (end > start) {
                                categoryNameCache.add(start + "" + end + s.getStyle());
                                try {
                                    addressBuilder.append("s").append(start).append("/").append(end).append("/").append(s.getStyle()).append(",");
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
                // This pass and the trailing "+" are nested inside the StyleSpan check, so they
                // run only when sSpan is non-null.
                if (rlSpan != null) {
                    imagePaths.clear();
                    for (RelativeSizeSpan r : rlSpan) {
                        if (r != null) {
                            int start = editable.getSpanStart(r);
                            int end = editable.getSpanEnd(r);
                            if (!imagePaths.contains(start + "" + end)) {
                                if (end > start) {
                                    // Only relative sizes from 1.1 to 1.6 inclusive are written.
                                    // For example, 1.3 over 2..9 gives "r2/9/1.3,".
                                    if (r.getSizeChange() >= 1.1f && r.getSizeChange() <= 1.6f) {
                                        try {
                                            addressBuilder.append("r").append(start).append("/").append(end).append("/").append(r.getSizeChange()).append(",");
                                        } catch (Exception e) {
                                        }
                                    }
                                    // The key is recorded even when the size was out of range and
                                    // nothing was written. A later span with the same start and
                                    // end is then skipped even if its size is in range.
                                    imagePaths.add(start + "" + end);
                                }
                            }
                        }
                    }
                }
                // isSpan appends "+" after all of this call's tokens, marking where its output
                // ends in the shared builder.
                if (isSpan) {
                    try {
                        addressBuilder.append("+");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void showMoreDialog() {
        View conv = LayoutInflater.from(activity).inflate(R.layout.cq, null);
        ImageView lockImageView = conv.findViewById(R.id.xi);
        View lineHolder2 = conv.findViewById(R.id.aau);
        View checklistView = conv.findViewById(R.id.a13);
        View exportPdfBubble = conv.findViewById(R.id.a8a);
        TextView pinTextView = conv.findViewById(R.id.xt);
        pinTextView.setText(activity.getResources().getString(note.getPinState() == 0 ? R.string.p2 : R.string.p3));
        ImageView archiveImageView = conv.findViewById(R.id.xj);
        archiveImageView.setImageResource(R.mipmap.ic_note_edit_archive);
        ImageView pinImageView = conv.findViewById(R.id.xk);
        pinImageView.setImageResource(note.getPinState() == 0 ? pinIcon : R.drawable.j7);
        ImageView exportPdf = conv.findViewById(R.id.xm);
        ImageView timerImg = conv.findViewById(R.id.y9);
        timerImg.setImageResource(darkTheme ? R.drawable.a85 : R.drawable.a84);
        ConstraintLayout timerLock = conv.findViewById(R.id.x2);
        ImageView export = conv.findViewById(R.id.xl);
        ImageView fb1 = (ImageView) conv.findViewById(R.id.xw);
        ImageView fb2 = (ImageView) conv.findViewById(R.id.a16);
        // The two views are hidden when App.canShowAds() returns true.
        if (App.canShowAds()) {
            fb1.setVisibility(View.GONE);
            fb2.setVisibility(View.GONE);
        }
        // A note whose category is locked gets no time-lock row. This is the same view that later
        // receives the removeTimeLock listener.
        if (note.getCategory() != null && note.getCategory().getLocked() == 1) {
            timerLock.setVisibility(View.GONE);
        }
        TextView lockTextView = conv.findViewById(R.id.xr);
        BubbleDialog bb = new BubbleDialog(getContext())
                .setContentView(conv)
                .setAnchorView(moreView)
                .setArrowPosition(BubbleDialog.Position.TOP)
                .setOutsideTouchable()
                .setAnimDirection(WaveDirection.UP_AND_DOWN);
        // The checklist entry is shown only for unlocked notes, and only when isCheckedList is
        // set.
        if (note.isLocked()) {
            lockImageView.setImageResource(R.drawable.jr);
            lockTextView.setText(R.string.a50);
        } else {
            if (isCheckedList) checklistView.setVisibility(View.VISIBLE);
            lockImageView.setImageResource(R.mipmap.ic_note_edit_lock);
            lockTextView.setText(R.string.oe);
        }
        ((ImageView) conv.findViewById(R.id.xn)).setImageResource(darkTheme ? R.drawable.a4w : R.drawable.a4v);
        if (isLocked) {
            lineHolder2.setVisibility(View.VISIBLE);
        }

        final BubbleDialog mBubbleDialog = bb;
        conv.findViewById(R.id.y1).setOnClickListener(v -> {
            onSearchMenuClicked(mBubbleDialog, v);
        });
        ImageView isFavoriteIcon = conv.findViewById(R.id.x9);
        TextView isFavoriteText = conv.findViewById(R.id.x_);
        if (note.getFavorite() == 1) {
            isFavoriteText.setText(R.string.v0);
            isFavoriteIcon.setImageResource(R.drawable.gz);
        }
        conv.findViewById(R.id.xa).setOnClickListener(v -> {
            toggleFavorite(isFavoriteText, isFavoriteIcon, v);
        });
        conv.findViewById(R.id.x2).setOnClickListener(v -> {
            removeTimeLock(checklistView, lockImageView, lockTextView, mBubbleDialog, v);
        });
        ViewGroup viewGroup = conv.findViewById(R.id.x3);
        // Archive is hidden for notes already archived or in trash. Delete, below, is hidden only
        // for trashed notes.
        if (note.isTrashed() || note.isArchived()) {
            viewGroup.setVisibility(View.GONE);
        }
        viewGroup.setOnClickListener(v -> {
            onArchiveClick(mBubbleDialog, v);
        });
        conv.findViewById(R.id.x4).setOnClickListener(v -> {
            togglePin(pinImageView, pinTextView, v);
        });
        ViewGroup deleteViewGroup = conv.findViewById(R.id.x5);
        if (note.isTrashed()) {
            deleteViewGroup.setVisibility(View.GONE);
        }
        deleteViewGroup.setOnClickListener(v -> {
            confirmDelete2(mBubbleDialog, v);
        });
        if (exportPdf != null) {
            exportPdf.setImageResource(R.mipmap.ic_note_edit_pdf);
        }
        if (isMultiPhoto) {
            exportPdfBubble.setVisibility(View.VISIBLE);
        }
        conv.findViewById(R.id.x6).setOnClickListener(v -> {
            exportPdfFromMenu(exportPdfBubble, mBubbleDialog, v);
        });
        conv.findViewById(R.id.x7).setOnClickListener(v -> {
            onReminderBubbleClick(lineHolder2, mBubbleDialog, v);
        });
        conv.findViewById(R.id.y_).setOnClickListener(v -> {
            onWidgetClick(v);
        });
        conv.findViewById(R.id.wi).setOnClickListener(v -> {
            showTagsDialog(mBubbleDialog, v);
        });
        AnalyticsLogger.getOrCreate().logUserEvent("edit_more_dialog_show");
        // A failure to show the bubble is swallowed, and the menu is simply not shown. The info
        // listener below is attached either way.
        try {
            bb.show();
        } catch (Exception e) {
        }
        // This row is optional in the layout, so its listener is bound only when the view exists.
        View cl_note_info = conv.findViewById(R.id.cl_note_info);
        if (cl_note_info != null) {
            cl_note_info.setOnClickListener(v -> {
                showNoteInfo(bb, v);
            });
        }
    }

    private void handleNotificationClick() {
        // Only the first matching action runs. Each branch both opens a panel and logs its own
        // notification event.
        if (activity.action == DailyReminderReceiver.newEmojiCode) {
            showEmojiGuide();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_emoji_click");
            return;
        }
        if (activity.action == DailyReminderReceiver.newFontCode) {
            showFontDialog();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_font_click");
        } else if (activity.action == DailyReminderReceiver.newDrawBgCode) {
            onBottomDrawClicked();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_bg_click");
        } else if (activity.action == DailyReminderReceiver.newPensCode) {
            onBottomDrawClicked();
            AnalyticsLogger.getOrCreate().logUserEvent("notify_new_drawing_pen_click");
        } else if (activity.action == 1) {
            showPicPanel();
        } else if (activity.action == DailyReminderReceiver.reminderCode12) {
            onGuideDismissed();
        } else if (activity.action == DailyReminderReceiver.wedThreeCode) {
            showPicPanel();
        } else if (activity.action == 1) {
            showRecordPanel();
        }
    }

    private void toggleLock2(final Note note, ImageView lockImageView, TextView lockTextView) {
        if (note.isLocked()) AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_more_unlock");
        boolean locken = true;
        // The flag passed to the dialog becomes false when the saved note is unlocked and at least
        // one locked note already exists. Note that this reads savedNote, not the note argument.
        if (!savedNote.isLocked() && DbHelper.getInstance().getNotesWithLock(true).size() > 0) {
            locken = false;
        }
        //是否锁加判断
        if (!note.isLocked() && !App.canShowAds() && !App.isPremiumBuild()
                && ProFeatures.getInstance().isAllowed("lock")) {
            DialogAddCategory.Companion.showIapLockDialog(
                    activity,
                    locken,
                    false,
                    new DialogAddCategory.ConfirmListener() {
                        @Override
                        public void onPositive() {
                            // Trying the feature continues the same lock flow as the unrestricted
                            // path.
                            checkLockAndShow(note, lockImageView, lockTextView);
                            AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                        }

                        @Override
                        public void onNegative() {
                            // Declining opens the purchase screen tagged "lock" instead of
                            // locking.
                            PicPickerLauncher.openPurchase(activity, App.userConfig, "lock");
                        }
                    }
            );
        } else {
            checkLockAndShow(note, lockImageView, lockTextView);
        }
    }

    /**
     * Static accessor for the private field. It returns whatever is currently assigned, with no
     * check.
     */
    public static Runnable getDelayedRunnable(DetailFragment fragment) {
        return fragment.delayedRunnable;
    }
}
