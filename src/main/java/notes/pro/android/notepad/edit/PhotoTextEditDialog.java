/*
 * Full-window dialog for typing a text label for a photo and choosing its color from a horizontal
 * color list. Done passes the text and the field's current color to OnTextEditListener, and Cancel
 * only closes. The color adapter gets a PhotoTextColorListener bound to this dialog, and
 * applyTextColor is the static route to recolor the field. setPendingText before showing lets
 * onStart prefill text and color once; otherwise the field starts empty.
 */
package notes.pro.android.notepad.edit;

import app.widget.AnalyticsLogger;
import app.notes.core.common.edit.PhotoTextColorListener;
import app.common.core.base.photo.editor.PaintTextInfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.ui.adapters.EditColorDrawAdapter;

import qnet.note.app.R;

public class PhotoTextEditDialog extends Dialog implements View.OnClickListener {
    private RecyclerView colorList;
    private EditColorDrawAdapter colorAdapter;
    private EditText editText;
    /**
     * Consumed and cleared by the next onStart, so a prefill applies to one showing only.
     */
    private PaintTextInfo pendingText;
    private OnTextEditListener listener;

    public PhotoTextEditDialog(Context context, OnTextEditListener onTextEditListener) {
        super(context, R.style.gb);
        setContentView(R.layout.ff);
        this.listener = onTextEditListener;
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT makes the dialog fill the window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void commitText() {
        String text = this.editText.getText().toString();
        // Empty text or a missing listener sends no callback, but the dialog still closes; the
        // color sent is the field's current text color, so a picked color carries over.
        if (!TextUtils.isEmpty(text) && this.listener != null) {
            PaintTextInfo paintTextInfo = new PaintTextInfo(text, this.editText.getCurrentTextColor());
            this.listener.onTextConfirmed(paintTextInfo);
        }
        dismiss();
    }

    /**
     * Static route into the private updateTextColor for callers outside this class.
     */
    public static void applyTextColor(PhotoTextEditDialog dialog, int color) {
        dialog.updateTextColor(color);
    }

    private void updateTextColor(int i) {
        this.editText.setTextColor(i);
        AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_text_color_select");
    }

    /**
     * Must be set before show(), because onStart reads it.
     */
    public void setPendingText(PaintTextInfo paintTextInfo) {
        this.pendingText = paintTextInfo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.colorList = (RecyclerView) findViewById(notepad.jishiben.riji.R.id.jd);
        this.colorAdapter = new EditColorDrawAdapter(getContext(), new PhotoTextColorListener(this));
        // 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        this.colorList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.colorList.setAdapter(this.colorAdapter);
        this.editText = (EditText) findViewById(R.id.p2);
        this.editText.requestFocus();
        // Both buttons route to onClick, which tells Cancel (amj) and Done (amm) apart by id.
        findViewById(notepad.jishiben.riji.R.id.amj).setOnClickListener(this);
        findViewById(notepad.jishiben.riji.R.id.amm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == notepad.jishiben.riji.R.id.amm) {
            // commitText dismisses whether or not text was sent, and the done event is logged
            // afterwards.
            commitText();
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_text_done");
        } else if (id == notepad.jishiben.riji.R.id.amj) {
            AnalyticsLogger.getOrCreate().logUserEvent("edit_pic_text_cancel");
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.pendingText != null) {
            this.editText.setText(this.pendingText.getText());
            this.editText.setTextColor(this.pendingText.getColor());
            // Real text gets the cursor at its end; a placeholder keeps the selection that setText
            // leaves.
            if (!this.pendingText.isPlaceholder()) {
                EditText editText = this.editText;
                editText.setSelection(editText.length());
            }
            // Cleared so a later showing without new pending text starts empty.
            this.pendingText = null;
            return;
        }
        this.editText.setText("");
    }

    public interface OnTextEditListener {
        /**
         * Called only with non-empty text, from commitText.
         */
        void onTextConfirmed(PaintTextInfo paintTextInfo);
    }
}
