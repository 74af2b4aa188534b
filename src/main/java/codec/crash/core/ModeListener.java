/*
 * Callback that receives a single boolean when a mode flag changes.
 */
package codec.crash.core;

public interface ModeListener {
    void onModeChanged(boolean v0);
}
