/*
 * A no-argument callback signalling that a drawing has changed.
 */
package notes.pro.android.notepad.models.listeners;

public interface OnDrawChangedListener {
    void onDrawChanged();
}
