package checklist.widget.core.base.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braberia.android.checklistview.widgets.EditTextMultiLineNoEnter;

/**
 * Stand-in for the checklist view library (no registry serves it under this package), written from the
 * app's calls. One row of a ChecklistView: a check box, the item's text and a delete icon. The row at the bottom
 * is the "new entry": it has no check box and turns into a normal item once something is typed.
 */
public class CheckListViewItem extends LinearLayout {

    private final CheckBox checkBox;
    private final EditTextMultiLineNoEnter editText;
    private final ImageView deleteIcon;
    private boolean newEntry;

    public CheckListViewItem(Context context, boolean newEntry, boolean showDeleteIcon) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        editText = new EditTextMultiLineNoEnter(context);
        editText.setBackground(null);
        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteIcon.setVisibility(showDeleteIcon ? VISIBLE : GONE);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(deleteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        checkBox.setOnCheckedChangeListener((button, checked) -> strike(checked));
        setNewEntry(newEntry);
    }

    void setNewEntry(boolean newEntry) {
        this.newEntry = newEntry;
        checkBox.setVisibility(newEntry ? INVISIBLE : VISIBLE);
        deleteIcon.setEnabled(!newEntry);
    }

    private void strike(boolean checked) {
        int flags = editText.getPaintFlags();
        editText.setPaintFlags(checked ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public boolean isNewEntry() {
        return newEntry;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public EditTextMultiLineNoEnter getEditText() {
        return editText;
    }

    CheckBox getCheckBox() {
        return checkBox;
    }

    View getDeleteIcon() {
        return deleteIcon;
    }

    /** Calls back after every change of the item's text. */
    void onTextChanged(final Runnable callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callback.run();
            }
        });
    }
}
