/*
 * Holds a drawer row's icon and title views so getView can reuse them.
 */
package notes.pro.android.notepad.models.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class NoteDrawerAdapterViewHolder {
    public ImageView imgIcon;
    public TextView txtTitle;
}
