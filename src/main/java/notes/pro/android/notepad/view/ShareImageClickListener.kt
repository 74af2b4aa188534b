/*
 * Passes an image-only share of the note to the listener, closes the dialog and logs the share,
 * plus at most one further event chosen by two flags.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.models.Note

class ShareImageClickListener(
    val noteActionListener: DialogAddCategory.NoteActionListener?,
    val note: Note,
    val dialog: Dialog?,
    val ref1: Ref.BooleanRef,
    val ref2: Ref.BooleanRef
) : View.OnClickListener {

    override fun onClick(v: View) {


        noteActionListener?.onShareImageOnly(note)
        dialog?.dismiss()


        AnalyticsLogger.getInstance().logUserEvent("share_dialog_imageonly")
        // If both flags are true, the 1234 event is logged; if only ref1 is true, the 124 event is
        // logged; if ref1 is false, nothing more is logged, whatever ref2 holds.
        if (ref1.element && ref2.element) {
            AnalyticsLogger.getInstance().logUserEvent("share_dialog_imageonly1234")
        } else if (ref1.element && !ref2.element) {
            AnalyticsLogger.getInstance().logUserEvent("share_dialog_imageonly124")
        }
    }
}
