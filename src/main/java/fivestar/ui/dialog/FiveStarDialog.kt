/*
 * Builds and shows a rating dialog whose Rate button stays disabled until the user picks at least
 * one star, then reports the outcome through a FiveStarListener. showRatingDialog inflates one of
 * three layouts and styles the title and description by a flag string. It sizes the window from
 * the screen width, or to 300 dp on landscape or tablet screens, shows it, and only then wires the
 * rating bar and the Rate and Later buttons. A rating change swaps the emoji image, toggles the
 * Rate button and, for variant 2, shows or hides a Lottie animation. The object keeps the latest
 * listener in shared state and clears it on dismiss only if no newer call has replaced it.
 */
package fivestar.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.plan.fivestar.R
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import kotlin.math.pow
import kotlin.math.sqrt

object FiveStarDialog {

    /**
     * Shared across all calls because this is a singleton object; each showRatingDialog call
     * overwrites it, and the dismiss handler nulls it only when it still holds that call's
     * listener.
     */
    private var listener: FiveStarListener? = null


    /**
     * For a Rate tap with the dialog showing, onRateClicked fires first and is followed by at most
     * one star callback; Later fires onLaterClicked alone; onShow fires just before the dialog is
     * shown.
     */
    interface FiveStarListener {
        fun onShow()
        fun onLaterClicked()
        fun onRateClicked()
        fun onOneStar()
        fun onTwoStars()
        fun onThreeStars()
        fun onFourStars()
        fun onFiveStars()
    }

