/*
 * Shows a preview of up to six checklist rows, each inflated from the same row layout with a
 * checkbox and a text view. It fits as many items as a line budget allows: three lines when
 * collapsed, and six or two when expanded depending on whether the note has attachments. setConfig
 * stores the items and note and calls updateItems. updateItems does nothing until the view has a
 * measured width and a note. onLayout calls it again on the first layout or when the width
 * changes. reset hides every row and clears the state so the next layout repeats the process.
 */
package notes.pro.android.notepad.view;

import app.util3.TextSpanUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompat;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.Note;

import qnet.note.app.R;

public class CheckListView extends LinearLayout {

    /**
     * Parallel lists indexed by row position: rowViews, checkBoxViews and textViews each hold six
     * entries created together in initViews.
     */
    public List<View> rowViews = new ArrayList<>();
    public List<View> checkBoxViews = new ArrayList<>();
    public List<TextView> textViews = new ArrayList<>();
    public List<CheckListItem> items = new ArrayList<>();

    /**
     * Paint used only to predict line counts with StaticLayout. Its size and font should match the
     * row text so the predicted count agrees with what the rows show.
     */
    private TextPaint textPaint;

    private boolean expanded;
    /**
     * Width used for the last recalculation; zero means no layout-driven update has happened yet.
     */
    private int lastWidth;
    private boolean darkMode;

    private float lineSpacingExtra;
    private float lineSpacingMultiplier;

    private Note note;
    private Context context;

    public CheckListView(Context context) {
        this(context, null);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View row1 = inflater.inflate(R.layout.gj, null, false);
        View row2 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View row3 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View row4 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View row5 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);
        View row6 = LayoutInflater.from(context).inflate(R.layout.gj, null, false);

        View checkBox1 = row1.findViewById(R.id.i2);
        View checkBox2 = row2.findViewById(R.id.i2);
        View checkBox3 = row3.findViewById(R.id.i2);
        View checkBox4 = row4.findViewById(R.id.i2);
        View checkBox5 = row5.findViewById(R.id.i2);
        View checkBox6 = row6.findViewById(R.id.i2);

        rowViews.add(row1);
        rowViews.add(row2);
        rowViews.add(row3);
        rowViews.add(row4);
        rowViews.add(row5);
        rowViews.add(row6);

        checkBoxViews.add(checkBox1);
        checkBoxViews.add(checkBox2);
        checkBoxViews.add(checkBox3);
        checkBoxViews.add(checkBox4);
        checkBoxViews.add(checkBox5);
        checkBoxViews.add(checkBox6);

        textViews.add(row1.findViewById(R.id.i7));
        textViews.add(row2.findViewById(R.id.i7));
        textViews.add(row3.findViewById(R.id.i7));
        textViews.add(row4.findViewById(R.id.i7));
        textViews.add(row5.findViewById(R.id.i7));
        textViews.add(row6.findViewById(R.id.i7));
        addView(row1);
        addView(row2);
        addView(row3);
        addView(row4);
        addView(row5);
        addView(row6);

