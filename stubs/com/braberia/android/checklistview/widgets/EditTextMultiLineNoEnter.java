package com.braberia.android.checklistview.widgets;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.neopixl.pixlui.components.edittext.EditText;

/**
 * Stand-in for the checklist view library (no registry serves it under this package), written from the
 * app's calls. The text field of one checklist item: it wraps long text over several lines, but the Enter key
 * is an editor action (the item view then starts a new item) instead of a line break.
 */
public class EditTextMultiLineNoEnter extends EditText {

    public EditTextMultiLineNoEnter(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setHorizontallyScrolling(false);
        setMaxLines(Integer.MAX_VALUE);
        setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }
}
