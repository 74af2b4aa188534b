package app.note.base.common.task.notes;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import app.event.NotesFlagEvent;
import de.greenrobot.event.EventBus;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;

/**
 * Loads notes off the main thread: the first argument names a DbHelper query (getAllNotes,
 * getNotesByTag, getNotesByPattern, getNotesByCategory...), the rest are its arguments. The
 * result is posted as a NotesFlagEvent.
 */
public class NoteLoaderTask extends AsyncTask<Object, Void, List<Note>> {

    public static NoteLoaderTask newInstance() {
        return new NoteLoaderTask();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Note> doInBackground(Object... params) {
        String query = (String) params[0];
        Object[] args = Arrays.copyOfRange(params, 1, params.length);
        for (Method method : DbHelper.class.getMethods()) {
            if (method.getName().equals(query) && method.getParameterCount() == args.length) {
                try {
                    return (List<Note>) method.invoke(DbHelper.getInstance(), args);
                } catch (IllegalArgumentException e) {
                    // another overload of the same name takes these arguments
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(query, e);
                }
            }
        }
        throw new IllegalArgumentException("No DbHelper query " + query + " for " + args.length + " arguments");
    }

    @Override
    protected void onPostExecute(List<Note> notes) {
        EventBus.getDefault().post(new NotesFlagEvent(notes));
    }
}
