package app.widget.popup.base.callback;

/**
 * Interface for actions on a view.
 */
public interface ViewActions {

    void show();
    void hide();
    void dismiss();
    /**
     * Same signature as KeyHandler.setActive, so one method can implement both.
     */
    void setActive(boolean isActive);
}
