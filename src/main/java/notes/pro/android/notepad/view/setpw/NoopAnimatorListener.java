/*
 * Supplies an Animator.AnimatorListener whose four callbacks do nothing, for an animation that
 * must be given a listener but has nothing to do on any event.
 */
package notes.pro.android.notepad.view.setpw;

import android.animation.Animator;

// Animator listener that ignores all events.
public final class NoopAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
