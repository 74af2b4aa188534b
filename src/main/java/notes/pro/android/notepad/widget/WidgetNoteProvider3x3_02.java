/*
 * A note widget provider that differs only by reporting style type 4.
 */
package notes.pro.android.notepad.widget;

import app.widget.home.NoteWidgetProvider;

public class WidgetNoteProvider3x3_02 extends NoteWidgetProvider {

    @Override
    public int getStyleType() {
        return 4;
    }
}
