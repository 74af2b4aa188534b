/*
 * Forwards the dismissal of whatever dialog this listener is attached to on to the listener's
 * fontColorDialogDismiss, however the dialog was closed.
 */
package notes.pro.android.notepad.view

import android.content.DialogInterface

import notes.pro.android.notepad.models.adapters.FontColorAdadpter

internal class FontColorDismissListener(private val listener: FontColorAdadpter.FontColorListener): DialogInterface.OnDismissListener {
   override fun onDismiss(di: DialogInterface) {
      this.listener.fontColorDialogDismiss()
   }
}
