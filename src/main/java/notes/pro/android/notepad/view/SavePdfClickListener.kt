/*
 * A click hands the note to the handler for PDF export, then dismisses the dialog and logs an
 * event; a null handler skips only the export.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import android.app.Dialog
import android.view.View
import notes.pro.android.notepad.models.Note

class SavePdfClickListener(private val handler: DialogAddCategory.NoteActionListener?, private val note: Note, private val dialog: Dialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        handler?.onExportPdf(note)
        dialog?.dismiss()
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("share_dialog_save_as_pdf")
    }
}
