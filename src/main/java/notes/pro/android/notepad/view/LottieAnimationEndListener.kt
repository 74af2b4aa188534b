package notes.pro.android.notepad.view

import Ilil.ILil.IL1Iii.iI1iu4e28I
import Ilil.ILil.IL1Iii.ilu4e28lu4e28
import com.airbnb.lottie.LottieAnimationView

class LottieAnimationEndListener(private val animationView: LottieAnimationView) : iI1iu4e28I<ilu4e28lu4e28> {

    /**
     * Each delivered result triggers the same call on the animation view.
     */
    override fun IL1Iii(result: ilu4e28lu4e28) {
        animationView.LL1IL()
    }
}
