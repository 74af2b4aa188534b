/*
 * Callback interface with a single no-argument, no-result method, onFinished.
 */
package billing.library.client.api;

public interface Callback2 {
    void onFinished();
}