        textPaint = new TextPaint();
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.oj));
        textPaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(context, context.getResources(),
                R.font.manrope_medium, "", Typeface.NORMAL));
        lineSpacingExtra = context.getResources().getDimensionPixelOffset(R.dimen.mb);
        lineSpacingMultiplier = 1.06f;
    }

    /**
     * Copies the items into this view's own list, so later changes to the caller's list do not
     * affect the rows. Then updateItems runs, which has no effect if the view has not been
     * measured yet.
     */
    public void setConfig(List<CheckListItem> items, boolean expanded, Note note) {
        this.items.clear();
        this.items.addAll(items);

        this.expanded = expanded;
        this.note = note;
        Log.v("CheckListView", "setConfig " + (this.note == null));

        updateItems();
    }

    /**
     * Resetting lastWidth to zero makes the next onLayout rerun updateItems if a note is still
     * set. Clearing the paint flags removes any strike-through left by a checked item.
     */
    public void reset() {
        lastWidth = 0;
        this.items.clear();
        for (View view : checkBoxViews) {
            view.setBackgroundResource(R.drawable.qd);
        }
        for (TextView textView : textViews) {
            textView.setText("");
            textView.setMaxLines(6);
            textView.getPaint().setFlags(0);
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }

        for (View rowView : rowViews) {
            rowView.setVisibility(View.GONE);
        }
    }

    /**
     * First predicts each item's wrapped line count at the current width, then walks the items and
     * spends the line budget. Rows are shown until the accumulated lines reach expandNum or the
     * items run out.
     */
    public void updateItems() {
        if (getMeasuredWidth() == 0) {
            return;
        }
        if (note == null) {
            return;
        }
        float addExtra = 0f;
        float multiplier = 1f;

        int expandNum = 3;
        if (expanded) {
            addExtra = lineSpacingExtra;
            multiplier = 1f;
            // Expanded notes with attachments get only two lines, which leaves room for the
            // attachments.
            expandNum = note.getAttachmentsList().isEmpty() ? 6 : 2;
        } else {
            multiplier = lineSpacingMultiplier;
        }
        Resources res = App.getAppContext2().getResources();
        int checkBoxWidth = res.getDimensionPixelOffset(R.dimen.nc);
        int space = res.getDimensionPixelOffset(R.dimen.ln);
        int width = getMeasuredWidth();
        for (int i = 0; i < items.size(); i++) {
            try {
                CheckListItem item = items.get(i);
                String text = item.getText();
                // Text width is the view width minus the checkbox and the gap beside it. If
                // building the layout throws, that item keeps its previous line count.
                StaticLayout staticLayout = new StaticLayout(text, textPaint,
                        width - checkBoxWidth - space, Layout.Alignment.ALIGN_NORMAL, multiplier, addExtra, false);
                item.setLine(staticLayout.getLineCount());
            } catch (Exception e) {
            }
        }

        int line = 0;
        int itemIndex = 0;
        // All rows are hidden and un-clamped first so that rows left over from a longer earlier
        // list do not stay visible.
        for (int i = 0; i < rowViews.size(); i++) {
            rowViews.get(i).setVisibility(View.GONE);
            textViews.get(i).setMaxLines(6);
        }

        while (line < expandNum) {
            if (itemIndex < items.size()) {
                CheckListItem item = items.get(itemIndex);
                TextView textView = textViews.get(itemIndex);
                View checkBox = checkBoxViews.get(itemIndex);

                String text = item.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                TextSpanUtils.applySpans(builder);
                textView.setText(builder, TextView.BufferType.SPANNABLE);

                if (item.isChecked()) {
                    checkBox.setBackgroundResource(R.drawable.adi);
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    textView.setTextColor(darkMode ? context.getResources().getColor(R.color.s7) :
                            context.getResources().getColor(R.color.d7));
                } else {
                    // Unchecked rows get only a checkbox background here. Their text color is
                    // whatever setCheckColor last applied.
                    checkBox.setBackgroundResource(darkMode ? R.drawable.qe : R.drawable.qd);
                }
                int currentLine = item.getLine();
                line = line + currentLine;
                if (line > expandNum) {
                    textView.setMaxLines(currentLine - (line - expandNum));
                }

                rowViews.get(itemIndex).setVisibility(View.VISIBLE);
            } else {
                // No items remain, so the budget is forced full to end the loop.
                line = expandNum;
            }
            itemIndex++;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.v("CheckListView", "onLayout1 " + getMeasuredWidth());
        Log.v("CheckListView", "onLayout1 mWidth " + lastWidth);
        Log.v("CheckListView", "onLayout1 mNote " + (note == null));

        // Recomputes only when a note is set and either no update has run yet or the non-zero
        // measured width has changed since the last update. This avoids repeating the StaticLayout
        // work on every layout pass.
        if ((lastWidth == 0 && note != null) || ((lastWidth != 0 &&
                getMeasuredWidth() != 0 && lastWidth != getMeasuredWidth()) && note != null)) {
            lastWidth = getMeasuredWidth();
            Log.v("CheckListView", "onLayout2 " + getMeasuredWidth());
            updateItems();
        }
    }


    /**
     * Stores the mode for updateItems to use when picking checkbox backgrounds and checked-text
     * color. It also recolors all six text views at once.
     */
    public void setCheckColor(boolean darkMode) {
        this.darkMode = darkMode;
        if(checkBoxViews.size() < 1) {
            return;
        }
        try {
            if (darkMode) {
                for (int i = 0; i < textViews.size(); i++) {
                    textViews.get(i).setTextColor(Color.parseColor("#8AFFFFFF"));
                }
            } else {
                for (int i = 0; i < textViews.size(); i++) {
                    textViews.get(i).setTextColor(Color.parseColor("#7A000000"));
                }
            }
        } catch (Exception e) {
        }
    }
}
