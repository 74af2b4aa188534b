/*
 * Once a composition result arrives, playback starts on the held view; the composition object
 * passed in is not used here.
 */
package notes.pro.android.notepad.view

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class LottieAnimationEndListener(private val animationView: LottieAnimationView) : LottieListener<LottieComposition> {

    override fun onResult(result: LottieComposition) {
        animationView.playAnimation()
    }
}
