/*
 * Dialog button callback whose only action is to dismiss the dialog that was clicked.
 */
package notes.pro.android.notepad.ui.activities;

import com.afollestad.materialdialogs.MaterialDialog;

import notes.pro.android.notepad.utils.DialogHelper;

public final class DismissDialogListener implements DialogHelper.ButtonCallback {
  @Override
  public void onClick(MaterialDialog paramMaterialDialog) {
    paramMaterialDialog.dismiss();
  }
}
