package checklist.widget.core.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import app.linkify.LinkClickListener;
import checklist.widget.core.base.listeners.CheckListChangedListener;

/**
 * Stand-in for the checklist view library (no registry serves it under this package), written from the
 * app's calls. A checklist that stands in place of the note's EditText: one CheckListViewItem a line and a
 * "new entry" row at the bottom. Enter in an item starts a new item below it; a checked item is
 * struck through and, when asked, moved to the bottom; the delete icon removes an item.
 */
public class ChecklistView extends LinearLayout {

    private boolean moveCheckedOnBottom;
    private boolean undoBarEnabled;
    private View undoBarContainerView;
    private boolean showDeleteIcon;
    private String newEntryHint;
    private CheckListChangedListener checkListChangedListener;
    private LinkClickListener linkClickListener;
    private float textSize;
    private Typeface typeface;
    private Integer textColor;

    public ChecklistView(WeakReference<Context> contextRef) {
        super(contextRef.get());
        setOrientation(VERTICAL);
    }

    public void setMoveCheckedOnBottom(boolean moveCheckedOnBottom) {
        this.moveCheckedOnBottom = moveCheckedOnBottom;
    }

    public void setUndoBarEnabled(boolean undoBarEnabled) {
        this.undoBarEnabled = undoBarEnabled;
    }

    public void setUndoBarContainerView(View undoBarContainerView) {
        this.undoBarContainerView = undoBarContainerView;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public void setNewEntryHint(String newEntryHint) {
        this.newEntryHint = newEntryHint;
    }

    public void setCheckListChangedListener(CheckListChangedListener listener) {
        this.checkListChangedListener = listener;
    }

    public void setOnTextLinkClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getEditText().setOnTextLinkClickListener(listener);
        }
    }

    @Override
    public CheckListViewItem getChildAt(int index) {
        return (CheckListViewItem) super.getChildAt(index);
    }

    /** Adds one empty item for the user to start typing in. */
    public void addEmptyItem() {
        addItem("", false);
    }

    /** Adds an item above the new-entry row (checked ones at the bottom when so set). */
    public void addItem(String text, boolean checked) {
        addView(createItem(false, text, checked), newEntryIndex());
    }

    /** Takes the look of the EditText this checklist replaces and adds the new-entry row. */
    public void bindEditText(EditText editText) {
        textSize = editText.getTextSize();
        typeface = editText.getTypeface();
        if (textColor == null) {
            textColor = editText.getCurrentTextColor();
        }
        for (int i = 0; i < getChildCount(); i++) {
            style(getChildAt(i));
        }
        if (newEntryIndex() == getChildCount()) {
            addView(createItem(true, "", false));
        }
    }

    public EditText getFocusEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getEditText().hasFocus()) {
                return getChildAt(i).getEditText();
            }
        }
        return null;
    }

    /** The number of items, the new-entry row left out. */
    public int getItemSize() {
        int size = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (!getChildAt(i).isNewEntry()) {
                size++;
            }
        }
        return size;
    }

    /** Light text and boxes on a dark background when dark is true, dark ones otherwise. */
    public void setChecklistColor(boolean dark) {
        textColor = dark ? Color.WHITE : Color.parseColor("#FF202124");
        for (int i = 0; i < getChildCount(); i++) {
            style(getChildAt(i));
        }
    }

    public void refreshLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        requestLayout();
        invalidate();
    }

    private int newEntryIndex() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isNewEntry()) {
                return i;
            }
        }
        return getChildCount();
    }

    private void style(CheckListViewItem item) {
        if (textSize > 0) {
            item.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (typeface != null) {
            item.getEditText().setTypeface(typeface);
        }
        if (textColor != null) {
            item.getEditText().setTextColor(textColor);
            item.getCheckBox().setButtonTintList(ColorStateList.valueOf(textColor));
        }
    }

    /** A new row; its text and check are set before the listeners, so they report no change. */
    private CheckListViewItem createItem(boolean newEntry, String text, boolean checked) {
        final CheckListViewItem item = new CheckListViewItem(getContext(), newEntry, showDeleteIcon);
        item.getEditText().setText(text);
        item.setChecked(checked);
        if (newEntry) {
            item.getEditText().setHint(newEntryHint);
        }
        item.getEditText().setOnTextLinkClickListener(linkClickListener);
        style(item);
        item.onTextChanged(() -> {
            if (item.isNewEntry() && !TextUtils.isEmpty(item.getText())) {
                item.setNewEntry(false);
                item.getEditText().setHint(null);
                addView(createItem(true, "", false));
            }
            changed();
        });
        item.getCheckBox().setOnClickListener(v -> {
            if (moveCheckedOnBottom && item.isChecked()) {
                removeView(item);
                addView(item, newEntryIndex());
            }
            changed();
        });
        item.getDeleteIcon().setOnClickListener(v -> {
            if (!item.isNewEntry()) {
                removeView(item);
                changed();
            }
        });
        item.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            CheckListViewItem next = createItem(false, "", false);
            addView(next, Math.min(indexOfChild(item) + 1, newEntryIndex()));
            next.getEditText().requestFocus();
            changed();
            return true;
        });
        return item;
    }

    private void changed() {
        if (checkListChangedListener != null) {
            checkListChangedListener.onCheckListChanged();
        }
    }
}
