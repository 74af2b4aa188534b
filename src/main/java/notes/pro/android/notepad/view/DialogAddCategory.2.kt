package notes.pro.android.notepad.view

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.widget.AnalyticsLogger
import app.ui.widgets.PickerCallback
import app.util3.KeyboardUtils
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref
import notepad.jishiben.riji.R
import notes.pro.android.notepad.App
import notes.pro.android.notepad.db.DbHelper
import notes.pro.android.notepad.utils.ScreenUtils

class DialogAddCategory {

    companion object {
        private var categoryDialog: Dialog? = null
        private var currentDialog: Dialog? = null
    }

    /**
     * Builds and shows the level progress dialog; [type] (1..9) selects the target count,
     * [isComplete] shows the finished state.
     */
    fun showAddCategoryDialog(
        isEdit: Boolean,
        context: Activity,
        type: Int,
        isComplete: Boolean,
        leftIconRes: Int,
        rightIconRes: Int,
        rotateViewRes: Int,
        rotateViewRes1: Int,
        iconRes: Int
    ): Dialog {
        val dialog = Dialog(context, qnet.note.app.R.style.ff)
        val contentView =
            LayoutInflater.from(context).inflate(qnet.note.app.R.layout.df, null)
        contentView.findViewById<View>(qnet.note.app.R.id.gw)
            .setOnClickListener(DismissClickListener(dialog))
        dialog.setOnKeyListener(DialogKeyListener(dialog))

        // Stays 2 for a type outside 1..9. No branch then runs, so progress and both progress
        // texts keep their layout defaults.
        var targetCount = 2

        val ivCheckAll: View? = contentView.findViewById(qnet.note.app.R.id.qz)

        val iv_title: ImageView? = contentView.findViewById(qnet.note.app.R.id.a2k)
        val iv_desc: ImageView? = contentView.findViewById(qnet.note.app.R.id.a2i)

        val tv_title: TextView? = contentView.findViewById(qnet.note.app.R.id.bo)
        val tv_desc: View? = contentView.findViewById(qnet.note.app.R.id.ap)

        val tvProgress: TextView? = contentView.findViewById(qnet.note.app.R.id.a6x)
        val spRightNo: TextView? = contentView.findViewById(qnet.note.app.R.id.lc)

        val clProUpgrade: View? = contentView.findViewById(qnet.note.app.R.id.ab8)
        val contentI: View? = contentView.findViewById(qnet.note.app.R.id.anc)

        val iv_upgrade_left: ImageView? = contentView.findViewById(qnet.note.app.R.id.a18)
        val iv_upgrade_right: ImageView? = contentView.findViewById(qnet.note.app.R.id.a19)

        val clNo2: View? = contentView.findViewById(qnet.note.app.R.id.ana)
        val clMy: View? = contentView.findViewById(qnet.note.app.R.id.a17)

        val tvReward: AutoSizeTextView? = contentView.findViewById(qnet.note.app.R.id.amd)

        val rotateView = Ref.ObjectRef<ProgressBar>()
        rotateView.element = contentView.findViewById(qnet.note.app.R.id.a9q)

        val needRotateView = Ref.ObjectRef<View>()
        needRotateView.element = contentView.findViewById(qnet.note.app.R.id.a6w)

        val checkAll_leftV = Ref.ObjectRef<View>()
        checkAll_leftV.element = contentView.findViewById(qnet.note.app.R.id.a2o)

        val checkAll_rightV = Ref.ObjectRef<View>()
        checkAll_rightV.element = contentView.findViewById(qnet.note.app.R.id.ady)

        val iv_master: ImageView? = contentView.findViewById(qnet.note.app.R.id.adv)
        val tv_base_msg: TextView? = contentView.findViewById(qnet.note.app.R.id.a2m)
        val tvNext: TextView? = contentView.findViewById(qnet.note.app.R.id.akp)

        iv_master?.setImageResource(rotateViewRes)

        tv_base_msg?.setText(iconRes)
        tvNext?.text = App.app.resources.getString(
            qnet.note.app.R.string.om,
            App.userConfig?.seriesNotesNum.toString()
        )

        // Holds the "/target" suffix; a count of 3 with type 2 shows "3/5".
        var spRightNoText = ""
        when (type) {
            1 -> {
                spRightNoText = "/" + 2
                if (isComplete) {
                    // The complete state forces a full bar and "target/target" text, whatever
                    // seriesNotesNum holds.
                    rotateView.element.progress = 100
                    tvProgress?.text = "2/2"
                } else {
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 2f)).toInt()
                    tvProgress?.text = App.userConfig.seriesNotesNum
                        .toString() + "" + spRightNoText
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "2")
                targetCount = 2
            }

