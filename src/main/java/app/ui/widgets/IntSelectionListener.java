package app.ui.widgets;

/**
 * Callback that receives the chosen option as an int.
 */
public interface IntSelectionListener {
    void onOptionSelected(int option);
}
