package notes.pro.android.notepad.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.SpeechRecognizer
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.AnalyticsLogger
import app.ui.widgets.DeleteConfirmListener
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.AddRichActivity
import notes.pro.android.notepad.ui.MainActivity
import notes.pro.android.notepad.ui.adapters.ReleaseDrawNewBgAdapter
import notes.pro.android.notepad.utils.Constants
import notes.pro.android.notepad.utils.ScreenUtils

// DialogAddCategory declares its listener interfaces and the helpers that show the
// category, popup menu, VIP, background, tip, audio, confirm and lock dialogs.
@SuppressLint("StaticFieldLeak")
object DialogAddCategory {

    /**
     * Only the most recent rotation is kept; each call to startRotateAnimation replaces it.
     */
    private var animator: ObjectAnimator?=null


    fun showDrawNewBgDialog(context: Context, viewOnClick: ()->Unit){
        val dialog = Dialog(context, qnet.note.app.R.style.fd)
        val layout = LayoutInflater.from(context)
            .inflate(qnet.note.app.R.layout.k0, null) as? FrameLayout
        val recyclerView = layout?.findViewById<RecyclerView>(qnet.note.app.R.id.a64)
        recyclerView?.adapter = ReleaseDrawNewBgAdapter(context)
        recyclerView?.layoutManager = GridLayoutManager(context,2)
        // This button dismisses and then runs viewOnClick; the close button only dismisses.
        layout?.findViewById<View>(qnet.note.app.R.id.a74)?.setOnClickListener{
            dialog.dismiss()
            viewOnClick.invoke()
        }
        layout?.findViewById<View>(qnet.note.app.R.id.h3)?.setOnClickListener{
            dialog.dismiss()
        }
        dialog.setCanceledOnTouchOutside(true)
        layout?.let { dialog.setContentView(it) }

        val screenWidth = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mf)
        var windowWidth: Int = ScreenUtils.getWindowWidth(context) - screenWidth * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            windowWidth = ScreenUtils.dpToPx(350)
        }
        dialog.window?.setLayout(windowWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        // A show failure is swallowed, and the analytics event is then not logged.
        try {
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("draw_new_bg_promote_show")
        } catch (e: Exception) {
        }

    }


    /**
     * 回调接口定义
     */
    interface CategorySelectListener {
        /**
         * @param position 从0开始编号 ↓ 从上到下
         */
        fun onCategorySelected(position: Int)
    }


    /**
     * In this file onBackgroundChanged is only called with false, from the close button and the
     * back key.
     */
    interface BackgroundDialogListener {
        fun onConfirm()
        fun onBackgroundChanged(enabled: Boolean)
    }

    /**
     * showAudioDialog calls onCancel from the button held in stt, not from its close button, which
     * only dismisses.
     */
    interface DialogActionListener {
        fun onConfirm()
        fun onCancel()
    }


    /**
     * 显示分类选择弹窗
     */
    fun showCategoryPicker(
        activity: Activity,
        listener: CategorySelectListener?,
        currentSelection: Int
    ) {
        if (activity.isFinishing) return

        // Shared by the radio listener and the confirm button; it starts at currentSelection, so
        // confirming without touching the group reports the original position.
        val selectedPosition = Ref.IntRef().apply { element = currentSelection }

        // 1. 加载自定义布局
        val view = LayoutInflater.from(activity)
            .inflate(qnet.note.app.R.layout.e1, null, false)


        // 2. 获取控件
        val confirmBtn = view.findViewById<TextView>(R.id.g7)
        val cancelBtn = view.findViewById<TextView>(R.id.g6)
        // currentSelection must be a valid child index of the group and that child must be a
        // RadioButton, or the initial check below throws. Checking it after the listener is
        // installed fires the listener, which writes back the same index.
        val radioGroup = view.findViewById<RadioGroup>(R.id.aey)

        // 3. 设置单选组回调
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            // 获取选中的 RadioButton 在 RadioGroup 中的 index
            val checkedIndex = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
            // The position is the child index in the group, so any non-radio child before a button
            // shifts the numbers; a view that is not a direct child yields -1.
            selectedPosition.element = checkedIndex
        }

        // 4. 初始化默认选中状态
        radioGroup[selectedPosition.element].let {
            // 取到的是 View，强转为 RadioButton 即可使用 isChecked 属性
            (it as RadioButton).isChecked = true
        }

        // 5. 构建并显示弹窗
        val dialog = CustomDialog.Builder(activity)
            .setCustomView(view)
            .build()
        dialog.show()

        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("theme_dialog_show")
        // 6. 绑定事件
        confirmBtn.setOnClickListener {
            listener?.onCategorySelected(selectedPosition.element)
            dialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
    }




    fun showPopupMenu(
        context: Activity,
        parentView: View,
        viewOnClick: (View) -> Unit
    ): PopupWindow {
        val popupView = LayoutInflater.from(parentView.context).inflate(qnet.note.app.R.layout.cu, null)
        // Sizes use system density, not the activity's: 12dp margin and a 160x96dp box. At density
        // 3 this is 36, 480 and 288, so the window is 516x324.
        val margin=(Resources.getSystem().displayMetrics.density*12).roundToInt()
        val width = (Resources.getSystem().displayMetrics.density*160).roundToInt()
        val height = (Resources.getSystem().displayMetrics.density*96).roundToInt()
        val popupWindow = PopupWindow(popupView, width+margin, height+margin)
        // Measuring with 0,0 means unspecified in both directions, so measuredHeight is the
        // content's natural height used for placement below.
        popupView.measure(0,0)


            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isFocusable = false
            popupWindow.isOutsideTouchable = true
            popupWindow.isTouchable = true
        val linearLayout=popupView.findViewById<LinearLayout>(qnet.note.app.R.id.i8)
        // Each row's first child must be an AppCompatImageView; the tapped row gets the blue
        // filter and all others the other color, before the callback and dismiss.
        for(index in 0..<linearLayout.childCount){
            val childAt=linearLayout.getChildAt(index)
            childAt.setOnClickListener { view ->
                linearLayout.forEachIndexed { i, child -> if(i==index){
                    ((child as ViewGroup).getChildAt(0) as AppCompatImageView).setColorFilter(ContextCompat.getColor(view.context,qnet.note.app.R.color.blue_2A87F6))
                }else{
                    ((child as ViewGroup).getChildAt(0) as AppCompatImageView).setColorFilter(ContextCompat.getColor(view.context,qnet.note.app.R.color.pp))
                }}
                viewOnClick.invoke(view)
                popupWindow.dismiss()
            }
        }

        // 下方空间不足时显示在锚点上方，否则显示在锚点下方
        val spaceToPopupBottom=ScreenUtils.getScreenHeight(context)-(intArrayOf(0,0).also { parentView.getLocationOnScreen(it)}[1]+parentView.height)
        if(popupView.measuredHeight>spaceToPopupBottom)
            // showAsDropDown puts the popup below the anchor; lifting it by anchor height plus
            // popup height puts it flush above, and adding margin back lowers it by the margin.
            // Example: anchor 100, popup 300, margin 36 gives a y offset of -364.
            popupWindow.showAsDropDown(parentView, 0, -(parentView.height+popupView.measuredHeight-margin))
        else
            popupWindow.showAsDropDown(parentView, 0, 0)
        return popupWindow
    }

    /**
     * 启动图标旋转动画
     * @param view 需要执行动画的 View
     */
    fun startRotateAnimation(view: View) {
        // 定义从 0 度到 360 度的旋转动画
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            interpolator = LinearInterpolator()      // 匀速旋转
            duration = 6000L//毫秒
        }
        // ObjectAnimator also calls onAnimationEnd after a cancel, so cancelling the rotation
        // still starts the fade to alpha 0; the view stays laid out.
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                ValueAnimator.ofFloat(1f,0f).apply {
                    duration=2000L
                    addUpdateListener { animation1 ->
                        val alpha=animation1.animatedValue.toString().toFloat()
                        view.alpha=alpha
                    }
                }.start()
            }
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animator!!.start()
    }


    fun showEditToolVipDialog(
        context: Context, callback: BackgroundDialogListener?
    ) {
        val dialog = Dialog(context, qnet.note.app.R.style.fb)
        val inflate = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.kr, null) as CardView
        val btn: View
        val anim: LottieAnimationView
        btn = inflate.findViewById(qnet.note.app.R.id.s9)
        btn.setOnClickListener {
            dialog.dismiss()
            callback?.onConfirm()
        }
        inflate.findViewById<View>(qnet.note.app.R.id.h3).setOnClickListener {
            dialog.dismiss()
            callback?.onBackgroundChanged(false)
        }
            anim = inflate.findViewById(qnet.note.app.R.id.dm)
            anim.iI丨LLL1(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    anim.cancelAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        // Outside taps do not close this dialog; only the two buttons and back do.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(inflate)
        // Other keys return false for default handling. Back is always consumed so the dialog's
        // own cancel never runs; dismiss and the callback happen only on the non-down event, so
        // once per press.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener false
            }
            if (event.action != KeyEvent.ACTION_DOWN) {
                dialog.dismiss()
                callback?.onBackgroundChanged(false)
            }
            true
        }

        // The dimension is subtracted once per side. Example: window 1080 and dimension 48 give
        // 984; landscape or large layouts use a fixed 350dp.
        val screenWidth = App.app.resources.getDimensionPixelSize(qnet.note.app.R.dimen.mm)
        var windowWidth: Int = ScreenUtils.getWindowWidth(context) - screenWidth * 2

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            windowWidth = ScreenUtils.dpToPx(350)
        }

        dialog.window?.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        try {
            dialog.show()
        } catch (e: Exception) {
        }
        AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_tool_pic_VIP_show")

    }


    fun showTipDialog(context: Context, isVip: Boolean) {
        val dialog = Dialog(context)
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.cm, null)
        val txt: TextView? = inflate.findViewById(R.id.ez)
        txt?.setOnClickListener { view ->
                if (context is MainActivity) {
                    context.showFragment(3)
                    dialog.dismiss()
                } else {
                    if (context !is AddRichActivity) {
                        // finishAffinity runs only when the view's context is an Activity; the
                        // intent is then started from that same context with NEW_TASK.
                        if (view.context is Activity) {
                            (view.context as Activity).finishAffinity()
                        }
                        val intent = Intent(view.context, MainActivity::class.java)
                        intent.putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        view.context.startActivity(intent)
                    } else {
                        // Stops a second tap from finishing and relaunching again.
                        if (context.isFinishing) return@setOnClickListener
                        context.finish()
                        val intent = Intent( context, MainActivity::class.java)
                        intent.putExtra(Constants.INTENT_ITEM_SETTING, Constants.INTENT_ITEM_SETTING)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                    dialog.dismiss()
                }

            }
        inflate.findViewById<View>(R.id.ek).setOnClickListener { dialog.dismiss() }
        if(isVip)
            inflate.findViewById<ImageView>(R.id.ew)?.setImageResource(R.drawable.a_4)

        dialog.setContentView(inflate)
        val window = dialog.window
        val layoutParams = window?.attributes
        // 45dp each side; at density 3 on a 1080px screen this is 1080 - 270 = 810.
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }

        try {
            layoutParams?.alpha = 1f
            window?.setBackgroundDrawableResource(R.color.qe)
            // Edits to the attributes object take effect only when it is assigned back to the
            // window.
            window?.attributes = layoutParams
            dialog.show()
        } catch (e: Exception) {
        }
    }


    fun showAudioDialog(context: Context, listener: DialogActionListener?) {
        /**
         * 录音
         */
        @SuppressLint("InflateParams")
        val dialog = Dialog(context, R.style.fa)
        val inflate = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.c_, null) as LinearLayout
        inflate.findViewById<View>(R.id.bm).setOnClickListener {
            dialog.dismiss()
            listener?.onConfirm()
        }
        val stt=inflate.findViewById<View>(R.id.bj)
        stt.setOnClickListener {
            dialog.dismiss()
            listener?.onCancel()
        }
        inflate.findViewById<View>(R.id.a2x).setOnClickListener { dialog.dismiss() }

        // startsWith("ar") excludes every Arabic locale, such as ar_EG; otherwise the row keeps
        // the layout's own visibility.
        if(Locale.getDefault()!=null&&!Locale.getDefault().toString().startsWith("ar")&& SpeechRecognizer.isRecognitionAvailable(App.app))
        {
            stt.visibility=View.VISIBLE
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("audio_dialog_stt_show")
        }
        dialog.setContentView(inflate)
        val window = dialog.window
        // Pinned to the bottom at full screen width, except in landscape or large layouts, where
        // it is 350dp.
        window?.setGravity(Gravity.BOTTOM)
        val layoutParams = window?.attributes
        layoutParams?.x = 0
        layoutParams?.y = 0
        layoutParams?.width = context.resources.displayMetrics.widthPixels
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        // Must come after the visibility change above, so the measured height includes the speech
        // row only when it is shown.
        inflate.measure(0,0)
        layoutParams?.height = inflate.measuredHeight
        window?.attributes = layoutParams
        try {
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("audio_dialog_show")
        } catch (e: Exception) {
        }
    }

    fun showConfirmDialog(
        activity: Activity,
        titleResId: Int,
        cancelResId: Int,
        confirmResId: Int,
        listener: DeleteConfirmListener?
    ) {
        val dialog: CustomDialog
        val view = LayoutInflater.from(activity).inflate(qnet.note.app.R.layout.d2, null, false)
        val confirm = view.findViewById<TextView>(R.id.g7)
        val cancel = view.findViewById<TextView>(R.id.g6)
        val title = view.findViewById<TextView>(qnet.note.app.R.id.ake)

        title.setText(titleResId)
        confirm.setText(confirmResId)
        cancel.setText(cancelResId)

        // The dialog is shown before the buttons are wired; each button calls the listener first
        // and then dismisses.
        dialog = CustomDialog.Builder(activity)
            .setCustomView(view)
            .build().also { it.show() }
        confirm.setOnClickListener {
            listener?.onConfirm()
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            listener?.onCancel()
            dialog.dismiss()
        }
        // The dim amount is set after show, on the window already displayed.
        dialog.window?.setDimAmount(0.7F)
    }

    /**
     * The unlock action closes the dialog and the current activity, then opens MainActivity in a
     * new task.
     */
    fun showCategoryLockDialog(context: AppCompatActivity) {
        val dialog = Dialog(context)
        val inflate: View = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.cs, null)
        val txt: View? = inflate.findViewById(R.id.ez)
        txt?.setOnClickListener {

            dialog.dismiss()
            context.finish()

            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        inflate.findViewById<View>(R.id.ek).setOnClickListener { dialog.dismiss() }
        dialog.setContentView(inflate)
        val window = dialog.window
        val layoutParams = window?.attributes
        layoutParams?.width = context.resources.displayMetrics.widthPixels - ScreenUtils.dpToPx(90)

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            layoutParams?.width = ScreenUtils.dpToPx(350)
        }
        try {
            layoutParams?.alpha = 1f
            window?.setBackgroundDrawableResource(R.color.qe)
            window?.attributes = layoutParams
            dialog.show()
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("promote_cate_lock_show")
        } catch (e: Exception) {
        }
    }

}
