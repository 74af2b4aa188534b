/*
 * Callback for moving the lock flow on to its next step.
 */
package app.lock.setpw;

public interface StepCallback {
    void onStep();
}
