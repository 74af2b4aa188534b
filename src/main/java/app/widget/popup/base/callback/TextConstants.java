package app.widget.popup.base.callback;

/**
 * Holds the platform line separator.
 */
public interface TextConstants {

    /**
     * Read once when the interface initializes; null if the property is unset.
     */
    String LINE_SEPARATOR = System.getProperty("line.separator");
}
