package app.sdk.core.screen.callback;

/**
 * Marker interface shared by the callback contracts.
 */
public interface BaseCallbacks {
}
