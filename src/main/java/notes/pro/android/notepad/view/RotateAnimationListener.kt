/*
 * Restarts the rotation whenever an animation ends by calling
 * DialogAddCategory.startRotateAnimation on the same view. Android also calls onAnimationEnd after
 * a cancel, so cancelling alone does not stop the loop.
 */
package notes.pro.android.notepad.view

import android.animation.Animator
import android.view.View

internal class RotateAnimationListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        DialogAddCategory.startRotateAnimation(this.view)
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }
}
