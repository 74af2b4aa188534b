/*
 * Shares a medal card as an image: on click it logs two events, hides up to three extra views, and
 * after a 500 ms delay renders the card to a bitmap, shares it and closes the dialog.
 */
package notes.pro.android.notepad.view

import app.widget.AnalyticsLogger
import app.util3.NoteImageShare
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref

class MedalClickListener(
    val ref1: Ref.ObjectRef<View?>,
    val ref2: Ref.ObjectRef<ImageView?>,
    val ref3: Ref.ObjectRef<TextView?>,
    val cardMedal: View,
    val activity: Activity,
    val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsLogger.getInstance().logUserEvent("medal_home_success_click_b")
        AnalyticsLogger.getInstance().logUserEvent("medal_home_success_click")

        // Hide these views before the card is captured as an image
        if (ref1.element != null) {
            ref1.element!!.visibility = View.GONE
        }
        if (ref2.element != null) {
            ref2.element!!.visibility = View.GONE
        }
        if (ref3.element != null) {
            // The capture only runs through ref3's view, so if ref3 is empty nothing is shared and
            // the dialog stays open; the delay lets the hidden views drop out of layout before the
            // capture.
            ref3.element!!.postDelayed({
                val bitmap = NoteImageShare.viewToBitmap(cardMedal)
                NoteImageShare.shareMedalImage(activity, bitmap)

                if (dialog != null) {
                    dialog.dismiss()
                }
            }, 500)
        }
    }
}
