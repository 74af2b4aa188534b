/*
 * Shows four password digit slots, each a text cell, an underline and a dot image, and moves a
 * cursor, inputIndex, through them as digits are added or deleted. Index i in views, dots and
 * runnables always names the same slot, and every public method except setLineState walks those
 * lists under a lock on this view. setPassword shows a digit and masks it 200 ms later through
 * that slot's runnable, while addDigit leaves the digit visible. clearInput and setErrorState both
 * empty all slots and reset the cursor, differing only in the dot image and the underline color.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qnet.note.app.R;

public class PasswordInputShowView extends LinearLayout {

    private TextView passwordText1;

    private TextView passwordText2;

    private TextView passwordText3;

    private TextView passwordText4;

    private View line1;

    private View line2;

    private View line3;

    private View line4;

    private ImageView dot1;

    private ImageView dot2;

    private ImageView dot3;

    private ImageView dot4;

    private List<TextView> views = new ArrayList<>();

    private List<ImageView> dots = new ArrayList<>();

    /**
     * One masking task per slot, kept as fixed instances so removeCallbacks can find and cancel a
     * pending one.
     */
    private List<Runnable> runnables = new ArrayList<>();

    /**
     * Next slot to fill, equal to the number of entered digits: 0 to 4, where 4 means full and
     * further digits are ignored; deleteLast can leave it at -1, which addDigit and setPassword
     * treat as 0.
     */
    private int inputIndex = 0;

    public PasswordInputShowView(Context context) {
        this(context, null);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookups below search its new children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.gn, this);
        setOrientation(HORIZONTAL);
        passwordText1 = itemView.findViewById(R.id.amv);
        passwordText2 = itemView.findViewById(R.id.amw);
        passwordText3 = itemView.findViewById(R.id.amx);
        passwordText4 = itemView.findViewById(R.id.amy);

        line1 = itemView.findViewById(R.id.amq);
        line2 = itemView.findViewById(R.id.amr);
        line3 = itemView.findViewById(R.id.ams);
        line4 = itemView.findViewById(R.id.amt);

        dot1 = itemView.findViewById(R.id.yj);
        dot2 = itemView.findViewById(R.id.yk);
        dot3 = itemView.findViewById(R.id.yl);
        dot4 = itemView.findViewById(R.id.ym);

        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                passwordText1.setText(null);
                dot1.setImageResource(R.drawable.ru);
            }
        };
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                passwordText2.setText(null);
                dot2.setImageResource(R.drawable.ru);
            }
        };
        Runnable runnable3 = new Runnable() {
            @Override
            public void run() {
                passwordText3.setText(null);
                dot3.setImageResource(R.drawable.ru);
            }
        };

        Runnable runnable4 = new Runnable() {
            @Override
            public void run() {
                passwordText4.setText(null);
                dot4.setImageResource(R.drawable.ru);
            }
        };
        views.add(passwordText1);
        views.add(passwordText2);
        views.add(passwordText3);
        views.add(passwordText4);

        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);

        runnables.add(runnable1);
        runnables.add(runnable2);
        runnables.add(runnable3);
        runnables.add(runnable4);

        clearInput();
    }

    /**
     * Clears all entered digits and resets the line state.
     */
    public void clearInput(){
        // Locks on this view so the slot loop and the inputIndex update run as one step against
        // the other locked methods; the masking runnables run outside this lock.
        synchronized (this) {
            for (int i = 0; i < views.size(); i++){
                dots.get(i).setImageResource(R.drawable.rw);
                views.get(i).setText(null);
                // Cancels any pending mask so a task posted by setPassword cannot later change the
                // cleared slot.
                views.get(i).removeCallbacks(runnables.get(i));
            }
            inputIndex = 0;
            setLineState(false);
        }
    }

    public void setErrorState() {
        synchronized (this) {
            for (int i = 0; i < views.size(); i++) {
                dots.get(i).setImageResource(R.drawable.rv);
                views.get(i).setText(null);
                views.get(i).removeCallbacks(runnables.get(i));
            }

            inputIndex = 0;
            setLineState(true);
        }
    }

    public void deleteLast(){
        synchronized (this) {

            // The decrement only happens when the first test passes, so from 0 the index drops to
            // -1 and nothing is redrawn; e.g. from 3 it becomes 2, leaving slots 0 and 1 with the
            // ru dot and slots 2 and 3 with the rw dot.
            if(inputIndex>-1 && --inputIndex>=0 && inputIndex<views.size()) {
                for (int i = 0; i < views.size(); i++) {
                    TextView textView = views.get(i);
                    ImageView imageView = dots.get(i);
                    if (i >= inputIndex){
                        imageView.setImageResource(R.drawable.rw);
                        textView.setText(null);
                        textView.removeCallbacks(runnables.get(i));
                    }else{
                        imageView.setImageResource(R.drawable.ru);
                        textView.setText(null);
                        textView.removeCallbacks(runnables.get(i));
                    }
                }
            }
        }
    }

    /**
     * Puts the digit in the cursor slot as plain text with the rw dot and advances; no mask is
     * scheduled, and nothing happens once all four slots are filled.
     */
    public void addDigit(String digit){
        synchronized (this) {
            if (inputIndex == -1)
                inputIndex = 0;
            if(inputIndex>=0 && inputIndex<views.size()) {
                TextView textView = views.get(inputIndex);
                dots.get(inputIndex).setImageResource(R.drawable.rw);
                textView.setText(digit);
                textView.removeCallbacks(runnables.get(inputIndex));
                inputIndex++;
            }
        }
    }

    /**
     * Colors all four underlines with the error color when error is true, otherwise with the
     * normal color.
     */
    public void setLineState(boolean error){
        int colorRes;
        if (error) {
            colorRes = R.color.oz;
        } else {
            colorRes = notepad.jishiben.riji.R.color.dy;
        }
        line1.setBackgroundColor(getResources().getColor(colorRes));
        line2.setBackgroundColor(getResources().getColor(colorRes));
        line3.setBackgroundColor(getResources().getColor(colorRes));
        line4.setBackgroundColor(getResources().getColor(colorRes));
    }


    /**
     * Shows the digit at the current position briefly before masking it.
     */
    public void setPassword(String digit)
    {
        synchronized (this) {
            if (inputIndex == -1)
                inputIndex = 0;
            if(inputIndex>=0 && inputIndex<views.size()) {
                for (int i = 0; i < views.size(); i++) {
                    TextView textView = views.get(i);
                    ImageView imageView = dots.get(i);
                    // Slots after the cursor are reset to empty, the cursor slot shows the digit
                    // with its dot image removed, and slots before it show the masked ru dot.
                    if (i > inputIndex){
                        imageView.setImageResource(R.drawable.rw);
                        textView.setText(null);
                        textView.removeCallbacks(runnables.get(i));
                    }else if(i >= inputIndex){
                        imageView.setImageDrawable(null);
                        textView.setText(digit);
                        textView.removeCallbacks(runnables.get(i));
                        // After 200 ms the runnable clears the digit and sets the ru dot;
                        // cancelling first keeps at most one mask pending per slot, e.g. when a
                        // slot is refilled after deleteLast.
                        textView.postDelayed(runnables.get(i),200);
                    }else{
                        imageView.setImageResource(R.drawable.ru);
                        textView.setText(null);
                        textView.removeCallbacks(runnables.get(i));
                    }
                }
                inputIndex++;
            }
        }
    }
}
