/*
 * An EditText that attaches an UndoTextWatcher as its text listener and hands undo and redo to it,
 * draws ruled lines under the text when asked, passes taps on web links to a LinkClickListener,
 * and, once an InputHook is set, wraps its input connection so that the hook can take a key before
 * the editor does and is told when batch edits begin and end.
 */
package com.neopixl.pixlui.components.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import app.linkify.LinkClickListener;
import lib.pixlui.components.edittext.support.InputHook;
import lib.pixlui.components.edittext.support.UndoTextWatcher;

/**
 * Stand-in for the PixlUI EditText (not served by any registry): a plain EditText with the members
 * the app calls: undo of typing, ruled lines, tappable links and an input hook.
 */
public class EditText extends AppCompatEditText {

    private final Paint linePaint = new Paint();
    private boolean drawLine;
    private LinkClickListener linkListener;
    private InputHook inputHook;
    private UndoTextWatcher undoWatcher;

    public EditText(Context context) {
        this(context, null);
    }

    public EditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStrokeWidth(1f);
        undoWatcher = new UndoTextWatcher(this, null);
        addTextChangedListener(undoWatcher);
    }

    /** Undoes the last typed change. */
    public void undo() {
        undoWatcher.undo();
    }

    /** Redoes the last undone change. */
    public void redo() {
        undoWatcher.redo();
    }

    /** Whether ruled lines are drawn under the text. */
    public boolean isDrawLine() {
        return drawLine;
    }

    /** Sets the typeface from the font file of that name in the app's assets. */
    public void setCustomFont(Context context, String font) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void setLineColor(String hex) {
        linePaint.setColor(Color.parseColor(hex));
    }

    public void setOnTextLinkClickListener(LinkClickListener listener) {
        this.linkListener = listener;
    }

    /** Turns web addresses in the text into links that the listener receives on a tap. */
    public void enableLinkify() {
        Linkify.addLinks(this, Linkify.WEB_URLS);
        setMovementMethod(null);
    }

    public void setEditTextMenuListener(InputHook hook) {
        this.inputHook = hook;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (linkListener != null && event.getAction() == MotionEvent.ACTION_UP && getLayout() != null
                && getText() instanceof Spannable) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int offset = getLayout().getOffsetForHorizontal(getLayout().getLineForVertical(y), x);
            URLSpan[] spans = getText().getSpans(offset, offset, URLSpan.class);
            if (spans.length > 0) {
                Spannable text = getText();
                String linked = text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
                linkListener.onLinkClick(this, spans[0].getURL(), linked);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawLine && getLayout() != null) {
            int count = Math.max(getLineCount(), getHeight() / Math.max(1, getLineHeight()));
            for (int i = 0; i < count; i++) {
                int y = getTotalPaddingTop() + (i + 1) * getLineHeight();
                canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, linePaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection base = super.onCreateInputConnection(outAttrs);
        return base == null || inputHook == null ? base : new HookedInputConnection(this, base, true, this);
    }

    /** Input connection that hands keys and composing state to the InputHook first. */
    public static class HookedInputConnection extends InputConnectionWrapper {
        private final EditText hostText;

        public HookedInputConnection(EditText editText, InputConnection target, boolean mutable, EditText hostText) {
            super(target, mutable);
            this.hostText = hostText;
        }

        /** Ends a composing/batch session and tells the hook. */
        public void endComposing() {
            finishComposingText();
            if (hostText.inputHook != null) {
                hostText.inputHook.setComposing(false, false);
            }
        }

        @Override
        public boolean sendKeyEvent(android.view.KeyEvent event) {
            InputHook hook = hostText.inputHook;
            if (hook != null && hook.handleKey(event.getKeyCode(), event.getAction())) {
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean beginBatchEdit() {
            if (hostText.inputHook != null) {
                hostText.inputHook.setComposing(hostText.inputHook.isComposing(), true);
            }
            return super.beginBatchEdit();
        }

        @Override
        public boolean endBatchEdit() {
            if (hostText.inputHook != null) {
                hostText.inputHook.setComposing(hostText.inputHook.isComposing(), false);
            }
            return super.endBatchEdit();
        }
    }
}
