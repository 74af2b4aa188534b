/*
 * Builds a MaterialDialog single-choice list from a title, a string array and a preselected index,
 * all passed as fragment arguments. It reports the tapped item's text to a ChoiceListener and then
 * dismisses itself. The listener and the cancel-button flag are plain fields set by the caller,
 * while the items come from the arguments bundle.
 */
package com.pridelor.libbase.dialog;

import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;

public class SingleChoiceDialog extends BaseDialogFragment {
    private static final String TAG = SingleChoiceDialog.class.getSimpleName();

    public static final String ARG_TITLE = "ARGUMENTS_TITLE";
    public static final String ARG_ARRAY = "ARGUMENTS_ARRAY";
    public static final String ARG_INDEX = "ARGUMENTS_INDEX";

    public SingleChoiceDialog() {
    }

    public static SingleChoiceDialog newInstance() {
        return new SingleChoiceDialog();
    }

    private ChoiceListener choiceListener;

    public void setChoiceListener(ChoiceListener listener) {
        choiceListener = listener;
    }

    public interface ChoiceListener {
        void onChoiceSelected(String choice);
    }

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created. It is not
     * stored in the arguments, so a dialog rebuilt by the framework falls back to true.
     */
    private boolean showCancel = true;

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    @SuppressLint("CheckResult")
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getStringArgument(ARG_TITLE);
        String[] textList = getStringArrayArgument(ARG_ARRAY);
        int index = getIntArgument(ARG_INDEX);
        MaterialDialog dialog;
        dialog = new MaterialDialog(requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(0, title);

        // The false argument makes selection fire on tap without waiting for a positive button,
        // and index preselects that item.
        DialogSingleChoiceExtKt.listItemsSingleChoice(dialog, null, new ArrayList<>(Arrays.asList(textList)),
                null, index, false, -1, -1, (materialDialog, integer, charSequence) -> onItemSelected(materialDialog, integer, charSequence));
        if (showCancel) {
            dialog.negativeButton(0, getString(R.string.dialog_text_cancel), null);
        }

        return dialog;
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type. The listener gets the item's text, not
     * its position, and the dialog closes whether or not a listener is set.
     */
    private Unit onItemSelected(MaterialDialog dialog, Integer index, CharSequence text) {
        if (choiceListener != null) {
            choiceListener.onChoiceSelected(text.toString());
        }
        dismiss();
        return null;
    }

    @Override
    public String getPageName() {
        return "单选框弹窗";
    }
}
