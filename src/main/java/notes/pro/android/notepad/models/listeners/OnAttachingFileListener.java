/*
 * Callback told whether attaching a file failed or finished, with the attachment.
 */
package notes.pro.android.notepad.models.listeners;

import notes.pro.android.notepad.models.Attachment;

public interface OnAttachingFileListener {
    void onAttachingFileErrorOccurred(Attachment attachment);

    void onAttachingFileFinished(Attachment attachment);
}
