/*
 * Builds intents and activity PendingIntents that carry a note's id under the note_id extra.
 */
package app.util2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import notes.pro.android.notepad.models.Note;

public class IntentUtils {

    public static int getNoteId(Note note){
        // The id is narrowed with intValue, which keeps only its low 32 bits.
        return note.get_id().intValue();
    }

    public static Intent createIntent(Context context, Class targetActivity, String intentAction, Note note) {

        Intent intent = new Intent(context, targetActivity);

        intent.setAction(intentAction);
        intent.putExtra("note_id", note.get_id());
        return intent;
    }

    public static PendingIntent createPendingIntent(Context context, Class targetActivity, String intentAction, Note note) {
        Intent intent = createIntent(context, targetActivity, intentAction, note);
        // Using the note id as the request code keeps one PendingIntent per note, because intents
        // that differ only in extras would otherwise match. FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing match.
        return PendingIntent.getActivity(context, getNoteId(note), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
