package notes.pro.android.notepad.view

import android.app.Dialog
import android.view.View
import androidx.cardview.widget.CardView
import app.widget.AnalyticsLogger

class QrSaveClick(
    private val listener: DialogAddCategory.QrSaveListener?,
    private val cardView: CardView,
    private val dialog: Dialog?
) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // The card is passed to the listener before the dialog is dismissed; a null listener skips
        // saving.
        AnalyticsLogger.getOrCreate().logUserEvent("whatsapp_qr_dialog_save")
        listener?.saveQR(cardView)
        dialog?.dismiss()
    }
}
