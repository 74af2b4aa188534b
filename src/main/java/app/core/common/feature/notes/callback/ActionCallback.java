/*
 * Single-method callback for signalling that an action happened.
 */
package app.core.common.feature.notes.callback;

public interface ActionCallback {
    void onAction();
}
