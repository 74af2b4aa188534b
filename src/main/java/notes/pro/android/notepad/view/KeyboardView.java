/*
 * A horizontal row of keys inflated from a layout. Ten text keys and one image key all send their
 * clicks to onClick. onClick hands the listener the tapped key's text, or null for the image key.
 * Taps do nothing until a listener is set, and after setClickEnable(false).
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

public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private View divider;
    private ImageView imageView;
    private InputListener inputListener = null;
    /**
     * Holds the ten text keys in the order they are wired.
     */
    private List<TextView> keyViews = new ArrayList<>();
    private boolean clickEnabled = true;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this view as the root attaches the inflated children to it, so the lookups below
        // search those children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.go, this);
        setOrientation(LinearLayout.HORIZONTAL);
        TextView kb0 = inflate.findViewById(R.id.yp);
        TextView kb1 = inflate.findViewById(R.id.yq);
        TextView kb2 = inflate.findViewById(R.id.yr);
        TextView kb3 = inflate.findViewById(R.id.ys);
        TextView kb4 = inflate.findViewById(R.id.yt);
        TextView kb5 = inflate.findViewById(R.id.yu);
        TextView kb6 = inflate.findViewById(R.id.yv);
        TextView kb7 = inflate.findViewById(R.id.yw);
        TextView kb8 = inflate.findViewById(R.id.yx);
        TextView kb9 = inflate.findViewById(R.id.yy);
        imageView = inflate.findViewById(R.id.yz);
        divider = inflate.findViewById(R.id.oc);

        kb0.setOnClickListener(this);
        kb1.setOnClickListener(this);
        kb2.setOnClickListener(this);
        kb3.setOnClickListener(this);
        kb4.setOnClickListener(this);
        kb5.setOnClickListener(this);
        kb6.setOnClickListener(this);
        kb7.setOnClickListener(this);
        kb8.setOnClickListener(this);
        kb9.setOnClickListener(this);
        imageView.setOnClickListener(this);

        keyViews.add(kb0);
        keyViews.add(kb1);
        keyViews.add(kb2);
        keyViews.add(kb3);
        keyViews.add(kb4);
        keyViews.add(kb5);
        keyViews.add(kb6);
        keyViews.add(kb7);
        keyViews.add(kb8);
        keyViews.add(kb9);
    }

    @Override
    public void onClick(View v) {
        if (inputListener == null || !clickEnabled) {
            return;
        }
        String state = null;
        // Only views that registered this listener arrive here. The TextView branch covers the ten
        // text keys and the ImageView branch covers the image key.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // The key's label is passed as shown, so changing a label in the layout changes what
            // the listener receives.
            state = tv.getText().toString();
        } else if (v instanceof ImageView) {
            // the image key passes null to the listener
            state = null;
        } else {
            // Any other kind of view is ignored.
            return;
        }
        inputListener.onInput(state);
    }

    /**
     * Disabling only silences onClick; the keys still take clicks.
     */
    public void setClickEnable(boolean enable) {
        this.clickEnabled = enable;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        /**
         * Receives the tapped key's text, or null for the image key.
         */
        void onInput(String data);
    }
}
