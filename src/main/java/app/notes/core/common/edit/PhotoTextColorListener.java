/*
 * Color-selection callback for EditColorDrawAdapter that forwards each picked color, together with
 * the dialog it was built with, to the static PhotoTextEditDialog.applyTextColor.
 */
package app.notes.core.common.edit;

import notes.pro.android.notepad.edit.PhotoTextEditDialog;
import notes.pro.android.notepad.ui.adapters.EditColorDrawAdapter;

public class PhotoTextColorListener implements EditColorDrawAdapter.OnColorSelectListener {

    private final PhotoTextEditDialog dialog;

    public PhotoTextColorListener(PhotoTextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int color) {
        PhotoTextEditDialog.applyTextColor(dialog, color);
    }
}
