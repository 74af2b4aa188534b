/*
 * On any broadcast, the intent is ignored: the receiver reads DetailFragment's shared ringtoneUri,
 * asks DrawableLoader for its file name and shows it in the text view; a null uri, null name or
 * empty name leaves the view unchanged.
 */
package notes.pro.android.notepad.view

import app.util3.DrawableLoader
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.TextView
import notes.pro.android.notepad.ui.fragments.DetailFragment

class FileNameReceiver(private val textView: TextView) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val text = DetailFragment.ringtoneUri?.let { DrawableLoader.getFileName(it) }

        if (text != null) {
            try {
                // Show the name without its extension; a name without a dot is shown as is
                if (text.isNotEmpty()) {
                    // The cut is at the first dot, so "song.remix.mp3" shows "song"; with no dot,
                    // indexOf gives -1 and substring throws, which the catch handles.
                    textView.text = text.substring(0, text.indexOf("."))
                }
            } catch (e: Exception) {
                textView.text = text
            }
        }
    }
}
