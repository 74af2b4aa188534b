/*
 * A dialog show listener whose onShow callback does nothing.
 */
package app.speech.recognition

import android.content.DialogInterface

object NoOpShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
    }

}
