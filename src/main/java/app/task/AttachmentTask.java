package app.task;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.util3.ImageFileFactory;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;

/**
 * Copies the file at a uri (shared or picked) into the app's storage off the main thread and hands
 * the new attachment to the listener, or reports the error. Nothing is reported once the fragment
 * is gone.
 */
public class AttachmentTask extends AsyncTask<Void, Void, Attachment> {
    private final WeakReference<Fragment> fragmentRef;
    private final Uri uri;
    private final String fileName;
    private final OnAttachingFileListener listener;

    public AttachmentTask(Fragment fragment, Uri uri, String fileName, OnAttachingFileListener listener) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.uri = uri;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Attachment doInBackground(Void... params) {
        Fragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getContext() == null) {
            return null;
        }
        Attachment attachment = ImageFileFactory.createAttachment(fragment.getContext(), uri);
        if (attachment != null && fileName != null) {
            attachment.setName(fileName);
        }
        return attachment;
    }

    @Override
    protected void onPostExecute(Attachment attachment) {
        Fragment fragment = fragmentRef.get();
        if (fragment == null || !fragment.isAdded() || listener == null) {
            return;
        }
        if (attachment != null) {
            listener.onAttachingFileFinished(attachment);
        } else {
            listener.onAttachingFileErrorOccurred(new Attachment(uri, null));
        }
    }
}