            2 -> {
                spRightNoText = "/" + 5
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "5/5"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 5f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "5")
                targetCount = 5
            }

            3 -> {
                spRightNoText = "/" + 10
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "10/10"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 10f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "10")
                targetCount = 10
            }

            4 -> {
                spRightNoText = "/" + 20
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "20/20"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 20f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "20")
                targetCount = 20
            }

            5 -> {
                spRightNoText = "/" + 40
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "40/40"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 40f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "40")

                targetCount = 40
            }

            6 -> {
                spRightNoText = "/" + 70
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "70/70"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 70f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "70")

                targetCount = 70
            }

            7 -> {
                spRightNoText = "/" + 100
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "100/100"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 100f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "100")

                targetCount = 100
            }

            8 -> {
                spRightNoText = "/" + 200
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "200/200"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 200f)).toInt()
                }
                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "200")

                targetCount = 200
            }

            9 -> {
                spRightNoText = "/" + 365
                if (isComplete) {
                    rotateView.element.progress = 100
                    tvProgress?.text = "365/365"
                } else {
                    tvProgress?.text =
                        App.userConfig.seriesNotesNum.toString() + "" + spRightNoText
                    // With a 365 target, 100 notes give (100 * 0.27397).toInt() = 27, so the bar
                    // only moves about every 3.65 notes.
                    rotateView.element.progress =
                        (100 * (App.userConfig.seriesNotesNum / 365f)).toInt()
                }

                spRightNo?.text =
                    App.app.resources.getString(qnet.note.app.R.string.oo, "365")

                targetCount = 365
            }
        }

        // The runnable runs 1000 ms after the call, even if the dialog is already dismissed. It
        // reads the views through the Ref holders passed in.
        needRotateView.element?.postDelayed(
            RotateRunnable(rotateView, needRotateView),
            1000
        )

        tvReward?.setText(iconRes)

        if (isComplete) {
            ivCheckAll?.visibility = View.VISIBLE

            // Throws if the qz view is missing from the layout, but only on the complete path.
            startRotateAnimation(ivCheckAll!!)


            iv_title?.setImageResource(rotateViewRes)
            iv_desc?.setImageResource(qnet.note.app.R.drawable.aaa)


            tv_title?.setText(R.string.a0q)

            // Overwrites the current-count text set above with the target count. This must stay
            // after the when block, because targetCount is only final there.
            tvNext?.text =
                App.app.resources.getString(qnet.note.app.R.string.om, "" + targetCount)
        } else {
            iv_title?.setImageResource(rotateViewRes1)
        }


        // The tap handler gets the completion state, the two Ref-held views, the activity, isEdit
        // and the dialog.
        tv_desc?.setOnClickListener(
            MedalShareListener(
                isComplete,
                checkAll_leftV,
                checkAll_rightV,
                context,
                isEdit,
                dialog
            )
        )


        // The upgrade panel is only touched when ads cannot be shown, and only for levels 1, 3, 5
        // and 9. Otherwise it keeps its layout visibility.
        if (!App.canShowAds()) {
            if (type == 1 || type == 3 || type == 5 || type == 9) {
                clProUpgrade?.visibility = View.VISIBLE

                if (isComplete) {
                    contentI?.visibility = View.GONE
                    clMy?.visibility = View.VISIBLE

                    // Levels 5 and 9 never show the right icon, even when rightIconRes is a real
                    // resource.
                    if (type == 5 || type == 9) {
                        iv_upgrade_right?.visibility = View.GONE
                    }

                    // -1 in either icon argument means "no icon". Images are set only when both
                    // are real, so a single -1 leaves the other image at its layout default.
                    if (leftIconRes != -1 && rightIconRes != -1) {
                        iv_upgrade_left?.setImageResource(leftIconRes)
                        iv_upgrade_right?.setImageResource(rightIconRes)
                    }

                    if (leftIconRes == -1) {
                        iv_upgrade_left?.visibility = View.GONE
                    }

                    if (rightIconRes == -1) {
                        iv_upgrade_right?.visibility = View.GONE
                    }
                    // With no icons at all, the whole upgrade panel is hidden again, even though
                    // it was just made visible.
                    if (leftIconRes == -1 && rightIconRes == -1) {
                        clProUpgrade?.visibility = View.GONE
                    }

                } else {
                    contentI?.visibility = View.VISIBLE
                    clMy?.visibility = View.GONE

                    // Levels 5 and 9 also hide the ana block in the incomplete state.
                    if (type == 5 || type == 9) {
                        clNo2?.visibility = View.GONE
                    }
                }
            }
        }


        dialog.setContentView(contentView)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The dialog spans the screen width minus 60 dp. For example, 1080 px at density 3 gives
        // 1080 - 180 = 900 px.
        layoutParams?.width =
            ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60)
        layoutParams?.alpha = 1f
        window?.setAttributes(layoutParams)
        window?.setDimAmount(0.4f)

        // Outside touches do not close it. Closing goes through the gw view's click listener or
        // the key listener set above.
        dialog.setCanceledOnTouchOutside(false)
        // Any exception from show() is dropped, and the dialog is returned either way. Callers
        // cannot assume it is on screen.
        try {
            dialog.show()
        } catch (ignored: Exception){}
        return dialog
    }

    /**
     * Does nothing when categoryDialog is null, and any exception from dismiss() is dropped.
     */
    fun dismissDialog() {
        try {
            categoryDialog?.dismiss()
        } catch (ignored: Exception) {
        }
    }

    fun showPromoteCategoryDialog(
        activity: Activity,
        callback: PickerCallback?,
        isEdit: Boolean,
        categoryView: TextView?,
        isPro: Boolean,
        listener: CateListener?
    ) {
        // A finishing activity cannot host a new dialog, so the method returns without building
        // anything.
        if (activity.isFinishing) return
        val recommendList = Ref.ObjectRef<MutableList<String>>()
        val recommendStr = App.app.resources.getStringArray(qnet.note.app.R.array.x)
        recommendList.element = recommendStr.toMutableList()
        val categories = DbHelper.getInstance().categories
        // Suggest only names that are not existing categories yet
        for (category in categories) {
            // remove() drops only the first matching entry, so a name listed twice in the array
            // can still be suggested once.
            if ((recommendList.element as MutableList<String>).contains(category.name)) {
                (recommendList.element as MutableList<String>).remove(category.name)
            }
        }
        // At most six suggestions. subList returns a view backed by the full list, and the Ref
        // then holds that view.
        if ((recommendList.element as MutableList<String>).size > 6) {
            recommendList.element = (recommendList.element as MutableList<String>).subList(0, 6)
        }
        val inflater = LayoutInflater.from(activity)
        val inflate = inflater.inflate(qnet.note.app.R.layout.ch, null, false)
        val saveTv = inflate.findViewById<TextView>(R.id.g7)
        val cancelTv = inflate.findViewById<TextView>(R.id.g6)
        val categoryName = inflate.findViewById<EditText>(qnet.note.app.R.id.q4)
        val tagFlowLayout = inflate.findViewById<TagFlowLayout>(R.id.r3)
        // The adapter and the tag listener share the same Ref. A later reassignment of element is
        // seen by both, but the fourth argument is the list captured now.
        val adapter = PromoteTagAdapter(
            activity,
            tagFlowLayout,
            recommendList,
            recommendList.element as MutableList<String>
        )
        tagFlowLayout.setOnTagClickListener(
            TagSelectListener2(
                categoryName,
                recommendList
            )
        )
        tagFlowLayout.adapter = adapter
        // A one-element array, so the save listener can flip a flag that stays shared after this
        // method returns.
        val newFlag = booleanArrayOf(false)

        val dialog = CustomDialog.Builder(activity).setCustomView(inflate).build()
        // The "edit_add_category_show" event is logged only when opened from editing.
        if (isEdit) {
            AnalyticsLogger.getFirebaseAnalytics().logUserEvent("edit_add_category_show")
        }
        dialog.show()

        // The keyboard is requested after show(), once the input field belongs to a visible
        // dialog.
        KeyboardUtils.showSoftInput(categoryName)

        saveTv.setOnClickListener(
            SaveCategoryClickListener(
                newFlag,
                categoryName,
                activity,
                callback,
                categoryView,
                dialog,
                isPro,
                listener
            )
        )
        cancelTv.setOnClickListener(CancelEditCategoryListener(dialog, activity))
        // The 0.7 dim is applied after show(), to the window the dialog now has.
        dialog.window?.setDimAmount(0.7f)
    }

    interface  CateListener{
        fun finishExit(name:String?)
    }
}
