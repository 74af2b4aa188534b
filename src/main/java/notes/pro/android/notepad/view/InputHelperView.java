/*
 * A toolbar view that turns taps into calls on an EditActionListener, which the host supplies
 * through setInterface. Tool taps arrive either from the horizontal tools list through
 * actionSelected or from individual buttons through onClick. Many of those taps also record the
 * click in UserConfig, log analytics events or clear a red marker before calling the listener.
 * While text is selected, a selection panel replaces the tools list and offers font size steps, a
 * color grid and three toggles. The view also drives a timed auto-save label, a clipboard chip
 * that hides itself after a few seconds, and popups anchored to its buttons.
 */
package notes.pro.android.notepad.view;

import app.prefs.ThemeConfig;
import app.speech.recognition.RecordDialog;
import app.speech.recognition.SpeechRecognizerDialog;
import app.util3.KeyboardUtils;
import app.util3.ContextUtilsKt;
import app.util3.RtlLocaleKt;
import app.util3.ThemeHelper;
import app.util3.ClipboardUtils;
import app.widget.AnalyticsLogger;
import editor.core.base.common.text.bullet.BulletStyle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.adapters.BottomToolsAdadpter;
import notes.pro.android.notepad.models.adapters.InputHelperHighlightAdapter;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputHelperView extends FrameLayout implements View.OnClickListener, BottomToolsAdadpter.ActionItemClickListener {
    private WaveView bottomWave;
    private ImageView bulletButton;
    private LinearLayout bottomGapLayout;
    private TextView clipboardText;
    private View clipboardView;
    private ImageView colorToggleButton;
    private RecyclerView colorRecycler;
    private LinearLayout colorPanel;
    private InputHelperHighlightAdapter colorAdapter;
    /**
     * Context passed to the constructor; used for resources, clipboard reads and the dialogs.
     */
    private Context context;
    private WaveView emojiWave;
    private View displayColorView;
    /**
     * Receives every action. Many call sites use it without a null check, so setInterface must run
     * before the user can tap and before the popup-positioning runnables posted from initViews
     * execute.
     */
    private EditActionListener listener;
    private BottomToolsAdadpter toolsAdapter;
    private RecyclerView toolsRecycler;
    /**
     * Stays null until startAutoSave assigns it. Both auto-save runnables post through it, so
     * neither may run before that call.
     */
    private Handler handler;
    private ImageView drawButton;
    private WaveView paintWave;
    private ImageView recordButton;
    private ImageView numberedButton;
    private ImageView themeButton;
    private RelativeLayout fontColorLayout;
    private TextView savingText;
    private ImageView fontButton;
    private UserConfig userConfig;
    private LinearLayout selectPanel;
    private LinearLayout toolBarLayout;
    /**
     * Interval subscription started by setClipboardViewDisplayTime; hideClipboardTimer cancels it
     * early.
     */
    private Subscription clipboardSubscription;
    private InputHelperHighlightAdapter.InputHighlightListener highlightListener;
    private View selectBackground;
    private ImageView styleToggleButton;
    private ImageView sizeToggleButton;
    private ImageView colorToggle;
    private ImageView speechButton;
    private TextView fontSizeText;
    private ImageView emojiButton;
    private ImageView picButton;
    private ImageView fontSizePlusButton;
    private ImageView fontSizeMinusButton;
    public boolean showOnceBtn = false;
    private boolean isLocked = false;
    /**
     * Each of these three flags mirrors the highlighted state of its toggle button. onClick flips
     * a flag after telling the listener, and updateSelectionState resets all three to false.
     */
    private boolean colorToggled = false;
    private boolean sizeToggled = false;
    private boolean styleToggled = false;
    /**
     * True while no clipboard hide timer is running. setClipboardViewDisplayTime clears it while
     * its timer runs, so a repeated call does not start a second timer.
     */
    private boolean autoPasteEnabled = true;
    /**
     * Index into fontSizes. It starts at 3, which is 18, and onClick keeps it within 0..8, so the
     * plus button stops at 40 and the minus button at 12.
     */
    private int fontSizeIndex = 3;
    /**
     * Nine font sizes in ascending order, shown by fontSizeText and passed to setFontSize.
     * updateSelectionState matches incoming sizes against DetailFragment.fontSizes by the same
     * index.
     */
    private int[] fontSizes = new int[]{12, 14, 16, 18, 20, 24, 30, 36, 40};
    /**
     * First auto-save step: it shows savingText with the first string and posts autoSavedRunnable
     * for two seconds later. Timeline from startAutoSave at t=0: the label appears at 2 s,
     * switches text at 4 s and hides at 7 s.
     */
    public Runnable autoSavingRunnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_autosaving_show");
            InputHelperView.this.savingText.setVisibility(View.VISIBLE);
            InputHelperView.this.savingText.setText(InputHelperView.this.context.getResources().getString(R.string.vj));
            InputHelperView.this.handler.postDelayed(InputHelperView.this.autoSavedRunnable, 2000L);
        }
    };
    /**
     * Second auto-save step; it reaches the view through the owner reference passed here.
     */
    public Runnable autoSavedRunnable = new AutoSavedRunnable(this);

    /**
     * Called by BottomToolsAdadpter with the tapped tool position. Positions 0 to 9 map to font,
     * record panel, the isRecording call, draw, picture, emoji, theme, text tools, dotted bullets
     * and numbered bullets. The red-marker methods reuse the same numbers (0, 2, 3, 4, 5, 6). Any
     * other position does nothing.
     */
    @Override
    public void actionSelected(int position) {
        // Any tool tap first clears the bottom-gap tint and stops the tools wave animation.
        setBottomGapView(false);
        switch (position) {
            case 0:
                userConfig.setFontBtnClick(true);
                if (this.listener != null) {
                    this.listener.showFontPanel();
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font");
                return;
            case 1:
                // Position 1 records a checklist click but opens the record panel, the same
                // pairing the i6 button uses in onClick.
                userConfig.setChecklistBtnClick(true);
                if (this.listener != null) {
                    this.listener.showRecordPanel();
                    return;
                }
                return;
            case 2:
                userConfig.setRecordBtnClick(true);
                if (this.listener != null) {
                    // The boolean result is ignored.
                    this.listener.isRecording();
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_record");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                // The extra event is logged only when this tool currently carries the adapter's
                // red marker, index 2.
                if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 2) {
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_record_click");
                    return;
                }
                return;
            case 3:
                // The keyboard is hidden first and the popup dismissal waits 100 ms, posted on
                // drawButton. dismissPaintPopup calls the listener without a null check.
                KeyboardUtils.hideSoftInput(this.drawButton);
                userConfig.setDrawBtnClick(true);
                this.drawButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputHelperView.this.dismissPaintPopup();
                    }
                }, 100L);
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_draw");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                return;
            case 4:
                userConfig.setChoosePicBtnClick(true);
                if (this.listener != null) {
                    this.listener.showPicPanel();
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 4) {
                    AnalyticsLogger.getOrCreate().logUserEvent("time_red_pic_click");
                    return;
                }
                return;
            case 5:
                userConfig.setEmojiBtnClick(true);
                if (this.listener != null) {
                    this.listener.showEmojiPanel();
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_emoji_click");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                return;
            case 6:
                if (this.listener != null) {
                    this.listener.showThemePanel();
                    return;
                }
                return;
            case 7:
                if (this.listener != null) {
                    this.listener.showTextTools();
                    return;
                }
                return;
            case 8:
                if (this.listener != null) {
                    // The bullet style is picked by name: "Dots" here and "digital" for position
                    // 9. The bullet buttons in onClick use the same names.
                    this.listener.applyBullet(new BulletStyle("Dots"));
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_bullet_click");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                return;
            case 9:
                if (this.listener != null) {
                    this.listener.applyBullet(new BulletStyle("digital"));
                }
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_numbers_click");
                AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
                return;
            default:
                return;
        }
    }

    /**
     * Stores the handler for both runnables and schedules the first step two seconds out. Calling
     * it again while a cycle is pending queues another autoSavingRunnable without removing the
     * earlier one.
     */
    public void startAutoSave(Handler handler) {
        this.handler = handler;
        handler.postDelayed(this.autoSavingRunnable, 2000L);
    }

    /**
     * Hides the label at once and removes both pending steps. Pass the same handler given to
     * startAutoSave, because removeCallbacks only clears messages queued on that handler.
     */
    public void cancelAutoSave(Handler handler) {
        savingText.setVisibility(View.INVISIBLE);
        if (this.autoSavedRunnable != null) {
            handler.removeCallbacks(this.autoSavedRunnable);
        }
        if (this.autoSavingRunnable != null) {
            handler.removeCallbacks(this.autoSavingRunnable);
        }
    }

    /** Shows the "saved" text and hides it again after a delay. */
    public class AutoSavedRunnable implements Runnable {
        /**
         * View whose savingText, context and handler the runnable reads; the handler must already
         * be set by startAutoSave.
         */
        public final InputHelperView owner;

        public AutoSavedRunnable(InputHelperView owner) {
            this.owner = owner;
        }

        public void hideSavingText() {
            owner.savingText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void run() {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_autosaved_show");
            owner.savingText.setText(owner.context.getResources().getString(R.string.vi));
            owner.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AutoSavedRunnable.this.hideSavingText();
                }
            }, 3000L);
        }
    }

    /**
     * Each constructor inflates and wires the same layout through initViews.
     */
    public InputHelperView(Context context) {
        super(context);
        initViews(context, null);
    }

    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, null);
    }

    public InputHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, null);
    }

    /**
     * Inflates the layout into this FrameLayout, looks up the child views, registers this class as
     * their click listener and creates both adapters. Three runnables are posted to buttons so
     * they run later on the UI thread instead of during construction, when the buttons have no
     * position or size yet. They call the listener, so setInterface has to come first.
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fh, this, true);
        savingText = (TextView) findViewById(R.id.acc);
        this.clipboardView = findViewById(R.id.is);
        this.clipboardView.setOnClickListener(this);
        this.clipboardText = (TextView) findViewById(R.id.alx);
        this.fontSizeText = (TextView) findViewById(R.id.aec);
        this.fontColorLayout = (RelativeLayout) findViewById(R.id.r_);
        this.selectBackground = findViewById(R.id.ra);
        this.fontColorLayout.setOnClickListener(this);
        this.themeButton = (ImageView) findViewById(R.id.a7i);
        this.bulletButton = (ImageView) findViewById(R.id.gd);
        this.numberedButton = (ImageView) findViewById(R.id.a6y);
        this.toolsRecycler = (RecyclerView) findViewById(R.id.akt);
        // Orientation 0 is horizontal, so tools scroll sideways. The adapter gets this view as its
        // ActionItemClickListener, which routes taps to actionSelected.
        this.toolsRecycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.toolsAdapter = new BottomToolsAdadpter(context, 0, this);
        this.toolsRecycler.setAdapter(this.toolsAdapter);
        this.bulletButton.setOnClickListener(this);
        this.numberedButton.setOnClickListener(this);
        this.themeButton.post(new Runnable() {
            @Override
            public void run() {
                InputHelperView.this.positionThemePopup(context);
            }
        });
        this.colorToggle = (ImageView) findViewById(R.id.fi);
        this.bottomGapLayout = (LinearLayout) findViewById(R.id.w3);
        // Only in landscape is the gap layout given a fixed width: 728 dp on large layouts and 488
        // dp otherwise, converted to pixels.
        if (ScreenUtils.isLandscape(context)) {
            this.bottomGapLayout.getLayoutParams().width = ScreenUtils.dpToPx(ScreenUtils.isLargeLayout(context) ? 728 : 488);
        }
        this.displayColorView = findViewById(R.id.ms);
        this.sizeToggleButton = (ImageView) findViewById(R.id.wf);
        this.styleToggleButton = (ImageView) findViewById(R.id.an6);
        this.fontSizeMinusButton = (ImageView) findViewById(R.id.rj);
        this.fontSizeMinusButton.setOnClickListener(this);
        this.fontSizePlusButton = (ImageView) findViewById(R.id.r6);
        this.fontSizePlusButton.setOnClickListener(this);
        this.colorToggleButton = (ImageView) findViewById(R.id.rd);
        this.bottomWave = (WaveView) findViewById(R.id.aq4);
        this.emojiWave = (WaveView) findViewById(R.id.ob);
        this.paintWave = (WaveView) findViewById(R.id.nr);
        this.colorToggleButton.setOnClickListener(this);
        this.colorToggle.setOnClickListener(this);
        this.sizeToggleButton.setOnClickListener(this);
        this.styleToggleButton.setOnClickListener(this);
        this.picButton = (ImageView) findViewById(R.id.id_if);
        this.speechButton = (ImageView) findViewById(R.id.i6);
        this.fontButton = (ImageView) findViewById(R.id.rc);
        this.fontButton.setOnClickListener(this);
        this.recordButton = (ImageView) findViewById(R.id.ac_);
        this.selectPanel = (LinearLayout) findViewById(R.id.ac5);
        this.toolBarLayout = (LinearLayout) findViewById(R.id.a3b);
        this.colorRecycler = (RecyclerView) findViewById(R.id.te);
        this.colorPanel = (LinearLayout) findViewById(R.id.rh);
        // The color grid shows six columns; its listener is attached later through
        // setHightListener.
        this.colorAdapter = new InputHelperHighlightAdapter(context, -1);
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.colorRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        this.drawButton = (ImageView) findViewById(R.id.ng);
        this.drawButton.post(new Runnable() {
            @Override
            public void run() {
                InputHelperView.this.positionPaintPopup(context);
            }
        });
        this.emojiButton = (ImageView) findViewById(R.id.ie);
        // The emoji popup is positioned here only in portrait; in landscape no emoji popup is
        // positioned during construction.
        if (!ScreenUtils.isLandscape(context)) {
            this.emojiButton.post(new Runnable() {
                @Override
                public void run() {
                    InputHelperView.this.showEmojiPopup(context);
                }
            });
        }
        this.emojiButton.setOnClickListener(this);
        this.themeButton.setOnClickListener(this);
        this.picButton.setOnClickListener(this);
        this.speechButton.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.drawButton.setOnClickListener(this);
        // UserConfig is fetched last. No tap can reach onClick before construction ends, so the
        // click handlers that read it see it set.
        this.userConfig = UserConfig.factory.getInstance(context);
    }

    /**
     * Passes the distance from the emoji button's left edge to the window's right edge, with a
     * margin of 0. Example: window width 1080 and button x 900 give 180.
     */
    public void showEmojiPopup(Context context) {
        int[] iArr = new int[2];
        this.emojiButton.getLocationOnScreen(iArr);
        this.listener.showPopupAt(this.emojiButton, ScreenUtils.getWindowWidth(context) - iArr[0], 0);
    }

    /**
     * On large layouts the popup is hidden instead. Otherwise x is the distance from the button's
     * center to the right screen edge: screen width 1080, button x 900 and width 100 give
     * 1080-900-50 = 130. Landscape uses getScreenHeight for that distance and a margin of right*2
     * - right/2 plus 13 dp; with right = 300 that is 450 px plus 13 dp.
     */
    public void positionPaintPopup(Context context) {
        if (ScreenUtils.isLargeLayout(context)) {
            this.listener.hidePopup();
            return;
        }
        int[] location = new int[2];
        this.drawButton.getLocationOnScreen(location);
        int buttonX = location[0];
        if (ScreenUtils.isLandscape(context)) {
            this.listener.showSizeBar(ScreenUtils.getScreenHeight() - buttonX - (this.drawButton.getWidth() / 2), (this.drawButton.getRight() * 2) - (this.drawButton.getRight() / 2) + ContextUtilsKt.dpToPx(13));
            return;
        }
        this.listener.showSizeBar(ScreenUtils.getScreenWidth() - buttonX - (this.drawButton.getWidth() / 2), 0);
    }

    /**
     * Both dismiss methods forward to the listener's dismissPopup. onClick uses this one after its
     * 100 ms delay; actionSelected uses the other.
     */
    public void dismissPaintPopupDelayed() {
        this.listener.dismissPopup();
    }

    public void dismissPaintPopup() {
        this.listener.dismissPopup();
    }

    /**
     * Portrait measures from the button's center to the right edge, with arrow margin 0. Landscape
     * passes half the button width as the arrow margin. RTL locales measure from the left edge
     * instead, so x 200 and width 100 give 150. Other locales use getScreenHeight in place of the
     * screen width.
     */
    public void positionThemePopup(Context context) {
        int[] location = new int[2];
        this.themeButton.getLocationOnScreen(location);
        int buttonX = location[0];
        if (!ScreenUtils.isLandscape(context)) {
            this.listener.showPopupBelow(ScreenUtils.getScreenWidth() - buttonX - (this.themeButton.getWidth() / 2), 0);
        } else if (RtlLocaleKt.isRtlLocale()) {
            this.listener.showPopupBelow(buttonX - (this.themeButton.getWidth() / 2), this.themeButton.getWidth() / 2);
        } else {
            this.listener.showPopupBelow(ScreenUtils.getScreenHeight() - buttonX - (this.themeButton.getWidth() / 2), this.themeButton.getWidth() / 2);
        }
    }

    /**
     * Maps the dialog's three callbacks onto the listener: cancel to cancelClipboard, finish to
     * onPasteFinished and onToggle to hideClipboard. The keyboard is hidden after the dialog is
     * requested.
     */
    public void showCopyPopup() {
        RecordDialog.INSTANCE.show(this.context, new RecordDialog.Callback2() {
            @Override
            public void cancel() {
                InputHelperView.this.listener.cancelClipboard();
            }

            @Override
            public void finish() {
                InputHelperView.this.listener.onPasteFinished();
            }

            @Override
            public void onToggle() {
                InputHelperView.this.listener.hideClipboard();
            }
        });
        KeyboardUtils.hideSoftInput(this.speechButton);
    }

    /**
     * The flag is forwarded unchanged to the dialog. Only onResult acts, inserting the recognized
     * text through the listener; cancel and finish do nothing here.
     */
    public void startVoiceInput(boolean z) {
        new SpeechRecognizerDialog().showDialog(z, this.context, new SpeechRecognizerDialog.ResultCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void onResult(String result) {
                InputHelperView.this.listener.insertVoiceText(result);
            }
        });
        KeyboardUtils.hideSoftInput(this.speechButton);
    }

    public void setClipboardViewDisplayTime(String stickyColor) {
        // The drawable and text color depend on whether ThemeConfig has a pure-background gradient for stickyColor.
        if (ThemeConfig.getPureBgGradient(stickyColor) != null) {
            this.clipboardView.setBackgroundResource(R.drawable.qi);
            this.clipboardText.setTextColor(this.context.getResources().getColor(R.color.so));
        } else {
            this.clipboardView.setBackgroundResource(R.drawable.qh);
            this.clipboardText.setTextColor(this.context.getResources().getColor(R.color.bd));
        }
        // Showing depends on the clipboard holding text. With an empty clipboard the chip keeps
        // its previous visibility.
        setClipboardViewVisible(true);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_autopaste_show");
        // Only one hide timer runs at a time. While autoPasteEnabled is false, a repeated call
        // refreshes the chip but starts no new timer.
        if (autoPasteEnabled) {
            autoPasteEnabled = false;
            // Hide the clipboard view after it has been shown for five seconds
            clipboardSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onNext(Long tick) {
                    // The interval emits 0 immediately and then once a second. take(6) stops after
                    // tick 5, which arrives about five seconds after the first, so this branch
                    // fires at most once per timer. It re-arms autoPasteEnabled before hiding the
                    // chip.
                    if (tick.longValue() == 5L) {
                        InputHelperView.this.autoPasteEnabled = true;
                        InputHelperView.this.setClipboardViewVisible(false);
                        InputHelperView.this.listener.onClipboardExpired();
                    }
                }
            });
        }
    }

    /**
     * Showing first reads the current clipboard text into the chip and returns early if it is
     * empty, leaving visibility untouched. Hiding uses GONE, so the chip frees its space.
     */
    public void setClipboardViewVisible(boolean visible) {
        int visibility;
        if (visible) {
            clipboardText.setText(ClipboardUtils.getClipboardText(context));
            if (TextUtils.isEmpty(this.clipboardText.getText())) {
                return;
            }
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        clipboardView.setVisibility(visibility);
    }

    /**
     * Acts only while a timer subscription is still active. It cancels the timer, re-arms
     * autoPasteEnabled and hides the chip, as tick 5 would, but does not call onClipboardExpired.
     */
    public void hideClipboardTimer() {
        if (clipboardSubscription != null && !clipboardSubscription.isUnsubscribed()) {
            clipboardSubscription.unsubscribe();
            autoPasteEnabled = true;
            setClipboardViewVisible(false);
        }
    }

    /**
     * Dispatches by view id. Every tap first clears the bottom-gap and emoji highlights and hides
     * the paint wave. Any id not matched below reaches the IllegalStateException at the end.
     */
    @Override
    public void onClick(View view) {
        setBottomGapView(false);
        setEmojiBottomGapView(false);
        if (paintWave != null) {
            paintWave.stopAnimation();
            paintWave.setVisibility(View.INVISIBLE);
        }
        int id = view.getId();
        // The three toggles (fi, wf, an6) share one pattern: the current flag picks the background
        // and the value sent to the listener, then the flag flips. After updateSelectionState all
        // flags are false, so the first tap sends true.
        if (id == R.id.fi) {
            if (this.colorToggled) {
                this.colorToggle.setBackgroundResource(R.color.qe);
                this.listener.setColorToggle(false);
            } else {
                this.colorToggle.setBackgroundResource(R.drawable.u0);
                this.listener.setColorToggle(true);
            }
            this.colorToggled = !this.colorToggled;
            return;
        }
        if (id == R.id.gd) {
            if (this.listener != null) {
                this.listener.applyBullet(new BulletStyle("Dots"));
            }
            return;
        }
        // The i6 button, stored as speechButton, opens the record panel and records a checklist
        // click, like tool position 1.
        if (id == R.id.i6) {
            this.userConfig.setChecklistBtnClick(true);
            this.listener.showRecordPanel();
            return;
        }
        if (id == R.id.ie) {
            this.userConfig.setEmojiBtnClick(true);
            setEmojiBottomGapView(false);
            // The marker is cleared and its event logged only when the stored emoji state is 1,
            // meaning setEmojiImgRed set it. setEmojiImgRed(false) then stores 2.
            if (this.userConfig.getEmojiRedState() == 1) {
                setEmojiImgRed(false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_emoji_click");
            }
            this.listener.showEmojiPanel();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_emoji_click");
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
            return;
        }
        if (id == R.id.id_if) {
            this.userConfig.setChoosePicBtnClick(true);
            if (this.userConfig.getTimeEditPicRed() == 1) {
                setPicImgRed(false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_pic_click");
            }
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic");
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
            this.listener.showPicPanel();
            return;
        }
        // The clipboard chip starts pasting through the listener; the chip's own hide timer is
        // left running.
        if (id == R.id.is) {
            this.listener.startAutoPaste();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_autopaste_click");
            return;
        }
        if (id == R.id.ng) {
            // read before setPaintBottomGapView, which stores state 2
            int sketchRed = this.userConfig.getTimeEditSketchRedAlt();
            this.userConfig.setDrawBtnClick(true);
            setPaintBottomGapView(false);
            if (sketchRed == 1) {
                updateDrawRed(false, false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_draw_click");
            }
            KeyboardUtils.hideSoftInput(this.drawButton);
            // Same 100 ms delayed dismissal as tool position 3, here through
            // dismissPaintPopupDelayed.
            this.drawButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputHelperView.this.dismissPaintPopupDelayed();
                }
            }, 100L);
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_draw");
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
            return;
        }
        // Plus stops at index 8, which is 40. From the default index 3, one tap shows 20 and sends
        // setFontSize(20). At the limit the event is still logged but nothing changes.
        if (id == R.id.r6) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_size_plus");
            if (this.fontSizeIndex < 8) {
                this.fontSizeIndex++;
                this.fontSizeText.setText(String.valueOf(this.fontSizes[this.fontSizeIndex]));
                this.listener.setFontSize(this.fontSizes[this.fontSizeIndex]);
            }
            return;
        }
        if (id == R.id.r_) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_color_click");
            if (this.listener != null) {
                this.listener.showColorPicker(2);
            }
            return;
        }
        // Tapping either color button toggles the highlight grid. When the grid is visible, it
        // resets the adapter selection and hides the grid. Otherwise it first sends the fixed draw
        // color "#7AFFA88D", then shows the grid in place of colorPanel and selects the adapter's
        // default entry.
        if (id == R.id.rb || id == R.id.rd) {
            if (this.colorRecycler.getVisibility() == View.VISIBLE) {
                if (this.colorAdapter != null) {
                    this.colorAdapter.setSelected();
                    this.colorAdapter.notifyDataSetChanged();
                }
                this.colorRecycler.setVisibility(View.INVISIBLE);
                return;
            }
            this.listener.setDrawColor("#7AFFA88D");
            this.colorRecycler.setVisibility(View.VISIBLE);
            this.colorPanel.setVisibility(View.INVISIBLE);
            if (this.colorAdapter != null) {
                this.colorAdapter.setDefaultSelected();
                this.colorAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (id == R.id.rc) {
            this.userConfig.setFontBtnClick(true);
            if (this.userConfig.getTimeEditFontRed() == 1) {
                setFontImgRed(false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_font_click");
            }
            this.listener.showFontPanel();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_font");
            return;
        }
        // Minus stops at index 0, which is 12. From index 3, one tap shows 16.
        if (id == R.id.rj) {
            if (this.fontSizeIndex > 0) {
                this.fontSizeIndex--;
                this.fontSizeText.setText(String.valueOf(this.fontSizes[this.fontSizeIndex]));
                this.listener.setFontSize(this.fontSizes[this.fontSizeIndex]);
            }
            AnalyticsLogger.getOrCreate().logUserEvent("edit_select_font_size_minus");
            return;
        }
        if (id == R.id.wf) {
            if (this.sizeToggled) {
                this.sizeToggleButton.setBackgroundResource(R.color.qe);
                this.listener.setFontSizeEnabled(false);
            } else {
                this.sizeToggleButton.setBackgroundResource(R.drawable.u0);
                this.listener.setFontSizeEnabled(true);
            }
            this.sizeToggled = !this.sizeToggled;
            return;
        }
        if (id == R.id.a6y) {
            if (this.listener != null) {
                this.listener.applyBullet(new BulletStyle("digital"));
            }
            return;
        }
        // Unlike the other tool buttons, this branch records no click in UserConfig; it only
        // clears the marker when the stored state is 1.
        if (id == R.id.a7i) {
            if (this.userConfig.getTimeEditBgRed() == 1) {
                setThemeImgRed(false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_color_click");
            }
            this.listener.showThemePanel();
            return;
        }
        if (id == R.id.ac_) {
            this.userConfig.setRecordBtnClick(true);
            if (this.userConfig.getTimeEditRecRed() == 1) {
                setRecordImgRed(false);
                AnalyticsLogger.getOrCreate().logUserEvent("time_red_record_click");
            }
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_record");
            AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_all");
            this.listener.isRecording();
            return;
        }
        if (id == R.id.an6) {
            if (this.styleToggled) {
                this.styleToggleButton.setBackgroundResource(R.color.qe);
                this.listener.setStyleEnabled(false);
            } else {
                this.styleToggleButton.setBackgroundResource(R.drawable.u0);
                this.listener.setStyleEnabled(true);
            }
            this.styleToggled = !this.styleToggled;
            return;
        }
        throw new IllegalStateException("Unexpected value: " + view.getId());
    }

    /**
     * Stores the receiver of all actions. Only a few call sites (bullets, font color, some tool
     * positions) check for null, so it must be non-null whenever the user can tap.
     */
    public void setInterface(EditActionListener editActionListener) {
        this.listener = editActionListener;
    }

    /**
     * Keeps the listener and passes it to the color grid adapter. That adapter is created in
     * initViews, so the null check passes for any constructed view.
     */
    public void setHightListener(InputHelperHighlightAdapter.InputHighlightListener highLightListener) {
        this.highlightListener = highLightListener;
        if (this.colorAdapter != null) {
            this.colorAdapter.setListsner(highLightListener);
        }
    }

    public void setLockUi(boolean locked) {
    }

    /**
     * Forwards the tool index to the tools adapter's updateWaveState.
     */
    public void setGuideWithWave(int toolIndex) {
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateWaveState(toolIndex);
        }
    }

    public void updateDrawRed(boolean show, boolean force) {
        int redState;
        if ((show && !this.userConfig.getDrawBtnClick()) || force) {
            // A tool is marked red only while no tool is red (index -1), so at most one marker
            // shows at a time. The stored state is 1 while marked and 2 once cleared. force shows
            // the marker even after the draw button was clicked.
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(3);
                redState = 1;
            } else {
                return;
            }
        } else {
            // Clearing resets the adapter only if the draw tool (3) holds the marker, so a marker
            // on another tool survives. The stored state still becomes 2.
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == 3) {
                this.toolsAdapter.updateCurrentToolRed(-1);
            }
            redState = 2;
        }
        this.userConfig.setTimeEditSketchRedAlt(redState);
    }

    public boolean getIsLocked() {
        return this.isLocked;
    }

    /**
     * Chooses between two text colors for the label; the flag alone decides.
     */
    public void setSavingTextColor(boolean darkMode) {
        savingText.setTextColor(this.context.getResources().getColor(darkMode ? R.color.sf : R.color.dm));
    }

    public void setIsLocked(boolean locked) {
        this.isLocked = locked;
    }

    /**
     * Posts the work so the emoji button's width is read later; before layout getWidth returns 0.
     */
    public void setToParentViewLeftMargin(final int margin) {
        this.emojiButton.post(new Runnable() {
            @Override
            public void run() {
                InputHelperView.this.setEmojiMargin(margin);
            }
        });
    }

    /**
     * x is one and a half button widths, passed with the caller's margin. Example: width 96 gives
     * 96 + 48 = 144.
     */
    public void setEmojiMargin(int margin) {
        this.listener.showPopupAt(this.emojiButton, this.emojiButton.getWidth() + (this.emojiButton.getWidth() / 2), margin);
    }

    /**
     * With show false, the selection panel is hidden (resetting the grid selection if it was
     * visible) and the tools list returns. With show true, the panel replaces the tools list, all
     * three toggles and the color grid are reset, and the font-size label is synced to fontSize.
     */
    public void updateSelectionState(boolean show, String color, int fontSize) {
        if (!show) {
            if (this.selectPanel.getVisibility() == View.VISIBLE) {
                if (this.colorAdapter != null) {
                    this.colorAdapter.setSelected();
                    this.colorAdapter.notifyDataSetChanged();
                }
                this.selectPanel.setVisibility(View.GONE);
            }
            this.toolsRecycler.setVisibility(View.VISIBLE);
            return;
        }
        // Colors starting with '#' go through Color.parseColor. Any other non-empty string is read
        // as a decimal color int such as "-1", and a parse failure leaves the previous background.
        // An empty color changes nothing.
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("#")) {
                this.selectBackground.setBackgroundColor(Color.parseColor(color));
            } else {
                try {
                    this.selectBackground.setBackgroundColor(Integer.parseInt(color));
                } catch (Exception unused) {
                }
            }
        }
        // The show event is logged only on the change to visible, not on each refresh while text
        // stays selected.
        if (this.selectPanel.getVisibility() != View.VISIBLE) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_select_show");
        }
        this.selectPanel.setVisibility(View.VISIBLE);
        this.colorPanel.setVisibility(View.VISIBLE);
        this.toolsRecycler.setVisibility(View.GONE);
        this.colorToggled = false;
        this.sizeToggled = false;
        this.styleToggled = false;
        if (this.colorAdapter != null) {
            this.colorAdapter.setSelected();
            this.colorAdapter.notifyDataSetChanged();
        }
        this.colorToggle.setBackgroundResource(R.color.qe);
        this.sizeToggleButton.setBackgroundResource(R.color.qe);
        this.styleToggleButton.setBackgroundResource(R.color.qe);
        this.colorRecycler.setVisibility(View.GONE);
        if (fontSize > 0) {
            // The loop runs over this class's table length but compares against
            // DetailFragment.fontSizes, so that array needs at least nine entries. With no match
            // the previous index is kept. With matching tables, fontSize = 20 selects index 4.
            for (int index = 0; index < this.fontSizes.length; index++) {
                if (fontSize == DetailFragment.fontSizes[index]) {
                    this.fontSizeIndex = index;
                    break;
                }
            }
        } else {
            // A size of zero or less falls back to index 2, shown as 16.
            this.fontSizeIndex = 2;
        }
        // The range check keeps the lookup inside the nine-entry table.
        if (this.fontSizeIndex >= 0 && this.fontSizeIndex <= 8) {
            this.fontSizeText.setText(String.valueOf(this.fontSizes[this.fontSizeIndex]));
        }
    }

    /**
     * Same pattern as updateDrawRed for the emoji tool (index 5), without a force flag. The marker
     * is set only if the emoji button was never clicked and no tool is red. Clearing resets the
     * adapter's red index to -1 whichever tool holds it, then stores 2.
     */
    public void setEmojiImgRed(boolean show) {
        int redState;
        if (show && !this.userConfig.getEmojiBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(5);
                redState = 1;
            } else {
                return;
            }
        } else {
            if (this.toolsAdapter != null) {
                this.toolsAdapter.updateCurrentToolRed(-1);
            }
            redState = 2;
        }
        this.userConfig.setTimeEditEmojiRed(redState);
    }

    /**
     * Picture tool variant (index 4), stored through setTimeEditPicRed; its clearing branch
     * behaves like setEmojiImgRed's.
     */
    public void setPicImgRed(boolean show) {
        int redState;
        if (show && !this.userConfig.getChoosePicBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(4);
                redState = 1;
            } else {
                return;
            }
        } else {
            if (this.toolsAdapter != null) {
                this.toolsAdapter.updateCurrentToolRed(-1);
            }
            redState = 2;
        }
        this.userConfig.setTimeEditPicRed(redState);
    }

    /**
     * Sets the red marker to any index with no bookkeeping in UserConfig. toolsAdapter is assigned
     * in initViews, so it is non-null here.
     */
    public void setRedOfRecycleTool(int toolIndex) {
        this.toolsAdapter.updateCurrentToolRed(toolIndex);
    }

    /**
     * Highlights the draw tool with a translucent tint on the gap layout plus the paint wave. The
     * wave's center color changes only under theme state 1, or state 2 with ThemeHelper.getUiMode
     * returning 33. Whether highlighting or clearing, the sketch red state is stored as 2.
     */
    public void setPaintBottomGapView(boolean highlighted) {
        if (this.bottomGapLayout != null) {
            this.bottomGapLayout.setBackgroundColor(Color.parseColor(highlighted ? "#50000000" : "#00000000"));
        }
        if (this.paintWave != null) {
            if (highlighted) {
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                    this.paintWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                this.paintWave.startAnimation();
            } else {
                this.paintWave.stopAnimation();
            }
            this.paintWave.setVisibility(highlighted ? View.VISIBLE : View.GONE);
        }
        this.userConfig.setTimeEditSketchRedAlt(2);
    }

    /**
     * Same highlight for the tools wave. Unlike the paint and emoji variants, it hides the wave
     * with INVISIBLE, so the wave keeps its layout space.
     */
    public void setBottomGapView(boolean highlighted) {
        if (this.bottomGapLayout != null) {
            this.bottomGapLayout.setBackgroundColor(Color.parseColor(highlighted ? "#50000000" : "#00000000"));
        }
        if (this.bottomWave != null) {
            if (highlighted) {
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                    this.bottomWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                this.bottomWave.startAnimation();
            } else {
                this.bottomWave.stopAnimation();
            }
            this.bottomWave.setVisibility(highlighted ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Emoji variant of the highlight; unlike setPaintBottomGapView, it stores no red state.
     */
    public void setEmojiBottomGapView(boolean highlighted) {
        if (this.bottomGapLayout != null) {
            this.bottomGapLayout.setBackgroundColor(Color.parseColor(highlighted ? "#50000000" : "#00000000"));
        }
        if (this.emojiWave != null) {
            if (highlighted) {
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                    this.emojiWave.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                this.emojiWave.startAnimation();
            } else {
                this.emojiWave.stopAnimation();
            }
            this.emojiWave.setVisibility(highlighted ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Font tool variant (index 0), gated on the font button's click flag and stored through
     * setTimeEditFontRed.
     */
    public void setFontImgRed(boolean show) {
        int redState;
        if (show && !this.userConfig.getFontBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(0);
                redState = 1;
            } else {
                return;
            }
        } else {
            if (this.toolsAdapter != null) {
                this.toolsAdapter.updateCurrentToolRed(-1);
            }
            redState = 2;
        }
        this.userConfig.setTimeEditFontRed(redState);
    }

    /**
     * Record tool variant (index 2). It writes state 1 or 2 directly, and when a marker cannot be
     * set it stores nothing.
     */
    public void setRecordImgRed(boolean show) {
        if (show && !this.userConfig.getRecordBtnClick()) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(2);
                this.userConfig.setTimeEditRecRed(1);
                return;
            }
            return;
        }
        if (this.toolsAdapter != null) {
            this.toolsAdapter.updateCurrentToolRed(-1);
        }
        this.userConfig.setTimeEditRecRed(2);
    }

    /** The theme tool's hint is its red marker (DetailFragment passes the same flag twice). */
    public void setThemeHint(boolean z, boolean z2) {
        setThemeImgRed(z || z2);
    }

    /**
     * Theme variant (index 6). Unlike the others it checks no click flag, so show alone decides
     * whether the marker is attempted.
     */
    public void setThemeImgRed(boolean show) {
        int redState;
        if (show) {
            if (this.toolsAdapter != null && this.toolsAdapter.getCurrentRedIndex() == -1) {
                this.toolsAdapter.updateCurrentToolRed(6);
                redState = 1;
            } else {
                return;
            }
        } else {
            if (this.toolsAdapter != null) {
                this.toolsAdapter.updateCurrentToolRed(-1);
            }
            redState = 2;
        }
        this.userConfig.setTimeEditBgRed(redState);
    }

    /**
     * Disabled maps to disabled index 0 in the tools adapter, and enabled maps to -1.
     */
    public void setEnable(boolean enabled) {
        if (this.toolsAdapter != null) {
            this.toolsAdapter.setDisableIndex(enabled ? -1 : 0);
        }
    }

    /**
     * An empty color falls back to "#FFA88D". Any other string goes to Color.parseColor, which
     * throws IllegalArgumentException for an unparseable value.
     */
    public void setDisplayColor(String color) {
        if (TextUtils.isEmpty(color)) {
            this.displayColorView.setBackgroundColor(Color.parseColor("#FFA88D"));
        } else {
            this.displayColorView.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setIsShowOnceBtn(boolean showOnce) {
        this.showOnceBtn = showOnce;
    }

    /**
     * Callbacks the host implements; panel, popup and formatting actions leave this view through
     * them.
     */
    public interface EditActionListener {
        void applyBullet(BulletStyle bulletStyle);

        void cancelClipboard();

        void dismissPopup();

        void hideClipboard();

        void hidePopup();

        /**
         * Both callers here ignore the result.
         */
        boolean isRecording();

        void onClipboardExpired();

        void onPasteFinished();

        void setColorToggle(boolean toggled);

        void setDrawColor(String color);

        void setFontSize(int size);

        void setFontSizeEnabled(boolean enabled);

        void insertVoiceText(String text);

        void setStyleEnabled(boolean enabled);

        void showColorPicker(int type);

        void showEmojiPanel();

        void showFontPanel();

        void showPicPanel();

        /**
         * Used for the emoji popup, with x and margin computed in showEmojiPopup or
         * setEmojiMargin.
         */
        void showPopupAt(View anchor, int x, int margin);

        /**
         * Used only by positionThemePopup.
         */
        void showPopupBelow(int margin, int arrowMargin);

        void showRecordPanel();

        /**
         * Used only by positionPaintPopup.
         */
        void showSizeBar(int x, int margin);

        void showTextTools();

        void showThemePanel();

        void startAutoPaste();
    }
}
