/*
 * Shows a yes/no confirmation dialog and reports the choice to a ClearLockListener. The confirm
 * button calls onChanged(true), the cancel button calls onChanged(false), and each then dismisses
 * the dialog. One shared instance is held by a nested holder class and returned by getInstance.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

public class ClearLockDialog {
    public static ClearLockDialog getInstance() {
        return ClearLockDialogHolder.getInstance();
    }

    public static class ClearLockDialogHolder {
        /**
         * INSTANCE is created when ClearLockDialogHolder is first initialized, which happens on
         * the first getInstance call, and JVM class initialization makes that happen only once.
         */
        private static final ClearLockDialog INSTANCE = new ClearLockDialog();

        private ClearLockDialogHolder() {
        }

        public static ClearLockDialog getInstance() {
            return INSTANCE;
        }
    }

    public final Dialog showClearLockDialog(Context context, boolean unusedFlag,
                                            final DialogAddCategory.ClearLockListener clearLockListener) {
        // Both checks throw before any view is built if context or listener is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clearLockListener, "clearLockDialogListener");
        final Dialog dialog = new Dialog(context, R.style.fc);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cw, null);
        TextView cancelButton;
        cancelButton = (TextView) layout.findViewById(R.id.h2);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (clearLockListener != null) {
                    clearLockListener.onChanged(false);
                }
                dialog.dismiss();
            }
        });
        final Dialog dialogRef = dialog;
        TextView confirmButton = (TextView) layout.findViewById(R.id.and);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clearLockListener.onChanged(true);
                dialogRef.dismiss();
            }
        });
        dialog.setContentView(layout);
        // Touching outside dismisses the dialog without calling the listener, because no cancel
        // listener is set.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        if (attributes != null) {
            // Fixes the width at 265 dp, converted to pixels by ScreenUtils.dpToPx.
            attributes.width = ScreenUtils.dpToPx(265);
        }
        if (attributes != null) {
            attributes.alpha = 1.0f;
        }
        if (window != null) {
            // The changed attributes apply only once they are written back here, and a null window
            // keeps its default size.
            window.setAttributes(attributes);
        }
        dialog.show();
        // The dialog is returned already showing, so the caller can dismiss it.
        return dialog;
    }
}
