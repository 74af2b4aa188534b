package app.ui.widgets;

/**
 * Callback with separate methods for declining and confirming a delete.
 */
public interface DeleteConfirmListener {
    void doNothing();
    void confirmDelete();
}
