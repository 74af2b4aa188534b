package app.sdk.core.screen.callback;

/**
 * Callback interface receiving a value and a label as strings.
 */
public interface LabelCallbacks {

    /**
     * @param value The new value.
     */
    void onValueChanged(String value);

    /**
     * @param label The new label.
     */
    void onLabelChanged(String label);
}