    /**
     * clickedFlag is a one-element array so that this listener and showRatingDialog share one
     * mutable flag through the same array reference.
     */
    class RateClickListener(
            val clickedFlag: BooleanArray,
            val dialog: Dialog?,
            val listener: FiveStarListener,
            val ratingBar: MaterialRatingBar
    ) : View.OnClickListener {
        /**
         * The star callback runs even when the dialog is null or already hidden, but onRateClicked
         * fires only when this tap actually dismisses a showing dialog.
         */
        override fun onClick(v: View?) {
            val clicked = clickedFlag
            clicked[0] = true
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
                listener.onRateClicked()
            }

            // A progress of 0 or any value outside 1 to 5 matches no branch, so no star callback
            // fires; for example, progress 4 calls onFourStars only.
            when (ratingBar.progress) {
                1 -> listener.onOneStar()
                2 -> listener.onTwoStars()
                3 -> listener.onThreeStars()
                4 -> listener.onFourStars()
                5 -> listener.onFiveStars()
            }
        }

    }

    /**
     * Consumes only back, so back only dismisses; other keys reach the dialog's default handling.
     */
    class KeyDismissListener(val dialog: Dialog?) : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Back is still consumed when no dialog was passed in; it just has nothing to dismiss.
            if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog != null) {
                this.dialog.dismiss()
            }
            // Only back is consumed; other keys are passed on.
            return keyCode == KeyEvent.KEYCODE_BACK
        }

    }
    /**
     * Any orientation other than portrait, including an undefined one, counts as landscape here.
     */
    fun isLandscape(context: Context): Boolean {
        return (context?.resources?.configuration?.orientation != Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Returns the default display's width in pixels, which in landscape is the longer side.
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Uses physical inches from xdpi and ydpi rather than dp buckets. For example, 1080x2400 px at
     * 400 dpi gives 2.7 x 6.0 in and a diagonal of about 6.58; it counts as a tablet only if the
     * configuration's screen size class is also large or bigger.
     */
    fun isTablet(context: Context): Boolean {

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.getDefaultDisplay()
        val width: Int = display.width
        val height: Int = display.height

        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        // display size in inches
        val pixelWidth: Double = displayMetrics.widthPixels.toDouble() / displayMetrics.xdpi
        val pixelHeight: Double = displayMetrics.heightPixels.toDouble() / displayMetrics.ydpi

        // diagonal in inches
        val diagonal = sqrt(pixelWidth.pow(2) + pixelHeight.pow(2))

        // The mask isolates the size class, so both LARGE and XLARGE pass the comparison; a
        // 6-inch-plus diagonal alone is not enough.
        if (diagonal >= 6 && (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true
        }
        return false
    }

    /**
     * title may be -1 to keep the layout's own title; fivestar_desc must be a valid string
     * resource because it is always applied. five_star_variant 2 selects the alternative layouts
     * and the Lottie behaviour.
     */
    fun showRatingDialog(context: Context, fiveStarFlag: String, five_star_variant: Int, listener: FiveStarListener, title: Int, fivestar_desc: Int,isDarkModeEnable:Boolean) {
        this.listener = listener
        if (context == null) {
            return
        }
         // The default layout is always inflated first and is replaced for variant 2 by the dark
         // or "b" layout, depending on isDarkModeEnable.
         var promptView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_five_star, null, false)
        if(five_star_variant==2){
            promptView = if(isDarkModeEnable){
                LayoutInflater.from(context)
                        .inflate(R.layout.dialog_five_star_dark, null, false)
            }
            else{
                LayoutInflater.from(context)
                .inflate(R.layout.dialog_five_star_b, null, false)
            }

        }
        val rateBtn =
            promptView.findViewById<TextView>(R.id.fivestar_rate_now)
        val laterBtn =
            promptView.findViewById<TextView>(R.id.fivestar_later)
        val fiveStarTitle =
            promptView.findViewById<TextView>(R.id.title_fivestar)
        val descDialog = promptView.findViewById<TextView>(R.id.five_desc)
        // Both animation views are looked up in every layout but are touched only when
        // five_star_variant is 2, so only those layouts need to contain the one for the active
        // mode.
        val lottiePlaceHolder = promptView.findViewById<LottieAnimationView>(R.id.lottie)
        val lottiePlaceHolderDark = promptView.findViewById<LottieAnimationView>(R.id.lottie_dark)
        val imgView =
            promptView.findViewById<ImageView>(R.id.fiver_star_emoji_img)

        descDialog.setText(fivestar_desc)
        val ratingBar =
            promptView.findViewById<View>(R.id.fivestar_rate) as MaterialRatingBar
        // -1 acts as the "no title" sentinel, leaving whatever text the inflated layout already
        // has.
        if(title!=-1){
            fiveStarTitle.setText(title)
        }
        // Any flag other than these three leaves the layout's own sizes, colours and fonts
        // unchanged.
        when (fiveStarFlag) {
            "five_star_first_time" -> {
                fiveStarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                fiveStarTitle.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,if(isDarkModeEnable) R.color.white_70alpha_b3fff else R.color.color_8A001C30
                    )
                })
                fiveStarTitle.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_semi_bold) })

                descDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                descDialog.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,
                        if(isDarkModeEnable) R.color.white else R.color.color_001C30
                    )
                })
                descDialog.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_medium) })

            }
            "five_star_second_time" -> {
                fiveStarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                fiveStarTitle.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,if(isDarkModeEnable) R.color.white_94alpha_f0fff else R.color.black_86alpha_db000
                    )
                })
                fiveStarTitle.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_extrabold) })

                descDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                descDialog.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,
                        if(isDarkModeEnable) R.color.white_70alpha_b3fff else R.color.color_B3001C30
                    )
                })


                descDialog.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_semi_bold) })
            }
            "five_star_setting_page" -> {
                fiveStarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                fiveStarTitle.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,
                        if(isDarkModeEnable) R.color.white else R.color.color_001C30
                    )
                })
                fiveStarTitle.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_extrabold) })

                descDialog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                descDialog.setTextColor(context.let {
                    ContextCompat.getColor(
                        it,
                        if(isDarkModeEnable) R.color.white_70alpha_b3fff else R.color.color_B3001C30
                    )
                })
                descDialog.setTypeface(context.let { ResourcesCompat.getFont(it, R.font.manrope_semi_bold) })
            }
        }
        // The button starts disabled, so a tap does nothing until the rating listener below
        // enables it for a progress above 0.
        rateBtn?.isEnabled= false




        // In variant 2 only the animation view for the current mode is made visible at start; the
        // other keeps its layout visibility.
        if (five_star_variant == 2) {
            if(isDarkModeEnable){
                lottiePlaceHolderDark.visibility = View.VISIBLE
            }else{
                lottiePlaceHolder.visibility = View.VISIBLE
            }
        }


        // These disabled-state colours match the ones the rating listener restores when progress
        // returns to 0.
        if(isDarkModeEnable){
            rateBtn?.setTextColor(context.resources.getColor(R.color.white_70alpha_b3fff))
            rateBtn?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected_dark)
        }else{
            rateBtn?.setTextColor(context.resources.getColor(R.color.action_button_color))
            rateBtn?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected)
        }

        // Set to true by RateClickListener on a Rate tap.
        val clicked = booleanArrayOf(false)
        val alert =
            Dialog(context, R.style.BottomDialog4)
        alert?.setContentView(promptView)
        alert?.setCanceledOnTouchOutside(true)
        alert?.setContentView(promptView)
        alert?.setOnKeyListener(KeyDismissListener(alert))
        // The identity check stops an older dialog's dismissal from clearing a listener installed
        // by a newer call.
        alert.setOnDismissListener {
            if (FiveStarDialog.listener === listener) {
                FiveStarDialog.listener = null
            }
        }
        // Width is the screen width minus the mine32 margin on both sides; for example, on a 1080
        // px screen with mine32 at 84 px, lp = 1080 - 168 = 912.
        var dialogWidth = context.resources.getDimensionPixelSize(R.dimen.mine32)
        var lp = getScreenWidth(context) - (dialogWidth * 2)
        if (isLandscape(context) || isTablet(context)) {
            // Uses the system density, so at a density of 2.625 the width becomes round(787.5) =
            // 788 px.
            lp = Math.round(300 * Resources.getSystem().getDisplayMetrics().density)
        }

        alert?.window?.setLayout(lp, WindowManager.LayoutParams.WRAP_CONTENT)

        // onShow runs before show(); an exception from either is caught, and execution continues
        // so that the listeners below are still attached.
        try {
            listener?.onShow()
            alert.show()
        } catch (e: Exception) {

        }

        // Listeners are attached after show(); until then taps cannot reach them, because the view
        // is not yet on screen.
        rateBtn.setOnClickListener(RateClickListener(clicked, alert, listener, ratingBar))
        // Runs on each rating change. The emoji follows progress 1 to 5; 0 disables the button and
        // restores the disabled look, while any other value enables it with a white label.
        ratingBar.setOnRatingChangeListener(object : MaterialRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(ratingBar: MaterialRatingBar, rating: Float) {
                when (ratingBar.progress) {
                    1 -> {
                        imgView.setImageResource(R.drawable.fivestars_emoji_1)
                    }
                    2 -> {
                        imgView.setImageResource(R.drawable.fivestars_emoji_2)
                    }
                    3 -> {
                        imgView.setImageResource(R.drawable.fivestars_emoji_3)
                    }
                    4 -> {
                        imgView.setImageResource(R.drawable.fivestars_emoji_4)
                    }
                    5 -> {
                        imgView.setImageResource(R.drawable.fivestars_emoji_5)
                    }
                }
                if (ratingBar.progress == 0) {
                    rateBtn?.isEnabled = false
                    if(!isDarkModeEnable){
                        rateBtn?.setTextColor(context.resources.getColor(R.color.action_button_color))
                        rateBtn?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected)

                    }else{
                        rateBtn?.setTextColor(context.resources.getColor(R.color.white_70alpha_b3fff))
                        rateBtn?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected_dark)
                    }
                    // Clearing to 0 in variant 2 replays the animation and makes it visible again.
                    if (five_star_variant == 2) {
                        if(isDarkModeEnable){
                            lottiePlaceHolderDark.playAnimation()
                            lottiePlaceHolderDark.visibility = View.VISIBLE
                        }else{
                            lottiePlaceHolder.playAnimation()
                            lottiePlaceHolder.visibility = View.VISIBLE
                        }

                    }
                } else {
                    rateBtn?.isEnabled = true
                    rateBtn?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg)
                    rateBtn?.setTextColor(context.resources.getColor(R.color.white))
                    if (five_star_variant == 2) {
                        // A five-star rating hides the animation in variant 2; ratings 1 to 4 show
                        // it again.
                        if (ratingBar.progress == 5) {
                            if(isDarkModeEnable){
                                lottiePlaceHolderDark.visibility = View.GONE
                            }else{
                                lottiePlaceHolder.visibility = View.GONE
                            }

                        } else {
                            if(!isDarkModeEnable){
                                lottiePlaceHolder.visibility = View.VISIBLE
                            }else{
                                lottiePlaceHolderDark.visibility = View.VISIBLE
                            }

                        }
                    }
                }
            }

        })

        // Acts only while the dialog is showing, so a second tap during dismissal does not fire
        // onLaterClicked twice.
        laterBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (alert != null) {
                    if (alert!!.isShowing) {
                        alert!!.dismiss()
                        listener?.onLaterClicked()
                    }
                }
            }

        })
    }


}
