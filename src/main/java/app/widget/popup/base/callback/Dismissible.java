package app.widget.popup.base.callback;

/**
 * Callback with a single dismiss action.
 */
public interface Dismissible {

    /**
     * Same signature as ViewActions.dismiss, so one method implements both interfaces.
     */
    void dismiss();
}
